/*
 * Gson model for a short strategy block, holding a nullable title and a nullable list of stock
 * items.
 */
package cn.ralrator.live.investment.guanShi

import cn.welravio.library.kline.bean.ShortStrategyItem

import com.google.gson.annotations.SerializedName

data class ShortStrategy(
        @SerializedName("stockList") val stockList: List<ShortStrategyItem>?,
        @SerializedName("title") val title: String?
)
