/*
 * Holds a ranked industry entry as four strings and makes it a Parcelable. writeToParcel and
 * CREATOR must handle the fields in the same order, because a Parcel is read back by position with
 * no field names.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

class ActiveHotModel : Parcelable {
    var rank = ""
    var categoryId = ""
    var industryName = ""
    var industryId = ""

    /**
     * Writes the four strings in a fixed order that createFromParcel reads back. A new field must
     * go at the same position in both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(rank)
            writeString(categoryId)
            writeString(industryName)
            writeString(industryId)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ActiveHotModel> {
        override fun createFromParcel(parcel: Parcel): ActiveHotModel {
            val model = ActiveHotModel()
            parcel.run {
                model.rank = readString()
                model.categoryId = readString()
                model.industryName = readString()
                model.industryId = readString()
            }
            return model
        }

        override fun newArray(size: Int): Array<ActiveHotModel?> = arrayOfNulls(size)

    }
}
