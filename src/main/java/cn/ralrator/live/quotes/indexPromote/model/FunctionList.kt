/*
 * Carries one function entry of an index promotion (id, name, icon, subscript, status and an
 * optional redirect) across Android parcels. The secondary constructor reads the fields back in
 * the same order writeToParcel writes them. The CREATOR companion lets framework code and
 * IndexFunctions rebuild entries and lists of entries.
 */
package cn.ralrator.live.quotes.indexPromote.model

import android.os.Parcel
import android.os.Parcelable

import cn.ralrator.live.model.RedirectInfo

class FunctionList(
    val functionId: String?,
    val functionName : String?,
    val icon: String?,
    val subscript : String?,
    val status : String?,
    val redirectInfo : RedirectInfo?
) : Parcelable {
    /**
     * Each read must match writeToParcel field by field; reordering either side shifts every later
     * value into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(RedirectInfo::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(functionId)
        parcel.writeString(functionName)
        parcel.writeString(icon)
        parcel.writeString(subscript)
        parcel.writeString(status)
        parcel.writeParcelable(redirectInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FunctionList> {
        override fun createFromParcel(parcel: Parcel): FunctionList {
            return FunctionList(parcel)
        }

        override fun newArray(size: Int): Array<FunctionList?> {
            return arrayOfNulls(size)
        }
    }
}
