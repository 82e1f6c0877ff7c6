/*
 * Holds a subscription-screen reply as parsed by Gson, with each JSON key mapped to a nullable
 * property that stays null when the key is absent. Helper methods turn the raw flag fields into
 * booleans and build the styled label for the renewal button, comparing against literals so that
 * null flags simply read as false.
 */
package cn.ralrator.live.quotes.bandKing.response

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

import cn.welravio.library.kline.bean.ResponseStatus

import com.google.gson.annotations.SerializedName

data class Response(
        //是属于续订产品还是订阅产品
        @SerializedName("continueButton")
        val continueButton: Int?,
        @SerializedName("declare")
        val declare: String?,
        //1 可续订 其他没有续订
        @SerializedName("isContinue")
        val isContinue: String?,
        @SerializedName("liveroom")
        val liveroom: Liveroom?,
        @SerializedName("poolList")
        val poolList: List<Pool>?,
        @SerializedName("propaganda")
        val propaganda: Propaganda?,
        //产品推广的数据
        @SerializedName("propagandaUrl")
        val propagandaUrl: String?,
        //剩余天数
        @SerializedName("remainingDate")
        val remainingDate: Int?,
        @SerializedName("responseStatus")
        val responseStatus: ResponseStatus?,
        //客服电话
        @SerializedName("servicePhone")
        val servicePhone: List<String>?,
        //标题
        @SerializedName("title")
        val title: String?,
        //观看教程
        @SerializedName("tutorialUrl")
        val tutorialUrl: String?,
        @SerializedName("webTitle")
        val webTitle: String?
) {

    /**
     * True only when continueButton is exactly 1; a null value or any other number gives false.
     */
    fun showReNewButton(): Boolean {
        return continueButton == 1
    }

    /**
     * The literal is on the left and the comparison is on strings, so a null isContinue, or a
     * numeric-looking value such as "01", returns false.
     */
    fun canReNew(): Boolean {
        return "1" == isContinue
    }

    //续订  剩余 X天
    fun reNewContent(): SpannableString {
        // For example, a remainingDate of 5 gives the text 续订, a newline, then 剩余5天.
        val spanString = SpannableString("续订\n剩余$remainingDate" + "天")
        // Both spans start at index 2, just past the two characters of 续订, so the newline and the
        // remaining-days text are grey at 0.75 size while 续订 keeps the default style.
        spanString.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 2, spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(RelativeSizeSpan(0.75f), 2, spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanString
    }
}
