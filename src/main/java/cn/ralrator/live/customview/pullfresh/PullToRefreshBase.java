/*
 * A vertical LinearLayout stacks a header container, the refreshable view from the subclass and a
 * footer that starts hidden; pulling changes the header container's height rather than scrolling.
 * onInterceptTouchEvent watches moves until checkStartPull decides this view owns the gesture.
 * onTouchEvent then turns finger travel into header height, or into a stored pull-up distance. On
 * release it starts a refresh, starts a load, or animates the header back. Header and footer each
 * keep one of the STATE_ values, startLoading refuses while a refresh runs, and the page ends each
 * with its complete method.
 */
package cn.ralrator.live.customview.pullfresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.ralrator.live.R;

/**
 * 下拉刷新 / 上拉加载的基类：上面是刷新头，中间是可刷新的 View（由子类创建），下面是加载更多的脚。
 * 可刷新的 View 滚到顶部后继续下拉，刷新头跟着拉出；拉过头部高度后松手即开始刷新并回调
 * {@link OnRefreshListener#onPullDownToRefresh}，页面取完数据后调用 {@link #onPullDownRefreshComplete()} 收起。
 * 上拉加载（setPullLoadEnabled）与滚动到底部自动加载（setScrollLoadEnabled）都回调
 * {@link OnRefreshListener#onPullUpToRefresh}，完成后调用 {@link #onPullUpRefreshComplete()}。
 *
 * @param <T> 可刷新的 View 的类型
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 与 {@link cn.ralrator.live.customview.pullfresh.OnRefreshListener} 相同，页面可以用任一名字。
     */
    public interface OnRefreshListener<V extends View> extends cn.ralrator.live.customview.pullfresh.OnRefreshListener<V> {
    }

    /**
     * States for mHeaderState and mFooterState; the footer only uses RESET, REFRESHING and
     * NO_MORE_DATA.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_NO_MORE_DATA = 4;

    /** 手指移动距离与头部拉出距离之比（阻尼） */
    private static final float OFFSET_RADIO = 2.5f;
    /**
     * Length in milliseconds of each header height animation.
     */
    private static final int SCROLL_DURATION = 150;

    private T mRefreshableView;
    private FrameLayout mHeaderContainer;
    private View mHeaderLayout;
    private ProgressBar mHeaderProgress;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private View mFooterLayout;
    private ProgressBar mFooterProgress;
    private TextView mFooterHint;

    private cn.ralrator.live.customview.pullfresh.OnRefreshListener<T> mRefreshListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    private boolean mHasMoreData = true;

    private int mHeaderState = STATE_RESET;
    private int mFooterState = STATE_RESET;
    /**
     * Full header height from resources; pulling to it arms a refresh, and a running refresh holds
     * the header open at this height.
     */
    private int mHeaderHeight;
    /**
     * Current visible height of the header container; applyHeaderOffset keeps it at zero or above.
     */
    private int mHeaderOffset;
    private int mTouchSlop;
    /**
     * Y of the last processed event, from which each move's delta is measured; mDownMotionY keeps
     * the press point for the touch-slop test.
     */
    private float mLastMotionY = -1;
    private float mDownMotionY;
    /**
     * True once this view has claimed the current gesture; it is cleared on up and cancel.
     */
    private boolean mIsHandledTouchEvent;
    /**
     * Set when the claimed gesture is a pull-up; mPullUpDistance then sums the upward travel in
     * pixels.
     */
    private boolean mPullingUp;
    private float mPullUpDistance;
    /**
     * Animator driving the header height; setHeaderOffset cancels it before applying any new
     * offset.
     */
    private ValueAnimator mAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.pull_to_refresh_header_height);
        LayoutInflater inflater = LayoutInflater.from(context);

        mHeaderContainer = new FrameLayout(context);
        // The header is inflated at full height and pinned to the bottom of a container that
        // starts at height 0, so growing the container reveals the header from its bottom edge.
        mHeaderLayout = inflater.inflate(R.layout.pull_to_refresh_header, mHeaderContainer, false);
        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.BOTTOM);
        mHeaderContainer.addView(mHeaderLayout, headerParams);
        mHeaderProgress = mHeaderLayout.findViewById(R.id.pull_to_refresh_header_progress);
        mHeaderHint = mHeaderLayout.findViewById(R.id.pull_to_refresh_header_hint);
        mHeaderTime = mHeaderLayout.findViewById(R.id.pull_to_refresh_header_time);
        // Height 0 keeps the header hidden until a pull or refresh opens it.
        addView(mHeaderContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        // Called from the base constructor, before the subclass constructor body runs, so
        // implementations must not depend on state their own constructors set.
        mRefreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 gives the refreshable view all the remaining space, which shrinks
        // as the header grows.
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        mFooterLayout = inflater.inflate(R.layout.pull_to_refresh_footer, this, false);
        mFooterProgress = mFooterLayout.findViewById(R.id.pull_to_refresh_footer_progress);
        mFooterHint = mFooterLayout.findViewById(R.id.pull_to_refresh_footer_hint);
        mFooterLayout.setVisibility(GONE);
        addView(mFooterLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Sets the starting hint text and hides the header spinner.
        updateHeader(STATE_RESET);
    }

    /**
     * 创建可刷新的 View（ListView、RecyclerView、ScrollView...）。
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 可刷新的 View 是否已在顶部，可以开始下拉。
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * 可刷新的 View 是否已在底部，可以开始上拉。
     */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(cn.ralrator.live.customview.pullfresh.OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public boolean isPullRefreshEnabled() {
        return mPullRefreshEnabled;
    }

    /**
     * 是否可以上拉加载更多。
     */
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled;
    }

    /**
     * 是否滚动到底部时自动加载更多。
     */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    /**
     * 没有更多数据时不再加载，脚部显示“没有更多数据了”。
     */
    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
        // false shows the footer with the no-more-data text. true only hides the footer if it was
        // showing that text, so a footer that is loading stays as it is.
        if (!hasMoreData) {
            mFooterState = STATE_NO_MORE_DATA;
            mFooterProgress.setVisibility(GONE);
            mFooterHint.setText(R.string.pull_to_refresh_no_more_data);
            mFooterLayout.setVisibility(VISIBLE);
        } else if (mFooterState == STATE_NO_MORE_DATA) {
            mFooterState = STATE_RESET;
            mFooterLayout.setVisibility(GONE);
        }
    }

    public boolean hasMoreData() {
        return mHasMoreData;
    }

    /**
     * 刷新头里“最后更新”后面显示的文字，空则隐藏。
     */
    public void setLastUpdatedLabel(CharSequence label) {
        if (TextUtils.isEmpty(label)) {
            mHeaderTime.setVisibility(GONE);
        } else {
            // The label is formatted into the "last updated" resource string.
            mHeaderTime.setText(getResources().getString(R.string.pull_to_refresh_last_update, label));
            mHeaderTime.setVisibility(VISIBLE);
        }
    }

    /**
     * 用当前时间按 format（如 "MM-dd HH:mm"）格式化后作为“最后更新”的时间。
     */
    public void setLastUpdateTime(String format) {
        // SimpleDateFormat throws IllegalArgumentException for an invalid pattern.
        setLastUpdatedLabel(new SimpleDateFormat(format, Locale.getDefault()).format(new Date()));
    }

    /**
     * 可刷新的 View 的背景（例如无数据时的提示图）。
     */
    public void setListViewBackGround(Drawable drawable) {
        mRefreshableView.setBackground(drawable);
    }

    public boolean isPullRefreshing() {
        return mHeaderState == STATE_REFRESHING;
    }

    public boolean isPullLoading() {
        return mFooterState == STATE_REFRESHING;
    }

    /**
     * 延迟 delayMillis 后拉出刷新头并开始刷新，会回调 onPullDownToRefresh。
     */
    public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
        // The task runs later on the UI thread and does nothing if a refresh has already started
        // by then.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isPullRefreshing()) {
                    return;
                }
                setHeaderOffset(mHeaderHeight, smoothScroll);
                startRefreshing();
            }
        }, delayMillis);
    }

    /**
     * 下拉刷新完成，收起刷新头。
     */
    public void onPullDownRefreshComplete() {
        // Has no effect unless the header is refreshing, so extra calls change nothing.
        if (isPullRefreshing()) {
            updateHeader(STATE_RESET);
            setHeaderOffset(0, true);
        }
    }

    /**
     * 上拉加载完成，收起加载脚。
     */
    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            mFooterState = STATE_RESET;
            mFooterLayout.setVisibility(GONE);
        }
        // Restores the no-more-data footer that the reset above hid, for when
        // setHasMoreData(false) was called while a load was running.
        if (!mHasMoreData) {
            setHasMoreData(false);
        }
    }

    private void startRefreshing() {
        updateHeader(STATE_REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    /**
     * 开始加载更多（上拉松手或滚动到底部），正在刷新、正在加载或没有更多数据时不加载。
     */
    protected void startLoading() {
        // A load can't start while another load or a header refresh runs, or once no more data is
        // flagged.
        if (isPullLoading() || isPullRefreshing() || !mHasMoreData) {
            return;
        }
        mFooterState = STATE_REFRESHING;
        mFooterProgress.setVisibility(VISIBLE);
        mFooterHint.setText(R.string.pull_to_refresh_loading);
        mFooterLayout.setVisibility(VISIBLE);
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    private void updateHeader(int state) {
        mHeaderState = state;
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                mHeaderProgress.setVisibility(INVISIBLE);
                mHeaderHint.setText(R.string.pull_to_refresh_release_label);
                break;
            case STATE_REFRESHING:
                mHeaderProgress.setVisibility(VISIBLE);
                mHeaderHint.setText(R.string.pull_to_refresh_refreshing_label);
                break;
            default:
                mHeaderProgress.setVisibility(INVISIBLE);
                mHeaderHint.setText(R.string.pull_to_refresh_pull_label);
                break;
        }
    }

    private void setHeaderOffset(int offset, boolean smooth) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Jumps straight to the target when not smooth or already there; otherwise animates from
        // the current height to the target over SCROLL_DURATION.
        if (!smooth || mHeaderOffset == offset) {
            applyHeaderOffset(offset);
            return;
        }
        mAnimator = ValueAnimator.ofInt(mHeaderOffset, offset);
        mAnimator.setDuration(SCROLL_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyHeaderOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void applyHeaderOffset(int offset) {
        // Clamped at 0 so pushing a closed header further up can't give a negative height.
        mHeaderOffset = Math.max(0, offset);
        ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
        params.height = mHeaderOffset;
        mHeaderContainer.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With both pull modes off nothing is intercepted, and the children get every touch.
        if (!isEnabled() || (!mPullRefreshEnabled && !mPullLoadEnabled)) {
            return false;
        }
        final int action = event.getActionMasked();
        // Up and cancel drop any claim, so the next gesture starts undecided.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }
        // Once the gesture is claimed, every later event is intercepted so that it goes to
        // onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mDownMotionY = mLastMotionY;
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartPull(event);
                break;
            default:
                break;
        }
        return mIsHandledTouchEvent;
    }

    /**
     * 手指移动超过 touchSlop 后，在顶部下拉或在底部上拉时开始由本 View 处理触摸。
     */
    private boolean checkStartPull(MotionEvent event) {
        // Positive when the finger moves down since the last processed event.
        final float deltaY = event.getY() - mLastMotionY;
        // mLastMotionY stays at the press point until total travel passes the slop, so the first
        // delta spans the whole travel: with slop 16, a 20px move down gives deltaY 20 and can
        // claim a pull-down.
        if (Math.abs(event.getY() - mDownMotionY) > mTouchSlop) {
            if (mPullRefreshEnabled && !isPullRefreshing() && isReadyForPullDown()
                    && (deltaY > 0 || mHeaderOffset > 0)) {
                mPullingUp = false;
                mIsHandledTouchEvent = true;
            } else if (mPullLoadEnabled && !isPullLoading() && isReadyForPullUp() && deltaY < 0) {
                mPullingUp = true;
                mPullUpDistance = 0;
                mIsHandledTouchEvent = true;
            }
            // Moving the reference point here means only travel after the claim changes the
            // header.
            mLastMotionY = event.getY();
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mDownMotionY = mLastMotionY;
                // Takes the down only when some pull mode is on, so the following events come here
                // when no child consumed the press.
                return isEnabled() && (mPullRefreshEnabled || mPullLoadEnabled);
            case MotionEvent.ACTION_MOVE: {
                // Moves that arrive without an earlier intercept go through the same slop check
                // before anything is moved.
                if (!mIsHandledTouchEvent && !checkStartPull(event)) {
                    return false;
                }
                final float deltaY = event.getY() - mLastMotionY;
                mLastMotionY = event.getY();
                if (mPullingUp) {
                    // Upward moves have a negative deltaY, so subtracting makes the distance grow.
                    mPullUpDistance -= deltaY;
                } else {
                    // Finger travel is divided by OFFSET_RADIO: from a closed header, a 100px move
                    // down opens it 40px.
                    applyHeaderOffset((int) (mHeaderOffset + deltaY / OFFSET_RADIO));
                    if (!isPullRefreshing()) {
                        // While a refresh runs the hint stays as it is; otherwise it switches to
                        // the release text once the header reaches full height.
                        updateHeader(mHeaderOffset >= mHeaderHeight
                                ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!mIsHandledTouchEvent) {
                    return false;
                }
                mIsHandledTouchEvent = false;
                if (mPullingUp) {
                    mPullingUp = false;
                    // A load needs upward travel of 2.5 times the header height: for a 120px
                    // header, 300px.
                    if (mPullUpDistance / OFFSET_RADIO >= mHeaderHeight) {
                        startLoading();
                    }
                } else if (mHeaderState == STATE_RELEASE_TO_REFRESH) {
                    // Releasing past full height snaps the header to exactly its full height and
                    // starts the refresh.
                    setHeaderOffset(mHeaderHeight, true);
                    startRefreshing();
                } else if (isPullRefreshing()) {
                    // During a refresh the header returns to full height, whether it was dragged
                    // further open or partly closed.
                    setHeaderOffset(mHeaderHeight, true);
                } else {
                    // Released before full height: restore the pull hint and collapse the header.
                    updateHeader(STATE_RESET);
                    setHeaderOffset(0, true);
                }
                return true;
            }
            default:
                return false;
        }
    }
}
