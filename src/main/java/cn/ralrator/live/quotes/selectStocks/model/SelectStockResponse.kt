/*
 * Wraps one watch-list reply made of a status, an auto-refresh flag, the header columns and the
 * rows of SelectStockData cells, all carried through a Parcel. The constructor reads in the same
 * order that writeToParcel writes: status, flag, typed header list, then the untyped row list.
 */
package cn.ralrator.live.quotes.selectStocks.model

import android.os.Parcel
import android.os.Parcelable
import cn.welravio.library.kline.bean.ResponseStatus
import java.util.Arrays

class SelectStockResponse(
    val responseStatus: ResponseStatus?,
    /**
     * 自动刷新（数据固定，盘面数据会变化） "1"开启自动刷新   "0"关闭
     */
    private val allowedRefresh: String?,
    /**
     * 头部数据 title名称判断数值显示区域
     */
    val headInfo: List<SelectStockTitle>?,
    /**
     * 盯盘列表
     */
    val stockList: List<Array<SelectStockData>>?
) : Parcelable {

    /**
     * 是否自动刷新
     */
    val isAllowAutoRefresh: Boolean
        get() = allowedRefresh == "1"

    /**
     * Because the rows pass through map, stockList is always a non-null list after reading, even
     * if null was written. Every row written must be a non-null array, or the cast fails. Any cell
     * that is not a SelectStockData makes Arrays.copyOf throw ArrayStoreException.
     */
    constructor(source: Parcel) : this(
        source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
        source.readString(),
        source.createTypedArrayList(SelectStockTitle.CREATOR),
        ArrayList<Any?>().apply {
            source.readList(this, Array<SelectStockData>::class.java.classLoader)
        }.map { row ->
            // Each row comes back as a plain Parcelable array; copy it into a typed array.
            val cells = row as Array<*>
            Arrays.copyOf(cells, cells.size, Array<SelectStockData>::class.java)
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(responseStatus, 0)
        dest.writeString(allowedRefresh)
        dest.writeTypedList(headInfo)
        dest.writeList(stockList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectStockResponse> = object : Parcelable.Creator<SelectStockResponse> {
            override fun createFromParcel(source: Parcel): SelectStockResponse {
                return SelectStockResponse(source)
            }

            override fun newArray(size: Int): Array<SelectStockResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
