/*
 * Describes one product entry: seven text fields, a nested RedirectInfo, a list of Functions and a
 * button text, all nullable. writeToParcel and the secondary constructor walk these fields in the
 * same fixed order, and that shared order is what makes a Parcel round trip give back the same
 * values.
 */
package cn.ralrator.live.investment.response

import android.os.Parcel
import android.os.Parcelable

import cn.ralrator.live.model.RedirectInfo

import java.util.ArrayList

class ProductList(
    val productNameImage: String?,
    val productType: String?,
    val hasRight: String?,
    val rightDesc: String?,
    val remainDays: String?,
    val productIcon: String?,
    val functionDesc: String?,
    val redirectInfo: RedirectInfo?,
    val functions: ArrayList<Functions>?,
    val btnDesc: String?
): Parcelable {
    /**
     * The seven leading readString calls map to productNameImage through functionDesc purely by
     * position, and because all of them are Strings, a misordering still compiles and only shows
     * up as swapped values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(RedirectInfo::class.java.classLoader),
        parcel.createTypedArrayList(Functions),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productNameImage)
        parcel.writeString(productType)
        parcel.writeString(hasRight)
        parcel.writeString(rightDesc)
        parcel.writeString(remainDays)
        parcel.writeString(productIcon)
        parcel.writeString(functionDesc)
        // writeParcelable records the object's class along with its data, which is why the
        // matching read in the constructor passes RedirectInfo's class loader.
        parcel.writeParcelable(redirectInfo, flags)
        parcel.writeTypedList(functions)
        parcel.writeString(btnDesc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductList> {
        override fun createFromParcel(parcel: Parcel): ProductList {
            return ProductList(parcel)
        }

        override fun newArray(size: Int): Array<ProductList?> {
            return arrayOfNulls(size)
        }
    }
}
