/*
 * Wraps a single nullable LiveBroadListResponse in its own Parcelable, writing and reading it as
 * one nested parcelable.
 */
package cn.ralrator.live.live.liveBroadcast

import android.os.Parcel
import android.os.Parcelable

class LiveBroadListResponseWrapper : Parcelable {
    val response: LiveBroadListResponse?

    constructor(response: LiveBroadListResponse?) {
        this.response = response
    }

    /**
     * writeParcelable records the class name, so reading back needs LiveBroadListResponse's class
     * loader to resolve it; a null response round-trips as null.
     */
    constructor(source: Parcel) : this(
        source.readParcelable<LiveBroadListResponse>(LiveBroadListResponse::class.java.classLoader)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(response, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveBroadListResponseWrapper> =
            object : Parcelable.Creator<LiveBroadListResponseWrapper> {
                override fun createFromParcel(source: Parcel): LiveBroadListResponseWrapper =
                    LiveBroadListResponseWrapper(source)

                override fun newArray(size: Int): Array<LiveBroadListResponseWrapper?> =
                    arrayOfNulls(size)
            }
    }
}
