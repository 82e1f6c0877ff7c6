// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): GSYSampleADVideoPlayer, the player used for an
// advert before a video; adds a "skip" control and a countdown label over StandardGSYVideoPlayer.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GSYSampleADVideoPlayer extends StandardGSYVideoPlayer {

    protected View mJumpAd;
    protected TextView mADTime;

    public GSYSampleADVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYSampleADVideoPlayer(Context context) {
        super(context);
    }

    public GSYSampleADVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        int pad = dp(6);
        LinearLayout corner = new LinearLayout(context);
        corner.setOrientation(LinearLayout.HORIZONTAL);
        // This stub never gives the countdown label any text, so it stays empty; the library's
        // player fills it with the advert's remaining time as the advert plays.
        mADTime = new TextView(context);
        mADTime.setTextColor(Color.WHITE);
        mADTime.setPadding(pad, pad, pad, pad);
        corner.addView(mADTime);
        TextView jump = new TextView(context);
        jump.setTextColor(Color.WHITE);
        jump.setPadding(pad, pad, pad, pad);
        jump.setText("跳过广告");
        jump.setOnClickListener(v -> release());
        mJumpAd = jump;
        corner.addView(jump);
        addView(corner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
