/*
 * Holds eight nullable strings that describe one stock tool entry and carries them through an
 * Android Parcel, always writing and reading them in the same fixed field order.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

class StockTool(var type: String?, var icon: String?, var title: String?, var content: String?, var date: String?, var propagandaUrl: String?, var webTitle: String?, var hasRight: String?) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side
     * would put values into the wrong properties.
     */
    constructor(source: Parcel) : this(source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type)
        writeString(icon)
        writeString(title)
        writeString(content)
        writeString(date)
        writeString(propagandaUrl)
        writeString(webTitle)
        writeString(hasRight)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StockTool> = object : Parcelable.Creator<StockTool> {
            override fun createFromParcel(source: Parcel): StockTool = StockTool(source)
            // Returns a null-filled array of the requested size for the platform to fill.
            override fun newArray(size: Int): Array<StockTool?> = arrayOfNulls(size)
        }
    }
}
