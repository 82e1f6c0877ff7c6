package cn.ralrator.live.protocol.to.wapper

import android.os.Parcelable

import cn.ralrator.live.protocol.to.FindResponse

import kotlinx.android.parcel.Parcelize

@Parcelize
data class FindResponseWrapper (var response: FindResponse) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

}
