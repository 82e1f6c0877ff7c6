/*
 * Boxes a SelectStockResponse, which may be null, so it can travel as a single Parcelable.
 * writeToParcel and the constructor handle only that one nested value, and a null response is
 * written and read back as null.
 */
package cn.ralrator.live.quotes.selectStocks.model

import android.os.Parcel
import android.os.Parcelable

class SelectStockResponseWrapper(
    val response: SelectStockResponse?
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readParcelable<SelectStockResponse>(SelectStockResponse::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested object is written with flags 0, the same way the other models write their
        // nested Parcelables.
        dest.writeParcelable(response, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectStockResponseWrapper> = object : Parcelable.Creator<SelectStockResponseWrapper> {
            override fun createFromParcel(source: Parcel): SelectStockResponseWrapper {
                return SelectStockResponseWrapper(source)
            }

            override fun newArray(size: Int): Array<SelectStockResponseWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
