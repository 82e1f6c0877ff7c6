package cn.ralrator.live.protocol.to

import android.os.Parcelable
import cn.ralrator.live.model.BannerList
import cn.ralrator.live.model.CollectionLiveRoom
import cn.ralrator.live.model.RealNameAnnouncement
import cn.ralrator.live.model.RedirectInfo
import cn.welravio.library.kline.bean.ResponseStatus
import kotlinx.android.parcel.Parcelize

/**
 * Server "me" page payload; every field is nullable and numeric flags arrive as strings, so the
 * helpers compare string literals and treat null or any unexpected value as false. Parcelize
 * writes all constructor properties, including the private needLogin, so the object survives being
 * passed through an Intent.
 */
@Parcelize
data class MyGoldLiveRoomScriptsCountResponse (
        var responseStatus: ResponseStatus?, // "responseStatus" : {} 请求返回结构，包括返回状态字段和提示信息，返回结构参考通用响应。
        var goldCount: String?, // "goldCount" : "200" 金币数量
        var liveRoomCollectionCount: String?, // "liveRoomCollectionCount" : 6 直播间收藏数量
        var scriptCount: String?, // "scriptCount" : 6 剧本收藏数量
        var countMyCoupon: String?, // "countMyCoupon" : "2"  优惠劵数量
        var jifen: String?, // "jifen" : "2" 积分
        var signAddress: String?, //联系地址
        var headImage: String?, //头像
        var hasRoom: String?,//是否拥有直播间：0:没有 1:有
        var isLive: String?,//直播间是否正在直播:0：否 1：是
        var roomId: String?,//	直播间房间号(没有直播间 返回sequenceId  有直播间 返回 liveRoomId)
        var sequenceId: String?,//主播用户标识
        var riskStatus: String?,//风险评测状态： 0：未评测，1：校验中，2：通过，3：不通过
        var riskDes: String?,//风险评测状态提示文案
        var certificiteStatus: String?,//实名绑卡状态: 0：未实名认证，1：校验中，2：通过，3：不通过，4：绑定银行卡，5：绑定微信，6：实名认证通过未绑定卡，7：实名认证通过已绑定卡
        var certificiteDes: String?, //实名绑卡状态提示文案
        var indexProductUrl: String?, //我的直播间弹框跳转url
        var liveRoomName: String?, //直播间name：赛道名称黑马说直播间
        var liveRoomIcon: String?, //直播间icon
        var liveRoomList: ArrayList<CollectionLiveRoom>?, //收藏直播间列表
        var bannerList: ArrayList<BannerList>?, //liveRoomBannerList
        var show: String?, //是否开启广告位 0:不开启 1:开启
        var imgUrl: String?, //广告推荐位图片地址
        var bussinessId: String?, //广告推荐位跳转id
        var redirectInfo: RedirectInfo?, //广告位跳转信息结构对象
        var nickName: String?,//主播昵称
        var realNameAnnouncement: RealNameAnnouncement?,//绑卡条件
        private var needLogin: String?//是否需要登录 1：需要
) : Parcelable {
     /**
      * 是否需要登录
      */
     val isNeedLogin: Boolean
          get() = "1" == needLogin

     /**
      * 实名认证通过
      */
     fun hasRealName(): Boolean = "2" == certificiteStatus

     /**
      * 风险评测通过
      */
     fun hasRiskDone(): Boolean = "2" == riskStatus

     /**
      * 是否是显示广告推荐位 1：是 0：不是
      */
     val showAd: Boolean
          get() = "1" == show

     // needLogin is private so callers read it only through isNeedLogin; this setter lets it be
     // overwritten, e.g. with "1" to force isNeedLogin true, or null to make it false.
     fun setNeedLogin(needLogin: String?) {
          this.needLogin = needLogin
     }
}
