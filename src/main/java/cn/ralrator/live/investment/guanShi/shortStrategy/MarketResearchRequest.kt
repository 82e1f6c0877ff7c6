/*
 * Data class holding a single non-null type string, compared by value.
 */
package cn.ralrator.live.investment.guanShi.shortStrategy

data class MarketResearchRequest(val type: String)
