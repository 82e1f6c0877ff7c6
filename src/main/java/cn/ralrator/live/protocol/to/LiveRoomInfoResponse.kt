/*
 * Carries the details of one live room as a Parcelable value, so it can be passed between Android
 * components. Most fields are nullable strings holding raw flags and texts; a few are nested
 * models, lists or integers. The computed properties turn string flags into booleans. They are
 * re-evaluated on every read, so changing a var field such as livePlayerOpen needs no extra
 * refresh.
 */
package cn.ralrator.live.protocol.to

import android.os.Parcelable
import cn.ralrator.live.model.LiveNoticeModel
import cn.ralrator.live.model.LiveTabModel
import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.model.RoomSupport
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveRoomInfoResponse(val responseStatus: ResponseStatus?,
                                val roomSupport: RoomSupport?,
                                val sequenceId: String?,
                                val roomOpen: String?,
                                val liveRoomUrl: String?,
                                val personnalIntroduction: String?,
                                val liveTag: String?,
                                //关注状态，1 关注
                                val roomCollection: String?,
                                val headImg: String?,
                                val master: String?,
                                val liveIntroduceBref: String?,
                                val giftAddress: String?,
                                val liveNotice: ArrayList<LiveNoticeModel>?,
                                //直播间活动头图
                                val liveActivityImgUrl: String?,
                                //直播间活动小图
                                val liveActivityUrl: String?,
                                //直播间活动资源ID（接口跳转识别Id）
                                val liveActivityResourceId: String?,
                                //直播间活动
                                val liveActivity: LiveNoticeModel?,
                                val level: String?,
                                val userInfoStatus: String?,
                                val productType: String?,
                                val followCount: String?,
                                //视频账户直播开关
                                var livePlayerOpen: String?,
                                //视频账号直播链接
                                var livePlayerUrl: String?,
                                //视频id号
                                var videoId: String?,
                                //视频回放
                                var bIndex: String?,
                                val tabBar: ArrayList<LiveTabModel>?,
                                val riskManageControl: String?,
                                val isFirstIn : String?,
                                val welcomeTitle : String?,
                                val welcomeContent : String?,
                                //视频停留时间
                                val staySeconds : String?,
                                //视频停留标题
                                val stayTitle : String?,
                                //视频停留内容
                                val stayContent : String?,
                                //直播间房间提示状态
                                val showRiskHint: Int?,
                                //风险提示标题
                                val riskPromptTitle: String?,
                                //风险提示内容
                                val riskPromptContent: String?,
                                    //房间类型
                                val roomType: Int?): Parcelable {

    //是否开播：只有 "0" 表示未开播
    val isRoomOpen: Boolean
        get() = roomOpen == null || "0" != roomOpen.trim()

    //是否关注直播间
    val isLiveConcerned: Boolean
        get() = roomCollection == "1"

    // This is true only when riskManageControl is exactly "1". Unlike roomOpen, the value is not
    // trimmed, so "1 " gives false. A null value also gives false, because "1".equals(null)
    // returns false without throwing.
    val isShowGift: Boolean
        get() = "1".equals(riskManageControl)
}
