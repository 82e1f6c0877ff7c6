/*
 * Wraps a possibly null StockSafeLineResponse in its own Parcelable. The response is written as
 * one nested parcelable, which the Parcel constructor reads back with that class's loader.
 */
package cn.ralrator.live.quotes.historyPoint

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class StockSafeLineResponseWrapper(val response: StockSafeLineResponse?):Parcelable {

    constructor(source: Parcel) : this(
            source.readParcelable<StockSafeLineResponse>(StockSafeLineResponse::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null response is written as null and restored as null.
        dest.writeParcelable(response, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StockSafeLineResponseWrapper> = object : Parcelable.Creator<StockSafeLineResponseWrapper> {
            override fun createFromParcel(source: Parcel): StockSafeLineResponseWrapper {
                return StockSafeLineResponseWrapper(source)
            }

            override fun newArray(size: Int): Array<StockSafeLineResponseWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }

}
