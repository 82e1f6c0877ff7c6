/*
 * Carries a product type and a has-right value, both nullable strings, through a Parcel, with
 * CREATOR rebuilding it through the Parcel constructor.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

class RightInfo(val productType:String?,
                val hasRight:String?) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * The write order must match the Parcel constructor's read order, productType then hasRight,
     * or the two values come back swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productType)
        parcel.writeString(hasRight)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RightInfo> {
        override fun createFromParcel(parcel: Parcel): RightInfo {
            return RightInfo(parcel)
        }

        override fun newArray(size: Int): Array<RightInfo?> {
            return arrayOfNulls(size)
        }
    }
}
