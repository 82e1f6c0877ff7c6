/*
 * A parcelable search result that carries the status plus separate room and stock lists, so the
 * search task can put the whole response into a Bundle.
 */
package cn.ralrator.live.indexPage.searchLiveStock

import android.os.Parcel
import android.os.Parcelable
import cn.welravio.library.kline.bean.ResponseStatus

class SearchLiveStockResponse(
        val responseStatus: ResponseStatus?, //状态
        val roomList: List<SearchLiveStockModel>?, // 直播室
        val stockList: List<SearchLiveStockModel>? // 股票
) : Parcelable {

    /**
     * Must read in the same order writeToParcel writes: status, rooms, then stocks. A list written
     * as null comes back null from createTypedArrayList, so callers still have to handle missing
     * lists.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
            source.createTypedArrayList(SearchLiveStockModel.CREATOR),
            source.createTypedArrayList(SearchLiveStockModel.CREATOR)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(responseStatus, 0)
        dest.writeTypedList(roomList)
        dest.writeTypedList(stockList)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchLiveStockResponse> = object : Parcelable.Creator<SearchLiveStockResponse> {
            override fun createFromParcel(source: Parcel): SearchLiveStockResponse {
                return SearchLiveStockResponse(source)
            }

            override fun newArray(size: Int): Array<out SearchLiveStockResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
