/*
 * Holds one stock listed inside a RadarChangeList entry: label, code, name and rise, all as
 * nullable strings. They are parceled as four strings in that order, and the constructor reads
 * them back in the same order.
 */
package cn.ralrator.live.investment.response

import android.os.Parcel
import android.os.Parcelable

class RadarStockList(
        val label: String?,
        val stockCode: String?,
        val stockName: String?,
        val stockRise: String?
) : Parcelable {
    /**
     * stockRise stays a String, so any number parsing or formatting is left to whoever reads it,
     * and a null value comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(stockCode)
        parcel.writeString(stockName)
        parcel.writeString(stockRise)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RadarStockList> {
        override fun createFromParcel(parcel: Parcel): RadarStockList {
            return RadarStockList(parcel)
        }

        override fun newArray(size: Int): Array<RadarStockList?> {
            return arrayOfNulls(size)
        }
    }
}
