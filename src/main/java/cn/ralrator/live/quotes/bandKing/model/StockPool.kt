/*
 * Describes one stock pool with its PoolItem entries and builds styled text for the title and the
 * instruction note. Parceling writes eight fields in a fixed order, and the Parcel constructor
 * reads them back in that same order. Each pool entry is delegated to PoolItem.CREATOR, so
 * PoolItem's own parcel format must stay compatible with this one.
 */
package cn.ralrator.live.quotes.bandKing.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

class StockPool(
        val title: String?,
        val selectionDate: String?,
        val pools: List<PoolItem>?,
        val tipList: Array<String>?,
        val content: String?,
        val stockNum: String?,
        val icon: String?,
        val instruction: String?
) : Parcelable {

        /**
         * Builds new text on each read: the title "Pool" becomes "* Pool" with only the asterisk
         * at index 0 colored, and a null title yields "* null".
         */
        val titleSpan: Spannable
                get() {
                        val tmp = "*\u0020" + title
                        val builder = SpannableString(tmp)
                        builder.setSpan(ForegroundColorSpan(Color.parseColor("#e43a3d")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        return builder
                }

        /**
         * Prefixes the instruction with a two-character label and colors only those two
         * characters, indices 0 to 2 exclusive; a null instruction yields the label followed by
         * "null".
         */
        val instruction_2: Spannable
                get() {
                        val tmp = "注：$instruction"
                        val builder = SpannableString(tmp)
                        builder.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        return builder
                }

        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.createTypedArrayList(PoolItem.CREATOR),
                source.createStringArray(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(title)
                dest.writeString(selectionDate)
                // A null list survives the round trip as null.
                dest.writeTypedList(pools)
                dest.writeStringArray(tipList)
                dest.writeString(content)
                dest.writeString(stockNum)
                dest.writeString(icon)
                dest.writeString(instruction)
        }

        override fun describeContents(): Int = 0

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<StockPool> = object : Parcelable.Creator<StockPool> {
                        override fun createFromParcel(source: Parcel): StockPool = StockPool(source)
                        override fun newArray(size: Int): Array<StockPool?> = arrayOfNulls(size)
                }
        }
}
