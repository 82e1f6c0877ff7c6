/*
 * Wraps one StockWarningResponse so it can be written to and rebuilt from a Parcel. The parcel
 * constructor and writeToParcel each handle the single nested parcelable, so they must stay in
 * step.
 */
package cn.ralrator.live.quotes.selectStocks.model

import android.os.Parcel
import android.os.Parcelable

class StockWarningResponseWrapper : Parcelable {
    val response: StockWarningResponse

    /**
     * The !! makes a parcel holding a null response throw instead of building a wrapper, which
     * keeps the non-null field type true.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<StockWarningResponse>(StockWarningResponse::class.java.classLoader)!!)

    constructor(response: StockWarningResponse) {
        this.response = response
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(response, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StockWarningResponseWrapper> = object : Parcelable.Creator<StockWarningResponseWrapper> {
            override fun createFromParcel(source: Parcel): StockWarningResponseWrapper = StockWarningResponseWrapper(source)
            override fun newArray(size: Int): Array<StockWarningResponseWrapper?> = arrayOfNulls(size)
        }
    }
}
