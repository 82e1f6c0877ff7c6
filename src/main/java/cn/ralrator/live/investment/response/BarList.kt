/*
 * Carries four optional text values through an Android Parcel so the object can travel in an
 * Intent or Bundle, with the Parcel constructor reading the fields in the same order writeToParcel
 * writes them.
 */
package cn.ralrator.live.investment.response

import android.os.Parcel
import android.os.Parcelable

class BarList(
    val icon: String?,
    val title: String?,
    val type: String?,
    val tabIndex: String?
):Parcelable{
    /**
     * Reads back in write order, and a string written as null comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(tabIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BarList> {
        override fun createFromParcel(parcel: Parcel): BarList {
            return BarList(parcel)
        }

        override fun newArray(size: Int): Array<BarList?> {
            return arrayOfNulls(size)
        }
    }
}
