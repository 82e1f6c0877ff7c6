/*
 * Binds each SearchStockModel to a row showing name, code and a check box. The check state lives
 * on the models, so the activity reads selections straight from data. The draggable base class
 * lets the activity enable drag reordering.
 */
package cn.ralrator.live.quotes.selectStocks

import cn.ralrator.live.R
import cn.ralrator.live.quotes.searchStock.model.SearchStockModel

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 自选股编辑界面的股票列表的Adapter
 */
class SelectStocksEditAdapter(data: MutableList<SearchStockModel>)
    : BaseItemDraggableAdapter<SearchStockModel, BaseViewHolder>(R.layout.select_stocks_edit_item, data) {

    override fun convert(helper: BaseViewHolder?, item: SearchStockModel?) {
        // A null holder or item leaves the row unbound.
        helper ?: return
        item ?: return

        helper.setText(R.id.tvStockNameEditSelectStocksItem, item.stockName)
                .setText(R.id.tvStockCodeEditSelectStocksItem, item.stockCode)
                .setChecked(R.id.cbEditSelectStocksItem, item.isChecked)
                .addOnClickListener(R.id.cbEditSelectStocksItem)

    }

    /**
     * 按指定位置改变列表项是否选中
     */
    fun changeItemCheckStatusByPosition(position: Int) {
        // Flips the model's flag and rebinds every row. position must be a valid index into mData.
        mData[position].isChecked = !mData[position].isChecked
        notifyDataSetChanged()
    }
}
