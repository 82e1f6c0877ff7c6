/*
 * Describes one entry with four optional strings and a required RedirectInfo, parcelled in a fixed
 * order shared by writeToParcel and the Parcel constructor.
 */
package cn.ralrator.live.investment.response

import android.os.Parcel
import android.os.Parcelable
import cn.ralrator.live.model.RedirectInfo

class Functions(
    val functionName: String?,
    val icon: String?,
    val isTry: String?,
    val label: String?,
    val redirectInfo: RedirectInfo
    ):Parcelable{
    /**
     * redirectInfo is non-null, so writeToParcel always writes a RedirectInfo, and the not-null
     * assertion on the last read holds as long as both sides keep the same field order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable<RedirectInfo>(RedirectInfo::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(functionName)
        parcel.writeString(icon)
        parcel.writeString(isTry)
        parcel.writeString(label)
        parcel.writeParcelable(redirectInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Functions> {
        override fun createFromParcel(parcel: Parcel): Functions {
            return Functions(parcel)
        }

        override fun newArray(size: Int): Array<Functions?> {
            return arrayOfNulls(size)
        }
    }
}
