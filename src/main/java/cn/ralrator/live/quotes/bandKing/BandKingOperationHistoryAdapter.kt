/*
 * Binds operation-history records into list rows. BaseQuickAdapter calls convert once per visible
 * row. convert writes the trade date, a strategy tag that is hidden when blank, the buy price or
 * "--", and a high-rise percentage. Three private formatters build those values, and the sign of
 * the high-rise value picks its text colour.
 */
package cn.ralrator.live.quotes.bandKing

import android.graphics.Color
import cn.ralrator.live.R
import cn.ralrator.live.quotes.bandKing.model.OperationRecordItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BandKingOperationHistoryAdapter(models: List<OperationRecordItem>) : BaseQuickAdapter<OperationRecordItem, BaseViewHolder>(R.layout.band_king_operation_history_item, models) {

    var mOperationHistoryPageNum = 1

    override fun convert(helper: BaseViewHolder?, item: OperationRecordItem?) {
        // Null holders or items leave the row as it was, so a recycled view keeps its old text.
        if (helper == null || item == null) {
            return
        }
        helper
                .setText(R.id.tvDateBandKingOperationItem, formatTradeDate(item.tradeDate))
                .setText(R.id.tvTagBandKingOperationItem, item.strategy)
                .setVisible(R.id.tvTagBandKingOperationItem, !item.strategy.isNullOrBlank())
                .setText(R.id.tvPriceBandKingOperationItem, if (item.buyPrice.isNullOrBlank()) "--" else item.buyPrice)
                .setText(R.id.tvGainBandKingOperationItem, formatHighRiseText(item.tHighRise))
                .setTextColor(R.id.tvGainBandKingOperationItem, formatColor(item.tHighRise))
    }

    private fun formatTradeDate(date: String?): String {
        if (date.isNullOrBlank()) return ""
        // An eight-character value is split 4-2-2 with hyphens. Any other length is returned
        // unchanged.
        if (date.length == 8) {
            return "${date.substring(0, 4)}-${date.substring(4, 6)}-${date.substring(6, 8)}"
        }
        return date
    }

    private fun formatHighRiseText(highRise: String?): String {
        if (highRise.isNullOrBlank()) return "--"
        // toFloat throws on text that is not a number. A positive value gets a leading plus, so
        // "1.5" becomes "+1.5%". Zero and negative values just get "%" appended, and a negative
        // value keeps its own minus sign.
        if (highRise.toFloat() > 0) {
            return "+$highRise%"
        } else if (highRise.toFloat() == 0.0f) {
            return "$highRise%"
        } else {
            return "$highRise%"
        }
    }

    private fun formatColor(pxChange: String?): Int {
        // Blank or zero values get the neutral dark colour, positive values red and negative
        // values green. Non-numeric text throws here, as it does in formatHighRiseText.
        return when {
            pxChange.isNullOrBlank() -> {
                Color.parseColor("#222222")
            }
            pxChange.toFloat() > 0 -> {
                Color.parseColor("#f33131")
            }
            pxChange.toFloat() < 0 -> {
                Color.parseColor("#36b34a")
            }
            else -> {
                Color.parseColor("#222222")
            }
        }
    }
}
