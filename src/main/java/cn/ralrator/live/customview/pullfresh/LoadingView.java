/*
 * Frame layout that inflates its own loading content and blocks touches to the views beneath it
 * while it is visible.
 */
package cn.ralrator.live.customview.pullfresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import cn.ralrator.live.R;

/**
 * 加载中的遮罩：居中一个转圈圈和“加载中...”，显示时盖住下面的内容并吃掉触摸事件。
 * 页面用 setVisibility(VISIBLE / GONE) 控制它的显示与隐藏。
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_loading, this, true);
        // Being clickable makes the default onTouchEvent consume the events as well, so taps on
        // the overlay don't fall through to the views underneath.
        setClickable(true);
    }

    /**
     * 显示期间下面的页面不响应触摸。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super still runs so press state and click handling take place; the return value only
        // claims the event while the overlay is visible.
        super.onTouchEvent(event);
        return getVisibility() == VISIBLE;
    }
}
