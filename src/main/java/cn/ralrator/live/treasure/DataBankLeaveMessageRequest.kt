/*
 * Bundles a method name, a URL, two ids and the order fields for one request.
 */
package cn.ralrator.live.treasure

data class DataBankLeaveMessageRequest(
    val method: String,
    val databankUrl: String?,
    val latestId: String,
    val oldestId: String,
    val orderId: String?,
    val orderLoadStatus: String?
    ) {
}
