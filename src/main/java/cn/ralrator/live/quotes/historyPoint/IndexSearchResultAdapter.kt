/*
 * Binds search results to list rows, showing each stock's name and code in the row's two text
 * views.
 */
package cn.ralrator.live.quotes.historyPoint

import cn.ralrator.live.R
import cn.ralrator.live.quotes.searchStock.model.SearchStockModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class IndexSearchResultAdapter(models : ArrayList<SearchStockModel>) : BaseQuickAdapter<SearchStockModel, BaseViewHolder>(R.layout.item_index_search_result, models) {
    /**
     * A null item skips binding, so a recycled row keeps whatever text it showed before, because
     * nothing here clears it.
     */
    override fun convert(helper: BaseViewHolder?, item: SearchStockModel?) {
        item?.let {
            helper?.setText(R.id.tv_search_stockname,item.stockName)
            helper?.setText(R.id.tv_search_stockcode,item.stockCode)
        }
    }
}
