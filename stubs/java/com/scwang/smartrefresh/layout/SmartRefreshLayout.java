// Stand-in for SmartRefreshLayout 1.0.4 (com.scwang.smartrefresh.layout.SmartRefreshLayout): a container
// that holds its content view; pulling the content down past a threshold (or autoRefresh) starts a
// refresh and calls OnRefreshListener.onRefresh; pulling up at the end of the content (or scrolling a
// RecyclerView content to its end, with auto load-more) calls OnLoadmoreListener.onLoadmore while
// load-more is enabled and not finished; finishRefresh/finishLoadmore put the content back.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private int state = IDLE;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = false;
    private boolean loadmoreSetByUser = false;
    private boolean enableAutoLoadmore = true;
    private boolean loadmoreWhenContentNotFull = false;
    private boolean enableOverScrollDrag = true;
    private boolean loadmoreFinished = false;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    private final TextView header;
    private final TextView footer;
    private final int triggerDistance;
    private final int touchSlop;
    private float downY;
    private float offset;
    private RecyclerView watchedList;

    private final RecyclerView.OnScrollListener autoLoadmore = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && enableAutoLoadmore && canLoadmore() && !recyclerView.canScrollVertically(1)) {
                startLoadmore(false);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unlike the library, which takes settings such as srlEnableRefresh and srlEnableLoadmore
        // from XML, this stub reads nothing from attrs, so only the setters change them.
        float density = context.getResources().getDisplayMetrics().density;
        triggerDistance = (int) (60 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Header and footer are plain TextViews with fixed texts; the library draws them with
        // replaceable RefreshHeader and RefreshFooter views, which this stub has no way to take.
        header = newIndicator(context, Gravity.TOP);
        footer = newIndicator(context, Gravity.BOTTOM);
        addView(header);
        addView(footer);
    }

    private TextView newIndicator(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.INVISIBLE);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, triggerDistance, gravity));
        return view;
    }

    // ---------------------------------------------------------------- content

    /** The content is the first child that is not one of this layout's own indicators. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    private View scrollable() {
        return findScrollable(content());
    }

    private static View findScrollable(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private boolean contentCanScroll(int direction) {
        View view = scrollable();
        if (view == null) view = content();
        return view != null && view.canScrollVertically(direction);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        watchContent();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (watchedList != null) watchedList.removeOnScrollListener(autoLoadmore);
        watchedList = null;
        super.onDetachedFromWindow();
    }

    private void watchContent() {
        View view = scrollable();
        if (view instanceof RecyclerView && view != watchedList) {
            if (watchedList != null) watchedList.removeOnScrollListener(autoLoadmore);
            watchedList = (RecyclerView) view;
            watchedList.addOnScrollListener(autoLoadmore);
        }
    }

    private void moveContent(float y) {
        offset = y;
        View content = content();
        if (content != null) content.setTranslationY(y);
        header.setVisibility(y > 0 ? View.VISIBLE : View.INVISIBLE);
        footer.setVisibility(y < 0 ? View.VISIBLE : View.INVISIBLE);
    }

    // ---------------------------------------------------------------- touch

    private boolean canLoadmore() {
        return enableLoadmore && !loadmoreFinished && state == IDLE && loadmoreListener != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                if (state == PULL_DOWN || state == PULL_UP) state = IDLE;
                watchContent();
                break;
            case MotionEvent.ACTION_MOVE:
                if (state != IDLE) break;
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !contentCanScroll(-1)) {
                    state = PULL_DOWN;
                    header.setText("下拉刷新");
                    return true;
                }
                if (dy < -touchSlop && canLoadmore() && !contentCanScroll(1)
                        && (loadmoreWhenContentNotFull || contentCanScroll(-1))) {
                    state = PULL_UP;
                    footer.setText("上拉加载更多");
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != PULL_DOWN && state != PULL_UP) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float dy = (ev.getY() - downY) / 2f;
                if (state == PULL_DOWN) {
                    moveContent(Math.max(0f, dy));
                    header.setText(offset >= triggerDistance ? "释放立即刷新" : "下拉刷新");
                } else {
                    moveContent(Math.min(0f, dy));
                    footer.setText(-offset >= triggerDistance ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int pulled = state;
                state = IDLE;
                if (pulled == PULL_DOWN && offset >= triggerDistance) {
                    startRefresh();
                } else if (pulled == PULL_UP && -offset >= triggerDistance) {
                    startLoadmore(true);
                } else {
                    moveContent(0f);
                }
                return true;
            }
            default:
                return true;
        }
    }

    // ---------------------------------------------------------------- refresh / load more

    private void startRefresh() {
        state = REFRESHING;
        header.setText("正在刷新…");
        // The content jumps straight to the trigger distance here, where the library animates it
        // there.
        moveContent(triggerDistance);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadmore(boolean showFooter) {
        state = LOADING;
        footer.setText("正在加载…");
        if (showFooter) moveContent(-triggerDistance);
        if (loadmoreListener != null) loadmoreListener.onLoadmore(this);
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (state != IDLE || !enableRefresh) return false;
        state = REFRESHING;
        postDelayed(() -> {
            if (state == REFRESHING) {
                state = IDLE;
                startRefresh();
            }
        }, Math.max(0, delayed));
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Unlike the library's no-argument finishRefresh, which holds the refresh on screen for a
        // minimum time counted from its start, this finishes at once and snaps the content back
        // without animation.
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            if (state == REFRESHING) {
                state = IDLE;
                moveContent(0f);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        // As with finishRefresh, the content snaps back on the next frame with no minimum display
        // time or animation, unlike the library.
        post(() -> {
            if (state == LOADING) {
                state = IDLE;
                moveContent(0f);
            }
        });
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        // The success flag is ignored here; the library hands it to the footer so a failed load is
        // shown as such.
        return finishLoadmore();
    }

    @Override
    public RefreshLayout finishLoadmoreWithNoMoreData() {
        finishLoadmore();
        return setLoadmoreFinished(true);
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    // ---------------------------------------------------------------- settings

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        loadmoreSetByUser = true;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable) {
        loadmoreWhenContentNotFull = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enable) {
        // The value is stored but read nowhere in this stub, so content is never dragged past its
        // ends as the library allows when this is on.
        enableOverScrollDrag = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Setting a load-more listener turns load-more on unless setEnableLoadmore said otherwise. */
    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        if (!loadmoreSetByUser) enableLoadmore = listener != null;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadmoreListener(listener);
    }
}
