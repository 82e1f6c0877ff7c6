/*
 * Gives the base a plain ListView and answers its readiness checks from the list's child
 * positions. Reaching the top needs adapter position 0 visible and not scrolled past the top
 * padding. Reaching the bottom needs the last adapter item visible with its bottom inside the
 * bottom padding. A missing or empty adapter counts as both. Scroll state changes on the list
 * start an automatic load when scroll loading is on.
 */
package cn.ralrator.live.customview.pullfresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * 包着一个 ListView 的下拉刷新控件。ListView 的滚动监听就是本控件；页面若给 ListView 换了自己的
 * 滚动监听，要把 onScroll / onScrollStateChanged 转给本控件，滚动到底部自动加载才会生效。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private ListView mListView;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        mListView = new ListView(context);
        mListView.setOnScrollListener(this);
        return mListView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return isFirstItemVisible();
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isLastItemVisible();
    }

    private boolean isFirstItemVisible() {
        final Adapter adapter = mListView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (mListView.getFirstVisiblePosition() == 0 && mListView.getChildCount() > 0) {
            // With top padding 0, a first row whose top is -5 is partly scrolled off, so no
            // pull-down yet.
            return mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
        }
        return false;
    }

    private boolean isLastItemVisible() {
        final Adapter adapter = mListView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        final int lastItemPosition = adapter.getCount() - 1;
        final int lastVisiblePosition = mListView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition) {
            // Converts the adapter position to an index among the visible children.
            final View lastChild = mListView.getChildAt(lastVisiblePosition - mListView.getFirstVisiblePosition());
            if (lastChild != null) {
                // With list height 800 and bottom padding 20, the last row's bottom must be at
                // most 780.
                return lastChild.getBottom() <= mListView.getHeight() - mListView.getPaddingBottom();
            }
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked when scrolling stops or a fling begins; startLoading still refuses while a load
        // or refresh is running.
        if (isScrollLoadEnabled() && hasMoreData()
                && (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
                && isReadyForPullUp()) {
            startLoading();
        }
    }

    /**
     * Left empty; only onScrollStateChanged is needed for automatic loading.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
