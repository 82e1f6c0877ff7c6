/*
 * Pairs a required status and cleanSize with nullable subscribe, string-keyed indexInfo and
 * klineInfo fields.
 */
package cn.welravio.library.kline.bean

import java.util.HashMap

data class KLineBasicResponse(
    val responseStatus: ResponseStatus,
    val subscribe: String?,
    val cleanSize: Int,
    val indexInfo: HashMap<String, IndexInfoModel>?,
    val klineInfo: KlineInfo?
)
