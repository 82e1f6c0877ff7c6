/*
 * Live room player that keeps all the behaviour of the library's standard player and changes only
 * the layout it inflates.
 */
package cn.ralrator.live.live.liveBroadView;

import android.content.Context;
import android.util.AttributeSet;

import cn.ralrator.live.R;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 直播间播放器
 * StandardGSYVideoPlayer
 */

public class GSYLiveBroadPlayer extends StandardGSYVideoPlayer {

    public GSYLiveBroadPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYLiveBroadPlayer(Context context) {
        super(context);
    }

    public GSYLiveBroadPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // Returning this resource makes the base player inflate it in place of its default layout.
        return R.layout.live_broad_gsy_layout;
    }
}
