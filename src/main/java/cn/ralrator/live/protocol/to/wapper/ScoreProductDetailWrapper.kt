/*
 * Makes a score product detail response parcelable for moving it between components. Each round
 * trip carries one entry: the response and its class name. CREATOR hands the Parcel to the
 * secondary constructor, which reads that entry with the response class's loader.
 */
package cn.ralrator.live.protocol.to.wapper

import android.os.Parcel
import android.os.Parcelable

import cn.ralrator.live.protocol.to.ScoreProductDetailResponse

import kotlin.jvm.JvmField

class ScoreProductDetailWrapper : Parcelable {
    var response: ScoreProductDetailResponse
    constructor(source: Parcel) : this(
        source.readParcelable<ScoreProductDetailResponse>(ScoreProductDetailResponse::class.java.classLoader)
    )

    constructor(response : ScoreProductDetailResponse){
        this.response = response
    }

    /**
     * Stores the response and its class name, in the form the Parcel constructor reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(response, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScoreProductDetailWrapper> = object : Parcelable.Creator<ScoreProductDetailWrapper> {
            override fun createFromParcel(source: Parcel): ScoreProductDetailWrapper {
                return ScoreProductDetailWrapper(source)
            }

            // The array's slots start as null, for the platform to fill when it unparcels arrays
            // of this type.
            override fun newArray(size: Int): Array<ScoreProductDetailWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
