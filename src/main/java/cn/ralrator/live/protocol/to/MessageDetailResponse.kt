/*
 * Holds one message-detail reply as a Parcelable so it can pass between Android components; every
 * field is nullable, so readers must handle absent values.
 */
package cn.ralrator.live.protocol.to

import android.os.Parcelable
import cn.ralrator.live.model.MessageDetailItem
import cn.ralrator.live.model.NativeClassModel
import cn.welravio.library.kline.bean.ResponseStatus
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MessageDetailResponse(
    var responseStatus: ResponseStatus?,
    var messages: ArrayList<MessageDetailItem>?,
    var conversationId: String?,
    var status: String?,
    var advertising: String?,
    var roomId: String?,//所在的聊天室Id
    var conversationPerson: String?,
    var isFollower: String?,//是否已关注
    val isHideBottom: Int?,
    val bottomNote: String?,
    var destMap:HashMap<String,NativeClassModel>?) : Parcelable
