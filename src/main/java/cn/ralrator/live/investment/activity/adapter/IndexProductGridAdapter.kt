/*
 * Fills one cell of the stock grid inside an index-product card with the stock name and the price
 * change ratio formatted by CowboyMathUtil. It also shows the trade date, inserted into the
 * stockDate string resource, and the dataType text. It holds no state and sets no click handling;
 * the owner of the adapter wires the taps, as IndexProductAdapter does.
 */
package cn.ralrator.live.investment.activity.adapter

import cn.ralrator.live.R
import cn.ralrator.live.investment.response.StockIndexList
import cn.ralrator.live.util.CowboyMathUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class IndexProductGridAdapter (models: ArrayList<StockIndexList>)
    : BaseQuickAdapter<StockIndexList, BaseViewHolder>(R.layout.index_product_sub_grid,models){
    override fun convert(helper: BaseViewHolder?, item: StockIndexList?) {
        val stockName = item?.stockName
        val pxChangeRatio = item?.pxChgRatio
        helper?.setText(R.id.tvIndexStockName,stockName)
        helper?.setText(R.id.tvStockPxchgRatio, CowboyMathUtil.formatDoubleDigitWithSymbol(pxChangeRatio))
        helper?.setText(R.id.tvStockDate, mContext.getString(R.string.stockDate,item?.tradeDate))
        helper?.setText(R.id.tvStockDateDesc,item?.dataType)
    }
}
