/*
 * Holds product, price and purchase-state data that Gson maps from JSON, including a nested
 * ResponseStatus object. Every field is nullable, so any key the JSON omits is left null, and
 * callers must check each field before they use it.
 */
package cn.ralrator.live.quotes.bandKing.response

import cn.welravio.library.kline.bean.ResponseStatus
import com.google.gson.annotations.SerializedName

/**
 * Price fields come in two types: price is an Int, while discountPrice, orderPrice and
 * originalPrice are strings. The strings have to be parsed before they can be compared with price
 * or with each other.
 */
data class Propaganda(
        @SerializedName("adequacyStatus") val adequacyStatus: Int?,
        @SerializedName("buyProcess") val buyProcess: Int?,
        @SerializedName("buyStatus") val buyStatus: Int?,
        @SerializedName("discountPrice") val discountPrice: String?,
        @SerializedName("freeOrderId") val freeOrderId: String?,
        @SerializedName("isChanged") val isChanged: Int?,
        @SerializedName("orderPrice") val orderPrice: String?,
        @SerializedName("originalPrice") val originalPrice: String?,
        @SerializedName("phoneStatus") val phoneStatus: Int?,
        @SerializedName("price") val price: Int?,
        @SerializedName("productId") val productId: String?,
        @SerializedName("productType") val productType: String?,
        @SerializedName("propagandaUrl") val propagandaUrl: String?,
        @SerializedName("realNameStatus") val realNameStatus: Int?,
        @SerializedName("responseStatus") val responseStatus: ResponseStatus?,
        @SerializedName("riskLevel") val riskLevel: Int?,
        @SerializedName("upgrade") val upgrade: String?,
        @SerializedName("versionIsExist") val versionIsExist: Boolean?,
        @SerializedName("webTitle") val webTitle: String?
)
