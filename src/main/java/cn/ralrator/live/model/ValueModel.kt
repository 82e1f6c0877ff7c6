/*
 * Pairs a value string with its trade date and passes both through a Parcel, value first and then
 * tradeDate.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

class ValueModel : Parcelable {
    var value: String = ""
    var tradeDate: String = ""

    companion object CREATOR : Parcelable.Creator<ValueModel> {
        override fun createFromParcel(parcel: Parcel): ValueModel {
            return ValueModel().apply {
                // A null read from the Parcel becomes an empty string, so both fields stay
                // non-null.
                value = parcel.readString() ?: ""
                tradeDate = parcel.readString() ?: ""
            }
        }

        override fun newArray(size: Int): Array<ValueModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeString(tradeDate)
    }

}
