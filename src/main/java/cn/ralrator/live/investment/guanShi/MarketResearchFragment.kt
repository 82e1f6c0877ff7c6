/*
 * Shows a market research screen that requests data for either a trend or a stop mode, chosen by a
 * radio group, and fills several views with the response. Coroutines run on the main dispatcher
 * under a job created in onCreate. The view's children are cancelled in onDestroyView, and the
 * whole job is cancelled in onDestroy. Every load goes through asyncMarketResearch: a counter
 * gate, cancelling the previous request, a blocking call on IO, then either binding the views or
 * showing the failure state. Click handlers send users to login when VALID_ID is null or blank,
 * and to the target page otherwise.
 */
package cn.ralrator.live.investment.guanShi

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.welravio.library.kline.bean.ShortStrategyItem
import cn.welravio.library.kline.view.ShortTermStrategy
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.fragment.BaseFragment
import cn.ralrator.live.investment.guanShi.shortStrategy.MarketResearchRequest
import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import kotlinx.android.synthetic.main.fragment_market_research.*
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MarketResearchFragment : BaseFragment(), CoroutineScope {
    companion object {
        @JvmStatic
        fun newInstance(): MarketResearchFragment {
            return MarketResearchFragment()
        }
    }

    /**
     * Request type codes sent in MarketResearchRequest: "1" when the trend radio button is
     * checked, "2" otherwise.
     */
    val TYPE_RISE_FALL_TREND = "1"
    val TYPE_RISE_FALL_STOP = "2"
    /**
     * Call counter for asyncMarketResearch, which only requests when the incremented count % 7 ==
     * 1. Starting from 0, calls 1 and 8 send a request and calls 2 to 7 return early.
     */
    var mIntRequestPage = 0
    private lateinit var mJob: Job
    /**
     * Job of the latest request that got past the gate, kept so the next such request can cancel
     * it.
     */
    private var mRequestJob: Job? = null

    /**
     * mJob is lateinit, so launching before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    override val coroutineContext: CoroutineContext get() = mJob + Dispatchers.Main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mJob = Job()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_market_research, container, false)
    }

    override fun onDestroyView() {
        // cancelChildren stops running loads but leaves mJob active, so a recreated view can still
        // launch; the full cancel happens only in onDestroy.
        mJob.cancelChildren()
        super.onDestroyView()
    }

    override fun onDestroy() {
        mJob.cancel()
        super.onDestroy()
    }

    /**
     * The counter is still 0 here, so this first call becomes count 1 and passes the gate while
     * the loading view is shown.
     */
    override fun lazyOnceLoad() {
        super.lazyOnceLoad()
        lvMarketResearchFrag.visibility = View.VISIBLE
        asyncMarketResearch()
    }

    override fun loadOnVisible() {
        super.loadOnVisible()
    }

    override fun onInvisible() {
        super.onInvisible()
    }

    override fun loadOnResume() {
        super.loadOnResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun initEvent() {
        super.initEvent()
        diamondLabelMarketResearch.strokeWidth = 1
        initShortTerm()
        // Resetting the counter to 0 makes the next call count 1, so every mode switch sends a
        // request instead of being absorbed by the gate.
        rgRiseFallMarketResearch.setOnCheckedChangeListener { _, _ ->
            mIntRequestPage = 0
            asyncMarketResearch()
            lvMarketResearchFrag.visibility = View.VISIBLE
        }
        upsAndDownsMarketResearch.setOnClickListener {
            JumpEnum.goGraphAct()
        }
        tvRiseFallMarketResearch.setOnClickListener {
            JumpEnum.goGraphAct()
        }
        rlDiamond.setOnClickListener {
            // Login is required before opening the diamond page; the click is recorded either way.
            if (CowboySetting.VALID_ID.isNullOrBlank()) {
                JumpEnum.goLoginAct()
            } else {
                JumpEnum.goDiamondAct(null)
            }
            UmengStatistics(ClickEnum.guanshiMarketDiamond)
        }
    }

    private fun asyncMarketResearch() {
        launch {
            try {
                //轮询计次
                mIntRequestPage++
                if (mIntRequestPage % 7 != 1) {
                    return@launch
                }

                // Only calls that pass the gate cancel the previous request, so skipped calls
                // never interrupt a load in flight.
                mRequestJob?.cancel()
                mRequestJob = this.coroutineContext[Job]
                // The mode is read on the main thread before switching to IO, so the request and
                // the later binding use the same mode.
                val isTrendChecked = rbRiseFallTrendMarketResearch.isChecked
                // execute() blocks until the response arrives, which is why it runs on
                // Dispatchers.IO.
                val marketResearchCall = withContext(Dispatchers.IO) {
                    PostRequestInterface.getInstance("https://analysis.market.example/").marketResearch(MarketResearchRequest(if (isTrendChecked) {
                        TYPE_RISE_FALL_TREND
                    } else {
                        TYPE_RISE_FALL_STOP
                    })).execute()
                }
                try {
                    // Trend data is bound before the success check, so even a failed response's
                    // riseDownInfo, possibly null, replaces what was shown.
                    riseFallTrendMarketResearch.setRiseFallTrendStopData(marketResearchCall.body()?.response?.riseDownInfo, isTrendChecked)
                    // Success needs both a successful HTTP status and a response status of
                    // "10000".
                    if (marketResearchCall.isSuccessful && marketResearchCall.body()?.response?.responseStatus?.status == "10000") {
                        lvMarketResearchFrag.visibility = View.GONE
                        nsvMarketResearch.visibility = View.VISIBLE
                        ivLoadFiledMarketResearch?.visibility = View.GONE
                        // A missing response returns here after the content is already made
                        // visible and the loading view hidden.
                        val response = marketResearchCall.body()?.response ?: return@launch
                        tvShortMarketResearch.text = response.shortStrategy?.title
                        shortTermStrategyMarketResearch.setData(response.shortStrategy?.stockList)
                        stockMarketTemperatureMarketResearch.setData(response?.temperatureInfo)
                        upsAndDownsMarketResearch.setData(response?.graphList)
                        tvDeclareMarketResearch.reset()
                        tvDeclareMarketResearch.text = (response?.declare)
                        diamondViewMarketResearch.text = (response?.diamondStrategy?.title)
                        diamondDateMarketResearch.text = (response?.diamondStrategy?.tradeDate)
                        diamondLabelMarketResearch.text = (response?.diamondStrategy?.strategy)
                        // When diamondStrategy or isWithFive is null, the texts stay set but the
                        // color and icon styling below is skipped.
                        val isWithFive = response?.diamondStrategy?.isWithFive() ?: return@launch
                        diamondLabelMarketResearch.setCornerRadius(0)
                        if (isWithFive) {
                            // "1" and "-1" each get their own color and icon; any other type keeps
                            // whatever styling the label had before.
                            when (response.diamondStrategy?.strategyType) {
                                "1" -> {
                                    diamondLabelMarketResearch.setTextColor(Color.parseColor("#e0453c"))
                                    diamondDateMarketResearch.setTextColor(Color.parseColor("#e0453c"))
                                    diamondLabelMarketResearch.setStrokeColor(Color.parseColor("#e0453c"))
                                    diamondLabelMarketResearch.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_diamond_bottom, 0, 0, 0)
                                }
                                "-1" -> {
                                    diamondLabelMarketResearch.setTextColor(Color.parseColor("#00b167"))
                                    diamondDateMarketResearch.setTextColor(Color.parseColor("#00b167"))
                                    diamondLabelMarketResearch.setStrokeColor(Color.parseColor("#00b167"))
                                    diamondLabelMarketResearch.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_diamond_top, 0, 0, 0)
                                }
                                else -> {
                                }
                            }
                        } else {
                            // Without isWithFive the label gets grey text, a grey stroke and the
                            // no-authority icon.
                            diamondLabelMarketResearch.setTextColor(Color.parseColor("#666666"))
                            diamondDateMarketResearch.setTextColor(Color.parseColor("#666666"))
                            diamondLabelMarketResearch.setStrokeColor(Color.parseColor("#dadada"))
                            diamondLabelMarketResearch.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_diamonds_no_authority, 0, 0, 0)
                        }
                        return@launch
                    }
                    // Unsuccessful response: keep the trend data, only show the failure state
                    lvMarketResearchFrag?.visibility = View.GONE
                    // The failure image appears only if content was never shown, so a later failed
                    // refresh leaves the earlier content on screen.
                    if (nsvMarketResearch?.visibility != View.VISIBLE) {
                        ivLoadFiledMarketResearch?.visibility = View.VISIBLE
                    }
                    return@launch
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
            }
            // This point is reached only after an exception was caught. Cancellation is caught as
            // well, so this check keeps a cancelled request from overwriting the view of a newer
            // one.
            if (!this.isActive) return@launch
            // Clears the trend data for the current mode after an exception.
            riseFallTrendMarketResearch?.setRiseFallTrendStopData(null, rbRiseFallTrendMarketResearch.isChecked)
            lvMarketResearchFrag?.visibility = View.GONE
            if (nsvMarketResearch?.visibility != View.VISIBLE) {
                ivLoadFiledMarketResearch?.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Wires the short strategy title and list items to the login check and then to the short
     * strategy page.
     */
    private fun initShortTerm() {
        tvShortMarketResearch.setOnClickListener {
            if (CowboySetting.VALID_ID.isNullOrBlank()) {
                JumpEnum.goLoginAct()
            } else {
                JumpEnum.goShortStrategyAct(null)
            }
            UmengStatistics(ClickEnum.guanshiMarketShortStrategy)
        }
        // Unlike the title click, an item click passes its stockCode to the short strategy page
        // and records no click event.
        shortTermStrategyMarketResearch.setOnShortTermItemClickListener(object : ShortTermStrategy.OnShortTermItemClickListener {
            override fun onShortTermItemClick(model: ShortStrategyItem) {
                if (CowboySetting.VALID_ID.isNullOrBlank()) {
                    JumpEnum.goLoginAct()
                } else {
                    JumpEnum.goShortStrategyAct(model.stockCode)
                }
            }
        })
    }
}
