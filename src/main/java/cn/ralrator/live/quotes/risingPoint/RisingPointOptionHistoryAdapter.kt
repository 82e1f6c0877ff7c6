/*
 * Binds trading record items to list rows. Each row shows a formatted date, a strategy tag that is
 * hidden when blank, the buy price or "--", and the high rise with a sign and a colour. The
 * private helpers turn the raw string fields into display text and colours, and each one accepts
 * null or blank input.
 */
package cn.ralrator.live.quotes.risingPoint

import android.graphics.Color

import cn.ralrator.live.R
import cn.ralrator.live.quotes.bandKing.model.OperationRecordItem

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 起涨点-操盘记录 item
 *
 * **/
class RisingPointOptionHistoryAdapter(models: List<OperationRecordItem>) : BaseQuickAdapter<OperationRecordItem, BaseViewHolder>(R.layout.rising_point_operation_history_item, models) {

    var mOperationHistoryPageNum = 1

    override fun convert(helper: BaseViewHolder?, item: OperationRecordItem?) {
        if (null == helper || null == item) return
        helper.setText(R.id.tvDateRisingPointOperationItem, formatTradeDate(item.tradeDate))
            .setText(R.id.tvTagRisingPointOperationItem, item.strategy)
            .setVisible(R.id.tvTagRisingPointOperationItem, !item.strategy.isNullOrBlank())
            .setText(R.id.tvPriceRisingPointOperationItem, if (item.buyPrice.isNullOrBlank()) "--" else item.buyPrice)
            .setText(R.id.tvGainRisingPointOperationItem, formatHighRiseText(item.tHighRise))
            .setTextColor(R.id.tvGainRisingPointOperationItem, formatColor(item.tHighRise))
    }

    /**
     * 20210204 => 2021-02-04
     */
    private fun formatTradeDate(date: String?): String {
        if (date.isNullOrBlank()) return ""
        // Only a value of exactly eight characters is split. A value of any other length, such as
        // "2021-02-04", is returned unchanged, and null or blank gives an empty string.
        if (date.length == 8) {
            val year = date.substring(0, 4)
            val month = date.substring(4, 6)
            val day = date.substring(6, 8)
            return "$year-$month-$day"
        }
        return date
    }

    /**
     * 格式化涨幅text
     */
    private fun formatHighRiseText(highRise: String?): String {
        if (highRise.isNullOrBlank()) return "--"
        // A non-blank value must parse as a float. Only positive values get a leading plus, so
        // "3.5" shows "+3.5%", while "0" and "-2" show "0%" and "-2%".
        return if (highRise.toFloat() > 0) {
            "+$highRise%"
        } else if (highRise.toFloat() == 0f) {
            "$highRise%"
        } else {
            "$highRise%"
        }
    }

    /**
     * 格式化涨幅颜色，大于0红，小于0绿，平#222222
     * @param pxChange px涨幅
     */
    private fun formatColor(pxChange: String?): Int {
        if (pxChange.isNullOrBlank()) return Color.parseColor("#222222")
        // Zero, such as "0.00", takes the neutral colour, the same as blank input.
        return if (pxChange.toFloat() > 0) {
            Color.parseColor("#f33131")
        } else if (pxChange.toFloat() < 0) {
            Color.parseColor("#36b34a")
        } else {
            Color.parseColor("#222222")
        }
    }
}
