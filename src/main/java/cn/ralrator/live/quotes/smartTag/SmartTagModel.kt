/*
 * Holds one smart-tag record as nine nullable strings and makes it Parcelable so it can pass
 * between Android components. writeToParcel writes the fields in declaration order, and the Parcel
 * constructor reads them back in that same order. Adding, removing or reordering a field means
 * changing both sides together.
 */
package cn.ralrator.live.quotes.smartTag

import android.os.Parcel
import android.os.Parcelable

class SmartTagModel(val id: String?, val optionType: String?, val productType: String?, val stockCode: String?, val stockName: String?,val dateStr: String?, val profitValue: String?, val stockStatus: String?, val stockMessage: String?): Parcelable{

    /**
     * These codes are compared against optionType. They are strings, so checks must use string
     * equality with these values.
     */
    companion object {
        /**
         * 1 异动
         */
        const val TYPE_OPTION_CHANGE = "1"

        /**
         * 2 指数
         */
        const val TYPE_OPTION_INDEX = "2"

        /**
         * 3 新闻
         */
        const val TYPE_OPTION_NEWS = "3"

        /**
         * 4 事件
         */
        const val TYPE_OPTION_EVENT = "4"

        /**
         * 5 公告
         */
        const val TYPE_OPTION_NOTICE = "5"

        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks
         * up by that exact name.
         */
        @JvmField
        val CREATOR : Parcelable.Creator<SmartTagModel> = object : Parcelable.Creator<SmartTagModel>{
            override fun createFromParcel(source: Parcel): SmartTagModel {
                return SmartTagModel(source)
            }

            override fun newArray(size: Int): Array<SmartTagModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the nine strings by position, and a field written as null comes back as null.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(optionType)
        dest.writeString(productType)
        dest.writeString(stockCode)
        dest.writeString(stockName)
        dest.writeString(dateStr)
        dest.writeString(profitValue)
        dest.writeString(stockStatus)
        dest.writeString(stockMessage)
    }


}
