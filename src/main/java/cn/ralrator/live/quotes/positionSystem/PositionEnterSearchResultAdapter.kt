/*
 * List adapter that binds each stock search result to one row showing the name and code. It
 * registers the row root as a child-click target, so taps reach the owner's item-child click
 * listener.
 */
package cn.ralrator.live.quotes.positionSystem

import cn.ralrator.live.R
import cn.ralrator.live.quotes.searchStock.model.SearchStockModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PositionEnterSearchResultAdapter (models:MutableList<SearchStockModel>):BaseQuickAdapter<SearchStockModel, BaseViewHolder>(
    R.layout.position_enter_search_result_item,models
) {
    override fun convert(helper: BaseViewHolder?, item: SearchStockModel?) {
        if (helper != null && item != null){
            // The name and code are joined by two spaces.
            helper.setText(R.id.tvStockInfo,item.stockName + "  " + item.stockCode)
                .addOnClickListener(R.id.clRootPositionEnterSearchResultItem)
        }
    }
}
