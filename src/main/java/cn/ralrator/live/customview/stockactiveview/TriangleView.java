/*
 * Draws a dashed equilateral triangle with its three medians and three corner labels, then
 * overlays one colored triangle per list entry whose corners sit on the medians at distances
 * scaled from that entry's three scores. setData parses the scores into the xdatas, ydatas and
 * zdatas arrays and starts three animators that grow them together from zero. Each animation frame
 * replaces an array and invalidates the view. onDraw must draw the frame first, because
 * drawBaseTriangle stores centerHeight, topPointY and centerPointY, which drawArea then reads to
 * place the score triangles.
 */
package cn.ralrator.live.customview.stockactiveview;

import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import cn.ralrator.live.R;
import cn.ralrator.live.model.StockOverModel;
import cn.ralrator.live.util.Utils;

import java.util.List;

/**
 * 三角形类
 */
public class TriangleView extends View {
    /**
     * Start value for every animator in setData; DataEvaluator sizes its result by the end array
     * and treats positions past the end of this array as zero.
     */
    private final float[] DEFAULT_DATA = {0.00f, 0.00f, 0.00f, 0.00f, 0.00f};

    /**
     * Set by drawBaseTriangle on every draw: the apex y, the centroid y, and the centroid's
     * distance above the base. drawArea reads them, so they only hold real values once a frame has
     * been drawn.
     */
    private float topPointY;
    private float centerPointY;
    private double centerHeight;

    /**
     * Per-entry scores: x from the effective score, y from the profit score, z from the debt
     * score. During animation each field is swapped for an interpolated array of the same length.
     */
    private float[] xdatas;
    private float[] ydatas;
    private float[] zdatas;

    /**
     * The dash pattern is solidWidth on and dsahWidth off. dsahWidth also lifts the bottom labels'
     * baseline off the view's bottom edge.
     */
    private static int dsahWidth = Utils.dip2px(2);
    private static int solidWidth = Utils.dip2px(3);
    private static int DEFAULT_TEXT_SIZE = Utils.dip2px(11);
    /**
     * Margin above the apex and below the base of the triangle.
     */
    private static int DEFAULT_DISTANCE = Utils.dip2px(16);
    /**
     * Index i colors the i-th entry's triangle. The fill colors use the eight-digit #AARRGGBB
     * form, which carries alpha, and the border colors use the six-digit form.
     */
    private static String[] solidColors = {"#b3fabf0a","#99b400ff","#990072ff"};
    private static String[] borderColors = {"#fabf0a","#b400ff","#0072ff"};
    //规定最大值,xyz相同的最大值
    private float maxData = 5;

    /**
     * Pixels per score unit along each median, recomputed in drawArea from the current triangle
     * size.
     */
    private float rateX=0;
    private float rateY=0;
    private float rateZ=0;

    private Paint paintBase;
    private Paint paintText;
    private Paint paintArea;

    /**
     * Labels for the top, right and left corners, matching the z, y and x scores.
     */
    private String debt = "负债情况";
    private String profit = "盈利能力";
    private String effective = "经营效率";

    private int mHeight;
    private int mWidth;
    private int centerX ;

    private List<StockOverModel> stockList;

    private AnimatorSet animatorSet;

    public TriangleView(Context context) {
        this(context,null);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);

    }

    public TriangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        //画基础的图形
        paintBase = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBase.setColor(getResources().getColor(R.color.colorc9c9c9));
        paintBase.setStrokeWidth(2);
        PathEffect pathEffect = new DashPathEffect(new float[]{solidWidth,dsahWidth},0);
        paintBase.setPathEffect(pathEffect);

        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(getResources().getColor(R.color.stock_title_text_color));
        paintText.setTextSize(DEFAULT_TEXT_SIZE);

        paintArea = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintArea.setStrokeWidth(2);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // The apex, the centroid and the vertical median all lie on this x.
        centerX = mWidth/2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        drawBaseTriangle(canvas);
        drawText(canvas);

    }

    /**
     * The debt label is centred over the apex, with its baseline one text size from the top. The
     * profit label is right-aligned at the bottom right corner and the effective label is
     * left-aligned at the bottom left.
     */
    private void drawText(Canvas canvas) {
        float debtWidth = paintText.measureText(debt);
        canvas.drawText(debt,centerX - debtWidth/2,DEFAULT_TEXT_SIZE,paintText);

        float profitWidth = paintText.measureText(profit);
        canvas.drawText(profit,mWidth - profitWidth,(mHeight - dsahWidth),paintText);

        float effectiveWidth = paintText.measureText(effective);
        canvas.drawText(effective,0,(mHeight - dsahWidth),paintText);

    }

    private void drawBaseTriangle(Canvas canvas) {
        //画等边三角形 60 30 90
        float allHeight = mHeight - DEFAULT_DISTANCE * 2;
        // Worked example: with mHeight 332 and DEFAULT_DISTANCE 16 px, allHeight is 300, the
        // triangle height. Half the base is 300 / tan 60° ≈ 173.2, and the centroid sits 173.2 ·
        // tan 30° = 100 above the base, one third of the height.
        double centerWidth = allHeight / Math.tan(Math.toRadians(60));
        centerHeight = centerWidth * Math.tan(Math.toRadians(30));

        // The apex sits DEFAULT_DISTANCE below the top, and both base corners sit DEFAULT_DISTANCE
        // above the bottom.
        topPointY = mHeight - allHeight - DEFAULT_DISTANCE;
        float leftPointX = (float)(centerX - centerWidth);
        float leftPointY = mHeight - DEFAULT_DISTANCE;

        float rightPointX = (float)(centerX + centerWidth);
        float rightPointY = mHeight - DEFAULT_DISTANCE;

        centerPointY = (float) (mHeight - DEFAULT_DISTANCE - centerHeight);

        //外边框
        canvas.drawLine(leftPointX,leftPointY,centerX,topPointY,paintBase);
        canvas.drawLine(leftPointX,leftPointY,rightPointX,rightPointY,paintBase);
        canvas.drawLine(rightPointX,rightPointY,centerX,topPointY,paintBase);

        // The three segments from the centroid to the corners are the axes along which drawArea
        // places the score points.
        canvas.drawLine(centerX,centerPointY,centerX,topPointY,paintBase);
        canvas.drawLine(centerX,centerPointY,leftPointX,leftPointY,paintBase);
        canvas.drawLine(centerX,centerPointY,rightPointX,rightPointY,paintBase);

        drawArea(canvas);
    }

    /**
     * Does nothing until setData has stored a list. Scores are scaled so that maxData lands
     * exactly on a corner: rateX is centerHeight / 5, so a score of 5 moves the left point down by
     * centerHeight and left by centerHeight / tan 30°, which is half the base, reaching the left
     * corner. rateZ spans the two-thirds height from the centroid to the apex.
     */
    private void drawArea(Canvas canvas) {
        if (stockList ==null){
            return ;
        }
        rateX = rateY = (float) (centerHeight/maxData);
        rateZ = (centerPointY - topPointY)/maxData;
        for (int i = 0;i<stockList.size();i++){
            // Example with the triangle above (centerHeight 100, so rateX is 20): an x score of
            // 2.5 puts the left point 50 px below the centroid and 50 / tan 30° ≈ 86.6 px left of
            // centre.
            float xd = xdatas[i];
            float yd = ydatas[i];
            float zd = zdatas[i];

            float leftPointY = (float) (centerPointY + xd*rateX);
            float leftpointX = (float)(centerX-(xd*rateX)/Math.tan(Math.toRadians(30)));

            float rightPointY = (float) (centerPointY + yd*rateY);
            float rightPointX = (float)(centerX+(yd*rateY)/Math.tan(Math.toRadians(30)));

            float cPointX = centerX;
            float cPointY = (float)(centerPointY - zd*rateZ);

            // The outline is stroked before the fill, and both use the shared paintArea, so style
            // and color are set again for each entry. Later entries paint over earlier ones.
            paintArea.setStyle(Paint.Style.STROKE);
            paintArea.setColor(Color.parseColor(borderColors[i]));
            canvas.drawLine(leftpointX,leftPointY,cPointX,cPointY,paintArea);
            canvas.drawLine(cPointX,cPointY,rightPointX,rightPointY, paintArea);
            canvas.drawLine(leftpointX,leftPointY,rightPointX,rightPointY, paintArea);

            paintArea.setStyle(Paint.Style.FILL);
            paintArea.setColor(Color.parseColor(solidColors[i]));

            // The path is left open; filling treats it as closed back to its start.
            Path path = new Path();
            path.moveTo(leftpointX,leftPointY);
            path.lineTo(cPointX,cPointY);
            path.lineTo(rightPointX,rightPointY);

            canvas.drawPath(path,paintArea);
        }
    }

    /**
     * Null or empty lists are ignored, leaving the previous data on screen. A running animation is
     * cancelled before the arrays are replaced, so its listeners stop overwriting them.
     * Float.parseFloat throws on a null or non-numeric score.
     */
    public void setData(List<StockOverModel> list) {
        if (list == null || list.isEmpty()){
            return;
        }

        if (animatorSet != null) {
            animatorSet.cancel();
        }
        this.stockList = list;
        xdatas = new float[list.size()];
        ydatas = new float[list.size()];
        zdatas = new float[list.size()];
        for (int i = 0; i<list.size();i++){
            xdatas[i] = Float.parseFloat(list.get(i).getEffectiveScore());
            ydatas[i] = Float.parseFloat(list.get(i).getProfitScore());
            zdatas[i] = Float.parseFloat(list.get(i).getDebtScore());
        }

        // Each animator interpolates from DEFAULT_DATA to the parsed array. The listener swaps the
        // field for each new array, while the end array passed here keeps the target scores.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new DataEvaluator(),DEFAULT_DATA, xdatas);
        valueAnimator.addUpdateListener(animation -> {
            xdatas = (float[]) animation.getAnimatedValue();
            invalidate();
        });
        ValueAnimator valueAnimator2 = ValueAnimator.ofObject(new DataEvaluator(),DEFAULT_DATA, ydatas);
        valueAnimator2.addUpdateListener(animation -> {
            ydatas = (float[]) animation.getAnimatedValue();
            invalidate();
        });
        ValueAnimator valueAnimator3 = ValueAnimator.ofObject(new DataEvaluator(),DEFAULT_DATA, zdatas);
        valueAnimator3.addUpdateListener(animation -> {
            zdatas = (float[]) animation.getAnimatedValue();
            invalidate();
        });

        AnimatorSet set = new AnimatorSet();
        animatorSet = set;

        // The set's easing, delay and 800 ms duration apply to all three animators, so the three
        // axes grow in step.
        set.setInterpolator(new LinearOutSlowInInterpolator());
        set.playTogether(valueAnimator,valueAnimator2,valueAnimator3);
        set.setStartDelay(200);
        set.setDuration(800);
        set.start();
    }

    /**
     * Interpolates each index linearly at the animator's fraction; for example, start 0 and end 4
     * at fraction 0.25 give 1.
     */
    private class DataEvaluator implements TypeEvaluator<float[]> {

        @Override
        public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
            // Length follows the end array; missing start values count as zero.
            float[] result = new float[endValue.length];
            for (int i = 0;i<endValue.length;i++){
                float start = i < startValue.length ? startValue[i] : 0f;
                result[i] = start + (endValue[i] - start) * fraction;
            }
            return result;
        }
    }
}
