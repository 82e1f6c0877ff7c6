package cn.ralrator.live.live.liveBroadcast

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.asyncTask.LiveRoomInfoAsyncTask
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.live.liveBroadView.GSYLiveBroadPlayer
import cn.ralrator.live.protocol.to.LiveRoomInfoResponse
import cn.ralrator.live.statistics.ClickEnum

import com.github.ikidou.fragmentBackHandler.FragmentBackHandler
import com.google.gson.Gson

/**
 * 视频解盘/录播页面: a room's video live (KEY_LIVE_BROAD_IS_LIVE) with the room's chat, or a replay
 * (KEY_LIVE_BROAD_VIDEO_MDOEL, a VideoBroad as JSON) with its details and the room's other replays.
 * The room info gives the live's address and the anchor shown with a replay. The full-screen button
 * plays the video on in LiveBroadLandActivity, which sends back where it stopped.
 */
class LiveBroadcastActivity : BasicActivity() {

    private lateinit var mRoomId: String
    private var mIsLive = false
    private var mVideoBroad: VideoBroad? = null
    private var mPlayUrl: String? = null
    private lateinit var gsyLiveBroad: GSYLiveBroadPlayer

    companion object {
        private const val REQUEST_LAND = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_broadcast_activity)
        mRoomId = intent.getStringExtra("roomId") ?: ""
        mIsLive = intent.getBooleanExtra(CowboyTransDocument.KEY_LIVE_BROAD_IS_LIVE, false)
        val videoVo = intent.getStringExtra(CowboyTransDocument.KEY_LIVE_BROAD_VIDEO_MDOEL)
        if (!videoVo.isNullOrBlank()) {
            mVideoBroad = Gson().fromJson(videoVo, VideoBroad::class.java)
        }
        initPlayer()
        if (mIsLive) {
            val chatFragment = LiveBroadChatFragment.newInstance(mRoomId)
            // Alone on the page, the fragment is visible at once, which starts its first load.
            chatFragment.userVisibleHint = true
            supportFragmentManager.beginTransaction()
                .replace(R.id.flContentLiveBroad, chatFragment, LiveBroadChatFragment.TAG_FRAGMENT_LIVE_BROAD_CHAT).commit()
        } else {
            mPlayUrl = mVideoBroad?.playUrl
            gsyLiveBroad.setUp(mPlayUrl, false, mVideoBroad?.title)
            val listFragment = LiveBroadListFragment.newInstance(mRoomId, false)
            listFragment.userVisibleHint = true
            findViewById<View>(R.id.flListLiveBroad).visibility = View.VISIBLE
            supportFragmentManager.beginTransaction().replace(R.id.flListLiveBroad, listFragment).commit()
        }
        LiveRoomInfoAsyncTask(handler, mRoomId).execute()
    }

    private fun initPlayer() {
        gsyLiveBroad = findViewById(R.id.gsyLiveBroad)
        gsyLiveBroad.backButton.visibility = View.VISIBLE
        gsyLiveBroad.backButton.setOnClickListener { onBackPressed() }
        gsyLiveBroad.fullscreenButton.setOnClickListener {
            val intent = Intent(this, LiveBroadLandActivity::class.java)
            intent.putExtra(CowboyTransDocument.KEY_LIVE_BROAD_URL, mPlayUrl)
            intent.putExtra(CowboyTransDocument.KEY_LIVE_BROAD_IS_LIVE, mIsLive)
            intent.putExtra(CowboyTransDocument.KEY_LIVE_BROAD_VIDEO_PROGRESS, gsyLiveBroad.currentPositionWhenPlaying)
            startActivityForResult(intent, REQUEST_LAND)
            UmengStatistics(ClickEnum.live_broadcast_full_screen)
        }
    }

    override fun doMessage(msg: Message?) {
        if (msg?.what == CowboyHandlerKey.LIVE_ROOM_INFO_HANDLER_KEY) {
            dealWithLiveInfo(msg.data)
        }
    }

    /**
     * A live plays the room's live address; a replay gets its details with the room's anchor.
     */
    private fun dealWithLiveInfo(bundle: Bundle) {
        val response: LiveRoomInfoResponse? = bundle.getParcelable("response")
        if ("1200" != bundle.getString("status") || response == null) {
            showToast(bundle.getString("statusInfo"))
            return
        }
        if (mIsLive) {
            mPlayUrl = response.livePlayerUrl
            gsyLiveBroad.setUp(mPlayUrl, false, response.master)
        } else if (mVideoBroad != null) {
            supportFragmentManager.beginTransaction().replace(R.id.flContentLiveBroad,
                LiveBroadVideoInfoFragment.newInstance(mVideoBroad!!, response.headImg, response.master, mRoomId),
                LiveBroadVideoInfoFragment.TAG_FRAGMENT_VIDEO_INFO).commitAllowingStateLoss()
        }
    }

    /**
     * Back from the landscape page: play on from its position, paused if it was paused there.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_LAND && resultCode == RESULT_OK && data != null) {
            if (!mIsLive) {
                gsyLiveBroad.setSeekOnStart(data.getIntExtra(CowboyTransDocument.KEY_LIVE_BROAD_VIDEO_PROGRESS, 0).toLong())
            }
            gsyLiveBroad.startPlayLogic()
            if (data.getBooleanExtra(CowboyTransDocument.KEY_LIVE_BROAD_VIDEO_PAUSE, false)) {
                gsyLiveBroad.onVideoPause()
            }
        }
    }

    /**
     * The chat fragment gets the back press first (it closes its emotion panel).
     */
    override fun onBackPressed() {
        val chatFragment = supportFragmentManager.findFragmentByTag(LiveBroadChatFragment.TAG_FRAGMENT_LIVE_BROAD_CHAT)
        if (chatFragment is FragmentBackHandler && chatFragment.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        gsyLiveBroad.onVideoPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        gsyLiveBroad.release()
    }
}
