/*
 * Gives the base a StockInfoScrollView whose bottom callback starts a load when scroll loading is
 * on and more data remains. Readiness is judged from scrollY alone.
 */
package cn.ralrator.live.customview.pullfresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import cn.ralrator.live.customview.StockInfoScrollView;

/**
 * 包着一个 ScrollView（{@link StockInfoScrollView}）的下拉刷新控件，页面把内容 addView 到
 * getRefreshableView() 里。
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    private StockInfoScrollView mScrollView;

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        mScrollView = new StockInfoScrollView(context);
        mScrollView.setOnScrollToBottomLintener(new StockInfoScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                if (isBottom && isScrollLoadEnabled() && hasMoreData()) {
                    startLoading();
                }
            }
        });
        return mScrollView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return mScrollView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        View child = mScrollView.getChildAt(0);
        // A scroll view with no content counts as being at the bottom.
        if (child == null) {
            return true;
        }
        // Bottom is reached when scrollY reaches content height minus view height: content 2000
        // and view 800 gives 1200. Content shorter than the view gives a negative limit, so it is
        // always ready.
        return mScrollView.getScrollY() >= child.getHeight() - mScrollView.getHeight();
    }
}
