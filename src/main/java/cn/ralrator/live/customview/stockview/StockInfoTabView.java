/*
 * Draws a row of equal-width text tabs and tracks which one is selected. setmTitles supplies the
 * titles and keeps mSelectedTab inside the new range. setSelectedTab changes the selection without
 * notifying. onTouchEvent maps the x position of each ACTION_UP to a tab. It changes mSelectedTab
 * and calls the listener only when that tab differs from the current one. onDraw reads the same
 * titles and mSelectedTab, so both paths agree on the tab width.
 */
package cn.ralrator.live.customview.stockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.ralrator.live.R;

/**
 * 一排等宽的文字标签，选中的标签文字高亮并在下方画一条指示线；点击切换并回调
 * {@link onTabChangeListener#OnTabChanged(int)}。
 */
public class StockInfoTabView extends View {

    public interface onTabChangeListener {
        void OnTabChanged(int index);
    }

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The colours are resolved once in the constructor; mTextPaint switches between them per tab
     * while drawing.
     */
    private final int mNormalColor;
    private final int mSelectedColor;
    private final float mIndicatorHeight;
    private String[] mTitles = new String[0];
    private int mSelectedTab;
    private onTabChangeListener mOnTabChangeListener;

    public StockInfoTabView(Context context) {
        this(context, null);
    }

    public StockInfoTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockInfoTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mNormalColor = ContextCompat.getColor(context, R.color.stock_info_tab_normal_color);
        mSelectedColor = ContextCompat.getColor(context, R.color.stock_info_tab_selected_color);
        // 2 dp indicator bar, converted to pixels.
        mIndicatorHeight = 2 * density;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
        // The indicator always uses the selected colour.
        mIndicatorPaint.setColor(mSelectedColor);
    }

    public void setmTitles(String[] titles) {
        mTitles = titles != null ? titles : new String[0];
        // Keeps the selection valid when the list shrinks: a selection of 3 with two new titles
        // falls back to 0.
        if (mSelectedTab >= mTitles.length) {
            mSelectedTab = 0;
        }
        // New titles can change the needed size as well as the content, so both a layout pass and
        // a redraw are requested.
        requestLayout();
        invalidate();
    }

    /**
     * 选中第 index 个标签（不回调监听）。
     */
    public void setSelectedTab(int index) {
        // Out-of-range indices are ignored and the current tab stays selected.
        if (index >= 0 && index < mTitles.length) {
            mSelectedTab = index;
            invalidate();
        }
    }

    public void setOnTabChangeListener(onTabChangeListener listener) {
        mOnTabChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 40 dp: resolveSize uses it for UNSPECIFIED, caps it at the spec size
        // for AT_MOST and yields to EXACTLY. Width takes the parent's spec size.
        int defaultHeight = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTitles.length == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / mTitles.length;
        // Ascent is negative and descent positive, so subtracting their mean from the vertical
        // centre centres the glyphs.
        float baseline = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        for (int i = 0; i < mTitles.length; i++) {
            mTextPaint.setColor(i == mSelectedTab ? mSelectedColor : mNormalColor);
            canvas.drawText(mTitles[i], tabWidth * i + tabWidth / 2f, baseline, mTextPaint);
        }
        // The indicator is a third of the tab width and centred in it. Example: 300 px wide with 3
        // tabs gives tabs of 100 and an indicator of 33.3, which for tab 1 starts at 133.3.
        float indicatorWidth = tabWidth / 3f;
        float left = tabWidth * mSelectedTab + (tabWidth - indicatorWidth) / 2f;
        canvas.drawRect(left, getHeight() - mIndicatorHeight, left + indicatorWidth, getHeight(), mIndicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no titles there is nothing to pick, so default handling applies.
        if (mTitles.length == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Example: width 300, three tabs, lift at x = 250 gives 250 / 100 = 2.
            int index = (int) (event.getX() / ((float) getWidth() / mTitles.length));
            // A finger lifted outside the view gives an x below 0 or past the width, so the index
            // is clamped to a real tab.
            index = Math.max(0, Math.min(mTitles.length - 1, index));
            if (index != mSelectedTab) {
                mSelectedTab = index;
                invalidate();
                if (mOnTabChangeListener != null) {
                    mOnTabChangeListener.OnTabChanged(index);
                }
            }
            // Runs on every lift, even on the tab already selected, so click and accessibility
            // handling see the tap.
            performClick();
        }
        // Consuming every event, ACTION_DOWN included, is what makes the view receive the later
        // ACTION_UP.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
