/*
 * Draws a row of five-pointed stars and fills them from the left in proportion to a score.
 * setStarMark clamps the score and triggers a redraw. onMeasure picks a 14dp star height plus
 * padding, and a width of five stars with quarter-star gaps. onDraw spreads the stars across the
 * actual width. It reuses one Path, rebuilt by buildStar for each star, painting it in the empty
 * colour and then clipping the filled fraction on top.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.ralrator.live.R;

/**
 * 五角星评分条：{@link #STAR_COUNT} 颗星，按 setStarMark 的分数（0~5，可为小数）从左填色。
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by every star: buildStar resets and rebuilds it before each use, so stars are drawn
     * one at a time.
     */
    private final Path mStarPath = new Path();
    private float mStarMark;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFillPaint.setColor(ContextCompat.getColor(context, R.color.star_bar_fill_color));
        mEmptyPaint.setColor(ContextCompat.getColor(context, R.color.star_bar_empty_color));
    }

    /**
     * 分数，超出 0~5 时取边界值。
     */
    public void setStarMark(float mark) {
        mStarMark = Math.max(0f, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return mStarMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Star size is 14dp unless the height spec forces another size, and the width adds four
        // gaps of starSize / 4 (integer division). Example: density 2 gives 28px stars and 7px
        // gaps, so 5 * 28 + 4 * 7 = 168px plus padding.
        int defaultSize = (int) (14 * getResources().getDisplayMetrics().density);
        int height = resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int starSize = height - getPaddingTop() - getPaddingBottom();
        int width = resolveSize(starSize * STAR_COUNT + starSize / 4 * (STAR_COUNT - 1)
                + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getHeight() - getPaddingTop() - getPaddingBottom();
        if (size <= 0) {
            return;
        }
        // The gap is recomputed from the real width, so extra width spreads the stars further
        // apart.
        float gap = (getWidth() - getPaddingLeft() - getPaddingRight() - size * STAR_COUNT) / (STAR_COUNT - 1);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            buildStar(left, getPaddingTop(), size);
            canvas.drawPath(mStarPath, mEmptyPaint);
            // Fraction of star i to fill: with a mark of 3.5, stars 0 to 2 get 1, star 3 gets 0.5,
            // and star 4 gets 0 and is skipped.
            float fill = Math.max(0f, Math.min(1f, mStarMark - i));
            if (fill > 0f) {
                // The empty star is already painted, so clipping to the left fill fraction paints
                // the coloured part over it. Restoring the saved count keeps the clip from
                // reaching later stars.
                int save = canvas.save();
                canvas.clipRect(left, getPaddingTop(), left + size * fill, getPaddingTop() + size);
                canvas.drawPath(mStarPath, mFillPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        mStarPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        // Ten vertices 36 degrees apart, starting at the top (-90 degrees), alternate between the
        // outer radius and an inner radius of 0.4 of it, tracing the five points.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }
}
