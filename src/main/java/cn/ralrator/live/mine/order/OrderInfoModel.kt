/*
 * Holds one order row. It gives the layout ready-made text: a formatted price, the remaining pay
 * time, and an action label.
 */
package cn.ralrator.live.mine.order

import cn.ralrator.live.util.DateUtil
import cn.ralrator.live.util.MathUtil

data class OrderInfoModel constructor(
    val dataBankName: String,
    val liveRoom: String,
    val orderId: String,
    val orderPrice: String,
    val orderDuration: String,
    val remainPayTime: Long?,
    val isFreeOrder: String,
    val contractUrl: String,
    val productTypeDesc: String,
    val productType: String,
    val productUrl: String,
    val productId: String?
) {

    fun orderPriceFormat(): String =  MathUtil.format2Precision(orderPrice)

    /**
     * A null remaining time returns a fixed string and never reaches DateUtil.
     */
    fun getOrderRemain(): String = if (remainPayTime == null) "剩余0天0小时0分" else DateUtil.formatDuring(remainPayTime)

    /**
     * Only the exact value "1" picks the first label; any other value picks the second.
     */
    fun getPayText() : String = if (isFreeOrder == "1") "去领取" else "去支付"
}
