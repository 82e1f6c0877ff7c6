/*
 * Holds one trading-calendar day (year, month, day, closing change percent, and highlight and
 * calendar flags) and carries it across Android Parcels. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, so a change to one needs the same
 * change to the other.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 交易日历相关实体
 */
class TradeModel : Parcelable {
    //日历年份
    var year: String = ""
    //日历月份
    var month: String = ""
    //日历日
    var day: String = ""
    //收盘价涨跌
    var pxChgPct: String = ""
    //是否高亮显示，默认不高亮渲染
    var highlight: Boolean = false
    //是否显示日历，默认不显示
    var showCalendar = false

    companion object CREATOR : Parcelable.Creator<TradeModel> {
        override fun createFromParcel(parcel: Parcel): TradeModel {
            return TradeModel().apply {
                year = parcel.readString()
                month = parcel.readString()
                // Booleans travel as one byte: they are written as 1 or 0, and any nonzero byte
                // reads back as true.
                showCalendar = parcel.readByte() != 0.toByte()
                day = parcel.readString()
                pxChgPct = parcel.readString()
                highlight = parcel.readByte() != 0.toByte()
            }
        }

        override fun newArray(size: Int): Array<TradeModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is year, month, showCalendar, day, pxChgPct, highlight, matching
     * createFromParcel exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(year)
        parcel.writeString(month)
        parcel.writeByte(if (showCalendar) 1 else 0)
        parcel.writeString(day)
        parcel.writeString(pxChgPct)
        parcel.writeByte(if (highlight) 1 else 0)
    }

}
