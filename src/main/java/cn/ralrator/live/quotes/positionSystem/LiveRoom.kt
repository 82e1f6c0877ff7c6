/*
 * Parcelable value holding one room id, written to and read from a Parcel by hand as a single int.
 */
package cn.ralrator.live.quotes.positionSystem

import android.os.Parcel
import android.os.Parcelable

data class LiveRoom(val roomId:Int) : Parcelable {

    /**
     * Reads fields back in the order writeToParcel writes them, so a new field must be written and
     * read at the same position.
     */
    constructor(source: Parcel) : this(
        source.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(roomId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveRoom> = object :
            Parcelable.Creator<LiveRoom> {
            override fun createFromParcel(source: Parcel): LiveRoom {
                return LiveRoom(
                    source
                )
            }

            override fun newArray(size: Int): Array<LiveRoom?> {
                return arrayOfNulls(size)
            }
        }
    }

}
