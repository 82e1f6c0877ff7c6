/*
 * Models one radar change entry: a title, timing and label strings, a list of RadarStockList items
 * and description fields. isShowChangeReason derives a visibility flag from desc, and the
 * Parcelable members copy all fourteen properties in declaration order, with the stock list in
 * fifth place.
 */
package cn.ralrator.live.investment.response

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class RadarChangeList(
        val changeTitle: String?,
        val color: String?,
        val changeTime: String?,
        val intTime: String?,
        val stockList: ArrayList<RadarStockList>?,
        val labelName: String?,
        val type: String?,
        val publishTime: String?,
        val desc: String?,
        val conceptId: String?,
        val changeId: String?,
        val changeLabel: String?,
        val hasConcept: String?,
        val descPrefix: String?
) : Parcelable {

    /**
     * Returns true only when desc has at least one non-whitespace character: null, "" and "   "
     * give false, while "rise" gives true.
     */
    fun isShowChangeReason() : Boolean {
        return !desc.isNullOrBlank()
    }

    /**
     * Each of the thirteen readString calls must line up with the writeString at the same position
     * in writeToParcel; desc is the ninth value overall, and reading it in its own slot keeps
     * isShowChangeReason giving the same answer after the round trip.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(RadarStockList.CREATOR),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(changeTitle)
        parcel.writeString(color)
        parcel.writeString(changeTime)
        parcel.writeString(intTime)
        parcel.writeTypedList(stockList)
        parcel.writeString(labelName)
        parcel.writeString(type)
        parcel.writeString(publishTime)
        parcel.writeString(desc)
        parcel.writeString(conceptId)
        parcel.writeString(changeId)
        parcel.writeString(changeLabel)
        parcel.writeString(hasConcept)
        parcel.writeString(descPrefix)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RadarChangeList> {
        override fun createFromParcel(parcel: Parcel): RadarChangeList {
            return RadarChangeList(parcel)
        }

        override fun newArray(size: Int): Array<RadarChangeList?> {
            return arrayOfNulls(size)
        }
    }
}
