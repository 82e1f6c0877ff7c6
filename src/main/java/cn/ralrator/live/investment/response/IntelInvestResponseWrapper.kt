/*
 * Wraps a single nullable IntelInvestResponse so it can travel through a Parcel as one Parcelable,
 * stored with writeParcelable and rebuilt by the secondary constructor.
 */
package cn.ralrator.live.investment.response

import android.os.Parcel
import android.os.Parcelable

class IntelInvestResponseWrapper(
    val response: IntelInvestResponse ?
): Parcelable {
    /**
     * readParcelable needs a class loader to rebuild the nested object, and a null response
     * written by writeToParcel comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<IntelInvestResponse>(
            CapacityRadarResponse::class.java.classLoader
        )
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(response, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IntelInvestResponseWrapper> {
        override fun createFromParcel(parcel: Parcel): IntelInvestResponseWrapper {
            return IntelInvestResponseWrapper(parcel)
        }

        override fun newArray(size: Int): Array<IntelInvestResponseWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
