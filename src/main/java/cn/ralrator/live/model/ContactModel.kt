/*
 * Holds one contact entry's title, number, url and integer type, and lets Android pass it between
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the four fields
 * in the same order (title, number, url, type), because a Parcel is read back in sequence.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 联系人列表
 */
class ContactModel : Parcelable {

    val title: String?
    val number: String?
    val url: String?
    val type: Int

    constructor(title: String?, number: String?, url: String?, type: Int) {
        this.title = title
        this.number = number
        this.url = url
        this.type = type
    }

    /**
     * Rebuilds a contact by reading each field in exactly the order writeToParcel wrote it.
     */
    constructor(parcel: Parcel) {
        title = parcel.readString()
        number = parcel.readString()
        url = parcel.readString()
        type = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(number)
        parcel.writeString(url)
        parcel.writeInt(type)
    }

    companion object CREATOR : Parcelable.Creator<ContactModel> {
        override fun createFromParcel(parcel: Parcel): ContactModel {
            return ContactModel(parcel)
        }

        override fun newArray(size: Int): Array<ContactModel?> {
            return arrayOfNulls(size)
        }
    }
}
