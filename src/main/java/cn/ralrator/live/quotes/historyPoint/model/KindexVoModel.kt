/*
 * Pairs a type string with two string arrays and carries them through a Parcel, written by
 * writeToParcel and read back by the Parcel constructor in one order: kindexType, historyPoint,
 * multiSpace.
 */
package cn.ralrator.live.quotes.historyPoint.model

import android.os.Parcel
import android.os.Parcelable

class KindexVoModel(
    var kindexType: String?, var historyPoint: Array<String>?,
    var multiSpace: Array<String>?
) : Parcelable {

    /**
     * A null array is written as a null marker and comes back as null from createStringArray, so
     * callers must allow for either array being absent.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.createStringArray(),
        source.createStringArray()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(kindexType)
        dest.writeStringArray(historyPoint)
        dest.writeStringArray(multiSpace)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KindexVoModel> = object : Parcelable.Creator<KindexVoModel> {
            override fun createFromParcel(source: Parcel): KindexVoModel {
                return KindexVoModel(source)
            }

            override fun newArray(size: Int): Array<KindexVoModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
