/*
 * Holds one price option's fields (type, interval, prices, descriptions, selection flag, label and
 * buy step) so Android can pass it between components as a Parcelable. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, and CREATOR rebuilds each
 * instance through that constructor.
 */
package cn.ralrator.live.quotes.booking.model

import android.os.Parcel
import android.os.Parcelable

class PriceList(
    val type: String?,
    val interval: String?,
    val intervalUnit: String?,
    val originalPrice: String?,
    val discountPrice: String?,
    val intervalDesc: String?,
    val priceDesc: String?,
    var isSelected: String?,
    val label: String?,
    val labelDesc: String?,
    var buyProcess: Int
) : Parcelable{

    /**
     * Reads ten strings and then one int. Any field reordered or added here needs the same change
     * in writeToParcel, or every later value lands in the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(interval)
        parcel.writeString(intervalUnit)
        parcel.writeString(originalPrice)
        parcel.writeString(discountPrice)
        parcel.writeString(intervalDesc)
        parcel.writeString(priceDesc)
        parcel.writeString(isSelected)
        parcel.writeString(label)
        parcel.writeString(labelDesc)
        parcel.writeInt(buyProcess)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up that static field to unparcel the class.
     */
    companion object CREATOR : Parcelable.Creator<PriceList> {
        override fun createFromParcel(parcel: Parcel): PriceList {
            return PriceList(parcel)
        }

        override fun newArray(size: Int): Array<PriceList?> {
            return arrayOfNulls(size)
        }
    }
}
