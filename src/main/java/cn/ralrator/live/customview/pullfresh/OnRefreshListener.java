package cn.ralrator.live.customview.pullfresh;

import android.view.View;

/**
 * 刷新监听：下拉刷新与上拉加载更多时由 {@link PullToRefreshBase} 回调。
 *
 * @param <V> 可刷新的 View 的类型
 */
public interface OnRefreshListener<V extends View> {

    /**
     * 下拉松手（或 doPullRefreshing）后开始刷新时调用。
     */
    void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

    /**
     * 上拉松手或滚动到底部自动加载更多时调用。
     */
    void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
