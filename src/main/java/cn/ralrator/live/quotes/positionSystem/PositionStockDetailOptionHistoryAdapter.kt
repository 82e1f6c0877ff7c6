/*
 * Binds each operation-history entry to a row with the formatted trade date, hold info text, buy
 * price, operation and gain ratio. Hold info has its own text and background colours, and MathUtil
 * colours the gain from the profit. The hold-info label gets a rounded background on bind if the
 * view has none, and that background is then tinted for each item.
 */
package cn.ralrator.live.quotes.positionSystem

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import cn.ralrator.live.R
import cn.ralrator.live.util.DateUtil
import cn.ralrator.live.util.MathUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 操作历史列表
 */
class PositionStockDetailOptionHistoryAdapter(models: MutableList<PositionStockDetailOptionHistoryWrapper.OptionItem>) :
    BaseQuickAdapter<PositionStockDetailOptionHistoryWrapper.OptionItem, BaseViewHolder>(
        R.layout.position_stock_detail_option_history_item, models
    ) {

    override fun convert(
        helper: BaseViewHolder?,
        item: PositionStockDetailOptionHistoryWrapper.OptionItem?
    ) {
        if (helper != null && item != null) {
            helper.setText(R.id.tvDateOptionHistoryItem, DateUtil.dfDate(item.tradeDate))
                .setText(R.id.tvPositionOptionHistoryItem, item.holdInfo)
                .setTextColor(R.id.tvPositionOptionHistoryItem, item.holdInfoTextColor)
                .setText(R.id.tvPriceOptionHistoryItem, item.buyPrice)
                .setText(R.id.tvOptionOptionHistoryItem, item.operation)
                .setText(R.id.tvGainOptionHistoryItem, getGainRatioText(item))
                .setTextColor(R.id.tvGainOptionHistoryItem, MathUtil.getColorByStockRatio(item.profit))

            val tvPositionOptionHistory =
                helper.getView<TextView>(R.id.tvPositionOptionHistoryItem)
            // The drawable is loaded only when absent, so a recycled view keeps its existing
            // background instead of loading a new one on each bind.
            if (tvPositionOptionHistory.background == null) {
                tvPositionOptionHistory.background =
                    ContextCompat.getDrawable(mContext, R.drawable.shape_radius2)
            }
            // mutate() keeps one row's tint from recolouring other rows that share the drawable's
            // state.
            DrawableCompat.setTint(tvPositionOptionHistory.background.mutate(), item.holdInfoBgColor)
        }
    }


    /**
     * For hold types 1 and 4, a profit that converts to 0.0 shows "--" instead of a ratio; every
     * other type, and a null profit, goes straight to MathUtil.getStockRatioShow. Example: type 4
     * with profit 0 gives "--", while type 2 with profit 0 gives the formatted ratio.
     */
    private fun getGainRatioText(item: PositionStockDetailOptionHistoryWrapper.OptionItem): String {
        return if (item.holdInfoType == 1 || item.holdInfoType == 4) {
            val profit = item.profit
            if (profit != null && profit.toDouble() == 0.0) "--" else MathUtil.getStockRatioShow(
                item.profit
            )
        } else {
            MathUtil.getStockRatioShow(item.profit)
        }
    }

}
