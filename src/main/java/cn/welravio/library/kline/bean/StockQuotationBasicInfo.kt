/*
 * Holds one stock's quote header as plain strings. The code, name and price are fixed, while the
 * change, status, index and short name can be reassigned.
 */
package cn.welravio.library.kline.bean

/**
 * equals, hashCode and copy cover all eight properties, including the var ones, so changing one of
 * those alters the hash.
 */
data class StockQuotationBasicInfo(
    /**
     * 股票代码
     */
    val stockCode: String,

    /**
     * 股票名称
     */
    val stockName: String,

    /**
     * 当前价格
     */
    val currentPrice: String,

    /**
     * 涨跌幅度
     */
    var pxChgRatio: String,

    /**
     * 交易状态
     */
    var tradingStatus: String,

    /**
     * 涨跌数量
     */
    var pxChg: String,

    /**
     * 当前选中k线下标
     */
    var defaultIndex: Int?,

    /**
     * 股票名称简写
     */
    var shortName: String,
)
