/*
 * Carries a robot's summary figures as a Parcelable, and the Parcel constructor reads the fields
 * back in exactly the order writeToParcel writes them.
 */
package cn.ralrator.live.quotes.bandKing.model

import android.os.Parcel
import android.os.Parcelable

class RobotSummary (
        val operateDays: String?,
        val yieldRate: String?,
        val profitLoss: Array<Int>?,
        val winRate: String?
): Parcelable{
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.createIntArray()?.toTypedArray(),
                source.readString()
        )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(operateDays)
        dest.writeString(yieldRate)
        // profitLoss is a boxed Array<Int>, so it is unboxed to an IntArray for writing and
        // reboxed after reading; a null array is written as null and comes back as null.
        dest.writeIntArray(profitLoss?.toIntArray())
        dest.writeString(winRate)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RobotSummary> = object : Parcelable.Creator<RobotSummary> {
            override fun createFromParcel(source: Parcel): RobotSummary = RobotSummary(source)
            override fun newArray(size: Int): Array<RobotSummary?> = arrayOfNulls(size)
        }
    }
}
