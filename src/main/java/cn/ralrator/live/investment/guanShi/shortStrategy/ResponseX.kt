/*
 * Gson-mapped payload, every field nullable, of stock identity, text, chart and strategy data;
 * isAllowedRefresh reduces the numeric allowed flag to a boolean.
 */
package cn.ralrator.live.investment.guanShi.shortStrategy

import cn.welravio.library.kline.bean.ExpMinData
import cn.welravio.library.kline.bean.StrategyVo
import cn.ralrator.live.investment.guanShi.DiamondStrategy
import cn.welravio.library.kline.bean.ResponseStatus

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the SerializedName strings rather than property names, so editing a key string
 * changes which JSON field fills a property.
 */
data class ResponseX (


    @SerializedName("allowed")
    val allowed: Int?,
    @SerializedName("currentStocCode")
    val currentStocCode: String?,
    @SerializedName("currentStocName")
    val currentStocName: String?,
    @SerializedName("declare")
    val declare: String?,
    @SerializedName("expMinData")
    val expMinData: ExpMinData?,
    @SerializedName("mainTitle")
    val mainTitle: String?,
    @SerializedName("responseStatus")
    val responseStatus: ResponseStatus?,
    @SerializedName("stockList")
    val stockList: List<Stock>?,
    @SerializedName("strategyVo")
    val strategyVo: StrategyVo?,
    @SerializedName("diamondStrategys")
    val diamondStrategys: java.util.ArrayList<DiamondStrategy>?,
) {
    /**
     * A null allowed fails the == 1 test, so a missing flag reads as false, just like 0.
     */
    fun isAllowedRefresh(): Boolean {
        return allowed == 1
    }
}
