/*
 * Draws a semicircular gauge from 0 to 100 with a gray arc, 51 ticks, labels at 0, 50 and 100, and
 * a rotating bitmap pointer, then colors the part of the gauge up to the current value green,
 * yellow and red. onSizeChanged computes the geometry, and every draw method reads it. onDraw
 * paints the gray layers first and then the pointer and colored layers, all driven by
 * mCurrentValue. setValueWithAnim checks the incoming temperature and sets the start and target
 * values. doAnimation then moves mCurrentValue between them and invalidates the view on each
 * frame.
 */
package cn.ralrator.live.investment.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.ralrator.live.R;
import cn.ralrator.live.quotes.historyPoint.model.TemperatureModel;
import cn.ralrator.live.util.Utils;

public class StockMarketTemperature extends View {

    /********画笔********/
    private Paint mPaintChart;    //仪表盘画笔
    /**
     * Its color is reset for each tick while drawChartTike runs, so it holds the last tick's color
     * between draws.
     */
    private Paint mPaintTike;    //仪表盘刻度画笔
    private Paint mPaintText;    //文字画笔
    /**
     * Paints the gray labels; the colored labels are drawn over them at the same positions.
     */
    private Paint mPaintNum;    //文字画笔
    /**
     * Its color is chosen per label index in drawBorderScaleGradient.
     */
    private Paint mPaintNumGradient;    //文字画笔

    /********图片********/
    private Bitmap mBitmapIndex;

    /********计算数据********/
    private float mMinBorder = 0;//仪表盘所在View的最小边
    /**
     * Y of the arc's center, so the semicircle's flat edge sits three quarters of the way down the
     * view.
     */
    private float mYChartBtm = 0;    //仪表盘底边Y坐标
    private float mCenterX = 0;    //半圆中心X
    /**
     * The arc, the ticks, the labels and the colored overlays are all placed relative to this
     * radius.
     */
    private float mRadiusChart;    //仪表盘半径
    private float mCenterY = 0;    //半圆中心Y
    /**
     * Length of a major tick; minor ticks use half of it.
     */
    private float mScaleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()); //仪表盘刻度长度

    /*************Attrs data*********************/
    private final String[] sNums = {"0", "", "", "", "", "50", "", "", "", "", "100"};//仪表盘数据文字
    /**
     * Gives 51 ticks (indices 0 to 50), so tick i stands for value 2 * i.
     */
    private float mTikeCount = 50;//仪表盘刻度数
    /**
     * 180 / 50 = 3.6 degrees between neighboring ticks.
     */
    private float mTikeRotateAngle = 180f / mTikeCount;//仪表盘刻度均匀旋转角度
    /**
     * Only setValueWithAnim reads it, as the upper bound; the drawing math uses 100 directly.
     */
    private float mMaxValue = 100; //自定义view最大数值
    /**
     * The value actually drawn; the animator writes it on every frame.
     */
    private float mCurrentValue = 0; //自定义view当前数值
    /**
     * Target of the next animation, set by setValueWithAnim.
     */
    private float mValue = 0;
    private float startValue; //动画起始数值
    private ValueAnimator mValueAnimator; //当前数值动画
    /**
     * Stroke width of the arcs; ticks begin this far plus 2 px inside the arc radius.
     */
    private final float ARC_WIDTH_OUT = TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
                    .getDisplayMetrics());

    /**
     * Track color, also used for ticks beyond the current value.
     */
    private int mColorGray = Color.parseColor("#C4C3C3");
    /**
     * Green marks values below 35, yellow 35 to 65 and red above 65, on the ticks and on the arc.
     */
    private int mColorGreen = Color.parseColor("#60BF12");
    private int mColorYellow = Color.parseColor("#F0BB04");
    private int mColorRed = Color.parseColor("#D54739");

    /**
     * Stroke widths in pixels for major and minor ticks.
     */
    private int mTikeWidthBig = 4;
    private int mTikeWidthSmall = 2;

    /**
     * Both constructors run init, so the paints and the bitmap exist before the first draw.
     */
    public StockMarketTemperature(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StockMarketTemperature(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Decoded once here and reused on every frame.
        mBitmapIndex = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_needle);

        mPaintChart = new Paint();
        mPaintChart.setAntiAlias(true);
        mPaintChart.setStyle(Paint.Style.FILL);

        mPaintTike = new Paint();
        mPaintTike.setAntiAlias(true);
        mPaintTike.setStyle(Paint.Style.FILL);

        // Given in SP, so label size follows the user's font scale.
        float numSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources()
                .getDisplayMetrics());
        mPaintNum = new TextPaint();
        mPaintNum.setAntiAlias(true);
        mPaintNum.setStyle(Paint.Style.FILL);
        mPaintNum.setColor(Color.GRAY);
        mPaintNum.setTextSize(numSize);
        mPaintNum.setTextAlign(Paint.Align.CENTER);

        mPaintNumGradient = new TextPaint();
        mPaintNumGradient.setAntiAlias(true);
        mPaintNumGradient.setStyle(Paint.Style.FILL);
        mPaintNumGradient.setTextSize(numSize);
        mPaintNumGradient.setTextAlign(Paint.Align.CENTER);


        mPaintText = new Paint();
        mPaintText.setAntiAlias(true);
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaintText.setTextAlign(Paint.Align.CENTER);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Geometry is refreshed on every size change, before the next onDraw reads it.
        getDrawNeedCoordinate(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawChart(canvas); //draw chart
    }

    /**
     * 获取绘制图形所需的坐标
     */
    private void getDrawNeedCoordinate(int w, int h) {
        mMinBorder = (w < h ? w : h);
        // Integer division, so an odd width rounds the center down by half a pixel.
        mCenterX = w / 2;
        mCenterY = h / 2;

        // Integer arithmetic: h = 401 gives 300.
        mYChartBtm = h * 3 / 4;
        // A full circle of this radius fits the smaller side minus Utils.dip2px(6); only its upper
        // half is drawn.
        mRadiusChart = (mMinBorder - Utils.dip2px(6)) / 2;
    }


    /**
     * 绘制仪表盘
     */
    private void drawChart(Canvas canvas) {

        // Order matters: the colored arc in drawBorderScaleGradient reuses the stroke style and
        // width set here, and it is drawn after this gray arc so it covers it.
        drawChartBorderScale(canvas); //draw ben Border
        drawChartTike(canvas);    //draw tis

        // Gray labels come before the pointer call, so the colored labels it draws land on top of
        // them.
        drawBorderScaleGray(canvas); //draw ben number
        drawScrollIndexCurrent(canvas);//draw bitmap

    }

    /**
     * 绘制刻度盘
     */
    private void drawChartBorderScale(Canvas canvas) {
        // Overrides the FILL style from init; the setting stays on the paint for the colored arcs
        // later in the same frame.
        mPaintChart.setStrokeWidth(ARC_WIDTH_OUT);
        mPaintChart.setStyle(Paint.Style.STROKE);
        RectF rectFOut = new RectF(mCenterX - mRadiusChart, mYChartBtm
                - mRadiusChart, mCenterX + mRadiusChart, mYChartBtm
                + mRadiusChart);

        mPaintChart.setColor(mColorGray);

        // Android measures angles clockwise from 3 o'clock, so starting at -180 and sweeping 180
        // covers the upper half from left to right.
        canvas.drawArc(rectFOut, -180, 180, false, mPaintChart);
    }


    /**
     * 绘制刻度盘的刻度
     */
    private void drawChartTike(Canvas canvas) {

        float temp = 0;

        // Every rotate in the loop accumulates, and the matching restore undoes all of them at
        // once.
        canvas.save(); //save status
        canvas.translate(mCenterX, mYChartBtm); // translate tike
        // A 90° clockwise turn makes the local +y axis point left, so tick 0 (value 0) sits at 9
        // o'clock.
        canvas.rotate(90); //rotate 90

        // 50 * 7 / 20 = 17.5 ticks, the value-35 boundary; mid8 = 32.5 ticks, the value-65
        // boundary.
        float mid5 = mTikeCount * 7 / 20;
        float mid8 = mTikeCount - mid5;
        // Converts the value to a tick index, since each tick covers 2 units; 50 gives tick 25.
        float mid = mCurrentValue / 2;
        for (int i = 0; i < mTikeCount + 1; i++) {
            temp = i; //控制4段颜色

            //控制4段进度的渐变色
            if(mCurrentValue != 0){
                // With value 50 (mid 25): ticks 0 to 17 are green, 18 to 25 yellow and 26 to 50
                // gray.
                if(mid < mid5){
                    if(temp <= mid){
                        mPaintTike.setColor(mColorGreen);
                    }else{
                        mPaintTike.setColor(mColorGray);
                    }
                }else if(mid < mid8){
                    if(temp < mid5){
                        mPaintTike.setColor(mColorGreen);
                    }else if(temp <= mid){
                        mPaintTike.setColor(mColorYellow);
                    }else{
                        mPaintTike.setColor(mColorGray);
                    }
                }else{
                    if(temp < mid5){
                        mPaintTike.setColor(mColorGreen);
                    }else if(temp < mid8){
                        mPaintTike.setColor(mColorYellow);
                    }else if(temp <= mid){
                        mPaintTike.setColor(mColorRed);
                    }else{
                        mPaintTike.setColor(mColorGray);
                    }
                }
            }else{
                mPaintTike.setColor(mColorGray);
            }
            // Ticks 0, 5, …, 50 (values 0, 10, …, 100) are long and thick, matching the 11 entries
            // of sNums.
            if (i % 5 == 0) {
                /**绘制大角度*/
                mPaintTike.setStrokeWidth(mTikeWidthBig);
                // Runs from just inside the arc toward the center along local +y, which the
                // rotations turn into the radial direction.
                canvas.drawLine(0, mRadiusChart - ARC_WIDTH_OUT - 2, 0, mRadiusChart - ARC_WIDTH_OUT - 2 - mScaleWidth, mPaintTike);
            } else {
                /**绘制小角度*/
                mPaintTike.setStrokeWidth(mTikeWidthSmall);
                canvas.drawLine(0, mRadiusChart - ARC_WIDTH_OUT - 2, 0, mRadiusChart - ARC_WIDTH_OUT - 2 - mScaleWidth / 2, mPaintTike);
            }
            canvas.rotate(
                    mTikeRotateAngle);
        }
        canvas.restore(); // restore
    }

    /**
     * 绘制已到达的彩色数值和进度弧
     */
    private void drawBorderScaleGradient(Canvas canvas) {
        float x;
        float y;

        // π / 10: the 11 labels are spread evenly over the half circle.
        double angleSeg = 3.1415926535897931d / (sNums.length - 1); //computing every tis angle
        // Labels sit outside the arc, Utils.dip2px(8) beyond its radius.
        float radiusNum = mRadiusChart + Utils.dip2px(8); //padding num
        // Index of the last label reached; 57 gives 5, so labels 0 to 5 are recolored, and only
        // "0" and "50" among them have text.
        int anchor = (int) Math.floor(mCurrentValue / (sNums.length - 1)); //get model int
        if (anchor < sNums.length) {

            for (int i = 0; i <= anchor; i++) {

                double angle = i * angleSeg;
                // Index 0 lands at the left end, 5 at the top and 10 at the right end.
                x = (float) (mCenterX - radiusNum * Math.cos(angle));
                y = (float) (mYChartBtm - radiusNum * Math.sin(angle));

                // Indices up to 3 (values up to 30) are green, 4 to 6 yellow and 7 and above red,
                // so "50" shows yellow.
                if(i <= 3){
                    mPaintNumGradient.setColor(mColorGreen);
                }else if(i <= 6){
                    mPaintNumGradient.setColor(mColorYellow);
                }else{
                    mPaintNumGradient.setColor(mColorRed);
                }

                //处理绘制50文字的位置
                if("50".equals(sNums[i])){
                    // The top label is moved down by Utils.dip2px(5), toward the arc; the gray
                    // pass does the same, so the two layers line up.
                    canvas.drawText(sNums[i], x, y + Utils.dip2px(5), mPaintNumGradient);
                }else{
                    canvas.drawText(sNums[i], x, y, mPaintNumGradient);
                }

            }

        }
        RectF rectFOut = new RectF(mCenterX - mRadiusChart, mYChartBtm
                - mRadiusChart, mCenterX + mRadiusChart, mYChartBtm
                + mRadiusChart);
        // Each unit sweeps 1.8°; value 20 gives a 36° green arc.
        if(mCurrentValue < 35){
            mPaintChart.setColor(mColorGreen);
            canvas.drawArc(rectFOut, -180, mCurrentValue * 180 / 100, false, mPaintChart);
        }else if(mCurrentValue < 65){
            mPaintChart.setColor(mColorGreen);
            // 180 * 35 / 100 = 63° in integer math: the full green span.
            canvas.drawArc(rectFOut, -180, 180 * 35 / 100, false, mPaintChart);
            mPaintChart.setColor(mColorYellow);
            // Yellow starts at -117°; value 50 sweeps (50 - 35) * 1.8 = 27°, cut to a whole
            // degree.
            canvas.drawArc(rectFOut, -180 + 180 * 35 / 100, (int)((mCurrentValue - 35) * 180 / 100), false, mPaintChart);
        }else{
            mPaintChart.setColor(mColorGreen);
            canvas.drawArc(rectFOut, -180, 180 * 35 / 100, false, mPaintChart);
            mPaintChart.setColor(mColorYellow);
            // 54° equals 180 * 30 / 100, the full yellow span from 35 to 65.
            canvas.drawArc(rectFOut, -180 + 180 * 35 / 100, 54, false, mPaintChart);
            mPaintChart.setColor(mColorRed);
            // Red starts at -180 + 63 + 54 = -63°; value 80 sweeps 27°.
            canvas.drawArc(rectFOut, -180 + 180 * 35 / 100 + 180 * 30 / 100, (int)((mCurrentValue - 65) * 180 / 100), false, mPaintChart);
        }
    }

    /**
     * 绘制灰色文字部分
     */
    private void drawBorderScaleGray(Canvas canvas) {

        float x;
        float y;
        // Reset on each draw, so the gray layer never takes another color.
        mPaintNum.setColor(Color.GRAY);
        double angleSeg = 3.1415926535897931d / (sNums.length - 1); //computing every tis angle
        float radiusNum = mRadiusChart + Utils.dip2px(8); //padding num
        // Empty entries draw nothing, so only 0, 50 and 100 appear.
        for (int i = 0; i < sNums.length; i++) {
            double angle = i * angleSeg;
            x = (float) (mCenterX - radiusNum * Math.cos(angle));
            y = (float) (mYChartBtm - radiusNum * Math.sin(angle));
            if(i == 5){ //处理绘制50文字的位置
                canvas.drawText(sNums[i], x, y + Utils.dip2px(5), mPaintNum);
            }else{
                canvas.drawText(sNums[i], x, y, mPaintNum);
            }

        }
    }

    /**
     * 运动指标
     */
    private void drawScrollIndexCurrent(Canvas canvas) {
        // At zero the pointer rests at -90° and no colored layer is drawn.
        if(mCurrentValue == 0){
            drawScrollIndex(canvas, -90);
        }else{
            // Maps 0 to 100 onto -90 to 90 degrees, the same 180° span as the arc; 25 gives -45,
            // cut to an int.
            int percent = (int) (mCurrentValue / 100 * 180 - 90);
            drawScrollIndex(canvas, percent);

            drawBorderScaleGradient(canvas);

        }

    }

    /**
     * 绘制指针
     */
    private void drawScrollIndex(Canvas canvas, int 运动角度) {
        // Puts the bitmap's center Utils.dip2px(5) left of and Utils.dip2px(2) above the arc's
        // center.
        drawRotateBitmap(canvas, null, mBitmapIndex, 运动角度, mCenterX - mBitmapIndex.getWidth() / 2 - Utils.dip2px(5), mYChartBtm - mBitmapIndex.getHeight() / 2 - Utils.dip2px(2));
    }

    private void drawRotateBitmap(Canvas canvas, Paint paint, Bitmap bmp, float degrees, float x, float y) {
        // Moves the bitmap's center to the origin, rotates it, then moves the center to (x +
        // halfWidth, y + halfHeight). The bitmap therefore turns about its own center, and x, y is
        // its top-left corner before rotation.
        Matrix matrix = new Matrix();
        int halfWidth = bmp.getWidth() / 2;
        int halfHeight = bmp.getHeight() / 2;
        matrix.postTranslate(-halfWidth, -halfHeight);
        matrix.postRotate(degrees);
        matrix.postTranslate(x + halfWidth, y + halfHeight);
        canvas.drawBitmap(bmp, matrix, paint);
    }

    public void doAnimation(){
        // Waits 1000 ms, then animates over 400 ms.
        doAnimation(1000,400); //call valueAnimator
    }

    /**
     * 自定义动画
     */
    private class PositiveEvaluator implements TypeEvaluator<Float> {

        /**
         * Plain linear interpolation; the easing comes from the interpolator, which reshapes
         * fraction before it reaches this method.
         */
        @Override
        public Float evaluate(float fraction, Float startValue, Float endValue) {
            return startValue + fraction * (endValue - startValue); //return animator value
        }
    }

    /**
     * 数值动画
     */
    private void doAnimation(long delay, long durationMillis){
        // The animation runs from startValue to mValue, and each frame writes to mCurrentValue,
        // which is what onDraw reads. Calling this again cancels the animator started before,
        // whether it is still waiting or already running.
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        // startValue and mValue are read now; changing them later does not affect this run.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new PositiveEvaluator(), startValue, mValue);
        mValueAnimator = valueAnimator;
        valueAnimator.addUpdateListener((animation) -> {
            // Unboxes the Float from the evaluator; the next onDraw draws this value.
            mCurrentValue = (float) animation.getAnimatedValue();
            invalidate();
        });
        valueAnimator.setStartDelay(delay);
        valueAnimator.setDuration(durationMillis);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
    }

    /***
     * 设置数值带动画
     */
    public void setValueWithAnim(TemperatureModel temperatureModel, int statusflag) {
        // A null model leaves the current value and any running animation unchanged.
        if(temperatureModel == null){
            return;
        }
        int temperature = 0;
        // TextUtils.isEmpty also covers null, so a missing value counts as 0.
        if(TextUtils.isEmpty(temperatureModel.getTemperatureValue())){
            temperature = 0;
        }else{
            // Integer.parseInt throws NumberFormatException on non-integer text such as "45.5",
            // and nothing here catches it.
            temperature = Integer.parseInt(temperatureModel.getTemperatureValue());
        }
        // Accepts 0 to 100 inclusive. Anything outside shows a toast and returns, keeping the
        // previous values and starting no animation.
        if (temperature > mMaxValue || temperature < 0) {
            Toast.makeText(getContext(), "数据值超过范围", Toast.LENGTH_SHORT).show();
            return;
        }else{
            // The animation starts from statusflag, not from the value on screen; statusflag 0
            // with temperature 60 animates from 0 to 60.
            startValue = statusflag;
            mValue = temperature;
        }
        doAnimation();
    }
}
