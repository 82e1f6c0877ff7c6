/*
 * Gson model of a concept response with status, publish time, change label, description and table
 * rows; @SerializedName keeps the JSON keys fixed even if a property is renamed.
 */
package cn.ralrator.live.investment.activity

import cn.ralrator.live.investment.response.TableList
import cn.welravio.library.kline.bean.ResponseStatus

import com.google.gson.annotations.SerializedName

data class Response(
    @SerializedName("changeDesc")
    val changeDesc: String?,
    @SerializedName("changeLabel")
    val changeLabel: String?,
    @SerializedName("descPrefix")
    val descPrefix: String?,
    @SerializedName("publishTime")
    val publishTime: String?,
    @SerializedName("responseStatus")
    val responseStatus: ResponseStatus?,
    @SerializedName("tableList")
    val tableList: ArrayList<TableList>
) {
    /**
     * True when changeDesc holds non-whitespace text; null, "" or "  " give false.
     */
    val isShowChangeReason: Boolean
        get() = !changeDesc.isNullOrBlank()
}
