/*
 * Binds each Stock to a rise or fall row and tracks, per item, whether its reason text is
 * expanded. The constructor flag decides the name color for all rows. Callers toggle expansion by
 * position and append more pages with appendDatas.
 */
package cn.ralrator.live.investment.guanShi.hotspotTracking

import android.graphics.Color
import android.view.View
import android.widget.TextView

import cn.ralrator.live.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HotTrackRiseFallAdapter(private val isRiseStock: Boolean, stocks: List<Stock>):
    BaseQuickAdapter<Stock, BaseViewHolder>(R.layout.hot_track_rise_fall_analysis_item, stocks)
{
    override fun convert(helper: BaseViewHolder?, item: Stock?) {
        if (helper != null && item != null) helper.apply {
            // The name is colored from isRiseStock alone: one color for every row in a rise list,
            // another for a fall list.
            setText(R.id.tvStockNameFallItem, item.stockName).setTextColor(R.id.tvStockNameFallItem,
                Color.parseColor(if (isRiseStock) "#e0453c" else "#5db157"))
                .setText(R.id.tvTimeRiseFallItem, item.time)
                .setText(R.id.tvGaiNianRiseFallItem, item.conceptName)
                .setText(R.id.tvReasonRiseFallItem, item.reason)
                .setGone(R.id.tvReasonRiseFallItem, !item.reason.isNullOrBlank())
                .addOnClickListener(R.id.tvStockNameFallItem)
                .addOnClickListener(R.id.tvReasonRiseFallItem)
            val tvReasonRiseFallItem:TextView = getView(R.id.tvReasonRiseFallItem)
            // Expanded reasons show every line; collapsed ones show at most 2.
            if (tvReasonRiseFallItem.visibility == View.VISIBLE) {
                tvReasonRiseFallItem.maxLines = if (item.isReasonExpand) Int.MAX_VALUE else 2
            }
        }
    }

    /**
     * Flips the stored flag only; the caller must notify the adapter so the row rebinds with the
     * new line limit.
     */
    fun clickReasonTxtByPosition(position:Int) {
        // Positions outside 0 until data.size are ignored.
        if (position < data.size && position > -1) data[position].apply { isReasonExpand = isReasonExpand.not() }
    }

    fun appendDatas(models:List<Stock>?) {
        // A null or empty page changes nothing; otherwise the items are appended and the whole
        // list is refreshed.
        models?.takeIf { it.isNotEmpty() }?.let { data.addAll(it);notifyDataSetChanged() }
    }
}
