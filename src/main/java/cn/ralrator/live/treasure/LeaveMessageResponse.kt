/*
 * Holds leave messages with databank, room and order details. @Parcelize generates the Parcel code
 * from the constructor properties.
 */
package cn.ralrator.live.treasure

import android.os.Parcelable

import cn.ralrator.live.model.LeaveMessageModel
import cn.welravio.library.kline.bean.ResponseStatus

import kotlinx.android.parcel.Parcelize

@Parcelize
data class LeaveMessageResponse(
    var responseStatus: ResponseStatus?,
    var databankId:String?,
    var messageList :ArrayList<LeaveMessageModel>?,
    var orderId:String,
    var orderLoadStatus: String?,
    var roomId:String?,
    var orderState: String?
) : Parcelable{

    //是否还有更多数据
    fun isHasMoreData():Boolean{
        // Only the exact string "1" counts. Null or any other value gives false.
        return "1".equals(orderState)
    }
}
