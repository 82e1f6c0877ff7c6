/*
 * Binds stock warning items to rows with a title, event text, an optional tag and a switch. The
 * bulk and single toggles edit eventStatus in data, where "1" means on, then call
 * notifyDataSetChanged so that convert redraws each switch from that field.
 */
package cn.ralrator.live.quotes.selectStocks

import cn.ralrator.live.R
import cn.ralrator.live.quotes.selectStocks.model.StockWarningModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class StockWarningAdapter(models: List<StockWarningModel>) : BaseQuickAdapter<StockWarningModel, BaseViewHolder>(R.layout.stock_warning_item_normal, models){
    override fun convert(helper: BaseViewHolder?, item: StockWarningModel?) {
        // The title is removed from the layout when typeTitle is blank. The tag is hidden when
        // eventTagName is blank and is yellow only for eventTagType "1". Switch clicks go to the
        // adapter's child click listener.
        item?.let {model ->
            helper?.setGone(R.id.tvTitleStockWarningItemNormal,
                !model.typeTitle.isNullOrBlank())
                ?.setText(R.id.tvTitleStockWarningItemNormal, model.typeTitle)
                ?.setText(R.id.tvContentStockWarningItemNormal, model.eventName)
                ?.setVisible(R.id.tvTagStockWarningItemNormal,
                    !model.eventTagName.isNullOrBlank())
                ?.setText(R.id.tvTagStockWarningItemNormal, model.eventTagName)
                ?.setBackgroundRes(R.id.tvTagStockWarningItemNormal, if(model.eventTagType == "1") R.drawable.stock_warning_item_tag_yellow else R.drawable.stock_warning_item_tag_orange)
                ?.setChecked(R.id.switchStockWarningItemNormal, model.eventStatus == "1")
                ?.addOnClickListener(R.id.switchStockWarningItemNormal)
        }
    }

    fun closeAllItemSetting() {
        data.forEach { model ->
            model.eventStatus = "0"
        }
        notifyDataSetChanged()
    }

    fun openAllItemSetting() {
        data.forEach { model ->
            // Items that carry a jurisdiction are only switched on when it is granted
            if(model.eventJurisdiction.isNullOrBlank() || (!model.eventJurisdiction.isNullOrBlank() && model.IsEventJurisdiction())) {
                model.eventStatus = "1"
            }
        }
        notifyDataSetChanged()
    }

    fun switchItemSetting(position: Int) {
        if(position < data.size)
            // Flips "1" to "0" and any other value to "1". A position past the end is ignored, but
            // the list still refreshes.
            data[position].eventStatus = if(data[position].eventStatus == "1") "0" else "1"
        notifyDataSetChanged()
    }
}
