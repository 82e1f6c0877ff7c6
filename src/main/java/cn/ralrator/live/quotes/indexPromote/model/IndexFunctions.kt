/*
 * Groups function entries under a type title and parcels the group, nesting each FunctionList
 * through its own CREATOR.
 */
package cn.ralrator.live.quotes.indexPromote.model

import android.os.Parcel
import android.os.Parcelable

class IndexFunctions(
    val typeTitle: String?,
    val functionList: ArrayList<FunctionList>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(FunctionList)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(typeTitle)
        parcel.writeTypedList(functionList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IndexFunctions> {
        override fun createFromParcel(parcel: Parcel): IndexFunctions {
            return IndexFunctions(parcel)
        }

        override fun newArray(size: Int): Array<IndexFunctions?> {
            return arrayOfNulls(size)
        }
    }
}
