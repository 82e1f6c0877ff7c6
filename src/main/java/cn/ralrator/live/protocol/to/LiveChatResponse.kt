/*
 * Holds one live chat reply (status, new chat items, ids of deleted chats, room and user flags,
 * and risk prompt texts) as a Parcelable so it can be passed in a Bundle or Intent.
 */
package cn.ralrator.live.protocol.to

import android.os.Parcelable
import cn.ralrator.live.model.ChatItem
import cn.welravio.library.kline.bean.ResponseStatus
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the Parcel code from the constructor properties, so a newly added property is
 * carried too, provided its type can be parcelled.
 */
@Parcelize
data class LiveChatResponse(var responseStatus: ResponseStatus?,
                            var chats: ArrayList<ChatItem>?,
                            var delChatIds: ArrayList<String>?,
                            var roomCollection: String?,//收藏状态如果是单聊房就返回1，否则返回0
                            var roomOpen: String?,
                            var userStatus: String?, //0:正常,1:禁言群主,2:禁言牛人,3:屏蔽发言用户
                            val isRoomOpen: Int?, //是否开启精彩程度，"0"--关闭，"1"--打开
                            val bottomNote: String?,//底部弹出全部文字
                            val isShowRiskPrompt: Int?,//"0"--不打开，"1"--打开，新用户进入直播间时需要打开相应的提示文本
                            val riskPromptTitle: String?,//新用户进入直播间的第一条消息（美观的卡片形式的样式）
                            val riskPromptContent: String?//新用户进入直播间的第二条消息
) : Parcelable {
    /**
     * Values for userStatus, kept as strings because that field is a String.
     */
    companion object {
        const val FORBID_NORMAL = "0"//正常
        const val FORBID_MASTER = "1"//禁言群主
        const val FORBID_COWBOY = "2"//禁言牛人
        const val FORBID_SHIELD = "3"//屏蔽发言用户
    }
}
