/*
 * Gson model for one notice: redirect target, title and url, each nullable since the JSON may omit
 * them.
 */
package cn.ralrator.live.quotes.indexProductNotice

import cn.ralrator.live.model.RedirectInfo

import com.google.gson.annotations.SerializedName

data class Notice (
    @SerializedName("redirectInfo")
    val redirectInfo: RedirectInfo?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("url")
    val url: String?
)
