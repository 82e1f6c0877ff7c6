/*
 * Binds each hot-tracking column (a Content) into a row with a title, optional header texts and a
 * nested stock list whose adapter depends on columnType. Type 2 rows get a HotTrackLongAdapter,
 * kept in mAdapterLong so updateLongData can later swap its rows. Types 3 and 4 get a rise/fall
 * adapter with an empty-state view. A follow-button tap starts an async follow or unfollow through
 * the handler, then reports the outer and inner positions to mStockConcernButtonClickListener,
 * whose owner can call updateStockConcernStatus to flip the stored flag and redraw.
 */
package cn.ralrator.live.investment.guanShi.hotspotTracking

import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.model.StocksList
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum

import com.bumptech.glide.RequestManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HotTrackingAdapter(
    private val handler: Handler,
    private val requestManager: RequestManager,
    contents: MutableList<Content>
) :
    BaseQuickAdapter<Content, BaseViewHolder>(R.layout.hotspot_tracking_item, contents) {

    /**
     * Inner adapter from the most recent type-2 bind; stays null until such a row is bound, and
     * until then updateLongData does nothing.
     */
    private var mAdapterLong: HotTrackLongAdapter? = null
    /**
     * Reused buffer: getStockCodeList clears and refills this same list on every call and returns
     * it.
     */
    private val stockCodeList = ArrayList<StocksList>()

    /**
     * Told the outer and inner positions after a follow-button tap in a type-2 row.
     */
    var mStockConcernButtonClickListener: OnStockConcernButtonClickListener? = null

    /**
     * A null or empty list keeps the current rows. Otherwise the models are copied first, then the
     * inner adapter's data is cleared and refilled and the whole inner list is redrawn.
     */
    fun updateLongData(models: MutableList<Stock>?) {
        if (!models.isNullOrEmpty()) {
            val adapter = mAdapterLong ?: return
            val rows = ArrayList(models)
            adapter.data.clear()
            adapter.data.addAll(rows)
            adapter.notifyDataSetChanged()
        }
    }

    override fun convert(helper: BaseViewHolder?, item: Content?) {
        // An unbound holder or item is skipped. Otherwise the chain shows vColumn on every row
        // except the first and hides the title (invisible, not gone) for columnType 1. The
        // stock-list title group is shown only for types 3 and 4.
        if (helper == null || item == null) {
            return
        }
        //initView
        helper.setGone(R.id.vColumnHotTrackingItem, helper.layoutPosition != 0)
            .setVisible(
                R.id.tvColumnTitleHotTrackingItem,
                item.columnType == null || item.columnType != 1
            ).setGone(
                R.id.groupStockListTitleHotTrackingItem,
                (item.columnType != null && item.columnType == 3) || (item.columnType != null && item.columnType == 4)
            )
            .setText(R.id.tvColumnTitleHotTrackingItem, item.columnName)
            .addOnClickListener(R.id.tvColumnTitleHotTrackingItem)
        // Header texts are set only when exactly three table entries exist, read in order: stock
        // name, time, then the third column.
        if (!item.tableList.isNullOrEmpty() && item.tableList.size == 3) {
            helper.setText(R.id.tvStockNameHotTrackingItem, item.tableList[0].name)
                .setText(R.id.tvTimeHotTrackingItem, item.tableList[1].name)
                .setText(R.id.tvGaiNianHotTrackingItem, item.tableList[2].name)
        }

        //RecycleView
        val rvStockList = helper.getView<RecyclerView>(R.id.rvStockListHotTrackingItem)
        // Every bind sets a fresh layout manager on the recycled holder's list. With nested
        // scrolling off, the inner list moves with the outer list.
        rvStockList.layoutManager = LinearLayoutManager(mContext)
        rvStockList.isNestedScrollingEnabled = false

        when (item.columnType) {
            2 -> {
                // Each bind builds a new adapter and overwrites mAdapterLong, so only the latest
                // type-2 row is reachable from updateLongData.
                mAdapterLong = HotTrackLongAdapter(requestManager, item.stockList ?: ArrayList())
                rvStockList.adapter = mAdapterLong

                mAdapterLong!!.setOnItemChildClickListener { adapter, view, position ->
                    val stockItem = adapter.data[position] as Stock
                    when (view.id) {
                        R.id.clRootHotTrackLongItem -> {
                            val stockCode = stockItem.stockCode
                            val stockName = stockItem.stockName
                            val tradingDate = stockItem.tradeDate
                            val threeDays = stockItem.isThrreDayData()

                            JumpEnum.goLongListStockDetailAct(
                                stockCode,
                                stockName,
                                tradingDate,
                                threeDays
                            )
                        }
                        // A logged-out user is sent to login, but the listener below is still
                        // called in that case. A blank stock code skips the async request.
                        R.id.tvConcernLongItem -> {
                            if (!CowboySetting.IS_LOGIN) {
                                JumpEnum.goLoginAct()
                            } else {
                                val isStockConcerned =
                                    stockItem.isStockConcerned()
                                val stockCode = stockItem.stockCode
                                if (isStockConcerned) {
                                    if (!stockCode.isNullOrBlank()) {
                                        AsyncUtils.asyncStockConcernCancel(handler, stockItem.stockCode)
                                    }
                                } else {
                                    if (!stockCode.isNullOrBlank()) {
                                        AsyncUtils.asyncStockConcern(handler, stockItem.stockCode)
                                    }
                                }
                            }
                            //刷新当前item的状态
                            if (mStockConcernButtonClickListener != null) {
                                mStockConcernButtonClickListener!!.onStockConcernButtonClick(
                                    helper.layoutPosition,
                                    position
                                )
                            }
                        }
                    }
                }
            }
            3, 4 -> {
                // Type 3 builds the rising view (isUpView true) and type 4 the falling view.
                val isUpView = (item.columnType == 3)
                val adapterRiseFall = HotTrackRiseFallAdapter(isUpView, item.stockList ?: ArrayList())
                val emptyView = mLayoutInflater.inflate(R.layout.layout_no_data, null)
                emptyView.findViewById<ImageView>(R.id.iv).visibility = View.GONE
                emptyView.findViewById<TextView>(R.id.tv).text =
                    mContext.getString(R.string.noDataWave)
                // The empty view shows its text only, because the image is hidden. It is visible
                // when stockList is null or empty, and otherwise invisible, which keeps its space.
                adapterRiseFall.emptyView = emptyView
                adapterRiseFall.emptyView.visibility =
                    if (item.stockList.isNullOrEmpty()) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }

                rvStockList.adapter = adapterRiseFall

                adapterRiseFall.setOnItemChildClickListener { adapter, view, position ->
                    when (view.id) {
                        R.id.tvReasonRiseFallItem -> {
                            adapterRiseFall.clickReasonTxtByPosition(position)
                            // Redraws the whole outer list, so every row rebinds and gets a new
                            // inner adapter.
                            notifyDataSetChanged()
                        }
                        R.id.tvStockNameFallItem -> {
                            //股票跳转
                            val stock = adapter.data[position] as Stock
                            JumpEnum.goStockInfoAct(stock.stockCode, stock.stockName)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    //更新当前item的关注/取消关注状态
    fun updateStockConcernStatus(position: Int, positionInner: Int) {
        // Both indexes must fit their lists. Example: for an outer list of 3 rows, a position of 3
        // is ignored.
        if (position <= data.size - 1) {
            if (!((data[position] as Content).stockList.isNullOrEmpty()) && positionInner <= (data[position] as Content).stockList!!.size - 1) {
                val item = (data[position] as Content).stockList!![positionInner]
                // Flips the stored flag without waiting for the server: a followed stock becomes 0
                // and an unfollowed one becomes 1.
                item.isAttention = if ((item.isStockConcerned())) {
                    0
                } else {
                    1
                }
                notifyDataSetChanged()
            }
        }
    }

    private fun getStockCodeList(stocks: ArrayList<Stock>?): ArrayList<StocksList> {
        stockCodeList.clear()
        // A null list throws here.
        val size = stocks!!.size
        for (i in 0 until size) {
            val stock = stocks[i]
            // Stocks whose type is 2 are skipped; the rest become name/code pairs in their
            // original order.
            if (stock.type != null && stock.type == 2) {
                //跳过 type 为 2 的数据
                continue
            }
            val list = StocksList()
            list.setStockName(stock.stockName)
            list.setStockCode(stock.stockCode)
            stockCodeList.add(list)
        }
        return stockCodeList
    }

    interface OnStockConcernButtonClickListener {
        fun onStockConcernButtonClick(position: Int, positionInner: Int)
    }
}
