/*
 * Binds one search result row: the name, the code with "zs" removed, a buy/sell point label shown
 * only when its text is not blank, and a watchlist button whose text and enabled state follow
 * isConcerned. The button and the row root are both registered as child click targets, so the
 * screen tells them apart by view id in its child click listener.
 */
package cn.ralrator.live.quotes.searchStock

import android.widget.TextView

import cn.ralrator.live.R
import cn.ralrator.live.quotes.searchStock.model.SearchStockModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SearchStockAdapter(models: List<SearchStockModel>) : BaseQuickAdapter<SearchStockModel, BaseViewHolder>(R.layout.search_stock_item, models) {

    override fun convert(helper: BaseViewHolder?, item: SearchStockModel?) {
        helper?.run {
            item?.run {
                this@SearchStockAdapter.run {
                    helper
                            .setText(R.id.tvNameSearchStockItem, stockName)
                            .setText(R.id.tvCodeSearchStockItem, formatStockCode(stockCode))
                            .setVisible(R.id.atvBuySellPointSearchStockItem, !transactionInfo.isNullOrBlank())
                            .setText(R.id.atvBuySellPointSearchStockItem, transactionInfo)
                            .setText(R.id.tvConcernSearchStockItem, mContext.getString(
                                    if (isConcerned) R.string.hasAdd else R.string.add_select))
                            .addOnClickListener(R.id.tvConcernSearchStockItem)
                            .addOnClickListener(R.id.clRootSearchStockItem)

                    // Disabling the button for a stock that is already concerned stops it from
                    // firing the add click again.
                    val tvConcern = helper.getView<TextView>(R.id.tvConcernSearchStockItem)
                    tvConcern.isEnabled = !isConcerned
                }
            }
        }
    }

    /**
     * Null or blank codes become an empty string. replace drops every "zs" in the code, not only
     * the leading one, so "zs000001" becomes "000001".
     */
    private fun formatStockCode(stockCode: String?): String? {
        return if (stockCode.isNullOrBlank())
            ""
        else
            if (stockCode.startsWith("zs"))
                stockCode.replace("zs", "")
            else
                stockCode
    }
}
