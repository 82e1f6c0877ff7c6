/*
 * Shows the detail screen for one stock under an index product: the quote header, a day K-line or
 * intraday chart, concept tags, a simulated trading robot with a paged operation history, rotating
 * notices, and a bottom bar for the watch list, push alerts and purchase. onResume asks AsyncUtils
 * for the base info and starts a quote poll every five seconds. When the base-info reply reaches
 * doMessage, it decides whether the content or a booking fragment is shown, and it triggers the
 * chart, notice and robot requests. Chart data comes straight from Retrofit callbacks. Every other
 * reply arrives as a handler message and is dispatched by its what code. State such as mStockCode,
 * mark, showTimes and the push-switch flags is shared by click handlers, the poll and these
 * replies, and each request reads it at the moment it is sent.
 */
package cn.ralrator.live.quotes.risingPoint

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.welravio.library.kline.bean.KLineCurrentEntity
import cn.welravio.library.kline.bean.KLineDataResponse
import cn.welravio.library.kline.bean.KLineInfoResponse
import cn.welravio.library.kline.bean.TabModel
import cn.welravio.library.kline.utils.OnMultiClickListener
import cn.welravio.library.kline.utils.StockUtils
import cn.welravio.library.kline.view.KLineView
import cn.welravio.library.kline.view.StockTabView
import cn.ralrator.alph.stockview.request.KLineDataRequest
import cn.ralrator.alph.stockview.request.KLineInfoRequest
import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.activity.IndexBookingFragment
import cn.ralrator.live.activity.WebViewActivity
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.dialog.CustomShareWindow
import cn.ralrator.live.customview.dialog.IndexProductSubDialog
import cn.ralrator.live.customview.dialog.IndexUpgradeWindow
import cn.ralrator.live.db.CowboySharedPreferences
import cn.ralrator.live.index.response.MinResponse
import cn.ralrator.live.model.RedirectInfo
import cn.ralrator.live.model.StockQuotationBasicInfo
import cn.ralrator.live.model.StocksList
import cn.ralrator.live.protocol.to.Response
import cn.ralrator.live.protocol.to.StockQuotationBasicInfoResponse
import cn.ralrator.live.quotes.bandKing.DependConceptAdapter
import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
import cn.ralrator.live.quotes.bandKing.model.LiveRoom
import cn.ralrator.live.quotes.bandKing.model.OperationRecordItem
import cn.ralrator.live.quotes.bandKing.response.OperationRobotResponse
import cn.ralrator.live.quotes.historyPoint.IndexBaseInfoResponse
import cn.ralrator.live.quotes.indexProductNotice.IndexProductScrollModel
import cn.ralrator.live.quotes.indexProductNotice.IndexProductScrollResponse
import cn.ralrator.live.quotes.indexPromote.IndexUpgradeAsync
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.CowboyHttpsClientUtil
import cn.ralrator.live.util.CowboyMathUtil
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.MobileUtils
import cn.ralrator.live.util.ScreenShareUtil
import cn.ralrator.live.util.Utils

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_rising_point_detail.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import retrofit2.Call

class RisingPointDetailActivity : BasicActivity(), View.OnClickListener, IndexBookingFragment.productBuySuccessListener,
    IndexBookingFragment.OnIndexUpgradeFragmentListener,
    IndexUpgradeWindow.OnRequestListener {
    /**
     * Runs an IndexUpgradeAsync bound to the activity handler. Its result comes back as
     * HANDLER_STOCK_INDEX_UPGRADE in doMessage, which opens the promote screen on success or
     * toasts the status text otherwise.
     */
    override fun onRequest() {
        val mAsync = IndexUpgradeAsync(handler)
        mAsync.execute()
    }

    /**
     * Drops the upgrade window down below the toolbar include. The window is built in onCreate,
     * and the safe call makes this a no-op if that has not happened yet.
     */
    override fun onIndexUpgradeFragment() {
        indexUpgradeWindow?.showDropDown(ilToolbarRisingPoint)
    }

    /**
     * After a purchase, the indicator is shown again and the whole page is reloaded. The booking
     * fragment is then removed with commitAllowingStateLoss, so the removal goes through even
     * after state was saved. indexBookingFragment is lateinit, so this relies on the no-rights
     * branch of dealWithRisingPointResponse having created it.
     */
    override fun OnProductBuySuccess() {
        lvRisingPointDetail.visibility = View.VISIBLE
        asyncPageAllData()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.remove(indexBookingFragment).commitAllowingStateLoss()
        mBookingInit = false
    }

    /**
     * Latest quote list from the poll reply; setStockInfo renders only its first entry.
     */
    private var stockInfoModels: ArrayList<StockQuotationBasicInfo>? = null
    /**
     * The three bottom-sheet texts are filled from pushSwitchInfo on every base-info reply that
     * has rights.
     */
    private lateinit var mTvTitleBtmSheet: TextView
    private lateinit var mTvContentBtmSheet: TextView
    private lateinit var mTvWarningBtmSheet: TextView
    /**
     * Single-thread scheduler for the quote poll. A null value means no poll is running, and
     * serviceStockStart checks for that before creating one.
     */
    private var mServiceStock: ScheduledExecutorService? = null
    /**
     * Tutorial link from the base info, opened by the help icon in the toolbar.
     */
    private var mTutorialUrl: String? = null
    /**
     * Selected chart tab type, "Day" or "Times", matching the TabModel types in initTabView. It is
     * sent as the line type in every K-line request and passed to setKLineData.
     */
    private var mkLineType = "Day";
    private lateinit var conceptAdapter: DependConceptAdapter
    /**
     * Built in onCreate with this activity as its request listener, so the window's request lands
     * in onRequest.
     */
    private var indexUpgradeWindow: IndexUpgradeWindow? = null
    /**
     * Help links for the chart: kLineHelp opens kLineInfoUrl while showTimes is false and
     * timeInfoUrl while it is true.
     */
    private var kLineInfoUrl: String? = null
    private var timeInfoUrl: String? = null
    private lateinit var mShareWindow: CustomShareWindow
    /**
     * Entry-source extra, only forwarded to the booking fragment when it is created.
     */
    private var mSourceEnter: String? = null
    /**
     * True while the intraday tab is selected. The poll, firstService and the base-info reply use
     * it to choose between the min-line request and the K-line requests.
     */
    private var showTimes: Boolean = false

    /**
     * Last strategy description from a K-line data reply. It is shown again when the chart reports
     * that its tab strip became visible, replacing a per-candle description.
     */
    private var lineDesc: String? = ""
    /**
     * Sequence id from the intent, passed on to the promote and cycle-enter screens and to the
     * booking fragment.
     */
    private var sequenceId: String? = ""

    /**
     * Position of mStockCode inside stockCodeList. It stays -1 when no list was passed or the code
     * is not in it.
     */
    private var mCurStockIndex = -1
    /**
     * Set from the "zs" code prefix. In day mode it hides the extra index layers, and in intraday
     * mode it hides one layer through setTimeData.
     */
    private var isZsStock: Boolean = false //判断是否是指数

    /**
     * Tick counter for the day-mode poll, reset to 1 when switching to intraday. With the 5 second
     * delay and the modulo 12 check, a fresh candle request goes out on every twelfth tick, about
     * once a minute.
     */
    private var pollingTimes: Int = 1

    /**
     * Reads sequenceId and creates the upgrade window before initView, because the base-info reply
     * can show that window. No data is loaded here: onResume, which always follows onCreate,
     * starts the first request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rising_point_detail)
        sequenceId = intent.getStringExtra("sequenceId")
        indexUpgradeWindow = IndexUpgradeWindow(this, false, this)

        initView()
        lvRisingPointDetail.visibility = View.VISIBLE
    }

    /**
     * Requests the base info with the current mark and starts the quote poll. It is called from
     * onResume, after a purchase and from upDateIndex, so the poll start has to tolerate repeated
     * calls.
     */
    private fun asyncPageAllData() {
        AsyncUtils.asyncIndexBaseInfo(this.handler, "80001", mStockCode, mark)
        serviceStockStart()
    }

    /**
     * Stops the poll whenever the screen leaves the foreground. onResume starts it again through
     * asyncPageAllData.
     */
    override fun onPause() {
        super.onPause()
        serviceStockShutdown()
    }

    /**
     * When CowboySetting.isActive is false, the main screen is opened with its stack cleared and
     * this one finishes, so back goes to the main screen rather than the previous one.
     */
    override fun onBackPressed() {
        if (CowboySetting.isActive) {
            super.onBackPressed()
        } else {
            JumpEnum.goMainActClearTop()
            finish()
        }
    }

    private fun serviceStockStart() {
        //请求一次网络数据，再根据设置检测是否启动定时器
        firstService()
        // With the only-Wi-Fi setting on and no Wi-Fi connection, only the single request from
        // firstService is made and no timer starts.
        if (!MobileUtils.isWiFiActive(this) && CowboySetting.ONLY_WIFI_AUTO_UPDATE_STOCK) {
            return
        }
        // The null check stops a repeated call, such as a purchase while the screen is resumed,
        // from stacking a second executor.
        if (mServiceStock == null) {
            mServiceStock = Executors.newScheduledThreadPool(1)
            // Each run, 5 s after start and 5 s after the previous run ends, refreshes the quotes.
            // In intraday mode it also reloads the min line; otherwise it only counts ticks.
            // Example: pollingTimes starts at 1 and ticks raise it to 2 through 12, so the first
            // candle poll happens on the eleventh tick and then on every twelfth one after that.
            mServiceStock!!.scheduleWithFixedDelay({
                AsyncUtils.asyncStockListBaseInfo(this@RisingPointDetailActivity.handler, mStockCode)
                if (showTimes == true) {
                    getMultiMinData()
                } else {
                    pollingTimes++
                    if (pollingTimes % 12 == 0) {
                        // The candle poll needs the chart's latest date. Until the chart holds
                        // data the tick is skipped. The request uses type "1" and polling "1" from
                        // that date.
                        if (!TextUtils.isEmpty(kLineView.latestDate)) {
                            asyncStockData("1", kLineView.latestDate, "1")

                        }
                    }
                }
            }, 5, 5, TimeUnit.SECONDS)
        }
    }

    /**
     * One immediate refresh, so quotes and the intraday line do not wait for the first scheduled
     * tick 5 seconds later.
     */
    private fun firstService() {
        AsyncUtils.asyncStockListBaseInfo(this@RisingPointDetailActivity.handler, mStockCode)
        if (showTimes == true) {
            getMultiMinData()
        }
    }

    /**
     * Every return to the foreground reloads the base info and restarts polling; this pairs with
     * the shutdown in onPause.
     */
    override fun onResume() {
        super.onResume()
        asyncPageAllData()
    }

    /**
     * shutdown stops further periodic runs of this executor. Clearing the field lets the next
     * serviceStockStart build a new one. The quote reply handler also calls this when updates are
     * not allowed or the reply fails.
     */
    private fun serviceStockShutdown() {
        if (mServiceStock != null) {
            mServiceStock?.shutdown()
            mServiceStock = null
        }
    }

    /**
     * Set in initView from the intent and replaced by updateStockInfo when paging between stocks;
     * every request reads it at send time.
     */
    private lateinit var mStockCode: String
    /**
     * Adapter of the robot operation history. Its mOperationHistoryPageNum is the paging cursor:
     * it is reset to 1 on a tab or stock change and incremented after each accepted page.
     */
    private lateinit var mAdapterOptionHistory: RisingPointOptionHistoryAdapter
    /**
     * Becomes true once the booking fragment is added. Later no-rights replies then only push new
     * propaganda into it.
     */
    private var mBookingInit = false
    /**
     * Lock dialog, built on the first base-info reply that asks for it and shown again on later
     * ones.
     */
    private var mAlertProfessional: IndexProductSubDialog? = null
    /**
     * Value taken from the base-info reply and echoed in the base-info, K-line info and K-line
     * data requests. The prev/next buttons clear it, so the next stock's base-info request goes
     * without the previous stock's mark.
     */
    private var mark: String? = null

    /**
     * Only assigned in the no-rights branch of dealWithRisingPointResponse.
     */
    private lateinit var indexBookingFragment: IndexBookingFragment
    /**
     * Sibling stocks from the intent extras. The prev/next buttons step through it.
     */
    private var stockCodeList: ArrayList<StocksList>? = null

    /**
     * Reads the stock code and the sibling list from the intent, then wires every listener and
     * sub-view. mStockCode must be read before checkStockCodeIndex, which matches against it, and
     * the index must be known before setBtnStatus. The content scroll view starts invisible; only
     * a base-info reply with rights shows it.
     */
    private fun initView() {
        mStockCode = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE)
        mSourceEnter = intent.getStringExtra(CowboyTransDocument.KEY_STOCK_INDEX_SOURCE)
        if (!TextUtils.isEmpty(mStockCode)) {
            if (mStockCode.startsWith("zs")) {
                isZsStock = true
            }
        }

        if (intent.extras != null) {
            val extras = intent.extras
            stockCodeList = extras!!.getParcelableArrayList(CowboyTransDocument.STOCK_INFO_CODES)
            checkStockCodeIndex(stockCodeList)
        }
        nsvRisingPointDetail.visibility = View.INVISIBLE

        atvEnterStockRisingPoint.setOnClickListener(this)
        atvEnterValueRisingPoint.setOnClickListener(this)

        // Next hides the chart cursor and clears mark. It enables Back, then increments the index
        // and recomputes Next and Back before loading the new stock.
        btnStockNext.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View) {
                UmengStatistics(ClickEnum.stock_index_next)
                kLineView.setCursorInvisibility()
                mark = null
                btnStockBack.isSelected = true
                btnStockBack.isClickable = true
                ++mCurStockIndex
                confirmStockNextEnable()
                confirmStockPreEnable()
                updateStockInfo(stockCodeList?.get(mCurStockIndex))
            }
        })
        // Mirror of Next: it enables Next, decrements the index and recomputes Back before loading
        // that stock.
        btnStockBack.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View) {
                UmengStatistics(ClickEnum.stock_index_back)
                kLineView.setCursorInvisibility()
                mark = null
                btnStockNext.isSelected = true
                btnStockNext.isClickable = true
                --mCurStockIndex
                confirmStockPreEnable()
                updateStockInfo(stockCodeList?.get(mCurStockIndex))
            }
        })
        setBtnStatus()
        initSmartRefreshLayout()
        initScrollText()
        initStockView()
        initToolbar()
        initTabView()
        initBottomBar()
        initBottomSheetDialog()
        // The four header texts auto-size from 2 sp up to the given maximum in 2 sp steps, so long
        // names and grades shrink instead of wrapping.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            atvEnterStockRisingPoint, 2, 10, 2,
            TypedValue.COMPLEX_UNIT_SP
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            atvEnterValueRisingPoint, 2, 10, 2,
            TypedValue.COMPLEX_UNIT_SP
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            atvStockNameRisingPoint, 2, 22, 2,
            TypedValue.COMPLEX_UNIT_SP
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            atvStockInfoRisingPoint, 2, 16, 2,
            TypedValue.COMPLEX_UNIT_SP
        )
        // A tab change requests the first page (olderTradeDate null) of the five or twenty robot.
        // The group stays disabled until doMessage re-enables it on the robot reply. A tag of true
        // tells dealWithRisingPointRobot to replace the list rather than append to it.
        rgRobotTabRisingPoint.setOnCheckedChangeListener { group, checkedId ->
            mAdapterOptionHistory.mOperationHistoryPageNum = 1//切换tab，重置页码
            when (group.checkedRadioButtonId) {
                R.id.rbFiveRobotRisingPoint -> {
                    AsyncUtils.asyncIndexProductStockDetailRobot(
                        handler,
                        mStockCode,
                        true,
                        pageNum = null,
                        "80001"
                    )
                    UmengStatistics(ClickEnum.risingPointRobotFive)
                }
                R.id.rbTwentyRobotRisingPoint -> {
                    AsyncUtils.asyncIndexProductStockDetailRobot(
                        handler,
                        mStockCode,
                        false,
                        pageNum = null,
                        "80001"
                    )
                    UmengStatistics(ClickEnum.risingPointRobotTwenty)
                }
            }
            // The "more" button is reset to its enabled look, because the previous tab may have
            // left it as a disabled "no more".
            tvCheckMoreRisingPoint.visibility = View.VISIBLE
            tvCheckMoreRisingPoint.isEnabled = true
            tvCheckMoreRisingPoint.text = getStr(R.string.more)
            tvCheckMoreRisingPoint.background =
                getDrawableById(R.drawable.band_king_check_more_border)
            rgRobotTabRisingPoint.isEnabled = false
            rgRobotTabRisingPoint.tag = true
        }
        ivQuestionRobotRisingPoint.setOnClickListener(this)
        ivQuestionOptionHistoryRisingPoint.setOnClickListener(this)
        tvCheckMoreRisingPoint.setOnClickListener(this)
        ivTopRisingPointDetail.setOnClickListener(this)
        initOptionHistoryRecyclerView()
        // The back-to-top icon appears once the scroll offset reaches the top of the
        // option-history title. Example: with that title at 1100 px, scrollY 1200 shows the icon
        // and 900 hides it.
        nsvRisingPointDetail.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            ivTopRisingPointDetail.visibility =
                if (scrollY >= tvOptionHistoryRisingPoint.top) View.VISIBLE else View.INVISIBLE
        })
        // A single share window is created once and reused by every share click with a new bitmap.
        mShareWindow = CustomShareWindow(this)

    }

    /**
     * Wires the chart callbacks: touch info, tab-strip visibility, loading older candles and
     * opening the index help link. It then sets up the concept strip below the chart.
     */
    private fun initStockView() {
        kLineView.setOnShowInfoListener(object : KLineView.OnShowInfoListener {
            // Touching a candle swaps in the K-line info layout and shows that candle's own
            // strategy description in the header.
            override fun onKLineInfoListener(kLineCurrentEntity: KLineCurrentEntity) {
                kLineInfoLayout.visibility = View.VISIBLE
                timeInfoLayout.visibility = View.GONE
                kLineInfoLayout.setData(kLineCurrentEntity)
                setStockIndexInfo(kLineCurrentEntity.desc)
            }

            override fun onTimeInfoListener(kLineCurrentEntity: KLineCurrentEntity) {
                kLineInfoLayout.visibility = View.GONE
                timeInfoLayout.visibility = View.VISIBLE
                timeInfoLayout.setData(kLineCurrentEntity)
            }

        })
        kLineView.setOnTabShowListener(object : KLineView.OnTabShowListener {
            // Each argument is applied only when it is non-null, so the chart can change a single
            // layer. A tabVisibility of 0 equals View.VISIBLE; when the tab strip returns, the
            // cached lineDesc replaces any per-candle description.
            override fun showTab(tabVisibility: Int?, kLineVisiBility: Int?, timeVisiBility: Int?) {
                if (tabVisibility != null) {
                    stockTabView.visibility = tabVisibility
                }
                if (kLineVisiBility != null) {
                    kLineInfoLayout.visibility = kLineVisiBility
                }
                if (timeVisiBility != null) {
                    timeInfoLayout.visibility = timeVisiBility
                }
                if (tabVisibility != null) {
                    if (tabVisibility != null && tabVisibility == 0) {
                        setStockIndexInfo(lineDesc)
                    }
                }

            }
        })
        kLineView.setOnLoadMoreListener(object : KLineView.OnLoadMoreListener {
            // Scrolling to the earliest candle asks for older data: type "2" with the chart's date
            // and no polling flag.
            override fun onLoadMore(date: String) {
                asyncStockData("2", date, null)
            }
        })
        kLineView.setOnIndexInfoClickListener(object : KLineView.OnIndexInfoClickListener {
            override fun onClick(url: String?, webTitle: String?) {
                // An empty url means the index has no help page, so nothing opens.
                if (TextUtils.isEmpty(url)) {
                    return
                }
                val intent = Intent()
                intent.setClass(this@RisingPointDetailActivity, WebViewActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("title", webTitle)
                startActivity(intent)
            }
        })
        initConceptRecycleView()
    }

    /**
     * Horizontal concept strip. Nested scrolling is off so it does not take part in the outer
     * NestedScrollView's scrolling.
     */
    private fun initConceptRecycleView() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        rvConcept.layoutManager = layoutManager
        rvConcept.isNestedScrollingEnabled = false
        rvConcept.setHasFixedSize(true)
        rvConcept.isEnabled = false
        conceptAdapter = DependConceptAdapter(java.util.ArrayList())
        rvConcept.setAdapter(conceptAdapter)
        // The item is cast to IndexBaseInfoResponse.ConceptList, which is the type
        // dealWithRisingPointResponse puts into the adapter; its conceptId selects the concept
        // screen.
        conceptAdapter.setOnItemClickListener { adapter, view, position ->
            val item =
                adapter.getData().get(position) as IndexBaseInfoResponse.ConceptList
            JumpEnum.goConceptInfoAct(item.conceptId)
            UmengStatistics(ClickEnum.indexStockDetailConcept)
        }
    }

    private fun initTabView() {
        // The chart gets the screen height minus Utils.dip2px(315f), leaving that fixed space for
        // the rest of the page on any screen.
        var layoutParams = kLineView.layoutParams
        var displayMetrics = resources.displayMetrics
        layoutParams.height = displayMetrics.heightPixels - Utils.dip2px(315f)
        kLineView.layoutParams = layoutParams
        kLineHelp.setOnClickListener(this)
        val list = ArrayList<TabModel>()
        list.add(TabModel("Times", "分时", null))
        list.add(TabModel("Day", "日K", null))
        stockTabView.setmTitles(list)

        // "Day" is selected first, which matches the initial mkLineType, so the first base-info
        // reply loads the K-line without any tab event.
        stockTabView.setSelectedTab(true, list[1].type)
        stockTabView.setOnTabChangeListener(object : StockTabView.OnTabChangeListener {
            // Each switch clears the chart first, so series from the old mode are not drawn in the
            // new one. Intraday resets the poll counter, shows the intraday layers and fetches the
            // min line. Day shows fewer layers for index stocks and fetches the K-line info, whose
            // callback then loads the candles.
            override fun OnTabChanged(isShow: Boolean, type: String) {
                mkLineType = type
                if (type == "Times") {
                    UmengStatistics(ClickEnum.stock_empty_result_min)
                    pollingTimes = 1
                    showTimes = true
                    kLineView.cleanKLineData()
                    kLineView.setIndexViewShow(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE)
                    kLineView.showTimes = showTimes
                    getMultiMinData()
                } else {
                    showTimes = false
                    kLineView.cleanKLineData()
                    kLineView.showTimes = showTimes
                    if (isZsStock) {
                        kLineView.setIndexViewShow(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE)
                    } else {
                        kLineView.setIndexViewShow(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE)
                    }
                    asyncStockKLineInfo()
                }
            }
        })
        // The candle info layout stays hidden until the first candle is touched.
        kLineInfoLayout.visibility = View.INVISIBLE
    }


    /**
     * Selected and clickable always move together and act as the enabled look. With fewer than two
     * stocks both buttons are off. Otherwise index 0 disables Back and the last index disables
     * Next. Example: a list of 3 at index 2 enables Back and disables Next.
     */
    private fun setBtnStatus() {
        val isOnly = (stockCodeList == null || stockCodeList!!.size < 2)
        if (isOnly) {
            //只有一支股票，或者没有，前后都不可用
            btnStockBack.isSelected = !isOnly
            btnStockBack.isClickable = !isOnly
            btnStockNext.isSelected = !isOnly
            btnStockNext.isClickable = !isOnly
        } else {
            //前面的不可用
            val isPreNotUse = (mCurStockIndex <= 0)
            btnStockBack.isSelected = !isPreNotUse
            btnStockBack.isClickable = !isPreNotUse

            //后面的不可用
            val isNextNotUse = (mCurStockIndex == stockCodeList!!.size - 1)
            btnStockNext.isSelected = !isNextNotUse
            btnStockNext.isClickable = !isNextNotUse
        }
    }

    /**
     * Back is enabled only while an earlier entry exists; this runs after the decrement.
     */
    private fun confirmStockPreEnable() {
        val enable = (mCurStockIndex > 0)
        btnStockBack.isSelected = enable
        btnStockBack.isClickable = enable
    }

    /**
     * Next is enabled only while a later entry exists. A null or empty list keeps it off.
     */
    private fun confirmStockNextEnable() {
        var enable = false
        if (stockCodeList == null || stockCodeList!!.isEmpty()) {
            enable = false
        } else {
            enable = (mCurStockIndex < stockCodeList!!.size - 1)
        }
        btnStockNext.isSelected = enable
        btnStockNext.isClickable = enable
    }

    /**
     * Finds the first entry whose code equals mStockCode and stops there. If nothing matches,
     * mCurStockIndex keeps its previous value.
     */
    private fun checkStockCodeIndex(stockCodeList: ArrayList<StocksList>?) {
        if (!Utils.isListEmpty(stockCodeList)) {
            for (i in 0 until stockCodeList!!.size) {
                val stockCode = stockCodeList!!.get(i).getStockCode()
                if (mStockCode == stockCode) {
                    mCurStockIndex = i
                    return
                }
            }
        }
    }

    /**
     * Switches mStockCode to the sibling and requests its base info and quotes; the base-info
     * reply then drives the chart, notice and robot reloads. The history is cleared and its page
     * reset so rows of the old stock do not mix with the new ones. A null stock does nothing.
     */
    private fun updateStockInfo(stock: StocksList?) {
        if (stock == null) {
            return
        }
        mStockCode = stock.getStockCode()
        isZsStock = mStockCode.startsWith("zs")
        AsyncUtils.asyncIndexBaseInfo(handler, "80001", mStockCode, mark)
        AsyncUtils.asyncStockListBaseInfo(handler, mStockCode)
        mAdapterOptionHistory.setNewData(null)
        mAdapterOptionHistory.mOperationHistoryPageNum = 1
    }

    /**
     * Loads the chart configuration for the current code, line type and mark, then chains the
     * candle load. The chart is cleared before the request. A reply whose status is not "10000",
     * or that has no body, is ignored. A failure is only logged, which leaves the chart empty.
     */
    private fun asyncStockKLineInfo() {
        val retrofit = CowboyHttpsClientUtil.getRetrofit("https://kline.quotes.example/")
        val PostRequestInterfa = retrofit.create(PostRequestInterface::class.java)
        kLineView.cleanKLineData()
        val call1 = PostRequestInterfa.kLineInfoV4(
            KLineInfoRequest(
                mStockCode, mkLineType, null, null,
                null, null, "4", mark
            )
        )
        call1.enqueue(object : retrofit2.Callback<KLineInfoResponse> {
            override fun onResponse(call: Call<KLineInfoResponse>, response: retrofit2.Response<KLineInfoResponse>) {
                if ("10000" != response.body()?.response?.responseStatus?.status) {
                    return
                }
                response.body()?.let {
                    // primaryIndexSelected is the key into indexInfo that picks the help link and
                    // the title shown above the chart.
                    var kLineInfo = it.response.klineInfo
                    var indexInfo = it.response.indexInfo
                    var primarySelected = kLineInfo?.primaryIndexSelected
                    if (indexInfo != null) {
                        kLineInfoUrl = indexInfo?.get(primarySelected)?.promotionUrl
                        kLineTitle.text = indexInfo?.get(primarySelected)?.name
                    }
                    kLineView?.setKLineInfo(it.response)
                    // The initial candle load sends type, date and polling all as null. It runs
                    // only after setKLineInfo, so the candles arrive after the chart has its
                    // configuration.
                    asyncStockData(null, null, null)
                }
            }

            override fun onFailure(call: Call<KLineInfoResponse>, t: Throwable) {
                Log.e("COWBOY", "reqPostHttp onFailure: $t")

            }
        })
    }


    /**
     * type is null for the initial load, "1" for the poll from the latest date and "2" for loading
     * older data before a date. The callback reads mkLineType when the reply arrives, not when the
     * request was sent, and passes it with type to setKLineData.
     */
    private fun asyncStockData(type: String?, date: String?, polling: String?) {
        val retrofit = CowboyHttpsClientUtil.getRetrofit("https://kline.quotes.example/")
        val PostRequestInterfa = retrofit.create(PostRequestInterface::class.java)
        val call1 = PostRequestInterfa.kLineData(
            KLineDataRequest(
                mStockCode, date, type, mkLineType,
                "4", mark, polling
            )
        )
        call1.enqueue(object : retrofit2.Callback<KLineDataResponse> {
            override fun onResponse(call: Call<KLineDataResponse>, response: retrofit2.Response<KLineDataResponse>) {
                if ("10000" != response.body()?.response?.responseStatus?.status) {
                    return
                }
                response.body()?.let {
                    val kLineData = it.response
                    kLineView?.setKLineData(kLineData, type, mkLineType)
                    // Every successful reply overwrites lineDesc. setStockIndexInfo leaves the
                    // header unchanged when the new description is empty.
                    var strategyInfo = kLineData.strategyInfo
                    lineDesc = strategyInfo?.strategyDesc
                    setStockIndexInfo(lineDesc)
                }
            }

            override fun onFailure(call: Call<KLineDataResponse>, t: Throwable) {
                Log.e("COWBOY", "reqPostHttp onFailure: $t")
            }
        })
    }

    /**
     * Intraday line request keyed by stock code and functionId "4". Failures are ignored. The
     * reply is used without a status check: a null body gives a null title and link and hides the
     * safe-line text.
     */
    private fun getMultiMinData() {
        var retrofit = CowboyHttpsClientUtil.getRetrofit("https://kline.quotes.example/")
        val request = retrofit.create(PostRequestInterface::class.java)
        val hashMap = HashMap<String, String>()
        hashMap.put("stockCode", mStockCode)
        hashMap.put("functionId", "4")
        val multiMinData = request.minLine(hashMap)
        multiMinData.enqueue(object : retrofit2.Callback<MinResponse> {
            override fun onFailure(call: Call<MinResponse>, t: Throwable) {
            }

            override fun onResponse(call: Call<MinResponse>, response: retrofit2.Response<MinResponse>) {
                kLineView.showQuotaTitle = true
                var reponse = response.body()?.response
                var minlineMainVo = reponse?.minlineMainVo
                kLineTitle.text = minlineMainVo?.name
                timeInfoUrl = minlineMainVo?.url
                timeInfoView.visibility = if (TextUtils.isEmpty(minlineMainVo?.safeLineDesc)) View.GONE else View.VISIBLE
                timeInfoView.text = minlineMainVo?.safeLineDesc
                // The third argument hides one chart layer for index stocks and shows it for
                // ordinary ones.
                kLineView?.setTimeData(minlineMainVo, response.body()?.response?.middleIdxFirstVo, if (isZsStock) View.GONE else View.VISIBLE)
            }
        })

    }

    private fun initScrollText() {
        ivCloseIndexProductScroll.setOnClickListener(this)
        // The TextSwitcher asks this factory for its two child views; each one is 12 sp, wraps its
        // content and is centred vertically so both slide in at the same spot.
        tsIndexProductScroll.setFactory(object : ViewSwitcher.ViewFactory {
            override fun makeView(): TextView {
                val tvScroll = TextView(this@RisingPointDetailActivity)
                tvScroll.setTextColor(getColorByRes(R.color.indexProductScrollText))
                tvScroll.textSize = 12f
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.gravity = Gravity.CENTER_VERTICAL
                tvScroll.layoutParams = layoutParams
                return tvScroll
            }
        })
        // A click opens the RedirectInfo stored in the switcher's tag, which is always set
        // together with the visible title.
        tsIndexProductScroll.setOnClickListener(this)
    }

    /**
     * The notice list from the last reply and the index of the next notice. The index starts at 1
     * because the reply handler shows item 0 itself.
     */
    private var mScrollTextList: List<IndexProductScrollModel> = emptyList()
    private var mIndexScrollText = 1
    /**
     * Becomes false after the user closes the notice bar, so later notice replies leave it closed.
     */
    private var mIsShowScrollLayout = true

    private lateinit var mBtmSheetWarning: BottomSheetDialog
    /**
     * Set by the confirm button so the dismiss listener knows to send the pending switch state.
     */
    private var mIsClickConfirmBtmSheetWarning = false
    /**
     * Set when turning the switch on led to adding the stock to the watch list.
     * dealWithStockConcern reads it to turn the switch on or roll it back.
     */
    private var mIsPushSwitchConcernStock = false
    private lateinit var mSwitchRisingPoint: ImageView
    /**
     * Push state last confirmed by a reply. mSwitchRisingPoint.isSelected holds the choice still
     * pending in the sheet.
     */
    private var mSwitchIsOpen = false
    /**
     * The back arrow reuses onBackPressed so the same isActive rule applies. The help icon is
     * tinted and opens the tutorial link. Share builds a long image.
     */
    private fun initToolbar() {
        ivBackHistoryPoint.setOnClickListener { onBackPressed() }

        val drawable = getDrawableById(R.mipmap.icon_new_stock)
        DrawableCompat.setTint(drawable, Color.parseColor("#303545"))
        ivHelp.setImageDrawable(drawable)
        ivHelp.setOnClickListener {
            JumpEnum.goWebViewAct(mTutorialUrl, false)
        }
        ivShare.setImageResource(R.mipmap.share_black)
        ivShare.setOnClickListener {

            // The QR bitmap is scaled evenly to DISPLAY_WIDTH. Example: a 1080 px display and a
            // 360 px bitmap give a factor of 3.0, so 360×120 becomes 1080×360. It is then merged
            // under a capture of the whole scroll view.
            val decodeResource =
                BitmapFactory.decodeResource(resources, R.mipmap.icon_stock_qr)
            val scaleWidth = CowboySetting.DISPLAY_WIDTH.toFloat() / decodeResource.width
            val matrix = Matrix()
            matrix.postScale(scaleWidth, scaleWidth)
            val resizeBmp = Bitmap.createBitmap(
                decodeResource,
                0,
                0,
                decodeResource.width,
                decodeResource.height,
                matrix,
                true
            )
            val shareBitmap =
                ScreenShareUtil.mergeBitmap(ScreenShareUtil.shotScrollView(nsvRisingPointDetail), resizeBmp)
            mShareWindow.setWindowData(shareBitmap)
            mShareWindow.showWindow(clRootRisingPointDetail)
        }
    }

    /**
     * Two bottom bars share handlers, and only one is meant to be seen at a time: the base-info
     * reply hides the enter bar for non-trial users. Live entries read the room id from their tag;
     * buy and renew entries read a trial flag from theirs.
     */
    private fun initBottomBar() {
        val imageView: ImageView = ivLiveIconIndexStockDetailBtmBar
        requestManager.load(R.mipmap.band_king_detail_live_icon)
            .into(imageView)
        vLiveIndexStockDetailBtmBar.setOnClickListener(this)
        vServiceIndexStockDetailBtmBar.setOnClickListener(View.OnClickListener { JumpEnum.goCompanyContactAct() })
        vSelectStockIndexStockDetailBtmBar.setOnClickListener(this)
        vWarningIndexStockDetailBtmBar.setOnClickListener(this)
        tvDayRemainIndexStockDetailBtmBar.setOnClickListener(this)


        llLiveIndexEnterBtmBar.setOnClickListener(this)

        requestManager
            .load(R.mipmap.band_king_detail_live_icon)
            .into(ivLiveIndexEnterBtmBar)
        llServiceIndexBtmBar.setOnClickListener(View.OnClickListener { JumpEnum.goCompanyContactAct() })
        tvBuyIndexEnterBtmBar.setOnClickListener(this)
    }


    /**
     * The sheet layout is inflated against the root view but not attached to it. The switch starts
     * disabled until a base-info reply with rights enables it.
     */
    private fun initBottomSheetDialog() {
        mBtmSheetWarning = BottomSheetDialog(this)
        val layoutView = layoutInflater.inflate(
            R.layout.band_king_detail_warning_btm_sheet_dialog,
            clRootRisingPointDetail, false
        )
        layoutView.findViewById<TextView>(R.id.tvCancelBandKingWarningBtmSheet)
            .setOnClickListener(this)
        layoutView.findViewById<TextView>(R.id.tvConfirmBandKingWarningBtmSheet)
            .setOnClickListener(this)
        mTvTitleBtmSheet = layoutView.findViewById(R.id.tvTitleBandKingBtmSheetDialog)
        mTvContentBtmSheet = layoutView.findViewById(R.id.tvContentBandKingBtmSheetDialog)
        mTvWarningBtmSheet = layoutView.findViewById(R.id.tvWarningBandKingBtmSheetDialog)
        mSwitchRisingPoint = layoutView.findViewById(R.id.switchBandKingDetail)
        mSwitchRisingPoint.setOnClickListener(this)
        mSwitchRisingPoint.isEnabled = false
        mBtmSheetWarning.setContentView(layoutView)

        // Any dismissal comes here. After confirm the pending state is sent. Otherwise the switch
        // falls back to the confirmed state, so cancelling or swiping away throws away the toggle.
        mBtmSheetWarning.setOnDismissListener {
            if (mIsClickConfirmBtmSheetWarning) {
                mIsClickConfirmBtmSheetWarning = false
                pushSwitchOption()
            } else {
                mSwitchRisingPoint.isSelected = mSwitchIsOpen
            }
        }
    }

    /**
     * A request goes out only when the pending state differs from the confirmed one. The switch
     * stays disabled until doMessage re-enables it on the 4676 reply.
     */
    private fun pushSwitchOption() {
        if (mSwitchIsOpen != mSwitchRisingPoint.isSelected) {
            AsyncUtils.asyncIndexProductPushSwitch(
                handler, mStockCode,
                "80001", mSwitchRisingPoint.isSelected
            )
            mSwitchRisingPoint.isEnabled = false
        }
    }

    /**
     * The history list starts empty. The empty view gets top padding and a no-data image through
     * views found by numeric id. It stays hidden until a robot reply finds no records, so the
     * empty state does not show before the data arrives.
     */
    private fun initOptionHistoryRecyclerView() {
        val list: MutableList<OperationRecordItem> = ArrayList()
        mAdapterOptionHistory = RisingPointOptionHistoryAdapter(list)
        emptyView.findViewById<LinearLayout>(2131297743).setPadding(0, getPx(40), 0, 0)
        emptyView.findViewById<ImageView>(2131297397).setImageResource(R.mipmap.smart_tag_no_data)
        mAdapterOptionHistory.emptyView = emptyView
        mAdapterOptionHistory.emptyView.visibility = View.INVISIBLE
        rvOptionHistoryRisingPoint.layoutManager = LinearLayoutManager(this)
        rvOptionHistoryRisingPoint.setHasFixedSize(true)
        rvOptionHistoryRisingPoint.isNestedScrollingEnabled = false
        rvOptionHistoryRisingPoint.adapter = mAdapterOptionHistory
    }

    /**
     * Click dispatcher. The tag-based branches do nothing while their tag is still null, which is
     * the case before the first base-info reply sets it.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vLiveIndexStockDetailBtmBar, R.id.llLiveIndexEnterBtmBar -> {
                if (v?.tag != null) {
                    // The tag holds the Int room id that dealWithRisingPointResponse copied from
                    // the LiveRoom.
                    val liveroomId = (v?.tag) as Int
                    JumpEnum.goLiveAct(liveroomId.toString())
                }
            }
            R.id.vSelectStockIndexStockDetailBtmBar -> {
                // The star's selected state decides the direction. The reply comes back as 4697 or
                // 4696 and updates the star, the label and the push flags.
                if (ivStockConcernIndexStockDetailBtmBar.isSelected) { //已经被关注，点击关注按钮，执行取消关注
                    AsyncUtils.asyncStockConcernCancel(handler, mStockCode)
                } else { //需要关注，加入自选
                    AsyncUtils.asyncStockConcern(handler, mStockCode)
                    UmengStatistics(ClickEnum.history_point_add)
                }
            }
            R.id.vWarningIndexStockDetailBtmBar -> {
                // The switch is reset to the confirmed state before the sheet opens, so a toggle
                // left over from an earlier dismissal is not shown.
                mSwitchRisingPoint.isSelected = mSwitchIsOpen
                mBtmSheetWarning.show()
            }
            R.id.tvCancelBandKingWarningBtmSheet -> {
                mBtmSheetWarning.dismiss()
            }
            R.id.tvConfirmBandKingWarningBtmSheet -> {
                // This only sets the flag. The request itself is sent by the dismiss listener that
                // dismiss triggers.
                mIsClickConfirmBtmSheetWarning = true
                mBtmSheetWarning.dismiss()
            }
            R.id.switchBandKingDetail -> {//推送开关控制
                // The toggle is local until confirm. If the stock is not on the watch list, the
                // alert's first action keeps the switch off, and the second adds the stock and
                // marks the switch to light up on success.
                if (ivStockConcernIndexStockDetailBtmBar.isSelected) {//已经加入自选，点击切换开关
                    mSwitchRisingPoint.isSelected = !mSwitchRisingPoint.isSelected
                } else { //添加自选提示
                    alert(R.string.receiveNotificationAfterStockConcerned, { dialog, which ->
                        dialog.dismiss()
                        mSwitchRisingPoint.isSelected = false
                    }, DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        AsyncUtils.asyncStockConcern(handler, mStockCode)
                        mIsPushSwitchConcernStock = true //标志自选成功回调中推送开关自动亮起
                    })
                }
            }
            R.id.atvEnterStockRisingPoint, R.id.atvEnterValueRisingPoint -> {
                if (v?.tag != null) {
                    // The tag is the activity or basic type string from the base info, passed as
                    // the product id.
                    val productId = v?.tag as String
                    JumpEnum.goStockBaseAct(productId, mStockCode, null)
                }
            }
            R.id.ivQuestionRobotRisingPoint -> {
                if (v?.tag != null) {
                    val introduceUrl = v?.tag as String
                    JumpEnum.goWebViewAct(introduceUrl, false)
                    UmengStatistics(ClickEnum.risingPointRobotQuestion)
                }
            }
            R.id.ivQuestionOptionHistoryRisingPoint -> {
                if (v?.tag != null) {
                    val introduceRecordUrl = v?.tag as String
                    JumpEnum.goWebViewAct(introduceRecordUrl, false)
                    UmengStatistics(ClickEnum.risingPointOptionQuestion)
                }
            }
            R.id.ivTopRisingPointDetail -> {
                // The icon is hidden at once; the scroll listener shows it again when the user
                // scrolls back down.
                nsvRisingPointDetail.scrollTo(0, 0)
                ivTopRisingPointDetail.visibility = View.INVISIBLE
            }
            2131298106 -> {//展开或收起快捷操作栏
                // The new open state is saved under "quicklyBtn". The statistics event is sent
                // only when the bar opens.
                val selected = openImageView.isSelected
                actions.visibility = if (!selected) View.VISIBLE else View.GONE
                openImageView.isSelected = !selected
                CowboySharedPreferences.getInstance(this).putBoolean("quicklyBtn", !selected)
                if (!selected) {
                    UmengStatistics(ClickEnum.buySellPointDetailOpen)
                }
            }
            R.id.kLineHelp -> {
                // The help link follows the visible chart mode.
                JumpEnum.goWebViewAct(if (showTimes) timeInfoUrl else kLineInfoUrl, false)
            }
            R.id.tvCheckMoreRisingPoint -> {
                // Loads the next page for the checked robot type by sending the current page
                // number as olderTradeDate. The reply's tag is not set, so it is treated as
                // load-more and appended.
                val isFive = rgRobotTabRisingPoint.checkedRadioButtonId == R.id.rbFiveRobotRisingPoint
                AsyncUtils.asyncIndexProductStockDetailRobot(
                    handler,
                    mStockCode,
                    isFive,
                    pageNum = mAdapterOptionHistory.mOperationHistoryPageNum.toString(),
                    "80001"
                )
                UmengStatistics(ClickEnum.risingPointRobotCheckMore)
            }
            R.id.tvBuyIndexEnterBtmBar -> {
                if (v?.tag != null) {
                    // The tag is the trial flag. dealWithRisingPointResponse sets it on this view
                    // only for trial users, so this normally takes the promote path with "60001".
                    val tag = v.tag as Boolean
                    if (tag) {
                        JumpEnum.goIndexPromoteAct(
                            "60001",
                            sequenceId
                        )
                    } else {
                        JumpEnum.goCycleEnterAct(
                            this,
                            "80001",
                            sequenceId
                        )
                    }
                }
                UmengStatistics(ClickEnum.risingPointReNew)
            }
            R.id.tvDayRemainIndexStockDetailBtmBar -> {
                if (v?.tag != null) {
                    // The tag is set on this view only for non-trial users, so it is false and
                    // this normally opens the cycle-enter screen with "80001".
                    val tag = v.tag as Boolean

                    if (tag) {
                        JumpEnum.goIndexPromoteAct(
                            "60001",
                            sequenceId
                        )
                    } else {
                        JumpEnum.goCycleEnterAct(
                            this,
                            "80001",
                            sequenceId
                        )
                    }
                }
                UmengStatistics(ClickEnum.risingPointReNew)
            }
            R.id.ivCloseIndexProductScroll -> {//关闭滚动公告
                mIsShowScrollLayout = false
                flScrollRisingPoint.visibility = View.GONE
                // Each rotation step schedules the next 4708, so removing the pending one stops
                // the rotation for good.
                handler.removeMessages(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT)
            }
            R.id.tsIndexProductScroll -> {//滚动公告跳转
                // The tag is the RedirectInfo set together with the current notice title.
                val redirectInfo = tsIndexProductScroll.tag as RedirectInfo?
                JumpEnum.skipActivity(redirectInfo, this, false)
                UmengStatistics(ClickEnum.indexProductScrollText)
            }
        }
    }

    override fun doMessage(msg: Message?) {
        // Runs for every message, so the pull-to-refresh spinner stops even when the reply is
        // unrelated to a refresh.
        srRisePoint.finishRefresh()
        when (msg?.what) {
            CowboyHandlerKey.HANDLER_STOCK_INDEX_BASE_INFO -> {
                // Hides the view made visible in onCreate and after a purchase, once the base info
                // arrives.
                lvRisingPointDetail.visibility = View.INVISIBLE
                dealWithRisingPointResponse(msg.data)
            }
            CowboyHandlerKey.INDEX_PRODUCT_SCROLL -> dealWithScrollResponse(msg.data)
            CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT -> dealWithScrollTextChange()
            CowboyHandlerKey.STOCK_QUOTATION_BASIC_INFO_ALL_HANDLER_KEY -> dealWithStockInfoTimerResponse(msg.data)
            CowboyHandlerKey.STOCK_CONCERN_CANCEL -> dealWithStockConcernCancel(msg.data)
            CowboyHandlerKey.STOCK_CONCERN -> dealWithStockConcern(msg.data)
            CowboyHandlerKey.INDEX_PRODUCT_PUSH_SWITCH -> {
                // The switch is re-enabled before the result is handled, whatever that result is.
                mSwitchRisingPoint.isEnabled = true
                dealWithPushSwitchResponse(msg.data)
            }
            CowboyHandlerKey.INDEX_PRODUCT_STOCK_DETAIL_ROBOT -> {
                // Re-enables the robot tabs that the tab listener disabled while its request was
                // pending.
                rgRobotTabRisingPoint.isEnabled = true
                dealWithRisingPointRobot(msg.data)
            }
            CowboyHandlerKey.HANDLER_STOCK_INDEX_UPGRADE -> {
                val bundle = msg.data
                val status = bundle?.getString("status")
                val statusInfo = bundle?.getString("statusInfo")
                // On success the parcelable response is required; its productType picks the
                // promote screen after the upgrade window closes.
                if ("10000" == status) {
                    val response: Response = bundle.getParcelable("response")
                    val productType = response.productType
                    indexUpgradeWindow?.dismissWindow()
                    JumpEnum.goIndexPromoteAct(productType, sequenceId)
                } else {
                    showToast(statusInfo)
                }
            }
        }
    }


    /**
     * Handles the base info. A status other than "10000", or a missing response, only shows a
     * toast. The title and mark are stored before the chart request so that request carries the
     * new mark. The reply then branches on rights: the content and its requests, or the booking
     * fragment. Concepts and the strategy text are updated in both branches.
     */
    private fun dealWithRisingPointResponse(msgData: Bundle) {
        val status = msgData.getString("status")
        val statusInfo = msgData.getString("statusInfo")

        if ("10000" == status) {
            val indexBaseInfoResponse =
                msgData.getParcelable<IndexBaseInfoResponse>("response")
                    ?: run {
                        showToast(statusInfo)
                        return
                    }
            tvTitleHistoryPoint.text = indexBaseInfoResponse.productName
            mark = indexBaseInfoResponse.mark
            if (showTimes == true) {
                getMultiMinData()
            } else {
                asyncStockKLineInfo()
            }
            if (indexBaseInfoResponse.isHasRight) {//有权益显示数据部分
                flBtmBarRisingPoint.visibility = View.VISIBLE
                nsvRisingPointDetail.visibility = View.VISIBLE
                flRisingPointDetail.visibility = View.INVISIBLE

                // Loads the notices and the first robot page for the checked tab.
                AsyncUtils.asyncIndexProductScroll(this.handler, "80001")
                val isFive = rgRobotTabRisingPoint.checkedRadioButtonId == R.id.rbFiveRobotRisingPoint
                AsyncUtils.asyncIndexProductStockDetailRobot(handler, mStockCode, isFive, pageNum = null, "80001")

                // The lock dialog is built once and shown on every reply that sets isAlertUpdate.
                // It cannot be cancelled: close finishes the activity, and subscribe opens the
                // promote screen.
                if (indexBaseInfoResponse.isAlertUpdate) {
                    if (mAlertProfessional == null) {
                        mAlertProfessional =
                            IndexProductSubDialog.Builder(this)
                                .setMessage(
                                    getStr(R.string.subscribeToUnlock),
                                    indexBaseInfoResponse.tryInfo,
                                    getStr(R.string.indexSubscribeLockYes)
                                )
                                .setOnCloseButtonClickListener(object :
                                    IndexProductSubDialog.Builder.OnCloseButtonClickListener {
                                    override fun onCloseButtonClick() {
                                        finish()
                                    }
                                })
                                .setOnSubButtonClickListener(object :
                                    IndexProductSubDialog.Builder.OnSubButtonClickListener {
                                    override fun onSubButtonClick() {
                                        JumpEnum.goIndexPromoteAct(
                                            "60001",
                                            null
                                        )
                                        UmengStatistics(ClickEnum.stock_empty_try_upgrade)
                                    }
                                })
                                .create()
                    }
                    mAlertProfessional?.setCancelable(false)
                    mAlertProfessional?.show()
                }
                mTutorialUrl = indexBaseInfoResponse.tutorialUrl
                if (!indexBaseInfoResponse.stockName.isNullOrBlank() && !indexBaseInfoResponse.stockCode.isNullOrBlank()) {
                    // Example: a name of 4 characters and code "zs123456" give "name(123456)", 12
                    // characters long. The 0.72 span covers positions 4 to 12, which shrinks only
                    // the bracketed code.
                    val code = indexBaseInfoResponse.stockCode!!.replace("zs", "")
                    val spStockName = SpannableString("${indexBaseInfoResponse.stockName}($code)")
                    spStockName.setSpan(
                        RelativeSizeSpan(0.72f),
                        indexBaseInfoResponse.stockName!!.length,
                        spStockName.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    atvStockNameRisingPoint.text = spStockName
                }

                val activity: IndexBaseInfoResponse.StockValue? = indexBaseInfoResponse.activity
                val enterTitle = activity?.typeName
                val enterContent = activity?.grade
                // The tag is set even when the texts are blank. A null tag makes the click branch
                // do nothing.
                atvEnterStockRisingPoint.tag = activity?.type
                if (!enterTitle.isNullOrBlank() && !enterContent.isNullOrBlank()) {
                    atvEnterStockRisingPoint.text =
                        getStrFormat(R.string.xColonX, enterTitle, enterContent)
                }
                // The description box gets as many lines as the longest description needs:
                // measured width divided by (screen width minus Utils.dip2px(32f)), truncated,
                // plus one. Example: 1500 px of text over 984 px gives 1.52, so 2 lines.
                val longText = getLongText(indexBaseInfoResponse.descMap)
                val measureText = tvResultDescRisingPoint.paint.measureText(longText)
                val textLineWidth = measureText / Utils.dip2px(32f).let {
                    resources.displayMetrics.widthPixels - it
                }
                tvResultDescRisingPoint.setLines((textLineWidth.toInt() + 1))

                val concept: IndexBaseInfoResponse.StockValue? = indexBaseInfoResponse.basic
                val valueTitle = concept?.typeName
                val valueContent = concept?.grade
                atvEnterValueRisingPoint.tag = concept?.type
                if (!valueTitle.isNullOrBlank() && !valueContent.isNullOrBlank()) {
                    atvEnterValueRisingPoint.text =
                        getStrFormat(R.string.xColonX, valueTitle, valueContent)
                }

                tvRiskHintRisingPointDetail.reset()
                tvRiskHintRisingPointDetail.text = indexBaseInfoResponse.declare

                val liveRoom: LiveRoom? = indexBaseInfoResponse.liveroom
                // Room id tags read by both live entries in onClick.
                vLiveIndexStockDetailBtmBar.tag = liveRoom?.roomId
                llLiveIndexEnterBtmBar.tag = liveRoom?.roomId
                // The star and its label follow the server's watch-list state.
                ivStockConcernIndexStockDetailBtmBar.isSelected =
                    indexBaseInfoResponse.isStockConcerned
                tvSelectStockIndexStockDetailBtmBar.text = getStr(
                    if (
                        indexBaseInfoResponse.isStockConcerned
                    ) R.string.deleStock
                    else R.string.add_stock
                )
                // The switch is enabled and the server's state becomes the confirmed state. The
                // switch shows it unless the sheet is open with a pending choice.
                mSwitchRisingPoint.isEnabled = true
                mSwitchIsOpen = indexBaseInfoResponse.isPushSwitchOpen
                if (!mBtmSheetWarning.isShowing) {
                    mSwitchRisingPoint.isSelected = mSwitchIsOpen
                }
                // Non-trial users get the enter bar hidden, and the remaining-days text carries a
                // false tag. Trial users get the buy text with a true tag. Both show reNewContent.
                if (!indexBaseInfoResponse.isTryVersion) {
                    clRootIndexEnterBtmBar.visibility = View.INVISIBLE
                    tvDayRemainIndexStockDetailBtmBar.tag = indexBaseInfoResponse.isTryVersion
                    tvDayRemainIndexStockDetailBtmBar.text = indexBaseInfoResponse.reNewContent()
                } else {
                    tvBuyIndexEnterBtmBar.tag = indexBaseInfoResponse.isTryVersion
                    tvBuyIndexEnterBtmBar.text = indexBaseInfoResponse.reNewContent()
                }

                val pushSwitchInfo = indexBaseInfoResponse.pushSwitchInfo
                mTvTitleBtmSheet.text = pushSwitchInfo?.switchTitle
                mTvContentBtmSheet.text = pushSwitchInfo?.notice
                mTvWarningBtmSheet.text = pushSwitchInfo?.tips
                val buyProcess = indexBaseInfoResponse.buyProcess
                val freeProductId = indexBaseInfoResponse.freeOrderId
                val freeProductDesc = indexBaseInfoResponse.freeOrderDesc

                // The upgrade window takes precedence. A free offer is handled only otherwise:
                // buyProcess "0" opens the free screen, "1" picks a dialog by realNameStatus, and
                // any other value does nothing.
                if (indexBaseInfoResponse.isUpgrade) {
                    indexUpgradeWindow?.showDropDown(ilToolbarRisingPoint)
                } else {
                    if (!TextUtils.isEmpty(freeProductId)) {
                        if ("0" == buyProcess) {
                            JumpEnum.go2FreeAct(freeProductDesc, freeProductId)
                        } else if ("1" == buyProcess) {
                            val identifyStatus = indexBaseInfoResponse.realNameStatus
                            val productId = indexBaseInfoResponse.productId
                            if ("1" == identifyStatus) {
                                showSuccessDialog(productId, freeProductId)
                            } else if ("0" == identifyStatus) {
                                showInputDialog(productId, freeProductId)
                            }
                        }
                    }
                }
            } else {
                // Without rights, the bottom bar and content are hidden and the booking frame is
                // shown.
                flBtmBarRisingPoint.visibility = View.INVISIBLE
                nsvRisingPointDetail.visibility = View.INVISIBLE
                flRisingPointDetail.visibility = View.VISIBLE

                if (mBookingInit) {  //已初始化，不再重复加载
                    indexBookingFragment.updateNativeOrderResponse(indexBaseInfoResponse.propaganda)
                } else {
                    indexBookingFragment = IndexBookingFragment.getInstance(
                        "80001",
                        mSourceEnter,
                        indexBaseInfoResponse.propaganda,
                        sequenceId
                    )
                    // The fragment is added into flRisingPointDetail with commitAllowingStateLoss,
                    // so a reply that arrives after state saving still adds it.
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.add(R.id.flRisingPointDetail, indexBookingFragment)
                        .hide(indexBookingFragment).show(indexBookingFragment).commitAllowingStateLoss()
                    mBookingInit = true
                }
            }
            // A null or empty concept list shows the no-data label; setNewData receives it as is.
            val conceptDepend = indexBaseInfoResponse.dependConcept
            val conceptList = conceptDepend?.conceptList
            tvConceptName.text = conceptDepend?.mainName
            conceptAdapter.setNewData(conceptList)
            tvConceptNoDta.visibility = if (Utils.isListEmpty(conceptList)) View.VISIBLE else View.GONE
            clRootRisingPointDetail.visibility = View.VISIBLE
            // The strategy text from the base info goes into the header. An empty one leaves the
            // previous text.
            var strategyInfo = indexBaseInfoResponse.strategyVo
            var stretegyDesc = strategyInfo?.strategyDesc
            setStockIndexInfo(stretegyDesc)
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * Returns the longest description, keeping the first one on ties; a null or empty array gives
     * "". Example: ["ab","abcd","wxyz"] gives "abcd".
     */
    private fun getLongText(descMap: Array<String>?): String = descMap?.run {
        if (size == 0) {
            ""
        } else {
            var longText = get(0)
            for (s in descMap) {
                if (s.length > longText.length) {
                    longText = s
                }
            }
            longText
        }
    } ?: ""

    private fun dealWithScrollResponse(msgData: Bundle) {
        val status = msgData.getString("status")
        // Acts only on a "10000" reply with a non-empty list and while the bar has not been
        // closed. The first notice is shown and tagged at once.
        if ("10000" == status) {
            val indexProductScrollResponse =
                msgData.getParcelable<IndexProductScrollResponse>("response") ?: return
            val list = indexProductScrollResponse.noticeList
            if (list != null && list.isNotEmpty()) {
                if (mIsShowScrollLayout) {
                    flScrollRisingPoint.visibility = View.VISIBLE
                    mScrollTextList = list
                    tsIndexProductScroll.setText(list[0].title)
                    tsIndexProductScroll.tag = list[0].redirectInfo
                    // Rotation starts 5 s later only when there are at least two notices and no
                    // 4708 is already pending. Without that check, repeated replies would start
                    // parallel rotation loops.
                    if (list.size > 1) {
                        //需要判断消息是否已发送
                        if (!handler.hasMessages(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT)) {
                            handler.sendEmptyMessageDelayed(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT, 5000)
                        }
                    }
                }
            }
        }
    }

    private fun dealWithScrollTextChange() {
        //轮询公告
        val curIndex = mIndexScrollText % mScrollTextList.size
        tsIndexProductScroll.setText(mScrollTextList[curIndex].title)
        tsIndexProductScroll.tag = mScrollTextList[curIndex].redirectInfo
        ++mIndexScrollText
        handler.sendEmptyMessageDelayed(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT, 5000)
    }


    private fun dealWithStockInfoTimerResponse(msgData: Bundle) {
        val status = msgData.getString("status")
        // For this reply, "1200" is the accepted status. The time label is hidden when tradeDate
        // is empty. isAllowed false stops the poll but still renders the quotes. A null response
        // or any other status stops the poll, and only asyncPageAllData starts it again.
        if ("1200" == status) {
            val stockQuotationBasicInfoResponse =
                msgData.getParcelable<StockQuotationBasicInfoResponse>("response")
            if (stockQuotationBasicInfoResponse != null) {
                tvSubTitleView.visibility =
                    if (TextUtils.isEmpty(stockQuotationBasicInfoResponse.tradeDate)) View.GONE else View.VISIBLE
                tvSubTitleView.text = "更新时间：${stockQuotationBasicInfoResponse.tradeDate}"
                if (!stockQuotationBasicInfoResponse.isAllowed) {
                    serviceStockShutdown()
                }
                if (!stockQuotationBasicInfoResponse.infos.isNullOrEmpty()) {
                    stockInfoModels = stockQuotationBasicInfoResponse.infos
                    setStockInfo(stockInfoModels!!)
                }
            } else {
                serviceStockShutdown()
            }
        } else {
            serviceStockShutdown()
        }
    }

    /**
     * On success the star goes off and the label switches to add. mSwitchIsOpen becomes false, so
     * the sheet next opens with the switch off.
     */
    private fun dealWithStockConcernCancel(msgData: Bundle) {
        val status = msgData.getString("status")
        if ("10000" == status) {
            showToast(R.string.delConcernSuccess)
            ivStockConcernIndexStockDetailBtmBar.isSelected = false  //取消关注，星星熄灭
            tvSelectStockIndexStockDetailBtmBar.text = getStr(R.string.add_stock)
            mSwitchIsOpen = false
        }
    }

    /**
     * On success the star and label update. If the switch started this add, the pending switch
     * turns on; it is sent only on a later confirm. The base info is then requested again to
     * refresh the page. On failure the flag is cleared, the switch returns to the confirmed state
     * and the reason is
     * toasted.
     */
    private fun dealWithStockConcern(msgData: Bundle) {
        val status = msgData.getString("status")
        val statusInfo = msgData.getString("statusInfo")
        if ("10000" == status) {
            showToast(R.string.addSuccess)
            ivStockConcernIndexStockDetailBtmBar.isSelected = true  //关注成功，星星亮起来
            tvSelectStockIndexStockDetailBtmBar.text = getStr(R.string.deleStock)
            if (mIsPushSwitchConcernStock) {
                mSwitchRisingPoint.isSelected = true
                mIsPushSwitchConcernStock = false
            }
            AsyncUtils.asyncIndexBaseInfo(handler, "80001", mStockCode, mark)
        } else {
            if (mIsPushSwitchConcernStock) { // 关注失败，取消推送开关状态
                mIsPushSwitchConcernStock = false
                mSwitchRisingPoint.isSelected = mSwitchIsOpen
            }
            showToast(statusInfo)
        }
    }

    /**
     * A failure undoes the toggle that was sent. In both cases the confirmed state then copies the
     * switch.
     */
    private fun dealWithPushSwitchResponse(msgData: Bundle) {
        val status = msgData.getString("status")
        if ("10000" == status) {  //设置推送开关成功
            showToast(R.string.setWarningSuccess)
        } else {  //设置推送开关失败
            mSwitchRisingPoint.isSelected = !mSwitchRisingPoint.isSelected
        }
        mSwitchIsOpen = mSwitchRisingPoint.isSelected
    }

    /**
     * Fills the robot section: title, help-link tags, tab labels (only when exactly two come
     * back), the summary and the history headers (only when exactly three come back). It then
     * merges the records by the paging rules below. A non-success reply or a null response shows
     * the empty state only when the list holds no rows, so rows already shown are kept.
     */
    private fun dealWithRisingPointRobot(msgData: Bundle) {
        val status = msgData.getString("status")
        if ("10000" == status) {
            val operationRobotResponse =
                msgData.getParcelable<OperationRobotResponse>("response")
            if (operationRobotResponse != null) {
                tvRobotRisingPoint.text = operationRobotResponse.robotTitle
                ivQuestionRobotRisingPoint.tag = operationRobotResponse.introduce
                ivQuestionOptionHistoryRisingPoint.tag = operationRobotResponse.introduceRecord
                if (operationRobotResponse.robotTypeList != null && operationRobotResponse.robotTypeList!!.size == 2) {
                    rbFiveRobotRisingPoint.text = operationRobotResponse.robotTypeList!![0]
                    rbTwentyRobotRisingPoint.text = operationRobotResponse.robotTypeList!![1]
                }
                robotSimulatedRisingPoint.visibility =
                    if (operationRobotResponse.isRobotHide) View.GONE else View.VISIBLE
                robotSimulatedRisingPoint.setRobotSimulatedData(operationRobotResponse.robotSummary)
                val recordHeadList = operationRobotResponse.recordHead
                if (recordHeadList != null && recordHeadList.size == 3) {
                    tvDateOperationHistoryRisingPoint.text = recordHeadList[0]
                    tvPriceBuyOperationHistoryRisingPoint.text = recordHeadList[1]
                    tvGainOperationHistoryRisingPoint.text = recordHeadList[2]
                }
                val operationRecordList = operationRobotResponse.operationRecord
                if (operationRecordList != null && operationRecordList.isNotEmpty()) {
                    // A tab change replaces the rows, clears the tag and moves to the next page.
                    if (isRobotTabChange()) {
                        mAdapterOptionHistory.setNewData(operationRecordList)
                        rgRobotTabRisingPoint.tag = false
                        mAdapterOptionHistory.mOperationHistoryPageNum += 1
                    } else {
                        //非tab切换的加载更多，要做一次重复校验
                        if (mAdapterOptionHistory.data.isNotEmpty()) {
                            // Load-more appends only when the last shown row's date is strictly
                            // later than the first new row's date. Otherwise the page is dropped
                            // and the page number stays. Example: last shown row one day after the
                            // first new row, so it appends; the same day, so it drops.
                            val lastTradeDate =
                                mAdapterOptionHistory.data[mAdapterOptionHistory.data.size - 1].tradeDate
                            val firstTradeDate = operationRecordList[0].tradeDate
                            if (!lastTradeDate.isNullOrBlank() && !firstTradeDate.isNullOrBlank()) {
                                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                                val lastTime = sdf.parse(lastTradeDate)
                                val firstTime = sdf.parse(firstTradeDate)
                                if (lastTime.time > firstTime.time) {
                                    mAdapterOptionHistory.data.addAll(operationRecordList)
                                    mAdapterOptionHistory.notifyDataSetChanged()
                                    mAdapterOptionHistory.mOperationHistoryPageNum += 1
                                }
                            }
                        } else {
                            mAdapterOptionHistory.setNewData(operationRecordList)
                            mAdapterOptionHistory.mOperationHistoryPageNum += 1
                        }
                    }
                    // Fewer than 10 records means this was the last page, so "more" turns into a
                    // disabled "no more".
                    if (operationRecordList.size < 10) {
                        tvCheckMoreRisingPoint.visibility = View.VISIBLE
                        tvCheckMoreRisingPoint.text = getStr(R.string.noMore)
                        tvCheckMoreRisingPoint.background = null
                        tvCheckMoreRisingPoint.isEnabled = false
                    } else {
                        tvCheckMoreRisingPoint.visibility = View.VISIBLE
                        tvCheckMoreRisingPoint.text = getStr(R.string.more)
                        tvCheckMoreRisingPoint.background =
                            getDrawableById(R.drawable.band_king_check_more_border)
                        tvCheckMoreRisingPoint.isEnabled = true
                    }
                } else {
                    // A tab change with no records always shows the empty state. Load-more with no
                    // records shows it only when nothing is listed yet.
                    if (isRobotTabChange()) {//tab变化的时候，或返回无机器人历史数据和总收益数据，需要显示空
                        mAdapterOptionHistory.setNewData(null)
                        mAdapterOptionHistory.emptyView.visibility = View.VISIBLE
                        tvCheckMoreRisingPoint.visibility = View.INVISIBLE
                        rgRobotTabRisingPoint.tag = false
                    } else {
                        if (mAdapterOptionHistory.data.isEmpty()) {
                            mAdapterOptionHistory.emptyView.visibility = View.VISIBLE
                            tvCheckMoreRisingPoint.visibility = View.INVISIBLE
                        } else {
                            tvCheckMoreRisingPoint.visibility = View.VISIBLE
                            tvCheckMoreRisingPoint.text = getStr(R.string.noMore)
                            tvCheckMoreRisingPoint.background = null
                            tvCheckMoreRisingPoint.isEnabled = false
                        }
                    }
                }
            } else {
                if (mAdapterOptionHistory.data.isEmpty()) {
                    mAdapterOptionHistory.emptyView.visibility = View.VISIBLE
                    tvCheckMoreRisingPoint.visibility = View.INVISIBLE
                }
            }
        } else {
            if (mAdapterOptionHistory.data.isEmpty()) {
                mAdapterOptionHistory.emptyView.visibility = View.VISIBLE
                tvCheckMoreRisingPoint.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * True only right after a tab switch; a null tag, before any switch, counts as false.
     */
    private fun isRobotTabChange() = rgRobotTabRisingPoint.tag != null && rgRobotTabRisingPoint.tag as Boolean

    private fun setStockIndexInfo(desc: String?) {
        // The description goes into the starX format and the first character gets the star colour.
        // The header is replaced only when desc is non-empty, so an empty reply keeps the earlier
        // text.
        val spanText = SpannableString(getStrFormat(R.string.starX, desc))
        val span = ForegroundColorSpan(getColorByRes(R.color.historyPointResultDescStar))
        spanText.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (!TextUtils.isEmpty(desc)) {
            tvResultDescRisingPoint.text = spanText
        }
    }

    /**
     * Only the first quote is shown, coloured by its price change. When the trading status is
     * normal, a blank change or ratio shows as "0.00"; otherwise the status description replaces
     * the price.
     */
    private fun setStockInfo(models: ArrayList<StockQuotationBasicInfo>) {
        if (models.isNullOrEmpty()) {
            return
        }
        val model = models.get(0)
        atvStockInfoRisingPoint.setTextColor(StockUtils.getColorByStockPxChange(model.pxChg))
        if (StockUtils.isStockStatusOk(model.tradingStatus)) {
            val pxChgStr = if (model.pxChg.isNullOrBlank()) "0.00" else model.pxChg
            val pxChgRatio = if (model.pxChgRatio.isNullOrBlank()) "0.00" else model.pxChgRatio
            atvStockInfoRisingPoint.text = getStrFormat(
                R.string.xStockPricePxChangeRatio,
                CowboyMathUtil.formatNum2String2Precision(model.currentPrice),
                CowboyMathUtil.formatDoubleDigitWithSymbol(pxChgStr),
                CowboyMathUtil.formatDoubleDigitPercentWithSymbol(pxChgRatio)
            )
        } else {
            atvStockInfoRisingPoint.text = StockUtils.getStockStatusDescription(model.tradingStatus)
        }
    }

    /**
     * Index changes reload the base info and restart polling, the same as returning to the screen.
     */
    override fun upDateIndex() {
        super.upDateIndex()
        asyncPageAllData()
    }

    /**
     * Pull-to-refresh re-requests only the base info. Its reply drives the rest, and doMessage
     * stops the spinner. Over-scroll drag is turned off.
     */
    private fun initSmartRefreshLayout() {
        srRisePoint.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                AsyncUtils.asyncIndexBaseInfo(
                    handler,
                    "80001", mStockCode, mark
                )
            }
        })
        srRisePoint.setEnableOverScrollDrag(false)
    }
}
