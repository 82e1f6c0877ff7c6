/*
 * Wraps one non-null IndexProductScrollResponse in a hand-written Parcelable, writing it as a
 * nested parcelable and reading it back with that class's loader.
 */
package cn.ralrator.live.quotes.indexProductNotice

import android.os.Parcel
import android.os.Parcelable

class IndexProductScrollWrapper(
    val response: IndexProductScrollResponse
) : Parcelable {
    /**
     * The !! throws if the parcel held null, so every wrapper carries a response.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<IndexProductScrollResponse>(IndexProductScrollResponse::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flags 0 pass no write options to the nested object.
        parcel.writeParcelable(response, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IndexProductScrollWrapper> {
            override fun createFromParcel(parcel: Parcel): IndexProductScrollWrapper {
                return IndexProductScrollWrapper(parcel)
            }

            override fun newArray(size: Int): Array<IndexProductScrollWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
