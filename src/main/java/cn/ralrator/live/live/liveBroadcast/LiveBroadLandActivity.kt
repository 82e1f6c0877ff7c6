/*
 * Full-screen player activity that forces landscape, wraps one GSYLiveBroadPlayer as its whole
 * content, and starts it from the URL in the launching intent. Live streams start from the
 * beginning; other videos seek to the progress passed in. Back, the back button and the
 * full-screen button all end in onBackPressed, which returns the playback position and pause state
 * to the caller. The player is released in onDestroy.
 */
package cn.ralrator.live.live.liveBroadcast

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View

import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.live.liveBroadView.GSYLiveBroadPlayer

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer

/**
 * 视频解盘/录播横屏页面: plays LiveBroadcastActivity's video (KEY_LIVE_BROAD_URL) in landscape, a
 * replay from KEY_LIVE_BROAD_VIDEO_PROGRESS. Back (or the full-screen button again) returns the
 * position and whether it was paused.
 */
class LiveBroadLandActivity : BasicActivity() {

    private lateinit var gsyLiveBroadLand: GSYLiveBroadPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // BasicActivity has just set portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // The player is the whole content view, so it exists before setUp and the listeners below
        // use it.
        gsyLiveBroadLand = GSYLiveBroadPlayer(this, true)
        setContentView(gsyLiveBroadLand)
        gsyLiveBroadLand.setUp(intent.getStringExtra(CowboyTransDocument.KEY_LIVE_BROAD_URL), false, null)
        // A seek position only applies to recorded video, so for live streams
        // KEY_LIVE_BROAD_VIDEO_PROGRESS is ignored, with 0 as the fallback when it is missing.
        if (!intent.getBooleanExtra(CowboyTransDocument.KEY_LIVE_BROAD_IS_LIVE, false)) {
            gsyLiveBroadLand.setSeekOnStart(intent.getIntExtra(CowboyTransDocument.KEY_LIVE_BROAD_VIDEO_PROGRESS, 0).toLong())
        }
        gsyLiveBroadLand.backButton.visibility = View.VISIBLE
        gsyLiveBroadLand.backButton.setOnClickListener { onBackPressed() }
        // Both buttons go through onBackPressed, so every exit sets the result.
        gsyLiveBroadLand.fullscreenButton.setOnClickListener { onBackPressed() }
        gsyLiveBroadLand.startPlayLogic()
    }

    override fun onBackPressed() {
        val data = Intent()
        // The position is read before super.onBackPressed, while the player is still active.
        data.putExtra(CowboyTransDocument.KEY_LIVE_BROAD_VIDEO_PROGRESS, gsyLiveBroadLand.currentPositionWhenPlaying)
        data.putExtra(CowboyTransDocument.KEY_LIVE_BROAD_VIDEO_PAUSE, gsyLiveBroadLand.currentState == GSYBaseVideoPlayer.CURRENT_STATE_PAUSE)
        // setResult must come before super.onBackPressed, which finishes the activity, or the
        // caller never receives the data.
        setResult(RESULT_OK, data)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release stops the player and frees its resources once the activity is gone.
        gsyLiveBroadLand.release()
    }
}
