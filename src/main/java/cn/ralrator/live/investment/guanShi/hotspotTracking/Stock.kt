/*
 * Holds one hotspot-tracking row parsed by Gson, which is either a stock tied to a concept or,
 * when type is 2, an ad with its own copy and URLs. The helper methods turn the raw nullable
 * fields into display values: flag checks, watchlist button text, background and color, and price
 * or change-ratio text with a sign color. isAttention is a var, so changing it flips the text,
 * background and color getters together on their next call.
 */
package cn.ralrator.live.investment.guanShi.hotspotTracking

import android.graphics.Color
import cn.ralrator.live.R
import cn.ralrator.live.util.CowboyMathUtil
import com.google.gson.annotations.SerializedName

//conceptName：题材名称
//stockCode：股票代码
//stockName：股票名称
//time：发布时间
//pxChgRatio：涨跌率
//price:股价
//reason題材發生的原因
data class Stock(
        @SerializedName("conceptName")
        val conceptName: String?,
        @SerializedName("isAttention")
        var isAttention: Int?,
        @SerializedName("reason")
        val reason: String?,
        @SerializedName("stockCode")
        val stockCode: String?,
        @SerializedName("stockName")
        val stockName: String?,
        @SerializedName("time")
        val time: String?,
        @SerializedName("pxChgRatio")
        val pxChgRatio: Float?,
        @SerializedName("price")
        val price: Float?,
        // 2 表示广告
        @SerializedName("type")
        val type: Int?,
        @SerializedName("adType")
        val adType: String?,
        @SerializedName("adReason")
        val adReason: String?,
        //广告背景图URL
        @SerializedName("adBackGround")
        val adBackGround: String?,
        //广告点击按钮文案
        @SerializedName("adButton")
        val adButton: String?,
        //广告title文案
        @SerializedName("adTitle")
        val adTitle: String?,
        @SerializedName("adName")
        val adName: String?,
        @SerializedName("reasonIcon")
        val reasonIcon: String?,
        @SerializedName("isReasonExpand")
        var isReasonExpand: Boolean,
        @SerializedName("tradeDate")
        var tradeDate: String?,
        //3天数据标志：若1显示前三天
        @SerializedName("isThreeDay")
        var isThreeDay: String?,

        @SerializedName("hasRight")
        var hasRight: String?,

        // web页面权益协议地址
        @SerializedName("contractUrl")
        var contractUrl: String?,

        @SerializedName("protocolUrl")
        var protocolUrl: String?,

        // web页面的标题
        @SerializedName("webTitle")
        var webTitle: String?,

        @SerializedName("promotionUrl")
        var promotionUrl: String?

) {

    // 是否为3天前的数据
    fun isThrreDayData(): Boolean {
        // Only the exact string "1" counts; null or any other text gives false.
        if ("1" == isThreeDay) {
            return true
        }
        return false
    }

    // 判断是否为广告
    fun isAD(): Boolean {
        // A null type is not an ad, because null == 2 is false.
        if (type == 2) {
            return true
        }
        return false
    }

    fun isStockConcerned(): Boolean {
        // A null isAttention or any value other than 1 counts as not on the watchlist.
        if (isAttention == 1) {
            return true
        }
        return false
    }

    fun getStockConcernText(): String {
        return if (isStockConcerned()) "删自选" else "+自选"
    }

    fun getStockConcernBGRes(): Int {
        return if (isStockConcerned()) R.drawable.hot_track_unconcern else R.drawable.hot_track_concern
    }

    fun getConcernTextColor(): Int {
        return if (isStockConcerned()) Color.parseColor("#666666") else Color.parseColor("#ff841d")
    }

    fun getPriceRatio(): String {
        var priceRatio = ""
        if (pxChgRatio != null) {
            val zero = 0
            // A positive ratio gets an explicit plus after two spaces: price 10.5 and ratio 2.3
            // give "10.5  +2.3%". Zero or a negative ratio keeps its own sign: "10.5  -1.2%".
            if (pxChgRatio > zero) {
                priceRatio += "$price" + "  +$pxChgRatio" + "%"
            } else {
                priceRatio += "$price  $pxChgRatio" + "%"
            }
        } else if (price != null) {
            priceRatio = price.toString()
        }
        return priceRatio
    }

    fun getRatio(): String {
        if (pxChgRatio != null) {
            // Sign and digit formatting come from CowboyMathUtil, while a null ratio falls back to
            // a fixed "0.00%".
            return CowboyMathUtil.formatDoubleDigitWithSymbol(pxChgRatio.toString()) + "%"
        }
        return "0.00%"
    }

    fun getRatioColor(): Int {
        // Positive and negative ratios get distinct colors, and zero shares the null case's grey.
        return if (pxChgRatio != null) {
            if (pxChgRatio > 0) {
                Color.parseColor("#e0453c")
            } else if (pxChgRatio < 0) {
                Color.parseColor("#5db157")
            } else {
                Color.parseColor("#666666")
            }
        } else {
            Color.parseColor("#666666")
        }
    }
}
