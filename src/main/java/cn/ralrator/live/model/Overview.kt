/*
 * Holds a stock's name, code, rankings, activity count and two RadarModel lists, and moves them
 * through a Parcel: writeToParcel writes five strings and then both lists, and
 * CREATOR.createFromParcel reads them in that exact order, rebuilding each list item with
 * RadarModel.CREATOR.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

class Overview() : Parcelable {
    var stockName: String = ""
    var stockCode: String = ""
    var totalRank: String = ""
    var rank: String = ""
    var activityNum: String = ""
    var radarList: ArrayList<RadarModel>? = null
    var showList: ArrayList<RadarModel>? = null

    companion object CREATOR : Parcelable.Creator<Overview> {
        override fun createFromParcel(parcel: Parcel): Overview {
            return Overview().apply {
                // The string fields are non-null, so writeToParcel never writes null for them, but
                // a null read here throws NullPointerException.
                stockName = parcel.readString()!!
                stockCode = parcel.readString()!!
                totalRank = parcel.readString()!!
                rank = parcel.readString()!!
                activityNum = parcel.readString()!!
                // A null list written by writeTypedList reads back as null, so null and empty
                // lists stay distinct after the round trip.
                radarList = parcel.createTypedArrayList(RadarModel.CREATOR)
                showList = parcel.createTypedArrayList(RadarModel.CREATOR)
            }
        }

        override fun newArray(size: Int): Array<Overview?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stockName)
        dest.writeString(stockCode)
        dest.writeString(totalRank)
        dest.writeString(rank)
        dest.writeString(activityNum)
        dest.writeTypedList(radarList)
        dest.writeTypedList(showList)
    }

    override fun describeContents(): Int {
        return 0
    }
}
