// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): GSYBaseVideoPlayer, the base player view.
// A plain stand-in that renders no video: it keeps the url/title and a normal/playing/paused state, and
// can lift itself over the activity's content (window full screen) and back; the play position is the one
// play started from (setSeekOnStart).
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public abstract class GSYBaseVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mNeedLockFull;
    protected long mSeekOnStart = -1;
    protected int mCurrentPosition;

    private ViewGroup mNormalParent;
    private int mNormalIndex;
    private ViewGroup.LayoutParams mNormalParams;

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
    }

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the url and title; nothing is loaded. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        mCurrentState = CURRENT_STATE_NORMAL;
        mCurrentPosition = 0;
        onStateChanged();
        return true;
    }

    public void startPlayLogic() {
        if (mUrl == null || mUrl.isEmpty()) return;
        if (mSeekOnStart > 0) {
            mCurrentPosition = (int) mSeekOnStart;
            mSeekOnStart = -1;
        }
        mCurrentState = CURRENT_STATE_PLAYING;
        onStateChanged();
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mCurrentState = CURRENT_STATE_PAUSE;
            onStateChanged();
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            mCurrentState = CURRENT_STATE_PLAYING;
            onStateChanged();
        }
    }

    public void release() {
        mCurrentState = CURRENT_STATE_NORMAL;
        mCurrentPosition = 0;
        onStateChanged();
    }

    /** The position (ms) the next startPlayLogic starts from, used once. */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    /** The position (ms) while playing or paused, else 0; it stays where play started, as nothing plays. */
    public int getCurrentPositionWhenPlaying() {
        return mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE ? mCurrentPosition : 0;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** Called whenever mCurrentState changes, to update the controls. */
    protected void onStateChanged() {
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    /** Moves this view over the activity's content, filling it; back with GSYVideoManager.backFromWindowFull. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        if (activity == null || mIfCurrentIsFullscreen) return this;
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup parent = (ViewGroup) getParent();
        mNormalParent = parent;
        mNormalParams = getLayoutParams();
        mNormalIndex = parent != null ? parent.indexOfChild(this) : -1;
        if (parent != null) parent.removeView(this);
        content.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIfCurrentIsFullscreen = true;
        GSYVideoManager.setFullscreenPlayer(this);
        return this;
    }

    /** Puts the view back where startWindowFullscreen took it from. */
    public void exitWindowFullscreen() {
        if (!mIfCurrentIsFullscreen) return;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        if (mNormalParent != null) {
            int index = Math.min(Math.max(mNormalIndex, 0), mNormalParent.getChildCount());
            if (mNormalParams != null) {
                mNormalParent.addView(this, index, mNormalParams);
            } else {
                mNormalParent.addView(this, index);
            }
        }
        mNormalParent = null;
        mNormalParams = null;
        mIfCurrentIsFullscreen = false;
        GSYVideoManager.setFullscreenPlayer(null);
    }

    protected static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    protected static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
