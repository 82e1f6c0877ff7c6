/*
 * ImageView that draws its image clipped to a circle inside a ring and overlays a progress arc.
 * onSizeChanged derives the ring rectangle, the clip circle and the padding from the view size.
 * onDraw clips and draws the image, then the full ring, then the arc from the top. setProgress and
 * setProgressAndStartAnim change the clamped 0 to 100 value that onDraw reads.
 */
package cn.ralrator.live.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import cn.ralrator.live.R;

/**
 * 积分页的头像进度环：中间是圆形头像，外面一圈环按百分比（0~100）从顶部顺时针画出进度，
 * setProgressAndStartAnim 从 0 动画到目标值。
 */
public class ProgressScore extends AppCompatImageView {

    /**
     * Animation length in milliseconds.
     */
    private static final int ANIM_DURATION = 1000;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private final RectF mRingRect = new RectF();
    /**
     * Stroke width in pixels. It also sets how far the clip circle and the padding sit inside the
     * view.
     */
    private float mRingWidth;
    private int mProgress;
    /**
     * The last started animation, cancelled before a new one starts so two animations never set
     * progress at the same time.
     */
    private ValueAnimator mAnimator;

    public ProgressScore(Context context) {
        this(context, null);
    }

    public ProgressScore(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressScore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 4 dp in pixels, for example 12 px at density 3.
        mRingWidth = 4 * getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.CENTER_CROP);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mRingWidth);
        mRingPaint.setColor(ContextCompat.getColor(context, R.color.progress_score_ring_color));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mRingWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.progress_score_progress_color));
    }

    /**
     * 进度百分比 0~100。
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped, for example 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgressAndStartAnim(int progress) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The target is clamped, and the animation always starts from 0.
        ValueAnimator animator = ValueAnimator.ofInt(0, Math.max(0, Math.min(100, progress)));
        mAnimator = animator;
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is centered on its path, so the rectangle is inset by half the width to keep
        // the ring inside the square. Example: a 120x100 view with a 12 px ring gives a rectangle
        // from 16 to 104 across and from 6 to 94 down.
        float half = mRingWidth / 2f;
        float size = Math.min(w, h);
        float left = (w - size) / 2f;
        float top = (h - size) / 2f;
        mRingRect.set(left + half, top + half, left + size - half, top + size - half);
        mClipPath.reset();
        // The clip radius leaves one ring width of gap inside the ring and never goes below 0.
        // Example: a size of 100 with a 12 px ring gives radius 26.
        mClipPath.addCircle(w / 2f, h / 2f, Math.max(0f, size / 2f - mRingWidth * 2), Path.Direction.CW);
        // 头像画在环内
        int padding = (int) (mRingWidth * 2);
        // The padding keeps the image's drawn area within the clipped circle.
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first size change the path is empty, so the image is drawn without clipping.
        if (!mClipPath.isEmpty()) {
            int save = canvas.save();
            canvas.clipPath(mClipPath);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
        canvas.drawArc(mRingRect, 0, 360, false, mRingPaint);
        if (mProgress > 0) {
            // -90 degrees is the top of the circle. A progress of 25 sweeps 90 degrees clockwise.
            canvas.drawArc(mRingRect, -90, 360f * mProgress / 100f, false, mProgressPaint);
        }
    }
}
