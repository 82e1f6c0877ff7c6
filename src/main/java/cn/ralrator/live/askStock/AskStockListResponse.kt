/*
 * Parcelable envelope for the ask-stock request: a status, the nullable item list, a station-limit
 * flag kept as text, and an integer existAskOrder.
 */
package cn.ralrator.live.askStock

import android.os.Parcelable

import cn.welravio.library.kline.bean.ResponseStatus

import kotlinx.android.parcel.Parcelize

@Parcelize
data class AskStockListResponse(
        /**
         * 响应状态
         */
        var responseStatus: ResponseStatus?,
        /**
         * 问股
         */
        var selectedAskStocks: List<AskStockListItem>?,
        val stationlimitUser: String?,
        var existAskOrder: Int
) : Parcelable {

    /**
     * True only when stationlimitUser is exactly "1"; null or any other text gives false.
     */
    val isStationlimitUser: Boolean
        get() = "1" == stationlimitUser
}
