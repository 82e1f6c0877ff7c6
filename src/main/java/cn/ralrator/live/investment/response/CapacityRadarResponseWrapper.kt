/*
 * Wraps one possibly null CapacityRadarResponse so it can pass through a Parcel as a single
 * object. The response is written with its class name and rebuilt through its own CREATOR.
 */
package cn.ralrator.live.investment.response

import android.os.Parcel
import android.os.Parcelable

class CapacityRadarResponseWrapper(
    val response: CapacityRadarResponse?,
) : Parcelable {
    /**
     * A null response written by writeParcelable reads back as null here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(CapacityRadarResponse::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(response, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CapacityRadarResponseWrapper> {
        override fun createFromParcel(parcel: Parcel): CapacityRadarResponseWrapper {
            return CapacityRadarResponseWrapper(parcel)
        }

        override fun newArray(size: Int): Array<CapacityRadarResponseWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
