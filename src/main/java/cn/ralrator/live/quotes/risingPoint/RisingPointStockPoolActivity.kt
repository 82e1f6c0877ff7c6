/*
 * Shows one stock pool as a scrolling table with sortable column headers. Each page is requested
 * through AsyncUtils.asyncBandKingPool, and the result comes back as a handler message in
 * doMessage. dealWithBandKingPoolResponse fills the toolbar, bottom bar and date, turns the rows
 * into items with formatStockPoolList, and then inserts, replaces or appends them in the adapter.
 * The adapter holds the sort state and page numbers that every request reads, so initScrollPanel
 * must create it before the first request is sent.
 */
package cn.ralrator.live.quotes.risingPoint

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.View

import cn.ralrator.live.CowboyApplication
import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.index.utils.StockUtils
import cn.ralrator.live.quotes.bandKing.model.BandKingStockPoolItem
import cn.ralrator.live.quotes.bandKing.response.IndexProductPoolResponse
import cn.ralrator.live.quotes.selectStocks.model.SelectStockData
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.CowboyMathUtil
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.Utils

import kotlinx.android.synthetic.main.activity_rising_point_stock_pool.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class RisingPointStockPoolActivity : BasicActivity(),
    View.OnClickListener {
    /**
     * Assigned only in initScrollPanel; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapterStockList: RisingPointStockPoolAdapter
    /**
     * Stays null until a successful response sets it, so the help menu item may open with a null
     * URL.
     */
    private var mTutorialUrl: String? = null
    private lateinit var mPoolType: String
    /**
     * A fixed product type, sent with every pool request and to the purchase screen.
     */
    private val mProductType = "80001"
    /**
     * The empty default is always replaced in onCreate by the extra, which may be null.
     */
    private var sequenceId: String? = ""

    /**
     * The live bar's tag holds the room id set by dealWithBandKingPoolResponse; until a response
     * with a live room arrives, the tag is null and the click does nothing.
     */
    override fun onClick(p0: View?) {
        val id = p0?.id
        when (id) {
            R.id.llLiveIndexEnterBtmBar -> {
                if (p0?.tag != null) {
                    JumpEnum.goLiveAct(p0?.tag as String)
                }
            }
            R.id.tvBuyIndexEnterBtmBar -> {
                JumpEnum.goCycleEnterAct(this, mProductType, sequenceId)
            }
        }
    }

    /**
     * Only stock-pool messages are handled; both the refresh and load-more indicators are stopped
     * before the data is read.
     */
    override fun doMessage(msg: Message?) {
        if (msg?.what == CowboyHandlerKey.INDEX_PRODUCT_STOCK_POOL) {
            lvRisingPointStockPool.visibility = View.INVISIBLE
            scrollPanelRisingPointStockPool.smartRefreshLayout.finishRefresh()
            scrollPanelRisingPointStockPool.smartRefreshLayout.finishLoadmore()
            dealWithBandKingPoolResponse(msg.data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rising_point_stock_pool)
        // The pool type extra must be present, since it is stored in a non-null property.
        mPoolType = intent.getStringExtra(POOL_TYPE)
        sequenceId = intent.getStringExtra("sequenceId")
        // initView must run first, because the request reads the adapter's sort fields.
        initView()
        asyncPageOneBandKingPool(true)
    }

    /**
     * Always asks for page "1" with the adapter's current sort; isFirstRequest is true only for
     * the request made from onCreate.
     */
    private fun asyncPageOneBandKingPool(isFirstRequest: Boolean) {
        AsyncUtils.asyncBandKingPool(
            handler,
            mProductType,
            mPoolType,
            isFirstRequest,
            mAdapterStockList.mSortType,
            mAdapterStockList.mSort,
            "1"
        )
    }

    private fun initView() {
        initToolbar()
        requestManager.load(R.mipmap.band_king_detail_live_icon)
            .into(ivLiveIndexEnterBtmBar)
        llLiveIndexEnterBtmBar.setOnClickListener(this)
        llServiceIndexBtmBar.setOnClickListener {
            JumpEnum.goCompanyContactAct()
        }
        tvBuyIndexEnterBtmBar.setOnClickListener(this)
        initScrollPanel()
        iv.setImageResource(R.mipmap.icon_no_stock)
        tv.text = getStr(R.string.noData)
    }

    private fun initToolbar() {
        toolbar.setNavigationIcon(getDrawableById(R.drawable.back_dark_selector))
        toolbar.inflateMenu(R.menu.rising_point_stock_pool)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // Returns true only for the help item, so other menu items are reported as unhandled.
        toolbar.setOnMenuItemClickListener {
            var handled = false
            when (it.itemId) {
                R.id.actionQuestionRisingPointPool -> {
                    JumpEnum.goWebViewAct(mTutorialUrl, false)
                    handled = true
                }
            }
            handled
        }
    }

    private fun initScrollPanel() {
        // Pull-to-refresh asks for the page number the adapter reports for refreshing; when that
        // number is zero or less, nothing is requested and the indicator closes after 200 ms.
        scrollPanelRisingPointStockPool.smartRefreshLayout.setOnRefreshListener {
            if (mAdapterStockList.refreshDataPageNum() > 0) {
                AsyncUtils.asyncBandKingPool(
                    handler,
                    mProductType,
                    mPoolType,
                    false,
                    mAdapterStockList.mSortType,
                    mAdapterStockList.mSort,
                    mAdapterStockList.refreshDataPageNum().toString()
                )
            } else {
                it.finishRefresh(200)
            }
        }
        scrollPanelRisingPointStockPool.smartRefreshLayout.setOnLoadmoreListener {
            // A null or empty page number from the adapter means no more pages, so no request is
            // sent.
            val pageNum = mAdapterStockList.loadMorePageNum()
            if (!pageNum.isNullOrEmpty()) {
                AsyncUtils.asyncBandKingPool(
                    handler,
                    mProductType,
                    mPoolType,
                    false,
                    mAdapterStockList.mSortType,
                    mAdapterStockList.mSort,
                    mAdapterStockList.loadMorePageNum()!!
                )
            }
        }
        // With a 1080 px display, the column width is (1080 × 0.27 = 291.6) truncated to 291, and
        // the head width is (1080 − 291) / 3 = 263.
        val columnWidth =
            (CowboySetting.DISPLAY_WIDTH.toDouble() * 0.27).toInt()
        val headWidth = (CowboySetting.DISPLAY_WIDTH - columnWidth) / 3
        mAdapterStockList = RisingPointStockPoolAdapter(this, columnWidth, headWidth)
        scrollPanelRisingPointStockPool.setPanelAdapter(mAdapterStockList)
        mAdapterStockList.mOnStockPoolItemClickListener = (object :
            RisingPointStockPoolAdapter.OnRisingPointStockPoolItemClickListener {
            // The adapter first updates its sort from the clicked column; then page one is fetched
            // again with that sort.
            override fun onStockPoolIndexClick(column: Int) {
                mAdapterStockList.clickStockPoolIndexItem(column)
                asyncPageOneBandKingPool(false)
            }

            override fun onStockPoolStockClick(row: Int) {
                // Rows in datas are the BandKingStockPoolItem objects built by
                // formatStockPoolList, so the cast gives the row's stock code.
                JumpEnum.goRisingPointDetailAct(
                    (mAdapterStockList.datas[row] as BandKingStockPoolItem).stockCode,
                    null,
                    sequenceId)
            }

            override fun onStockPoolDataClick(row: Int, column: Int) {
                // A click on any data cell opens the same detail screen as a click on the stock
                // name.
                JumpEnum.goRisingPointDetailAct(
                    (mAdapterStockList.datas[row] as BandKingStockPoolItem).stockCode,
                    null,
                    sequenceId
                )
            }
        })
    }

    private fun dealWithBandKingPoolResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        // "10000" is the only status treated as success; any other status shows statusInfo in a
        // toast.
        if ("10000" == status) {
            val response: IndexProductPoolResponse? =
                bundle.getParcelable("response")
            if (response != null) {

                toolbar.title = response.title
                mTutorialUrl = response.tutorialUrl
                // A missing live room leaves the tag null, which onClick then ignores.
                llLiveIndexEnterBtmBar.tag = response.liveroom?.roomId
                tvBuyIndexEnterBtmBar.text = response.reNewContent()
                tvDateRisingPointStockPool.text = response.dataUpdateDate
                scrollPanelRisingPointStockPool.setDataUpdateTime(response.declare)
                val indexList = response.headInfo
                val stockList = response.stockList
                // The table is shown only when both the header list and the stock list have
                // entries.
                if (!(indexList.isNullOrEmpty() || stockList.isNullOrEmpty())) {
                    flNoDataRisingPointStockPool.visibility = View.INVISIBLE
                    tvDateRisingPointStockPool.visibility = View.VISIBLE
                    scrollPanelRisingPointStockPool.visibility = View.VISIBLE
                    mAdapterStockList.indexList = response.headInfo
                    scrollPanelRisingPointStockPool.smartRefreshLayout.setEnableLoadmore(true)
                    if (scrollPanelRisingPointStockPool.smartRefreshLayout.isRefreshing) {
                        // runBlocking holds the main thread until formatStockPoolList finishes on
                        // the IO dispatcher, so the adapter always gets a complete list.
                        mAdapterStockList.insertData(runBlocking {
                            formatStockPoolList(
                                response.stockList
                            )
                        })
                        scrollPanelRisingPointStockPool.smartRefreshLayout.finishRefresh()
                    } else {
                        // With nothing loaded yet, the page replaces the data; otherwise it is
                        // added after the pages already shown.
                        if (mAdapterStockList.mListPage.isNullOrEmpty()) {
                            mAdapterStockList.setNewData(runBlocking {
                                formatStockPoolList(
                                    response.stockList
                                )
                            })
                        } else {
                            mAdapterStockList.appendData(runBlocking {
                                formatStockPoolList(
                                    response.stockList
                                )
                            })
                        }
                    }
                    scrollPanelRisingPointStockPool.notifyDataSetChanged()
                    return
                }
                //无数据
                // The no-data view replaces the table and load-more is turned off only when no
                // page has been loaded, so pages already fetched stay shown and can still be
                // followed by more.
                if (mAdapterStockList.mListPage.isNullOrEmpty()) {
                    tvDateRisingPointStockPool.visibility = View.INVISIBLE
                    scrollPanelRisingPointStockPool.visibility = View.INVISIBLE
                    flNoDataRisingPointStockPool.visibility = View.VISIBLE
                    scrollPanelRisingPointStockPool.smartRefreshLayout.setEnableLoadmore(false)
                }
                scrollPanelRisingPointStockPool.smartRefreshLayout.finishRefresh()
                return
            }
            // A success status with no response body only stops the refresh.
            scrollPanelRisingPointStockPool.smartRefreshLayout.finishRefresh()
            return
        }
        showToast(statusInfo)
        scrollPanelRisingPointStockPool.smartRefreshLayout.finishRefresh()
    }

    /**
     * Each row is an array of cells whose sortType selects the field it fills; unknown types are
     * skipped. For example, a row with cells of type "0", "1" and "2" gives one item with code and
     * name, price, and change ratio.
     */
    suspend fun formatStockPoolList(data: List<Array<SelectStockData>>): List<BandKingStockPoolItem> =
        withContext(Dispatchers.IO) {
            val mListPage: ArrayList<BandKingStockPoolItem> =
                arrayListOf()
            for (selectStockList in data) {
                val item = BandKingStockPoolItem()
                for ((column, stockData) in selectStockList.withIndex()) {
                    when (stockData.sortType) {
                        "0" -> {
                            item.stockCode = stockData.stockCode
                            item.stockName = stockData.stockName
                        }
                        "1" -> {
                            item.priceNew = CowboyMathUtil.formatString2Precision(stockData.value)
                        }
                        "2" -> {
                            // The ratio shows a signed percentage only while trading is normal,
                            // otherwise the status text; its colour always comes from the value.
                            item.ratio = if (StockUtils.isStockStatusOk(stockData.tradingStatus)) {
                                CowboyMathUtil.formatDoubleDigitPercentWithSymbol(stockData.value)
                            } else {
                                StockUtils.getStockStatusDescription(stockData.tradingStatus)
                            }
                            item.ratioColor = CowboyMathUtil.getStockShowColorByRadio(stockData.value)
                        }
                        "9" -> {
                            item.quotaAll = if (StockUtils.isStockStatusOk(stockData.tradingStatus)) {
                                // The value is scaled with two decimals and followed by the unit;
                                // abnormal trading shows "--".
                                CowboyMathUtil.num2Yi(stockData.value, 2) + "亿"
                            } else {
                                "--"
                            }
                        }
                        "8" -> {
                            item.handChange = if (StockUtils.isStockStatusOk(stockData.tradingStatus)) {
                                Utils.formatDoubleDigitPercentNoSymbol(
                                    stockData.value
                                )
                            } else {
                                "--"
                            }
                        }
                        "7" -> {
                            item.quota =
                                if (StockUtils.isStockStatusOk(stockData.tradingStatus)) {
                                    Utils.formatDoubleDigit(stockData.value)
                                } else {
                                    "--"
                                }
                        }
                        "6" -> {
                            item.stockAnaValue =
                                if (stockData.value.isNullOrBlank()) stockData.message else getStockValueColor(
                                    stockData.value
                                )
                            item.stockAnaColor = Utils.getBaseColor(stockData.value)
                        }
                        "5" -> {
                            item.valueAnaValue = stockData.message
                            item.valueAnaColor =
                                Color.parseColor(if (stockData.color.isNullOrBlank()) "#666666" else stockData.color)
                        }
                        "11" -> {
                            item.risingPointMessage = stockData.message
                        }
                    }
                    // The item is added only after its last cell is read, so an empty row array
                    // adds nothing.
                    if (column == selectStockList.size - 1) {
                        mListPage.add(item)
                    }
                }
            }
            mListPage
        }

    private fun getStockValueColor(value: String): String {
        var stockValueAnalysis = value.toDouble()
        val formatStr = when {
            stockValueAnalysis <= 20 -> {
                getString(R.string.stockAnalysisLowX)
            }
            stockValueAnalysis <= 40 -> {
                getString(R.string.stockAnalysisMidLoX)
            }
            stockValueAnalysis <= 60 -> {
                getString(R.string.stockAnalysisMediumX)
            }
            stockValueAnalysis <= 80 -> {
                getString(R.string.stockAnalysisMediumHighX)
            }
            else -> {
                getString(R.string.stockAnalysisHighX)
            }
        }
        return String.format(formatStr, value)
    }

    companion object {
        /**
         * The same key is used by getCallingIntent to write the pool type and by onCreate to read
         * it.
         */
        private const val POOL_TYPE = "poolType"

        /**
         * The intent is built from the application context, which is not an Activity, so
         * FLAG_ACTIVITY_NEW_TASK is needed to start the activity.
         */
        fun getCallingIntent(poolType: String, sequenceId: String?): Intent {
            return Intent(CowboyApplication.getContext(), RisingPointStockPoolActivity::class.java)
                .putExtra(POOL_TYPE, poolType)
                .putExtra("sequenceId",sequenceId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

}
