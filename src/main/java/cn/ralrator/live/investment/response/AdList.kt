/*
 * Parcelable ad entry holding an image URL, a business id and redirect info, so it can be passed
 * inside Bundles.
 */
package cn.ralrator.live.investment.response

import android.os.Parcel
import android.os.Parcelable

import cn.ralrator.live.model.RedirectInfo

class AdList(val adImageUrl: String?, val businessId: String?, val redirectInfo: RedirectInfo?) : Parcelable {
    /**
     * Fields are read in the exact order writeToParcel writes them, so changing either order
     * corrupts the fields that follow.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(RedirectInfo::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adImageUrl)
        parcel.writeString(businessId)
        parcel.writeParcelable(redirectInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdList> {
        override fun createFromParcel(parcel: Parcel): AdList {
            return AdList(parcel)
        }

        override fun newArray(size: Int): Array<AdList?> {
            return arrayOfNulls(size)
        }
    }
}
