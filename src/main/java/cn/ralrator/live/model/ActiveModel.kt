/*
 * Holds one stock's activity snapshot and moves it across Android Parcels: name, code, a new-stock
 * flag, an update date, an Overview, and five ActiveItemModel sections. writeToParcel and
 * CREATOR.createFromParcel must handle fields in exactly the same order, because a Parcel is read
 * back by position. stockCode goes before stockName there, even though the fields are declared the
 * other way round.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

class ActiveModel : Parcelable {
    var hasRight: Int = 0
    var stockName: String = ""
    var stockCode: String = ""
    var isNewStock: Boolean = false
    var updateDate: String = ""
    var overview: Overview? = null
    var activity: ActiveItemModel? = null
    var earn: ActiveItemModel? = null
    var trade: ActiveItemModel? = null
    var riseStopGene: ActiveItemModel? = null
    var hot: ActiveItemModel? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(hasRight)
        parcel.writeString(stockCode)
        parcel.writeString(stockName)
        // The flag travels as one byte, 1 or 0, and any non-zero byte reads back as true.
        parcel.writeByte(if (isNewStock) 1 else 0)
        parcel.writeString(updateDate)
        parcel.writeParcelable(overview, flags)
        parcel.writeParcelable(activity, flags)
        parcel.writeParcelable(earn, flags)
        parcel.writeParcelable(trade, flags)
        parcel.writeParcelable(riseStopGene, flags)
        parcel.writeParcelable(hot, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActiveModel> {
        override fun createFromParcel(parcel: Parcel): ActiveModel {
            return ActiveModel().apply {
                hasRight = parcel.readInt()
                // A null string read back falls back to an empty string, so the non-null fields
                // stay non-null.
                stockCode = parcel.readString() ?: ""
                stockName = parcel.readString() ?: ""
                isNewStock = parcel.readByte() != 0.toByte()
                updateDate = parcel.readString() ?: ""
                // Each nested section may be null, and readParcelable needs that class's loader to
                // rebuild it.
                overview = parcel.readParcelable(Overview::class.java.classLoader)
                activity = parcel.readParcelable(ActiveItemModel::class.java.classLoader)
                earn = parcel.readParcelable(ActiveItemModel::class.java.classLoader)
                trade = parcel.readParcelable(ActiveItemModel::class.java.classLoader)
                riseStopGene = parcel.readParcelable(ActiveItemModel::class.java.classLoader)
                hot = parcel.readParcelable(ActiveItemModel::class.java.classLoader)
            }

        }

        override fun newArray(size: Int): Array<ActiveModel?> {
            return arrayOfNulls(size)
        }
    }
}
