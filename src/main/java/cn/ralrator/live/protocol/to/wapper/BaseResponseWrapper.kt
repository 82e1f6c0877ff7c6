/*
 * Wraps an optional BaseStockResponse as a Parcelable. An empty wrapper is built first, and the
 * nested response is then read into it.
 */
package cn.ralrator.live.protocol.to.wapper

import android.os.Parcel
import android.os.Parcelable
import cn.ralrator.live.protocol.to.BaseStockResponse

class BaseResponseWrapper () : Parcelable {
    var response: BaseStockResponse? = null
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(response, flags)
    }
    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<BaseResponseWrapper> {
        override fun createFromParcel(parcel: Parcel): BaseResponseWrapper {
            val baseResponseWrapper = BaseResponseWrapper()
            // If response was null when written, it is read back as null.
            baseResponseWrapper.response = parcel.readParcelable(BaseStockResponse::class.java.classLoader)
            return baseResponseWrapper
        }
        override fun newArray(size: Int): Array<BaseResponseWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
