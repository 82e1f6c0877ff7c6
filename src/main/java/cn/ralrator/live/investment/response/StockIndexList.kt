/*
 * Represents one row of a stock table: eight nullable strings for price, date and pool data,
 * followed by a non-null isConcerned int. The strings and then the int are written and read in the
 * same fixed order.
 */
package cn.ralrator.live.investment.response

import android.os.Parcel
import android.os.Parcelable

/**
 * 标的表格
 */
class StockIndexList(
    val pxChgRatio: String?,
    val stockCode: String?,
    val stockName: String?,
    val tradeDate: String?,
    val price: String?,
    val dataType: String?,
    val poolName: String?,
    val poolType: String?,
    var isConcerned : Int
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pxChgRatio)
        parcel.writeString(stockCode)
        parcel.writeString(stockName)
        parcel.writeString(tradeDate)
        parcel.writeString(price)
        parcel.writeString(dataType)
        parcel.writeString(poolName)
        parcel.writeString(poolType)
        // isConcerned is a var and can change after construction; writeToParcel writes its current
        // value, so a change only reaches the copy if it happens before the object is parceled.
        parcel.writeInt(isConcerned)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StockIndexList> {
        override fun createFromParcel(parcel: Parcel): StockIndexList {
            return StockIndexList(parcel)
        }

        override fun newArray(size: Int): Array<StockIndexList?> {
            return arrayOfNulls(size)
        }
    }
}
