/*
 * Describes one banner entry in a list and carries it through Parcels: title, subtitle, icon, link
 * type, redirect target, room id, live state and new-content count. The secondary constructor
 * reads values in the same order writeToParcel writes them, which also matches the primary
 * constructor's parameter order. Adding or moving a field means changing all three in step.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

class BannerList(
        val type: String?,//子窗口链接类型
        val name: String?,//标题
        val icon: String?,//图标地址
        val label: String?,// 副标题
        val redirectInfo: RedirectInfo?,
        var hasNew: String?,//新内容的数量
        val roomId: String?,//直播间id
        val sequenceId: String?,
        var isLive: String? //直播状态
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(RedirectInfo::class.java.classLoader),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(label)
        parcel.writeParcelable(redirectInfo, flags)
        parcel.writeString(hasNew)
        parcel.writeString(roomId)
        parcel.writeString(sequenceId)
        parcel.writeString(isLive)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BannerList> {
        override fun createFromParcel(parcel: Parcel): BannerList {
            return BannerList(parcel)
        }

        override fun newArray(size: Int): Array<BannerList?> {
            return arrayOfNulls(size)
        }
    }

}
