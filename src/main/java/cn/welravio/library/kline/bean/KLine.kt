/*
 * Holds one candlestick's prices, five moving averages, trade date and volume change, each kept as
 * a nullable, unparsed string.
 */
package cn.welravio.library.kline.bean

data class KLine(
    val highPrice: String?,
    val llValue: String?,
    val llVolume: String?,
    val lowPrice: String?,
    val ma10: String?,
    val ma30: String?,
    val ma5: String?,
    val ma20: String?,
    val ma60: String?,
    val openPrice: String?,
    val closePrice: String?,
    val preClosePrice: String?,
    val tradeDate: String?,
    val volumeChangePct: String?
)
