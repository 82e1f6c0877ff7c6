/*
 * Carries one stock's warning settings: a status, the stock code, an index flag, a global switch
 * and three StockWarningModel lists for alert conditions, events and strategy options. All seven
 * values pass through a Parcel in one fixed order, and the three lists share
 * StockWarningModel.CREATOR.
 */
package cn.ralrator.live.quotes.selectStocks.model

import android.os.Parcel
import android.os.Parcelable
import cn.welravio.library.kline.bean.ResponseStatus

class StockWarningResponse(
    val responseStatus: ResponseStatus?,
    val stockCode: String?,
    val isIndexStock: String?,
    /**
     * 是否全部开启 1开启 0 关闭
     */
    val globalBtn: String?,
    /**
     * 盯盘预警(价格、风险度、最大回撤)
     */
    var conditions: List<StockWarningModel>?,
    /**
     * 事件
     */
    var stockEvents: List<StockWarningModel>?,
    /**
     * 智能策略选项
     */
    var wisdomOptionStocks: List<StockWarningModel>?
) : Parcelable {
    /**
     * "1" (SWITCH_OPEN) means everything is on; null or any other value counts as off.
     */
    val isAllSwitchOpen: Boolean
        get() = globalBtn == StockWarningModel.SWITCH_OPEN

    /**
     * createTypedArrayList returns null for a list that writeTypedList wrote as null, so each list
     * keeps its null or non-null state across the round trip.
     */
    constructor(source: Parcel) : this(
        source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
        source.readString(),
        source.readString(),
        source.readString(),
        source.createTypedArrayList(StockWarningModel.CREATOR),
        source.createTypedArrayList(StockWarningModel.CREATOR),
        source.createTypedArrayList(StockWarningModel.CREATOR)
    )

    /**
     * The three lists must stay in the order conditions, stockEvents, wisdomOptionStocks, because
     * they share a type. If two were swapped here, the read would still succeed and silently put
     * the rows into the wrong list.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(responseStatus, 0)
        dest.writeString(stockCode)
        dest.writeString(isIndexStock)
        dest.writeString(globalBtn)
        dest.writeTypedList(conditions)
        dest.writeTypedList(stockEvents)
        dest.writeTypedList(wisdomOptionStocks)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StockWarningResponse> = object : Parcelable.Creator<StockWarningResponse> {
            override fun createFromParcel(source: Parcel): StockWarningResponse {
                return StockWarningResponse(source)
            }

            override fun newArray(size: Int): Array<StockWarningResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
