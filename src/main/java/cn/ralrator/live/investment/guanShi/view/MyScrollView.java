/*
 * A ScrollView that leaves mostly horizontal drags to its children and reports scroll changes and
 * over-scroll to optional listeners. onInterceptTouchEvent follows the finger from a down event
 * and sums movement on each axis. Once the horizontal total is larger it declines to intercept, so
 * a child that moves sideways keeps the gesture. onScrollChanged and onOverScrolled run the base
 * behaviour first, then call whichever listener is set and skip a null one.
 */
package cn.ralrator.live.investment.guanShi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 重写scrollView，使其能够响应滑动界面的事件
 * 1、onInterceptTouchEvent事件中 水平移动时，return false；垂直移动时，return super.onInterceptTouchEvent(e);
 */
public class MyScrollView extends ScrollView {
    /**
     * Totals of absolute movement per axis since the last down event, and the last seen
     * coordinates they are measured from.
     */
    private float xDistance, yDistance, xLast,
            yLast;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //定义一个滚动监听接口
    public interface ScrollViewChangeListener {
        void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public ScrollViewChangeListener scrollViewChangeListener = null;

    public void setScrollViewChangeListener(ScrollViewChangeListener scrollViewChangeListener) {
        this.scrollViewChangeListener = scrollViewChangeListener;
    }

    //增加一个滚动过程中的监听事件，去调用接口中的方法
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewChangeListener != null) {
            scrollViewChangeListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // A scrollY of zero skips the call; clampedY is true when scrollY was clamped to an
        // over-scroll bound, so the listener learns whether an end was hit.
        if (scrollY != 0 && onScrollToBottom != null) {
            onScrollToBottom.onScrollBottomListener(clampedY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on each new gesture so distances from an earlier drag do not decide this
                // one.
                xDistance = yDistance = 0f;
                xLast = e.getX();
                yLast = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = e.getX();
                final float curY = e.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // Distances add up over the whole drag, not per move: moves of (3,1) then (4,2)
                // give 7 against 3, so false is returned and the event stays with the child.
                if (xDistance > yDistance) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(e);
    }

    public OnScrollToBottomListener onScrollToBottom;
    public interface OnScrollToBottomListener{
        void onScrollBottomListener(boolean isBottom);
    }
    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener){
        onScrollToBottom = listener;
    }
}
