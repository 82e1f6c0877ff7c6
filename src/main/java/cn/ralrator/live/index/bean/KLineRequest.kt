/*
 * Bundles request parameters, where only stockCode and productType must be given.
 */
package cn.ralrator.live.index.bean

/**
 * As a data class, two requests with equal fields compare equal and share a hash code.
 */
data class KLineRequest(
        val stockCode: String,
        val tradeDate: String?,
        val otherDate: String?,
        val action: String?,
        val klineType: String?,
        val topIdx: String?,
        val middleIdxFirst: String?,
        val middleIdxSecond: String?,
        val bottomIdx: String?,
        val productType: String,
        val mark: String?
)
