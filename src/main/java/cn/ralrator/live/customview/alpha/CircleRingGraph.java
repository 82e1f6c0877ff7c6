/*
 * Draws a score ring: a full grey track circle with a coloured arc over it whose length is the
 * score out of 100. The score is written in the middle and an explanation line sits below it.
 * setData shows the score at once, and doAnimation replays it from 0. onDraw reads only
 * mShowScore, so the arc and the number always move together.
 */
package cn.ralrator.live.customview.alpha;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.ralrator.live.R;

/**
 * 分数圆环：灰色底环上按分数（百分制）画出彩色弧，中间显示分数，下方显示说明文字；
 * doAnimation 让弧和数字从 0 增长到分数。
 */
public class CircleRingGraph extends View {

    private static final int ANIM_DURATION = 1000;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mScorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mExplainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private String mExplain = "";
    /**
     * Score parsed by setData; it is the end value for doAnimation.
     */
    private float mScore;
    /**
     * Value actually drawn. It equals mScore after setData and steps from 0 to mScore while an
     * animation runs.
     */
    private float mShowScore;

    public CircleRingGraph(Context context) {
        this(context, null);
    }

    public CircleRingGraph(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRingGraph(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke widths use density (dp) and text sizes use scaledDensity (sp), so the text also
        // follows the user's font scale.
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(8 * density);
        mRingPaint.setColor(ContextCompat.getColor(context, R.color.circle_ring_bg_color));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(8 * density);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(ContextCompat.getColor(context, R.color.circle_ring_arc_color));
        mScorePaint.setTextAlign(Paint.Align.CENTER);
        mScorePaint.setTextSize(26 * scaled);
        mScorePaint.setFakeBoldText(true);
        mScorePaint.setColor(ContextCompat.getColor(context, R.color.circle_ring_arc_color));
        mExplainPaint.setTextAlign(Paint.Align.CENTER);
        mExplainPaint.setTextSize(12 * scaled);
        mExplainPaint.setColor(ContextCompat.getColor(context, R.color.circle_ring_text_color));
    }

    /**
     * 圆环中间分数下方的说明文字。
     */
    public void setExplain(int resId) {
        mExplain = getResources().getString(resId);
        invalidate();
    }

    /**
     * 分数（百分制），不是数字时按 0。
     */
    public void setData(String score) {
        try {
            mScore = Float.parseFloat(score);
        } catch (NumberFormatException | NullPointerException e) {
            mScore = 0f;
        }
        // Shows the full score straight away, without waiting for doAnimation.
        mShowScore = mScore;
        invalidate();
    }

    public void doAnimation() {
        // Each call starts from 0, whatever is currently shown. A score of 0 gives a 0-to-0
        // animator that only redraws the same value.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, mScore);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mShowScore = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mRingPaint.getStrokeWidth();
        // The stroke is centred on the circle's path, so shrinking the square by one stroke width
        // keeps half a stroke free on each side. For a 200×300 px view with a 16 px stroke, size
        // is 184, left is 8 and top is 58.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mRect.set(left, top, left + size, top + size);
        canvas.drawArc(mRect, 0, 360, false, mRingPaint);
        // The score is clamped to 0–100 before scaling, so the arc never passes a full turn or
        // runs backwards. A score of 75 gives 270°, and 130 gives 360°.
        float sweep = 360f * Math.max(0f, Math.min(100f, mShowScore)) / 100f;
        if (sweep > 0) {
            // Starts at −90°, the top of the ring, and sweeps clockwise.
            canvas.drawArc(mRect, -90, sweep, false, mArcPaint);
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The baseline is on the vertical centre, so the number sits above it. The value printed
        // is the shown value, not the target, with two decimals.
        canvas.drawText(String.format(java.util.Locale.getDefault(), "%.2f", mShowScore), cx, cy, mScorePaint);
        // The baseline is 1.6 explain-text sizes below the centre, leaving a gap under the score.
        canvas.drawText(mExplain, cx, cy + mExplainPaint.getTextSize() * 1.6f, mExplainPaint);
    }
}
