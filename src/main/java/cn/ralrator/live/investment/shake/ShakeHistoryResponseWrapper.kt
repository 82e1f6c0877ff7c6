/*
 * Wraps a single ShakeHistoryResponse that may be null so it can be carried through a Parcel as
 * one object.
 */
package cn.ralrator.live.investment.shake

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

/**
 * 摇一摇历史记录
 */
class ShakeHistoryResponseWrapper(val response: ShakeHistoryResponse?) :
    Parcelable {
    /**
     * The response is read with ShakeHistoryResponse's class loader, which matches the single
     * writeParcelable in writeToParcel.
     */
    constructor(source: Parcel) : this(
        source.readParcelable(ShakeHistoryResponse::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(response, 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShakeHistoryResponseWrapper> = object : Parcelable.Creator<ShakeHistoryResponseWrapper> {
            override fun createFromParcel(source: Parcel): ShakeHistoryResponseWrapper = ShakeHistoryResponseWrapper(source)
            override fun newArray(size: Int): Array<ShakeHistoryResponseWrapper?> = arrayOfNulls(size)
        }
    }
}
