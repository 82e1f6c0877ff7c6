/*
 * Holds a redirect target, a raw isShow flag and a description, exposes the flag as a Boolean, and
 * passes the three values through a Parcel in the order redirectInfo, isShow, desc, which the
 * Parcel constructor reads back.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

class RealNameAnnouncement(
    val redirectInfo: RedirectInfo?,
    val isShow: String?,
    val desc: String?
) : Parcelable {
    /**
     * True only when isShow is exactly "1"; null, "0" or " 1" with a space all give false.
     */
    val show: Boolean
        get() = "1" == isShow

    constructor(parcel: Parcel) : this(
        parcel.readParcelable<RedirectInfo?>(RedirectInfo::class.java.classLoader),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(redirectInfo, flags)
        parcel.writeString(isShow)
        parcel.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RealNameAnnouncement> {
        override fun createFromParcel(parcel: Parcel): RealNameAnnouncement {
            return RealNameAnnouncement(parcel)
        }

        override fun newArray(size: Int): Array<RealNameAnnouncement?> {
            return arrayOfNulls(size)
        }
    }

}
