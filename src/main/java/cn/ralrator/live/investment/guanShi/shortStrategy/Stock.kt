/*
 * Gson model pairing a stock's code and name, either possibly absent.
 */
package cn.ralrator.live.investment.guanShi.shortStrategy

import com.google.gson.annotations.SerializedName

data class Stock(
    @SerializedName("stockCode")
    val stockCode: String?,

    @SerializedName("stockName")
    val stockName: String?
)
