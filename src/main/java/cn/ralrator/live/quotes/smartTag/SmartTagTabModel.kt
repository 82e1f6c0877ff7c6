/*
 * Pairs a tab label with its option-type code and makes the pair Parcelable so it can be passed
 * between components.
 */
package cn.ralrator.live.quotes.smartTag

import android.os.Parcel
import android.os.Parcelable

class SmartTagTabModel (val name: String?,val optionType: String?): Parcelable{

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<SmartTagTabModel> = object : Parcelable.Creator<SmartTagTabModel>{
            override fun createFromParcel(source: Parcel): SmartTagTabModel {
                return SmartTagTabModel(source)
            }

            override fun newArray(size: Int): Array<SmartTagTabModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads name and then optionType, the order writeToParcel uses, so both sides must change
     * together if a field is added.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(optionType)
    }


}
