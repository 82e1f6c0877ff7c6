/*
 * Holds one parcelable stock-pool response, with its header, rows, pool items, live room and
 * renewal details, every field nullable. It passes through a Bundle from the background request
 * and adds helpers for the renewal button.
 */
package cn.ralrator.live.quotes.positionSystem

import android.graphics.Color
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.quotes.bandKing.model.PoolItem

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PositionStockPool(
    val responseStatus: ResponseStatus?,
    val community: CommunityModel?,
    val title: String?,
    val dataUpdateDate: String?,
    val stockpool: List<PoolItem>?,
    val tutorialUrl: String?,
    val dataUpdateTime: String?,
    val declare: String?,
    val headInfo:List<StockPoolHead>?,
    val stockList: List<Array<StockPoolData>>?,
    val liveroom: LiveRoom?,
    val remainingDate: String?,
    val isContinue: String?    //1 允许续订  0不允许
): Parcelable {
    /**
     * Only the exact string "1" enables renewal, so a null or any other value gives false.
     */
    fun isCanRenew(): Boolean {
        return isContinue == "1"
    }

    fun reNewContent(): SpannableString {
        // A null remainingDate is written into the text as the word "null".
        val content = "续订\n剩余${remainingDate}天"
        val spannableString = SpannableString(content)
        val color = ForegroundColorSpan(Color.parseColor("#666666"))
        // Index 2 is the newline after the two-character label, so the label keeps its default
        // style while the remaining-days line turns gray and is shrunk to 0.75 size.
        spannableString.setSpan(color,2,spannableString.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val sizeSpan = RelativeSizeSpan(0.75f)
        spannableString.setSpan(sizeSpan,2,spannableString.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

}
