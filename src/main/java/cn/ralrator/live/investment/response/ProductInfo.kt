/*
 * Carries a title, a list of IndexProducts and a tabIndex string across a Parcel, writing them in
 * that order and reading them back in the same order in the secondary constructor.
 */
package cn.ralrator.live.investment.response

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

/**
 * 产品列表
 *
 */
class ProductInfo(
    val title: String?,
    val indexProducts: ArrayList<IndexProducts>?,
    val tabIndex: String?
): Parcelable {
    /**
     * tabIndex is read after the list, so any field added between them must be written at the same
     * position in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(IndexProducts),
        parcel.readString()
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeTypedList(indexProducts)
        parcel.writeString(tabIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductInfo> {
        override fun createFromParcel(parcel: Parcel): ProductInfo {
            return ProductInfo(parcel)
        }

        override fun newArray(size: Int): Array<ProductInfo?> {
            return arrayOfNulls(size)
        }
    }
}
