/*
 * Binds each Stock to a row showing its reason icon, name, colored ratio, reason and a concern
 * button. Ratio color and the concern button's text, color and background all come from helper
 * methods on Stock.
 */
package cn.ralrator.live.investment.guanShi.hotspotTracking

import android.widget.ImageView

import cn.ralrator.live.R

import com.bumptech.glide.RequestManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HotTrackLongAdapter(private val requestManager: RequestManager, models: List<Stock>):
    BaseQuickAdapter<Stock, BaseViewHolder>(R.layout.hot_track_long_hu_item,models) {
    override fun convert(helper: BaseViewHolder?, item: Stock?) {
        if (helper != null && item != null) helper.apply {
            // The icon is loaded through the RequestManager the caller passes in, so loads follow
            // that manager's lifecycle.
            requestManager.load(item.reasonIcon).into(getView<ImageView>(R.id.ivReasonLongItem))
            setText(R.id.tvStockNameLongItem, item.stockName)
                .setText(R.id.tvRatioLongItem, item.getRatio())
                .setTextColor(R.id.tvRatioLongItem, item.getRatioColor())
                .setText(R.id.tvReasonLongItem, item.reason)
                .setText(R.id.tvConcernLongItem, item.getStockConcernText())
                .setTextColor(R.id.tvConcernLongItem,item.getConcernTextColor())
                .setBackgroundRes(R.id.tvConcernLongItem,item.getStockConcernBGRes())
                .addOnClickListener(R.id.clRootHotTrackLongItem)
                .addOnClickListener(R.id.tvConcernLongItem)
        }
    }
}
