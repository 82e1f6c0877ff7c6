/*
 * Wraps a possibly null IndexBaseInfoResponse so it can travel as one Parcelable. writeToParcel
 * writes the nested object, and the Parcel constructor, called by CREATOR, reads it back with that
 * class's loader.
 */
package cn.ralrator.live.quotes.historyPoint

import android.os.Parcel
import android.os.Parcelable

class IndexBaseInfoResponseWrapper(val response: IndexBaseInfoResponse?) : Parcelable {

    constructor(source: Parcel) : this(
        source.readParcelable<IndexBaseInfoResponse>(IndexBaseInfoResponse::class.java.classLoader)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null response is written as a null marker and comes back as null.
        dest.writeParcelable(response, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IndexBaseInfoResponseWrapper> = object : Parcelable.Creator<IndexBaseInfoResponseWrapper> {
            override fun createFromParcel(source: Parcel): IndexBaseInfoResponseWrapper {
                return IndexBaseInfoResponseWrapper(source)
            }

            override fun newArray(size: Int): Array<IndexBaseInfoResponseWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
