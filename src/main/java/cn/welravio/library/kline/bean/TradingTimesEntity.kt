package cn.welravio.library.kline.bean

/**
 * Holds one point of the intraday time-sharing line, with per-point values alongside the running
 * day totals and the average price.
 */
data class TradingTimesEntity(
    /**
     * 当前分时时间
     */
    var date: String?,

    /**
     * 当前分时点 最新
     */
    var nowPrice: Float,

    /**
     * 当前分时 涨跌额
     */
    var fluctuate: Float,

    /**
     * 当前分时  涨跌幅
     */
    var fluctuateRate: Float,

    /**
     * 当前分时  手
     */
    var volume: Float,

    var turnVolume: Double,

    /**
     * 当天所有的手数
     */
    var allVolume: Double,

    var allTurnVolume: Double,

    /**
     * 分时均价线
     */
    var avgPrice: Double
)
