/*
 * Binds column rows, each holding a title, an optional subtitle and a nested four-column grid of
 * stocks. The grid is filled by BandKingStocksListAdapter. Tapping a stock name opens the detail
 * screen with that code, the sequenceId given to the constructor and the names and codes of all
 * stocks in the same row, then logs an analytics event.
 */
package cn.ralrator.live.quotes.bandKing

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.ralrator.live.R
import cn.ralrator.live.model.StockListModel
import cn.ralrator.live.model.StocksList
import cn.ralrator.live.quotes.historyPoint.model.StockModel
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.analytics.MobclickAgent

class BandKingStocksColumnAdapter(models: List<StockModel>, val sequenceId: String?) : BaseQuickAdapter<StockModel, BaseViewHolder>(R.layout.band_king_enter_mine_stock, models) {
    /**
     * One list shared by every row. Each tap clears and refills it, so every jump receives this
     * same instance.
     */
    private val stockCodeList: ArrayList<StocksList> = ArrayList()

    override fun convert(helper: BaseViewHolder?, item: StockModel?) {
        if (helper == null || item == null) return
        helper.setText(R.id.tvTitleBandKingEnterColumn, item.name)
                .setText(R.id.tvSubTitleBandKingEnterColumn, item.subName)
                .setVisible(R.id.tvSubTitleBandKingEnterColumn, !item.subName.isNullOrBlank())
        // Rows without stocks skip the grid setup and drop any inner adapter kept by a recycled
        // view.
        if (item.stockList == null || item.stockList.isNullOrEmpty()) {
            // Clearing the adapter stops a recycled view from still showing another row's stocks.
            helper.getView<RecyclerView>(R.id.rvInnerBandKingEnterColumn).adapter = null
            return
        }
        helper.getView<RecyclerView>(R.id.rvInnerBandKingEnterColumn).apply {
            // A new grid layout manager and a new inner adapter are created on every bind,
            // replacing whatever the recycled view held.
            layoutManager = GridLayoutManager(mContext, 4)
            val adapterInner = BandKingStocksListAdapter(item.stockList!!)
            adapter = adapterInner
            adapterInner.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.tvBandKingEnterSelectStockItem -> {
                        // The tapped cell's model supplies the code. The whole inner data list
                        // supplies the stock list passed with it.
                        adapterInner.getItem(position).let { listModel ->
                            val list = adapterInner.data as ArrayList<StockListModel>
                            val code = listModel.stockCode
                            JumpEnum.goBandKingDetailAct(code, null, sequenceId, getStockCodeList(list))
                            MobclickAgent.onEvent(mContext, ClickEnum.buySellPointSearchStock.id)
                        }

                    }
                }
            }
        }
    }

    /**
     * Copies only name and code from each stock into the shared list, keeping their order, and
     * returns that shared list rather than a new one.
     */
    private fun getStockCodeList(stocks: ArrayList<StockListModel>): ArrayList<StocksList> {
        stockCodeList.clear()
        for (i in 0 until stocks.size) {
            stocks[i].let {
                StocksList().apply {
                    stockName = it.stockName
                    stockCode = it.stockCode
                    stockCodeList.add(this)
                }
            }
        }
        return stockCodeList
    }
}
