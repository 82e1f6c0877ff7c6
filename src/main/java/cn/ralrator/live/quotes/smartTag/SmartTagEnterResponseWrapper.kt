/*
 * Wraps a possibly null SmartTagEnterResponse in its own Parcelable and passes it through
 * writeParcelable and readParcelable with no other state.
 */
package cn.ralrator.live.quotes.smartTag

import android.os.Parcel
import android.os.Parcelable

/**
 * <p>
 * 智能标签进入响应实体类的包装类
 * </p>
 *
 */
class SmartTagEnterResponseWrapper : Parcelable {
    val response: SmartTagEnterResponse?

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable writes a null marker when response is null, so the read side gets null
        // back instead of failing.
        dest.writeParcelable(this.response, 0)
    }

    constructor(source: Parcel) : this(
            source.readParcelable<SmartTagEnterResponse>(SmartTagEnterResponse::class.java.classLoader))

    constructor(response: SmartTagEnterResponse?) {
        this.response = response
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmartTagEnterResponseWrapper> = object : Parcelable.Creator<SmartTagEnterResponseWrapper> {
            override fun createFromParcel(source: Parcel): SmartTagEnterResponseWrapper = SmartTagEnterResponseWrapper(source)
            override fun newArray(size: Int): Array<SmartTagEnterResponseWrapper?> = arrayOfNulls(size)
        }
    }
}
