/*
 * Holds a title plus two lists of ToolsInfo and flattens them into a Parcel in a fixed order:
 * title, tools, navigators. The secondary constructor must read in exactly that order, because
 * Parcel data is positional and swapping the two list reads would silently exchange tools and
 * navigators.
 */
package cn.ralrator.live.investment.response

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

/**
 * 要观察
 */
class Observed(
    val title : String ?,
    val tools: ArrayList<ToolsInfo>? ,
    val navigators: ArrayList<ToolsInfo>?
): Parcelable {
    /**
     * A null list written by writeTypedList reads back as null here, and an empty list stays empty
     * rather than turning into null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(ToolsInfo)
        ,
        parcel.createTypedArrayList(ToolsInfo)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeTypedList(tools)
        parcel.writeTypedList(navigators)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Observed> {
        override fun createFromParcel(parcel: Parcel): Observed {
            return Observed(parcel)
        }

        override fun newArray(size: Int): Array<Observed?> {
            return arrayOfNulls(size)
        }
    }
}
