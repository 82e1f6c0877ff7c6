/*
 * Gson model for one column, holding its button, name and type fields. Stocks arrive both as raw
 * JSON strings and as parsed Stock and Table lists.
 */
package cn.ralrator.live.investment.guanShi.hotspotTracking

import com.google.gson.annotations.SerializedName

data class Content(
    @SerializedName("buttonIcon") val buttonIcon: String?,
    @SerializedName("buttonName") val buttonName: String?,
    @SerializedName("columnName") val columnName: String?,
    @SerializedName("hotStockJson") val hotStockJson: String?,
    @SerializedName("stockJson") val stockJson: String?,
    @SerializedName("columnType") val columnType: Int?,
    @SerializedName("stockList") val stockList: List<Stock>?,
    @SerializedName("tableList") val tableList: List<Table>?
)
