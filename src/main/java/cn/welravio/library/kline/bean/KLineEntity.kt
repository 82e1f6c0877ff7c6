/*
 * Read-only prices, moving averages and volume fields for one trade date, each of them nullable.
 */
package cn.welravio.library.kline.bean

/**
 * This is not a data class, so equality compares identity, not field values.
 */
class KLineEntity(
    val tradeDate: String?,
    val preClosePrice: Double?,
    val highPrice: Double?,
    val llValue: Double?,
    val llVolume: Double?,
    val lowPrice: Double?,
    val ma10: Double?,
    val ma30: Double?,
    val ma5: Double?,
    val ma20: Double?,
    val ma60: Double?,
    val openPrice: Double?,
    val closePrice: Double?,
    val volumeChangePct: String?,
)
