/*
 * Holds one strategy record that Gson fills from the JSON keys named in each annotation.
 */
package cn.ralrator.live.investment.guanShi

import com.google.gson.annotations.SerializedName

// 掘金策略实体
data class DiamondStrategy(
    @SerializedName("strategy")
    val strategy: String?,
    @SerializedName("strategyType")
    val strategyType: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("tradeDate")
    val tradeDate: String?,
    @SerializedName("withinFive")
    val withinFive: String?
) {
    /**
     * True only for exactly "1"; null or any other value gives false.
     */
    fun isWithFive(): Boolean {
        return "1" == withinFive
    }
}
