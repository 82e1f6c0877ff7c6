/*
 * Gson model for the reply status code and its message text.
 */
package cn.ralrator.live.quotes.indexProductNotice

import com.google.gson.annotations.SerializedName

data class ResponseStatus (
    @SerializedName("status")
    val status: String?,
    @SerializedName("statusInfo")
    val statusInfo: String?
)
