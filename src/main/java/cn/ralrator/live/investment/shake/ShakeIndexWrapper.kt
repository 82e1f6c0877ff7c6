/*
 * Wraps the shake home page reply so it can be carried through a Parcel. The nested
 * ShakeIndexResponse holds the status, the page title, the count of free shakes and its text, and
 * the risk and bottom texts. Each class reads its fields from the Parcel in the same order that it
 * writes them.
 */
package cn.ralrator.live.investment.shake

import android.os.Parcel
import android.os.Parcelable
import cn.welravio.library.kline.bean.ResponseStatus
import kotlin.jvm.JvmField

/**
 * 摇一摇首页
 */
class ShakeIndexWrapper(
    val response: ShakeIndexResponse?
) : Parcelable {
    /**
     * The class loader of the nested response is passed so the Parcel can create the inner type.
     */
    constructor(source: Parcel) : this(
        source.readParcelable<ShakeIndexResponse>(ShakeIndexResponse::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(response, 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShakeIndexWrapper> = object : Parcelable.Creator<ShakeIndexWrapper> {
            override fun createFromParcel(source: Parcel): ShakeIndexWrapper = ShakeIndexWrapper(source)
            override fun newArray(size: Int): Array<ShakeIndexWrapper?> = arrayOfNulls(size)
        }
    }

    /**
     * The inner reply type is parcelled on its own and is written into the wrapper with
     * writeParcelable.
     */
    class ShakeIndexResponse(
        val responseStatus: ResponseStatus?,
        val title: String?, // 页面标题
        val remainNums: Int, // 免费次数
        val remainDesc: String?, // 免费次数文案
        val riskTitle: String?, // 风险提示文案
        val bottomDesc: String? // 底部提示文案
    ) : Parcelable {
        /**
         * Reads must stay in the write order: status, title, the int remainNums, then three
         * strings. Moving readInt would shift every string after it.
         */
        constructor(source: Parcel) : this(
            source.readParcelable(ResponseStatus::class.java.classLoader),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeParcelable(responseStatus, 0)
            writeString(title)
            // remainNums is a non-null Int, so it is written directly with no null marker.
            writeInt(remainNums)
            writeString(remainDesc)
            writeString(riskTitle)
            writeString(bottomDesc)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ShakeIndexResponse> = object : Parcelable.Creator<ShakeIndexResponse> {
                override fun createFromParcel(source: Parcel): ShakeIndexResponse = ShakeIndexResponse(source)
                override fun newArray(size: Int): Array<ShakeIndexResponse?> = arrayOfNulls(size)
            }
        }
    }
}
