/*
 * Holds one smart-tag enter message: a nullable date string and its text. It is Parcelable so
 * lists of it can travel inside SmartTagEnterResponse.
 */
package cn.ralrator.live.quotes.smartTag

import android.os.Parcel
import android.os.Parcelable

/**
 * <p>
 * 智能标签进入消息实体类
 * </p>
 *
 */
class SmartTagEnterModel : Parcelable {
    val dateStr: String?        //消息日期
    val stockMessage: String?   //消息内容

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Date is written before message, and the parcel constructor reads them in the same order,
        // so reordering only one side swaps the values.
        dest.writeString(dateStr)
        dest.writeString(stockMessage)
    }

    constructor(source: Parcel) : this(
            source.readString(),
            source.readString())

    constructor(dateStr: String?, stockMessage: String?) {
        this.dateStr = dateStr
        this.stockMessage = stockMessage
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmartTagEnterModel> = object : Parcelable.Creator<SmartTagEnterModel> {
            override fun createFromParcel(source: Parcel): SmartTagEnterModel = SmartTagEnterModel(source)
            override fun newArray(size: Int): Array<SmartTagEnterModel?> = arrayOfNulls(size)
        }
    }
}
