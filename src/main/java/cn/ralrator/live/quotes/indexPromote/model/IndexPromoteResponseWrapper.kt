/*
 * Wraps a single, possibly null, IndexPromoteResponse in a hand-written Parcelable so it travels
 * as one parcel value. The response is nested through its generated creator.
 */
package cn.ralrator.live.quotes.indexPromote.model

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

class IndexPromoteResponseWrapper(val response: IndexPromoteResponse?) : Parcelable {
    /**
     * The response class's loader lets the parcel find its generated CREATOR when unparceling; a
     * null written by writeParcelable reads back as null.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<IndexPromoteResponse>(IndexPromoteResponse::class.java.classLoader)) {

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(response, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IndexPromoteResponseWrapper> = object : Parcelable.Creator<IndexPromoteResponseWrapper> {
            override fun createFromParcel(source: Parcel): IndexPromoteResponseWrapper {
                return IndexPromoteResponseWrapper(source)
            }

            override fun newArray(size: Int): Array<IndexPromoteResponseWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }


}
