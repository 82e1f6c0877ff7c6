/*
 * Gson model of the reply: notice list plus this package's status, both nullable.
 */
package cn.ralrator.live.quotes.indexProductNotice

import com.google.gson.annotations.SerializedName

data class Response(
    @SerializedName("noticeList")
    val noticeList: List<Notice>?,
    @SerializedName("responseStatus")
    val responseStatus: ResponseStatus?
)
