/*
 * Holds the smart-tag enter reply: a ResponseStatus, a new-message flag string and a list of
 * SmartTagEnterModel messages. It is Parcelable so SmartTagEnterAsync can store it in a Bundle and
 * SmartTagEnterResponseWrapper can nest it.
 */
package cn.ralrator.live.quotes.smartTag

import android.os.Parcel
import android.os.Parcelable

import cn.welravio.library.kline.bean.ResponseStatus

/**
 * <p>
 *  智能标签进入响应实体类
 * </p>
 *
 */
class SmartTagEnterResponse : Parcelable {
    val responseStatus: ResponseStatus?        //接口状态
    val hasNewMessage: String?                  //是否有新消息
    val stockMarticulars: List<SmartTagEnterModel>?   //消息对象列表

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.responseStatus, 0)
        dest.writeString(this.hasNewMessage)
        // A null list is written as a marker, and createTypedArrayList turns that marker back into
        // null rather than an empty list.
        dest.writeTypedList(this.stockMarticulars)
    }

    /**
     * Reads status, flag and list in the exact order writeToParcel writes them.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
            source.readString(),
            source.createTypedArrayList(SmartTagEnterModel.CREATOR))

    constructor(responseStatus: ResponseStatus?, hasNewMessage: String?, stockMarticulars: List<SmartTagEnterModel>?) {
        this.responseStatus = responseStatus
        this.hasNewMessage = hasNewMessage
        this.stockMarticulars = stockMarticulars
    }

    /**
     * True only for exactly "1"; null, "0" or any other text gives false.
     */
    fun isHasNewMessage() = "1" == hasNewMessage

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmartTagEnterResponse> = object : Parcelable.Creator<SmartTagEnterResponse> {
            override fun createFromParcel(source: Parcel): SmartTagEnterResponse = SmartTagEnterResponse(source)
            override fun newArray(size: Int): Array<SmartTagEnterResponse?> = arrayOfNulls(size)
        }
    }
}
