/*
 * Groups four strings, an optional RedirectInfo, an optional list of StockIndexList entries and a
 * product type into a Parcelable. The Parcel constructor reads them in exactly the order
 * writeToParcel writes them.
 */
package cn.ralrator.live.investment.response

import android.os.Parcel
import android.os.Parcelable
import cn.ralrator.live.model.RedirectInfo

class IndexProducts(
    val label: String?,
    val title: String?,
    val desc:String?,
    val pictureUrl: String?,
    val redirectInfo: RedirectInfo?,
    val stockList: java.util.ArrayList<StockIndexList>?,
    val productType: String?
):Parcelable {
    /**
     * redirectInfo is nullable here, so a redirect written as null reads back as null with no
     * assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(RedirectInfo::class.java.classLoader),
        parcel.createTypedArrayList(StockIndexList.CREATOR),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(pictureUrl)
        parcel.writeParcelable(redirectInfo, flags)
        // A null stockList is written as a -1 length and rebuilt as null, not as an empty list.
        parcel.writeTypedList(stockList)
        parcel.writeString(productType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IndexProducts> {
        override fun createFromParcel(parcel: Parcel): IndexProducts {
            return IndexProducts(parcel)
        }

        override fun newArray(size: Int): Array<IndexProducts?> {
            return arrayOfNulls(size)
        }
    }
}
