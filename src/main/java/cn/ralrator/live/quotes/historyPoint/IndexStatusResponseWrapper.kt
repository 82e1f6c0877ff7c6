/*
 * Wraps a single nullable IndexStatusResponse so it can travel as one Parcelable.
 */
package cn.ralrator.live.quotes.historyPoint

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

class IndexStatusResponseWrapper(
        val response: IndexStatusResponse?
) : Parcelable {
    /**
     * Reads with IndexStatusResponse's class loader so that its CREATOR companion resolves; a null
     * response comes back as null.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<IndexStatusResponse>(IndexStatusResponse::class.java.classLoader)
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
        val CREATOR: Parcelable.Creator<IndexStatusResponseWrapper> = object : Parcelable.Creator<IndexStatusResponseWrapper> {
            override fun createFromParcel(source: Parcel): IndexStatusResponseWrapper = IndexStatusResponseWrapper(source)
            override fun newArray(size: Int): Array<IndexStatusResponseWrapper?> = arrayOfNulls(size)
        }
    }

}
