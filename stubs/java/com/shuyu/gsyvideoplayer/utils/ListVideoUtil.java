// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): utils.ListVideoUtil, one shared player for the
// rows of a list. The row at the play position (and tag) gets the player in its container; the other
// rows show their cover and play button. The full-screen button moves the player into the full view
// container and back. A plain stand-in: the player renders no video.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class ListVideoUtil {

    private final Context context;
    private final StandardGSYVideoPlayer gsyVideoPlayer;
    private ViewGroup fullViewContainer;
    private ViewGroup listParent;
    private boolean isFull;
    private boolean hideStatusBar;
    private boolean showFullAnimation;
    private int playPosition = -1;
    private String playTAG = "";
    private String title;

    public ListVideoUtil(Context context) {
        this.context = context;
        this.gsyVideoPlayer = new StandardGSYVideoPlayer(context);
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(v -> {
            if (isFull) {
                backFromFull();
            } else {
                toFull();
            }
        });
    }

    /** Binds a row: the playing row gets the player, the others their cover and play button. */
    public void addVideoPlayer(int position, View imgView, String tag, ViewGroup container, View playBtn) {
        container.removeAllViews();
        if (position == playPosition && tag != null && tag.equals(playTAG)) {
            if (!isFull) {
                removeFromParent(gsyVideoPlayer);
                container.addView(gsyVideoPlayer, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listParent = container;
            }
            if (playBtn != null) playBtn.setVisibility(View.INVISIBLE);
        } else {
            removeFromParent(imgView);
            container.addView(imgView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (playBtn != null) playBtn.setVisibility(View.VISIBLE);
        }
    }

    public void setPlayPositionAndTag(int playPosition, String playTAG) {
        this.playPosition = playPosition;
        this.playTAG = playTAG;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void startPlay(String url) {
        gsyVideoPlayer.setUp(url, false, title);
        gsyVideoPlayer.getTitleTextView().setVisibility(isFull ? View.VISIBLE : View.GONE);
        gsyVideoPlayer.startPlayLogic();
    }

    public StandardGSYVideoPlayer getGsyVideoPlayer() {
        return gsyVideoPlayer;
    }

    private void toFull() {
        if (fullViewContainer == null) return;
        listParent = (ViewGroup) gsyVideoPlayer.getParent();
        removeFromParent(gsyVideoPlayer);
        fullViewContainer.setVisibility(View.VISIBLE);
        fullViewContainer.removeAllViews();
        fullViewContainer.addView(gsyVideoPlayer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gsyVideoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        if (hideStatusBar && context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        isFull = true;
    }

    /** Takes the player out of the full view container back into its row; false if it was not full. */
    public boolean backFromFull() {
        if (!isFull) return false;
        isFull = false;
        removeFromParent(gsyVideoPlayer);
        if (fullViewContainer != null) fullViewContainer.setVisibility(View.GONE);
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        if (hideStatusBar && context instanceof Activity) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (listParent != null) {
            listParent.removeAllViews();
            listParent.addView(gsyVideoPlayer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return true;
    }

    /** Stops the player and takes it out of the list; no row is playing afterwards. */
    public void releaseVideoPlayer() {
        if (isFull) backFromFull();
        removeFromParent(gsyVideoPlayer);
        gsyVideoPlayer.release();
        listParent = null;
        playPosition = -1;
        playTAG = "";
    }

    public void setFullViewContainer(ViewGroup fullViewContainer) {
        this.fullViewContainer = fullViewContainer;
    }

    public void setHideStatusBar(boolean hideStatusBar) {
        this.hideStatusBar = hideStatusBar;
    }

    /** Kept for the caller; this stand-in moves the player without animation. */
    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTAG() {
        return playTAG;
    }

    private static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
