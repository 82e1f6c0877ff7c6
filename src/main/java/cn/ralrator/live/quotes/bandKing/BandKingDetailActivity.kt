/*
 * Drives a single-stock detail screen: quote header, switchable K-line chart, robot operation
 * history, related concepts, a rotating notice banner, and a bottom bar for watchlist, alert
 * switch, live room and purchase or renewal. Data arrives by three routes. AsyncUtils calls post
 * results to the inherited handler, and doMessage routes them by msg.what to the dealWith methods.
 * K-line requests use Retrofit callbacks, and the banner runs as a coroutine tied to mJob. The
 * base-info reply drives most of the page: it stores mark, then requests K-line info, which
 * requests K-line data, and it loads robot records when the user has rights. onResume starts a
 * five-second quote poll and onPause stops it. Switching stock or chart tab resets the shared
 * state before new requests are sent.
 */
package cn.ralrator.live.quotes.bandKing

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.welravio.library.kline.bean.IndexInfoModel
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
import cn.ralrator.live.model.RedirectInfo
import cn.ralrator.live.model.StockQuotationBasicInfo
import cn.ralrator.live.model.StocksList
import cn.ralrator.live.protocol.to.Response
import cn.ralrator.live.protocol.to.StockQuotationBasicInfoResponse
import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
import cn.ralrator.live.quotes.bandKing.response.OperationRobotResponse
import cn.ralrator.live.quotes.historyPoint.IndexBaseInfoResponse
import cn.ralrator.live.quotes.indexProductNotice.RetrofitScrollAds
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

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.android.synthetic.main.band_king_detail_activity.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback

/**
 * Serves as the click listener for most views on the screen, and receives purchase and upgrade
 * events from IndexBookingFragment and request events from IndexUpgradeWindow. As a
 * CoroutineScope, every launch runs on the main dispatcher under mJob.
 */
class BandKingDetailActivity: BasicActivity(),View.OnClickListener,IndexBookingFragment.productBuySuccessListener,
    IndexBookingFragment.OnIndexUpgradeFragmentListener ,CoroutineScope, IndexUpgradeWindow.OnRequestListener{

    /**
     * Code of the stock being shown. It is read from the intent, replaced when the user steps
     * through stockCodeList, and sent with every quote, K-line, robot and watchlist request.
     */
    private var mStockCode = ""
    /**
     * Sent with the base-info, K-line info and K-line data requests. It is overwritten by each
     * successful base-info reply and cleared to null when switching stock, so the next request
     * goes out without the previous stock's value.
     */
    private var mark: String? = null
    /**
     * Read from the intent and used only when creating IndexBookingFragment.
     */
    private var mSourceEnter: String? = null
    /**
     * Read from the intent and passed along to the promote and renew jumps and to
     * IndexBookingFragment.
     */
    private var sequenceId: String? = ""
    /**
     * Holds the last non-empty quote list accepted by dealWithStockBaseInfo.
     */
    private var mModelStockInfo: java.util.ArrayList<StockQuotationBasicInfo>? = null
    /**
     * Type of the selected chart tab, one of the TabModel types built in initTabView. It is sent
     * in every K-line request and decides whether the poll refreshes the chart.
     */
    private var mKLineType = "Day"
    /**
     * promotionUrl of the selected primary index from the latest K-line info reply, opened when
     * kLineHelp is tapped.
     */
    private var kLineInfoUrl: String? = null
    /**
     * Kept so that setStockIndexInfo can restore this text when the chart tab strip becomes
     * visible again.
     */
    private var lineDesc: String? = ""      //K线策略说明文案

    /**
     * Horizontal list adapter for the related concepts; it receives conceptList from each
     * base-info reply.
     */
    private lateinit var conceptAdapter: DependConceptAdapter
    /**
     * Non-null only while quote polling is running; serviceStockStart and serviceStockShutdown
     * create it and clear it.
     */
    private var mServiceStock: ScheduledExecutorService? = null
    /**
     * Becomes true once IndexBookingFragment has been added, so later no-rights replies only
     * update that fragment instead of adding another.
     */
    private var mBookingInit = false
    private lateinit var indexBookingFragment: IndexBookingFragment
    //精品升级
    private var indexUpgradeWindow: IndexUpgradeWindow? = null
    /**
     * Alert-switch state as last confirmed by the server. The visible mSwitch may differ from it
     * until a push-switch request succeeds or the bottom sheet is cancelled.
     */
    private var mSwitchIsOpen = false

    /**
     * Alert bottom sheet built once in initBottomSheetDialog; what happens when it is dismissed
     * depends on mIsClickConfirmBtmSheetWarning.
     */
    private lateinit var mBtmSheetWarning: BottomSheetDialog
    /**
     * Set by the confirm button just before dismissing, so the dismiss listener can tell confirm
     * apart from cancel or an outside tap; it is reset there.
     */
    private var mIsClickConfirmBtmSheetWarning = false
    /**
     * True while a watchlist-add request was triggered from the alert switch; dealWithStockConcern
     * then turns the switch on or reverts it, and clears the flag.
     */
    private var mIsPushSwitchConcernStock = false
    private lateinit var mTvTitleBtmSheet: TextView
    private lateinit var mTvContentBtmSheet: TextView
    private lateinit var mTvWarningBtmSheet: TextView
    private lateinit var mSwitch: ImageView
    /**
     * tutorialUrl from base info, opened by the toolbar help icon.
     */
    private var mUrlProductExplain: String? = null
    /**
     * Created once, on the first base-info reply that asks for the expiry alert, and shown again
     * on later such replies.
     */
    private var mAlertProfessional: IndexProductSubDialog? = null
    /**
     * Share window that receives the stitched screenshot bitmap built in initToolbar.
     */
    private lateinit var mShareWindow: CustomShareWindow

    //可切换的股票列表
    private var stockCodeList: java.util.ArrayList<StocksList>? = null
    /**
     * Position of mStockCode in stockCodeList. It stays -1 when the list is missing or the code is
     * not found, and the prev/next buttons move it by one.
     */
    private var mCurStockIndex = -1
    /**
     * Counts poll runs since the last tab change; each time it reaches a multiple of 12, the chart
     * gets a new-data request.
     */
    private var pollingTimes = 1

    /**
     * Operation-history adapter. It also holds the next page number, which dealWithBandKingRobot
     * advances after each page it accepts.
     */
    private lateinit var mAdapterOperationHistory: BandKingOperationHistoryAdapter

    /**
     * Parent job of every coroutine launched here. It is created in onCreate before requestService
     * launches and cancelled in onDestroy, which ends the banner loop.
     */
    private lateinit var mJob: Job
    companion object{
        /**
         * Action values for KLineDataRequest: LOAD_NEW fetches data after the given trade date for
         * polling, and LOAD_MORE fetches older data for the chart's load-more callback.
         */
        const val LOAD_NEW = "1"
        const val LOAD_MORE = "2"
    }

    /**
     * Combines mJob with Dispatchers.Main so every launch body, including the banner loop, touches
     * views on the main thread and ends when mJob is cancelled.
     */
    override val coroutineContext: CoroutineContext get() = mJob + Dispatchers.Main

    ///////////////////////////////////// 股票切换 ///////////////////////////////////////
    /**
     * 重新校对当前股票的索引
     *
     * @param stockCodes
     */
    private fun checkStockCodeIndex(stockCodes: java.util.ArrayList<StocksList>?) {
        // Linear search that keeps the first matching position. A null or empty list, or no match,
        // leaves mCurStockIndex unchanged.
        if (!Utils.isListEmpty(stockCodes)) {
            val nc: Int = stockCodes?.size!!
            for (i in 0..(nc - 1)) {
                val stockCode = stockCodes!![i].stockCode
                if (mStockCode == stockCode) {
                    mCurStockIndex = i
                    break
                }
            }
        }
    }

    /**
     * 更新当前股票
     *
     * @param stock
     */
    private fun updateStockInfo(stock: StocksList?) {
        // A null entry, for example when stockCodeList itself is null, ignores the switch
        // entirely.
        if (stock == null) {
            return
        }
        // Re-requests base info, which leads to K-line info, K-line data and robot records, and
        // re-requests the quote for the new code.
        mStockCode = stock.stockCode
        AsyncUtils.asyncIndexBaseInfo(handler, "80006", mStockCode, mark)
        AsyncUtils.asyncStockListBaseInfo(handler, mStockCode)
        // Clears the history and restarts at page 1 so the next robot reply is treated as a fresh
        // first page rather than appended to the old stock's records.
        mAdapterOperationHistory.setNewData(null)
        mAdapterOperationHistory.mOperationHistoryPageNum = 1
    }

    /**
     * Every return to the screen reloads base info and restarts polling, because onPause always
     * stops the poll.
     */
    override fun onResume() {
        super.onResume()
        // Base info is fetched first; its reply triggers the K-line and robot requests.
        asyncPageAllData()
        // The live icon is reloaded into the bottom-bar view on each resume.
        getRequestManager().load(R.mipmap.band_king_detail_live_icon).into(ivLiveIconIndexStockDetailBtmBar)
    }
    //同步服务器接口的数据
    private fun asyncPageAllData() {
        //加载精品资讯详情的数据
        AsyncUtils.asyncIndexBaseInfo(handler, "80006", mStockCode,mark)
        // Also sends one immediate quote request before any polling decision.
        serviceStockStart()
    }
    override fun onPause() {
        super.onPause()
        // Stopping the poll here keeps background requests from running while the screen is not
        // visible.
        serviceStockShutdown()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job ends the banner coroutine; its delay throws cancellation, which the
        // catch block absorbs.
        mJob.cancel()
    }

    //启动股票信息服务
    private fun serviceStockStart() {
        // The first quote request goes out even when the WiFi-only setting prevents scheduled
        // polling.
        AsyncUtils.asyncStockListBaseInfo(handler, mStockCode)
        //设置了仅WiFi下自动更新时，非WiFi不启动定时请求
        if (!MobileUtils.isWiFiActive(this) && CowboySetting.ONLY_WIFI_AUTO_UPDATE_STOCK) {
            return
        }
        // The null check keeps a second executor from being created when the poll is already
        // running.
        if (mServiceStock == null) {
            //创建计划任务
            val runnable: Runnable = object : Runnable {
                override fun run() {
                    AsyncUtils.asyncStockListBaseInfo(handler, mStockCode)
                    // Incremented before the modulo check. Starting from 1, the first chart
                    // refresh happens on the 11th run (about 55 s after the first run at 5 s),
                    // then on every 12th run, about every 60 s.
                    pollingTimes++
                    //到达一分钟的时侯
                    if (pollingTimes%12==0){
                        // Only the Day and the 15, 30 and 60 minute tabs are refreshed; Week and
                        // Month do not appear here and never poll. Each branch asks only for data
                        // newer than the chart's latest date, passing polling flag "1", and is
                        // skipped while the chart has no data.
                        when (mKLineType) {
                            "Day" -> {
                                if (!TextUtils.isEmpty(kLineView.latestDate)){
                                    asyncStockData(LOAD_NEW,kLineView.latestDate, "1")
                                }
                            }
                            "Min15" -> {
                                if (!TextUtils.isEmpty(kLineView.latestDate)){
                                    asyncStockData(LOAD_NEW,kLineView.latestDate, "1")
                                }
                            }
                            "Min30" -> {
                                if (!TextUtils.isEmpty(kLineView.latestDate)){
                                    asyncStockData(LOAD_NEW,kLineView.latestDate, "1")
                                }
                            }
                            "Min60" -> {
                                if (!TextUtils.isEmpty(kLineView.latestDate)){
                                    asyncStockData(LOAD_NEW,kLineView.latestDate, "1")
                                }
                            }
                        }
                    }
                }
            }
            // A single thread runs the task with a fixed 5 s delay between the end of one run and
            // the start of the next, so slow runs push later runs back instead of overlapping.
            mServiceStock = Executors.newScheduledThreadPool(1)
            mServiceStock!!.scheduleWithFixedDelay(runnable, 5, 5, TimeUnit.SECONDS)
        }
    }
    //取消客户端定时请求股票信息服务
    private fun serviceStockShutdown() {
        // shutdown lets any running task finish but starts no new runs. Clearing the field lets
        // the next serviceStockStart create a fresh executor.
        if (mServiceStock != null) {
            mServiceStock!!.shutdown()
            mServiceStock = null
        }
    }

    /**
     * Wires every view once from onCreate. initBottomSheetDialog must run here before onClick can
     * reach mSwitch or mBtmSheetWarning, and initOptionHistoryRecyclerView before any robot reply
     * arrives.
     */
    private fun initView() {
        initToolbar()
        atvEnterStockBandKing.setOnClickListener(this)
        atvEnterValueBandKing.setOnClickListener(this)
        // Autosizing shrinks the text in 2 sp steps between 2 sp and the given maximum, so long
        // names or prices fit their width.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(atvStockNameBandKing,
            2,
            22,
            2, TypedValue.COMPLEX_UNIT_SP
        )

        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(atvStockInfoBandKing,
            2,
            16,
            2, TypedValue.COMPLEX_UNIT_SP
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(atvEnterStockBandKing,
            2,
            10,
            2, TypedValue.COMPLEX_UNIT_SP
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(atvEnterValueBandKing,
            2,
            10,
            2, TypedValue.COMPLEX_UNIT_SP
        )

        //btm bar
        vLiveIndexStockDetailBtmBar.setOnClickListener(this)
        vSelectStockIndexStockDetailBtmBar.setOnClickListener(this)
        vWarningIndexStockDetailBtmBar.setOnClickListener(this)
        vServiceIndexStockDetailBtmBar.setOnClickListener(CompanyContactClickListener)
        tvDayRemainIndexStockDetailBtmBar.setOnClickListener(this)
        llLiveIndexEnterBtmBar.setOnClickListener(this)
        getRequestManager().load(R.mipmap.band_king_detail_live_icon).into(ivLiveIndexEnterBtmBar)
        llServiceIndexBtmBar.setOnClickListener(CompanyContactClickListener)
        tvBuyIndexEnterBtmBar.setOnClickListener(this)

        //切换上一只/下一只股票
        btnStockNext.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View) {
                UmengStatistics(ClickEnum.stock_index_next)
                kLineView.setCursorInvisibility()
                // Clearing mark makes the new stock's base-info request go out without the
                // previous stock's value.
                mark = null
                btnStockBack.isSelected = true
                btnStockBack.isClickable = true
                // Moves forward one position, then recomputes whether next and back stay enabled;
                // back stays off when the stock was not in the list (index -1 becomes 0).
                mCurStockIndex = mCurStockIndex + 1
                confirmStockNextEnable()
                confirmStockPreEnable()
                // Loads the stock at the new position; see updateStockInfo.
                updateStockInfo(stockCodeList?.get(mCurStockIndex))
            }
        })
        btnStockBack.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View) {
                UmengStatistics(ClickEnum.stock_index_back)
                kLineView.setCursorInvisibility()
                mark = null
                btnStockNext.isSelected = true
                btnStockNext.isClickable = true
                mCurStockIndex = mCurStockIndex - 1
                confirmStockPreEnable()
                updateStockInfo(stockCodeList?.get(mCurStockIndex))
            }
        })
        // Sets the initial enabled state of both buttons from stockCodeList and mCurStockIndex,
        // which onCreate has already filled before calling initView.
        setBtnStatus()
        ivQuestionRobotBandKingDetail.setOnClickListener(this)
        ivQuestionOptionHistoryBandKingDetail.setOnClickListener(this)
        ivTopBandKingDetail.setOnClickListener(this)
        // Any tab change restarts paging, requests the first page for the chosen tab (page null),
        // and marks the change through the group's tag.
        rgRobotTabBandKingDetail.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
            mAdapterOperationHistory.mOperationHistoryPageNum = 1
            when (group.checkedRadioButtonId) {
               R.id.rbFiveRobotBandKingDetail -> {
                   AsyncUtils.asyncIndexProductStockDetailRobot(handler, mStockCode, true,null,"80006")
                   UmengStatistics(ClickEnum.buySellPointDetailRobotFive)
                }
                R.id.rbTwentyRobotBandKingDetail -> {
                    AsyncUtils.asyncIndexProductStockDetailRobot(handler, mStockCode, false,null,"80006")
                    UmengStatistics(ClickEnum.buySellPointDetailRobotTwenty)
                }
            }
            tvCheckMoreBandKingDetail.visibility = View.VISIBLE
            tvCheckMoreBandKingDetail.isEnabled = true
            tvCheckMoreBandKingDetail.text = getStr(R.string.more)
            tvCheckMoreBandKingDetail.background = getDrawableById(R.drawable.band_king_check_more_border)
            // The group stays disabled until doMessage receives the robot reply, so a second tab
            // change cannot overlap the request in flight.
            rgRobotTabBandKingDetail.isEnabled = false
            // A true tag tells dealWithBandKingRobot to replace the list instead of appending; it
            // resets the tag to false afterwards.
            rgRobotTabBandKingDetail.tag = true
        })
        initOptionHistoryRecyclerView()
        tvCheckMoreBandKingDetail.setOnClickListener(this)
        nsvBandKingDetail.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val isShow = scrollY>=tvOperationRecord.top
            ivTopBandKingDetail.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
        })
        initBottomSheetDialog()
        mShareWindow = CustomShareWindow(this)
        initScrollADs()
        // The concept list is set up last; it has no dependency on the preceding steps.
        initConceptRecycleView()
    }

    /**
     * Sets up a horizontal, non-scrolling concept list whose items open the concept's own screen.
     */
    private fun initConceptRecycleView(){
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rvConcept.layoutManager = manager

        // With nested scrolling off, the list does not pass scroll gestures up to the page's
        // NestedScrollView.
        rvConcept.setNestedScrollingEnabled(false)
        rvConcept.setHasFixedSize(true)
        rvConcept.isEnabled = false
        conceptAdapter = DependConceptAdapter(ArrayList())
        rvConcept.adapter = conceptAdapter
        // Items are cast to IndexBaseInfoResponse.ConceptList, the type supplied through
        // setNewData in dealWithIndexBaseInfoResponse.
        conceptAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data.get(position) as IndexBaseInfoResponse.ConceptList
            JumpEnum.goConceptInfoAct(data.conceptId)
            UmengStatistics(ClickEnum.indexStockDetailConcept)
        }
    }

    //滚动广告数据的请求
    private fun requestService() {
        // Fetches banner notices off the main thread and then, back on the main thread, either
        // hides the banner, shows one notice, or rotates through several for as long as mJob
        // lives.
        launch {
            try {
                //ui 的线程
                val response = withContext(Dispatchers.IO) {
                    ResultAdRequest().load()
                }
                // An unsuccessful HTTP reply or an empty notice list hides the whole banner frame.
                if (!response.isSuccessful) {
                    flAdsBandKingDetail.visibility = View.GONE
                    return@launch
                }
                val adDetailInfo = (response.body() as RetrofitScrollAds?)?.response
                val noticeList = adDetailInfo?.noticeList
                if (noticeList.isNullOrEmpty()) {
                    flAdsBandKingDetail.visibility = View.GONE
                    return@launch
                }
                // A single notice is shown once without a loop.
                if (noticeList.size <= 1) {
                    tsIndexProductScroll.setText(noticeList[0].title)
                    tsIndexProductScroll.setTag(noticeList[0].redirectInfo)
                    return@launch
                }
                //滚动广告数据的处理
                var i = 0
                // Endless rotation that ends only when the coroutine is cancelled. With three
                // notices it shows index 0, 1, 2, 0, ... every 5 s, and the tag always carries the
                // redirect for the text on screen.
                while (true) {
                    tsIndexProductScroll.setText(noticeList[i % noticeList.size].title)
                    tsIndexProductScroll.setTag(noticeList[i % noticeList.size].redirectInfo)
                    i++
                    delay(5000)
                }
            } catch (e: java.lang.Exception) {
                flAdsBandKingDetail.visibility = View.GONE
            }
        }
    }
    //滚动广告的视图
    private fun initScrollADs() {
        // Closing hides the frame; the rotation coroutine keeps running behind it.
        ivCloseIndexProductScroll.setOnClickListener {
            flAdsBandKingDetail.visibility = View.GONE
        }
        // The switcher builds its two TextViews from this factory, 12 sp and vertically centred,
        // and alternates between them on each setText.
        tsIndexProductScroll.setFactory(object : ViewSwitcher.ViewFactory {
            override fun makeView(): TextView {
                val textView = TextView(this@BandKingDetailActivity)
                textView.setTextColor(
                    getColorByRes(R.color.indexProductScrollText)
                )
                textView.textSize = 12f
                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.gravity = Gravity.CENTER_VERTICAL
                textView.layoutParams = layoutParams
                return textView
            }
        })
        // Uses the RedirectInfo placed in the tag by requestService for the notice currently
        // shown.
        tsIndexProductScroll.setOnClickListener {
            JumpEnum.skipActivity(tsIndexProductScroll.tag as RedirectInfo?,this@BandKingDetailActivity,false)
        }
    }

    /**
     * Sets up back, tinted help and share actions in the custom toolbar.
     */
    private fun initToolbar() {
        ivBackHistoryPoint.setOnClickListener {
            onBackPressed()
        }
        val helpDrawable = getDrawableById(R.mipmap.icon_new_stock)
        DrawableCompat.setTint(helpDrawable, Color.parseColor("#303545"))
        ivHelp.setImageDrawable(helpDrawable)
        ivHelp.setOnClickListener(this)
        ivShare.setImageResource(R.mipmap.share_black)
        // Builds a share image from a screenshot of the whole scroll view with the QR image
        // appended below, and shows it in the share window.
        ivShare.setOnClickListener {
            //二维码按屏幕宽度缩放后拼接到页面截图底部
            val bottomBitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_stock_qr)
            // Scales the QR image to full display width. A 540 px wide image on a 1080 px display
            // gets a scale of 2.0, so it becomes 1080 px wide with its height doubled too.
            val scale = CowboySetting.DISPLAY_WIDTH.toFloat() / bottomBitmap.width
            val matrix = Matrix()
            matrix.postScale(scale, scale)
            val qrBitmap = Bitmap.createBitmap(bottomBitmap, 0, 0, bottomBitmap.width, bottomBitmap.height, matrix, true)
            // CowboySetting.DISPLAY_WIDTH is set in onCreate, which always runs before this click
            // can happen.
            val shareBitmap = ScreenShareUtil.mergeBitmap(ScreenShareUtil.shotScrollView(nsvBandKingDetail), qrBitmap)
            mShareWindow.setWindowData(shareBitmap)
            mShareWindow.showWindow(flRootBandKingDetail)
            UmengStatistics(ClickEnum.buySellPointDetailShare)
        }
    }

    /**
     * Sets both stock-switch buttons from the list and the current position. With a null list or
     * fewer than 2 entries, both are disabled. With 3 entries and index 0, back is off and next is
     * on; with index 2, back is on and next is off.
     */
    private fun setBtnStatus() {
        var zero = true
        if (stockCodeList == null || stockCodeList!!.size < 2) {
            zero = true
        } else {
            zero = false
        }
        if (zero) {
            btnStockBack.isSelected = !zero
            btnStockBack.isClickable = !zero
            btnStockNext.isSelected = !zero
            btnStockNext.isClickable = !zero
        } else {
            val frist = mCurStockIndex <= 0
            btnStockBack.isSelected = !frist
            btnStockBack.isClickable = !frist
            val last = mCurStockIndex == stockCodeList!!.size - 1
            btnStockNext.isSelected = !last
            btnStockNext.isClickable = !last
        }
    }

    /**
     * Back stays enabled only while a previous position exists, that is while the index is above
     * 0.
     */
    private fun confirmStockPreEnable() {
        var isEnable = false
        isEnable = mCurStockIndex > 0
        btnStockBack.isSelected = isEnable
        btnStockBack.isClickable = isEnable
    }
    /**
     * Next stays enabled only while the index is below the last position; a null or empty list
     * disables it.
     */
    private fun confirmStockNextEnable() {
        var isEnable = false
        if (stockCodeList != null && !stockCodeList!!.isEmpty()) {
            isEnable = mCurStockIndex < stockCodeList!!.size - 1
        }
        btnStockNext.isSelected = isEnable
        btnStockNext.isClickable = isEnable
    }

    /**
     * The history list sits inside the page's scroll view, so it neither scrolls itself nor passes
     * nested scroll on.
     */
    private fun initOptionHistoryRecyclerView(){
        rvBandKingDetail.layoutManager = LinearLayoutManager(this)

        rvBandKingDetail.setNestedScrollingEnabled(false)
        rvBandKingDetail.isEnabled = false
        rvBandKingDetail.setHasFixedSize(true)
        mAdapterOperationHistory = BandKingOperationHistoryAdapter(ArrayList())
        // Pads and sets the icon of the shared empty view before attaching it. It is kept
        // invisible until a robot reply confirms there are no records.
        emptyView.findViewById<LinearLayout>(R.id.llEmpty).setPadding(0,getPx(40),0,0)
        emptyView.findViewById<ImageView>(R.id.iv).setImageResource(R.mipmap.smart_tag_no_data)
        mAdapterOperationHistory.emptyView = emptyView
        mAdapterOperationHistory.emptyView.visibility = View.INVISIBLE
        rvBandKingDetail.adapter = mAdapterOperationHistory
    }

    /**
     * Builds six chart tabs whose type strings become mKLineType. "Day" is selected first,
     * matching the field's default.
     */
    private fun initTabView(){
        val tabList = ArrayList<TabModel>()
        tabList.add(TabModel("Day", "日K",null))
        tabList.add(TabModel("Min15", "15分",null))
        tabList.add(TabModel("Min30", "30分",null))
        tabList.add(TabModel("Min60", "60分",null))
        tabList.add(TabModel("Week", "周K",null))
        tabList.add(TabModel("Month", "月K",null))

        stockTabView.setmTitles(tabList)
        // Selecting the first tab here sets up the strip; the first chart request comes later from
        // the base-info reply, not from this call.
        stockTabView.setSelectedTab(true,tabList[0].type)
        stockTabView.setOnTabChangeListener(object : StockTabView.OnTabChangeListener {
            override fun OnTabChanged(isShow: Boolean, tabType: String) {
                // A tab change clears the chart, turns off time display and resets the poll
                // counter, so the next refresh counts a full 12 runs from here.
                mKLineType = tabType
                kLineView.cleanKLineData()
                kLineView.showTimes = false
                pollingTimes = 1
                when (tabType) {
                    "Day" -> {
                        UmengStatistics(ClickEnum.buySellPointDetailKlineDay)
                    }
                    "Week" -> {
                        UmengStatistics(ClickEnum.buySellPointDetailKlineWeek)
                    }
                    "Min15" -> {
                        UmengStatistics(ClickEnum.buySellPointDetailKlineFifteen)
                    }
                    "Min30" -> {
                        UmengStatistics(ClickEnum.buySellPointDetailKlineThirty)

                    }
                    "Min60" -> {
                        UmengStatistics(ClickEnum.buySellPointDetailKlineSixty)

                    }
                    "Month" -> {
                        UmengStatistics(ClickEnum.buySellPointDetailKlineMonth)
                    }
                }
                // Requests chart info for the new type; its success callback then loads the data.
                asyncStockKLineInfo()
            }
        })
        kLineInfoLayout.visibility = View.GONE
    }

    /**
     * Connects the chart's callbacks: the touch-info panel, tab visibility, paging into older
     * data, and index-info links.
     */
    private fun initStockView() {
        kLineHelp.setOnClickListener(this)
        // While a candle is inspected, the info panel shows it and the description line switches
        // to that candle's desc.
        kLineView.setOnShowInfoListener(object : KLineView.OnShowInfoListener {
            override fun onKLineInfoListener(kLineCurrentEntity: KLineCurrentEntity) {
                kLineInfoLayout.visibility = View.VISIBLE
                kLineInfoLayout.setData(kLineCurrentEntity)
                setStockIndexInfo(kLineCurrentEntity.desc)
            }

            override fun onTimeInfoListener(kLineCurrentEntity: KLineCurrentEntity) {
                kLineInfoLayout.visibility = View.GONE
            }
        })

        // Only non-null visibilities are applied. When the tab strip becomes visible again, the
        // stored lineDesc replaces any candle-specific text.
        kLineView.setOnTabShowListener(object : KLineView.OnTabShowListener {
            override fun showTab(tabVisibility: Int?, kLineVisibility: Int?, timeVisibility: Int?) {
                tabVisibility?.let { stockTabView.visibility = it }
                kLineVisibility?.let { kLineInfoLayout.visibility = it }
                if (tabVisibility != null && tabVisibility == View.VISIBLE) {
                    setStockIndexInfo(lineDesc)
                }
            }

        })

        kLineView.setOnLoadMoreListener(object : KLineView.OnLoadMoreListener {
            override fun onLoadMore(tradeDate: String) {
                // Loads older data before tradeDate, without the polling flag.
                asyncStockData(LOAD_MORE, tradeDate, null)
            }
        })

        // Links with an empty url are ignored; others open WebViewActivity with the url and title
        // extras.
        kLineView.setOnIndexInfoClickListener(object : KLineView.OnIndexInfoClickListener {
            override fun onClick(url: String?,webTitle: String?) {
                if(TextUtils.isEmpty(url)){
                    return
                }
                val intent = Intent()
                intent.setClass(this@BandKingDetailActivity, WebViewActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("title", webTitle)
                startActivity(intent)
            }
        })
    }

    /**
     * 请求 k 线数据
     */
    private fun asyncStockKLineInfo() {
        // Builds the info request for the current stock, type and mark; the other optional fields
        // stay null and a fixed "5" is passed.
        val kLineRetrofit = CowboyHttpsClientUtil.getRetrofit("https://analysis.example/")
        val apiService = kLineRetrofit!!.create(PostRequestInterface::class.java)
        val request = KLineInfoRequest(
            mStockCode,
            mKLineType,
            null,
            null,
            null,
            null,
            "5",
            mark
        )

        // The chart is cleared before the request, so it stays empty if the reply fails or carries
        // another status.
        kLineView.cleanKLineData()
        //v4接口
        apiService.kLineInfoV4(request).enqueue(object : Callback<KLineInfoResponse> {
            override fun onResponse(call: Call<KLineInfoResponse>, response: retrofit2.Response<KLineInfoResponse>) {
                // Any body, response or status that is missing, or a status other than "10000",
                // drops the reply silently.
                val status =
                    response.body()?.response?.responseStatus?.status
                if ("10000" != status) {
                    return
                }

                val infoResponse = response.body()
                if (infoResponse != null) {
                    val response = infoResponse.response
                    val indexInfo = response.indexInfo
                    val klineInfo = response.klineInfo
                    // Looks up indexInfo by the primary index selected in klineInfo, only to take
                    // its promotionUrl for kLineHelp.
                    val selected = klineInfo?.primaryIndexSelected
                    if (indexInfo != null) {
                        val infoModel = indexInfo.get(selected) as IndexInfoModel?
                        kLineInfoUrl = infoModel?.promotionUrl
                    }
                    // Info must be applied before data. Data is then fetched with all three
                    // arguments null, which is the first full load for this type.
                    kLineView?.setKLineInfo(response)
                    asyncStockData(null,null,null)
                }
            }

            override fun onFailure(call: Call<KLineInfoResponse>, t: Throwable) {
                Log.e("APP_LOG", "reqPostHttp onFailure: $t")
            }
        })
    }

    /**
     * @param action    请求类型，1：加载最新数据；2：加载更多数据
     * @param tradeDate 交易日
     * @param polling   1：表示定时轮询请求
     */
    private fun asyncStockData(action: String?, tradeDate: String?, polling: String?) {
        // Fetches chart data. action is LOAD_NEW for polling, LOAD_MORE for paging and null for
        // the first load, and the same action is passed to setKLineData so the chart knows how to
        // merge.
        val kLineRetrofit = CowboyHttpsClientUtil.getRetrofit("https://analysis.example/")
        val apiService = kLineRetrofit!!.create(PostRequestInterface::class.java)
        val request = KLineDataRequest(
            mStockCode,
            tradeDate, action,
            mKLineType,
            "5",
            mark,
            polling)
        val kLineType = mKLineType
        apiService.kLineData(request).enqueue(object : Callback<KLineDataResponse> {
            override fun onResponse(call: Call<KLineDataResponse>, response: retrofit2.Response<KLineDataResponse>) {
                // Same status gate as the info request; other statuses, and replies for a chart
                // type that is no longer selected, change nothing.
                val status = response.body()?.response?.responseStatus?.status
                if ("10000" != status || kLineType != mKLineType) {
                    return
                }
                val dataResponse = response.body()
                if (dataResponse != null) {
                    val model = dataResponse.response
                    kLineView?.setKLineData(model, action, mKLineType)
                    // lineDesc is updated on every successful load, including polls, so the
                    // description follows the latest strategy text.
                    lineDesc = model.strategyInfo?.strategyDesc
                    //说明文案的处理
                    val starDesc = SpannableString(getStrFormat(R.string.starX, lineDesc))
                    // Colours only the first character of the formatted string; the rest keeps the
                    // view's default colour.
                    starDesc.setSpan(ForegroundColorSpan(getColorByRes(R.color.historyPointResultDescStar)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (!TextUtils.isEmpty(lineDesc)) tvDescBandKing.setText(starDesc)
                    //设置折线图标示文案和上面的text
                    setStockIndexInfo(lineDesc)
                }
            }

            override fun onFailure(call: Call<KLineDataResponse>, t: Throwable) {
                Log.e("APP_LOG", "reqPostHttp onFailure: $t")
            }
        })
    }

    /**
     * Builds the alert sheet once; its views are kept in fields so base-info replies can fill in
     * the text and onClick can toggle mSwitch.
     */
    private fun initBottomSheetDialog() {
        mBtmSheetWarning = BottomSheetDialog(this)
        val root = layoutInflater.inflate(R.layout.band_king_detail_warning_btm_sheet_dialog,
            flRootBandKingDetail,false)
        root.findViewById<TextView>(R.id.tvCancelBandKingWarningBtmSheet).setOnClickListener(this)
        root.findViewById<TextView>(R.id.tvConfirmBandKingWarningBtmSheet).setOnClickListener(this)
        mTvTitleBtmSheet = root.findViewById<View>(R.id.tvTitleBandKingBtmSheetDialog) as TextView
        mTvContentBtmSheet = root.findViewById<View>(R.id.tvContentBandKingBtmSheetDialog) as TextView
        mTvWarningBtmSheet = root.findViewById<View>(R.id.tvWarningBandKingBtmSheetDialog) as TextView
        mSwitch = root.findViewById<View>(R.id.switchBandKingDetail) as ImageView
        mSwitch.setOnClickListener(this)
        // The switch stays disabled until a base-info reply with rights enables it.
        mSwitch.setEnabled(false)
        mBtmSheetWarning.setContentView(root)
        // Confirm sends the switch state if it differs from mSwitchIsOpen. Any other dismissal
        // reverts the switch to mSwitchIsOpen, so unconfirmed toggles are thrown away.
        mBtmSheetWarning.setOnDismissListener(DialogInterface.OnDismissListener {
            if (mIsClickConfirmBtmSheetWarning) {
                //确认
                mIsClickConfirmBtmSheetWarning = false
                pushSwitchOption()
            } else {
                //取消
                mSwitch.setSelected(mSwitchIsOpen)
            }
        })
    }

    /**
     * One dispatcher for all views registered with this. Most branches read their target from the
     * view's tag, which base-info and robot replies have set, and do nothing when the tag is still
     * null.
     */
    override fun onClick(v: View?) {
        val id = v?.getId()
        when {
            (id != null && id == R.id.vLiveIndexStockDetailBtmBar) ||
                    (id != null && id == R.id.llLiveIndexEnterBtmBar) -> {
                //直播点击
                v?.tag?.let {
                    JumpEnum.goLiveAct((it as Int).toString())
                    UmengStatistics(ClickEnum.buySellPointDetailLive)
                }
            }
            (id != null && id == R.id.atvEnterStockBandKing) -> {
                // The tag is the type String from base info's activity entry; only the types
                // "80004" and "80005" send a statistics event.
                v?.tag?.let {
                    JumpEnum.goStockBaseAct(it as String,mStockCode,null)
                    when(it as String){
                        "80004"->{
                            UmengStatistics(ClickEnum.buySellPointDetailValueAnalysis)
                        }
                        "80005"->{
                            UmengStatistics(ClickEnum.buySellPointDetailStockAnalysis)
                        }
                    }
                }
            }
            (id != null && id == R.id.atvEnterValueBandKing) -> {
                // Same as the previous branch, but the tag comes from base info's basic entry.
                v?.tag?.let {
                    JumpEnum.goStockBaseAct(it as String,mStockCode,null)
                    when(it as String){
                        "80004"->{
                            UmengStatistics(ClickEnum.buySellPointDetailValueAnalysis)
                        }
                        "80005"->{
                            UmengStatistics(ClickEnum.buySellPointDetailStockAnalysis)
                        }
                    }
                }
            }

            (id != null && id == R.id.vSelectStockIndexStockDetailBtmBar) -> {
                //点击选择按钮的处理
                if (ivStockConcernIndexStockDetailBtmBar.isSelected) {
                    //该股票已经被关注，取消关注
                    AsyncUtils.asyncStockConcernCancel(handler, mStockCode)
                    UmengStatistics(ClickEnum.buySellPointDetailConcernStockCancel)
                } else {
                    //未关注，请求关注事件
                    AsyncUtils.asyncStockConcern(handler, mStockCode)
                    UmengStatistics(ClickEnum.buySellPointDetailConcernStock)
                }
            }
            (id != null && id == R.id.vWarningIndexStockDetailBtmBar) -> {
                // Resets the switch to the confirmed state each time the sheet opens, so a
                // previously cancelled toggle does not carry over.
                mSwitch.setSelected(mSwitchIsOpen)
                mBtmSheetWarning.show()
                UmengStatistics(ClickEnum.buySellPointDetailWarning)
            }
            (id != null && id == R.id.tvDayRemainIndexStockDetailBtmBar) ||
                    (id != null && id == R.id.tvBuyIndexEnterBtmBar) -> {
                //精品升级或续费点击
                v?.tag?.let {
                    // The tag is the isTryVersion Boolean: true goes to the promote screen and
                    // false to the renewal screen.
                    if (it as Boolean) {
                        //升级
                        JumpEnum.goIndexPromoteAct("60002", sequenceId)
                    } else {
                        //续费
                        JumpEnum.goCycleEnterAct(this@BandKingDetailActivity, "80006", sequenceId)
                    }
                    UmengStatistics(ClickEnum.buySellPointReNew)
                }
            }
            (id != null && id == R.id.ivQuestionRobotBandKingDetail) -> {
                // The tags are the help URLs from the latest robot reply.
                v?.tag?.let {
                    JumpEnum.goWebViewAct(it as String,false)
                    UmengStatistics(ClickEnum.buySellPointDetailRobotHelp)
                }
            }
            (id != null && id == R.id.ivQuestionOptionHistoryBandKingDetail) -> {
                v?.tag?.let {
                    JumpEnum.goWebViewAct(it as String,false)
                    UmengStatistics(ClickEnum.buySellPointDetailOperationRecordHelp)
                }
            }
            (id != null && id == R.id.ivHelp) -> {
                JumpEnum.goWebViewAct(mUrlProductExplain,false)
                UmengStatistics(ClickEnum.buySellPointDetailHelp)
            }
            (id != null && id == R.id.kLineHelp) -> {
                JumpEnum.goWebViewAct(kLineInfoUrl,false)
            }
            (id != null && id == R.id.openImageView) -> {
                // Toggles the actions panel and saves the new open state under "quicklyBtn".
                val selected = openImageView.isSelected
                actions.visibility = if (selected) View.GONE else View.VISIBLE
                openImageView.isSelected = !selected
                CowboySharedPreferences.getInstance(this).putBoolean("quicklyBtn", !selected)
                if (!selected) {
                    UmengStatistics(ClickEnum.buySellPointDetailOpen)
                }
            }
            (id != null && id == R.id.tvCancelBandKingWarningBtmSheet) -> mBtmSheetWarning.dismiss()
            (id != null && id == R.id.tvConfirmBandKingWarningBtmSheet) -> {
                // The flag must be set before dismiss, because the dismiss listener reads it to
                // tell confirm from cancel.
                mIsClickConfirmBtmSheetWarning = true
                mBtmSheetWarning.dismiss()
            }
            (id != null && id == R.id.switchBandKingDetail) -> {
                //該股票已經被關注
                if (ivStockConcernIndexStockDetailBtmBar.isSelected()) {
                    mSwitch.setSelected(!mSwitch.isSelected())
                    return
                }
                //该股票没有被关注
                alert(R.string.receiveNotificationAfterStockConcerned, DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    mSwitch.setSelected(false)
                }, DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    AsyncUtils.asyncStockConcern(handler, mStockCode)
                    //回调时设置mSwitch.setSelected(true)
                    mIsPushSwitchConcernStock = true
                })
            }
            (id != null && id == R.id.ivTopBandKingDetail) -> {
                // Jumps to the top and hides the button, since the scroll listener only updates it
                // on the next scroll.
                nsvBandKingDetail.scrollTo(0,0)
                ivTopBandKingDetail.visibility = View.INVISIBLE
            }
            (id != null && id == R.id.tvCheckMoreBandKingDetail) -> {
                // Requests the next page for the selected tab using the page number the adapter
                // has advanced.
                val isFive = rgRobotTabBandKingDetail.checkedRadioButtonId == R.id.rbFiveRobotBandKingDetail
                AsyncUtils.asyncIndexProductStockDetailRobot(handler, mStockCode, isFive,mAdapterOperationHistory.mOperationHistoryPageNum.toString(),"80006")
                UmengStatistics(ClickEnum.buySellPointDetailCheckMore)
            }
        }
    }

    /**
     * After a purchase, shows lvBandKingDetail and reloads everything, so the next base-info reply
     * can switch from the booking fragment to the content.
     */
    override fun OnProductBuySuccess() {
        lvBandKingDetail.visibility = View.VISIBLE
        asyncPageAllData()
    }

    /**
     * Sends the alert switch only when it differs from the confirmed state, and disables it until
     * the reply (message 4676) re-enables it.
     */
    private fun pushSwitchOption() {
        if (mSwitchIsOpen != mSwitch.isSelected()) {
            AsyncUtils.asyncIndexProductPushSwitch(
                handler, mStockCode,
                "80006", mSwitch.isSelected()
            )
            mSwitch.setEnabled(false)
        }
    }

    /**
     * Every message ends a pending pull-to-refresh, whichever request it answers.
     */
    override fun doMessage(msg: Message?) {
        srBandKing.finishRefresh()
        when (msg?.what) {
            // Replies to watchlist add (4696) and remove (4697) requests.
            CowboyHandlerKey.STOCK_CONCERN -> {
                val bundle = msg.data
                dealWithStockConcern(bundle)
            }
            CowboyHandlerKey.STOCK_CONCERN_CANCEL -> {
                val bundle = msg.data
                dealWithStockConcernCancel(bundle)
            }
            CowboyHandlerKey.STOCK_QUOTATION_BASIC_INFO_ALL_HANDLER_KEY -> {
                val bundle = msg.data
                dealWithStockBaseInfo(bundle)
            }
            CowboyHandlerKey.INDEX_PRODUCT_STOCK_DETAIL_ROBOT -> {
                // Re-enables the robot tabs disabled by the tab-change listener before the reply
                // is processed.
                rgRobotTabBandKingDetail.isEnabled = true
                val robotBundle = msg.data
                dealWithBandKingRobot(robotBundle)
            }
            CowboyHandlerKey.INDEX_PRODUCT_PUSH_SWITCH -> {
                // Re-enables the switch disabled by pushSwitchOption.
                mSwitch.setEnabled(true)
                val bundle = msg.data
                dealWithPushSwitchResponse(bundle)
            }
            CowboyHandlerKey.HANDLER_STOCK_INDEX_BASE_INFO -> {
                // lvBandKingDetail is hidden on every base-info reply, whatever its status.
                lvBandKingDetail.visibility = View.INVISIBLE
                val bandle = msg.data
                dealWithIndexBaseInfoResponse(bandle)
            }
            CowboyHandlerKey.HANDLER_STOCK_INDEX_UPGRADE -> {
                val data = msg.data
                val status = data?.getString("status")
                val statusInfo = data?.getString("statusInfo")
                // On status "10000", dismisses the upgrade window and opens the promote screen
                // with the product type from the reply; otherwise shows statusInfo.
                if ("10000" == status) {
                    val response = data.getParcelable<Response>("response")
                    val productType = response!!.getProductType()
                    indexUpgradeWindow?.dismissWindow()
                    JumpEnum.goIndexPromoteAct(productType, sequenceId)
                } else {
                    showToast(statusInfo)
                }
            }

        }
    }
    //自定义弹出窗口
    override fun onIndexUpgradeFragment() {
        // Shows the upgrade window below the toolbar once it exists, which is from onCreate on.
        if (indexUpgradeWindow != null) {
            indexUpgradeWindow!!.showDropDown(ilToolbarBandKingDetail)
        }
    }
    //升级数据的请求的回调
    override fun onRequest() {
        // Starts IndexUpgradeAsync with this screen's handler.
        IndexUpgradeAsync(handler).execute()
    }
    //精品基础信息的回调处理
    private fun dealWithIndexBaseInfoResponse(bandle: Bundle) {
        val status = bandle.getString("status")
        val statusInfo = bandle.getString("statusInfo")
        // Non-"10000" statuses only show statusInfo; a "10000" reply without a response body does
        // nothing.
        if ("10000" == status) {
            val baseInfoResponse = bandle.getParcelable<IndexBaseInfoResponse>(
                "response"
            )
            if (baseInfoResponse != null) {
                // mark is stored before asyncStockKLineInfo reads it, so both chart requests carry
                // the value from this reply.
                mark = baseInfoResponse.mark
                asyncStockKLineInfo()
                //显示顶部toolbar标题
                tvTitleHistoryPoint.text = baseInfoResponse.productName
                //有权显示toolBar,隐藏fragment，初始化内容界面
                if (baseInfoResponse.isHasRight) {
                    //底部bar　购买续费处理
                    if (baseInfoResponse.isTryVersion) {
                        // On the trial version, the buy button carries tag true (promote);
                        // otherwise the enter bar is hidden and the remaining-days text carries
                        // tag false (renew).
                        tvBuyIndexEnterBtmBar.tag = baseInfoResponse.isTryVersion
                        tvBuyIndexEnterBtmBar.text = baseInfoResponse.reNewContent()
                    } else {
                        clRootIndexEnterBtmBar.visibility = View.INVISIBLE
                        tvDayRemainIndexStockDetailBtmBar.tag = baseInfoResponse.isTryVersion
                        tvDayRemainIndexStockDetailBtmBar.text = baseInfoResponse.reNewContent()
                    }
                    //过期的提醒对话框
                    if (baseInfoResponse.isAlertUpdate) {
                        // The dialog cannot be cancelled. Its close button finishes the activity,
                        // and its subscribe button opens the promote screen.
                        if (mAlertProfessional == null) {
                            mAlertProfessional = IndexProductSubDialog.Builder(this)
                                .setMessage(
                                    getStr(R.string.indexUpgradeLockTitle),
                                    baseInfoResponse.tryInfo,
                                    getStr(R.string.indexUpgradeLockYes)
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
                                        //开通精品服务
                                        JumpEnum.goIndexPromoteAct("60002", null)

                                        UmengStatistics(ClickEnum.maiMaiDianShiYongPopUpdate)
                                    }
                                }).create()
                        }
                        mAlertProfessional?.setCancelable(false)
                        mAlertProfessional?.show()
                    }
                    //请求机器人接口的数据
                    AsyncUtils.asyncIndexProductStockDetailRobot(
                        handler, mStockCode,
                        rgRobotTabBandKingDetail.checkedRadioButtonId == R.id.rbFiveRobotBandKingDetail,null,"80006"
                    )
                    //帮助说明的url
                    mUrlProductExplain = baseInfoResponse.tutorialUrl

                    // With rights, the content is shown and the booking fragment frame is hidden.
                    clContentBandKingDetail.visibility = View.VISIBLE
                    flFragmentBandKingDetail.visibility = View.INVISIBLE
                    ivStockConcernIndexStockDetailBtmBar.isSelected =
                        baseInfoResponse.isStockConcerned
                    tvSelectStockIndexStockDetailBtmBar.text =
                        getStr(if (baseInfoResponse.isStockConcerned) R.string.deleStock else R.string.add_stock)
                    mSwitch.isEnabled = true
                    // The confirmed switch state is refreshed from the server on every reply with
                    // rights.
                    mSwitchIsOpen = baseInfoResponse.isPushSwitchOpen
                    if (!mBtmSheetWarning.isShowing) mSwitch.isSelected = mSwitchIsOpen

                    if(!baseInfoResponse.stockCode.isNullOrBlank()){
                        if(!baseInfoResponse.stockName.isNullOrBlank()){
                            // Removes every "zs" from the code before showing it. The part from
                            // the end of the name onwards is drawn at 72% size: name "ABC" with
                            // code "000001" gives "ABC(000001)", and the span covers positions 3
                            // to 11.
                            val stockCode = baseInfoResponse.stockCode!!.replace("zs","")
                            val stockName = SpannableString(baseInfoResponse.stockName+"($stockCode)")
                            stockName.setSpan(
                                RelativeSizeSpan(0.72f),
                                baseInfoResponse.stockName!!.length, stockName.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            atvStockNameBandKing.text = stockName
                        }
                    }

                    // Reset is called before the risk text is assigned.
                    tvRiskHintBandKingDetails.reset()
                    tvRiskHintBandKingDetails.text = baseInfoResponse.declare

                    //求出文本的行数
                    val longText = getLongText(baseInfoResponse.descMap)
                    val measureText = tvDescBandKing.paint.measureText(longText)
                    // Number of lines is the longest text's width divided by the screen width
                    // minus 32 dp, rounded down, plus one. A 1500 px text on a 1080 px screen at
                    // 3x density gives 1500 / 984 = 1.52, so 1 + 1 = 2 lines.
                    val lines = (measureText/((resources.displayMetrics.widthPixels)-Utils.dip2px(32f))).toInt()+1
                    tvDescBandKing.setLines(lines)


                    // Both live entries carry the room id; it is null when the reply has no live
                    // room, so their clicks do nothing.
                    vLiveIndexStockDetailBtmBar.tag = baseInfoResponse.liveroom?.roomId
                    llLiveIndexEnterBtmBar.tag = baseInfoResponse.liveroom?.roomId

                    val typeName = baseInfoResponse.activity?.typeName
                    val grade = baseInfoResponse.activity?.grade
                    // The tag is set even when the label text is not updated; a blank typeName or
                    // grade keeps the previous label.
                    atvEnterStockBandKing.tag = baseInfoResponse.activity?.type
                    if(!typeName.isNullOrBlank() && !grade.isNullOrBlank()){
                        atvEnterStockBandKing.text = getStrFormat(R.string.xColonX,typeName,grade)
                    }

                    val typeName1 = baseInfoResponse.basic?.typeName
                    val grade1 = baseInfoResponse.basic?.grade
                    atvEnterValueBandKing.tag = baseInfoResponse.basic?.type
                    if(!typeName1.isNullOrBlank() && !grade1.isNullOrBlank()){
                        atvEnterValueBandKing.text = getStrFormat(R.string.xColonX,typeName1,grade1)

                    }
                    //warning bottom sheet dialog
                    if (baseInfoResponse.pushSwitchInfo != null) {
                        // Only non-blank texts replace the sheet's default or previous strings.
                        if(!baseInfoResponse.pushSwitchInfo.switchTitle.isNullOrBlank()){
                            mTvTitleBtmSheet.text = baseInfoResponse.pushSwitchInfo.switchTitle
                        }
                        if(!baseInfoResponse.pushSwitchInfo.notice.isNullOrBlank()){
                            mTvContentBtmSheet.text = baseInfoResponse.pushSwitchInfo.notice
                        }
                        if(!baseInfoResponse.pushSwitchInfo.tips.isNullOrBlank()){
                            mTvWarningBtmSheet.text =
                                baseInfoResponse.pushSwitchInfo.tips
                        }
                    }

                    val buyProcess = baseInfoResponse.buyProcess
                    val freeOrderId = baseInfoResponse.freeOrderId
                    val freeOrderDesc = baseInfoResponse.freeOrderDesc
                    //判断是否升级
                    if (baseInfoResponse.isUpgrade) {
                        // An upgrade shows the window. Otherwise, a free order with buyProcess "0"
                        // opens the free screen, and with "1" the dialog depends on
                        // realNameStatus: "1" leads to success and "0" to input. Other values do
                        // nothing.
                        indexUpgradeWindow?.showDropDown(ilToolbarBandKingDetail)
                    } else if (!TextUtils.isEmpty(freeOrderId)) {
                        //免费试用
                        if ("0" == buyProcess) {
                            JumpEnum.go2FreeAct(freeOrderDesc, freeOrderId)
                        } else if ("1" == buyProcess) {
                            val realNameStatus = baseInfoResponse.realNameStatus
                            val productId: String? = baseInfoResponse.productId
                            if ("1" == realNameStatus) {
                                //直接成功
                                showSuccessDialog(productId,freeOrderId)
                            } else if ("0" == realNameStatus) {
                                showInputDialog(productId,freeOrderId)
                            }
                        }
                    }
                } else { //无权显示content,显示fragment
                    // Without rights, the booking fragment is shown instead of the content.
                    clContentBandKingDetail.visibility = View.INVISIBLE
                    flFragmentBandKingDetail.visibility = View.VISIBLE
                    if (mBookingInit) {
                        //已经初始化，更新数据
                        indexBookingFragment.updateNativeOrderResponse(
                            baseInfoResponse
                                .propaganda
                        )
                    } else {
                        //未初始化，初始化fragment
                        indexBookingFragment =
                            IndexBookingFragment.getInstance(
                                "80006",
                                mSourceEnter,
                                baseInfoResponse.propaganda,
                                sequenceId
                            )
                        // Adds the fragment once. commitAllowingStateLoss lets the commit go
                        // through even if the activity state has already been saved.
                        supportFragmentManager.beginTransaction()
                            .add(R.id.flFragmentBandKingDetail, indexBookingFragment).hide(
                                indexBookingFragment
                            ).show(indexBookingFragment).commitAllowingStateLoss()
                        mBookingInit = true
                    }
                }
                //设置关联概念相关的数据
                val dependConcept = baseInfoResponse.dependConcept
                val data = dependConcept?.conceptList
                tvConceptName.text = dependConcept?.mainName
                conceptAdapter.setNewData(data)
                tvConceptNoDta.visibility = if (!Utils.isListEmpty(data)) View.GONE else View.VISIBLE
                //底部图表的说明
                setStockIndexInfo(baseInfoResponse.strategyVo?.strategyDesc)
            }
        } else {
            showToast(statusInfo)
        }
    }

    //对于description的判断是长文本
    private fun getLongText(descMap: Array<String>?):String{
        // Returns the longest entry; on ties the earliest wins. A null or empty array returns "".
        var index = 0
        descMap?.let {
            if(it.isEmpty()){
                return ""
            }else{
                for (i in it.indices) {
                    if(it[i].length>it[index].length){
                        index=i
                    }
                }
                return descMap[index]
            }
        }
        return ""
    }

    //取消自选股
    private fun dealWithStockConcernCancel(bundle: Bundle){
        // On a successful removal, the watchlist state is cleared and the confirmed switch state
        // set to off, so the next opening of the sheet shows the switch off. Failures change
        // nothing.
        val status = bundle.getString("status")
        if ("10000" == status) { //取消自选股成功
            showToast(R.string.delConcernSuccess)
            ivStockConcernIndexStockDetailBtmBar.isSelected = false
            tvSelectStockIndexStockDetailBtmBar.text = getStr(R.string.add_stock)
            mSwitchIsOpen = false
        }
    }

    //添加自选股
    private fun dealWithStockConcern(bundle: Bundle){
        // A successful add marks the stock as watched and reloads base info to refresh the
        // server-side flags.
        val status=bundle.getString("status")
        val statusInfo=bundle.getString("statusInfo")
        if ("10000" == status) {
            showToast(R.string.addSuccess)
            ivStockConcernIndexStockDetailBtmBar.isSelected = true
            tvSelectStockIndexStockDetailBtmBar.text = getStr(R.string.deleStock)
            // An add started from the alert switch now turns the switch on, leaving it to be sent
            // when the sheet is confirmed.
            if (mIsPushSwitchConcernStock) {
                mSwitch.isSelected = true
                mIsPushSwitchConcernStock = false
            }
            AsyncUtils.asyncIndexBaseInfo(handler, "80006", mStockCode, mark)
        } else {
            // If that add failed, the switch is set off.
            if (mIsPushSwitchConcernStock) {
                mIsPushSwitchConcernStock = false
                mSwitch.isSelected = false
            }
            showToast(statusInfo)
        }
    }

    /**
     * True only when the tab-change listener has set the group's tag to true and no reply has
     * reset it yet.
     */
    private fun isRobotTabChange(): Boolean {
        if(rgRobotTabBandKingDetail.tag != null){
            if(rgRobotTabBandKingDetail.tag as Boolean){
                return true
            }
        }
        return false
    }
    ////更新机器人的数据
    private fun dealWithBandKingRobot(bundle: Bundle){
        // Non-"10000" statuses and missing bodies only show the empty view, and only when nothing
        // is listed yet, so a failed "more" request keeps the current rows.
        val status = bundle.getString("status")
        //对数据进行处理
        if ("10000" == status) {
            val robotResponse = bundle.getParcelable<OperationRobotResponse>("response")
            if (robotResponse != null) {
                // A blank title keeps the previous one.
                if(!robotResponse.robotTitle.isNullOrBlank()){
                    tvRobotBandKingDetail.text = robotResponse.robotTitle
                }
                //问号帮助的链接
                ivQuestionRobotBandKingDetail.tag = robotResponse.introduce
                ivQuestionOptionHistoryBandKingDetail.tag = robotResponse.introduceRecord
                //tab标题的设置
                if (robotResponse.robotTypeList != null && robotResponse.robotTypeList.size == 2){
                    // Tab labels are replaced only when exactly two are supplied, matching the two
                    // radio buttons.
                    rbFiveRobotBandKingDetail.text = robotResponse.robotTypeList[0]
                    rbTwentyRobotBandKingDetail.text = robotResponse.robotTypeList[1]
                }
                //收益统计隐藏
                robotSimulatedBandKingDetail.visibility = if(robotResponse.isRobotHide) View.GONE else View.VISIBLE
                // The summary is passed even when the view is hidden.
                robotSimulatedBandKingDetail.setRobotSimulatedData(robotResponse.robotSummary)

                //操作记录表头
                val recordHead = robotResponse.recordHead
                // Headers are applied only when exactly three labels arrive, one per column.
                if (recordHead != null && recordHead.size == 3){
                    tvDateOperationHistory.text = recordHead[0]
                    tvPriceBuyOperationHistory.text = recordHead[1]
                    tvGainOperationHistory.text = recordHead[2]
                }
                //操作记录　刷新加载的处理
                val operationRecordItems = robotResponse.operationRecord
                if (operationRecordItems != null) {
                    if(!operationRecordItems.isEmpty()){
                        // After a tab change, the page replaces the list, the tag is cleared and
                        // the page number advances, so "more" asks for the following page.
                        if (isRobotTabChange()){
                            //用户切换了tab5 or 20
                            mAdapterOperationHistory.setNewData(operationRecordItems)
                            rgRobotTabBandKingDetail.tag = false
                            mAdapterOperationHistory.mOperationHistoryPageNum = mAdapterOperationHistory.mOperationHistoryPageNum+1
                        }else{
                            //上拉加载的数据是不是新数据的处理
                            if(mAdapterOperationHistory.data.isEmpty()){
                                // An empty list takes the page as the first one and advances the
                                // page number.
                                mAdapterOperationHistory.setNewData(operationRecordItems)
                                mAdapterOperationHistory.mOperationHistoryPageNum = mAdapterOperationHistory.mOperationHistoryPageNum+1
                            }else{
                                //对于时间进行比较
                                val lastTime = mAdapterOperationHistory.data[mAdapterOperationHistory.data.size-1].tradeDate
                                // A page is appended only when the last row shown has a strictly
                                // later date than the new page's first row. If the new first row
                                // is on the same day or later, the page is treated as already
                                // shown: it is dropped and the page number stays.
                                val firstTime = operationRecordItems[0].tradeDate
                                if (!lastTime.isNullOrBlank() && !firstTime.isNullOrBlank()) {
                                    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                                    val lastDate = sdf.parse(lastTime)
                                    val firstDate = sdf.parse(firstTime)
                                    if (lastDate.time > firstDate.time) {
                                        mAdapterOperationHistory.data.addAll(operationRecordItems)
                                        mAdapterOperationHistory.notifyDataSetChanged()
                                        mAdapterOperationHistory.mOperationHistoryPageNum = mAdapterOperationHistory.mOperationHistoryPageNum+1
                                    }
                                }
                            }

                        }
                        //不足10条时没有更多
                        if(operationRecordItems.size<10){
                            // Fewer than 10 records means the end was reached, so the button turns
                            // into a disabled "no more" label with no border; 10 or more keeps it
                            // active.
                            tvCheckMoreBandKingDetail.visibility = View.VISIBLE
                            tvCheckMoreBandKingDetail.text = getStr(R.string.noMore)
                            tvCheckMoreBandKingDetail.background = null
                            tvCheckMoreBandKingDetail.isEnabled = false
                        }else{
                            tvCheckMoreBandKingDetail.visibility = View.VISIBLE
                            tvCheckMoreBandKingDetail.text = getStr(R.string.more)
                            tvCheckMoreBandKingDetail.background = getDrawableById(R.drawable.band_king_check_more_border)
                            tvCheckMoreBandKingDetail.isEnabled = true
                        }
                    }else{
                        // An empty page right after a tab change shows the empty view and hides
                        // the button.
                        if (isRobotTabChange()){
                            mAdapterOperationHistory.emptyView.visibility = View.VISIBLE
                            tvCheckMoreBandKingDetail.visibility = View.INVISIBLE
                            rgRobotTabBandKingDetail.tag = false
                        }else{
                            if(mAdapterOperationHistory.data.isEmpty()){
                                mAdapterOperationHistory.emptyView.visibility = View.VISIBLE
                                tvCheckMoreBandKingDetail.visibility = View.INVISIBLE

                            }else{
                                tvCheckMoreBandKingDetail.visibility = View.VISIBLE
                                tvCheckMoreBandKingDetail.text = getStr(R.string.noMore)
                                tvCheckMoreBandKingDetail.background = null
                                tvCheckMoreBandKingDetail.isEnabled = false
                            }
                        }
                    }
                }else {
                    // A null record list is handled the same way as an empty one.
                    if (isRobotTabChange()) {
                        mAdapterOperationHistory.emptyView.visibility = View.VISIBLE
                        tvCheckMoreBandKingDetail.visibility = View.INVISIBLE
                        rgRobotTabBandKingDetail.tag = false
                    } else {
                        if (mAdapterOperationHistory.data.isEmpty()) {
                            mAdapterOperationHistory.emptyView.visibility = View.VISIBLE
                            tvCheckMoreBandKingDetail.visibility = View.INVISIBLE

                        } else {
                            tvCheckMoreBandKingDetail.visibility = View.VISIBLE
                            tvCheckMoreBandKingDetail.text = getStr(R.string.noMore)
                            tvCheckMoreBandKingDetail.background = null
                            tvCheckMoreBandKingDetail.isEnabled = false
                        }
                    }
                }
            }else{
                // Valid status without a body: the empty view appears only when no rows are
                // already listed.
                if(mAdapterOperationHistory.data.isEmpty()){
                    mAdapterOperationHistory.emptyView.visibility = View.VISIBLE
                    tvCheckMoreBandKingDetail.visibility = View.INVISIBLE
                }
            }
        }else{
            if(mAdapterOperationHistory.data.isEmpty()){
                mAdapterOperationHistory.emptyView.visibility = View.VISIBLE
                tvCheckMoreBandKingDetail.visibility = View.INVISIBLE
            }
        }
    }

    //预警开关设置的回调处理
    private fun dealWithPushSwitchResponse(bundle: Bundle){
        // On failure, the switch is flipped back and a statistics event matching the restored
        // state is sent. Either way, mSwitchIsOpen then mirrors the switch, so it holds the server
        // state.
        val status = bundle.getString("status")
        if ("10000" == status) {
            showToast(R.string.setWarningSuccess)
        } else {
            mSwitch.isSelected = !mSwitch.isSelected
            UmengStatistics(if (mSwitch.isSelected()) ClickEnum.buySellPointDetailWarningOpen else ClickEnum.buySellPointDetailWarningClose)
        }
        mSwitchIsOpen = mSwitch.isSelected()
    }

    //处理股票基础的解析报文数据的设置UI视图
    private fun dealWithStockBaseInfo(bundle: Bundle){
        // Any status other than "1200", or a missing body, stops polling.
        val status = bundle.getString("status")
        if ("1200" == status) {
            val infoResponse = bundle.getParcelable<StockQuotationBasicInfoResponse>("response")
            if (infoResponse != null) {
                // The update-time label hides when tradeDate is empty.
                tvSubTitleView.visibility = if(TextUtils.isEmpty(infoResponse.tradeDate)) View.GONE else View.VISIBLE
                tvSubTitleView.text = "更新时间："+infoResponse.tradeDate
                // The quote poll stops when the reply is not allowed; the values received are
                // still shown.
                if (!infoResponse.isAllowed) {
                    serviceStockShutdown()
                }
                val infos = infoResponse.infos
                // An empty list keeps the previous quote on screen.
                if(infos.isNullOrEmpty()){
                    return
                }
                mModelStockInfo = infos
                setStockInfo(infos)
            } else {
                serviceStockShutdown()
            }
        } else {
            serviceStockShutdown()
        }
    }

    /**
     * Formats the text with the first character coloured, but writes it only when desc is
     * non-empty, so a null or empty value leaves the current text in place.
     */
    private fun setStockIndexInfo(desc: String?) {
        val starDesc = SpannableString(getStrFormat(R.string.starX, desc))
        starDesc.setSpan(ForegroundColorSpan(getColorByRes(R.color.historyPointResultDescStar)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (!TextUtils.isEmpty(desc)) {
            tvDescBandKing.setText(starDesc)
        }
    }

    /**
     * Only the first model is displayed. Its price change sets the text colour even when trading
     * is halted.
     */
    private fun setStockInfo(models: java.util.ArrayList<StockQuotationBasicInfo>) {
        if (models.isEmpty()) {
            return
        }
        val model = models[0]
        atvStockInfoBandKing.setTextColor(StockUtils.getColorByStockPxChange(model.pxChg))
        // Blank change values become "0.00" before formatting into the price, change and
        // percentage string; when the status is not normal, the status description replaces the
        // whole line.
        if (StockUtils.isStockStatusOk(model.tradingStatus)) {
            var pxChg = if (model.pxChg.isNullOrBlank()) "0.00"
            else model.pxChg
            var pxChgRatio =
                if (model.pxChgRatio.isNullOrBlank()) "0.00" else model.pxChgRatio

            atvStockInfoBandKing.text =
                getStrFormat(R.string.xStockPricePxChangeRatio,CowboyMathUtil.formatNum2String2Precision(model.currentPrice),
                    CowboyMathUtil.formatDoubleDigitWithSymbol(pxChg),
                    CowboyMathUtil.formatDoubleDigitPercentWithSymbol(pxChgRatio)
                )
        } else {
            atvStockInfoBandKing.text = StockUtils.getStockStatusDescription(model.tradingStatus)
        }
    }

    /**
     * Calls the base implementation, then reloads base info and restarts polling.
     */
    override fun upDateIndex() {
        super.upDateIndex()
        asyncPageAllData()
    }

    private fun initSmartRefreshLayout() {
        // Pull-to-refresh re-requests only base info; doMessage ends the refresh on the next
        // message of any kind.
        srBandKing.setOnRefreshListener {
            AsyncUtils.asyncIndexBaseInfo(handler, "80006", mStockCode, mark)
        }
        srBandKing.setEnableOverScrollDrag(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The job must exist before requestService launches, because coroutineContext reads mJob.
        mJob = Job()
        setContentView(R.layout.band_king_detail_activity)
        //从intent解析数据
        if (TextUtils.isEmpty(intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE))) {
            // Without a stock code, a toast is shown, the screen finishes and onCreate returns
            // before any view is wired or any request is made.
            showToast("股票代码不能为空!")
            finish()
            return
        }
        mStockCode = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE)!!
        mSourceEnter = intent.getStringExtra(CowboyTransDocument.KEY_STOCK_INDEX_SOURCE)
        sequenceId = intent.getStringExtra("sequenceId")
        // The stock list comes from the extras and sets mCurStockIndex before initView, whose
        // setBtnStatus needs both.
        val bundle = intent.extras
        if (bundle != null) {
            stockCodeList = bundle.getParcelableArrayList(CowboyTransDocument.STOCK_INFO_CODES)
            //更新当前索引
            checkStockCodeIndex(stockCodeList)
        }
        initView()
        val metric = resources.displayMetrics
        // Stored for the share image's QR scaling.
        CowboySetting.DISPLAY_WIDTH = metric.widthPixels
        //改变vPlaceHolder的高度
        var layoutParams = vPlaceHolder.layoutParams
        // Gives the placeholder the screen height minus 240 dp. On a 2340 px screen at 3x density
        // that is 2340 - 720 = 1620 px.
        layoutParams.height = resources.displayMetrics.heightPixels - Utils.dip2px(240f)
        vPlaceHolder.layoutParams = layoutParams

        // Created here so that both onIndexUpgradeFragment and the base-info upgrade branch can
        // show it.
        indexUpgradeWindow = IndexUpgradeWindow(this@BandKingDetailActivity as Activity, false, this)

        initSmartRefreshLayout()

        // The chart tabs and chart callbacks are wired before any base-info reply can trigger
        // chart requests; requestService starts the banner last.
        initTabView()
        initStockView()
        requestService()
    }

}
