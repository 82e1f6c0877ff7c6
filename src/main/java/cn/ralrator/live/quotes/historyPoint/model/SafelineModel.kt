/*
 * Carries two strings, safeDownLine and then safeUpLine, through a Parcel; the Parcel constructor
 * reads them in the order writeToParcel wrote them.
 */
package cn.ralrator.live.quotes.historyPoint.model

import android.os.Parcel
import android.os.Parcelable

class SafelineModel(
    var safeDownLine: String?,
    var safeUpLine: String?
) : Parcelable {

    /**
     * Either value may be null and stays null after the round trip, unlike ProductValue, where
     * both must be present.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(safeDownLine)
        parcel.writeString(safeUpLine)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SafelineModel> {
        override fun createFromParcel(parcel: Parcel): SafelineModel {
            return SafelineModel(parcel)
        }

        override fun newArray(size: Int): Array<SafelineModel?> {
            return arrayOfNulls(size)
        }
    }

}
