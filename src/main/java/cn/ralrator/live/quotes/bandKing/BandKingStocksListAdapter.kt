/*
 * Inner grid adapter that shows one stock name per cell. The name view is registered as a child
 * click target, so BandKingStocksColumnAdapter's listener can open the detail screen.
 */
package cn.ralrator.live.quotes.bandKing

import cn.ralrator.live.R
import cn.ralrator.live.model.StockListModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BandKingStocksListAdapter(models: ArrayList<StockListModel>) : BaseQuickAdapter<StockListModel, BaseViewHolder>(R.layout.band_king_enter_select_stock_item, models) {
    override fun convert(helper: BaseViewHolder?, item: StockListModel?) {
        if (helper == null || item == null) return
        helper.setText(R.id.tvBandKingEnterSelectStockItem, item.stockName)
                .addOnClickListener(R.id.tvBandKingEnterSelectStockItem)
    }
}
