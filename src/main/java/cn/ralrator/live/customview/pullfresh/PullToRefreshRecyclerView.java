/*
 * Gives the base a WrapRecyclerView and decides readiness by whether it can scroll any further:
 * unable to scroll up means top, unable to scroll down means bottom. An added scroll listener
 * starts a load when the list comes to rest at the bottom with scroll loading on and more data
 * left.
 */
package cn.ralrator.live.customview.pullfresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.customview.WrapRecyclerView;

/**
 * 包着一个 {@link WrapRecyclerView} 的下拉刷新控件；开启 setScrollLoadEnabled 后滚动到底部自动加载更多。
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<WrapRecyclerView> {

    private WrapRecyclerView mRecyclerView;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WrapRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        mRecyclerView = new WrapRecyclerView(context);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (isScrollLoadEnabled() && hasMoreData()
                        && newState == RecyclerView.SCROLL_STATE_IDLE && isReadyForPullUp()) {
                    startLoading();
                }
            }
        });
        return mRecyclerView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        // -1 asks about scrolling toward the start; a list too short to scroll fails both checks,
        // so it counts as ready at the top and the bottom.
        return !mRecyclerView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        return !mRecyclerView.canScrollVertically(1);
    }
}
