/*
 * Holds the shake history reply, made of a status, the records grouped by day and a bottom text,
 * and carries it through a Parcel. ShakeHistoryAsync places this kind of object in its result
 * bundle under "response" and reads its responseStatus.
 */
package cn.ralrator.live.investment.shake

import android.os.Parcel
import android.os.Parcelable
import cn.welravio.library.kline.bean.ResponseStatus
import kotlin.jvm.JvmField

/**
 * 摇一摇历史记录
 */
class ShakeHistoryResponse(
    val responseStatus: ResponseStatus?,
    val historys: List<ShakeHistoryDayItem>?, // 分类记录列表
    val bottomDesc: String? // 底部文案
) : Parcelable {
    /**
     * The reads follow the write order of status, then day list, then bottomDesc, and each must
     * stay in step with writeToParcel.
     */
    constructor(source: Parcel) : this(
        source.readParcelable(ResponseStatus::class.java.classLoader),
        source.createTypedArrayList(ShakeHistoryDayItem.CREATOR),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(responseStatus, 0)
        // The day list uses a typed list so that ShakeHistoryDayItem.CREATOR can rebuild it.
        writeTypedList(historys)
        writeString(bottomDesc)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShakeHistoryResponse> = object : Parcelable.Creator<ShakeHistoryResponse> {
            override fun createFromParcel(source: Parcel): ShakeHistoryResponse = ShakeHistoryResponse(source)
            override fun newArray(size: Int): Array<ShakeHistoryResponse?> = arrayOfNulls(size)
        }
    }
}
