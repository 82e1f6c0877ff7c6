/*
 * Grid-cell adapter showing one stock name per cell; the name text itself is the child-click
 * target that PositionEnterStocksAdapter listens on.
 */
package cn.ralrator.live.quotes.positionSystem

import cn.ralrator.live.R
import cn.ralrator.live.model.StockListModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PositionEnterStockItemAdapter (models:List<StockListModel>):BaseQuickAdapter<StockListModel, BaseViewHolder>(
    R.layout.position_enter_stock_item,models) {
    override fun convert(helper: BaseViewHolder?, item: StockListModel?) {
        if (helper != null && item != null){
            helper.setText(R.id.tvStockNamePositionEnter,item.stockName)
                .addOnClickListener(R.id.tvStockNamePositionEnter)
        }
    }
}
