/*
 * Holds the shared constants and helpers of a K-line chart library: string codes for chart
 * periods, signal types and position states, packed ARGB colour ints for drawing, and functions
 * that turn quotation data into chart entries, colours and status text. Raw KLine beans go through
 * formatKlineData, which parses each numeric string field with parseDouble into a KLineEntity. The
 * colour helpers compare a change value with zero, or a price with the previous close, and map
 * rising to red, falling to green, and flat or missing to a neutral colour. isStockStatusOk and
 * getStockStatusDescription test a trading status code against the same StockQuotationType short
 * keys, and getStockColor joins that status test to the colour helper. The object has no mutable
 * state, so its functions can be called in any order.
 */
package cn.welravio.library.kline.utils

import android.graphics.DashPathEffect
import android.text.TextUtils

import cn.welravio.library.kline.bean.KLine
import cn.welravio.library.kline.bean.KLineEntity
import cn.welravio.library.kline.bean.StockQuotationBasicInfo

/**
 * The string codes only mean something within their own group, because values repeat across
 * groups: for example "1" is RED, ADD_POSITION and TYPE_FUND_INFLOW_ALL. DEFAULT_DASH_EFFECT is
 * one instance shared by every caller.
 */
object StockUtils {

    /**
     * 股票数据为空
     */
    const val STOCK_DATA_NULL: String = "null"
    /**
     * 股票数据为空
     */
    const val STOCK_DATA_NAN: String = "NaN"

    /**
     * 股票分时1日
     */
    const val STOCK_TIMES_DAY: String = "stockTime"
    /**
     * 股票分时5日
     */
    const val STOCK_TIMES_FIVE: String = "stockTime5"
    /**
     * 股票K线 日
     */
    const val STOCK_KLINE_DAY: String = "Day"
    /**
     * 股票K线 周
     */
    const val STOCK_KLINE_WEEK: String = "Week"
    /**
     * 股票K线 月
     */
    const val STOCK_KLINE_MONTH: String = "Month"
    /**
     * 60分钟 k线
     */
    const val STOCK_KLINE_SIXTY: String = "Min60"
    /**
     * 30分钟K线
     */
    const val STOCK_KLINE_THIRTY: String = "Min30"
    /**
     * 15分钟 K线
     */
    const val STOCK_KLINE_FIFTEEN: String = "Min15"

    /** ma5均线的颜色值 */
    const val MA5_LINE_COLOR: Int = -846600
    /** ma10均线的颜色值 */
    const val MA10_LINE_COLOR: Int = -559861
    /** ma20均线的颜色值 */
    const val MA20_LINE_COLOR: Int = -6989321
    /** ma30均线的颜色值 */
    const val MA30_LINE_COLOR: Int = -13527297
    /** ma60均线的颜色值 */
    const val MA60_LINE_COLOR: Int = -10757892
    /** 均价线的颜色值 */
    const val AVG_LINE_COLOR: Int = -17920

    /***均线类型: 支撑压力线*/
    const val SUPPORTING_PRESSURE_LINE: String = "32"

    /***支撑压力线仓位: 准备建仓*/
    const val POSITION_SYSTEM: String = "30"

    /***支撑压力线仓位: 建仓*/
    const val POSITION_TRADING: String = "31"

    /***系统信号: 直线*/
    const val MULTI_COLOR_LINES: String = "35"

    /***系统信号: 金三角*/
    const val DIAMOND_TOP_BOTTOM: String = "37"

    /***系统信号: 抄底*/
    const val GOLD_BUY_LINE: String = "38"

    /***系统信号: RSI*/
    const val RSI: String = "39"

    /***系统信号: OBV*/
    const val OBV: String = "40"

    /***系统信号: WR*/
    const val WR: String = "41"

    /***系统信号: CCI*/
    const val CCI: String = "42"

    /***系统信号: KDJ*/
    const val KDJ: String = "43"


    /***点位情况: 加仓*/
    const val ADD_POSITION: String = "1"
    /***加仓颜色 */
    const val ADD_POSITION_COLOR: Int = -107765

    /***点位情况: 持仓*/
    const val HOLD_POSITION: String = "5"

    /***点位情况: 减仓*/
    const val REDUCE_POSITION: String = "3"
    /***减仓颜色*/
    const val REDUCE_POSITION_COLOR: Int = -11827717

    /***点位情况: 空仓*/
    const val TAKE_POSITION: String = "4"
    /***空仓颜色*/
    const val TAKE_POSITION_COLOR: Int = -4500993

    /***点位情况: 短仓位*/
    const val SHORT_POSITION: String = "2"
    /***短仓位颜色*/
    const val SHORT_POSITION_COLOR: Int = -8218959

    /***提示下载颜色*/
    const val COLOR_PERMISSION_HINT_TEXT: Int = -10181382

    /** 红色标记 */
    const val RED: String = "1"
    /** 绿色标记 */
    const val GREEN: String = "-1"
    /** 黄色标记 */
    const val YELLOW: String = "0"

    /** 绿色值 */
    const val GREEN_COLOR: Int = -14172821
    /** 绿色点颜色 */
    const val GREEN_POINT_COLOR: Int = -14107285
    /** 绿柱色值 */
    const val GREEN_TRANSPARENT: Int = 1999158635
    /** 红色值 */
    const val RED_COLOR: Int = -48833
    /** 红色点颜色 */
    const val RED_POINT_COLOR: Int = -638141
    /** 红柱色值 */
    const val RED_TRANSPARENT: Int = 2013246643
    /** 至黑 */
    const val BLACK_COLOR: Int = -0x1000000
    /** 平盘 */
    const val BLACK_BALANCE: Int = -7631989
    /** 文字颜色值 */
    const val STOCK_TEXT_COLOR: Int = -10066330
    /** 文字颜色值 */
    const val STOCK_VALUE_TEXT_COLOR: Int = -6710887
    /** 边线/实线颜色*/
    const val DEFAULT_BORDER_COLOR: Int = -6250336
    /** 分割线颜色*/
    const val DIVIDE_LINE_COLOR: Int = -1250068
    /** 金色标签的文字颜色*/
    const val GOLD_TEXT_COLOR: Int = -203586
    /** 金色标签的文字背景*/
    const val GOLD_TEXT_BG_COLOR: Int = -6851015
    /** 金色标签的背景*/
    const val GOLD_BACKGROUND_COLOR: Int = 853258337
    /** 金色标签的背景线颜色*/
    const val GOLD_COLOR: Int = -4747450
    /** 十字光标颜色*/
    const val CURSOR_COLOR: Int = -10132123
    /** 时间区间栏背景颜色*/
    const val TIMES_RECT_COLOR: Int = 575841753
    /** 时间区间栏分时线颜色*/
    const val TIMES_LINE_COLOR: Int = -12871694
    /** 金牛分析背景颜色*/
    const val K_COLOR_PERMISSION_BG: Int = 1727066352
    /** 金牛分析权限文字底色*/
    const val COLOR_PERMISSION_BG: Int = -1510914
    /** 安心线填充色*/
    const val STOCK_SAFE_LINE_FILL: Int = 285016064
    /** 多空指标中分割线颜色*/
    const val DUOKONG_YELLOW_COLOR: Int = -1721583

    /***金牛九音-》多空指标图标:精灵-转跳昨日*/
    const val TYPE_DUO_KONG_POINT: String = "13"
    /***金牛九音-》多空指标图标:精灵-启动发力*/
    const val TYPE_MULTI_SPACE: String = "15"
    /***金牛九音-》多空指标图标:精灵-小幅震荡*/
    const val TYPE_SHORT_WAVE: String = "14"
    /***金牛九音-》多空指标图标:类型:安心线 */
    const val TYPE_SAFE_LINE: String = "17"
    /***金牛九音-》多空指标图标:类型:转跳历史 */
    const val TYPE_HISTORY_POINT: String = "27"
    /***金牛九音-》多空指标图标:类型:能量线 */
    const val TYPE_ENERGY_LINE: String = "24"
    /***金牛九音-》多空指标图标:类型:位置线 */
    const val TYPE_POSITION_LINE: String = "23"
    /***金牛九音-》多空指标图标:类型:趋势线 */
    const val TYPE_TREND_LINE: String = "22"
    /***金牛九音-》多空指标图标:类型:上涨点 */
    const val RISING_POINT: String = "26"
    /***金牛九音-》多空指标图标:类型:上涨棒 */
    const val TYPE_RISING_HAVE: Int = 1
    /***金牛九音-》多空指标图标:类型:卖点数据 */
    const val TYPE_POINT_SELL: Int = 2
    /*** 多空指标图标 类型:买点数据 */
    const val TYPE_POINT_BUY: Int = 3
    /***金牛九音-》多空指标图标:类型:黄色标记 */
    const val MARK_YELLOW: String = "0"
    /***金牛九音-》多空指标图标:类型:绿色标记 */
    const val MARK_GREED: String = "0"
    /***金牛九音-》多空指标图标:类型:策略系数线/基线 */
    const val TYPE_STRENGTH_LINE: String = "11"
    /***金牛九音-》多空指标图标:类型: 成交量*/
    const val TYPE_VOLUME: String = "12"
    /***金牛九音-》多空指标图标:类型: 资金趋势*/
    const val TYPE_MARKET_TRENDS: String = "10"
    /***金牛九音-》多空指标图表: 资金流入(所有单)  */
    const val TYPE_FUND_INFLOW_ALL: String = "1"
    /***金牛九音-》多空指标图表: 资金流入(主力单)  */
    const val TYPE_FUND_INFLOW_MAIN: String = "3"
    /***金牛九音-》多空指标图表: 资金流出能量(主力)  */
    const val TYPE_FUND_ENERGY_MAIN: String = "5"
    /***金牛九音-》多空指标图表: 活跃资金(主力) */
    const val TYPE_FUND_ACT_MAIN: String = "8"

    /** 默认虚线效果*/
    val DEFAULT_DASH_EFFECT: DashPathEffect = DashPathEffect(floatArrayOf(10f, 10f, 10f, 10f), 1f)


    /**
     * Always returns a new list that is never null; a null or empty input gives an empty list.
     */
    fun formatKlineData(kline: List<KLine>?): ArrayList<KLineEntity> {
        val successData: ArrayList<KLineEntity> = ArrayList()
        if (!kline.isNullOrEmpty()) {
            for (inBean: KLine in kline) {
                // The arguments are positional, so their order must follow the KLineEntity
                // constructor, not the usual open/high/low/close order. Price, turnover, volume
                // and MA fields go through parseDouble, so a missing value becomes a null field,
                // while volumeChangePct is passed on as the raw string.
                val k: KLineEntity =
                    KLineEntity(
                        inBean.tradeDate,
                        parseDouble(inBean.preClosePrice),  //昨收盘
                        parseDouble(inBean.highPrice),  //最高价
                        parseDouble(inBean.llValue),  //成交额
                        parseDouble(inBean.llVolume),   //成交量
                        parseDouble(inBean.lowPrice),   //最低价
                        parseDouble(inBean.ma10),
                        parseDouble(inBean.ma30),
                        parseDouble(inBean.ma5),
                        parseDouble(inBean.ma20),
                        parseDouble(inBean.ma60),
                        parseDouble(inBean.openPrice),  //开盘价
                        parseDouble(inBean.closePrice),  //收盘价
                        inBean.volumeChangePct
                    )
                // One entity is added per input bean in input order, so index i of the result
                // matches index i of the source list.
                successData.add(k)
            }
        }
        return successData
    }

    /**
     * Converts one numeric text field for formatKlineData, with null meaning "no value".
     */
    private fun parseDouble(value: String?): Double? {
        // Null, blank or the literal text "null" (STOCK_DATA_NULL) give null. For example "12.30"
        // gives 12.3, and " " gives null.
        if (value.isNullOrBlank() || value == STOCK_DATA_NULL) return null
        // Any other text goes to Double.parseDouble, which throws NumberFormatException for
        // non-numeric text and fails the whole formatKlineData call.
        return java.lang.Double.parseDouble(value)
    }

    /**
     * Description：是否涨跌
     * Param ：上涨为红色，下跌为绿色(A股)
     * Return ：返回值颜色
     */
    fun getColorByStockPxChange(pxChange: String?): Int {
        // TextUtils.isEmpty is true for null too, so the non-null assertion below only runs on
        // non-empty text. "1.5" gives RED_COLOR, "-0.3" gives GREEN_COLOR, "0" or "0.00" falls
        // through to BLACK_COLOR, and non-numeric text throws from toFloat.
        return if (TextUtils.isEmpty(pxChange)) {
            BLACK_COLOR
        } else if (pxChange!!.toFloat() > 0) {
            RED_COLOR
        } else if (pxChange.toFloat() < 0) {
            GREEN_COLOR
        } else {
            BLACK_COLOR
        }
    }

    /**
     * Description：是否涨跌（平盘返回平盘色）
     * Param ：上涨为红色，下跌为绿色(A股)
     * Return ：返回值颜色
     */
    fun getColorByStockPcChangeBalance(pxChange: String): Int {
        // Same rules as getColorByStockPxChange, but an empty or zero change gives the flat colour
        // BLACK_BALANCE instead of BLACK_COLOR.
        return if (TextUtils.isEmpty(pxChange)) {
            BLACK_BALANCE
        } else if (pxChange.toFloat() > 0) {
            RED_COLOR
        } else if (pxChange.toFloat() < 0) {
            GREEN_COLOR
        } else {
            BLACK_BALANCE
        }
    }

    /**
     * 股票状态正常时按涨跌返回颜色，否则返回黑色
     * Param ：股票基本信息
     */
    fun getStockColor(basicInfo: StockQuotationBasicInfo?): Int {
        // The change colour is used only when the trading status counts as tradable. A suspended
        // stock with pxChg "2" still gets BLACK_COLOR, and so does a null basicInfo.
        return if (basicInfo != null && isStockStatusOk(basicInfo.tradingStatus))
            getColorByStockPxChange(basicInfo.pxChg) else BLACK_COLOR
    }

    /**
     * 根据状态中的状态返回所需的状态
     * @param stockStatus 状态
     * @return 返回股票停牌/退市状态
     */
    fun getStockStatusDescription(stockStatus: String?): String {
        // An empty or null status is treated as a suspension.
        if (TextUtils.isEmpty(stockStatus)) {
            return StockQuotationType.SUSPENSION.description
        }

        // These five keys are the same set accepted by isStockStatusOk, and all of them map to the
        // normal description. Keep the two lists in step, or the colour and the status text will
        // disagree.
        if (TextUtils.equals(StockQuotationType.RESTORE.shortKey,stockStatus)
            || TextUtils.equals(StockQuotationType.FIRST_LISTED.shortKey,stockStatus)
            || TextUtils.equals(StockQuotationType.ADDITIONAL_ISSUANCE.shortKey,stockStatus)
            || TextUtils.equals(StockQuotationType.NORMOAL.shortKey,stockStatus)
            || TextUtils.equals(StockQuotationType.BIDDING.shortKey,stockStatus)
        ) {
            return StockQuotationType.NORMOAL.description
        }

        if (TextUtils.equals(StockQuotationType.PRE_OPEN.shortKey,stockStatus)) {
            return StockQuotationType.PRE_OPEN.description
        }

        if (TextUtils.equals(StockQuotationType.NOT_LISTED.shortKey,stockStatus)) {
            return StockQuotationType.NOT_LISTED.description
        }

        // Any code not matched above, including unknown ones, falls back to the suspension
        // description.
        return if (TextUtils.equals(StockQuotationType.DELISTING.shortKey,stockStatus)) {
            StockQuotationType.DELISTING.description
        } else StockQuotationType.SUSPENSION.description
    }

    /**
     * True only when tradingStatus equals one of the five short keys below. getStockColor uses it
     * to decide whether price colours apply.
     */
    fun isStockStatusOk(tradingStatus: String?): Boolean {
        return TextUtils.equals( StockQuotationType.RESTORE.shortKey, tradingStatus)
                || TextUtils.equals( StockQuotationType.NORMOAL.shortKey, tradingStatus)
                || TextUtils.equals( StockQuotationType.FIRST_LISTED.shortKey, tradingStatus)
                || TextUtils.equals( StockQuotationType.ADDITIONAL_ISSUANCE.shortKey, tradingStatus)
                || TextUtils.equals( StockQuotationType.BIDDING.shortKey, tradingStatus)
    }


    /**
     * 获取现价、涨跌额、涨跌幅，并判断所带正负号
     * @param stockInfo 股票基本面信息
     */
    fun getStockPriceInfo(stockInfo: StockQuotationBasicInfo?): Array<String?> {
        // The array order is fixed as current price, change amount, change ratio, and callers read
        // it by index 0 to 2.
        if (stockInfo != null) {
            return arrayOf(
                MathUtils.formatNum2String2Precision(stockInfo.currentPrice),
                MathUtils.formatDoubleDigitWithSymbol(stockInfo.pxChg),
                MathUtils.formatDoubleDigitPercentWithSymbol(stockInfo.pxChgRatio)
            )
        }
        // A null input still gives three entries, so callers can index the result without a size
        // check.
        return arrayOf("", "", "")
    }


    /***
     * 返回颜色对比的值
     * price 股票最新价格
     * preClose 昨收
     */
    fun checkColor(price: Double?, preClose: Double): Int {
        // A null price, or one equal to preClose, falls through to BLACK_BALANCE. For example,
        // price 10.5 against preClose 10.0 gives RED_COLOR, and 9.8 gives GREEN_COLOR.
        if (price != null) {
            if (price > preClose) {
                return RED_COLOR
            } else if (price < preClose) {
                return GREEN_COLOR
            }
        }
        return BLACK_BALANCE
    }


    /***
     * 返回颜色对比的值
     * price 股票最新价格
     * preClose 昨收
     */
    fun checkColor(price: String?, preClose: Double): Int {
        // Empty or null text is treated as flat.
        if (TextUtils.isEmpty(price)) {
            return BLACK_BALANCE
        }
        // TextUtils.isEmpty gives the compiler no nullness contract, so this check is what lets
        // price be smart-cast to String below.
        if (price != null) {
            // The text is parsed with toFloat on each comparison, so non-numeric input throws
            // NumberFormatException. The Float is widened to Double before it is compared with
            // preClose.
            if (price.toFloat() > preClose) {
                return RED_COLOR
            } else if (price.toFloat() < preClose) {
                return GREEN_COLOR
            }
        }
        // A price equal to preClose reaches here and gets the flat colour.
        return BLACK_BALANCE
    }
}
