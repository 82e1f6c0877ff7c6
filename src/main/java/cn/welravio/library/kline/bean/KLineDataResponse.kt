/*
 * Wraps a KLineDataModel in a single non-null response property.
 */
package cn.welravio.library.kline.bean

data class KLineDataResponse(
    val response: KLineDataModel
)
