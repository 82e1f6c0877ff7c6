/*
 * Wraps a possibly null IndexStockInfoResponse in its own Parcelable. The response is written as
 * one nested parcelable, which the Parcel constructor reads back with that class's loader.
 */
package cn.ralrator.live.quotes.historyPoint

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class IndexStockInfoResponseWrapper(val response: IndexStockInfoResponse?):Parcelable {

    constructor(source: Parcel) : this(
            source.readParcelable<IndexStockInfoResponse>(IndexStockInfoResponse::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null response is written as null and reads back as null.
        dest.writeParcelable(response, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IndexStockInfoResponseWrapper> = object : Parcelable.Creator<IndexStockInfoResponseWrapper> {
            override fun createFromParcel(source: Parcel): IndexStockInfoResponseWrapper {
                return IndexStockInfoResponseWrapper(source)
            }

            override fun newArray(size: Int): Array<IndexStockInfoResponseWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }

}
