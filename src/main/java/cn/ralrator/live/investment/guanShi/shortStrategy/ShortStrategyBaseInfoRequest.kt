/*
 * Data class pairing a nullable stock code with a nullable function id.
 */
package cn.ralrator.live.investment.guanShi.shortStrategy

data class ShortStrategyBaseInfoRequest(
    val stockCode: String?,
    val functionId: String?
)
