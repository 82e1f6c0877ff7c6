/*
 * Holds four nullable, mutable strings and passes them through a Parcel; the Parcel constructor
 * reads name, activityId, selected3x and redirectPage in the same order writeToParcel writes them.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

class ScoreColumnEnter(var name: String?, var activityId: String?, var selected3x: String?, var redirectPage: String?): Parcelable {
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(activityId)
        writeString(selected3x)
        writeString(redirectPage)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScoreColumnEnter> = object : Parcelable.Creator<ScoreColumnEnter> {
            override fun createFromParcel(source: Parcel): ScoreColumnEnter = ScoreColumnEnter(source)
            override fun newArray(size: Int): Array<ScoreColumnEnter?> = arrayOfNulls(size)
        }
    }
}
