// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): GSYVideoManager, the player-wide manager.
// A plain stand-in: it knows the player now in window full screen and which players are playing.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {

    private static GSYBaseVideoPlayer fullscreenPlayer;

    private GSYVideoManager() {
    }

    public static void setFullscreenPlayer(GSYBaseVideoPlayer player) {
        fullscreenPlayer = player;
    }

    /** Puts a window-full-screen player back; true if there was one. */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer player = fullscreenPlayer;
        if (player == null) return false;
        player.exitWindowFullscreen();
        return true;
    }

    public static void onPause() {
        if (fullscreenPlayer != null) fullscreenPlayer.onVideoPause();
    }

    public static void releaseAllVideos() {
        if (fullscreenPlayer != null) fullscreenPlayer.release();
    }
}
