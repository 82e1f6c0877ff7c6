/*
 * Gson wrapper reading the JSON response key into a nullable ResponseX.
 */
package cn.ralrator.live.investment.guanShi.shortStrategy

import com.google.gson.annotations.SerializedName

data class ShortStrategyBasicInfoWrapper(
    @SerializedName("response")
    val response: ResponseX?
)
