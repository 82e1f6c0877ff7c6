/*
 * Holds an order-list reply; isEmptyShow is true when orderList is null or has no items.
 */
package cn.ralrator.live.mine.order

import cn.welravio.library.kline.bean.ResponseStatus

data class MyOrderResponse constructor(
    val responseStatus: ResponseStatus,
    val riskStatus: String?,
    val userLevel: String?,
    val orderList: List<OrderInfoModel>?
) {

    fun isEmptyShow() : Boolean{
        return orderList == null || orderList.isEmpty()
    }
}
