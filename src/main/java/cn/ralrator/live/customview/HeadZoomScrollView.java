/*
 * Stretches the first child of the scroll content (the header) when the user keeps dragging down
 * while already scrolled to the top, animates it back on release, and passes scroll changes to a
 * listener. onFinishInflate picks the header, onTouchEvent tracks the drag and sizes the header
 * through setZoom, and replyView animates it back. The header's natural height is read on the
 * first touch, so the header must already be measured by then.
 */
package cn.ralrator.live.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 头部可下拉放大的 ScrollView：内容顶部的第一个 View（头图）在滚到顶后继续下拉时被拉高，松手回弹；
 * 滚动时回调 {@link OnScrollListener}。
 */
public class HeadZoomScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /** 手指移动距离与头图拉高距离之比 */
    private static final float ZOOM_RATIO = 0.4f;
    /** 头图最多拉高到原高度的倍数 */
    private static final float MAX_ZOOM = 1.5f;
    /**
     * Length of the spring-back animation in milliseconds.
     */
    private static final int REPLY_DURATION = 200;

    private OnScrollListener onScrollListener;
    private View zoomView;
    /**
     * The header's natural height. It stays 0 until the first touch, and setZoom does nothing
     * while it is 0.
     */
    private int zoomViewHeight;
    /**
     * Finger Y where stretching started; the stretch distance is measured from here.
     */
    private float firstY;
    private boolean zooming;

    public HeadZoomScrollView(Context context) {
        super(context);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOverScrollMode(OVER_SCROLL_NEVER);
        View child = getChildAt(0);
        // Without a ViewGroup content child that has at least one child, zoomView stays null and
        // every touch goes straight to the normal ScrollView handling.
        if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0) {
            zoomView = ((ViewGroup) child).getChildAt(0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView != null) {
            if (zoomViewHeight <= 0) {
                zoomViewHeight = zoomView.getMeasuredHeight();
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // While not zooming, each move made at the top resets firstY to the finger, so
                    // the stretch counts from where the top was reached. Moves made while scrolled
                    // down scroll normally.
                    if (!zooming) {
                        if (getScrollY() == 0) {
                            firstY = ev.getY();
                        } else {
                            break;
                        }
                    }
                    // Example: the finger is 100 px below firstY, so the header grows by 40 px. A
                    // 200 px header is capped at 300 px (1.5 times its height).
                    int distance = (int) ((ev.getY() - firstY) * ZOOM_RATIO);
                    // Dragging back above the start point ends the stretch, restores the natural
                    // height and lets the ScrollView handle the move.
                    if (distance < 0) {
                        if (zooming) {
                            zooming = false;
                            setZoom(zoomViewHeight);
                        }
                        break;
                    }
                    zooming = true;
                    setZoom(Math.min(zoomViewHeight + distance, (int) (zoomViewHeight * MAX_ZOOM)));
                    // Consuming the move keeps the ScrollView from scrolling while the header is
                    // stretching.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (zooming) {
                        zooming = false;
                        replyView();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setZoom(int height) {
        // Nothing is resized until a natural height is known.
        if (zoomViewHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        lp.height = height;
        zoomView.setLayoutParams(lp);
    }

    /**
     * 头图回弹到原高度。
     */
    private void replyView() {
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        // Nothing to animate when the header is not taller than its natural height.
        if (lp.height <= zoomViewHeight) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(lp.height, zoomViewHeight).setDuration(REPLY_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoom((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
