/*
 * Wraps one nullable IndexKlineResponse in its own Parcelable. The response is written and read as
 * a single nested Parcelable using that class's loader, and CREATOR rebuilds the wrapper through
 * the Parcel constructor.
 */
package cn.ralrator.live.quotes.historyPoint

import android.os.Parcel
import android.os.Parcelable

class IndexKlineResponseWrapper(var response: IndexKlineResponse?) : Parcelable {
    constructor(source: Parcel) : this(source.readParcelable<IndexKlineResponse>(IndexKlineResponse::class.java.classLoader)) {}

    override fun describeContents(): Int { return 0 }

    /**
     * This write and the read in the Parcel constructor must stay paired as one nested Parcelable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(response, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IndexKlineResponseWrapper> = object : Parcelable.Creator<IndexKlineResponseWrapper> {
            override fun createFromParcel(source: Parcel): IndexKlineResponseWrapper {
                return IndexKlineResponseWrapper(source)
            }

            override fun newArray(size: Int): Array<IndexKlineResponseWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
