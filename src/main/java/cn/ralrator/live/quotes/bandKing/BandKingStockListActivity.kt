/*
 * Shows a paged, sortable stock pool list with a row of pool-type tabs, and bottom-bar entries for
 * live, service and renewal. Every request goes through AsyncUtils.asyncBandKingPool with this
 * activity's handler. The result comes back in doMessage and is applied by
 * dealWithBandKingPoolResponse, which fills the header texts, the tabs and the list. The list data
 * is inserted, replaced or appended depending on the refresh state and on whether the list adapter
 * already holds pages. The shared state is mPoolType, which tab clicks change, and the list
 * adapter, which holds the sort and paging state that each request reads.
 */
package cn.ralrator.live.quotes.bandKing

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.CowboyApplication
import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.index.utils.StockUtils
import cn.ralrator.live.quotes.bandKing.model.BandKingStockPoolItem
import cn.ralrator.live.quotes.bandKing.response.IndexProductPoolResponse
import cn.ralrator.live.quotes.bandKing.view.BandKingScrollPanel
import cn.ralrator.live.quotes.selectStocks.model.SelectStockData
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.CowboyMathUtil
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.MobileUtils
import cn.ralrator.live.util.Utils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class BandKingStockListActivity : BasicActivity(), View.OnClickListener {

    /**
     * Tab adapter for the pool types. It starts empty and is filled only from the pools of a
     * successful response.
     */
    private lateinit var mAdapterTabStockPool: StockPoolTabAdapter
    /**
     * List adapter that holds the sort type, sort order and page bookkeeping read by every
     * request. It is created in initScrollPanel, so any request must come after initView.
     */
    private lateinit var mAdapterStockList: BandKingStockListAdapter

    /**
     * Current pool type as a string. It is set from the intent extra and replaced on each tab
     * click, and it is compared with each tab's type to mark the selected tab after a response.
     */
    private lateinit var mPoolType: String
    /**
     * Fixed product type, sent with every pool request and passed to the renewal screen.
     */
    private val mProductType = "80006"
    /**
     * Tutorial link from the latest successful response; it stays null until one arrives, so the
     * question icon opens a null link before then.
     */
    private var mTutorialUrl: String? = null
    /**
     * Service phone numbers copied from each successful response.
     */
    private var mServicePhones: Array<String>? = null


    /**
     * Sequence id from the launching intent, forwarded unchanged to the detail and renewal
     * screens.
     */
    private var sequenceId: String? = ""


    /**
     * Only INDEX_PRODUCT_STOCK_POOL messages are handled and every other what value is ignored.
     * The loading view is hidden and load-more is finished before the bundle is read, so both stop
     * even when the status is a failure.
     */
    override fun doMessage(msg: Message?) {
        when (msg?.what) {
            CowboyHandlerKey.INDEX_PRODUCT_STOCK_POOL -> {
                val loadingView = findViewById(R.id.lvBandKingStockPoolList) as LoadingView
                loadingView.visibility = View.INVISIBLE

                val scrollPanelBankKingStockList =
                    findViewById(R.id.scrollPanelBankKingStockList) as BandKingScrollPanel
                scrollPanelBankKingStockList.smartRefreshLayout.finishLoadmore()

                // The bundle carries the keys status, statusInfo and response that
                // dealWithBandKingPoolResponse reads.
                val bundle: Bundle = msg.data
                dealWithBandKingPoolResponse(bundle)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.band_king_stock_list_activity)
        // The extras must be read before initView, because initScrollPanel calls mPoolType.toInt()
        // and the lateinit field must already be set.
        mPoolType = intent.getStringExtra(POOL_TYPE)
        sequenceId = intent.getStringExtra(SEQUENCE_ID)
        initView()
        // The initial load is the only call that passes true; tab and column clicks pass false.
        asyncPageOneBandKingPool(true)
    }

    /**
     * Always requests page "1" with the current pool type and the adapter's current sort type and
     * order. The result reaches doMessage through the handler.
     */
    private fun asyncPageOneBandKingPool(isClickJumpTab: Boolean) {
        AsyncUtils.asyncBandKingPool(
            handler,
            mProductType,
            mPoolType,
            isClickJumpTab,
            mAdapterStockList.mSortType,
            mAdapterStockList.mSort.toString(),
            "1"
        )
    }

    private fun initView() {
        initToolbar()

        requestManager.load(R.mipmap.band_king_detail_live_icon)
            .into(findViewById(R.id.ivLiveIndexEnterBtmBar) as ImageView)
        val llLiveIndexEnterBtmBar = findViewById(R.id.llLiveIndexEnterBtmBar) as LinearLayout
        // The live entry and the buy text are routed through onClick, while the service bar opens
        // the contact screen directly.
        llLiveIndexEnterBtmBar.setOnClickListener(this)
        val llServiceIndexBtmBar = findViewById(R.id.llServiceIndexBtmBar) as LinearLayout
        llServiceIndexBtmBar.setOnClickListener {
            JumpEnum.goCompanyContactAct()
        }
        val tvBuyIndexEnterBtmBar = findViewById(R.id.tvBuyIndexEnterBtmBar) as TextView
        tvBuyIndexEnterBtmBar.setOnClickListener(this)

        // Creates mAdapterStockList, which the load-more and refresh listeners below read when
        // they fire.
        initScrollPanel()

        val scrollPanelBankKingDetail =
            findViewById(R.id.scrollPanelBankKingStockList) as BandKingScrollPanel
        // loadMorePageNum gives the next page as a string; a null or empty value means there is
        // nothing more to load, so no request is sent. For example, a value of "3" requests page
        // 3, and because mListPage is then non-empty the response is appended.
        scrollPanelBankKingDetail.smartRefreshLayout.setOnLoadmoreListener(object :
            OnLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout) {
                val s = mAdapterStockList.loadMorePageNum()
                if (s?.isNotEmpty() == true) {
                    AsyncUtils.asyncBandKingPool(
                        handler,
                        mProductType,
                        mPoolType,
                        false,
                        mAdapterStockList.mSortType,
                        mAdapterStockList.mSort.toString(),
                        mAdapterStockList.loadMorePageNum()!!
                    )
                }
            }
        })

        val scrollPanelBankKingDetail2 =
            findViewById(R.id.scrollPanelBankKingStockList) as BandKingScrollPanel
        // A positive refreshDataPageNum is sent as the page to reload, and its response goes
        // through the isRefreshing branch of dealWithBandKingPoolResponse. Zero or less sends
        // nothing and closes the refresh animation after 200 ms.
        scrollPanelBankKingDetail2.smartRefreshLayout.setOnRefreshListener {
            if (mAdapterStockList.refreshDataPageNum() > 0) {
                AsyncUtils.asyncBandKingPool(
                    handler,
                    mProductType,
                    mPoolType,
                    false,
                    mAdapterStockList.mSortType,
                    mAdapterStockList.mSort.toString(),
                    mAdapterStockList.refreshDataPageNum().toString()
                )
            } else {
                it.finishRefresh(200)
            }
        }

    }

    /**
     * All three toolbar icons are dispatched through onClick by view id.
     */
    private fun initToolbar() {
        val ivBackStockPoolList = findViewById(R.id.ivBackStockPoolList) as ImageView
        ivBackStockPoolList.setOnClickListener(this)
        val ivQuestionStockPoolList = findViewById(R.id.ivQuestionStockPoolList) as ImageView
        ivQuestionStockPoolList.setOnClickListener(this)
        val ivPhoneStockPoolList = findViewById(R.id.ivPhoneStockPoolList) as ImageView
        ivPhoneStockPoolList.setOnClickListener(this)
    }

    private fun initScrollPanel() {
        initTabRecyclerView()
        (findViewById(R.id.iv) as ImageView).setImageResource(R.mipmap.icon_no_stock)
        (findViewById(R.id.tv) as TextView).setText(R.string.noData)
        // Columns default to 27% of the display width, truncated by toInt; for example, a width of
        // 1080 gives 291 pixels. The same value is passed to MobileUtils.getItemWidth to get the
        // second width.
        val defaultColWidth = (CowboySetting.DISPLAY_WIDTH * 0.27).toInt()
        val screenWidth =
            MobileUtils.getItemWidth(this, (CowboySetting.DISPLAY_WIDTH * 0.27).toInt())
        mAdapterStockList = BandKingStockListAdapter(this, defaultColWidth, screenWidth)
        // mPoolType must be an integer string here, or toInt throws NumberFormatException.
        mAdapterStockList.mPoolType = mPoolType.toInt()
        val scrollPanelBandKing =
            findViewById(R.id.scrollPanelBankKingStockList) as BandKingScrollPanel
        scrollPanelBandKing.setPanelAdapter(mAdapterStockList)
        // A header column click updates the adapter's sort through clickStockPoolIndexItem and
        // then reloads page 1 with that sort. Clicking a stock cell or a data cell opens the same
        // detail screen for that row.
        mAdapterStockList.mOnStockPoolItemClickListener =
            object : BandKingStockListAdapter.OnBandKingStockPoolItemClickListener {
                override fun onStockPoolIndexClick(column: Int) {
                    mAdapterStockList.clickStockPoolIndexItem(column)
                    asyncPageOneBandKingPool(false)

                }

                override fun onStockPoolStockClick(row: Int) {
                    // row indexes datas directly and the item is cast, so row must lie within the
                    // adapter's current data.
                    val bandKingStockPoolItem =
                        mAdapterStockList.datas[row] as BandKingStockPoolItem
                    JumpEnum.goBandKingDetailAct(bandKingStockPoolItem.stockCode, null, sequenceId)
                }

                override fun onStockPoolDataClick(row: Int, column: Int) {
                    val bandKingStockPoolItem =
                        mAdapterStockList.datas[row] as BandKingStockPoolItem
                    JumpEnum.goBandKingDetailAct(bandKingStockPoolItem.stockCode, null, sequenceId)
                }

            }
    }

    /**
     * Builds the pool tab grid; its items come later from response pools.
     */
    private fun initTabRecyclerView() {
        mAdapterTabStockPool = StockPoolTabAdapter(emptyList())
        mAdapterTabStockPool.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.llRootBuySellPointSignalTabItem -> {
                        // Order matters: mark the tab, update both copies of the pool type, let
                        // the list adapter switch, and only then request page 1 so the request
                        // carries the new type. Load-more is re-enabled because an earlier empty
                        // result may have turned it off.
                        mAdapterTabStockPool.selectedItem(position);
                        mPoolType = mAdapterTabStockPool.data[position].type.toString()
                        mAdapterStockList.mPoolType = mAdapterTabStockPool.data[position].type
                        mAdapterStockList.switchStockPoolTab()
                        asyncPageOneBandKingPool(false)

                        val scrollPanelBankKingDetail =
                            findViewById(R.id.scrollPanelBankKingStockList) as BandKingScrollPanel
                        val smartRefreshLayout = scrollPanelBankKingDetail.smartRefreshLayout
                        smartRefreshLayout.setEnableLoadmore(true)

                        // Records a click statistic only for pool types "1", "2" and "3"; any
                        // other type records nothing.
                        when (mPoolType) {
                            "1" -> {
                                UmengStatistics(ClickEnum.buySellPointSignalDetailWatch)
                            }
                            "2" -> {
                                UmengStatistics(ClickEnum.buySellPointSignalDetailSell)
                            }
                            "3" -> {
                                UmengStatistics(ClickEnum.buySellPointSignalDetailBuy)
                            }
                        }
                    }
                }
            }

        val rvTabBandKingStockList =
            findViewById(R.id.rvTabBandKingStockList) as RecyclerView
        // Tabs are laid out three per row.
        rvTabBandKingStockList.layoutManager = GridLayoutManager(this, 3)
        (findViewById(R.id.rvTabBandKingStockList) as RecyclerView).setHasFixedSize(true)
        val rvTabBandKindStockList =
            findViewById(R.id.rvTabBandKingStockList) as RecyclerView
        rvTabBandKindStockList.adapter = mAdapterTabStockPool

    }

    /**
     * A status of "10000" counts as success. Any other status shows statusInfo as a toast and only
     * finishes the refresh, so the views keep their previous data.
     */
    private fun dealWithBandKingPoolResponse(bundle: Bundle) {
        val status: String = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("10000" == status) {
            val response: IndexProductPoolResponse? =
                bundle.getParcelable("response")
            if (response != null) {
                val tvBuyIndexEnterBtmBar =
                    findViewById(R.id.tvBuyIndexEnterBtmBar) as TextView
                // The live room id is stored in the view tag for onClick; a null id leaves the tag
                // null, so the live entry then does nothing.
                tvBuyIndexEnterBtmBar.text = response.reNewContent()
                val llLiveIndexEnterBtmBar =
                    findViewById(R.id.llLiveIndexEnterBtmBar) as LinearLayout
                llLiveIndexEnterBtmBar.tag = response.liveroom?.roomId
                val tvTitleStockPoolList =
                    findViewById(R.id.tvTitleStockPoolList) as TextView
                tvTitleStockPoolList.text = response.title
                val tvSubTitleStockPoolList =
                    findViewById(R.id.tvSubTitleStockPoolList) as TextView
                tvSubTitleStockPoolList.text = response.dataUpdateDate
                this.mTutorialUrl = response.tutorialUrl
                this.mServicePhones = response.servicePhone
                val scrollPanelSelectedStock =
                    findViewById(R.id.scrollPanelBankKingStockList) as BandKingScrollPanel
                scrollPanelSelectedStock.setDataUpdateTime(response.declare)

                // Tabs are replaced only when pools is non-empty; otherwise the previous tabs
                // stay. The loop marks every tab whose type, as a string, equals mPoolType; for
                // example, mPoolType "2" selects the tab with type 2.
                if (!response.pools.isNullOrEmpty()) {
                    mAdapterTabStockPool.setNewData(response.pools)
                    for ((index, value) in mAdapterTabStockPool.data.withIndex()) {
                        val s = value.type.toString()
                        if (s == mPoolType) {
                            mAdapterTabStockPool.data[index].isTabSelected = true
                        }
                    }
                }

                // The list is updated only when both headInfo and stockList are non-empty;
                // otherwise the empty-result branch below runs.
                if (!response.headInfo.isNullOrEmpty() && !response.stockList.isNullOrEmpty()) {
                    val flNoDataBandKingStockList =
                        findViewById(R.id.flNoDataBandKingStockList) as LinearLayout
                    flNoDataBandKingStockList.visibility = View.INVISIBLE
                    val scrollPanelBankKingStockList =
                        findViewById(R.id.scrollPanelBankKingStockList) as BandKingScrollPanel
                    scrollPanelBankKingStockList.visibility = View.VISIBLE

                    mAdapterStockList.indexList = response.headInfo

                    val scrollPanelBankKingStockList3 =
                        findViewById(R.id.scrollPanelBankKingStockList) as BandKingScrollPanel
                    val smartRefreshLayout3 = scrollPanelBankKingStockList3.smartRefreshLayout
                    smartRefreshLayout3.setEnableLoadmore(true)

                    val scrollPanelBankKingDetail2 =
                        findViewById(R.id.scrollPanelBankKingStockList) as BandKingScrollPanel
                    val smartRefreshLayout2 = scrollPanelBankKingDetail2.smartRefreshLayout
                    // There are three cases. During a pull refresh the rows go through insertData
                    // and the refresh is closed. Otherwise an adapter with no pages gets
                    // setNewData, as on the first load or after a tab switch, and an adapter with
                    // pages gets appendData, as after load-more. runBlocking waits for the row
                    // formatting, which runs on the IO dispatcher, so each adapter call receives
                    // the finished list.
                    if (smartRefreshLayout2.isRefreshing) {
                        runBlocking {
                            mAdapterStockList.insertData(
                                formatStockPoolList(
                                    response.stockList
                                )
                            )
                        }
                        val scrollPanelBankKingStockList =
                            findViewById(R.id.scrollPanelBankKingStockList) as BandKingScrollPanel
                        scrollPanelBankKingStockList.smartRefreshLayout.finishRefresh();
                    } else {
                        if (mAdapterStockList.mListPage.isNullOrEmpty()) {
                            runBlocking {
                                mAdapterStockList.setNewData(
                                    formatStockPoolList(
                                        response.stockList
                                    )
                                )
                            }
                        } else {
                            runBlocking {
                                mAdapterStockList.appendData(
                                    formatStockPoolList(
                                        response.stockList
                                    )
                                )
                            }
                        }

                    }

                    val scrollPanelBankKingStockList2 =
                        findViewById(R.id.scrollPanelBankKingStockList) as BandKingScrollPanel
                    // The panel is notified once, after whichever data call ran.
                    scrollPanelBankKingStockList2.notifyDataSetChanged()
                } else {

                    // The no-data layout is shown and load-more is disabled only while the adapter
                    // has no pages. If earlier pages exist, they stay visible and only the refresh
                    // is finished.
                    if (mAdapterStockList.mListPage.isNullOrEmpty()) {
                        val flNoDataBandKingStockList =
                            findViewById(R.id.flNoDataBandKingStockList) as LinearLayout
                        flNoDataBandKingStockList.visibility = View.VISIBLE
                        val scrollPanelBankKingStockList =
                            findViewById(R.id.scrollPanelBankKingStockList) as BandKingScrollPanel
                        scrollPanelBankKingStockList.visibility = View.INVISIBLE

                        val scrollPanelBankKingStockList3 =
                            findViewById(R.id.scrollPanelBankKingStockList) as BandKingScrollPanel
                        val smartRefreshLayout3 = scrollPanelBankKingStockList3.smartRefreshLayout
                        smartRefreshLayout3.setEnableLoadmore(false)
                    }

                    val scrollPanelBankKingStockList2 =
                        findViewById(R.id.scrollPanelBankKingStockList) as BandKingScrollPanel
                    scrollPanelBankKingStockList2.smartRefreshLayout.finishRefresh()

                }

            } else {
                // A success status without a response parcelable only finishes the refresh.
                val scrollPanelBankKingStockList2 =
                    findViewById(R.id.scrollPanelBankKingStockList) as BandKingScrollPanel
                scrollPanelBankKingStockList2.smartRefreshLayout.finishRefresh()
            }
        } else {
            showToast(statusInfo)
            val scrollPanelBankKingStockList2 =
                findViewById(R.id.scrollPanelBankKingStockList) as BandKingScrollPanel
            scrollPanelBankKingStockList2.smartRefreshLayout.finishRefresh()
        }
    }

    /**
     * Handles the toolbar icons, the live entry and the buy text by view id; a null view matches
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBackStockPoolList -> {
                onBackPressed()
            }
            R.id.llLiveIndexEnterBtmBar -> {
                if (v.tag != null) {
                    // The tag is the live room id set in dealWithBandKingPoolResponse, cast to
                    // String.
                    JumpEnum.goLiveAct(v.tag as String)
                }
            }
            R.id.tvBuyIndexEnterBtmBar -> {
                // Opens the renewal screen with the fixed product type and records a renewal click
                // statistic.
                JumpEnum.goCycleEnterAct(this, mProductType, sequenceId)
                UmengStatistics(ClickEnum.buySellPointReNew)
            }
            R.id.ivQuestionStockPoolList -> {
                JumpEnum.goWebViewAct(mTutorialUrl, false)
            }
            R.id.ivPhoneStockPoolList -> {
                JumpEnum.goCompanyContactAct()
            }
        }
    }

    /**
     * Holds the extra keys read in onCreate and a factory for the launching intent.
     */
    companion object {

        const val POOL_TYPE = "poolType"
        const val SEQUENCE_ID = "sequenceId"

        fun getCallingIntent(
            poolType: String,
            sequenceId: String?
        ): Intent {
            // The intent is built on the application context, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
            val intent = Intent(CowboyApplication.getContext(), BandKingStockListActivity::class.java)
            intent.putExtra(POOL_TYPE, poolType)
            intent.putExtra(SEQUENCE_ID, sequenceId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

    }

    /**
     * Buckets a numeric score: at most 20, at most 40, at most 60, at most 80, and above. It then
     * formats the chosen string resource with the original text. For example, "45" selects
     * stockAnalysisMediumX and fills it with "45". Text that is not a number throws
     * NumberFormatException.
     */
    private fun getStockValueColor(value: String): String {
        val doubleValue = value.toDouble()
        val msg: String = when {
            doubleValue <= 20 -> {
                getString(R.string.stockAnalysisLowX)
            }
            doubleValue <= 40 -> {
                getString(R.string.stockAnalysisMidLoX)
            }
            doubleValue <= 60 -> {
                getString(R.string.stockAnalysisMediumX)
            }
            doubleValue <= 80 -> {
                getString(R.string.stockAnalysisMediumHighX)
            }
            else -> {
                getString(R.string.stockAnalysisHighX)
            }
        }
        return String.format(msg, value)
    }

    /**
     * 将行情数据格式化为股票池列表项
     */
    private suspend fun formatStockPoolList(
        stockDataList: List<Array<SelectStockData>>
    ): MutableList<BandKingStockPoolItem> {
        // Each inner array is one row and each cell's sortType picks the field it fills; unknown
        // sortType values are ignored. The work runs on Dispatchers.IO and the finished list is
        // returned to the caller.
        return withContext(Dispatchers.IO) {
            val itemDataList = mutableListOf<BandKingStockPoolItem>()
            stockDataList.forEachIndexed { _, stockData ->
                val bandKingStockPoolItem = BandKingStockPoolItem()
                stockData.forEachIndexed { index, selectStockData ->
                    when (selectStockData.sortType) {
                        "0" -> {
                            bandKingStockPoolItem.stockCode = selectStockData.stockCode
                            bandKingStockPoolItem.stockName = selectStockData.stockName
                        }
                        "1" -> {
                            // Price, formatted by CowboyMathUtil.formatString2Precision.
                            bandKingStockPoolItem.priceNew =
                                CowboyMathUtil.formatString2Precision(selectStockData.value)
                        }
                        "2" -> {
                            // While trading status is normal the change is shown as a signed
                            // percent; otherwise the status description is shown. The color is
                            // always taken from the raw value.
                            bandKingStockPoolItem.ratio =
                                if (StockUtils.isStockStatusOk(selectStockData.tradingStatus)) {
                                    CowboyMathUtil.formatDoubleDigitPercentWithSymbol(selectStockData.value)
                                } else {
                                    StockUtils.getStockStatusDescription(selectStockData.tradingStatus)
                                }
                            bandKingStockPoolItem.ratioColor =
                                CowboyMathUtil.getStockShowColorByRadio(selectStockData.value)
                        }
                        "5" -> {
                            bandKingStockPoolItem.valueAnaValue = selectStockData.message
                            // A blank color falls back to "#666666". Color.parseColor throws
                            // IllegalArgumentException on any other unparsable string.
                            bandKingStockPoolItem.valueAnaColor =
                                Color.parseColor(if (selectStockData.color.isNullOrBlank()) "#666666" else selectStockData.color)
                        }
                        "6" -> {
                            // A blank value shows the server message; otherwise the bucketed text
                            // from getStockValueColor is shown. The color comes from the value
                            // either way.
                            bandKingStockPoolItem.stockAnaValue =
                                if (selectStockData.value.isNullOrBlank()) {
                                    selectStockData.message
                                } else {
                                    getStockValueColor(selectStockData.value)
                                }
                            bandKingStockPoolItem.stockAnaColor =
                                Utils.getBaseColor(selectStockData.value)
                        }
                        "7" -> {
                            // This field and the two below show "--" whenever trading status is
                            // not normal.
                            bandKingStockPoolItem.quota =
                                if (StockUtils.isStockStatusOk(selectStockData.tradingStatus)) {
                                    Utils.formatDoubleDigit(selectStockData.value)
                                } else {
                                    "--"
                                }
                        }
                        "8" -> {
                            bandKingStockPoolItem.handChange =
                                if (StockUtils.isStockStatusOk(selectStockData.tradingStatus)) {
                                    Utils.formatDoubleDigitPercentNoSymbol(selectStockData.value)
                                } else {
                                    "--"
                                }
                        }
                        "9" -> {
                            bandKingStockPoolItem.quotaAll =
                                if (StockUtils.isStockStatusOk(selectStockData.tradingStatus)) {
                                    // num2Yi gets 2 as its precision argument, and the result is
                                    // suffixed with the 亿 unit.
                                    CowboyMathUtil.num2Yi(selectStockData.value, 2) + "亿"
                                } else {
                                    "--"
                                }
                        }
                        "10" -> {
                            bandKingStockPoolItem.buySellPointValue = selectStockData.message
                        }

                    }

                    // The item is added only after its last cell is processed, so an empty inner
                    // array adds no row and each non-empty array adds exactly one.
                    if (index == stockData.size - 1) {
                        itemDataList.add(bandKingStockPoolItem)
                    }

                }
            }

            return@withContext itemDataList
        }
    }
}
