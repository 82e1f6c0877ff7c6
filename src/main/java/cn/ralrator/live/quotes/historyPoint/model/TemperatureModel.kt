/*
 * Carries four nullable temperature text fields, one of them an array, across a Parcel so they can
 * go into a Bundle or Intent. The secondary constructor reads what writeToParcel writes, so both
 * must keep the same field order.
 */
package cn.ralrator.live.quotes.historyPoint.model

import android.os.Parcel
import android.os.Parcelable

class TemperatureModel(
    val temperatureDesc: String?,
    val temperatureGraphDesc: Array<String>?,
    val temperatureLevel: String?,
    val temperatureValue: String?
) : Parcelable {
    /**
     * Order here must match writeToParcel: desc, graph array, level, value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArray(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(temperatureDesc)
            writeStringArray(temperatureGraphDesc)
            writeString(temperatureLevel)
            writeString(temperatureValue)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TemperatureModel> {
            override fun createFromParcel(parcel: Parcel): TemperatureModel {
                return TemperatureModel(parcel)
            }

            override fun newArray(size: Int): Array<TemperatureModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
