package cn.ralrator.live.quotes.bandKing.response

import com.google.gson.annotations.SerializedName

/**
 *@description 荐股信息包装类
 */
data class HjwSelectStockWrapper(
        @SerializedName("response")
        val response: Response?
)
