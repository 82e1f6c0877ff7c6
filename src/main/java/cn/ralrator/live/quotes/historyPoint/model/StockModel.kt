/*
 * Holds a name, a subtitle and a list of StockListModel entries, parcels them for transfer, and
 * builds a styled label from the name.
 */
package cn.ralrator.live.quotes.historyPoint.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import cn.ralrator.live.model.StockListModel

class StockModel(
    var name: String?, var subName: String?,
    var stockList: ArrayList<StockListModel>?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(StockListModel.CREATOR)
    ) {
    }

    /**
     * Prefixes the name with an asterisk and a space and colors only index 0 to 1, the asterisk; a
     * null name renders as "* null" through the string template.
     */
    fun getNameSpan(): Spannable {
        val string = SpannableString("* $name")
        val foregroundColor = ForegroundColorSpan(Color.parseColor("#e43a3d"))
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the span from
        // taking on the color.
        string.setSpan(foregroundColor, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return string
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(subName)
        parcel.writeTypedList(stockList)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static field that unparceling looks up.
     */
    companion object CREATOR : Parcelable.Creator<StockModel> {
        override fun createFromParcel(parcel: Parcel): StockModel {
            return StockModel(parcel)
        }

        override fun newArray(size: Int): Array<StockModel?> {
            return arrayOfNulls(size)
        }
    }

}
