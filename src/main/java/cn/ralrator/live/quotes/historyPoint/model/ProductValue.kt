/*
 * Holds a type code and its name and parcels both as strings; ProductModel embeds it as its main
 * entry and in its sub-index list.
 */
package cn.ralrator.live.quotes.historyPoint.model

import android.os.Parcel
import android.os.Parcelable

class ProductValue(
    var type: String, var typeName: String
) : Parcelable {

    /**
     * Both strings are unwrapped with !!, so reading throws if either one was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(typeName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductValue> {
        override fun createFromParcel(parcel: Parcel): ProductValue {
            return ProductValue(parcel)
        }

        override fun newArray(size: Int): Array<ProductValue?> {
            return arrayOfNulls(size)
        }
    }

}
