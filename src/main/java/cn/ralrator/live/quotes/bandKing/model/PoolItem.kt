/*
 * Holds one pool entry that can travel between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the six fields in the same order, and the type code also
 * picks the tab title color.
 */
package cn.ralrator.live.quotes.bandKing.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

class PoolItem (val type:Int,val name: String?,val num: Int,val percent: Float,val strNum: String?, var isTabSelected: Boolean): Parcelable{

    /**
     * Recomputed on each read: types 1, 2 and 3 each map to their own color, while TYPE_CREATE and
     * any other value share the fallback color.
     */
    val signalTabTitleColor: Int
        get()= Color.parseColor(when(type){
            TYPE_ADD ->"#fe5b0b"
            TYPE_NULL ->"#8296b1"
            TYPE_SUB ->"#4b85fb"
            else ->"#bb51ff"
        })

    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readInt(),
            source.readFloat(),
            source.readString(),
            1 == source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(name)
        dest.writeInt(num)
        dest.writeFloat(percent)
        dest.writeString(strNum)
        // The boolean is stored as 1 or 0, and the Parcel constructor treats only 1 as true.
        dest.writeInt((if (isTabSelected) 1 else 0))

    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PoolItem> = object : Parcelable.Creator<PoolItem> {
            override fun createFromParcel(source: Parcel): PoolItem = PoolItem(source)
            override fun newArray(size: Int): Array<PoolItem?> = arrayOfNulls(size)
        }

        const val TYPE_ADD=1
        const val TYPE_NULL=2
        const val TYPE_SUB=3
        const val TYPE_CREATE =4
    }
}
