/*
 * Holds one series under a type tag, with seven string arrays named strValue, ma4, ma5, ma8,
 * xlist, ylist and mark, and passes it through a Parcel. writeToParcel emits the tag and then the
 * arrays in declaration order, and the Parcel constructor, used by CREATOR, rebuilds them in that
 * exact order.
 */
package cn.ralrator.live.quotes.historyPoint.model

import android.os.Parcel
import android.os.Parcelable

class IndexVoModel(
    var indexType: String?, var strValue: Array<String>?,
    var ma4: Array<String>?, var ma5: Array<String>?,
    var ma8: Array<String>?, var xlist: Array<String>?,
    var ylist: Array<String>?, var mark: Array<String>?
) : Parcelable {

    /**
     * Every field is nullable because readString and createStringArray return null when null was
     * written, so a missing array stays null after the round trip instead of becoming empty.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.createStringArray(),
        source.createStringArray(),
        source.createStringArray(),
        source.createStringArray(),
        source.createStringArray(),
        source.createStringArray(),
        source.createStringArray()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(indexType)
        dest.writeStringArray(strValue)
        dest.writeStringArray(ma4)
        dest.writeStringArray(ma5)
        dest.writeStringArray(ma8)
        dest.writeStringArray(xlist)
        dest.writeStringArray(ylist)
        dest.writeStringArray(mark)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IndexVoModel> = object : Parcelable.Creator<IndexVoModel> {
            override fun createFromParcel(source: Parcel): IndexVoModel {
                return IndexVoModel(source)
            }

            override fun newArray(size: Int): Array<IndexVoModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
