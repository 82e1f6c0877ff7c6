/*
 * Reports scroll changes of a vertical scroll view to two optional listeners. Every
 * onScrollChanged is passed on to the ScrollViewChangeListener along with this view. Downward
 * moves are also checked against the height of the content child, and the bottom listener is told
 * when the viewport reaches its end.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可以监听滚动位置的 ScrollView：每次滚动回调 {@link ScrollViewChangeListener}，
 * 滚动到底部时回调 {@link OnScrollToBottomListener}。
 */
public class StockInfoScrollView extends ScrollView {

    private ScrollViewChangeListener scrollViewChangeListener;
    private OnScrollToBottomListener onScrollToBottom;

    public StockInfoScrollView(Context context) {
        super(context);
    }

    public StockInfoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockInfoScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewChangeListener(ScrollViewChangeListener scrollViewChangeListener) {
        this.scrollViewChangeListener = scrollViewChangeListener;
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        onScrollToBottom = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewChangeListener != null) {
            scrollViewChangeListener.onScrollChanged(this, x, y, oldx, oldy);
        }
        // 向下滚到底（内容底边进入可见区）时通知一次
        if (onScrollToBottom != null && y > oldy) {
            View child = getChildAt(0);
            // Only the first child is measured, as a ScrollView hosts one, and y + getHeight() is
            // the viewport's bottom edge in content coordinates. The check repeats on each
            // downward step while at the bottom, always passing true; upward moves never reach it.
            if (child != null && y + getHeight() >= child.getHeight()) {
                onScrollToBottom.onScrollBottomListener(true);
            }
        }
    }

    public interface OnScrollToBottomListener {
        void onScrollBottomListener(boolean isBottom);
    }
}
