/*
 * Carries a response status and a list of history video items, with a hand-written Parcelable
 * implementation. The list is written with writeTypedList and rebuilt through
 * ScoreProductItem.CREATOR, so no per-item class names are stored. A null list reads back as null.
 */
package cn.ralrator.live.protocol.to

import android.os.Parcel
import android.os.Parcelable

import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.model.ScoreProductItem

class FindHistoryVideoResponse(var responseStatus: ResponseStatus?, var historyVideoList: List<ScoreProductItem>?):Parcelable{

    /**
     * The read order (status, then list) must mirror writeToParcel, and createTypedArrayList needs
     * the item CREATOR to construct each element.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
            source.createTypedArrayList(ScoreProductItem.CREATOR)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(responseStatus, 0)
        dest.writeTypedList(historyVideoList)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FindHistoryVideoResponse> = object : Parcelable.Creator<FindHistoryVideoResponse> {
            override fun createFromParcel(source: Parcel): FindHistoryVideoResponse = FindHistoryVideoResponse(source)
            override fun newArray(size: Int): Array<FindHistoryVideoResponse?> = arrayOfNulls(size)
        }
    }
}
