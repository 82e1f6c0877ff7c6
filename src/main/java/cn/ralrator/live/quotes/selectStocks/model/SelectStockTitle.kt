/*
 * Describes one header column of the watch list: its sort icon, label, sort value and column type.
 * These move through a Parcel in the order sortDrawable, text, sort, sortType. The companion holds
 * the Parcel creator next to the string codes that sortType and sort-order values are compared
 * with.
 */
package cn.ralrator.live.quotes.selectStocks.model

import android.os.Parcel
import android.os.Parcelable

/**
 * sort is a non-null Int, while the other three fields are nullable Strings. sort is therefore
 * stored with writeInt and can never come back as null.
 */
class SelectStockTitle(
    /**
     * 排序icon样式
     */
    var sortDrawable: String?,
    /**
     * 头部名称
     */
    val text: String?,
    /**
     * 排序类型
     */
    val sort: Int,
    /**
     * 类型是 0-股票名称（默认类型）、1-最新价、2-涨跌幅、3-买卖占比、4-当前持仓、5-价值分析、6-个股分析、7-配额、
     * 8-换手率、9-全部预警、10-八荒神帝
     */
    val sortType: String?
) : Parcelable {

    /**
     * The read order must mirror writeToParcel exactly: a String, a String, an Int, then a String.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sortDrawable)
        dest.writeString(text)
        dest.writeInt(sort)
        dest.writeString(sortType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Several codes share a value. ORDER_FALL and ORDER_STOCK_POOL_RAISE are both "1", and
     * ORDER_RAISE and ORDER_STOCK_POOL_FALL are both "2", so a stored value alone cannot show
     * which pair it belongs to. Column types run from "0" to "10" as strings, so compare them with
     * equality, not by order: as strings "10" sorts before "2".
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectStockTitle> = object : Parcelable.Creator<SelectStockTitle> {
            override fun createFromParcel(source: Parcel): SelectStockTitle {
                return SelectStockTitle(source)
            }

            override fun newArray(size: Int): Array<SelectStockTitle?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * 类型 "0":股票名称
         */
        const val TYPE_STOCK_NAME = "0"

        /**
         * 类型 "1":最新价
         */
        const val TYPE_PRICE_NEW = "1"

        /**
         * 类型 "2":涨跌幅
         */
        const val TYPE_RATIO = "2"

        /**
         * 类型 "3":买卖占比
         */
        const val TYPE_BUY_SELL = "3"

        /**
         * 类型 "4":当前持仓
         */
        const val TYPE_HOLD_LINE = "4"

        /**
         * 类型 "5":价值分析
         */
        const val TYPE_VALUE_ANALYSIS = "5"

        /**
         * 类型 "6":个股分析
         */
        const val TYPE_STOCK_ANALYSIS = "6"

        /**
         * 类型 "7":配额
         */
        const val TYPE_QUOTA = "7"

        /**
         * 类型 "8":换手率
         */
        const val TYPE_HAND_CHANGE = "8"

        /**
         * 类型 "9":全部预警
         */
        const val TYPE_QUOTA_ALL = "9"

        /**
         * 类型 "10":八荒神帝
         */
        const val TYPE_BAND_KING = "10"

        /**
         * 排序类型 "0":默认排序
         */
        const val ORDER_DEFAULT = "0"

        /**
         * 排序类型 "1":升序
         */
        const val ORDER_FALL = "1"

        /**
         * 排序类型 "2":降序
         */
        const val ORDER_RAISE = "2"

        /**
         * 股票池升序排列
         */
        const val ORDER_STOCK_POOL_RAISE = "1"

        /**
         * 股票池降序排列
         */
        const val ORDER_STOCK_POOL_FALL = "2"
    }
}
