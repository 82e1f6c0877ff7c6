/*
 * Wraps a single nullable IndexSearchResponse so it can travel as one Parcelable, written and read
 * back as a nested Parcelable.
 */
package cn.ralrator.live.quotes.historyPoint

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

class IndexSearchResponseWrapper(
        val response: IndexSearchResponse?
) : Parcelable {
    /**
     * Reads with IndexSearchResponse's class loader so that its CREATOR can be found; a null
     * response comes back as null.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<IndexSearchResponse>(IndexSearchResponse::class.java.classLoader)
    )

    /**
     * Writes only the nested response with flag 0, so the Parcel holds nothing else to read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(response, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IndexSearchResponseWrapper> = object : Parcelable.Creator<IndexSearchResponseWrapper> {
            override fun createFromParcel(source: Parcel): IndexSearchResponseWrapper = IndexSearchResponseWrapper(source)
            override fun newArray(size: Int): Array<IndexSearchResponseWrapper?> = arrayOfNulls(size)
        }
    }

}
