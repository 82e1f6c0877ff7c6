/*
 * Carries one tool entry (icon, title, description, redirect target and picture URL) between
 * Android components by flattening it into a Parcel. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, and CREATOR is what Android calls to rebuild an
 * instance.
 */
package cn.ralrator.live.investment.response

import android.os.Parcel
import android.os.Parcelable

import cn.ralrator.live.model.RedirectInfo

class ToolsInfo constructor(
        val icon: String?,
        val title: String?,
        val desc: String?,
        val redirectInfo: RedirectInfo?,
        val pictureUrl: String?
) : Parcelable {

    /**
     * The nested RedirectInfo is read with its own class loader so its CREATOR can be resolved;
     * moving this read would misalign every later string.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(RedirectInfo::class.java.classLoader),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeParcelable(redirectInfo, flags)
        parcel.writeString(pictureUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ToolsInfo> {
        override fun createFromParcel(parcel: Parcel): ToolsInfo {
            return ToolsInfo(parcel)
        }

        override fun newArray(size: Int): Array<ToolsInfo?> {
            return arrayOfNulls(size)
        }
    }
}
