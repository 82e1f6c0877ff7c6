/*
 * Carries a nullable native-order response through a Parcel, with the field readable only through
 * getResponse. The companion CREATOR calls the Parcel constructor, which reads back the one entry
 * writeToParcel stored.
 */
package cn.ralrator.live.protocol.to.wapper

import android.os.Parcel
import android.os.Parcelable

import cn.ralrator.live.protocol.to.NativeOrderResponse

class NativeOrderResponseWrapper(private val response: NativeOrderResponse?) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(NativeOrderResponse::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Passes the caller's flags on to the nested response, unlike the other wrappers, which
        // pass 0.
        parcel.writeParcelable(response,flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NativeOrderResponseWrapper> {
        override fun createFromParcel(parcel: Parcel): NativeOrderResponseWrapper {
            return NativeOrderResponseWrapper(
                parcel
            )
        }

        override fun newArray(size: Int): Array<NativeOrderResponseWrapper?> {
            return arrayOfNulls(size)
        }
    }

    fun getResponse(): NativeOrderResponse? {
        return response
    }

}
