/*
 * Immutable value that holds a stock code, a K-line type and optional top, middle and bottom index
 * choices for a K-line info request.
 */
package cn.ralrator.alph.stockview.request

data class KLineInfoRequest (
    val stockCode:String,
    val klineType:String?,
    val topIdx:String?,
    val middleIdxFirst:String?,
    val middleIdxSecond:String?,
    val bottomIdx:String?,
    val functionId:String?,
    val mark:String?
)
