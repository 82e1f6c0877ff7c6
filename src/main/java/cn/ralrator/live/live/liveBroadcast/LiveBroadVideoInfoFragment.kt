/*
 * Shows a replay's details under the player: the anchor's avatar and name, then the video's title,
 * creation time, certificate text, recommendation text and recommended picture. newInstance packs
 * the values into the fragment's arguments, onCreate copies them into the four fields, and
 * initEvent binds the fields to the views. Tapping the anchor's name opens LiveActivity for the
 * room. Tapping the picture opens a preview of the recommended image. LiveBroadcastActivity
 * creates it once the room info arrives, passing the room's head image and anchor.
 */
package cn.ralrator.live.live.liveBroadcast

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.welravio.library.picture.activity.ImagePreviewActivity
import cn.ralrator.live.R
import cn.ralrator.live.activity.LiveActivity
import cn.ralrator.live.activity.fragment.BaseFragment
import cn.ralrator.live.customview.CircleImageView
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.DateUtil

/**
 * 直播间介绍信息
 *
 */
class LiveBroadVideoInfoFragment : BaseFragment(), View.OnClickListener {

    private var mVideoBroad: VideoBroad? = null
    private var mLiveAvatar: String? = null
    private var mLiveMaster: String? = null
    private var mRoomId: String? = null

    override fun onClick(v: View?) {
        // A null view returns before the when, so nothing happens.
        when(v?.id ?: return){

            R.id.ivPicLiveBroadVideoInfo -> {
                ImagePreviewActivity.start(mContext, mVideoBroad?.imgRecommend, null)
            }

            R.id.tvMasterLiveBroadVideoInfo -> {
                val intent = Intent(mContext, LiveActivity::class.java)
                // The id comes from the arguments and is null if the fragment was built without
                // them.
                intent.putExtra("roomId", mRoomId)
                startActivity(intent)
                UmengStatistics(ClickEnum.live_broadcast_live_title)
            }
        }
    }

    override fun doMessage(msg: Message?) {
    }

    companion object {
        private val VIDEO_BROAD = "videoBroad"
        private val TAG_LIVE_AVATAR = "avatarUrl"
        private val TAG_LIVE_MASTER = "master"
        private val TAG_LVIE_ROOMID = "roomId"
        val TAG_FRAGMENT_VIDEO_INFO = "videoInfo"

        /**
         * Use this factory rather than the constructor. The framework keeps a fragment's arguments
         * when it is recreated, so the fields can be rebuilt in onCreate.
         */
        fun newInstance(model: VideoBroad, avatar: String?, master:String?, roomId: String):LiveBroadVideoInfoFragment{
            val fragment = LiveBroadVideoInfoFragment()
            val bundle = Bundle()
            bundle.putParcelable(VIDEO_BROAD, model)
            bundle.putString(TAG_LIVE_AVATAR, avatar)
            bundle.putString(TAG_LIVE_MASTER, master)
            bundle.putString(TAG_LVIE_ROOMID, roomId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments every field stays null. initEvent then shows empty texts and skips the
        // video block.
        if (arguments != null){
            mVideoBroad = arguments!!.getParcelable(VIDEO_BROAD)
            mLiveAvatar = arguments!!.getString(TAG_LIVE_AVATAR)
            mLiveMaster = arguments!!.getString(TAG_LIVE_MASTER)
            mRoomId = arguments!!.getString(TAG_LVIE_ROOMID)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.live_broad_video_info_fragment, container, false)
    }

    /**
     * requireView throws if no view exists yet, so this must run after onCreateView has returned
     * the layout.
     */
    override fun initEvent() {
        super.initEvent()
        glidePic(mLiveAvatar, requireView().findViewById<CircleImageView>(R.id.civAvatarLiveBroadVideoInfo))
        requireView().findViewById<TextView>(R.id.tvMasterLiveBroadVideoInfo).text = mLiveMaster
        requireView().findViewById<TextView>(R.id.tvMasterLiveBroadVideoInfo).setOnClickListener(this)

        // Without a VideoBroad only the avatar and the anchor's name are filled in, and the
        // picture gets no click listener.
        if (mVideoBroad != null){
            requireView().findViewById<TextView>(R.id.tvTitleLiveBroadVideoInfo).text = mVideoBroad!!.title
            requireView().findViewById<TextView>(R.id.tvTimeLiveBroadVideoInfo).text = DateUtil.getLevelTwoTime(
                mVideoBroad!!.createTime)
            requireView().findViewById<TextView>(R.id.tvHeGuiLiveBroadVideoInfo).text = mVideoBroad?.certificateDesc
            // A null or blank certificate text removes the view from the layout with GONE, so it
            // leaves no gap.
            requireView().findViewById<TextView>(R.id.tvHeGuiLiveBroadVideoInfo).visibility = if (mVideoBroad?.certificateDesc.isNullOrBlank()) View.GONE else View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvContentTopLiveBroadVideoInfo).text = mVideoBroad!!.playRecommend

            // INVISIBLE, unlike GONE, keeps the picture's space in the layout. A view that is not
            // visible gets no touches, so the listener below does nothing for it.
            if (mVideoBroad!!.imgRecommend.isNullOrBlank()) {
                requireView().findViewById<ImageView>(R.id.ivPicLiveBroadVideoInfo).visibility = View.INVISIBLE
            } else{
                requireView().findViewById<ImageView>(R.id.ivPicLiveBroadVideoInfo).visibility = View.VISIBLE
                glidePicSource(mVideoBroad!!.imgRecommend, requireView().findViewById<ImageView>(R.id.ivPicLiveBroadVideoInfo))
            }

            requireView().findViewById<ImageView>(R.id.ivPicLiveBroadVideoInfo).setOnClickListener(this)
        }
    }
}
