/*
 * Holds one radar entry's name, rating and showType; writeToParcel and CREATOR must keep the same
 * field order, and Overview rebuilds its lists through this CREATOR.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

class RadarModel() : Parcelable {
    var name: String = ""
    var rating: String = ""
    var showType: String = ""

    companion object CREATOR : Parcelable.Creator<RadarModel> {
        override fun createFromParcel(parcel: Parcel): RadarModel {
            return RadarModel().apply {
                // A null string in the parcel throws NullPointerException rather than keeping the
                // empty default.
                name = parcel.readString()!!
                rating = parcel.readString()!!
                showType = parcel.readString()!!
            }
        }

        override fun newArray(size: Int): Array<RadarModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(rating)
        dest.writeString(showType)
    }

    override fun describeContents(): Int {
        return 0
    }
}
