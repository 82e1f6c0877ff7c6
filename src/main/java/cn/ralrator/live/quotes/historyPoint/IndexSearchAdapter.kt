/*
 * Binds each StockModel to an item_index_search row in a BaseQuickAdapter list, showing a title, a
 * subtitle and a grid of the model's stocks. Every bind of a row with stocks builds a fresh
 * IndexSearchItemAdapter. That adapter carries the list's productType and sequenceId plus the
 * row's name.
 */
package cn.ralrator.live.quotes.historyPoint

import android.view.View

import cn.ralrator.live.R
import cn.ralrator.live.customview.MyGridView
import cn.ralrator.live.quotes.historyPoint.model.StockModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class IndexSearchAdapter(
    models: ArrayList<StockModel>,
    val productType: String,
    val sequenceId: String?
) : BaseQuickAdapter<StockModel, BaseViewHolder>(R.layout.item_index_search, models) {

    override fun convert(helper: BaseViewHolder?, item: StockModel?) {
        // A null holder or item leaves the row unbound.
        if (helper == null || item == null) {
            return
        }
        helper.setText(R.id.tvIndexSearchTitle, item.name)
        helper.setText(R.id.tvIndexSearchSubTitle, item.subName)
        val stockList = item.stockList
        // With no stocks the grid's adapter is cleared, so a recycled view does not keep the
        // previous row's adapter.
        if (stockList == null || stockList.isEmpty()) {
            (helper.getView<View>(R.id.gvIndexSearch) as MyGridView).adapter = null
            return
        }
        // A new grid adapter is created per bind rather than reused, so each row's grid holds only
        // its own model's stocks.
        val adapter = IndexSearchItemAdapter(mContext, productType, item.name, sequenceId)
        val gv = helper.getView<View>(R.id.gvIndexSearch) as MyGridView
        gv.adapter = adapter
        adapter.setList(stockList)
    }
}
