/*
 * Gson model holding a nullable Response read from the JSON key "response".
 */
package cn.ralrator.live.quotes.indexProductNotice

import com.google.gson.annotations.SerializedName

data class RetrofitScrollAds(
	@SerializedName("response")
	val response: Response?
)
