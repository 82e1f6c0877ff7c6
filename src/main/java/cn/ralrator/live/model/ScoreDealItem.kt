/*
 * Holds one score record as six nullable strings and lets it pass between Android components
 * through a Parcel. writeToParcel and the Parcel constructor handle the fields in the same fixed
 * order, so reordering or adding a field means changing both together.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

class ScoreDealItem(var scoreRecordId: String?, var behavior: String?, var time: String?,
                    var integralNum: String?, var status: String?, var type: String?) : Parcelable {

    /**
     * Rebuilds the item by reading strings in exactly the order writeToParcel wrote them; a null
     * written there reads back as null.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(scoreRecordId)
        dest.writeString(behavior)
        dest.writeString(time)
        dest.writeString(integralNum)
        dest.writeString(status)
        dest.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScoreDealItem> = object : Parcelable.Creator<ScoreDealItem> {
            override fun createFromParcel(source: Parcel): ScoreDealItem {
                return ScoreDealItem(source)
            }

            override fun newArray(size: Int): Array<ScoreDealItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
