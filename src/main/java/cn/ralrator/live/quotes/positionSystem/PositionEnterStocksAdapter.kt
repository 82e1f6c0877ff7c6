/*
 * Outer list adapter for groups of stocks. Each StockModel row shows a title span and a subtitle,
 * and hosts a nested four-column grid built with PositionEnterStockItemAdapter. Tapping a stock
 * name in a grid calls JumpEnum.goPositionStockDetailAct with that stock's code, the adapter's
 * sequenceId and the whole group converted to StocksList entries.
 */
package cn.ralrator.live.quotes.positionSystem

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.ralrator.live.R
import cn.ralrator.live.model.StockListModel
import cn.ralrator.live.model.StocksList
import cn.ralrator.live.quotes.historyPoint.model.StockModel
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PositionEnterStocksAdapter(
    models: MutableList<StockModel>,
    val sequenceId: String?
) :
    BaseQuickAdapter<StockModel, BaseViewHolder>(R.layout.position_enter_stock_list, models) {

    /**
     * A reused buffer: getStockCodeList clears and refills it on every tap, and the same instance
     * is handed to the detail call each time.
     */
    private val stockCodeList: ArrayList<StocksList> = ArrayList()

    override fun convert(helper: BaseViewHolder?, item: StockModel?) {
        if (helper != null && item != null) {
            helper.setText(R.id.tvTitlePositionEnterConcernStock, item.getNameSpan())
            helper.setText(R.id.tvSubTitlePositionEnter, item.subName)

            val rvInner = helper.getView<RecyclerView>(R.id.rvInnerPositionEnterConcernStock)
            // A new layout manager and inner adapter are created on every bind, including when a
            // recycled row is bound again.
            rvInner.layoutManager = GridLayoutManager(mContext, 4)
            rvInner.setHasFixedSize(true)
            val innerAdapter =
                PositionEnterStockItemAdapter(item.stockList ?: ArrayList())
            rvInner.adapter = innerAdapter

            innerAdapter.setOnItemChildClickListener { adapter, view, position ->
                val itm = adapter.data[position] as StockListModel
                val stockList = adapter.data as ArrayList<StockListModel>
                JumpEnum.goPositionStockDetailAct(
                    itm.stockCode,
                    null,
                    sequenceId,
                    getStockCodeList(stockList)
                )
            }

        }
    }

    /**
     * Copies only the name and code of each entry, in grid order, replacing whatever the previous
     * tap left; three stocks in the tapped grid yield three StocksList entries.
     */
    private fun getStockCodeList(stockList: ArrayList<StockListModel>): ArrayList<StocksList> {
        stockCodeList.clear()
        stockList.forEach {
            val stockCode = StocksList()
            stockCode.stockName = it.stockName
            stockCode.stockCode = it.stockCode
            stockCodeList.add(stockCode)
        }
        return stockCodeList
    }




}
