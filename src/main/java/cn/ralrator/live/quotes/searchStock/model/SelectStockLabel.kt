/*
 * Parcelable label with icon, name, message and product type, written by hand. The Parcel
 * constructor reads the strings back in order, so it must keep the same field order as
 * writeToParcel.
 */
package cn.ralrator.live.quotes.searchStock.model

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

class SelectStockLabel(val icon: String?, val name: String?, val message: String?, val productType: String?) : Parcelable {
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    /**
     * The label holds no file descriptors, so it reports no special contents.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(icon)
        writeString(name)
        writeString(message)
        writeString(productType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectStockLabel> = object : Parcelable.Creator<SelectStockLabel> {
            override fun createFromParcel(source: Parcel): SelectStockLabel = SelectStockLabel(source)
            // Returns an array of nulls of the requested size, which the framework fills with
            // unparcelled labels.
            override fun newArray(size: Int): Array<SelectStockLabel?> = arrayOfNulls(size)
        }
    }
}
