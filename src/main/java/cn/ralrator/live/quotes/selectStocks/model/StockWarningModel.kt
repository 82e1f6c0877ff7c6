/*
 * Holds one row of the stock warning settings. A row is either a numeric alert (value type,
 * switch, threshold) or an event entry (name, status, type, tag name and tag colour code). All
 * eleven values go through a Parcel, typeList as an Int and the rest as Strings, and the
 * constructor must read them in the order writeToParcel writes them. The companion keeps the codes
 * that these fields are compared with.
 */
package cn.ralrator.live.quotes.selectStocks.model

import android.os.Parcel
import android.os.Parcelable

/**
 * typeTitle, typeList, alertValueStatus, alertValue and eventStatus are var and can be changed in
 * place. writeToParcel stores whatever values they hold at that moment.
 */
class StockWarningModel(
    var typeTitle: String?,
    /**
     * 专属字段
      */
    var typeList: Int,
    val alertValueType: String?,
    /**
     * 开关：0关 1开
     */
    var alertValueStatus: String?,
    var alertValue: String?,
    /**
     * 八荒神帝的名称
     */
    val eventName: String?,
    var eventStatus: String?,
    /**
     * 事件类型,9:八荒神帝
     */
    val eventType: String?,
    /**
     * 八荒神帝 标签名称
     */
    val eventTagName: String?,
    /**
     * 标签色值0: 默认色值1：红色2: 黄色 3:蓝色
     */
    val eventTagType: String?,
    val eventJurisdiction: String?
) : Parcelable {

    /**
     * True only when eventJurisdiction equals SWITCH_OPEN, "1"; null, "0" or any other value gives
     * false.
     */
    fun IsEventJurisdiction(): Boolean = eventJurisdiction == SWITCH_OPEN

    constructor(source: Parcel) : this(
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()

    )


    /**
     * Always 0, so no file descriptors are declared in the parcelled content.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(typeTitle)
        dest.writeInt(typeList)
        dest.writeString(alertValueType)
        dest.writeString(alertValueStatus)
        dest.writeString(alertValue)
        dest.writeString(eventName)
        dest.writeString(eventStatus)
        dest.writeString(eventType)
        dest.writeString(eventTagName)
        dest.writeString(eventTagType)
        dest.writeString(eventJurisdiction)
    }

    /**
     * typeList is matched against the Int codes TYPE_LIST_EVENT and TYPE_LIST_AI. The other codes
     * are Strings and need string equality; for example, eventType "9" matches
     * TYPE_EVENT_BAND_KING.
     */
    companion object {
        /**
         * 盯盘预警 数值类型 1:价格  2:风险度  3:最大回撤
         */
        const val PRICE_RAISE = "1"
        const val PRICE_FALL = "2"
        const val PRICE_RATIO = "3"

        /**
         * 开关：0关 1开
         */
        const val SWITCH_CLOSE = "0"
        const val SWITCH_OPEN = "1"

        /**
         * 盯盘列表 类型
         */
        const val TYPE_LIST_EVENT = 1
        const val TYPE_LIST_AI = 2

        /**
         * 事件类型
         */
        const val TYPE_EVENT_NEWS = "1" // 新闻

        const val TYPE_EVENT_EVENT = "2" // 事件

        const val TYPE_EVENT_REPORT = "3" // 业绩预告

        const val TYPE_EVENT_HISTORY_POINT = "4" // 历史重点

        const val TYPE_EVENT_POSITION_LINE = "5" // 智能坐庄线

        const val TYPE_EVENT_VALUE_ANALYSIS = "6" // 价值分析

        const val TYPE_EVENT_STOCK_ANALYSIS = "7" // 个股分析

        const val TYPE_EVENT_MARKET_RESEARCH = "8" // 市场调研

        const val TYPE_EVENT_BAND_KING = "9" // 八荒神帝


        @JvmField
        val CREATOR: Parcelable.Creator<StockWarningModel> = object : Parcelable.Creator<StockWarningModel> {
            override fun createFromParcel(source: Parcel): StockWarningModel {
                return StockWarningModel(source)
            }

            override fun newArray(size: Int): Array<StockWarningModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
