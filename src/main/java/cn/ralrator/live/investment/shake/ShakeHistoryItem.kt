/*
 * Holds one shake history record with the fields that ShakeHistoryAdapter displays and a redirect
 * target, and carries it through a Parcel. Five strings are written and then RedirectInfo, and the
 * Parcel constructor reads them back in that exact order.
 */
package cn.ralrator.live.investment.shake

import android.os.Parcel
import android.os.Parcelable
import cn.ralrator.live.model.RedirectInfo
import kotlin.jvm.JvmField

/**
 * 摇一摇历史记录
 */
class ShakeHistoryItem(
    val createTime: String?,
    val stockCode: String?,
    val stockName: String?,
    val productName: String?,
    var noShake: String?,
    var redirectInfo: RedirectInfo?
) : Parcelable {
    /**
     * The order of reads must match writeToParcel field for field. RedirectInfo is read with its
     * own class loader so the nested type can be created.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readParcelable(RedirectInfo::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(createTime)
        writeString(stockCode)
        writeString(stockName)
        writeString(productName)
        writeString(noShake)
        // Flags 0 writes redirectInfo with no special write flags. A null value is allowed.
        writeParcelable(redirectInfo, 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShakeHistoryItem> = object : Parcelable.Creator<ShakeHistoryItem> {
            override fun createFromParcel(source: Parcel): ShakeHistoryItem = ShakeHistoryItem(source)
            override fun newArray(size: Int): Array<ShakeHistoryItem?> = arrayOfNulls(size)
        }
    }
}
