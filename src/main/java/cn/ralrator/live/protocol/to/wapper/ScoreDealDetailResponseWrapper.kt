/*
 * Makes a nullable score deal detail response parcelable and exposes it read-only through
 * getResponse. CREATOR's createFromParcel calls the Parcel constructor, which hands whatever
 * readParcelable returns, null included, to the primary constructor.
 */
package cn.ralrator.live.protocol.to.wapper

import android.os.Parcel
import android.os.Parcelable

import cn.ralrator.live.protocol.to.ScoreDealDetailResponse

import kotlin.jvm.JvmField

class ScoreDealDetailResponseWrapper : Parcelable {
    private val response: ScoreDealDetailResponse?

    constructor(response: ScoreDealDetailResponse?) {
        this.response = response
    }

    constructor(source: Parcel) : this(
        source.readParcelable<ScoreDealDetailResponse>(ScoreDealDetailResponse::class.java.classLoader)
    )

    fun getResponse(): ScoreDealDetailResponse? {
        return this.response
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flags given to writeToParcel are not passed on, so the nested write always gets 0.
        dest.writeParcelable(response, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScoreDealDetailResponseWrapper> = object : Parcelable.Creator<ScoreDealDetailResponseWrapper> {
            override fun createFromParcel(source: Parcel): ScoreDealDetailResponseWrapper {
                return ScoreDealDetailResponseWrapper(source)
            }

            override fun newArray(size: Int): Array<ScoreDealDetailResponseWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }

}
