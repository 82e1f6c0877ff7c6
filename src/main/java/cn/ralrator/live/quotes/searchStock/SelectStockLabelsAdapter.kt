/*
 * Binds each label row's icon text, name and message. The message view is registered as a child
 * click target, so the screen handles taps on it by view id.
 */
package cn.ralrator.live.quotes.searchStock

import cn.ralrator.live.R
import cn.ralrator.live.quotes.searchStock.model.SelectStockLabel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SelectStockLabelsAdapter(models: List<SelectStockLabel>) : BaseQuickAdapter<SelectStockLabel, BaseViewHolder>(R.layout.select_stock_labels_item, models) {

    /**
     * If the holder or the item is null, the row is left unbound.
     */
    override fun convert(helper: BaseViewHolder?, item: SelectStockLabel?) {
        helper?.run {
            item?.run {
                helper
                        .setText(R.id.tvIconSelectStockLabelsItem, icon)
                        .setText(R.id.tvNameSelectStockLabelsItem, name)
                        .setText(R.id.tvKnowSelectStockLabelsItem, message)
                        .addOnClickListener(R.id.tvKnowSelectStockLabelsItem)
            }
        }
    }

}
