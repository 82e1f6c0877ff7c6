/*
 * Holds one TradingTimesResponse under the field named response.
 */
package cn.ralrator.live.index.response

data class MinResponse(val response: TradingTimesResponse)
