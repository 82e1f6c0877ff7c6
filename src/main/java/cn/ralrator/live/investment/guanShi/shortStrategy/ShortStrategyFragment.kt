/*
 * Shows a short-term strategy panel for one stock next to a chart that switches between an
 * intraday line and K-line periods. While the fragment is visible, serviceStart runs one immediate
 * round of requests, then a single-thread scheduler ticks every 5 seconds to refresh the strategy
 * info. Every 12th tick it also refreshes the intraday line or appends the newest candles. Hiding
 * or pausing shuts the scheduler down, and onDestroy cancels the Job that all launched coroutines
 * run under. Chart loading is chained: the K-line info request sets the index title and help url,
 * then triggers a full data load, which load-more and polling later extend.
 */
package cn.ralrator.live.investment.guanShi.shortStrategy

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.welravio.library.kline.bean.IndexModel
import cn.welravio.library.kline.bean.KLineCurrentEntity
import cn.welravio.library.kline.bean.KLineDataResponse
import cn.welravio.library.kline.bean.KLineInfoResponse
import cn.welravio.library.kline.bean.TabModel
import cn.welravio.library.kline.bean.TimesModel
import cn.welravio.library.kline.view.CBAlignTextView
import cn.welravio.library.kline.view.KLineInfoView
import cn.welravio.library.kline.view.KLineView
import cn.welravio.library.kline.view.StockBasicInfoStrategy
import cn.welravio.library.kline.view.StockTabView
import cn.welravio.library.kline.view.TimeInfoView
import cn.ralrator.alph.stockview.request.KLineDataRequest
import cn.ralrator.alph.stockview.request.KLineInfoRequest
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.fragment.BaseFragment
import cn.ralrator.live.customview.dialog.CustomKLineWindow
import cn.ralrator.live.index.response.MinResponse
import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
import cn.ralrator.live.util.CowboyHttpsClientUtil
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.MobileUtils

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val ARG_PARAM1 = "param1"

/**
 * sendResult receives a period chosen from the popup as its label, its position in the popup list
 * and its tab model; onDismiss ignores the popup closing.
 */
class ShortStrategyFragment() : BaseFragment(), CoroutineScope, CustomKLineWindow.OnDismissListener, View.OnClickListener {

    /**
     * Filled from the "param1" argument in onCreate and sent with every request;
     * asyncStockKLineInfo does nothing while it is empty.
     */
    private var mStockCode: String? = null

    /**
     * Created in onCreate; coroutineContext reads it, so a launch before onCreate would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mJob: Job
    /**
     * Null means no polling is running; serviceStart only creates a scheduler when this is null,
     * so repeated starts do not stack schedulers.
     */
    private var mServiceRequest: ScheduledExecutorService? = null
    /**
     * Tick counter for the scheduler, used to run chart refreshes on every 12th tick; reset to 0
     * when the intraday tab is chosen.
     */
    private var pollingTimes = 0
    /**
     * True while the intraday chart is shown; firstService and the polling tick use it to choose
     * between the intraday request and a candle update.
     */
    private var showTimes = false
    /**
     * Position of the chosen hidden period in the popup list, or -1 when one of the three visible
     * tabs is selected.
     */
    private var selectIndex = -1
    /**
     * 0 is Times, 1 Day, 2 Week, and hidden periods get their popup position plus 3 (Min15=3,
     * Min30=4, Min60=5, Month=6); queryKResponse and initKlineTab read it to restore the view.
     */
    private var tabId: Int = 1
    /**
     * Period code sent with K-line requests; the polling tick only appends new candles for Day,
     * Min15, Min30 and Min60.
     */
    private var mKLineType: String = "Day"
    /**
     * Help link taken from the selected primary index in the K-line info response; while it is
     * empty the help button does nothing.
     */
    private var url: String? = ""
    /**
     * Popup listing the hidden periods; built in initEvent before initKlineTab dereferences it
     * with !!.
     */
    private var customKLineWindow: CustomKLineWindow? = null

    /**
     * Main dispatcher plus mJob, so launched blocks touch views on the main thread and are all
     * cancelled by mJob.cancel() in onDestroy.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob.plus(Dispatchers.Main)

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tabMoreView -> {
                // Anchors the hidden-period popup to the clicked "more" label.
                customKLineWindow?.showWindow(v)
            }
            R.id.kLineHelp -> {
                if (TextUtils.isEmpty(url)) {
                    return
                }
                JumpEnum.goWebViewAct(url, false)
            }
        }
    }

    override fun sendResult(text: String?, position: Int, kLineShowModel: TabModel?) {
        // Popup positions come after the three visible tabs, so position 2 (Min60) gives tabId 5.
        selectIndex = position
        tabId = position + 3
        // The "more" label shows the chosen period's text and stays selected until a visible tab
        // is picked again.
        requireView().findViewById<TextView>(R.id.tabMoreView).text = text
        requireView().findViewById<TextView>(R.id.tabMoreView).isSelected = true
        kLineShowModel?.let {
            // Passes false so the tab view treats the type as one of the hidden periods rather
            // than a visible tab.
            requireView().findViewById<StockTabView>(R.id.stockTabView).setSelectedTab(false, it.type)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must exist before any launch, since coroutineContext is built from it.
        mJob = Job()
        arguments?.let {
            mStockCode = it.getString("param1")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_short_strategy, container, false)
    }

    /**
     * The lazy first load, becoming visible and resuming all do the same work: start polling and
     * reload the current chart.
     */
    override fun lazyOnceLoad() {
        super.lazyOnceLoad()
        serviceStart()
        queryKResponse()
    }

    override fun loadOnVisible() {
        super.loadOnVisible()
        serviceStart()
        queryKResponse()
    }

    override fun loadOnResume() {
        super.loadOnResume()
        serviceStart()
        queryKResponse()
    }

    override fun onInvisible() {
        super.onInvisible()
        // Hiding the fragment stops polling so ticks do not keep requesting while it is off
        // screen.
        serviceCancel()
    }

    override fun onPause() {
        super.onPause()
        // Pausing also stops polling; loadOnResume starts it again.
        serviceCancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        mJob.cancel()
    }

    override fun initEvent() {
        // Created first because initKlineTab feeds the hidden period list into this window.
        customKLineWindow = CustomKLineWindow(mContext, this)
        initStockView()
        initKlineTab()
    }

    private fun initKlineTab() {
        requireView().findViewById<TextView>(R.id.tabMoreView).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.kLineHelp).setOnClickListener(this)
        // Three periods are shown as tabs and four are held in the popup; the index arithmetic in
        // this method and in sendResult depends on exactly three visible tabs.
        val tabs = ArrayList<TabModel>()
        tabs.add(TabModel("Times", "分时", null))
        tabs.add(TabModel("Day", "日K", null))
        tabs.add(TabModel("Week", "周K", null))
        val tabHides = ArrayList<TabModel>()
        tabHides.add(TabModel("Min15", "15分", null))
        tabHides.add(TabModel("Min30", "30分", null))
        tabHides.add(TabModel("Min60", "60分", null))
        tabHides.add(TabModel("Month", "月K", null))
        customKLineWindow!!.setWindowData(tabHides, selectIndex)
        requireView().findViewById<StockTabView>(R.id.stockTabView).setmTitles(tabs)
        // Restores the last selection: tabId 1 selects tabs[1] (Day), while tabId 6 selects
        // tabHides[6 - 3], which is Month.
        if (tabId < tabs.size) {
            requireView().findViewById<StockTabView>(R.id.stockTabView).setSelectedTab(true, tabs[tabId].type)
        } else {
            requireView().findViewById<StockTabView>(R.id.stockTabView).setSelectedTab(false, tabHides[tabId - tabs.size].type)
        }

        requireView().findViewById<StockTabView>(R.id.stockTabView).setOnTabChangeListener(object : StockTabView.OnTabChangeListener {
            override fun OnTabChanged(isShow: Boolean, tabType: String) {
                // A visible tab was picked, so the popup selection is cleared and the "more" label
                // goes back to its default text.
                if (isShow) {
                    selectIndex = -1
                    requireView().findViewById<TextView>(R.id.tabMoreView).setText(R.string.selection_stock_search_more)
                    requireView().findViewById<TextView>(R.id.tabMoreView).isSelected = false
                    customKLineWindow!!.setWindowData(tabHides, selectIndex)
                }
                mKLineType = tabType
                // The intraday view has no title bar and its own polling path, so the counter is
                // reset and the minute data is fetched directly.
                if ("Times" == tabType) {
                    tabId = 0
                    requireView().findViewById<KLineView>(R.id.kLineView).setIndexViewShow(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE)
                    requireView().findViewById<KLineView>(R.id.kLineView).cleanKLineData()
                    requireView().findViewById<ConstraintLayout>(R.id.kLineTitleBar).visibility = View.INVISIBLE
                    showTimes = true
                    requireView().findViewById<KLineView>(R.id.kLineView).showTimes = true
                    pollingTimes = 0
                    getMultiMinData()
                } else {
                    // Hidden periods leave tabId as sendResult set it; only Day and Week assign it
                    // here.
                    if ("Day" == tabType) {
                        tabId = 1
                    } else if ("Week" == tabType) {
                        tabId = 2
                    }
                    requireView().findViewById<KLineView>(R.id.kLineView).cleanKLineData()
                    requireView().findViewById<KLineView>(R.id.kLineView).showTimes = false
                    requireView().findViewById<KLineView>(R.id.kLineView).setIndexViewShow(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE)
                    requireView().findViewById<ConstraintLayout>(R.id.kLineTitleBar).visibility = View.VISIBLE
                    requireView().findViewById<KLineView>(R.id.kLineView).showTimes = false
                    showTimes = false
                    // Reloads index info first, which then requests the candles for the new
                    // mKLineType.
                    asyncStockKLineInfo()
                }
            }
        })
    }

    private fun initStockView() {
        // Shows either the candle details or the intraday details for the touched point, hiding
        // the other layout.
        requireView().findViewById<KLineView>(R.id.kLineView).setOnShowInfoListener(object : KLineView.OnShowInfoListener {
            override fun onKLineInfoListener(kLineCurrentEntity: KLineCurrentEntity) {
                requireView().findViewById<KLineInfoView>(R.id.kLineInfoLayout).visibility = View.VISIBLE
                requireView().findViewById<TimeInfoView>(R.id.timeInfoLayout).visibility = View.GONE
                requireView().findViewById<KLineInfoView>(R.id.kLineInfoLayout).setData(kLineCurrentEntity)
            }

            override fun onTimeInfoListener(kLineCurrentEntity: KLineCurrentEntity) {
                requireView().findViewById<KLineInfoView>(R.id.kLineInfoLayout).visibility = View.GONE
                requireView().findViewById<TimeInfoView>(R.id.timeInfoLayout).visibility = View.VISIBLE
                requireView().findViewById<TimeInfoView>(R.id.timeInfoLayout).setData(kLineCurrentEntity)

            }
        })
        requireView().findViewById<KLineView>(R.id.kLineView).setOnTabShowListener(object : KLineView.OnTabShowListener {
            override fun showTab(tabVisibility: Int?, kLineVisibility: Int?, timeVisibility: Int?) {
                // Only non-null visibilities are applied, so the chart can change one area and
                // leave the others untouched.
                tabVisibility?.let { requireView().findViewById<StockTabView>(R.id.stockTabView).visibility = it }
                kLineVisibility?.let { requireView().findViewById<KLineInfoView>(R.id.kLineInfoLayout).visibility = it }
                timeVisibility?.let { requireView().findViewById<TimeInfoView>(R.id.timeInfoLayout).visibility = it }
            }
        })
        requireView().findViewById<KLineView>(R.id.kLineView).setOnLoadMoreListener(object : KLineView.OnLoadMoreListener {
            override fun onLoadMore(date: String) {
                // Asks for older candles before the given date with the LOAD_MORE action and no
                // polling flag.
                asyncStockData(LOAD_MORE, date, null)
            }
        })
        requireView().findViewById<KLineView>(R.id.kLineView).setOnIndexInfoClickListener(object : KLineView.OnIndexInfoClickListener {
            override fun onClick(url: String?, webTitle: String?) {
                if (TextUtils.isEmpty(url)) {
                    return
                }
                JumpEnum.goWebViewAct(url, false)
            }
        })
    }

    private fun serviceStart() {
        // Runs before the network check, so one immediate refresh happens even when automatic
        // updates are limited to Wi-Fi and Wi-Fi is off.
        firstService()
        if (!MobileUtils.isWiFiActive(mContext) && CowboySetting.ONLY_WIFI_AUTO_UPDATE_STOCK) {
            return
        }
        if (mServiceRequest == null) {
            mServiceRequest = Executors.newSingleThreadScheduledExecutor()
            // The scheduler thread only launches a coroutine, so the requests and view access
            // inside run on the main dispatcher.
            mServiceRequest!!.scheduleWithFixedDelay(Runnable { launch {
                pollingTimes += 1
                asyncShortStrategy()
                // With a 5 second period, every 12th tick is about once a minute.
                if (pollingTimes % 12 == 0) { //60秒
                    if (showTimes) {
                        getMultiMinData()
                    } else {
                        when (mKLineType) {
                            "Day", "Min15", "Min30", "Min60" -> {
                                // No latest date means no candles are loaded yet, so there is
                                // nothing to append to.
                                if (TextUtils.isEmpty(requireView().findViewById<KLineView>(R.id.kLineView).latestDate)) {
                                    return@launch
                                }
                                // LOAD_NEW with the newest date and polling flag "1" asks for
                                // candles after that date.
                                asyncStockData(LOAD_NEW, requireView().findViewById<KLineView>(R.id.kLineView).latestDate, "1")
                            }
                            else -> {
                                return@launch
                            }
                        }
                    }
                }
            } }, 5, 5, TimeUnit.SECONDS)
        }
    }

    private fun firstService() {
        // Same work as one polling tick except that the strategy info and chart are refreshed
        // together, with no tick counting.
        asyncShortStrategy()
        if (showTimes) {
            getMultiMinData()
        } else {
            when (mKLineType) {
                "Day", "Min15", "Min30", "Min60" -> {
                    if (TextUtils.isEmpty(requireView().findViewById<KLineView>(R.id.kLineView).latestDate)) {
                        return
                    }
                    asyncStockData(LOAD_NEW, requireView().findViewById<KLineView>(R.id.kLineView).latestDate, "1")
                }
                else -> {
                    return
                }
            }
        }
    }

    private fun serviceCancel() {
        // After shutdown the periodic task stops; clearing the field lets the next serviceStart
        // build a new scheduler.
        mServiceRequest?.shutdown()
        mServiceRequest = null
    }

    private fun queryKResponse() {
        // tabId 0 is the intraday view; every other period goes through the info request, which
        // chains into the data request.
        if (tabId == 0) {
            getMultiMinData()
        } else {
            asyncStockKLineInfo()
        }
    }

    private fun asyncShortStrategy() {
        launch {
            try {
                val response =
                    withContext(Dispatchers.IO) {
                        // The blocking execute call runs on the IO dispatcher, and the result is
                        // handled back on the main thread.
                        PostRequestInterface.getInstance("https://analysis.example/").shortStrategyBaseInfo(ShortStrategyBaseInfoRequest(mStockCode, "1")).execute()
                    }

                // Any HTTP error, status other than "10000" or exception stops polling until
                // serviceStart runs again.
                if (response.isSuccessful.not()) {
                    serviceCancel()
                    return@launch
                }

                val shortStrategyBasicInfoWrapper = response.body()

                if (shortStrategyBasicInfoWrapper?.response?.responseStatus?.status != "10000") {
                    serviceCancel()
                    return@launch
                }

                // The panel stays hidden until a response arrives with status "10000".
                requireView().findViewById<ConstraintLayout>(R.id.llRootShortStrategyFragment).visibility = View.VISIBLE

                val shortStrategyBasicInfo: ResponseX? = shortStrategyBasicInfoWrapper?.response

                shortStrategyBasicInfo?.let {

                    // When the server disallows refreshing, this response is still shown but no
                    // further ticks run.
                    if (it.isAllowedRefresh().not()) {
                        serviceCancel()
                    }

                    requireView().findViewById<StockBasicInfoStrategy>(R.id.stockBaseInfoStrategyFragment).setData(it.expMinData, it.strategyVo, "1")

                    requireView().findViewById<CBAlignTextView>(R.id.tvDeclareShortStrategyFragment).reset()

                    requireView().findViewById<CBAlignTextView>(R.id.tvDeclareShortStrategyFragment).text = it.declare
                }
            } catch (e: Exception) {
                Logi(e.message)
                serviceCancel()
            }
        }
    }

    /**
     * 获取动态获取k线指数信息
     */
    private fun asyncStockKLineInfo() {
        if (TextUtils.isEmpty(mStockCode)) {
            return
        }
        val postRequestInterface = CowboyHttpsClientUtil.getRetrofit("https://analysis.example/").create(PostRequestInterface::class.java)
        // The old candles are cleared before the request so the previous period's chart is not
        // left on screen.
        requireView().findViewById<KLineView>(R.id.kLineView).cleanKLineData()
        val call = postRequestInterface.kLineInfoV4(KLineInfoRequest(mStockCode!!, mKLineType, null, null, null, null, "1", null))

        call.enqueue(object : Callback<KLineInfoResponse> {
            override fun onResponse(call: Call<KLineInfoResponse>, response: Response<KLineInfoResponse>) {
                if ("10000" != response.body()?.response?.responseStatus?.status) {
                    return
                }
                response.body()?.let {
                    val indexInfo = it.response.indexInfo
                    val primaryIndexSelected = it.response.klineInfo?.primaryIndexSelected
                    indexInfo?.let {
                        // Title and help link both come from the index entry that the K-line info
                        // marks as primary.
                        url = indexInfo[primaryIndexSelected]?.promotionUrl
                        view?.findViewById<TextView>(R.id.kLineTitleView)?.let { txt ->
                            txt.text = indexInfo[primaryIndexSelected]?.name
                        }
                    }
                    view?.findViewById<KLineView>(R.id.kLineView)?.setKLineInfo(it.response)
                    // With the info applied, loads the initial candles: no action, no date and no
                    // polling flag.
                    asyncStockData(null, null, null)
                }
            }

            override fun onFailure(call: Call<KLineInfoResponse>, t: Throwable) {
                Log.e("COWBOY", "reqPostHttp onFailure: $t")
            }
        })
    }

    /**
     * 获取股票K线数据
     */
    private fun asyncStockData(action: String?, tradeDate: String?, polling: String?) {
        val postRequestInterface = CowboyHttpsClientUtil.getRetrofit("https://analysis.example/").create(PostRequestInterface::class.java)
        // The action is null for the initial load, LOAD_NEW for polling and LOAD_MORE for paging;
        // tradeDate is the boundary date for the last two.
        val call = postRequestInterface.kLineData(KLineDataRequest(mStockCode!!, tradeDate, action, mKLineType, "1", null, polling))

        call.enqueue(object : Callback<KLineDataResponse> {
            override fun onResponse(call: Call<KLineDataResponse>, response: Response<KLineDataResponse>) {
                if ("10000" != response.body()?.response?.responseStatus?.status) {
                    return
                }
                response.body()?.let {
                    // view?. makes late callbacks do nothing once the view is gone; the chart
                    // receives the action so it can treat the data according to how it was
                    // requested.
                    view?.findViewById<KLineView>(R.id.kLineView)?.setKLineData(it.response, action, mKLineType)
                }
            }

            override fun onFailure(call: Call<KLineDataResponse>, t: Throwable) {
                Log.e("COWBOY", "reqPostHttp onFailure: $t")
            }
        })
    }

    /**
     * 获取分时曲线
     */
    private fun getMultiMinData() {
        val postRequestInterface = CowboyHttpsClientUtil.getRetrofit("https://analysis.example/").create(PostRequestInterface::class.java)
        val paramsMap: MutableMap<String, String?> = HashMap()
        paramsMap["stockCode"] = mStockCode
        // The intraday request sends only the stock code and functionId "1"; the response status
        // is not checked.
        paramsMap["functionId"] = "1"

        val call = postRequestInterface.minLine(paramsMap as HashMap<String, String>)
        call.enqueue(object : Callback<MinResponse> {
            override fun onResponse(call: Call<MinResponse>, response: Response<MinResponse>) {
                // Both the main intraday line and the first middle index are passed to the chart,
                // and either may be null.
                view?.findViewById<KLineView>(R.id.kLineView)?.showQuotaTitle = true
                val minlineMainVo: TimesModel? = response.body()?.response?.minlineMainVo
                view?.findViewById<KLineView>(R.id.kLineView)?.let {
                    val middleIdxFirstVo: IndexModel? = response.body()?.response?.middleIdxFirstVo
                    it.setTimeData(minlineMainVo, middleIdxFirstVo, View.GONE)
                }
            }

            // Failures are ignored, so the previous intraday data stays on screen.
            override fun onFailure(call: Call<MinResponse>, t: Throwable) {}
        })
    }

    override fun onDismiss() {}

    companion object {

        /**
         * Action codes sent in the K-line data request: LOAD_NEW for polled updates after the
         * latest date and LOAD_MORE for older pages.
         */
        const val LOAD_NEW = "1"
        const val LOAD_MORE = "2"

        @JvmStatic
        fun newInstance(stockCode: String): ShortStrategyFragment {
            // The stock code is stored under "param1", which onCreate reads back into mStockCode.
            return ShortStrategyFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", stockCode)
                }
            }
        }
    }
}
