/*
 * Holds a list of strings and five string values and moves them through a Parcel. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package cn.ralrator.live.investment.response

import android.os.Parcel
import android.os.Parcelable

class ExpInfo(
    val stockMinLine: java.util.ArrayList<String>?,
    val highLimitPx: String?,
    val lowLimitPx: String?,
    val open: String?,
    val preClose: String?,
    val serverTime: String?,
) : Parcelable {
    /**
     * createStringArrayList pairs with writeStringList, so a null list reads back as null and an
     * empty list reads back as an empty ArrayList, and callers must handle both.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(stockMinLine)
        parcel.writeString(highLimitPx)
        parcel.writeString(lowLimitPx)
        parcel.writeString(open)
        parcel.writeString(preClose)
        parcel.writeString(serverTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExpInfo> {
        override fun createFromParcel(parcel: Parcel): ExpInfo {
            return ExpInfo(parcel)
        }

        override fun newArray(size: Int): Array<ExpInfo?> {
            return arrayOfNulls(size)
        }
    }

}
