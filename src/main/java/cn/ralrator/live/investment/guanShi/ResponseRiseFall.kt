/*
 * Gson model for a response holding a page number, a status and stock and table lists. Every field
 * is nullable because Gson leaves absent JSON keys null.
 */
package cn.ralrator.live.investment.guanShi

import cn.ralrator.live.investment.guanShi.hotspotTracking.Stock
import cn.ralrator.live.investment.guanShi.hotspotTracking.Table
import cn.welravio.library.kline.bean.ResponseStatus

import com.google.gson.annotations.SerializedName

data class ResponseRiseFall(
    @SerializedName("pageNum")
    val pageNum: String?,
    @SerializedName("responseStatus")
    val responseStatus: ResponseStatus?,
    @SerializedName("stockList")
    val stockList: List<Stock>?,
    @SerializedName("tableList")
    val tableList: List<Table>?
)
