/*
 * Lets a possibly null IndexProductPoolResponse travel inside an Android Parcel; CREATOR rebuilds
 * the wrapper through the Parcel constructor, which reads the single field back with that class's
 * loader.
 */
package cn.ralrator.live.quotes.bandKing.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class BandKingPoolResponseWrapper(val response: IndexProductPoolResponse?) :
        Parcelable {
    constructor(source: Parcel) : this(
            source.readParcelable<IndexProductPoolResponse>(IndexProductPoolResponse::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null response is written as a null marker, so reading it back gives null again.
        dest.writeParcelable(response, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BandKingPoolResponseWrapper> = object : Parcelable.Creator<BandKingPoolResponseWrapper> {
            override fun createFromParcel(source: Parcel): BandKingPoolResponseWrapper = BandKingPoolResponseWrapper(source)
            override fun newArray(size: Int): Array<BandKingPoolResponseWrapper?> = arrayOfNulls(size)
        }
    }
}
