/*
 * Holds one table tab with a type, name and image URL, parceled as three strings in that order,
 * with companion constants naming the known type values.
 */
package cn.ralrator.live.investment.response

import android.os.Parcel
import android.os.Parcelable

class TableList(
    val type: String? ,
    val name: String?,
    val imgUrl: String?
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeString(imgUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TableList> {
        override fun createFromParcel(parcel: Parcel): TableList {
            return TableList(parcel)
        }

        override fun newArray(size: Int): Array<TableList?> {
            return arrayOfNulls(size)
        }
        /**
         * These constants are Strings because type is a String, so a check must compare strings;
         * for example, type == TYPE_STOCK is true when type is "1".
         */
        const val TYPE_STOCK : String ="1" //标的
        const val TYPE_CHANCE : String ="2" //机会
        const val TYPE_DETAILS : String ="3" //展开
    }
}
