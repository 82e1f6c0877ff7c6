/*
 * Holds one selection pool entry, a type code plus four strings, and moves it through an Android
 * Parcel. writeToParcel and createFromParcel must keep the same order (type, name, summary, tag,
 * content), because the parcel is read back by position.
 */
package cn.ralrator.live.selectionpool.model

import android.os.Parcel
import android.os.Parcelable

class SelectionPool() : Parcelable {

    var poolType: Int = 0
    /**
     * Only poolName stays nullable. A null written here is read back as null rather than an empty
     * string.
     */
    var poolName: String? = ""
    var summary: String = ""
    var tag: String = ""
    var content: String = ""


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(poolType)
        parcel.writeString(poolName)
        parcel.writeString(summary)
        parcel.writeString(tag)
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectionPool> {
        override fun createFromParcel(parcel: Parcel): SelectionPool {
            return SelectionPool().apply {
                poolType = parcel.readInt()
                poolName = parcel.readString()
                // readString returns a nullable String, while summary, tag and content are
                // non-null, so a null read here falls back to an empty string.
                summary = parcel.readString() ?: ""
                tag = parcel.readString() ?: ""
                content = parcel.readString() ?: ""
            }
        }

        /**
         * Used when the platform builds typed arrays. Every slot starts as null.
         */
        override fun newArray(size: Int): Array<SelectionPool?> {
            return arrayOfNulls(size)
        }
    }
}
