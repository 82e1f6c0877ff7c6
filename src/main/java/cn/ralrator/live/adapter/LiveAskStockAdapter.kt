/*
 * Binds stock question-and-answer items in a live room. Each row shows the stock name with its
 * code, the answer time, the asker with the question, and an answer whose content depends on
 * isLiveConcern. Taps on the stock and answer views go to the adapter's child-click listener. Text
 * sizes are read from CowboySetting.LIVE_ROOM_FONT on each bind.
 */
package cn.ralrator.live.adapter

import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.model.ScripItem
import cn.ralrator.live.util.DateUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LiveAskStockAdapter(itemLayoutId: Int, models: ArrayList<ScripItem>)
  : BaseQuickAdapter<ScripItem, BaseViewHolder>(itemLayoutId, models) {

  /**
   * When true, rows show the real answer; when false, every row shows the same string resource
   * with a colored tail. Rows already bound keep their old text until they are rebound.
   */
  var isLiveConcern = false

  override fun convert(helper: BaseViewHolder?, item: ScripItem?) {
    helper ?: return
    item ?: return
    helper.setText(R.id.tvStockLiveAskStock, "${item.stockName}(${item.stockCode})")
      .setText(R.id.tvTimeLiveAskStock, DateUtil.getMdhmDate(item.answerTime))
      .setText(R.id.tvQuestionLiveAskStock, "${item.asker}：${Html.fromHtml(item.question)}")
      .setText(R.id.tvAnswerLiveAskStock, getAnswerText(item.answer))
      .addOnClickListener(R.id.tvAnswerLiveAskStock)
      .addOnClickListener(R.id.tvStockLiveAskStock)

    // The stock and time lines are two units smaller than the question and answer. With
    // LIVE_ROOM_FONT at 16, they get 14sp and the other two get 16sp.
    helper.getView<TextView>(R.id.tvStockLiveAskStock)
      .textSize = CowboySetting.LIVE_ROOM_FONT - 2f
    helper.getView<TextView>(R.id.tvTimeLiveAskStock)
      .textSize = CowboySetting.LIVE_ROOM_FONT - 2f
    helper.getView<TextView>(R.id.tvQuestionLiveAskStock)
      .textSize = CowboySetting.LIVE_ROOM_FONT.toFloat()
    helper.getView<TextView>(R.id.tvAnswerLiveAskStock)
      .textSize = CowboySetting.LIVE_ROOM_FONT.toFloat()
  }

  /**
   * A null answer in the real-answer mode is shown as empty text.
   */
  private fun getAnswerText(answer: String?): SpannableString{
    return if (isLiveConcern) {
      SpannableString(answer ?: "")
    } else {
      // Highlight the last six characters of the placeholder text
      SpannableString(mContext.getString(R.string.ask_stock_content)).apply {
        val first = this.length - 6
        val end = this.length
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.treasure_red))
        setSpan(colorSpan, first, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
    }

  }
}
