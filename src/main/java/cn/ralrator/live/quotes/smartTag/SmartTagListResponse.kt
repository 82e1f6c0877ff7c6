/*
 * Holds the smart-tag list reply: status, a selected-stock flag, a new-message flag, the tab list
 * and the message list. It is Parcelable so SmartTagListAsync can store it in a Bundle and
 * SmartTagListResponseWrapper can nest it. writeToParcel and the parcel constructor must handle
 * the five fields in the same order.
 */
package cn.ralrator.live.quotes.smartTag

import android.os.Parcel
import android.os.Parcelable

import cn.welravio.library.kline.bean.ResponseStatus

/**
 * <p>
 *  智能标签列表响应实体类
 * </p>
 *
 */
class SmartTagListResponse : Parcelable {
    val responseStatus: ResponseStatus?             //接口状态
    val existsMyStocks: Int                         //是否存在智能标签选中
    val haveNewMessage: String?                     //是否有新消息
    val optionNames: List<SmartTagTabModel>?        //智能标签Tab列表
    val stockMarticulars: List<SmartTagModel>?      //智能标签列表

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.responseStatus, 0)
        // Written as a plain int, so this field has no null state, unlike its neighbours.
        dest.writeInt(this.existsMyStocks)
        dest.writeString(this.haveNewMessage)
        // Null lists are written as a marker and come back from createTypedArrayList as null, not
        // as empty lists.
        dest.writeTypedList(this.optionNames)
        dest.writeTypedList(this.stockMarticulars)
    }

    /**
     * Reads status, int flag, string flag, tabs, then messages, matching the write order.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
            source.readInt(),
            source.readString(),
            source.createTypedArrayList(SmartTagTabModel.CREATOR),
            source.createTypedArrayList(SmartTagModel.CREATOR))

    constructor(responseStatus: ResponseStatus?, existsMyStocks: Int, haveNewMessage: String?,
                optionNames: List<SmartTagTabModel>?, stockMarticulars: List<SmartTagModel>?) {
        this.responseStatus = responseStatus
        this.existsMyStocks = existsMyStocks
        this.haveNewMessage = haveNewMessage
        this.optionNames = optionNames
        this.stockMarticulars = stockMarticulars
    }

    /**
     * True only when existsMyStocks is exactly 1; 0 or any other value gives false.
     */
    fun isExistSelectStock() = 1 == existsMyStocks

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmartTagListResponse> = object : Parcelable.Creator<SmartTagListResponse> {
            override fun createFromParcel(source: Parcel): SmartTagListResponse = SmartTagListResponse(source)
            override fun newArray(size: Int): Array<SmartTagListResponse?> = arrayOfNulls(size)
        }
    }
}
