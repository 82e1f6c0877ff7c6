/*
 * Holds one non-null product type; equality and copy go by it.
 */
package cn.ralrator.live.quotes.indexProductNotice

data class RequestScrollAds(
    val productType: String
)
