/*
 * Gson wrapper mapping the JSON response key to a nullable imported Response.
 */
package cn.ralrator.live.investment.guanShi.shortStrategy

import cn.ralrator.alph.activity.marketResearch.Response

import com.google.gson.annotations.SerializedName

data class MarketResearchResponseWrapper (
    @SerializedName("response")
    val response: Response?,
)
