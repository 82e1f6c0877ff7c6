/*
 * Wraps one ActiveResponse as a Parcelable; CREATOR builds an empty wrapper and fills response
 * from the parcel, mirroring the single writeParcelable in writeToParcel.
 */
package cn.ralrator.live.responsewrapper

import android.os.Parcel
import android.os.Parcelable

import cn.ralrator.live.protocol.to.ActiveResponse

class ActiveResponseWrapper : Parcelable {

    // 响应对象
    var response: ActiveResponse? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(response, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the companion object itself is named CREATOR, it is exposed as the static CREATOR
     * field the Parcelable framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<ActiveResponseWrapper> {
        override fun createFromParcel(parcel: Parcel): ActiveResponseWrapper {
            return ActiveResponseWrapper().apply {
                response = parcel.readParcelable(ActiveResponse::class.java.classLoader)
            }
        }

        override fun newArray(size: Int): Array<ActiveResponseWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
