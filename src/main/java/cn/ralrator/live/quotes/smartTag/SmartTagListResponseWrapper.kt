/*
 * Wraps a possibly null SmartTagListResponse in its own Parcelable and keeps no other state.
 */
package cn.ralrator.live.quotes.smartTag

import android.os.Parcel
import android.os.Parcelable

/**
 * <p>
 * 智能标签列表响应实体类的包装类
 * </p>
 *
 */
class SmartTagListResponseWrapper : Parcelable {
    val response: SmartTagListResponse?

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null response is written as a null marker, so the read side gets null back.
        dest.writeParcelable(this.response, 0)
    }

    constructor(source: Parcel) : this(
            source.readParcelable<SmartTagListResponse>(SmartTagListResponse::class.java.classLoader))

    constructor(response: SmartTagListResponse?) {
        this.response = response
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmartTagListResponseWrapper> = object : Parcelable.Creator<SmartTagListResponseWrapper> {
            override fun createFromParcel(source: Parcel): SmartTagListResponseWrapper = SmartTagListResponseWrapper(source)
            override fun newArray(size: Int): Array<SmartTagListResponseWrapper?> = arrayOfNulls(size)
        }
    }
}
