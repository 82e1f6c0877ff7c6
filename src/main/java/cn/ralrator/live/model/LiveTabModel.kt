/*
 * A tab descriptor with a numeric type, a name and an optional boardType, passed between Android
 * components by hand-written Parcelable code. The secondary constructor and writeToParcel must
 * keep the same field order.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class LiveTabModel(val type: Int, val name: String, val boardType: String?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveTabModel> = object : Parcelable.Creator<LiveTabModel> {
            override fun createFromParcel(source: Parcel): LiveTabModel = LiveTabModel(source)
            override fun newArray(size: Int): Array<LiveTabModel?> = arrayOfNulls(size)
        }

        const val FWZX = "fwzx"
        const val RMZB = "rmzb"
        const val NZXX = "nzxx"
        const val JRMXBZ = "jrmxbz"
    }

    /**
     * Reads an int and then two strings, mirroring writeToParcel. Name is written from a non-null
     * property, so the !! holds for parcels this class wrote.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()!!,
        source.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(type)
        writeString(name)
        writeString(boardType)
    }
}
