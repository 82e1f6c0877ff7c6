/*
 * Holds one search-result row, either a live room or a stock, and is parcelable so it can travel
 * inside the search response Bundle. The row kind is derived from roomId rather than stored, and
 * the follow state is derived from liked.
 */
package cn.ralrator.live.indexPage.searchLiveStock

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

class SearchLiveStockModel(
        var isHead: Boolean,// 用来显示分隔部分
        val name: String?, //直播室：主持人名称
        val headImg: String?, //直播室：主持人头像
        val roomId: String?, //直播室：直播室id
        val liked: String?, //是否选择：0否，1是
        val stockCode: String?,//股票：股票代码
        val stockName: String?, //股票：股票名称
        val transactionInfo: String? //股票：股池信息
) : MultiItemEntity, Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, and isHead comes back true only
     * for the int 1.
     */
    constructor(source: Parcel) : this(
            1 == source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun getItemType(): Int {
        // A null or blank roomId makes a stock row: roomId " " gives TYPE_STOCK, while "42" gives
        // TYPE_ROOM.
        return if (roomId.isNullOrBlank()) {
            TYPE_STOCK
        } else {
            TYPE_ROOM
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isHead) 1 else 0)
        dest.writeString(name)
        dest.writeString(headImg)
        dest.writeString(roomId)
        dest.writeString(liked)
        dest.writeString(stockCode)
        dest.writeString(stockName)
        dest.writeString(transactionInfo)
    }

    fun isConcerned(): Boolean {
        // Only the exact string "1" counts, so null, "0" or any other value means not concerned.
        return liked == "1"
    }

    override fun describeContents(): Int = 0

    companion object {
        const val TYPE_ROOM = 0
        const val TYPE_STOCK = 1

        @JvmField
        val CREATOR: Parcelable.Creator<SearchLiveStockModel> = object : Parcelable.Creator<SearchLiveStockModel> {
            override fun createFromParcel(source: Parcel): SearchLiveStockModel {
                return SearchLiveStockModel(source)
            }

            override fun newArray(size: Int): Array<out SearchLiveStockModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
