/*
 * Draws a radar chart from a list of name/rating pairs. doAnimation turns the list into parallel
 * label and value arrays, and setDataAndAnimate stores them, picks a full-scale value and starts a
 * 0→1 animator. onDraw multiplies the animator's progress into every value radius. onDraw draws
 * only when there are at least three values and room is left after the space kept for labels. It
 * draws the web rings, then the spokes with their labels, then the value polygon, reusing one Path
 * for each pass.
 */
package cn.ralrator.live.customview.stockactiveview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.List;

import cn.ralrator.live.R;
import cn.ralrator.live.model.RadarModel;

/**
 * 雷达图（蜘蛛网图）：每个维度一条轴，轴端写维度名；数值多边形从中心动画展开到各维度的分值。
 * 分值满分按数据自动取 5、10 或 100。
 */
public class SpiderChart extends View {

    /**
     * Number of concentric web rings; ring k sits at radius * k / LAYERS.
     */
    private static final int LAYERS = 4;
    /**
     * Animation length in milliseconds.
     */
    private static final int ANIM_DURATION = 800;

    private final Paint mWebPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValueStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by the ring loop and the value polygon and reset before each shape, so onDraw
     * allocates no paths.
     */
    private final Path mPath = new Path();
    private String[] mLabels = new String[0];
    private float[] mValues = new float[0];
    /**
     * Full-scale value; each value is divided by this and clamped to [0, 1] before it sets the
     * polygon radius.
     */
    private float mMaxValue = 100f;
    /**
     * Stays 1 until an animation runs; the animator then drives it from 0 to 1.
     */
    private float mProgress = 1f;

    public SpiderChart(Context context) {
        this(context, null);
    }

    public SpiderChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpiderChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Density turns dp stroke widths into pixels.
        float density = getResources().getDisplayMetrics().density;
        mWebPaint.setStyle(Paint.Style.STROKE);
        mWebPaint.setStrokeWidth(density);
        mWebPaint.setColor(ContextCompat.getColor(context, R.color.spider_chart_web_color));
        mValuePaint.setStyle(Paint.Style.FILL);
        mValuePaint.setColor(ContextCompat.getColor(context, R.color.spider_chart_value_fill_color));
        mValueStrokePaint.setStyle(Paint.Style.STROKE);
        mValueStrokePaint.setStrokeWidth(1.5f * density);
        mValueStrokePaint.setColor(ContextCompat.getColor(context, R.color.spider_chart_value_color));
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.spider_chart_text_color));
        // scaledDensity makes the label size follow the user's font-size setting.
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        // Centre alignment makes a label's x coordinate its horizontal middle, so labels sit
        // evenly around the axis tips.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 维度名取 name，分值取 rating（不是数字时按 0）。
     */
    public void doAnimation(List<RadarModel> list) {
        // A null list becomes zero values, which onDraw then skips because it needs at least
        // three.
        int size = list != null ? list.size() : 0;
        String[] labels = new String[size];
        float[] values = new float[size];
        for (int i = 0; i < size; i++) {
            RadarModel model = list.get(i);
            labels[i] = model.getName();
            try {
                // parseFloat throws NumberFormatException for text that isn't a number and
                // NullPointerException for a null rating; both are caught below.
                values[i] = Float.parseFloat(model.getRating());
            } catch (NumberFormatException | NullPointerException e) {
                values[i] = 0f;
            }
        }
        setDataAndAnimate(labels, values);
    }

    protected void setDataAndAnimate(String[] labels, float[] values) {
        // Both arrays are kept as given and read on every draw.
        mLabels = labels;
        mValues = values;
        float max = 0f;
        for (float value : values) {
            max = Math.max(max, value);
        }
        // Example: max 4.2 gives 5, max 7 gives 10, max 60 gives 100 and max 250 gives 250.
        // All-negative or empty data leaves max at 0, which gives 5.
        mMaxValue = max <= 5f ? 5f : max <= 10f ? 10f : Math.max(100f, max);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIM_DURATION);
        // Each frame copies the animated fraction into mProgress and invalidates, so the next
        // onDraw scales the polygon to it.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mValues.length;
        // Fewer than three axes cannot form a polygon.
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float textHeight = mTextPaint.getTextSize();
        // Keeps three text heights free on each side and two above and below for labels. Example:
        // a 300×200 px view with 36 px text gives min(150−108, 100−72) = 28.
        float radius = Math.min(getWidth() / 2f - textHeight * 3, getHeight() / 2f - textHeight * 2);
        if (radius <= 0) {
            return;
        }
        // Axis i points at angle step*i clockwise from 12 o'clock: x adds r·sin and y subtracts
        // r·cos, because screen y grows downward. With 5 axes the step is 72°.
        double step = 2 * Math.PI / count;
        // 网格
        for (int layer = 1; layer <= LAYERS; layer++) {
            // With four layers the rings sit at 1/4, 2/4, 3/4 and the full radius.
            float r = radius * layer / LAYERS;
            mPath.reset();
            for (int i = 0; i < count; i++) {
                float x = (float) (cx + r * Math.sin(step * i));
                float y = (float) (cy - r * Math.cos(step * i));
                if (i == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mPath.close();
            canvas.drawPath(mPath, mWebPaint);
        }
        // 轴线和维度名
        for (int i = 0; i < count; i++) {
            float x = (float) (cx + radius * Math.sin(step * i));
            float y = (float) (cy - radius * Math.cos(step * i));
            canvas.drawLine(cx, cy, x, y, mWebPaint);
            // A label is drawn only if the label array has a non-null entry at this index, since
            // the arrays given to setDataAndAnimate may differ in length.
            if (mLabels.length > i && mLabels[i] != null) {
                // The label point is pushed 1.5 text heights outward horizontally and one
                // vertically. Adding a third of the text height lowers the baseline so the text
                // sits near the spoke's line.
                float lx = (float) (cx + (radius + textHeight * 1.5f) * Math.sin(step * i));
                float ly = (float) (cy - (radius + textHeight) * Math.cos(step * i)) + textHeight / 3f;
                canvas.drawText(mLabels[i], lx, ly, mTextPaint);
            }
        }
        // 数值多边形
        mPath.reset();
        for (int i = 0; i < count; i++) {
            // Example: value 7, full scale 10, radius 200 and progress 0.5 give r = 200 × 0.7 ×
            // 0.5 = 70.
            float r = radius * Math.max(0f, Math.min(1f, mValues[i] / mMaxValue)) * mProgress;
            float x = (float) (cx + r * Math.sin(step * i));
            float y = (float) (cy - r * Math.cos(step * i));
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPath.close();
        // The fill is drawn first so the stroke outline stays visible on top of it.
        canvas.drawPath(mPath, mValuePaint);
        canvas.drawPath(mPath, mValueStrokePaint);
    }
}
