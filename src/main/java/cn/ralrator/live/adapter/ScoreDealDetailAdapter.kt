/*
 * Renders score transaction rows with behaviour, time and points, plus a status tag whose text and
 * background come from the status code. The points text uses button_text_color when type is "1"
 * and content_color otherwise, e.g. integralNum 50 shows "50积分".
 */
package cn.ralrator.live.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.ralrator.live.R
import cn.ralrator.live.model.ScoreDealItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ScoreDealDetailAdapter(itemLayoutResId: Int, models: ArrayList<ScoreDealItem>) :
    BaseQuickAdapter<ScoreDealItem, BaseViewHolder>(itemLayoutResId, models) {

    override fun convert(helper: BaseViewHolder?, item: ScoreDealItem?) {
        item ?: return
        helper ?: return
        // A null or blank status makes the tag invisible while keeping its space. The helper below
        // still runs and sets empty text.
        helper.setText(R.id.tv_title_score_deal, item.behavior)
            .setText(R.id.tv_time_score_deal, item.time)
            .setText(R.id.tv_score_score_deal, "${item.integralNum}积分")
            .setVisible(R.id.tv_status_score_deal, !item.status.isNullOrBlank())
        setTextContentAndColorFromStatus(helper.getView(R.id.tv_status_score_deal), item.status)
        helper.getView<TextView>(R.id.tv_score_score_deal).setTextColor(ContextCompat.getColor(mContext, if (item.type == "1") R.color.button_text_color else R.color.content_color))
    }

    /**
     * Maps status codes, e.g. "3" gives 已发放 on button_text_color, "0" gives 未开奖 on
     * score_deal_status_not_open, and "1" or "4" keep content_color with their own labels. Unknown
     * codes get empty text.
     */
    private fun setTextContentAndColorFromStatus(textView: TextView, status: String?) {
        val backgroundColor = when (status) {
            "2", "3" -> R.color.button_text_color
            "0" -> R.color.score_deal_status_not_open
            null -> R.color.content_color
            else -> R.color.content_color
        }
        val textContent = when (status) {
            "1" -> "未中奖"
            "3" -> "已发放"
            "2" -> "已中奖"
            "0" -> "未开奖"
            "4" -> "未发放"
            else -> ""
        }
        textView.text = textContent
        textView.setBackgroundColor(ContextCompat.getColor(mContext, backgroundColor))
    }

}
