/*
 * Wraps a KLineBasicResponse in a single non-null response property.
 */
package cn.welravio.library.kline.bean

data class KLineInfoResponse(
    val response: KLineBasicResponse
)
