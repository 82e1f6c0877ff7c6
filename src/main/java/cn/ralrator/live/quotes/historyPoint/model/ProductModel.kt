/*
 * Groups one main ProductValue with a list of sub-index ProductValue entries for a Parcel, reusing
 * ProductValue's own parceling for each.
 */
package cn.ralrator.live.quotes.historyPoint.model

import android.os.Parcel
import android.os.Parcelable

class ProductModel(
    var main: ProductValue?, var subIndex: List<ProductValue>?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ProductValue::class.java.classLoader),
        parcel.createTypedArrayList(ProductValue.CREATOR)
    ) {
    }

    /**
     * main is written with its class name, so reading it needs a class loader, while the typed
     * list is rebuilt with ProductValue.CREATOR and comes back null if it was null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(main, flags)
        parcel.writeTypedList(subIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductModel> {
        override fun createFromParcel(parcel: Parcel): ProductModel {
            return ProductModel(parcel)
        }

        override fun newArray(size: Int): Array<ProductModel?> {
            return arrayOfNulls(size)
        }
    }

}
