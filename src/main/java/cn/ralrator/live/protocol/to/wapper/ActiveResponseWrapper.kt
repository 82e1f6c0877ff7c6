/*
 * Wraps an optional ActiveResponse in a Parcelable so it travels in a Parcel as a single value.
 * The no-argument constructor creates an empty wrapper, and CREATOR fills in response after
 * construction.
 */
package cn.ralrator.live.protocol.to.wapper

import android.os.Parcel
import android.os.Parcelable
import cn.ralrator.live.protocol.to.ActiveResponse

class ActiveResponseWrapper() : Parcelable {
    var response : ActiveResponse? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(response, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion object named CREATOR is exposed as the static CREATOR field that Android looks
     * up.
     */
    companion object CREATOR : Parcelable.Creator<ActiveResponseWrapper> {
        override fun createFromParcel(parcel: Parcel): ActiveResponseWrapper {
            val activeResponseWrapper = ActiveResponseWrapper()
            activeResponseWrapper.response =
                parcel.readParcelable(ActiveResponse::class.java.classLoader)
            return activeResponseWrapper
        }

        override fun newArray(size: Int): Array<ActiveResponseWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
