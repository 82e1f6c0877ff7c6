/*
 * Ad player that keeps the library's sample ad player as is, except that the skip control and the
 * ad countdown view are hidden once base setup has run.
 */
package cn.ralrator.live.live.liveBroadView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer;

/**
 * 广告的播放器
 * GSYSampleADVideoPlayer
 */

public class GSYADVideoPlayer extends GSYSampleADVideoPlayer {

    public GSYADVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYADVideoPlayer(Context context) {
        super(context);
    }

    public GSYADVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // This runs after super.init so the hiding sits on top of the base setup, and INVISIBLE
        // keeps the space these views take in the layout, unlike GONE.
        mJumpAd.setVisibility(View.INVISIBLE);
        mADTime.setVisibility(View.INVISIBLE);
    }

}
