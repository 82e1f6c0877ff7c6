/*
 * Wraps a nullable history-video response so it can travel in a Parcel, for example inside an
 * Intent or Bundle. The Parcel constructor and writeToParcel mirror each other: one parcelable
 * entry with its class name, and a null response comes back as null.
 */
package cn.ralrator.live.protocol.to.wapper

import android.os.Parcel
import android.os.Parcelable

import cn.ralrator.live.protocol.to.FindHistoryVideoResponse

import kotlin.jvm.JvmField

class FindHistoryVideoResponseWrapper : Parcelable {
    var response: FindHistoryVideoResponse? = null
    /**
     * Reads the single entry writeToParcel stored, using the response class's loader to resolve
     * the class name found in the parcel.
     */
    constructor(source: Parcel) : this(
        source.readParcelable<FindHistoryVideoResponse>(FindHistoryVideoResponse::class.java.classLoader)
    )
    constructor(response : FindHistoryVideoResponse?){
        this.response = response
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(response, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FindHistoryVideoResponseWrapper> = object :
            Parcelable.Creator<FindHistoryVideoResponseWrapper> {
            override fun createFromParcel(source: Parcel): FindHistoryVideoResponseWrapper {
                return FindHistoryVideoResponseWrapper(source)
            }

            override fun newArray(size: Int): Array<FindHistoryVideoResponseWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
