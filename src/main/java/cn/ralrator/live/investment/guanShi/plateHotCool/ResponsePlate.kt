/*
 * Holds the Gson-parsed plate response: the declare text, the Result rows, the trading flag and
 * the status.
 */
package cn.ralrator.live.investment.guanShi.plateHotCool

import cn.welravio.library.kline.bean.ResponseStatus

import com.google.gson.annotations.SerializedName

/**
 * 版块冷暖response
 */
data class ResponsePlate(
        @SerializedName("declare") val declare: String?,
        @SerializedName("result") val result: MutableList<Result>?,
        /**
         * 0休市，1交易
         */
        @SerializedName("isTradeTime") val isTradeTime: Int?,
        @SerializedName("responseStatus") val responseStatus: ResponseStatus?
) {
    /**
     * Returns true only when isTradeTime is exactly 1; 0, null or any other value returns false.
     */
    fun isAllowedRefresh(): Boolean {
        return (isTradeTime == 1)
    }
}
