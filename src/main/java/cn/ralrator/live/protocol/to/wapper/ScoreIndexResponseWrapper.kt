/*
 * Wraps a score index response for passing through a Parcel. The property is declared non-null and
 * mutable. The Parcel constructor feeds readParcelable's result straight into the primary
 * constructor.
 */
package cn.ralrator.live.protocol.to.wapper

import android.os.Parcel
import android.os.Parcelable

import cn.ralrator.live.protocol.to.ScoreIndexResponse

import kotlin.jvm.JvmField

class ScoreIndexResponseWrapper : Parcelable {
    var response: ScoreIndexResponse
    constructor(source: Parcel) : this(
        source.readParcelable<ScoreIndexResponse>(ScoreIndexResponse::class.java.classLoader)
    )
    constructor(response : ScoreIndexResponse){
        this.response = response
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the response's class name ahead of its contents, so the read in the Parcel
        // constructor can load that class.
        dest.writeParcelable(response, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScoreIndexResponseWrapper> = object : Parcelable.Creator<ScoreIndexResponseWrapper> {
            override fun createFromParcel(source: Parcel): ScoreIndexResponseWrapper {
                return ScoreIndexResponseWrapper(source)
            }

            override fun newArray(size: Int): Array<ScoreIndexResponseWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
