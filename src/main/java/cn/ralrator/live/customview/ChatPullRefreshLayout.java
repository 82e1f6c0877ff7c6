/*
 * Wraps one scrolling child between a collapsible header and footer and turns vertical drags at
 * the content's ends into refresh or load-more requests. onFinishInflate puts zero-height header
 * and footer containers around the first child. Touch events pass through onInterceptTouchEvent
 * and startPullIfNeeded, which pick a pull direction once the drag passes the touch slop, and
 * onTouchEvent then grows the matching container by half the finger travel. Releasing past the
 * header or footer height sets mRefreshing or mLoading and calls the listener. The caller must
 * then call refreshFinish or loadmoreFinish, and no new pull can start while either flag is set.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralrator.live.R;

/**
 * 聊天列表的下拉 / 上拉刷新布局，里面放一个列表（通常是 {@link PullableListView}）。
 * 在顶部下拉松手回调 {@link OnRefreshListener#onRefresh}（取更早的消息），在底部上拉松手回调
 * {@link OnRefreshListener#onLoadMore}（取更新的消息）；取完后调用 refreshFinish / loadmoreFinish，
 * 参数 {@link #SUCCEED} 或 {@link #FAIL}，显示结果后收起。
 */
public class ChatPullRefreshLayout extends LinearLayout {

    /**
     * Result codes for refreshFinish and loadmoreFinish; any value other than SUCCEED shows the
     * failure text.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    public interface OnRefreshListener {
        /** 下拉刷新 */
        void onRefresh(ChatPullRefreshLayout pullToRefreshLayout);

        /** 上拉加载更多 */
        void onLoadMore(ChatPullRefreshLayout pullToRefreshLayout);
    }

    /**
     * Finger travel is divided by this to get container growth, so a 120 px drag opens the header
     * by 60 px.
     */
    private static final float OFFSET_RADIO = 2f;
    /**
     * Milliseconds the success or failure text stays visible before the container collapses.
     */
    private static final int RESULT_SHOW_TIME = 500;

    private OnRefreshListener mListener;
    private View mContentView;
    private FrameLayout mHeaderContainer;
    private FrameLayout mFooterContainer;
    private ProgressBar mHeaderProgress;
    private TextView mHeaderHint;
    private ProgressBar mFooterProgress;
    private TextView mFooterHint;
    /**
     * Pixel heights read from dimension resources; a pull must reach this offset to arm the
     * release action, and the container is held at this height while the request runs.
     */
    private final int mHeaderHeight;
    private final int mFooterHeight;
    /**
     * Minimum vertical travel from mDownY before a drag counts as a pull.
     */
    private final int mTouchSlop;

    /**
     * Set on a release past the threshold and cleared only by refreshFinish or loadmoreFinish;
     * while either is true, startPullIfNeeded refuses to begin a pull.
     */
    private boolean mRefreshing;
    private boolean mLoading;
    /** 1 下拉中，-1 上拉中，0 没有在拉 */
    private int mPullDirection;
    /**
     * Position of ACTION_DOWN, used only for the slop test.
     */
    private float mDownY;
    /**
     * Position of the previous handled move, so each move adds only its own delta to the offset.
     */
    private float mLastY;
    /**
     * Current height of the header or footer container in pixels; never below zero.
     */
    private int mPullOffset;

    public ChatPullRefreshLayout(Context context) {
        this(context, null);
    }

    public ChatPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical orientation stacks header, content and footer in that order.
        setOrientation(VERTICAL);
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.pull_to_refresh_header_height);
        mFooterHeight = getResources().getDimensionPixelSize(R.dimen.pull_to_refresh_footer_height);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first XML child is taken as the content before header and footer are added; with no
        // child, mContentView stays null and both pull checks return false.
        mContentView = getChildAt(0);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        mHeaderContainer = new FrameLayout(getContext());
        View header = inflater.inflate(R.layout.pull_to_refresh_header, mHeaderContainer, false);
        // The header is fixed at its full height and pinned to the bottom of its container, so
        // while the container is shorter its lower edge, next to the content, shows first.
        mHeaderContainer.addView(header, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight, android.view.Gravity.BOTTOM));
        mHeaderProgress = header.findViewById(R.id.pull_to_refresh_header_progress);
        mHeaderHint = header.findViewById(R.id.pull_to_refresh_header_hint);
        // Index 0 places the header above the content; height 0 hides it until a pull.
        addView(mHeaderContainer, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        mFooterContainer = new FrameLayout(getContext());
        View footer = inflater.inflate(R.layout.pull_to_refresh_footer, mFooterContainer, false);
        // The footer is pinned to the top of its container so its upper edge, next to the content,
        // shows first.
        mFooterContainer.addView(footer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mFooterHeight, android.view.Gravity.TOP));
        mFooterProgress = footer.findViewById(R.id.pull_to_refresh_footer_progress);
        mFooterHint = footer.findViewById(R.id.pull_to_refresh_footer_hint);
        // Appended last, so it sits below the content.
        addView(mFooterContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        if (mContentView != null) {
            // Height 0 with weight 1 makes the content fill the space the header and footer leave,
            // so growing either container shrinks the content.
            mContentView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * 下拉刷新结束。
     *
     * @param refreshResult {@link #SUCCEED} 或 {@link #FAIL}
     */
    public void refreshFinish(int refreshResult) {
        // A call when no refresh is running is ignored, so a duplicate or late call changes
        // nothing.
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        mHeaderProgress.setVisibility(INVISIBLE);
        mHeaderHint.setText(refreshResult == SUCCEED
                ? R.string.pull_to_refresh_succeed : R.string.pull_to_refresh_fail);
        // The collapse waits so the result text can be read; the check inside skips it if a new
        // refresh has started during the wait.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mRefreshing) {
                    setHeight(mHeaderContainer, 0);
                }
            }
        }, RESULT_SHOW_TIME);
    }

    /**
     * 上拉加载结束；没有在加载时不做事。
     *
     * @param refreshResult {@link #SUCCEED} 或 {@link #FAIL}
     */
    public void loadmoreFinish(int refreshResult) {
        // Same flow as refreshFinish, applied to the footer.
        if (!mLoading) {
            return;
        }
        mLoading = false;
        mFooterProgress.setVisibility(INVISIBLE);
        mFooterHint.setText(refreshResult == SUCCEED
                ? R.string.pull_to_refresh_load_succeed : R.string.pull_to_refresh_load_fail);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mLoading) {
                    setHeight(mFooterContainer, 0);
                }
            }
        }, RESULT_SHOW_TIME);
    }

    /**
     * Delegates to PullableListView when the content is one; otherwise the content must be unable
     * to scroll further up (direction -1), that is, it is at its top.
     */
    private boolean canPullDown() {
        if (mContentView instanceof PullableListView) {
            return ((PullableListView) mContentView).canPullDown();
        }
        return mContentView != null && !mContentView.canScrollVertically(-1);
    }

    /**
     * Same test for the bottom: scroll direction 1 must be impossible.
     */
    private boolean canPullUp() {
        if (mContentView instanceof PullableListView) {
            return ((PullableListView) mContentView).canPullUp();
        }
        return mContentView != null && !mContentView.canScrollVertically(1);
    }

    /**
     * Negative heights are clamped to 0; setting the params again requests a layout so the
     * LinearLayout shares out the space anew.
     */
    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = Math.max(0, height);
        view.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children get events until a pull direction is chosen; returning true from then on takes
        // over the gesture so later events arrive at onTouchEvent. DOWN resets the direction so
        // each gesture decides afresh.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                startPullIfNeeded(ev);
                break;
            default:
                break;
        }
        return mPullDirection != 0;
    }

    /**
     * Returns whether a pull is in progress. Example: with a 16 px slop, a move 20 px below mDownY
     * over content at its top sets direction 1, while a 10 px move leaves it 0. If the slop is
     * passed but the content cannot be pulled that way, the direction stays 0.
     */
    private boolean startPullIfNeeded(MotionEvent ev) {
        if (mPullDirection != 0 || mRefreshing || mLoading) {
            return mPullDirection != 0;
        }
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) > mTouchSlop) {
            if (dy > 0 && canPullDown()) {
                mPullDirection = 1;
            } else if (dy < 0 && canPullUp()) {
                mPullDirection = -1;
            }
            // Measuring from here means the slop distance itself does not open the container; the
            // offset starts at zero from the point the pull began.
            mLastY = ev.getY();
            mPullOffset = 0;
            if (mPullDirection == 1) {
                mHeaderProgress.setVisibility(INVISIBLE);
                mHeaderHint.setText(R.string.pull_to_refresh_pull_label);
            } else if (mPullDirection == -1) {
                mFooterProgress.setVisibility(INVISIBLE);
                mFooterHint.setText(R.string.pull_to_refresh_pull_up_label);
            }
        }
        return mPullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mPullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Until a pull starts, moves are consumed without changing anything.
                if (!startPullIfNeeded(ev)) {
                    return true;
                }
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                // Multiplying by the direction makes movement away from the edge positive for both
                // pulls. Example: pulling down 30 px adds 15; moving back up 40 px subtracts 20,
                // and the offset stops at 0 rather than going negative.
                mPullOffset = Math.max(0, mPullOffset + (int) (dy * mPullDirection / OFFSET_RADIO));
                if (mPullDirection == 1) {
                    setHeight(mHeaderContainer, mPullOffset);
                    // The hint turns into the release text once the offset reaches the full header
                    // height, which is the same test used on release.
                    mHeaderHint.setText(mPullOffset >= mHeaderHeight
                            ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
                } else {
                    setHeight(mFooterContainer, mPullOffset);
                    mFooterHint.setText(mPullOffset >= mFooterHeight
                            ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_up_label);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The direction is cleared before branching so the next gesture starts fresh
                // whichever branch runs.
                int direction = mPullDirection;
                mPullDirection = 0;
                if (direction == 1) {
                    // At or past the header height the header is held at exactly that height,
                    // shows progress, and the listener is asked to refresh; a shorter pull just
                    // collapses.
                    if (mPullOffset >= mHeaderHeight) {
                        mRefreshing = true;
                        setHeight(mHeaderContainer, mHeaderHeight);
                        mHeaderProgress.setVisibility(VISIBLE);
                        mHeaderHint.setText(R.string.pull_to_refresh_refreshing_label);
                        if (mListener != null) {
                            mListener.onRefresh(this);
                        }
                    } else {
                        setHeight(mHeaderContainer, 0);
                    }
                } else if (direction == -1) {
                    // Mirror of the header branch for the footer and onLoadMore.
                    if (mPullOffset >= mFooterHeight) {
                        mLoading = true;
                        setHeight(mFooterContainer, mFooterHeight);
                        mFooterProgress.setVisibility(VISIBLE);
                        mFooterHint.setText(R.string.pull_to_refresh_loading);
                        if (mListener != null) {
                            mListener.onLoadMore(this);
                        }
                    } else {
                        setHeight(mFooterContainer, 0);
                    }
                }
                return true;
            }
            default:
                return true;
        }
    }
}
