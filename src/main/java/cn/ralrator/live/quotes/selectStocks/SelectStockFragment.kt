/*
 * Shows a logged-in user's selected stocks in a scrollable table, with a three-index header, a
 * rotating smart-tag message line and a popup that explains the table's labels. Data arrive in two
 * ways. The three-index quotes are fetched in coroutines tied to mJob. The stock list, labels and
 * smart-tag entries are requested through AsyncUtils and come back as handler messages to
 * doMessage, which hands each Bundle to a dealWith method. Two single-thread schedulers drive the
 * repeats: one re-fetches quotes every five seconds, and one posts a message that rotates the
 * smart-tag text. Both are shut down whenever the fragment is paused, hidden or destroyed.
 */
package cn.ralrator.live.quotes.selectStocks

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.welravio.library.kline.bean.Stock
import cn.welravio.library.kline.bean.ThreeIndexResponseWrapper
import cn.welravio.library.kline.view.ThreeIndexViewSimple
import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.fragment.BaseFragment
import cn.ralrator.live.constant.UserActionTraceEnum
import cn.ralrator.live.db.CowboySharedPreferences
import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
import cn.ralrator.live.quotes.searchStock.SelectStockLabelsAdapter
import cn.ralrator.live.quotes.searchStock.model.SelectStockLabel
import cn.ralrator.live.quotes.searchStock.model.SelectStockLabelResponse
import cn.ralrator.live.quotes.selectStocks.model.SelectStockData
import cn.ralrator.live.quotes.selectStocks.model.SelectStockResponse
import cn.ralrator.live.quotes.selectStocks.model.SelectStockTitle
import cn.ralrator.live.quotes.selectStocks.view.ScrollablePanelWithFoot
import cn.ralrator.live.quotes.smartTag.SmartTagEnterModel
import cn.ralrator.live.quotes.smartTag.SmartTagEnterResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.statistics.QuickLoginRefer
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.DateUtil
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.MobileUtils
import cn.ralrator.live.util.Utils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.android.synthetic.main.select_stock_fragment.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 选股 Fragment
 */
class SelectStockFragment : BaseFragment(), View.OnClickListener, CoroutineScope {

    /**
     * Created in onCreate and cancelled in onDestroy. Cancelling it stops every coroutine started
     * by launch in this fragment, so asyncThreeIndex cannot touch views after destruction.
     */
    private lateinit var mJob: Job

    /**
     * Coroutines run on the main thread by default, so code inside launch may update views.
     * Blocking network work must be wrapped in withContext(Dispatchers.IO), as asyncThreeIndex
     * does.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main


    /**
     * Implemented by the host activity, which onAttach casts the context to. The fragment reports
     * through it whether the user has any selected stock: false when logged out or when the list
     * comes back empty, true when rows arrive.
     */
    interface OnUserHasSelectStockListener {
        fun onUserHasSelectStock(showEditIcon: Boolean)
    }

    private lateinit var mOnUserHasSelectStockListener: OnUserHasSelectStockListener

    private lateinit var mAdapterSelectStock: SelectStockScrollableAdapter
    private lateinit var mAdapterLabels: SelectStockLabelsAdapter

    private lateinit var mPopupExplain: PopupWindow
    private lateinit var mLabelsExplain: TextView

    /**
     * Repeating quote refresh; null means it is not running. serviceScheduleCreate only builds it
     * when null, and serviceScheduleCancel resets it to null so the next load can create it again.
     */
    private var mSesAllData: ScheduledExecutorService? = null
    /**
     * Repeating timer for the smart-tag text rotation, created and reset the same way as
     * mSesAllData.
     */
    private var mServiceSmartText: ScheduledExecutorService? = null

    /**
     * Last stock rows received from the server, each array being one row of cells. Local re-sorts
     * work on this list and reorder it in place, because Collections.swap acts on the list passed
     * in.
     */
    private var mSourceData: List<Array<SelectStockData>> = emptyList()
    /**
     * Rotation counter for the smart-tag text; it only grows, and the entry shown is its value
     * modulo the list size. Starting at 1 means the first message shown is entry 1, e.g. with 3
     * entries the order is 1, 2, 0, 1.
     */
    private var mIndexService = 1
    /**
     * Entries rotated in the smart-tag line; replaced only when a non-empty list arrives.
     */
    private var mSmartEnterList: List<SmartTagEnterModel>? = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mJob = Job()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.select_stock_fragment, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Fails fast with ClassCastException if the host does not implement the listener,
            // because later code calls mOnUserHasSelectStockListener without a null check.
            mOnUserHasSelectStockListener = context as OnUserHasSelectStockListener
        } catch (ce: Exception) {
            throw ClassCastException("PersonStockActivity must implement OnUserHasSelectStockListener interface")
        }
    }

    /**
     * Runs once. Besides the data load, the label list for the explanation popup is requested only
     * here and is not refreshed afterwards.
     */
    override fun lazyOnceLoad() {
        super.lazyOnceLoad()
        asyncDataSetUI()
        AsyncUtils.asyncSelectStockLabels(handler)
    }

    /**
     * Reloads the data whenever the fragment becomes visible.
     */
    override fun loadOnVisible() {
        super.loadOnVisible()
        asyncDataSetUI()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on resume only while the fragment is visible, so a hidden fragment does not
        // start polling.
        if (isFragmentVisible) {
            asyncDataSetUI()
        }
    }

    /**
     * Stops both repeating timers while hidden so nothing polls in the background. asyncDataSetUI
     * restarts the quote timer, and a fresh smart-tag response restarts the rotation.
     */
    override fun onInvisible() {
        super.onInvisible()
        serviceScheduleCancel()
        serviceSmartTagEnterCancel()
    }

    override fun onPause() {
        super.onPause()
        serviceScheduleCancel()
        serviceSmartTagEnterCancel()
    }

    /**
     * Shuts down both timers and then cancels mJob, which ends any pending quote coroutine.
     */
    override fun onDestroy() {
        serviceScheduleCancel()
        serviceSmartTagEnterCancel()
        super.onDestroy()
        mJob.cancel()
    }

    /**
     * Single entry point for loading. When logged in, it starts the quote timer (which may decline
     * off WiFi), fetches the three indexes once immediately, and requests the stock list and
     * smart-tag entries, whose results return through doMessage. The smart-tag request passes the
     * id stored under latestIdSmartTag. When logged out, it shows the empty-state layout and tells
     * the host there is no selected stock.
     */
    private fun asyncDataSetUI() {
        if (CowboySetting.IS_LOGIN) {
            serviceScheduleCreate()
            asyncThreeIndex()
            AsyncUtils.asyncSelectStock(handler)
            AsyncUtils.asyncSmartTagEnter(handler, CowboySharedPreferences.getPreferences()
                    .getString("latestIdSmartTag"))
        } else {
            mOnUserHasSelectStockListener.onUserHasSelectStock(false)
            lvSelectStock.visibility = View.INVISIBLE
            clDataSelectStock.visibility = View.INVISIBLE
            flNoStockSelectStock.visibility = View.VISIBLE
        }
    }

    override fun initEvent() {
        super.initEvent()

        // index
        threeIndexSimpleSelectStockFragment.setOnIndexItemClickListener(object : ThreeIndexViewSimple.OnIndexItemClickListener {
            override fun onIndexItemClick(stock: Stock, position: Int) {
                JumpEnum.goStockInfoAct(stock.stockCode, stock.stockName)
                UmengStatistics(when (position) {
                    0 -> ClickEnum.selectStockTopIndex
                    1 -> ClickEnum.selectStockTopIndex
                    else -> ClickEnum.selectStockTopIndex
                })
            }
        })

        // 添加
        tvAddSelectStockNo.setOnClickListener(this)

        // A colour value of 0 is fully transparent.
        clSmartTagEnter.setBackgroundColor(0)
        clSmartTagEnter.setOnClickListener(this)

        // 说明
        initExplainPopup()

        // 标签
        initScrollText()

        // 刷新
        initSmartRefresh()

        // 表格
        initScrollablePanel()
    }

    /**
     * Polling starts only once; a second call while mSesAllData is set does nothing. The first
     * tick comes five seconds after creation because asyncDataSetUI has already fetched once. Each
     * later run starts five seconds after the previous one ends.
     */
    private fun serviceScheduleCreate() {
        // 仅WiFi自动刷新时,非WIFI环境下不请求
        if (!MobileUtils.isWiFiActive(mContext) && CowboySetting.ONLY_WIFI_AUTO_UPDATE_STOCK) {
            return
        }

        if (mSesAllData == null) {
            // 每 N 秒请求
            mSesAllData = Executors.newScheduledThreadPool(1)
            mSesAllData!!.scheduleWithFixedDelay({
                asyncThreeIndex()
                AsyncUtils.asyncSelectStock(handler)
            }, 5, 5, TimeUnit.SECONDS)
        }
    }

    private fun serviceScheduleCancel() {
        // shutdown stops further scheduled runs, and nulling the field lets serviceScheduleCreate
        // build a new executor on the next load.
        mSesAllData?.shutdown()
        mSesAllData = null
    }


    /**
     * Starting a new async fetch
     */
    private fun asyncThreeIndex() {
        // Runs on the main dispatcher: the blocking execute call moves to IO, then the result is
        // applied to the index view back on the main thread. Any exception, including a network
        // failure, shows a toast. A non-successful HTTP response or a status other than "1200"
        // leaves the view as it was.
        launch {
            try {
                val resultStocks = withContext(Dispatchers.IO) {
                    val hqPostService = PostRequestInterface.getInstance("https://quotes.example")
                    // The stock codes to quote come from the threeIndexStocks string resource.
                    hqPostService.hqStocks(CowboySetting.PLATFORM,
                            CowboySetting.CLIENT_VERSION,
                            getStr(R.string.threeIndexStocks)).execute()
                }
                if (resultStocks.isSuccessful) {
                    val obj: ThreeIndexResponseWrapper? = resultStocks.body()
                    val status: String? = obj?.response?.responseStatus?.status
                    if ("1200" == status) {
                        val t = resultStocks.body()?.response?.infos
                        threeIndexSimpleSelectStockFragment.setData(t)
                    }
                }
            } catch (ex: Exception) {
                showToast("网络连接不可用!")
            }
        }
    }

    private fun initScrollText() {
        // ViewSwitcher calls this factory to build its child views, so it must be set before
        // setText or setCurrentText is used on tsSmartTagEnter. Each child is a single-line,
        // vertically centred label that ends in an ellipsis when the message is too long.
        tsSmartTagEnter.setFactory(object : ViewSwitcher.ViewFactory {
            override fun makeView(): View {
                val tv = TextView(mContext)
                tv.setTextColor(Color.parseColor("#e39314"))
                tv.textSize = 12f
                val layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT)
                layoutParams.gravity = Gravity.CENTER_VERTICAL
                tv.gravity = Gravity.CENTER_VERTICAL
                tv.isSingleLine = true
                tv.ellipsize = TextUtils.TruncateAt.END
                tv.layoutParams = layoutParams
                return tv
            }
        })
    }

    /**
     * Builds the explanation popup once, from initEvent. Its title and label list stay empty until
     * dealWithSelectStockLabels fills them.
     */
    private fun initExplainPopup() {
        val view = layoutInflater.inflate(R.layout.select_stock_product_icon_explain, flRootSelectStock, false)
        mLabelsExplain = view.findViewById(R.id.tvTitleExplain)
        val rvLabels = view.findViewById<RecyclerView>(R.id.rvLabelsSelectStock)
        val linearLayoutManager = LinearLayoutManager(mContext)
        rvLabels.layoutManager = linearLayoutManager
        rvLabels.setHasFixedSize(true)
        mAdapterLabels = SelectStockLabelsAdapter(mutableListOf())
        rvLabels.adapter = mAdapterLabels
        mAdapterLabels.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The popup is closed before navigating. The label's productType picks the
                // destination; a value not listed below does nothing beyond closing the popup.
                popupExplainToggle()
                val model: SelectStockLabel = mAdapterLabels.data[position] as SelectStockLabel
                when (model.productType) {
                    "80001" -> {
                        // 买卖点
                        JumpEnum.goRisingPointEnterAct(false, UserActionTraceEnum.INDEX_PRODUCT_SOURCE_STOCK_HELP.id)
                        UmengStatistics(ClickEnum.selectStockQuestionCheckProduct)
                    }
                    "80002" -> {
                        // 持仓
                        JumpEnum.goPositionEnterAct(UserActionTraceEnum.INDEX_PRODUCT_SOURCE_STOCK_HELP.id, null, "")
                        UmengStatistics(ClickEnum.selectStockQuestionCheckProduct)
                    }
                    "80003" -> {
                        JumpEnum.goBandKingEnterAct(false)
                    }
                    "80004" -> {
                        // 价值分析
                        JumpEnum.goStockIndexToolEnterAct("80004", false, UserActionTraceEnum.INDEX_PRODUCT_SOURCE_STOCK_HELP.id)
                        UmengStatistics(ClickEnum.selectStockQuestionCheckProduct)
                    }
                    "80005" -> {
                        JumpEnum.goStockIndexToolEnterAct("80005", false, UserActionTraceEnum.INDEX_PRODUCT_SOURCE_STOCK_HELP.id)
                        UmengStatistics(ClickEnum.selectStockQuestionCheckProduct)
                    }
                    "80006" -> {
                        JumpEnum.goBandKingEnterAct(false)
                    }
                    "80008" -> {
                        JumpEnum.goBandKingEnterAct(false)
                    }
                }
            }
        })
        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, and focusable is true. A
        // background drawable, here transparent, is set so that touches outside the popup dismiss
        // it.
        mPopupExplain = PopupWindow(view, -1, -2, true)
        mPopupExplain.setBackgroundDrawable(ColorDrawable(getColorByRes(R.color.transparent)))
    }

    /**
     * Shared by the table title click and by label clicks inside the popup. Opening anchors the
     * popup below vDividerIndexList, shifted 16 right and 32 down after conversion by getPx, and
     * records a statistics event; closing records nothing.
     */
    private fun popupExplainToggle() {
        if (mPopupExplain.isShowing) {
            mPopupExplain.dismiss()
        } else {
            mPopupExplain.showAsDropDown(vDividerIndexList, getPx(16), getPx(32))
            UmengStatistics(ClickEnum.selectStockQuestion)
        }
    }

    /**
     * The add button checks login again because it can be pressed in the empty state shown to
     * logged-out users. Those users are sent to login with a referrer instead of to the search
     * screen.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvAddSelectStockNo -> {
                if (CowboySetting.IS_LOGIN) {
                    JumpEnum.goSearchStockAct()
                } else {
                    JumpEnum.goLoginActWithRefer(QuickLoginRefer.QUOTES_SELECT_STOCK_ADD)
                }
            }
            R.id.clSmartTagEnter -> {
                JumpEnum.goSmartTagAct()
                UmengStatistics(ClickEnum.selectStockSmartTagEnter)
            }
        }
    }

    /**
     * Pull-to-refresh reruns the full load. finishRefresh is called in doMessage when the stock
     * list reply arrives.
     */
    private fun initSmartRefresh() {
        val onRefreshListener = object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                asyncDataSetUI()
            }
        }
        srlSelectStock.setOnRefreshListener(onRefreshListener)
    }

    /**
     * The fixed first column takes 38% of the display width, e.g. 1080 px gives 410 after
     * truncation, and MobileUtils derives the width of the other columns from it. The panel
     * listener routes title, column header, stock and cell clicks back into this fragment.
     */
    private fun initScrollablePanel() {
        val firstColWidth = (CowboySetting.DISPLAY_WIDTH * 0.38).toInt()
        val itemWidth: Int = MobileUtils.getItemWidth(mContext, firstColWidth)
        mAdapterSelectStock = SelectStockScrollableAdapter(mContext, firstColWidth, itemWidth)
        mAdapterSelectStock.mOnPanelItemClickListener = object : SelectStockScrollableAdapter.OnPanelItemClickListener {
            override fun onPanelTitleClick() {
                popupExplainToggle()
            }

            override fun onPanelIndexClick(column: Int) {
                clickSelectStockIndexItem(column)
            }

            override fun onPanelStockClick(row: Int) {
                JumpEnum.goStockInfoAct(mAdapterSelectStock.stocks[row].stockCode, mAdapterSelectStock.stocks[row].stockName)
                UmengStatistics(ClickEnum.optional_stock_item_click)
            }

            override fun onPanelDataClick(row: Int, column: Int) {
                clickSelectStockDataItem(row, column)
            }

        }
        scrollPanelSelectStock.setPanelAdapter(mAdapterSelectStock)

        scrollPanelSelectStock.setmOnAddStockClickListener(object : ScrollablePanelWithFoot.OnAddStockClickListener {
            override fun onAddStockClick() {
                JumpEnum.goSearchStockAct()
                UmengStatistics(ClickEnum.selectStockNoStockAddStock)
            }
        })

        scrollPanelSelectStock.setmOnContentScrollListener(object : ScrollablePanelWithFoot.OnContentScrollListener {
            override fun onContentScroll() {
                UmengStatistics(ClickEnum.selectStockFling)
            }
        })
    }

    /**
     * The adapter updates its sort column and direction first, so the mOrderWay read here is
     * already the new state. Order "0" means unsorted, so the server order is fetched again.
     * Otherwise the cached mSourceData is re-sorted locally and the panel redrawn without a
     * request.
     */
    private fun clickSelectStockIndexItem(column: Int) {
        mAdapterSelectStock.clickSelectStockIndexItem(column)
        if (mAdapterSelectStock.mOrderWay == "0") {
            asyncDataSetUI()
        } else {
            dealWithStockData(mSourceData)
            scrollPanelSelectStock.notifyDataSetChanged()
        }
    }

    /**
     * Routes a cell click by its sortType. Rows whose stock code starts with "zs" only open the
     * stock page, for types 1, 2, 7, 8 and 9; their other cells do nothing. An unlisted sortType
     * also does nothing.
     */
    private fun clickSelectStockDataItem(row: Int, column: Int) {
        // row and column index the adapter's datas grid, which holds only the non-title cells of
        // each row; stocks holds each row's title cell.
        val dataItem = mAdapterSelectStock.datas[row][column] as SelectStockData
        val stock = mAdapterSelectStock.stocks[row] as SelectStockData
        val isIndex = stock.stockCode?.startsWith("zs") == true
        when (dataItem.sortType) {
            "1", "2", "7", "8", "9" -> {
                JumpEnum.goStockInfoAct(stock.stockCode, stock.stockName)
            }
            "3" -> {
                if (!isIndex) {
                    JumpEnum.goRisingPointDetailAct(stock.stockCode, UserActionTraceEnum.INDEX_PRODUCT_SOURCE_STOCK_LIST.id, "")
                    UmengStatistics(ClickEnum.selectStockBuySellPoint)
                }
            }
            "4" -> {
                if (!isIndex) {
                    JumpEnum.goPositionStockDetailAct(stock.stockCode, UserActionTraceEnum.INDEX_PRODUCT_SOURCE_STOCK_LIST.id, null)
                    UmengStatistics(ClickEnum.selectStockHoldLine)
                }
            }
            "5" -> {
                if (!isIndex) {
                    JumpEnum.goStockBaseAct("80004", stock.stockCode, UserActionTraceEnum.INDEX_PRODUCT_SOURCE_STOCK_LIST.id)
                    UmengStatistics(ClickEnum.selectStockValueAnalysis)
                }
            }
            "6" -> {
                if (!isIndex) {
                    JumpEnum.goStockBaseAct("80005", stock.stockCode, UserActionTraceEnum.INDEX_PRODUCT_SOURCE_STOCK_LIST.id)
                    UmengStatistics(ClickEnum.selectStockStockAnalysis)
                }
            }
            "10" -> {
                if (!isIndex) {
                    JumpEnum.goBandKingDetailAct(stock.stockCode, null, "")
                }
            }
        }
    }

    /**
     * Receives results posted by AsyncUtils and by the smart-tag timer; msg.data carries the
     * Bundle that each dealWith method reads.
     */
    override fun doMessage(msg: Message?) {
        when (msg?.what) {
            CowboyHandlerKey.SELECT_STOCK_LIST -> {
                // Stops the pull-to-refresh indicator and hides lvSelectStock before parsing,
                // whether or not the reply succeeded.
                srlSelectStock.finishRefresh()
                lvSelectStock.visibility = View.INVISIBLE
                dealWithSelectStockResponse(msg.data)
            }
            CowboyHandlerKey.SELECT_STOCK_LABELS -> {
                dealWithSelectStockLabels(msg.data)
            }
            CowboyHandlerKey.SMART_TAG_ENTER -> {
                dealWithSmartTagEnter(msg.data)
            }
            CowboyHandlerKey.SMART_TAG_ENTER_SCROLL -> {
                dealWithSmartEnterScrollText()
            }
        }
    }

    /**
     * A status other than "10000", or a missing response, shows statusInfo as a toast and stops
     * polling; the server can also switch polling off through isAllowAutoRefresh. A non-empty
     * stock list is cached, sorted and shown. An empty one shows the no-stock layout and stops
     * polling.
     */
    private fun dealWithSelectStockResponse(data: Bundle) {
        val status: String? = data.getString("status")
        val statusInfo: String? = data.getString("statusInfo")
        if ("10000" == status) {
            val response: SelectStockResponse? = data.getParcelable("response")
            if (response != null) {
                if (!response.isAllowAutoRefresh) {
                    serviceScheduleCancel()
                }

                val indexs: List<SelectStockTitle>? = response.headInfo
                if (indexs != null && indexs.isNotEmpty()) {
                    if (clSmartTagEnter.visibility != View.VISIBLE) {
                        clSmartTagEnter.visibility = View.VISIBLE
                    }
                    val titles: MutableList<SelectStockTitle> = mutableListOf()
                    for ((index, temp) in indexs.withIndex()) {
                        // The header entry with sortType "0" supplies the panel title, and a blank
                        // text keeps the previous title. All other entries become column titles.
                        if (temp.sortType == "0") {
                            temp.text?.let {
                                if (!temp.text.isNullOrBlank()) {
                                    mAdapterSelectStock.mTitle = temp.text!!
                                }
                            }
                        } else {
                            // index counts positions in the whole headInfo list, including the
                            // title entry. This matches how the sorts use mIndexOrder to pick a
                            // cell from each full row. Only the matching column shows the current
                            // direction; every other column gets "0".
                            if (mAdapterSelectStock.mIndexOrder != mAdapterSelectStock.INDEX_ORDER_DEFAULT) {
                                // 当前排序列显示升序/降序
                                if (mAdapterSelectStock.mIndexOrder == index) {
                                    temp.sortDrawable = mAdapterSelectStock.mOrderWay
                                } else {
                                    temp.sortDrawable = "0"
                                }
                            } else {
                                temp.sortDrawable = "0"
                            }
                            titles.add(temp)
                        }
                    }
                    mAdapterSelectStock.indexs = titles
                }

                val stocks: List<Array<SelectStockData>>? = response.stockList
                if (stocks != null && stocks.isNotEmpty()) {
                    // existStock
                    mOnUserHasSelectStockListener.onUserHasSelectStock(true)

                    // Cached before sorting so later local re-sorts start from these rows; the
                    // sort then reorders this same list.
                    mSourceData = stocks
                    dealWithStockData(stocks)

                    flNoStockSelectStock.visibility = View.INVISIBLE
                    clDataSelectStock.visibility = View.VISIBLE
                } else {
                    // noStock
                    mOnUserHasSelectStockListener.onUserHasSelectStock(false)

                    clDataSelectStock.visibility = View.INVISIBLE
                    flNoStockSelectStock.visibility = View.VISIBLE
                    serviceScheduleCancel()
                }
            } else {
                showToast(statusInfo)
                serviceScheduleCancel()
            }
        } else {
            showToast(statusInfo)
            serviceScheduleCancel()
        }
    }

    /**
     * mOrderWay "1" sorts descending and "2" ascending on column mIndexOrder, while "0" keeps the
     * server order. Any other value leaves the panel unchanged.
     */
    private fun dealWithStockData(models: List<Array<SelectStockData>>) {
        when (mAdapterSelectStock.mOrderWay) {
            "0" -> optionDataTo2ListAndRefresh(models)
            "1" -> optionDataTo2ListAndRefresh(optionDataSortFall(models))
            "2" -> optionDataTo2ListAndRefresh(optionDataSortRaise(models))
        }
    }

    /**
     * Ascending bubble sort, done in place on the given list, by the numeric value of the cell at
     * mIndexOrder; null or blank values count as 0. The list is returned unchanged when no column
     * is selected. Example: values "5", "", "3.2" become floats 5, 0, 3.2 and end in the order "",
     * "3.2", "5". The outer loop breaks only when no swap has happened in any pass so far.
     */
    private fun optionDataSortRaise(sourceModels: List<Array<SelectStockData>>): List<Array<SelectStockData>> {
        val index = mAdapterSelectStock.mIndexOrder
        if (index != mAdapterSelectStock.INDEX_ORDER_DEFAULT && sourceModels.isNotEmpty()) {
            var exchanged = false
            for (i in 0 until sourceModels.size - 1) {
                for (j in 0 until sourceModels.size - 1 - i) {
                    var valueFront: String? = sourceModels[j][index].value
                    var valueBehind: String? = sourceModels[j + 1][index].value
                    var valueFrontF = 0f
                    if (!valueFront.isNullOrBlank()) {
                        valueFrontF = valueFront!!.toFloat()
                    }
                    var valueBehindF = 0f
                    if (!valueBehind.isNullOrBlank()) {
                        valueBehindF = valueBehind!!.toFloat()
                    }
                    if (valueFrontF > valueBehindF) {
                        Collections.swap(sourceModels, j, j + 1)
                        exchanged = true
                    }
                }
                if (!exchanged) {
                    break
                }
            }
        }
        return sourceModels
    }

    /**
     * The same bubble sort as optionDataSortRaise, but descending: a pair is swapped when the
     * front value is smaller. Sorting is skipped when mIndexOrder is -1 or the list is empty.
     * Example: "3.2", "", "5" becomes "5", "3.2", "".
     */
    private fun optionDataSortFall(sourceModels: List<Array<SelectStockData>>): List<Array<SelectStockData>> {
        if (mAdapterSelectStock.mIndexOrder != -1 && sourceModels.isNotEmpty()) {
            val index = mAdapterSelectStock.mIndexOrder
            var exchanged = false
            for (i in 0 until sourceModels.size - 1) {
                for (j in 0 until sourceModels.size - 1 - i) {
                    var valueFront: String? = sourceModels[j][index].value
                    var valueBehind: String? = sourceModels[j + 1][index].value
                    var valueFrontF = 0f
                    if (!valueFront.isNullOrBlank()) {
                        valueFrontF = valueFront!!.toFloat()
                    }
                    var valueBehindF = 0f
                    if (!valueBehind.isNullOrBlank()) {
                        valueBehindF = valueBehind!!.toFloat()
                    }
                    if (valueFrontF < valueBehindF) {
                        Collections.swap(sourceModels, j, j + 1)
                        exchanged = true
                    }
                }
                if (!exchanged) {
                    break
                }
            }
        }
        return sourceModels
    }

    /**
     * Splits each row into its title cell (sortType "0"), collected into stocks, and its remaining
     * cells, collected into datas in their original order, then redraws. Every cell of a row gets
     * one colour, taken from the value of the first sortType "7" cell, or stock_balance if the row
     * has none. Example: a row holding a "0" cell, a "1" cell and a "7" cell with value "-1.2" is
     * coloured by formatStockColorByValue("-1.2"). An empty input keeps the old table.
     */
    private fun optionDataTo2ListAndRefresh(sourceModels: List<Array<SelectStockData>>) {
        if (sourceModels.isEmpty()) {
            return
        }
        val stocks: MutableList<SelectStockData> = mutableListOf()
        val dates: MutableList<List<SelectStockData>> = mutableListOf()
        for (temp in sourceModels) {
            val temp7: MutableList<SelectStockData> = mutableListOf()
            for (indexData in temp) {
                if (indexData.sortType == "7") {
                    temp7.add(indexData)
                }
            }
            val color: Int = if (temp7.isNotEmpty()) {
                Utils.formatStockColorByValue(temp7[0].value)
            } else {
                getColorByRes(R.color.stock_balance)
            }
            val temp1: MutableList<SelectStockData> = mutableListOf()
            for (t in temp) {
                t.stockColor = color
                if (t.sortType == "0") {
                    stocks.add(t)
                } else {
                    temp1.add(t)
                }
            }
            dates.add(temp1)
        }
        mAdapterSelectStock.stocks = stocks
        mAdapterSelectStock.datas = dates
        scrollPanelSelectStock.notifyDataSetChanged()
    }

    /**
     * On status "10000", it shows or hides the new-message dot. If there are entries, it stores
     * them and starts the rotation timer; with none, it shows a fixed prompt text. Other statuses
     * change nothing.
     */
    private fun dealWithSmartTagEnter(msg: Bundle) {
        if ("10000" == msg.getString("status")) {
            val response: SmartTagEnterResponse? = msg.getParcelable("response")
            if (response != null) {
                ivNewSmartTagEnter?.visibility = if (response.isHasNewMessage()) View.VISIBLE else View.INVISIBLE
                val stocks: List<SmartTagEnterModel>? = response.stockMarticulars
                if (stocks?.isNotEmpty() == true) {
                    clSmartTagEnter.visibility = View.VISIBLE
                    mSmartEnterList = stocks
                    serviceSmartTagEnterCreate()
                } else {
                    tsSmartTagEnter.setCurrentText(getStr(R.string.noNewSmartTagMessageClickCheckHistory))
                }
            }
        }
    }

    /**
     * The timer only posts SMART_TAG_ENTER_SCROLL to the handler, so the text changes in doMessage
     * rather than on the executor thread. An initial delay of 0 shows a message at once, then one
     * every five seconds. A second call while the timer is running does nothing.
     */
    private fun serviceSmartTagEnterCreate() {
        if (mServiceSmartText == null) {
            // 每 N 秒请求
            mServiceSmartText = Executors.newScheduledThreadPool(1)
            mServiceSmartText!!.scheduleWithFixedDelay({
                handler.sendEmptyMessage(CowboyHandlerKey.SMART_TAG_ENTER_SCROLL)
            }, 0, 5, TimeUnit.SECONDS)
        }
    }

    private fun serviceSmartTagEnterCancel() {
        mServiceSmartText?.shutdown()
        mServiceSmartText = null
    }

    /**
     * Picks the next entry by mIndexService modulo the list size, so the rotation wraps and stays
     * in range even when a shorter list replaces the old one. The text is the entry's time,
     * formatted by DateUtil, followed by its message.
     */
    private fun dealWithSmartEnterScrollText() {
        if (mSmartEnterList?.isNotEmpty() == true) {
            val index: Int = mIndexService % mSmartEnterList!!.size
            mIndexService++
            val model = mSmartEnterList!![index]
            tsSmartTagEnter?.setText("${DateUtil.gethhmmDate(model.dateStr)}${model.stockMessage}")
        }
    }

    /**
     * Fills the popup title and label list. A status other than "10000", or a missing response,
     * leaves them as they were.
     */
    private fun dealWithSelectStockLabels(msg: Bundle) {
        if ("10000" == msg.getString("status")) {
            val response: SelectStockLabelResponse? = msg.getParcelable("response")
            if (response != null) {
                mLabelsExplain.text = response.title
                mAdapterLabels.setNewData(response.labels)
            }
        }
    }
}
