/*
 * Makes a non-null find response parcelable as a data class, which also gives it equals, hashCode
 * and copy over that one field. The companion object itself serves as CREATOR.
 */
package cn.ralrator.live.protocol.to.wapper

import android.os.Parcel
import android.os.Parcelable

import cn.ralrator.live.protocol.to.FindResponse

import kotlinx.android.parcel.Parcelize

/**
 * 嵌套对象需重写内部该序列化方法
 */
data class FindResponseWrapper (var response: FindResponse) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the response with its class name, which CREATOR reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(response, flags)
    }

    companion object CREATOR : Parcelable.Creator<FindResponseWrapper> {
        override fun createFromParcel(parcel: Parcel): FindResponseWrapper {
            // The !! throws if the parcel holds a null entry, so the non-null field is never left
            // null.
            return FindResponseWrapper(parcel.readParcelable(FindResponse::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<FindResponseWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
