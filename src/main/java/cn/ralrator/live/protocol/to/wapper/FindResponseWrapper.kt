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
     * Writes the response's fields straight into the parcel, with no class name before them, so
     * any reader must know the type ahead of time.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        response.writeToParcel(parcel,0)
    }

}
