/*
 * Binds stock search results into asking_stock_item rows, showing each model's name and code with
 * both text views forced to 14 sp.
 */
package cn.ralrator.live.askStock

import android.widget.TextView
import cn.ralrator.live.R
import cn.ralrator.live.quotes.searchStock.model.SearchStockModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SearchResultAdapter(models: MutableList<SearchStockModel>) : BaseQuickAdapter<SearchStockModel, BaseViewHolder>(R.layout.asking_stock_item, models) {

    override fun convert(helper: BaseViewHolder?, item: SearchStockModel?) {
        // Rows with a null holder or null item are left unbound.
        if (null != helper && null != item) {
            helper.setText(R.id.tv_stock_name, item.stockName)
                .setText(R.id.tv_stock_code, item.stockCode?.replace("zs", ""))
            val tvStockName = helper.getView<TextView>(R.id.tv_stock_name)
            tvStockName.textSize = 14f
            val tvStockCode = helper.getView<TextView>(R.id.tv_stock_code)
            tvStockCode.textSize = 14f
        }

    }

}
