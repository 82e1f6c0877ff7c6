/*
 * Wraps one MyOrderResponse under a single response field.
 */
package cn.ralrator.live.mine.order

data class MyOrderResponseWrapper constructor(val response: MyOrderResponse)
