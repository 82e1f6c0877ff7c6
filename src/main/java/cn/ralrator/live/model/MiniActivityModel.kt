/*
 * Carries an image URL, a bussinessId and an optional RedirectInfo through a Parcel; the Parcel
 * constructor reads the three values back in the order writeToParcel writes them, so both sides
 * must be reordered together.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

class MiniActivityModel(
    val imgUrl: String?,
    val bussinessId: String?,
    val redirectInfo: RedirectInfo?
) : Parcelable {
    /**
     * Passes RedirectInfo's class loader so the nested parcelable can be rebuilt; a null
     * redirectInfo written by writeParcelable reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable<RedirectInfo>(RedirectInfo::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imgUrl)
        parcel.writeString(bussinessId)
        parcel.writeParcelable(redirectInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MiniActivityModel> {
        override fun createFromParcel(parcel: Parcel): MiniActivityModel {
            return MiniActivityModel(parcel)
        }

        override fun newArray(size: Int): Array<MiniActivityModel?> {
            return arrayOfNulls(size)
        }
    }

}
