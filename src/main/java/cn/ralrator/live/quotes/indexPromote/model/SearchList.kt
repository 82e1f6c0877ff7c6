/*
 * Parcelable pair of product name and type for one search entry, read back in the same order
 * writeToParcel writes them.
 */
package cn.ralrator.live.quotes.indexPromote.model

import android.os.Parcel
import android.os.Parcelable

class SearchList(
    val productName: String?,
    val productType: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productName)
        parcel.writeString(productType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Android
     * framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<SearchList> {
        override fun createFromParcel(parcel: Parcel): SearchList {
            return SearchList(parcel)
        }

        override fun newArray(size: Int): Array<SearchList?> {
            return arrayOfNulls(size)
        }
    }
}
