/*
 * FrameLayout that adds nothing beyond its constructors. It declares OnLoadListener, a one-method
 * callback for loading more.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带加载更多回调的刷新布局；页面实现 {@link OnLoadListener} 接收加载更多。
 */
public class PullRefreshLayout extends FrameLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
