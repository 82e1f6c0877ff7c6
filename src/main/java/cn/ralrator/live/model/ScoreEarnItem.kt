/*
 * Describes one way of earning score as seven nullable strings plus a list-position flag, and
 * makes it Parcelable. As a data class it gets equals, hashCode and copy over all eight
 * constructor properties. The Parcel constructor mirrors writeToParcel field by field, so both
 * must change together.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

data class ScoreEarnItem(var behavior: String?, var taskDesc: String?, var status: String?,
                              var type: String?, var signUrl: String?, var buttonName: String?,
                              val labelUrl: String?, var isListFirst: Boolean) : Parcelable {

    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            1 == source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(behavior)
        dest.writeString(taskDesc)
        dest.writeString(status)
        dest.writeString(type)
        dest.writeString(signUrl)
        dest.writeString(buttonName)
        dest.writeString(labelUrl)
        // The Boolean is stored as an int, 1 for true and 0 for false; the reading side treats
        // only 1 as true, so any other value yields false.
        dest.writeInt((if (isListFirst) 1 else 0))
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScoreEarnItem> = object : Parcelable.Creator<ScoreEarnItem> {
            override fun createFromParcel(source: Parcel): ScoreEarnItem {
                return ScoreEarnItem(source)
            }

            override fun newArray(size: Int): Array<ScoreEarnItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
