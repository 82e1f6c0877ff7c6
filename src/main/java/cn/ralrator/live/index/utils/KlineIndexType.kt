package cn.ralrator.live.index.utils

/**
 * Indicator keys are strings, while point and limit-up states are ints; compare each against
 * values of its own type.
 */
object KlineIndexType{
    /**
     * 主要指标key
     **/
    const val TYPE_FUND_INFLOW_ALL = "1"// 全部资金流入流出
    const val TYPE_FUND_INFLOW_RETAIL = "2"// 散户资金流入流出
    const val TYPE_FUND_INFLOW_MAIN = "3"// 主力资金流入流出
    const val TYPE_FUND_ENERGY_ALL = "4"// 全部资金能量量线
    const val TYPE_FUND_ENERGY_MAIN = "5"// 主力资金能量量线
    const val TYPE_FUND_ENERGY_RETAIL = "6"// 散户资金能量量线

    const val TYPE_FUND_ACT_ALL = "7"// 全部资金活跃度
    const val TYPE_FUND_ACT_MAIN = "8"// 主力资金活跃度
    const val TYPE_FUND_ACT_RETAIL = "9"// 散户资金活跃度

    const val TYPE_MARKET_TRENDS = "10" // 市场趋势


    /**
     * 技术分析指标key
     **/
    const val TYPE_STRENGTH_LINE = "11" // 强弱线

    const val TYPE_VOLUME = "12" // 成交量

    /**
     * Keys are not contiguous: "13", "21", "25" and others are never defined here, so do not
     * assume a dense range.
     */
    const val TYPE_SHORT_WAVE = "14" // 短线波动


    const val TYPE_MULTI_SPACE = "15" // 多空空间


    /**
     * 操盘系统key
     **/
    const val TYPE_TRADING_SIGNAL = "16" //积极进高出

    const val TYPE_SAFE_LINE = "17" // 安全线

    const val TYPE_AFTER_SIGNAL = "18" // 信号

    /**
     * 基本面数据
     **/
    const val TYPE_FUNDAMENTAL_DETAIL = "19" //基本面详情

    const val TYPE_ACTIVITY_DETAIL = "20" //资金活跃度详情

    /**
     * 详情key
     **/

    const val TYPE_TREND_LINE = "22" //趋势线
    const val TYPE_POSITION_LINE = "23" //多空仓位线

    const val TYPE_ENERGY_LINE = "24" //资金能量线

    const val RISING_POINT = "26" //涨停点

    const val TYPE_HISTORY_POINT = "27" //股票历史点

    const val SHORT_DURATION_SIGNAL = "28" //变盘信号

    const val POSITION_SYSTEM = "30" //仓位系统

    const val SUPPORTING_PRESSURE_LINE = "32" //支撑压力线

    const val MULTI_COLOR_LINES = "35" //五彩均线


    /**
     * 股票点key
     **/
    const val TYPE_POINT_NO = 1 //不显示
    const val TYPE_POINT_SELL = 2//卖出
    const val TYPE_POINT_BUY = 3 //买入
    /**
     * Real-time variants are the base state plus 100: sell 2 becomes 102, buy 3 becomes 103.
     */
    const val TYPE_POINT_SELL_NOW = 102 //卖出实时
    const val TYPE_POINT_BUY_NOW = 103 //买入/实时

    /**
     * 涨停点key
     **/
    const val TYPE_RISING_NO = 0 //不显示
    const val TYPE_RISING_HAVE = 1 //涨停
    /**
     * Limit-up real-time follows the same plus-100 rule: 1 becomes 101.
     */
    const val TYPE_RISING_HAVE_NOW = 101 //涨停实时

    /**
     * 股票数据状态
     **/
    const val STOCK_DATA_NULL = "null"
    const val STOCK_DATA_NAN = "NaN"

}
