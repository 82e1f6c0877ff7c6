/*
 * Shows a stock's K-line chart, its indicator info and a diamond strategy list for the stock code
 * passed through newInstance. Loading starts from the visibility hooks. asyncStockKLineInfo clears
 * the chart and fetches indicator info, and only after that does it request K-line data through
 * asyncStockData. serviceStart polls the short strategy request every 5 seconds on a single-thread
 * scheduler. On every 12th tick it also asks for K-line data newer than the chart's latest date.
 * Results reach views on the main thread, through coroutines tied to mJob or through Retrofit
 * callbacks, and polling stops when the fragment is hidden, paused or a short strategy request
 * fails.
 */
package cn.ralrator.live.investment.guanShi.diamondTopBottom

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import cn.welravio.library.kline.bean.KLineCurrentEntity
import cn.welravio.library.kline.bean.KLineDataResponse
import cn.welravio.library.kline.bean.KLineInfoResponse
import cn.welravio.library.kline.view.KLineView
import cn.ralrator.alph.stockview.request.KLineDataRequest
import cn.ralrator.alph.stockview.request.KLineInfoRequest
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.fragment.BaseFragment
import cn.ralrator.live.investment.guanShi.shortStrategy.ShortStrategyBaseInfoRequest
import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
import cn.ralrator.live.util.CowboyHttpsClientUtil
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.MobileUtils
import cn.ralrator.live.util.Utils

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.android.synthetic.main.fragment_diamond_top_bottom.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Bundle key that newInstance writes the stock code under and onCreate reads it back from.
 */
private const val ARG_PARAM1 = "param1"

/**
 * 钻石底部分析
 * Use the [DiamondFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class DiamondFragment : BaseFragment(), CoroutineScope, View.OnClickListener {
    /**
     * Stays null if no argument was given; asyncStockKLineInfo then loads nothing, and
     * asyncStockData would throw on its non-null assertion.
     */
    private var mStockCode: String? = null
    /**
     * Parent of every coroutine started with launch here; it is created in onCreate, so any launch
     * before that fails on the uninitialized lateinit.
     */
    private lateinit var mJob: Job
    /**
     * Non-null only while polling runs; serviceStart checks it so repeated start calls never stack
     * a second executor.
     */
    private var mServiceRequest: ScheduledExecutorService? = null
    /**
     * Counts poll ticks and is never reset, so the once-every-12-ticks K-line refresh keeps its
     * cadence across stop and restart.
     */
    private var pollingTimes = 0
    /**
     * Sent with both the info and data requests and handed to setKLineData, so the chart and
     * requests agree on the period.
     */
    private var mKLineType = "Day"
    /**
     * Filled from the selected indicator's info and opened by the kLineHelp click; empty means the
     * click does nothing.
     */
    private var url: String? = ""
    private lateinit var diamondListAdapter: DiamondListAdapter
    /**
     * Main dispatcher, so code inside launch may touch views directly; cancelling mJob cancels all
     * of it.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mJob = Job()
        arguments?.let {
            mStockCode = it.getString(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_diamond_top_bottom, container, false)
    }

    /**
     * All three load hooks do the same work: serviceStart is guarded against duplicate executors,
     * but each call refetches indicator info and clears the chart again.
     */
    override fun lazyOnceLoad() {
        super.lazyOnceLoad()
        serviceStart()
        asyncStockKLineInfo()
    }

    override fun loadOnVisible() {
        super.loadOnVisible()
        serviceStart()
        asyncStockKLineInfo()
    }

    override fun loadOnResume() {
        super.loadOnResume()
        serviceStart()
        asyncStockKLineInfo()
    }

    /**
     * Hidden and paused both stop polling; the load hooks start it again.
     */
    override fun onInvisible() {
        super.onInvisible()
        serviceCancel()
    }


    override fun onPause() {
        super.onPause()
        serviceCancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine launched through this scope once the fragment is destroyed.
        mJob.cancel()
    }

    /**
     * diamondListAdapter is lateinit and assigned in initRecyleView, so this must run before any
     * short strategy response is applied.
     */
    override fun initEvent() {
        initStockView()
        initRecyleView()
    }

    private fun initRecyleView() {
        rvDiamond.layoutManager = LinearLayoutManager(mActivity)
        rvDiamond.isNestedScrollingEnabled = false
        rvDiamond.setHasFixedSize(true)
        // Starts empty; asyncShortStrategy replaces its contents with setNewData.
        diamondListAdapter = DiamondListAdapter(arrayListOf())
        rvDiamond.adapter = diamondListAdapter
    }

    private fun initStockView() {
        kLineHelp.setOnClickListener(this)
        //点击十字光标查看k线详情
        kLineView.setOnShowInfoListener(object : KLineView.OnShowInfoListener {
            override fun onKLineInfoListener(kLineCurrentEntity: KLineCurrentEntity) {
                kLineInfoLayout.visibility = View.VISIBLE
                timeInfoLayout.visibility = View.GONE
                kLineInfoLayout.setData(kLineCurrentEntity)
            }

            override fun onTimeInfoListener(kLineCurrentEntity: KLineCurrentEntity) {
                kLineInfoLayout.visibility = View.GONE
                timeInfoLayout.visibility = View.VISIBLE
                timeInfoLayout.setData(kLineCurrentEntity)
            }
        })
        //切换分时K线显示
        kLineView.setOnTabShowListener(object : KLineView.OnTabShowListener {
            override fun showTab(tabVisibility: Int?, kLineVisibility: Int?, timeVisibility: Int?) {
                // A null visibility leaves that view as it is.
                tabVisibility?.run {
                    kTabView.visibility = this
                }
                kLineVisibility?.run {
                    kLineInfoLayout.visibility = this
                }
                timeVisibility?.run {
                    timeInfoLayout.visibility = this
                }
            }
        })

        //加载更多
        kLineView.setOnLoadMoreListener(object : KLineView.OnLoadMoreListener {
            // Older data is requested with LOAD_MORE and the date the view supplies.
            override fun onLoadMore(date: String) {
                asyncStockData(LOAD_MORE, date, null)
            }
        })
        kLineView.setOnIndexInfoClickListener(
                object : KLineView.OnIndexInfoClickListener {
                    override fun onClick(url: String?, webTitle: String?) {
                        if (TextUtils.isEmpty(url)) {
                            return
                        }
                        JumpEnum.goWebViewAct(url, false)

                    }
                })
    }

    /**
     * firstService runs even when the Wi-Fi-only setting blocks polling, so the screen still
     * refreshes once on mobile data.
     */
    private fun serviceStart() {
        firstService()
        if (!MobileUtils.isWiFiActive(mContext) && CowboySetting.ONLY_WIFI_AUTO_UPDATE_STOCK) {
            return
        }
        if (mServiceRequest == null) {
            mServiceRequest = Executors.newSingleThreadScheduledExecutor()
            // Fixed delay of 5 s with no initial delay; the task runs on the executor thread, so
            // view access is moved to Main by launch. Example: pollingTimes 12, 24, 36 trigger
            // K-line refreshes, roughly once a minute.
            mServiceRequest!!.scheduleWithFixedDelay({
                pollingTimes += 1
                asyncShortStrategy()
                if (pollingTimes % 12 == 0) {
                    launch {
                        // latestDate is empty until the first K-line load lands, so no incremental
                        // request is made before that.
                        if (!TextUtils.isEmpty(kLineView.latestDate)) {
                            asyncStockData(LOAD_NEW, kLineView.latestDate, "1")
                        }
                    }
                }
            }, 0, 5, TimeUnit.SECONDS)
        }
    }

    /**
     * One immediate refresh of strategy data, plus new K-line data only once the chart already
     * holds some.
     */
    private fun firstService() {
        asyncShortStrategy()
        if (!TextUtils.isEmpty(kLineView.latestDate)) {
            asyncStockData(LOAD_NEW, kLineView.latestDate, "1")
        }
    }


    /**
     * shutdown stops further periodic runs; clearing the field lets the next serviceStart build a
     * new executor.
     */
    internal fun serviceCancel() {
        mServiceRequest?.shutdown()
        mServiceRequest = null
    }

    /**
     * The blocking execute runs on IO and the result is applied on Main. A non-successful HTTP
     * reply, a status other than "10000" or any exception stops polling. A successful reply whose
     * isAllowedRefresh is false also stops polling, but its data is still shown.
     */
    private fun asyncShortStrategy() {
        launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    PostRequestInterface.getInstance("https://analysis.example/")
                        .shortStrategyBaseInfo(
                            ShortStrategyBaseInfoRequest(
                                mStockCode,
                                "2"
                            )
                        ).execute()
                }
                if (response.isSuccessful) {
                    if ("10000" == response.body()?.response?.responseStatus?.status) {
                        llRootShortStrategyFragment.visibility = View.VISIBLE
                        response.body()?.response?.run {
                            if (!isAllowedRefresh()) {
                                //不再刷新
                                serviceCancel()
                            }
                            stockBaseInfoStrategyFragment.setData(
                                expMinData, strategyVo, "2"
                            )
                            tvDeclareShortStrategyFragment.reset()
                            tvDeclareShortStrategyFragment.text = declare
                            diamondListAdapter.setNewData(diamondStrategys)
                            // The dash line is hidden whenever the strategy list is empty.
                            dashlineView.visibility =
                                if (Utils.isListEmpty(diamondStrategys)) View.GONE else View.VISIBLE
                        }
                        // Leaves the coroutine so the serviceCancel below runs only on failure
                        // paths.
                        return@launch
                    }
                }
                serviceCancel()
            } catch (e: Exception) {
                Logi(e.message)
                serviceCancel()
            }
        }
    }

    /** 获取股票指标**/
    private fun asyncStockKLineInfo() {
        if (TextUtils.isEmpty(mStockCode)) {
            return
        }
        // Retrofit enqueue callbacks land on the Android main thread, so the chart and title are
        // updated directly in them.
        val pri = CowboyHttpsClientUtil.getRetrofit("https://analysis.example/")
            .create(PostRequestInterface::class.java)
        // The chart stays empty from here until the K-line data request chained below succeeds.
        kLineView.cleanKLineData()
        pri.kLineInfoV4(
            KLineInfoRequest(
                mStockCode!!,
                mKLineType,
                null, null, null, null,
                "2", null
            )
        )
            .enqueue(object :
                Callback<KLineInfoResponse> {
                override fun onFailure(call: Call<KLineInfoResponse>, t: Throwable) {
                    Log.e("COWBOY", "reqPostHttp onFailure: $t")
                }

                override fun onResponse(
                    call: Call<KLineInfoResponse>,
                    response: Response<KLineInfoResponse>
                ) {
                    // Any other status, or a missing body, leaves the chart cleared and no K-line
                    // data is requested.
                    if ("10000" != response.body()?.response?.responseStatus?.status) {
                        return
                    }
                    // K-line data is requested only after the indicator info has been applied,
                    // with null action, date and polling for the initial full load.
                    response.body()?.run {
                        this.response.run {
                            val indexMap = indexInfo
                            val primaryIndexSelected = klineInfo?.primaryIndexSelected
                            // The help url and title come from the indexInfo entry keyed by
                            // primaryIndexSelected; a missing key yields null for both.
                            indexMap?.let {
                                this@DiamondFragment.url = it[primaryIndexSelected]?.promotionUrl
                                kLineTitleView?.text = it[primaryIndexSelected]?.name
                            }
                            kLineView?.setKLineInfo(this)
                        }
                        //获取到指标之后再请求k线
                        asyncStockData(null, null, null)
                    }
                }
            })
    }


    companion object {
        private const val ARG_PARAM1 = "param1"
        /**
         * Action values for asyncStockData: LOAD_NEW for polling after the latest date, LOAD_MORE
         * for paging back; null means a first load.
         */
        const val LOAD_NEW = "1"
        const val LOAD_MORE = "2"

        /**
         * Creates a new instance of this fragment for the given stock.
         *
         * @param stockCode the stock code.
         * @return A new instance of fragment DiamondFragment.
         */
        @JvmStatic
        fun newInstance(stockCode: String) =
                DiamondFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, stockCode)
                    }
                }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.kLineHelp -> {
                if (TextUtils.isEmpty(url)) {
                    return
                }
                JumpEnum.goWebViewAct(url, false)
            }
        }
    }

    /**
     * Polling calls pass LOAD_NEW, the latest date and "1"; load-more passes LOAD_MORE and the
     * view's date; the action is forwarded to setKLineData with the result.
     */
    private fun asyncStockData(action: String?, tradeDate: String?, polling: String?) {
        val pri = CowboyHttpsClientUtil.getRetrofit("https://analysis.example/")
            .create(PostRequestInterface::class.java)
        pri.kLineData(
            KLineDataRequest(
                mStockCode!!,
                tradeDate,
                action,
                mKLineType,
                "2",
                null,
                polling
            )
        )
            .enqueue(object : Callback<KLineDataResponse> {
                // Failures are only logged; nothing retries until the next poll tick or load hook.
                override fun onFailure(call: Call<KLineDataResponse>, t: Throwable) {
                    Log.e("COWBOY", "reqPostHttp onFailure: $t")
                }

                override fun onResponse(
                    call: Call<KLineDataResponse>,
                    response: Response<KLineDataResponse>
                ) {
                    // Only a body whose status equals "10000" reaches the chart.
                    if ("10000" != response.body()?.response?.responseStatus?.status) {
                        return
                    }
                    response.body()?.run {
                        this.response.run {
                            kLineView?.setKLineData(this, action, this@DiamondFragment.mKLineType)

                        }
                    }
                }
            })

    }
}
