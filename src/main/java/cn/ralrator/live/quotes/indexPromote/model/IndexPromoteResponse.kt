/*
 * Holds the promotion response for an index product and turns a few string flags and the remaining
 * days into booleans and styled text. @Parcelize generates its writeToParcel and CREATOR from the
 * constructor properties.
 */
package cn.ralrator.live.quotes.indexPromote.model

import android.graphics.Color
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.protocol.to.NativeOrderResponse
import cn.ralrator.live.quotes.bandKing.model.LiveRoom

import kotlinx.android.parcel.Parcelize

@Parcelize
class IndexPromoteResponse(

    val responseStatus : ResponseStatus?,
    val freeOrderId: String?,
    val freeOrderDesc: String?,
    val buyProcess: String?,
    val realNameStatus: String?,
    val remainingDate: String?,
    val hasRight: String?,
    val propaganda: NativeOrderResponse?,
    val declare: String?,
    val liveroom: LiveRoom?,
    val productName: String?,
    val summary : String?,
    val searchList: ArrayList<SearchList>?,
    val indexFunctions: ArrayList<IndexFunctions>?,
    val tutorialUrl: String?,
    var servicePhone: Array<String>?,
    val productId: String?,
    val productVersion : String?,
    val versionIntroduction : String?,
    val isContinue: String?,
    val tip : String?,
    val productType : String?

) : Parcelable {
    /**
     * Only the exact string "1" grants the right; null or any other value yields false.
     */
    fun hasRight() : Boolean = hasRight =="1"

    // 是否能续订
    fun isCanContinue() : Boolean = isContinue =="1"

    /**
     * Builds a two-line renew label in which the first two characters stay plain and everything
     * from index 2 (the line break) onward is grey at 0.75 size. For remainingDate "30" the text
     * has length 8, so both spans cover indices 2 to 8. A null remainingDate is interpolated as
     * the text null.
     */
    fun reNewContent(): SpannableString {
        val str = SpannableString("续订\n剩余${remainingDate}天")
        val colorSpan = ForegroundColorSpan(Color.parseColor("#666666"))
        str.setSpan(colorSpan, 2, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val relativeSpan = RelativeSizeSpan(0.75f)
        str.setSpan(relativeSpan, 2, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return str
    }
}
