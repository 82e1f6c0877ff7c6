/*
 * Holds the shake records grouped under one day's createTime and carries them through a Parcel.
 */
package cn.ralrator.live.investment.shake

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

/**
 * 摇一摇历史记录-按天
 */
class ShakeHistoryDayItem(val createTime: String?, val recordList: List<ShakeHistoryItem>?) :
    Parcelable {
    /**
     * Fields are read in the same order writeToParcel writes them. Changing one side without the
     * other misreads the Parcel.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.createTypedArrayList(ShakeHistoryItem.CREATOR)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(createTime)
        // The list is written as a typed list, which matches createTypedArrayList with
        // ShakeHistoryItem.CREATOR on read.
        writeTypedList(recordList)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShakeHistoryDayItem> = object : Parcelable.Creator<ShakeHistoryDayItem> {
            override fun createFromParcel(source: Parcel): ShakeHistoryDayItem = ShakeHistoryDayItem(source)
            override fun newArray(size: Int): Array<ShakeHistoryDayItem?> = arrayOfNulls(size)
        }
    }
}
