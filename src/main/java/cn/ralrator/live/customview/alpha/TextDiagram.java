/*
 * Draws two horizontal bars, one for a stock and one for an index. Each bar has its name on the
 * left and its value text just past its end, and a wrapped block of explanation text follows
 * below. Both bars share one scale: the larger absolute value fills the free width, and mProgress
 * (0 to 1) multiplies both lengths, so startAnimation grows them together. onMeasure and onDraw
 * both get the text block from a cached StaticLayout, which setContent drops so it is rebuilt for
 * the new text.
 */
package cn.ralrator.live.customview.alpha;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.ralrator.live.R;

/**
 * 个股与指数的对比条：上下两根横条分别是个股和指数的数值（按两者中较大的绝对值等比），左边写名称、
 * 条尾写数值；下方是一段说明文字。startAnimation 让两根条从 0 伸长到各自长度。
 */
public class TextDiagram extends View {

    private static final int ANIM_DURATION = 800;

    private final Paint mStockBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndexBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String mStockName = "";
    private String mIndexName = "";
    private String mStockValueText = "";
    private String mIndexValueText = "";
    /**
     * Parsed numbers used only for bar length; the strings beside them are what gets printed.
     */
    private float mStockValue;
    private float mIndexValue;
    private String mContent = "";
    /**
     * Starts at 1, so bars are drawn at full length when no animation has run.
     */
    private float mProgress = 1f;
    /**
     * Cached layout of mContent. contentLayout rebuilds it when it is missing or the width has
     * changed.
     */
    private StaticLayout mContentLayout;

    public TextDiagram(Context context) {
        this(context, null);
    }

    public TextDiagram(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextDiagram(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStockBarPaint.setColor(ContextCompat.getColor(context, R.color.text_diagram_stock_color));
        mIndexBarPaint.setColor(ContextCompat.getColor(context, R.color.text_diagram_index_color));
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.text_diagram_text_color));
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setStockName(String stockName, String indexName) {
        mStockName = stockName != null ? stockName : "";
        mIndexName = indexName != null ? indexName : "";
        invalidate();
    }

    /**
     * @param percent 数值是否按百分数显示（加 "%"）
     */
    public void setStockValue(String stockValue, String indexValue, boolean percent) {
        mStockValue = parse(stockValue);
        mIndexValue = parse(indexValue);
        String suffix = percent ? "%" : "";
        // The raw strings are shown as given, so "1.50" stays "1.50". A null value shows as empty
        // text plus any suffix.
        mStockValueText = (stockValue != null ? stockValue : "") + suffix;
        mIndexValueText = (indexValue != null ? indexValue : "") + suffix;
        invalidate();
    }

    public void setContent(String content) {
        mContent = content != null ? content : "";
        // The view's height depends on the wrapped text height, so the cached layout is dropped
        // and a new measure pass is requested.
        mContentLayout = null;
        requestLayout();
        invalidate();
    }

    public void startAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private static float parse(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0f;
        }
    }

    private float rowHeight() {
        // Each row is 2.2 text sizes tall; at a 24 px text size that is 52.8 px.
        return mTextPaint.getTextSize() * 2.2f;
    }

    private StaticLayout contentLayout(int width) {
        if (mContentLayout == null || mContentLayout.getWidth() != width) {
            // StaticLayout needs a positive width, hence the floor of 1.
            mContentLayout = StaticLayout.Builder.obtain(mContent, 0, mContent.length(), mTextPaint, Math.max(1, width))
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        }
        return mContentLayout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        // Height is two rows plus vertical padding, plus the wrapped content and a gap of one text
        // size when there is content. Example: 24 px text, no padding and a 90 px block give 105.6
        // + 90 + 24 = 219.6, rounded up to 220.
        float height = rowHeight() * 2 + getPaddingTop() + getPaddingBottom();
        if (mContent.length() > 0 && contentWidth > 0) {
            height += contentLayout(contentWidth).getHeight() + mTextPaint.getTextSize();
        }
        setMeasuredDimension(width, resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        float nameWidth = Math.max(mTextPaint.measureText(mStockName), mTextPaint.measureText(mIndexName))
                + mTextPaint.getTextSize();
        float valueWidth = Math.max(mTextPaint.measureText(mStockValueText), mTextPaint.measureText(mIndexValueText))
                + mTextPaint.getTextSize() / 2f;
        // Width left for the longest bar after the name column (widest name plus one text size)
        // and the value column (widest value plus half a text size).
        float barMax = right - left - nameWidth - valueWidth;
        // Both bars use the same scale. With a stock value of −3 and an index value of 1.5, max is
        // 3, so the stock bar fills barMax and the index bar fills half of it. The sign shows only
        // in the text.
        float max = Math.max(Math.abs(mStockValue), Math.abs(mIndexValue));
        float top = getPaddingTop();
        drawRow(canvas, mStockName, mStockValueText, mStockValue, max, barMax, left, nameWidth, top, mStockBarPaint);
        drawRow(canvas, mIndexName, mIndexValueText, mIndexValue, max, barMax, left, nameWidth, top + rowHeight(),
                mIndexBarPaint);
        if (mContent.length() > 0 && right - left > 0) {
            canvas.save();
            // The text block starts half a text size below the second row.
            canvas.translate(left, top + rowHeight() * 2 + mTextPaint.getTextSize() / 2f);
            contentLayout(right - left).draw(canvas);
            canvas.restore();
        }
    }

    private void drawRow(Canvas canvas, String name, String valueText, float value, float max, float barMax,
                         float left, float nameWidth, float top, Paint barPaint) {
        float textSize = mTextPaint.getTextSize();
        float centerY = top + rowHeight() / 2f;
        // ascent is negative, so this moves the baseline down by half the glyph height and centres
        // the text on centerY.
        float baseline = centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(name, left, baseline, mTextPaint);
        // Length is zero when both values are 0 (max 0) or no room is left, which also avoids
        // dividing by zero.
        float barLength = max > 0 && barMax > 0 ? barMax * Math.abs(value) / max * mProgress : 0f;
        float barLeft = left + nameWidth;
        canvas.drawRect(barLeft, centerY - textSize / 2f, barLeft + barLength, centerY + textSize / 2f, barPaint);
        // The value text starts half a text size after the bar's end, so it moves with the bar as
        // the bar grows.
        canvas.drawText(valueText, barLeft + barLength + textSize / 2f, baseline, mTextPaint);
    }
}
