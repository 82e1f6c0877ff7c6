/*
 * Shows a stock-pool table under a row of signal tabs, and opens stock details, help, live and
 * renewal screens. Each request goes out through AsyncUtils.positionStockPool with the activity
 * handler. doMessage sends the POSITION_STOCK_POOL reply to dealWithStockPool. That method fills
 * the tab adapter and the table adapter, choosing among refresh, first page and load-more. The
 * flag mIsRequestStockPool turns away tab taps, header taps and load-more until a reply clears it.
 * onCreate must read mPoolType before initView, because initStockPool parses it as an Int.
 */
package cn.ralrator.live.quotes.positionSystem

import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.databinding.ActivityPositionStockPoolBinding
import cn.ralrator.live.model.StocksList
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.MathUtil
import cn.ralrator.live.util.MobileUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class PositionStockPoolActivity : BasicActivity(), View.OnClickListener {

    private lateinit var mDataBanding: ActivityPositionStockPoolBinding
    private lateinit var mAdapterStockPool: PositionStockPoolAdapter
    private lateinit var mAdapterSignalTab: PositionSignalTabAdapter
    /**
     * Set to true whenever a request is sent and cleared in doMessage. Tab clicks, column-header
     * clicks and load-more check it so that two requests don't overlap.
     */
    private var mIsRequestStockPool = false

    private var mSequenceId: String? = null
    /**
     * Read from the intent in onCreate and replaced on each tab switch. It must hold an integer
     * string, because setMPoolType receives mPoolType.toInt().
     */
    private lateinit var mPoolType: String

    /**
     * The same product code goes into every stock-pool request and into the renewal jump.
     */
    private val mProductType = "80002"
    /**
     * Only the first onResume passes true. Later resumes still re-request, but with false.
     */
    private var mIsFirstRequest = true
    /**
     * True while the latest non-refresh request asked for page 1, so its reply replaces the rows.
     */
    private var mIsPageOneRequest = false
    /**
     * A buffer that getStockCodeList clears and refills on every call, so each caller gets this
     * same list instance.
     */
    private val stockCodeList = ArrayList<StocksList>()

    override fun onClick(v: View?) {
        when (v?.id) {
            //返回
            R.id.ivBackPositionStockPool -> onBackPressed()
            //使用帮助
            R.id.ivQuestionPositionStockPool -> {
                // The view's tag string is passed on as is, or an empty string when no tag is set.
                JumpEnum.goWebViewAct(v.tag?.toString() ?: "", false)
                UmengStatistics(ClickEnum.positionSystemHelp)
            }
            //联系客服
            R.id.ivCustomerPositionStockPool -> {
                JumpEnum.goCompanyContactAct()
                UmengStatistics(ClickEnum.positionSystemCustomer)
            }
            //直播入口
            R.id.llLiveIndexEnterBtmBar -> {
                // stockPool is filled only by a successful reply in dealWithStockPool, so the room
                // id comes from the last such reply.
                mDataBanding.stockPool?.liveroom?.roomId?.let { JumpEnum.goLiveAct(it.toString()) }
                UmengStatistics(ClickEnum.positionSystemLiving)
            }
            //去复购
            R.id.tvBuyIndexEnterBtmBar -> {
                // mSequenceId comes straight from the intent extra and may be null.
                JumpEnum.goCycleEnterAct(this, mProductType, mSequenceId)
                UmengStatistics(ClickEnum.positionSystemReNew)
            }
        }
    }

    override fun doMessage(msg: Message?) {
        when (msg?.what) {
            CowboyHandlerKey.POSITION_STOCK_POOL -> {
                // The loader is hidden, the flag is cleared and load-more is finished before
                // parsing, for every reply whatever triggered it. Later taps are accepted even if
                // parsing shows an error.
                findViewById<LoadingView>(R.id.lvPositionStockPool).visibility = View.INVISIBLE
                mIsRequestStockPool = false
                findViewById<PositionStockPoolScrollPanel>(R.id.scrollPanelPositionStockPool).smartRefreshLayout.finishLoadmore()
                dealWithStockPool(msg.data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before any findViewById call or binding access below.
        mDataBanding = DataBindingUtil.setContentView(this, R.layout.activity_position_stock_pool)
        // The !! throws if the POOL_TYPE extra is missing.
        mPoolType = intent.getStringExtra(CowboyTransDocument.POOL_TYPE)!!
        mSequenceId = intent.getStringExtra("sequenceId")
        // initView runs after mPoolType is assigned, because initStockPool calls
        // mPoolType.toInt().
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so the table is re-requested with the adapter's
        // current sort each time.
        asyncStockPoolData(mIsFirstRequest)
        mIsFirstRequest = false
    }

    private fun asyncStockPoolData(isFirstRequest: Boolean) {
        // The last argument is the page number, which the load-more and refresh paths fill from
        // the adapter. Here it is always "1", with the adapter's current sort fields.
        AsyncUtils.positionStockPool(handler, mProductType, mPoolType, isFirstRequest, mAdapterStockPool.mSortType.toString(),
            mAdapterStockPool.mSort.toString(), "1")

        mIsPageOneRequest = true
        mIsRequestStockPool = true
    }

    private fun initView() {
        findViewById<ImageView>(R.id.ivBackPositionStockPool).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivQuestionPositionStockPool).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivCustomerPositionStockPool).setOnClickListener(this)
        requestManager.load(R.mipmap.band_king_detail_live_icon).into(findViewById<ImageView>(R.id.ivLiveIndexEnterBtmBar))
        findViewById<LinearLayout>(R.id.llLiveIndexEnterBtmBar).setOnClickListener(this)
        // This bottom-bar entry opens the contact screen directly and, unlike the customer icon,
        // logs no statistics.
        findViewById<LinearLayout>(R.id.llServiceIndexBtmBar).setOnClickListener {
            JumpEnum.goCompanyContactAct()
        }
        findViewById<TextView>(R.id.tvBuyIndexEnterBtmBar).setOnClickListener(this)
        initTabRecycler()
        initStockPool()
    }

    private fun initTabRecycler() {
        findViewById<RecyclerView>(R.id.rvTabPositionStockPool).apply {
            // Tabs are laid out four per row.
            layoutManager = GridLayoutManager(this@PositionStockPoolActivity, 4)
            setHasFixedSize(true)
        }
        // Starts empty. dealWithStockPool fills it from response.stockpool.
        mAdapterSignalTab = PositionSignalTabAdapter(mutableListOf())
        mAdapterSignalTab.setOnItemChildClickListener { adapter, view, position ->
            when(view.id) {
                R.id.llRootPositionSignalTabItem -> {
                    // Taps are ignored while a request is in flight. Otherwise the tab is
                    // selected, mPoolType takes that tab's type, and the table adapter is switched
                    // before page 1 is requested.
                    if (!mIsRequestStockPool) {
                        findViewById<LoadingView>(R.id.lvPositionStockPool).visibility = View.VISIBLE
                        mAdapterSignalTab.clickItem(position)
                        mPoolType = mAdapterSignalTab.data[position].type.toString()
                        mAdapterStockPool.mPoolType = mPoolType.toInt()
                        mAdapterStockPool.switchStockPoolTab()
                        asyncStockPoolData(false)

                        // Load-more is re-enabled because an earlier empty reply may have turned
                        // it off.
                        findViewById<PositionStockPoolScrollPanel>(R.id.scrollPanelPositionStockPool).setIsTabSwitch(true)
                        findViewById<PositionStockPoolScrollPanel>(R.id.scrollPanelPositionStockPool).smartRefreshLayout.setEnableLoadmore(true)
                    }
                }
            }
        }
        findViewById<RecyclerView>(R.id.rvTabPositionStockPool).adapter = mAdapterSignalTab
    }

    private fun initStockPool() {
        findViewById<PositionStockPoolScrollPanel>(R.id.scrollPanelPositionStockPool).smartRefreshLayout.setOnLoadmoreListener {
            // A load-more gesture is dropped during a request. A request is sent only when the
            // adapter returns a non-empty next page number.
            if (mIsRequestStockPool) return@setOnLoadmoreListener
            if (!mAdapterStockPool.loadMorePageNum().isNullOrEmpty()) {
                AsyncUtils.positionStockPool(handler, mProductType, mPoolType, false, mAdapterStockPool.mSortType.toString(),
                    mAdapterStockPool.mSort.toString(), mAdapterStockPool.loadMorePageNum()!!)
                mIsPageOneRequest = false
                mIsRequestStockPool = true
            }
        }
        findViewById<PositionStockPoolScrollPanel>(R.id.scrollPanelPositionStockPool).smartRefreshLayout.setOnRefreshListener {
            //加载第一页小于等于0，不加载数据，直接关闭刷新框
            if (mAdapterStockPool.refreshDataPageNum() > 0){
                AsyncUtils.positionStockPool(handler, mProductType, mPoolType, false, mAdapterStockPool.mSortType.toString(),
                    mAdapterStockPool.mSort.toString(), mAdapterStockPool.refreshDataPageNum().toString())
                mIsRequestStockPool = true
            }else {
                it.finishRefresh(200)
            }
        }
        // Sets up the shared empty-state view and keeps it hidden until a reply with no rows
        // arrives on an empty table.
        findViewById<ImageView>(R.id.iv).setImageResource(R.mipmap.icon_no_stock)
        findViewById<TextView>(R.id.tv).setText(R.string.noData)
        findViewById<FrameLayout>(R.id.flNoDataPositionStockPool).visibility = View.INVISIBLE
        //Index列
        val widthIndex = (CowboySetting.DISPLAY_WIDTH * 0.27).toInt()
        val productWidth = MobileUtils.getItemWidth(this, widthIndex)
        // Created during onCreate, so it exists before onResume reads its sort fields in
        // asyncStockPoolData.
        mAdapterStockPool = PositionStockPoolAdapter(this, widthIndex, productWidth)
        mAdapterStockPool.mPoolType = mPoolType.toInt()
        findViewById<PositionStockPoolScrollPanel>(R.id.scrollPanelPositionStockPool).setPanelAdapter(mAdapterStockPool)
        mAdapterStockPool.mOnStockPoolItemClickListener = (object : PositionStockPoolAdapter.OnPositionStockPoolItemClickListener {
            // A header tap lets the adapter update its sort state for that column, then page 1 is
            // requested with the new sort values.
            override fun onStockPoolIndexClick(column: Int) {
                if (!mIsRequestStockPool) {
                    findViewById<LoadingView>(R.id.lvPositionStockPool).visibility = View.VISIBLE
                    mAdapterStockPool.clickStockPoolIndexItem(column)
                    asyncStockPoolData(false)
                }
            }

            override fun onStockPoolStockClick(row: Int) {
                // Passes the tapped row's code and the whole current row list, so the detail
                // screen receives every listed stock.
                JumpEnum.goPositionStockDetailAct(mAdapterStockPool.mStocks[row].stockCode, null, mSequenceId,
                    getStockCodeList(mAdapterStockPool.mStocks))
            }

            override fun onStockPoolDataClick(row: Int, column: Int) {
                // A data-cell tap does the same as a name tap and ignores the column.
                JumpEnum.goPositionStockDetailAct(mAdapterStockPool.mStocks[row].stockCode, null, mSequenceId,
                    getStockCodeList(mAdapterStockPool.mStocks))
            }
        })
    }

    /**
     * count is used only to visit every element. Its lambda always returns true and the count is
     * discarded. Names and codes are copied in row order.
     */
    private fun getStockCodeList(stocks: List<StockPoolDataFormat>): ArrayList<StocksList> {
        stockCodeList.clear()

        stocks.count {
            val stockList = StocksList()

            stockList.setStockName(it.stockName)
            stockList.setStockCode(it.stockCode)
            stockCodeList.add(stockList)
            return@count true
        }

        return stockCodeList
    }

    private fun dealWithStockPool(bundle: Bundle){
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")

        // Only status "10000" together with a non-null response is handled as success. Anything
        // else shows statusInfo.
        val response = bundle.getParcelable<PositionStockPool>("response")
        if ("10000" == status && null != response) {
            mDataBanding.stockPool = response
            // The bottom-bar renewal text is refreshed from every successful reply.
            findViewById<TextView>(R.id.tvBuyIndexEnterBtmBar).text = response.reNewContent()

            // Tab data is replaced only when the reply carries tabs. A tab is marked selected when
            // its type, as a string, equals mPoolType, so type 3 matches "3".
            if (!response.stockpool.isNullOrEmpty()) {
                mAdapterSignalTab.setNewData(response.stockpool)
                mAdapterSignalTab.data.forEachIndexed { index, poolItem ->
                    if (poolItem.type.toString() == mPoolType) {
                        mAdapterSignalTab.data[index].isTabSelected = true
                    }
                }
            }

            // A reply without headInfo is treated like one without rows.
            if (!response.headInfo.isNullOrEmpty()) {
                if (!response.stockList.isNullOrEmpty()) {
                    findViewById<FrameLayout>(R.id.flNoDataPositionStockPool).visibility = View.INVISIBLE
                    findViewById<PositionStockPoolScrollPanel>(R.id.scrollPanelPositionStockPool).visibility = View.VISIBLE
                    findViewById<PositionStockPoolScrollPanel>(R.id.scrollPanelPositionStockPool).setDataUpdateTime(response.declare)
                    mAdapterStockPool.mIndexs = response.headInfo
                    //下拉刷新调用的方法
                    if (findViewById<PositionStockPoolScrollPanel>(R.id.scrollPanelPositionStockPool).smartRefreshLayout.isRefreshing) {
                        // runBlocking holds the main thread until formatting on the IO dispatcher
                        // returns.
                        mAdapterStockPool.insertData(runBlocking { formatStockPoolList(response.stockList) })
                        findViewById<PositionStockPoolScrollPanel>(R.id.scrollPanelPositionStockPool).smartRefreshLayout.finishRefresh()
                    } else {
                        if (mAdapterStockPool.mListPage.isNullOrEmpty() || mIsPageOneRequest) {
                            mAdapterStockPool.setNewData(runBlocking { formatStockPoolList(response.stockList) })
                        } else {
                            //上拉加载
                            mAdapterStockPool.appendData(runBlocking { formatStockPoolList(response.stockList) })
                        }
                    }
                    // Runs after all three paths so the panel redraws with the adapter's new rows.
                    findViewById<PositionStockPoolScrollPanel>(R.id.scrollPanelPositionStockPool).notifyDataSetChanged()
                } else {
                    //处理切换tab或者更新数据时上拉加载数据无更新的情况
                    if (mAdapterStockPool.mListPage.isNullOrEmpty()) {   //刚进入该页面时（数据为空）
                        findViewById<FrameLayout>(R.id.flNoDataPositionStockPool).visibility = View.VISIBLE
                        findViewById<PositionStockPoolScrollPanel>(R.id.scrollPanelPositionStockPool).visibility = View.INVISIBLE
                        findViewById<PositionStockPoolScrollPanel>(R.id.scrollPanelPositionStockPool).smartRefreshLayout.setEnableLoadmore(false)
                    }
                    findViewById<PositionStockPoolScrollPanel>(R.id.scrollPanelPositionStockPool).smartRefreshLayout.finishRefresh()
                }
            } else {
                //处理切换tab或者更新数据时上拉加载数据无更新的情况
                if (mAdapterStockPool.mListPage.isNullOrEmpty()) {   //刚进入该页面时（数据为空）
                    findViewById<FrameLayout>(R.id.flNoDataPositionStockPool).visibility = View.VISIBLE
                    findViewById<PositionStockPoolScrollPanel>(R.id.scrollPanelPositionStockPool).visibility = View.INVISIBLE
                    findViewById<PositionStockPoolScrollPanel>(R.id.scrollPanelPositionStockPool).smartRefreshLayout.setEnableLoadmore(false)
                }
                findViewById<PositionStockPoolScrollPanel>(R.id.scrollPanelPositionStockPool).smartRefreshLayout.finishRefresh()
            }
        } else {
            // On failure the toast shows the server's statusInfo and any active refresh is closed.
            showToast(statusInfo)
            findViewById<PositionStockPoolScrollPanel>(R.id.scrollPanelPositionStockPool).smartRefreshLayout.finishRefresh()
        }
    }

    /**
     * Each inner array is one row, and each cell's sortType picks the field it fills. Unknown
     * sortTypes are skipped, and a later cell with the same sortType overwrites an earlier one.
     * For example, cells of sortType 0, 1 and 2 give one row with name and code, a two-decimal
     * price, and a ratio with its color.
     */
    private suspend fun formatStockPoolList(data: List<Array<StockPoolData>>): List<StockPoolDataFormat> {
        return withContext(Dispatchers.IO) {
            val list = mutableListOf<StockPoolDataFormat>()
            data.withIndex().forEach { dataOuter ->
                val pool = StockPoolDataFormat()
                dataOuter.value.withIndex().forEach { dataInner ->
                    when (dataInner.value.sortType) {
                        0 -> {
                            pool.stockName = dataInner.value.stockName
                            pool.stockCode = dataInner.value.stockCode
                        }
                        1 -> pool.priceNew = MathUtil.format2Precision(dataInner.value.value)
                        2 -> {
                            pool.ratio = MathUtil.getStockRatioShow(dataInner.value.value)
                            pool.stockColor = MathUtil.getColorByStockRatio(dataInner.value.value)
                        }
                        5 -> {
                            pool.valueAnalysis = dataInner.value.message
                            if (!dataInner.value.color.isNullOrBlank()) {
                                // Color.parseColor throws on a string it cannot parse, so a
                                // non-blank color must be a valid color string such as "#RRGGBB".
                                pool.valueAnalysisColor = Color.parseColor(dataInner.value.color)
                            }
                        }
                        6 -> {
                            pool.stockAnalysis = dataInner.value.message
                            pool.stockAnalysisColor = MathUtil.getColorByStockAnalysisValue(dataInner.value.value)
                        }
                        7 -> {
                            pool.quota = MathUtil.getStockQuotaShow(dataInner.value.value)
                        }
                        8 -> pool.handChange = MathUtil.format2Precision(dataInner.value.value)
                        9 -> pool.quotaAll = MathUtil.getQuotaAllUnitYI(dataInner.value.value)
                        12 -> pool.holdLineMsg = dataInner.value.message
                    }
                    // A row is added only after its last cell, so an empty inner array adds no
                    // row.
                    if (dataInner.index == dataOuter.value.size -1) {
                        list.add(pool)
                    }
                }
            }
            list
        }
    }

}
