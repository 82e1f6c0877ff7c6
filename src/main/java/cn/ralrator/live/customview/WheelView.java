/*
 * Shows a vertical list of strings in a scroll view, keeps a fixed number of rows visible and
 * snaps to whole rows. setItems builds one TextView row per item inside a single LinearLayout,
 * padded by offset blank rows at each end so the first and last items can reach the centre.
 * Lifting the finger starts a polling task that waits for scrolling to stop, snaps to the nearest
 * row and reports it. Scroll changes recolour the centre row, and dispatchDraw draws two lines
 * around it.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import cn.ralrator.live.R;

/**
 * 滚轮选择器：一列文字上下滚动，停下后吸附到最近一行，中间一行为选中项。
 * 上下各补 offset 个空行，所以可见 offset * 2 + 1 行，回调里的 selectedIndex 也比数据下标大 offset。
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    /**
     * Row height in dp, converted to pixels once in the constructor; all index arithmetic divides
     * the scroll offset by it.
     */
    private static final int ITEM_HEIGHT_DP = 40;
    private static final int CHECK_DELAY = 50;

    private final LinearLayout mViews;
    private final List<String> mItems = new ArrayList<>();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;
    private int mOffset = 1;
    /**
     * Index into the padded list, so the first real item has index mOffset.
     */
    private int mSelectedIndex = 1;
    /**
     * Last scroll offset seen by the polling task, which compares it with the current offset to
     * tell whether scrolling has stopped.
     */
    private int mInitialY;
    private float mTextSizeSp = 18;
    private int mSelectedColor;
    private OnWheelViewListener mOnWheelViewListener;

    private final Runnable mScrollerTask = new Runnable() {
        @Override
        public void run() {
            int newY = getScrollY();
            // Still moving: remember the new offset and check again after CHECK_DELAY ms.
            if (mInitialY != newY) {
                mInitialY = newY;
                postDelayed(this, CHECK_DELAY);
                return;
            }
            // 停止滚动：吸附到最近一行
            int remainder = mInitialY % mItemHeight;
            int divided = mInitialY / mItemHeight;
            if (remainder == 0) {
                select(divided + mOffset);
            } else if (remainder > mItemHeight / 2) {
                smoothScrollTo(0, mInitialY - remainder + mItemHeight);
                select(divided + mOffset + 1);
            } else {
                smoothScrollTo(0, mInitialY - remainder);
                select(divided + mOffset);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                getResources().getDisplayMetrics());
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // The container is the scroll view's only child; setItems replaces its rows.
        mViews = new LinearLayout(context);
        mViews.setOrientation(LinearLayout.VERTICAL);
        addView(mViews);
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.wheel_view_line_color));
        mSelectedColor = ContextCompat.getColor(context, R.color.wheel_view_selected_color);
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    /**
     * 选中行上下各显示几行。
     */
    public void setOffset(int offset) {
        mOffset = offset;
    }

    /**
     * Rows are created here, so setTextSize must come first. Example: items a, b, c with offset 2
     * become "", "", a, b, c, "", "". The selection resets to the first real item without calling
     * the listener.
     */
    public void setItems(List<String> list) {
        mItems.clear();
        if (list != null) {
            mItems.addAll(list);
        }
        for (int i = 0; i < mOffset; i++) {
            mItems.add(0, "");
            mItems.add("");
        }
        mViews.removeAllViews();
        for (String item : mItems) {
            mViews.addView(createView(item));
        }
        mSelectedIndex = mOffset;
        refreshItemView(0);
        requestLayout();
    }

    /**
     * 选中第 position 个数据（不含补的空行）。
     */
    public void setSeletion(int position) {
        final int p = position;
        // Scrolling is posted so it runs after layout, and scrolling to position * row height puts
        // that data item in the centre row. The listener is not called.
        mSelectedIndex = p + mOffset;
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, p * mItemHeight);
                refreshItemView(p * mItemHeight);
            }
        });
    }

    /**
     * 文字大小（sp），在 setItems 之前设置。
     */
    public void setTextSize(float sp) {
        mTextSizeSp = sp;
    }

    /**
     * 选中行的文字颜色。
     */
    public void setSelectedTextColor(int color) {
        mSelectedColor = color;
        refreshItemView(getScrollY());
    }

    /**
     * 当前选中项的下标（含补的空行）。
     */
    public int getSeletedIndex() {
        return mSelectedIndex;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        mOnWheelViewListener = onWheelViewListener;
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private void select(int index) {
        mSelectedIndex = index;
        refreshItemView(getScrollY());
        // The bounds check keeps a snap past either end from calling the listener.
        if (mOnWheelViewListener != null && index >= 0 && index < mItems.size()) {
            mOnWheelViewListener.onSelected(index, mItems.get(index));
        }
    }

    /**
     * 中间一行用选中颜色，其余用普通颜色。
     */
    private void refreshItemView(int y) {
        // Same rounding as the snap: an offset of 250 with 120px rows and offset 2 colours row 4.
        int position = y / mItemHeight + mOffset;
        if (y % mItemHeight > mItemHeight / 2) {
            position++;
        }
        int selectedColor = mSelectedColor;
        int normalColor = ContextCompat.getColor(getContext(), R.color.wheel_view_normal_color);
        for (int i = 0; i < mViews.getChildCount(); i++) {
            TextView tv = (TextView) mViews.getChildAt(i);
            tv.setTextColor(i == position ? selectedColor : normalColor);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is exactly 2 * offset + 1 rows, e.g. five rows for an offset of 2, whatever the
        // parent offers.
        int height = mItemHeight * (mOffset * 2 + 1);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Polling starts at finger lift, so a fling's momentum is waited out; removing pending
            // tasks first keeps only one polling chain running.
            mInitialY = getScrollY();
            removeCallbacks(mScrollerTask);
            postDelayed(mScrollerTask, CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        // 放慢惯性，便于停在想要的行
        super.fling(velocityY / 3);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // 选中行上下两条线
        float top = getScrollY() + mItemHeight * mOffset;
        float bottom = top + mItemHeight;
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, mLinePaint);
    }
}
