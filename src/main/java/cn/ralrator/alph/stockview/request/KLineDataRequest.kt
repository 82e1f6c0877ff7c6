/*
 * Immutable value that holds a stock code and the optional parameters of a K-line data request.
 */
package cn.ralrator.alph.stockview.request

data class KLineDataRequest (
    val stockCode:String,
    val tradeDate:String?,
    val action:String?,
    val klineType:String?,
    val functionId:String?,
    val mark:String?,
    val polling:String?
)
