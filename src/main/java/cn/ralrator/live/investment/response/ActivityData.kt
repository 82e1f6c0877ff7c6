/*
 * Activity data payload holding kline bars, trade dates, and index info and data. The kline, index
 * and status fields may be null, but tradeDate and tradeDateList may not.
 */
package cn.ralrator.live.investment.response

import cn.welravio.library.kline.bean.Index
import cn.welravio.library.kline.bean.IndexInfoModel
import cn.welravio.library.kline.bean.KLine
import cn.welravio.library.kline.bean.ResponseStatus

data class ActivityData (
    val responseStatus: ResponseStatus?,
    val cleanSize: Int,
    val isTradeTime: Int,
    val tradeDate: String,
    val kLine:List<KLine>?,
    val tradeDateList: List<String>,
    val indexInfo:IndexInfoModel?,
    val indexData:List<Index>?
)
