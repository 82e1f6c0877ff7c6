/*
 * Shows one stock's position-line detail page. On resume it fires the base-info, robot-profit and
 * option-history requests through AsyncUtils with the activity's handler, and doMessage routes
 * each reply by its message id to a dealWith method that fills the views. The chart area is loaded
 * separately by Retrofit calls: the K-line tab fetches info and then daily data, while the other
 * two tabs fetch minute data with topIdx "31" or "35". A 5-second Timer, started in onResume and
 * cancelled in onPause, polls the quote header and refreshes the chart every twelfth tick. Fields
 * such as mStockCode, mark, mPageNumOptionHistory and the cached strategy strings carry state
 * between these paths, and the previous/next buttons walk stockCodeList to reload everything for
 * another code.
 */
package cn.ralrator.live.quotes.positionSystem

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Typeface
import android.os.Bundle
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager

import cn.welravio.library.kline.bean.KLineCurrentEntity
import cn.welravio.library.kline.bean.KLineDataResponse
import cn.welravio.library.kline.bean.KLineInfoResponse
import cn.welravio.library.kline.utils.OnMultiClickListener
import cn.welravio.library.kline.view.KLineView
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
import cn.ralrator.live.index.utils.StockUtils
import cn.ralrator.live.model.RedirectInfo
import cn.ralrator.live.model.StockQuotationBasicInfo
import cn.ralrator.live.model.StocksList
import cn.ralrator.live.protocol.to.StockQuotationBasicInfoResponse
import cn.ralrator.live.quotes.bandKing.DependConceptAdapter
import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
import cn.ralrator.live.quotes.historyPoint.IndexBaseInfoResponse
import cn.ralrator.live.quotes.indexProductNotice.IndexProductScrollModel
import cn.ralrator.live.quotes.indexProductNotice.IndexProductScrollResponse
import cn.ralrator.live.quotes.indexPromote.IndexUpgradeAsync
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.ClickUtils
import cn.ralrator.live.util.CowboyHttpsClientUtil
import cn.ralrator.live.util.CowboyMathUtil
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.MathUtil
import cn.ralrator.live.util.MobileUtils
import cn.ralrator.live.util.ScreenShareUtil
import cn.ralrator.live.util.Utils

import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.position_line_layout.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the click listener for every view wired with setOnClickListener(this). It also receives
 * the booking fragment's purchase and upgrade callbacks and the upgrade window's request callback,
 * so all of them land back in this activity.
 */
class PositionLineActivity: BasicActivity(), View.OnClickListener, IndexBookingFragment.productBuySuccessListener, IndexBookingFragment.OnIndexUpgradeFragmentListener, IndexUpgradeWindow.OnRequestListener {

    companion object {
        /**
         * Values passed as the action of asyncStockData and on to setKLineData. LOAD_MORE comes
         * from the chart's load-more callback with the date it supplies, and LOAD_NEW comes from
         * the polling timer with kLineView.latestDate; the initial load passes null.
         */
        const val LOAD_NEW = "1"
        const val LOAD_MORE = "2"
        const val ADD_POSITION = "1"
        const val SHORT_POSITION = "2"
        const val REDUCE_POSITION = "3"
        const val TAKE_POSITION = "4"
        const val HOLD_POSITION = "5"
    }

    /**
     * Code of the stock on screen, read from the intent in onCreate and replaced by
     * updateStockInfo when the user steps through stockCodeList; every request in this class is
     * keyed by it.
     */
    private var mStockCode: String = ""
    /**
     * Read from the intent and only forwarded to IndexBookingFragment.getInstance.
     */
    private var mSource: String? = null
    /**
     * Forwarded to the promote, cycle-enter and booking pages when they are opened.
     */
    private var mSequenceId: String? = null
    /**
     * Created in initOptionHistoryRecyclerView; dealWithOptionHistory replaces its data for page 1
     * and appends for later pages.
     */
    private lateinit var mAdapterOptionHistory: PositionStockDetailOptionHistoryAdapter

    /**
     * Non-null only while polling runs; timerStockHeadStart creates a timer only when this is
     * null, so repeated resumes never stack two timers.
     */
    private var timerStockHead: Timer? = null
    /**
     * Link opened by the K-line help button; overwritten by whichever chart reply arrived last,
     * either the promotionUrl of the selected K-line index or the url of the minute data.
     */
    private var url: String? = ""
    private var webTitle: String? = ""

    /**
     * Built once, the first time a base-info reply asks for the upgrade alert, and shown again on
     * later replies instead of being rebuilt.
     */
    private var mAlertProfessional: IndexProductSubDialog? = null

    /**
     * Tutorial link taken from the base-info reply and opened by the ivHelp button.
     */
    private var mUrlProductExplain: String? = ""
    private var productWebTitle: String? = ""

    /**
     * The strategy fields are cached from the latest base-info or K-line data reply so showTab can
     * put the page's current strategy back after the user stops inspecting a single candle.
     */
    private var strategy: String? ="" // 策略名称
    private var strategyInfo: String? = ""
    private var strategyType: String? = ""

    /**
     * Operation description and sub-description, cached alongside the strategy fields for the same
     * re-application.
     */
    private var lineDesc: String? = ""
    private var subDesc: String? = ""

    // 期权历史记录 当前页码
    private var mPageNumOptionHistory: Int = 1

    /**
     * Token taken from the base-info reply and sent back with later base-info and K-line requests;
     * the previous/next buttons clear it so the next stock's requests do not carry the old stock's
     * token.
     */
    private var mark: String? = null

    /**
     * Codes passed in the intent for previous/next navigation; null when the caller sent none,
     * which disables both buttons.
     */
    private var stockCodeList: ArrayList<StocksList>? = null
    /**
     * Position of mStockCode in stockCodeList, or -1 while no entry matches.
     */
    private var mCurStockIndex: Int = -1
    /**
     * Last non-empty quote list from the header reply; only its first element is displayed.
     */
    private var mModelStockInfo: ArrayList<StockQuotationBasicInfo>? = null

    /**
     * Notices for the rotating text bar, indexed modulo their count by dealWithScrollTextChange.
     */
    private var mScrollTextList: List<IndexProductScrollModel> = ArrayList()
    /**
     * Starts at 1 because dealWithScrollResponse shows notice 0 directly, so the first rotation
     * moves to the second notice.
     */
    private var mIndexScrollText: Int = 1
    /**
     * Set to false once the user closes the text bar, after which later scroll replies leave it
     * hidden.
     */
    private var mIsShowScrollLayout: Boolean = true

    /**
     * Chooses which chart loader the base-info reply and the polling timer use: the K-line chain
     * when true, minute data otherwise.
     */
    private var isKlineSelected = true
    /**
     * Passed to kLineView.setDrawShadow in getMinData; the real-time tab sets it true and the
     * hold-time tab sets it false.
     */
    private var showShadow = false //是否显示阴影

    // 产品周期提升提示框
    private var indexUpgradeWindow: IndexUpgradeWindow? = null

    /**
     * Called by IndexUpgradeWindow; the result comes back through the handler as
     * HANDLER_STOCK_INDEX_UPGRADE in doMessage.
     */
    override fun onRequest() {
        IndexUpgradeAsync(handler).execute()
    }

    /**
     * Shows the upgrade window dropped down from the toolbar.
     */
    override fun onIndexUpgradeFragment() {
        indexUpgradeWindow?.showDropDown(ilToolbarHistoryPointDetail)
    }

    // 购买成功后刷新页面并移除购买页
    override fun OnProductBuySuccess() {
        // The HANDLER_STOCK_INDEX_BASE_INFO branch of doMessage hides this view again when the
        // reloaded base info arrives.
        lvPositionLineDetail?.visibility = View.VISIBLE
        asyncPageAllData()
        // The booking fragment only exists when a base-info reply reported no right, and that
        // branch is where mIndexBookingFragment is created; commitAllowingStateLoss lets the
        // removal go through even after the state has been saved.
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        ft.remove(mIndexBookingFragment).commitAllowingStateLoss()
        mBookingInit = false
    }

    /**
     * Dispatches on the clicked view's id; ids with no branch do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.kLineHelp -> { // K线帮助
                JumpEnum.goWebViewAct(url, false)
            }
            R.id.ivHelp -> { // 如何用好指标
                JumpEnum.goWebViewAct(mUrlProductExplain, false)
                // Opening the help page stores false under this preference key.
                CowboySharedPreferences.getPreferences().putBoolean("positionLineProductUse", false)
            }
            R.id.atvEnterStockPositionLine -> { // 进入产品池 - 做单
                JumpEnum.goStockBaseAct("80005", mStockCode, null)
                UmengStatistics(ClickEnum.positionLineStockActiveEnter)
            }
            R.id.atvEnterValuePositionLine -> { // 进入产品池 - 估值
                JumpEnum.goStockBaseAct("80004", mStockCode, null)
                UmengStatistics(ClickEnum.positionLineStockValueEnter)
            }
            R.id.ivRobotPositionStockDetail -> { // 收益情况说明
                // robotUrl stays null until dealWithRobot has handled a successful reply.
                JumpEnum.goWebViewAct(robotUrl, false)
            }
            R.id.vLiveIndexStockDetailBtmBar, R.id.llLiveIndexEnterBtmBar -> { // 进入直播间
                // The tag holds the live room id set by dealWithPositionInfo; while it is null,
                // before base info or when there is no live room, the click does nothing.
                if (v?.tag != null) {
                    JumpEnum.goLiveAct((v.tag as Int).toString())
                    CowboySharedPreferences.getPreferences().putBoolean("positionLineProductLive", false)
                }
            }
            R.id.vSelectStockIndexStockDetailBtmBar -> { // 加自选
                UmengStatistics(ClickEnum.positionLineStockConcern)
                // The concern icon's selected state mirrors whether the stock is on the watchlist;
                // the add result comes back as message 4696 and the cancel result as 4697.
                if (ivStockConcernIndexStockDetailBtmBar.isSelected) {
                    AsyncUtils.asyncStockConcernCancel(handler, mStockCode)
                } else {
                    AsyncUtils.asyncStockConcern(handler, mStockCode)
                }
            }
            R.id.vWarningIndexStockDetailBtmBar -> { // 信号预警
                UmengStatistics(ClickEnum.positionLineSignalWarning)
                // Resets the switch to the last server-confirmed state before opening the sheet,
                // so a toggle left over from a sheet dismissed without confirming does not linger.
                mSwitchPositionStockDetail.isSelected = mSwitchIsOpen
                mBtmSheetWarning.show()
            }
            R.id.tvDayRemainIndexStockDetailBtmBar, R.id.tvBuyIndexEnterBtmBar -> { // 续费 / 开通
                // The tag is the isTryVersion Boolean set by dealWithPositionInfo: true opens the
                // promote page and false opens the cycle-enter page; with no tag yet the click is
                // ignored.
                if (v?.tag != null) {
                    if (v.tag as Boolean) {
                        JumpEnum.goIndexPromoteAct("60002", mSequenceId)
                    } else {
                        JumpEnum.goCycleEnterAct(this, "80002", mSequenceId)
                    }
                }
            }
            R.id.tvCancelBandKingWarningBtmSheet -> { // dialog 取消开启预警按钮
                mBtmSheetWarning.dismiss()
            }
            R.id.tvConfirmBandKingWarningBtmSheet -> { // dialog 确定预警按钮
                // Read by the sheet's dismiss listener, which sends the switch change only when
                // the sheet closed through this button.
                mIsClickConfirmBtmSheetWarning = true
                mBtmSheetWarning.dismiss()
            }
            R.id.switchBandKingDetail -> { // 开启预警
                UmengStatistics(ClickEnum.positionLineSignalPushOpen)
                // Push alerts may only be toggled for a stock on the watchlist; the toggle is
                // local until the sheet is confirmed.
                if (ivStockConcernIndexStockDetailBtmBar.isSelected) {
                    mSwitchPositionStockDetail.isSelected = !mSwitchPositionStockDetail.isSelected
                } else {
                    // For a stock not on the watchlist, the user is asked first. The first
                    // listener resets the switch; the second adds the stock and flags
                    // mIsPushSwitchConcernStock so that dealWithStockConcern turns the switch on
                    // once the add succeeds.
                    alert(R.string.receiveNotificationAfterStockConcerned, DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        mSwitchPositionStockDetail.isSelected = false
                    }, DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        AsyncUtils.asyncStockConcern(handler, mStockCode)
                        mIsPushSwitchConcernStock = true
                    })
                }
            }
            R.id.ivCloseIndexProductScroll -> { // 滚动文字关闭
                // Removing the pending 4708 message stops the rotation loop, which otherwise
                // reschedules itself forever.
                mIsShowScrollLayout = false
                flScrollHistoryPoint.visibility = View.GONE
                handler.removeMessages(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT)
            }
            R.id.tsIndexProductScroll -> { // 滚动文字点击跳转
                // The tag holds the RedirectInfo of the notice currently displayed, updated on
                // each rotation.
                JumpEnum.skipActivity(tsIndexProductScroll.tag as RedirectInfo?, this, false)
                UmengStatistics(ClickEnum.indexProductScrollText)
            }
            R.id.ivQuestionOptionHistoryPositionDetail -> { // 期权历史记录问号说明
                // The tag is the option-history introduce link set by dealWithOptionHistory; it is
                // absent until that reply succeeds.
                if (v?.tag != null) {
                    JumpEnum.goWebViewAct(v.tag as String, false)
                }
            }
            else -> {
            }
        }
    }

    /**
     * The intent extras are read before initView because setBtnStatus inside initView depends on
     * stockCodeList and mCurStockIndex.
     */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.position_line_layout)

        // With no stock code it toasts, finishes and returns after setting the layout, before any
        // view is wired or any listener is set.
        if (TextUtils.isEmpty(intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE))) {
            showToast("股票代码不能为空!")
            finish()
            return
        }
        mStockCode = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE)
        mSource = intent.getStringExtra(CowboyTransDocument.KEY_STOCK_INDEX_SOURCE)
        mSequenceId = intent.getStringExtra("sequenceId")

        // Locates the incoming code within the passed list so previous/next can start from the
        // right position.
        intent.extras?.let{
            stockCodeList = intent.extras!!.getParcelableArrayList<StocksList>(CowboyTransDocument.STOCK_INFO_CODES)
            checkStockCodeIndex(stockCodeList)
        }
        // The activity is passed as the window's request listener, so the window's action arrives
        // in onRequest.
        indexUpgradeWindow = IndexUpgradeWindow(this, false, this)

        initView()
        initScrollText()
        // Stored globally so the share button can scale the QR image to the screen width.
        CowboySetting.DISPLAY_WIDTH = this.resources.displayMetrics.widthPixels
        initStockView()
    }

    /**
     * Every resume reloads all page data and restarts header polling; onPause stops the polling,
     * so no timer ticks while the page is in the background.
     */
    override fun onResume() {
        super.onResume()
        mPageNumOptionHistory = 1
        asyncPageAllData()
        timerStockHeadStart()
    }

    override fun onPause() {
        super.onPause()
        timerStockHeadCancel()
    }

    /**
     * 初始化所有View
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {

        // The content area stays invisible until dealWithPositionInfo learns whether the user has
        // the right to view it.
        initToolbar()
        clContentPositionLineDetail.visibility = View.INVISIBLE
        // The same tinted Drawable instance becomes the background of both views, so they share
        // one tint.
        val line1 = ContextCompat.getDrawable(this, R.drawable.shape_radius2)!!
        DrawableCompat.setTint(line1, getColorByRes(R.color.optionOriPriceArrow))
        operateTitleView.background = line1
        operatePriceView.background = line1

        val line2 = ContextCompat.getDrawable(this, R.drawable.angle_arrow_end)!!
        DrawableCompat.setTint(line2, getColorByRes(R.color.optionOriPriceArrow))
        vArrowOptionOri.background = line2
        vArrowOptionPrice.background = line2

        // Lets the conclusion text shrink in 2 sp steps, from 19 sp down to 2 sp, to fit its box.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(atvConclusionResultRisingPoint, 2,19, 2, TypedValue.COMPLEX_UNIT_SP)
        atvEnterStockPositionLine.setOnClickListener(this)
        atvEnterValuePositionLine.setOnClickListener(this)
        // Moving forward enables back, unless it starts from a code not in the list (index -1).
        // confirmStockNextEnable then disables next once the index reaches the last entry, and
        // mark is cleared so the new stock's requests start without it.
        btnStockNext.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View) {
                UmengStatistics(ClickEnum.stock_index_next)
                mark = null
                btnStockBack.isSelected = true
                btnStockBack.isClickable = true
                mCurStockIndex++
                confirmStockNextEnable()
                confirmStockPreEnable()
                updateStockInfo(stockCodeList?.get(mCurStockIndex))
            }
        })
        // Mirror of the next button: moving back always leaves a next entry, and
        // confirmStockPreEnable disables back at index 0.
        btnStockBack.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View) {
                UmengStatistics(ClickEnum.stock_index_back)
                mark = null
                btnStockNext.isSelected = true
                btnStockNext.isClickable = true
                mCurStockIndex--
                confirmStockPreEnable()
                updateStockInfo(stockCodeList?.get(mCurStockIndex))
            }
        })
        // Sets the initial button state from the list size and the located index.
        setBtnStatus()

        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(atvDateResultRisingPoint, 2,10, 2, TypedValue.COMPLEX_UNIT_SP)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(atvEnterStockPositionLine, 2,10, 2, TypedValue.COMPLEX_UNIT_SP)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(atvEnterValuePositionLine, 2,10, 2, TypedValue.COMPLEX_UNIT_SP)

        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(atvStockName, 2,20, 2, TypedValue.COMPLEX_UNIT_SP)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(atvStockInfo, 2,14, 2, TypedValue.COMPLEX_UNIT_SP)

        initBottomBar()
        initBottomSheetDialog()
        // Kline 帮助
        kLineHelp.setOnClickListener(this)
        // 期权历史 帮助
        ivQuestionOptionHistoryPositionDetail.setOnClickListener(this)
        // 图表切换：K线、分时、持仓时间
        rgTabPosition.setOnCheckedChangeListener { radioGroup, _ ->
            pollingTimes = 1
            // Each tab clears the chart, switches kLineView's index panels and relabels the
            // legend, then loads its data. pollingTimes is reset to 1 so the timer's twelve-tick
            // chart refresh counts from the switch.
            when (radioGroup.checkedRadioButtonId){
                R.id.rbKLine -> {
                    isKlineSelected = true
                    tvTitleChartRisingPoint.text = getStr(R.string.positionForecast)
                    reducePositionView.visibility = View.VISIBLE
                    reducePositionView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.reduce_position,0,0,0)
                    takePositionView.visibility = View.VISIBLE
                    takePositionView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.take_position,0,0,0)
                    shortPositionView.text = getString(R.string.shortPosition)
                    shortPositionView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.short_position,0,0,0)
                    addPositionView.text = getString(R.string.addPosition)
                    addPositionView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.add_position,0,0,0)
                    kLineView.cleanKLineData()
                    kLineView.showTimes = false
                    kLineView.setIndexViewShow(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE)
                    // The K-line tab shows all four position markers and starts the info-then-data
                    // request chain.
                    asyncStockKLineInfo()
                }
                R.id.rbTime -> {
                    UmengStatistics(ClickEnum.positionLineRealTimeTrading)
                    showShadow = true
                    isKlineSelected = false
                    kLineView.cleanKLineData()
                    kLineView.setIndexViewShow(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE)
                    kLineView.showTimes = true
                    reducePositionView.visibility = View.GONE
                    takePositionView.visibility = View.GONE
                    tvTitleChartRisingPoint.text = getStr(R.string.realTimeTrading)
                    shortPositionView.text = getString(R.string.sellPosition)
                    shortPositionView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.green_point,0,0,0)
                    addPositionView.text = getString(R.string.buyPosition)
                    addPositionView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.red_point,0,0,0)
                    // The real-time tab hides the reduce and take markers, relabels the other two
                    // as buy and sell, and draws the minute chart with shadow.
                    getMinData("31")
                }
                R.id.rbHoldTime -> {
                    UmengStatistics(ClickEnum.positionLineColor4Tab)
                    kLineView.cleanKLineData()
                    kLineView.setIndexViewShow(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE)
                    kLineView.showTimes = true
                    showShadow = false
                    isKlineSelected = false
                    tvTitleChartRisingPoint.text = getStr(R.string.holdArea)
                    reducePositionView.visibility = View.VISIBLE
                    reducePositionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.reduce_position_icon,0,0,0)
                    takePositionView.visibility = View.VISIBLE
                    takePositionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.take_position_icon,0,0,0)
                    shortPositionView.text = getString(R.string.shortPosition)
                    shortPositionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.short_position_icon,0,0,0)
                    addPositionView.text = getString(R.string.addPosition)
                    addPositionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_potion_icon,0,0,0)
                    // The hold-time tab restores the four markers with drawable icons and loads
                    // minute data with "35" and no shadow.
                    getMinData("35")
                }
            }
        }

        // Created here; the share button checks isShowing on it before building a new image.
        mShareWindow = CustomShareWindow(this)
        ivRobotPositionStockDetail.setOnClickListener(this)
        initSmartRefreshLayout()
        initOptionHistoryRecyclerView()
        initConceptRecycleView()
    }

    /**
     * Horizontal concept list with nested scrolling and the view itself disabled; item clicks
     * still go through the adapter listener. Its data comes from dealWithPositionInfo.
     */
    private fun initConceptRecycleView(){
        val llm = LinearLayoutManager(this)
        llm.orientation = LinearLayoutManager.HORIZONTAL
        rvConcept.layoutManager = llm
        rvConcept.isNestedScrollingEnabled = false
        rvConcept.setHasFixedSize(true)
        rvConcept.isEnabled = false

        conceptAdapter = DependConceptAdapter(ArrayList())
        rvConcept.adapter = conceptAdapter
        conceptAdapter.setOnItemClickListener { adapter, _, position ->
            val info = adapter.data[position] as IndexBaseInfoResponse.ConceptList
            JumpEnum.goConceptInfoAct(info.conceptId)
            UmengStatistics(ClickEnum.indexStockDetailConcept)
        }
    }

    /**
     * 设置上一只、下一只股票按钮状态
     */
    private fun setBtnStatus() {
        // A null list or one with fewer than two entries disables both buttons; index 0 disables
        // only back; the last index disables only next. For example, with size 3, index 2 enables
        // back and disables next.
        when{
            stockCodeList?.size?:0 < 2 -> {
                btnStockBack.isSelected = false
                btnStockBack.isClickable = false
                btnStockNext.isSelected = false
                btnStockNext.isClickable = false
            }
            mCurStockIndex<=0 -> {
                btnStockBack.isSelected = false
                btnStockBack.isClickable = false
                btnStockNext.isSelected = true
                btnStockNext.isClickable = true
            }
            mCurStockIndex == stockCodeList!!.size - 1 -> {
                btnStockBack.isSelected = true
                btnStockBack.isClickable = true
                btnStockNext.isSelected = false
                btnStockNext.isClickable = false
            }
            else -> {
                btnStockBack.isSelected = true
                btnStockBack.isClickable = true
                btnStockNext.isSelected = true
                btnStockNext.isClickable = true
            }
        }
    }

    /**
     *  判断是否可以点击上一只
     */
    private fun confirmStockPreEnable(){
        // Called after a decrement, so reaching index 0 turns back off.
        if (mCurStockIndex > 0){
            btnStockBack.isSelected = true
            btnStockBack.isClickable = true
        }else{
            btnStockBack.isSelected = false
            btnStockBack.isClickable = false
        }
    }

    /**
     *  判断是否可以点击下一只
     */
    private fun confirmStockNextEnable(){
        // Called after an increment; a null or empty list also disables next.
        if (!stockCodeList.isNullOrEmpty() && mCurStockIndex < stockCodeList!!.size - 1){
            btnStockNext.isSelected = true
            btnStockNext.isClickable = true
        }else{
            btnStockNext.isSelected = false
            btnStockNext.isClickable = false
        }
    }


    /**
     * Linear search where the first matching code wins, so with duplicate codes the earliest index
     * is used; with no match mCurStockIndex stays unchanged.
     */
    private fun checkStockCodeIndex(piList: ArrayList<StocksList>?) {
        if (!Utils.isListEmpty(piList)) {
            piList?.let{
                for (i in piList.indices) {
                    val pi = piList[i]
                    if (mStockCode == pi.stockCode) {
                        mCurStockIndex = i
                        break
                    }
                }
            }
        }
    }

    /**
     * A null entry is ignored. Resetting the page to 1 before asyncPageAllData makes option
     * history restart from the first page, and the old history rows and yield curve are cleared so
     * the previous stock's data is not left on screen. The quote header is also requested right
     * away instead of waiting for the next timer tick.
     */
    private fun updateStockInfo(pi: StocksList?) {
        if (pi == null) return
        mStockCode = pi.stockCode
        mPageNumOptionHistory = 1
        asyncPageAllData()
        AsyncUtils.asyncStockListBaseInfo(handler, mStockCode)
        mAdapterOptionHistory.setNewData(null)
        pycPositionStockDetail.clearList()
    }

    /**
     * The factory supplies the 12 sp, vertically centred TextViews the switcher alternates
     * between; it must be set before any setText call reaches the switcher.
     */
    private fun initScrollText() {
        ivCloseIndexProductScroll.setOnClickListener(this)
        tsIndexProductScroll.setFactory(object : ViewSwitcher.ViewFactory{
            override fun makeView(): TextView {
                val textView = TextView(this@PositionLineActivity)
                textView.setTextColor(getColorByRes(R.color.indexProductScrollText))
                textView.textSize = 12f
                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.CENTER_VERTICAL
                textView.layoutParams = params
                return textView
            }
        })

        tsIndexProductScroll.setOnClickListener(this)
    }

    /**
     * Acts only on status "10000" with a non-null response. A non-empty list shows notice 0 and
     * stores the list; rotation is scheduled only when there is more than one notice and no 4708
     * is already pending. Every base-info reply requests notices again, so that check keeps a
     * second rotation loop from starting. An empty list hides the bar.
     */
    private fun dealWithScrollResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        if ("10000" == status) {
            val retJson = bundle.getParcelable<IndexProductScrollResponse>("response")
            if (retJson != null) {
                val noticeList = retJson.noticeList
                if (noticeList != null && !noticeList.isEmpty() && mIsShowScrollLayout) {
                    flScrollHistoryPoint.visibility = View.VISIBLE
                    mScrollTextList = noticeList
                    val model = noticeList.get(0)
                    tsIndexProductScroll.setText(model.title)
                    tsIndexProductScroll.tag = model.redirectInfo
                    if (noticeList.size > 1 && !handler!!.hasMessages(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT)) {
                        handler!!.sendEmptyMessageDelayed(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT, 5 * 1000)
                    }
                } else {
                    flScrollHistoryPoint.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Shows the notice at the counter modulo the list size, then schedules itself again after 5
     * seconds. With 3 notices the counter runs 1, 2, 3, 4, so the bar shows notices 1, 2, 0, 1 in
     * turn.
     */
    private fun dealWithScrollTextChange() {
        val index = mIndexScrollText%mScrollTextList.size
        tsIndexProductScroll.setText(mScrollTextList.get(index).title)
        tsIndexProductScroll.tag = mScrollTextList.get(index).redirectInfo
        mIndexScrollText++
        handler!!.sendEmptyMessageDelayed(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT, 5 * 1000)
    }

    /**
     * Distinguishes a confirm from any other way the warning sheet was dismissed.
     */
    private var mIsClickConfirmBtmSheetWarning = false
    /**
     * Sheet holding the push-alert switch, built once in initBottomSheetDialog.
     */
    private lateinit var mBtmSheetWarning: BottomSheetDialog

    /**
     * BottomSheetDialog
     */
    private lateinit var mTvTitleBtmSheet: TextView
    private lateinit var mTvContentBtmSheet: TextView
    private lateinit var mTvWarningBtmSheet: TextView
    /**
     * An ImageView whose selected state acts as the switch; it is disabled until base info enables
     * it and again while a switch request is in flight.
     */
    private lateinit var mSwitchPositionStockDetail: ImageView
    /**
     * Switch state last confirmed by the server or base info; the sheet reverts to it when
     * dismissed without confirming.
     */
    private var mSwitchIsOpen: Boolean = false
    /**
     * Set when enabling alerts forced a watchlist add, so the add's result knows to update the
     * switch.
     */
    private var mIsPushSwitchConcernStock: Boolean = false

    /**
     * Wires two bottom bars, the remaining-days bar and the entry bar with a buy button;
     * dealWithPositionInfo decides which one is visible. The service views get empty listeners.
     */
    private fun initBottomBar() { // 底部按钮
        getRequestManager().load(R.mipmap.band_king_detail_live_icon).into(ivLiveIconIndexStockDetailBtmBar)
        vLiveIndexStockDetailBtmBar.setOnClickListener(this)
        vServiceIndexStockDetailBtmBar.setOnClickListener { }
        vSelectStockIndexStockDetailBtmBar.setOnClickListener(this)
        vWarningIndexStockDetailBtmBar.setOnClickListener(this)
        tvDayRemainIndexStockDetailBtmBar.setOnClickListener(this)

        getRequestManager().load(R.mipmap.band_king_detail_live_icon).into(ivLiveIndexEnterBtmBar)
        llLiveIndexEnterBtmBar.setOnClickListener(this)
        llServiceIndexBtmBar.setOnClickListener { }
        tvBuyIndexEnterBtmBar.setOnClickListener(this)

    }

    /**
     * The sheet is inflated against clPositionStockDetail without attaching, so its layout params
     * resolve without adding it to the page. On dismiss, a confirmed sheet sends the switch
     * change; any other dismissal restores mSwitchIsOpen.
     */
    private fun initBottomSheetDialog() {
        mBtmSheetWarning = BottomSheetDialog(this)
        val sheetView = layoutInflater.inflate(R.layout.band_king_detail_warning_btm_sheet_dialog,
                clPositionStockDetail, false)
        sheetView.findViewById<TextView>(R.id.tvCancelBandKingWarningBtmSheet).setOnClickListener(this)
        sheetView.findViewById<TextView>(R.id.tvConfirmBandKingWarningBtmSheet).setOnClickListener(this)
        mTvTitleBtmSheet = sheetView.findViewById(R.id.tvTitleBandKingBtmSheetDialog)
        mTvContentBtmSheet = sheetView.findViewById(R.id.tvContentBandKingBtmSheetDialog)
        mTvWarningBtmSheet = sheetView.findViewById(R.id.tvWarningBandKingBtmSheetDialog)
        mSwitchPositionStockDetail = sheetView.findViewById(R.id.switchBandKingDetail)
        mSwitchPositionStockDetail.setOnClickListener(this)
        mSwitchPositionStockDetail.isEnabled = false
        mBtmSheetWarning.setContentView(sheetView)
        mBtmSheetWarning.setOnDismissListener {
            if (mIsClickConfirmBtmSheetWarning) {
                mIsClickConfirmBtmSheetWarning = false
                pushSwitchOption()
            } else {
                mSwitchPositionStockDetail.isSelected = mSwitchIsOpen
            }
        }
    }

    /**
     * Sends a request only when the displayed state differs from the confirmed one, then disables
     * the switch until the 4676 reply re-enables it.
     */
    private fun pushSwitchOption() {
        if (mSwitchIsOpen != mSwitchPositionStockDetail.isSelected) {
            AsyncUtils.asyncIndexProductPushSwitch(handler, mStockCode, "80002", mSwitchPositionStockDetail.isSelected)
            mSwitchPositionStockDetail.isEnabled = false
        }
    }


    /**
     * On finger lift the list triggers a click on positionLayout, and returning false lets the
     * list keep handling the touch. The empty view starts invisible so it does not show before the
     * first reply.
     */
    private fun initOptionHistoryRecyclerView() { // 初始化 期权历史的 RecyclerView
        rvOptionHistoryPositionStockDetail.layoutManager = LinearLayoutManager(this)
        rvOptionHistoryPositionStockDetail.setHasFixedSize(true)
        rvOptionHistoryPositionStockDetail.isNestedScrollingEnabled = false
        rvOptionHistoryPositionStockDetail.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                positionLayout.performClick()
            }
            false
        }


        mAdapterOptionHistory = PositionStockDetailOptionHistoryAdapter(ArrayList())
        mAdapterOptionHistory.setEmptyView(layoutInflater.inflate(R.layout.empty_view_robot_option_history, null))
        mAdapterOptionHistory.emptyView.visibility = View.INVISIBLE
        rvOptionHistoryPositionStockDetail.adapter = mAdapterOptionHistory




        tvCheckMorePositionStockDetail.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // Requests the page in mPageNumOptionHistory, which dealWithOptionHistory has
                // already advanced past the last loaded page; the button stays disabled until the
                // reply reaches doMessage.
                AsyncUtils.positionStockDetailOptionHistory(handler, mStockCode, mPageNumOptionHistory.toString())
                tvCheckMorePositionStockDetail.isEnabled = false
            }
        })
    }
    /**
     * Asynchronous Retrofit call for the minute chart. A reply replaces url with the one from
     * minlineMainVo, applies the current shadow flag and hands the main and middle index objects
     * to the chart; a missing body passes null through. Failures are ignored, leaving the chart as
     * it was.
     */
    private fun getMinData(topIdx: String){
        val mDataService = CowboyHttpsClientUtil.getRetrofit("https://quotes-api.example/")
            .create(PostRequestInterface::class.java)
        val params = HashMap<String, String>()
        params["stockCode"] = mStockCode
        params["functionId"] = "6"
        params["topIdx"] = topIdx

        val call = mDataService.minLine(params)
        call.enqueue(object : Callback<MinResponse> {
            override fun onResponse(call: Call<MinResponse>, response: Response<MinResponse>) {
                val min = response.body()?.response?.minlineMainVo
                this@PositionLineActivity.url = min?.url
                this@PositionLineActivity.webTitle = min?.webTitle
                kLineView.isDrawShadow = showShadow
                kLineView?.setTimeData(min,response.body()?.response?.middleIdxFirstVo, View.GONE)
            }
            override fun onFailure(call: Call<MinResponse>, t: Throwable) {
            }
        })
    }

    /**
     * 初始化ToolBar
     */
    private fun initToolbar() {
        // Back, help and share buttons of the toolbar.
        ivBackHistoryPoint.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })

        val helpDrawable = getDrawableById(R.mipmap.icon_new_stock)
        DrawableCompat.setTint(helpDrawable,Color.parseColor("#303545"))
        ivHelp.setImageDrawable(helpDrawable)
        ivHelp.setOnClickListener(this)

        ivShare.setImageResource(R.mipmap.share_black)
        ivShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Builds a share image only when ClickUtils allows the click and the window is not
                // already open. The QR bitmap is scaled uniformly to the screen width: a
                // 360-pixel-wide image on a 1080-pixel screen gives sx 3.0. It is then merged
                // below a screenshot of the whole scroll view.
                val isVisThreeBtn = mShareWindow.isShowing
                if (ClickUtils.isClickOk() && !isVisThreeBtn) {
                    val shareBottom = BitmapFactory.decodeResource(resources, R.mipmap.icon_stock_qr)
                    val sx = CowboySetting.DISPLAY_WIDTH / (shareBottom.width * 1.0f)
                    val mat = Matrix()
                    mat.postScale(sx, sx)
                    val shareBottomScale = Bitmap.createBitmap(shareBottom, 0, 0, shareBottom.width, shareBottom.height, mat, true)

                    val mergeBitmap = ScreenShareUtil.mergeBitmap(ScreenShareUtil.shotScrollView(nsvPositionLineDetail), shareBottomScale)

                    mShareWindow.setWindowData(mergeBitmap)
                    mShareWindow.showWindow(clPositionStockDetail)
                }
            }
        })
    }

    /**
     * K曲线加载显示逻辑
     */
    private fun initStockView() {
        // When the user inspects a point, the K-line panel shows that candle's data and strategy;
        // for minute charts the time panel shows instead.
        kLineView.setOnShowInfoListener(object : KLineView.OnShowInfoListener{
            override fun onKLineInfoListener(kLineInfoEntity: KLineCurrentEntity) {
                kLineInfoLayout.visibility = View.VISIBLE
                timeInfoLayout.visibility = View.GONE
                kLineInfoLayout.setData(kLineInfoEntity)
                setStockIndexInfo(kLineInfoEntity.strategy, kLineInfoEntity.desc,kLineInfoEntity.strategyType, kLineInfoEntity.desc2, kLineInfoEntity.desc3)
            }

            override fun onTimeInfoListener(kLineInfoEntity: KLineCurrentEntity) {
                kLineInfoLayout.visibility = View.GONE
                timeInfoLayout.visibility = View.VISIBLE
                timeInfoLayout.setData(kLineInfoEntity)
            }

        })

        // Applies each visibility the chart reports. When the tab row comes back as 0, which is
        // View.VISIBLE, the cached strategy is re-applied, replacing the inspected candle's text.
        kLineView.setOnTabShowListener(object : KLineView.OnTabShowListener{
            override fun showTab(tabVisibility: Int?, kLineVisibility: Int?, timeVisibility: Int?) {
                tabVisibility?.let {
                    rgTabPosition.visibility = tabVisibility
                }
                kLineVisibility?.let {
                    kLineInfoLayout.visibility = kLineVisibility
                }
                timeVisibility?.let {
                    timeInfoLayout.visibility = timeVisibility
                }
                if (tabVisibility == 0) {
                    setStockIndexInfo(strategy,strategyInfo,strategyType,lineDesc,subDesc)
                }
            }
        })

        // Fetches more history for the date the chart supplies; the reply is passed to
        // setKLineData with LOAD_MORE.
        kLineView.setOnLoadMoreListener(object : KLineView.OnLoadMoreListener{
            override fun onLoadMore(date: String) {
                asyncStockData(LOAD_MORE, date, null)
            }
        })

        // Opens the index explanation in WebViewActivity with its title; an empty url does
        // nothing.
        kLineView.setOnIndexInfoClickListener(object : KLineView.OnIndexInfoClickListener{
            override fun onClick(url: String?, webTitle: String?) {
                if (TextUtils.isEmpty(url)) {
                    return
                }
                val intent = Intent()
                intent.setClass(this@PositionLineActivity, WebViewActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("title", webTitle)
                startActivity(intent)
            }
        })

    }


    /**
     * Each text is overwritten only when its new value is non-empty, so a missing field keeps the
     * earlier text. strategyType picks the background and conclusion colour: "1" and "5" red, "2"
     * grey, "3" blue, "4" purple; any other value leaves the previous styling.
     */
    private fun setStockIndexInfo(strategy: String?, strategyInfo: String?, strategyType: String?, desc: String?, subDesc: String?) {
        if (!TextUtils.isEmpty(strategy)) {
            atvDateResultRisingPoint.setText(strategy)
        }
        if (!TextUtils.isEmpty(strategyInfo)) {
            atvConclusionResultRisingPoint.setText(strategyInfo)
        }

        if (!TextUtils.isEmpty(desc)) {
            operateValueView.text = desc
        }

        if (!TextUtils.isEmpty(subDesc)) {
            operatePriceValueView.text = subDesc
        }

        if (TextUtils.isEmpty(strategyType)) return

        when(strategyType){
            "1","5" -> {
                llRiskTipRisingPoint.background = getDrawableById(R.mipmap.red_bg)
                atvConclusionResultRisingPoint.setTextColor(Color.parseColor("#fe5b0b"))
            }
            "2" -> {
                llRiskTipRisingPoint.background = getDrawableById(R.mipmap.grey_bg)
                atvConclusionResultRisingPoint.setTextColor(Color.parseColor("#8296b1"))
            }
            "3" -> {
                llRiskTipRisingPoint.background = getDrawableById(R.mipmap.blue_bg)
                atvConclusionResultRisingPoint.setTextColor(Color.parseColor("#4b85fb"))
            }
            "4" -> {
                llRiskTipRisingPoint.background = getDrawableById(R.mipmap.pur_bg)
                atvConclusionResultRisingPoint.setTextColor(Color.parseColor("#bb51ff"))
            }
        }

    }

    /**
     * 获取K线数据
     */

    private fun asyncStockKLineInfo() {
        // Clears the chart and requests daily K-line info for the current code and mark. On status
        // "10000" it passes the info to the chart and chains asyncStockData with no action, date
        // or polling; any other status stops the chain and leaves the chart empty. Failures are
        // only logged.
        val mDataService = CowboyHttpsClientUtil.getRetrofit("https://quotes-api.example/")
            .create(PostRequestInterface::class.java)
        kLineView?.cleanKLineData()
        val request = KLineInfoRequest(mStockCode, "Day", null, null, null, null, "6", mark)
        val call =mDataService.kLineInfoV4(request)
        call.enqueue(object : Callback<KLineInfoResponse> {
            override fun onResponse(call: Call<KLineInfoResponse>, response: Response<KLineInfoResponse>) {
                val status = response.body()?.response?.responseStatus?.status
                if ("10000" != status) {
                    return
                }
                response.body()?.let{
                    val (response1) = it
                    response1.indexInfo?.let{
                        val klineInfo = response1.klineInfo
                        // Looks up the index entry keyed by primaryIndexSelected and takes its
                        // promotionUrl for the help button; a missing entry gives a null url.
                        val info = response1.indexInfo!![klineInfo?.primaryIndexSelected]
                        this@PositionLineActivity.url = info?.promotionUrl
                    }
                    kLineView?.setKLineInfo(response1)
                    asyncStockData(null, null, null)
                }
            }

            override fun onFailure(call: Call<KLineInfoResponse>, t: Throwable) {
                Log.e("QUOTES","reqPostHttp onFailure: $t")
            }
        })
    }

    /**
     * Incremented on every timer tick and reset to 1 on a tab change. The chart refreshes when it
     * is a multiple of 12, which is once a minute at the 5-second period: after a reset to 1, the
     * eleventh tick reaches 12.
     */
    private var pollingTimes = 1
    
    /**
     * Requests daily K-line data; the action and date select an initial, older or newer load, and
     * polling is "1" only from the timer. A "10000" reply is passed to the chart together with its
     * action, and its strategy fields are cached and displayed.
     */
    private fun asyncStockData(action: String?, date: String?, polling: String?) {
        val mDataService = CowboyHttpsClientUtil.getRetrofit("https://quotes-api.example/")
            .create(PostRequestInterface::class.java)
        val request = KLineDataRequest(mStockCode, date, action, "Day", "6", mark, polling)
        val call = mDataService.kLineData(request)

        call.enqueue(object : Callback<KLineDataResponse> {
            override fun onResponse(call: Call<KLineDataResponse>, response: Response<KLineDataResponse>) {
                val status = response.body()?.response?.responseStatus?.status
                if ("10000" != status) {
                    return
                }
                response.body()?.let{
                    val (dataResponse) = it
                    kLineView?.setKLineData(dataResponse, action, "Day")

                    strategy = dataResponse.strategyInfo?.strategyTitle
                    strategyInfo = dataResponse.strategyInfo?.strategyInfo
                    strategyType = dataResponse.strategyInfo?.strategyType
                    lineDesc = dataResponse.strategyInfo?.strategyDesc
                    subDesc = dataResponse.strategyInfo?.strategySubDesc
                    setStockIndexInfo(strategy,strategyInfo,strategyType,lineDesc,subDesc)
                }
            }

            override fun onFailure(call: Call<KLineDataResponse>, t: Throwable) {
                Log.e("QUOTES","reqPostHttp onFailure: $t")
            }
        })
    }

    /**
     * finishRefresh runs for every message, so the pull-to-refresh indicator stops on whichever
     * reply or scroll tick arrives first.
     */
    override fun doMessage(msg: Message?) {
        srPositionLine.finishRefresh()

        when (msg?.what){
            CowboyHandlerKey.STOCK_CONCERN -> { // 添加自选结果更新
                val bundle = msg.data
                dealWithStockConcern(bundle)
            }

            CowboyHandlerKey.STOCK_CONCERN_CANCEL -> { // 取消自选的结果更新
                val bundle = msg.data
                dealWithStockConcernCancel(bundle)
            }
            CowboyHandlerKey.HANDLER_STOCK_INDEX_BASE_INFO -> { // 页面所有 View 更新
                // Every base-info reply hides this view and requests the scroll notices again
                // before rebuilding the page.
                lvPositionLineDetail?.visibility = View.INVISIBLE

                AsyncUtils.asyncIndexProductScroll(handler, "80002")
                dealWithPositionInfo(msg.data)
            }
            CowboyHandlerKey.POSITION_STOCK_DETAIL_ROBOT ->{ // 收益情况
                val bundle = msg.data
                dealWithRobot(bundle)
                // Clears the chart view's history-loading flag once robot data has been applied.
                pycPositionStockDetail.mIsLoadHistoryData = false
            }
            CowboyHandlerKey.POSITION_STOCK_DETAIL_OPTION_HISTORY -> { // 期权历史记录
                // Re-enables the load-more button disabled when the page request was sent.
                tvCheckMorePositionStockDetail.isEnabled = true
                val bundle = msg.data
                dealWithOptionHistory(bundle)
            }

            CowboyHandlerKey.INDEX_PRODUCT_PUSH_SWITCH -> { // 开启预警
                // Re-enables the switch that pushSwitchOption disabled while its request was in
                // flight.
                mSwitchPositionStockDetail.isEnabled = true
                val bundle = msg.data
                dealWithPushSwitchResponse(bundle)
            }

            CowboyHandlerKey.STOCK_QUOTATION_BASIC_INFO_ALL_HANDLER_KEY -> { // 股票底部信息更新
                val bundle = msg.data
                dealWithStockBaseInfo(bundle)
            }
            CowboyHandlerKey.INDEX_PRODUCT_SCROLL -> { // 滚动文字数据
                val bundle = msg.data
                dealWithScrollResponse(bundle)
            }
            CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT -> { // 滚动文字切换
                dealWithScrollTextChange()
            }

            // On success, closes the upgrade window and opens the promote page for the returned
            // productType; otherwise shows the status text.
            CowboyHandlerKey.HANDLER_STOCK_INDEX_UPGRADE -> {
                val bundle = msg.data
                val status = bundle?.getString("status")
                val statusInfo = bundle?.getString("statusInfo")
                if ("10000" == status) {
                    val re = bundle.getParcelable<cn.ralrator.live.protocol.to.Response>("response")!!
                    val productType = re.productType
                    indexUpgradeWindow?.dismissWindow()
                    JumpEnum.goIndexPromoteAct(productType, mSequenceId)
                } else {
                    showToast(statusInfo)
                }
            }
            else -> {
            }
        }
    }

    /**
     * On success, marks the stock as concerned, turns the switch on if the add came from the alert
     * switch, and reloads base info. On failure, a switch-triggered add inverts the switch again
     * and the status text is shown.
     */
    private fun dealWithStockConcern(bundle: Bundle) { // 改变自选
        val status = bundle.getString("status")
        val desc = bundle.getString("statusInfo")
        if ("10000" == status) {
            showToast(R.string.addSuccess)
            ivStockConcernIndexStockDetailBtmBar.isSelected = true
            tvSelectStockIndexStockDetailBtmBar.text = getStr(R.string.deleStock)
            if (mIsPushSwitchConcernStock) {
                mSwitchPositionStockDetail.isSelected = true
                mIsPushSwitchConcernStock = false
            }

            AsyncUtils.asyncIndexBaseInfo(handler, "80002", mStockCode, mark)
        } else {
            if (mIsPushSwitchConcernStock) {
                mIsPushSwitchConcernStock = false
                mSwitchPositionStockDetail.isSelected = !mSwitchPositionStockDetail.isSelected
            }
            showToast(desc)
        }
    }

    /**
     * Only success changes anything: the stock is unmarked and mSwitchIsOpen is cleared, matching
     * onClick's rule that the switch may only be on while the stock is concerned. Failures are
     * silent.
     */
    private fun dealWithStockConcernCancel(bundle: Bundle) { // 取消自选结果更新
        val status = bundle.getString("status")
        if ("10000" == status) {
            showToast(R.string.delConcernSuccess)
            ivStockConcernIndexStockDetailBtmBar.isSelected = false
            tvSelectStockIndexStockDetailBtmBar.text = getStr(R.string.add_stock)
            mSwitchIsOpen = false
        }
    }

    /**
     * Unlike the other replies, this one treats "1200" as success. Polling stops when the reply is
     * not allowed, carries no response, or has any other status. The subtitle is hidden when
     * tradeDate is empty, and the quote updates only for a non-empty list.
     */
    private fun dealWithStockBaseInfo(bundle: Bundle) { // 底部股票信息和时间更新
        val status = bundle.getString("status")
        if ("1200" == status) {
            val response = bundle.getParcelable<StockQuotationBasicInfoResponse>("response")
            if (response != null) {
                tvSubTitleView.visibility = if (TextUtils.isEmpty(response.tradeDate)) View.GONE else View.VISIBLE
                tvSubTitleView.text = "更新时间：${response.tradeDate}"
                if (!response.isAllowed) {
                    timerStockHeadCancel()
                }
                val infos = response.infos
                if (infos != null && !infos.isEmpty()) {
                    mModelStockInfo = response.infos
                    setStockInfo(mModelStockInfo!!)
                }
            } else {
                timerStockHeadCancel()
            }
        } else {
            timerStockHeadCancel()
        }
    }

    /**
     * Only the first entry is shown. When trading status is normal, blank change values default to
     * "0.00" before formatting; otherwise the status description replaces the price text. The text
     * colour follows pxChg in both cases.
     */
    private fun setStockInfo(models: ArrayList<StockQuotationBasicInfo>) {
        if (models[0] == null) return
        val entity = models[0]
        atvStockInfo.setTextColor(StockUtils.getColorByStockPxChange(entity.pxChg))
        if (StockUtils.isStockStatusOk(entity.tradingStatus)) {
            val pxChg = entity.pxChg?.takeIf { it.isNotBlank() } ?: "0.00"
            val pxChgRatio = entity.pxChgRatio?.takeIf { it.isNotBlank() } ?: "0.00"
            atvStockInfo.text = getStrFormat(R.string.xStockPricePxChangeRatio,
                    CowboyMathUtil.formatNum2String2Precision(entity.currentPrice),
                    CowboyMathUtil.formatDoubleDigitWithSymbol(pxChg),
                    CowboyMathUtil.formatDoubleDigitPercentWithSymbol(pxChgRatio)
            )
        } else {
            atvStockInfo.setText(StockUtils.getStockStatusDescription(entity.tradingStatus))
        }
    }

    /**
     * Created on the first no-right reply and then only updated, as tracked by mBookingInit.
     */
    private lateinit var mIndexBookingFragment: IndexBookingFragment
    private var mBookingInit = false

    @SuppressLint("SetTextI18n")
    private fun dealWithPositionInfo(bundle: Bundle) {
        val status = bundle.getString("status")
        val positionInfo = bundle.getParcelable<IndexBaseInfoResponse>("response")
        if ("10000" == status && positionInfo != null) {
            mark = positionInfo.mark
            // Each base-info reply also reloads the active tab's chart: the K-line chain, or
            // minute data for whichever minute tab is checked.
            if (isKlineSelected){
                asyncStockKLineInfo()
            }else{
                getMinData(if (rbHoldTime.isChecked) "35" else "31")
            }

            // The right flag shows either the toolbar and content or the promotional frame.
            ilToolbarHistoryPointDetail.visibility = if (positionInfo.isHasRight) View.VISIBLE else View.INVISIBLE
            clContentPositionLineDetail.visibility = if (positionInfo.isHasRight) View.VISIBLE else View.INVISIBLE
            flPropagandaPositionLineDetail.visibility = if (positionInfo.isHasRight) View.INVISIBLE else View.VISIBLE

            tvTitleHistoryPoint.text = positionInfo.productName
            if (!positionInfo.stockCode.isNullOrBlank() && !positionInfo.stockName.isNullOrBlank()) {
                // The "zs" marker is stripped from the code, and the bracketed code is shrunk to
                // 72 percent. For example, a name of "ABC" and code "000001" give "ABC(000001)",
                // with the span running from 3 to 11 over "(000001)".
                val stockCode = positionInfo.stockCode!!.replace("zs", "")
                val stockCodeName = SpannableString("${positionInfo.stockName}($stockCode)")
                val sizeSpan = RelativeSizeSpan(0.72f)
                stockCodeName.setSpan(sizeSpan,positionInfo.stockName!!.length,stockCodeName.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                atvStockName.text = stockCodeName
            }
            // Made visible here; the no-right branch below hides it again.
            clContentPositionLineDetail.visibility = View.VISIBLE
            mUrlProductExplain = positionInfo.tutorialUrl
            productWebTitle = positionInfo.webTitle
            atvEnterStockPositionLine.text = "${positionInfo.activity?.typeName}:${positionInfo.activity?.grade}"
            atvEnterValuePositionLine.text = "${positionInfo.basic?.typeName}:${positionInfo.basic?.grade}"
            strategy = positionInfo.strategyVo?.strategyTitle
            strategyInfo = positionInfo.strategyVo?.strategyInfo
            strategyType = positionInfo.strategyVo?.strategyType
            lineDesc = positionInfo.strategyVo?.strategyDesc
            subDesc = positionInfo.strategyVo?.strategySubDesc

            // The date view receives strategyDate here, while the cached strategy field holds the
            // title used by later re-applications.
            setStockIndexInfo(
                positionInfo.strategyVo?.strategyDate,
                positionInfo.strategyVo?.strategyInfo,
                positionInfo.strategyVo?.strategyType,
                positionInfo.strategyVo?.strategyDesc,
                positionInfo.strategyVo?.strategySubDesc
            )

            if (positionInfo.isHasRight){
                // The upgrade alert replaces the conclusion with the no-right text. Its dialog is
                // non-cancelable: the close button finishes the activity and the subscribe button
                // opens the promote page.
                if (positionInfo.isAlertUpdate) { // 周期提升
                    if (mAlertProfessional == null) {
                        llRiskTipRisingPoint.background = getDrawableById(R.mipmap.icon_positon_noright)
                        atvConclusionResultNoRight.visibility = View.VISIBLE
                        atvConclusionResultRisingPoint.visibility = View.GONE
                        mAlertProfessional = IndexProductSubDialog.Builder(this)
                            .setMessage(getStr(R.string.indexUpgradeLockTitle),
                                positionInfo.tryInfo,
                            getStr(R.string.indexUpgradeLockYes))
                            .setOnCloseButtonClickListener(
                                object : IndexProductSubDialog.Builder.OnCloseButtonClickListener {
                                    override fun onCloseButtonClick() {
                                        finish()
                                    }
                                })
                            .setOnSubButtonClickListener(object :
                            IndexProductSubDialog.Builder.OnSubButtonClickListener {
                            override fun onSubButtonClick() {
                                JumpEnum.goIndexPromoteAct("60002",null)
                                UmengStatistics(ClickEnum.chiCangXianShiYongPopUpdate)
                            }
                        }).create()
                    }
                    mAlertProfessional?.setCancelable(false)
                    mAlertProfessional?.show()
                }else{
                    // Full-access branch: restores the conclusion text and fills the live room
                    // tags, watchlist state and switch state.
                    atvConclusionResultNoRight.visibility = View.GONE
                    atvConclusionResultRisingPoint.visibility = View.VISIBLE

                    clContentPositionLineDetail.visibility = View.VISIBLE

                    llLiveIndexEnterBtmBar.tag = positionInfo.liveroom?.roomId
                    vLiveIndexStockDetailBtmBar.tag = positionInfo.liveroom?.roomId
                    ivStockConcernIndexStockDetailBtmBar.isSelected = positionInfo.isStockConcerned
                    tvSelectStockIndexStockDetailBtmBar.text = getStr(if (positionInfo.isStockConcerned) R.string.deleStock else R.string.add_stock)

                    // The switch becomes usable only here, and it starts from the server's push
                    // state.
                    mSwitchPositionStockDetail.isEnabled = true
                    mSwitchIsOpen = positionInfo.isPushSwitchOpen
                    if (!mBtmSheetWarning.isShowing) {
                        mSwitchPositionStockDetail.isSelected = mSwitchIsOpen
                    }

                    // A trial version puts the renewal text on the entry bar's buy button and tags
                    // it true. Otherwise the entry bar is hidden and the remaining-days text is
                    // tagged false. onClick reads these tags to choose the promote or cycle-enter
                    // page.
                    if (positionInfo.isTryVersion) {
                        tvBuyIndexEnterBtmBar.setTag(positionInfo.isTryVersion)
                        tvBuyIndexEnterBtmBar.setText(positionInfo.reNewContent())
                    } else {
                        clRootIndexEnterBtmBar.visibility = View.INVISIBLE
                        tvDayRemainIndexStockDetailBtmBar.tag = positionInfo.isTryVersion
                        tvDayRemainIndexStockDetailBtmBar.text = positionInfo.reNewContent()
                    }

                    // Sheet texts and the hint are refreshed on every reply.
                    mTvTitleBtmSheet.text = positionInfo.pushSwitchInfo?.switchTitle
                    mTvContentBtmSheet.text = positionInfo.pushSwitchInfo?.notice
                    mTvWarningBtmSheet.text = positionInfo.pushSwitchInfo?.tips
                    tvHintPositionStockDetail.reset()
                    tvHintPositionStockDetail.text = positionInfo.declare

                    val buyProcess = positionInfo.buyProcess
                    val freeOrderId = positionInfo.freeOrderId
                    val freeOrderDesc = positionInfo.freeOrderDesc

                    // The upgrade window takes precedence. Otherwise the free-order flow runs only
                    // when freeOrderId is non-empty: buyProcess "0" opens the free page, and "1"
                    // shows the success or input dialog depending on realNameStatus being "1" or
                    // "0". Any other values do nothing.
                    if(positionInfo.isUpgrade){ // 是否周期提升
                        indexUpgradeWindow?.showDropDown(ilToolbarHistoryPointDetail)
                    } else if (!TextUtils.isEmpty(freeOrderId)){
                        if ("0" == buyProcess) { // 购买指标第一步，跳转0元开通
                            JumpEnum.go2FreeAct(freeOrderDesc , freeOrderId)
                        } else if ("1" == buyProcess) { // 购买指标第二步，进入信息录入页
                            val realNameStatus = positionInfo.realNameStatus
                            val productId = positionInfo.productId
                            // 是否实名信息
                            if ("1" == realNameStatus) {
                                showSuccessDialog(productId, freeOrderId)
                            } else if ("0" == realNameStatus) {
                                showInputDialog(productId, freeOrderId)
                            }
                        }
                    }
                }
            }else{
                // No right: the content stays hidden and the booking fragment is shown in the
                // promotional frame.
                clContentPositionLineDetail.visibility = View.INVISIBLE

                // Later replies only push new propaganda data into the existing fragment.
                if (mBookingInit) {
                    mIndexBookingFragment.updateNativeOrderResponse(positionInfo.propaganda)
                } else {
                    mIndexBookingFragment = IndexBookingFragment.getInstance("80002", mSource, positionInfo.propaganda, mSequenceId)
                    // Adds the fragment to the promotional frame and commits with state loss
                    // allowed, since replies can arrive after the state has been saved.
                    supportFragmentManager.beginTransaction().add(R.id.flPropagandaPositionLineDetail, mIndexBookingFragment).hide(mIndexBookingFragment).show(mIndexBookingFragment).commitAllowingStateLoss()
                    mBookingInit = true
                }
            }

            // The concept list is refreshed on every successful reply; the no-data label appears
            // when the list is null or empty.
            val dependConcept = positionInfo.dependConcept //联动概念
            val conceptList = dependConcept?.conceptList
            tvConceptName.text = dependConcept?.mainName
            conceptAdapter.setNewData(conceptList)
            tvConceptNoDta.visibility = if (Utils.isListEmpty(conceptList)) View.VISIBLE else View.GONE
        }
    }

    private lateinit var conceptAdapter: DependConceptAdapter
    /**
     * A failed reply inverts the switch that the user changed; either way mSwitchIsOpen then takes
     * the displayed state. For example, a request to turn alerts on that fails shows off again and
     * records false.
     */
    private fun dealWithPushSwitchResponse(bundle: Bundle) { //开启预警
        val string = bundle.getString("status")
        if ("10000" != string) {
            mSwitchPositionStockDetail.isSelected = !mSwitchPositionStockDetail.isSelected
        } else {
            showToast(R.string.setWarningSuccess)
        }
        mSwitchIsOpen = mSwitchPositionStockDetail.isSelected
    }

    /**
     * One header request is always sent at once. Periodic polling starts only on Wi-Fi, or when
     * the Wi-Fi-only setting is off. The timer's first tick comes after 5 seconds and then repeats
     * every 5 seconds, fetching the header each time and the chart every twelfth tick.
     */
    private fun timerStockHeadStart() {
        AsyncUtils.asyncStockListBaseInfo(handler, mStockCode)
        if (!MobileUtils.isWiFiActive(this)&& CowboySetting.ONLY_WIFI_AUTO_UPDATE_STOCK) {
            return
        }

        if (timerStockHead == null) {
            timerStockHead = Timer()
            timerStockHead!!.schedule(object : TimerTask() {
                override fun run() {
                    AsyncUtils.asyncStockListBaseInfo(handler, mStockCode)
                    pollingTimes++
                    if (pollingTimes%12==0){
                        if (isKlineSelected){
                            asyncStockData(LOAD_NEW, kLineView?.latestDate, "1")
                        }else {
                            getMinData(if (rbHoldTime.isChecked) "35" else "31")
                        }
                    }
                }
            }, (5 * 1000).toLong(), (5 * 1000).toLong())
        }
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so the reference is cleared and the
     * next start creates a fresh timer.
     */
    private fun timerStockHeadCancel() {
        timerStockHead?.cancel()
        timerStockHead?.run{
            timerStockHead = null
        }
    }
    /**
     * Explanation link for the profit section, set by dealWithRobot.
     */
    private var robotUrl: String? = null

    /**
     * 机器人字段
     * @param bundle
     */
    private fun dealWithRobot(bundle: Bundle) {
        // Without "10000" and a robot object, only the status text is shown. The profit line is
        // built only when both names and holdProfit are non-blank; the ratio at its end is
        // coloured by sign, enlarged 1.5 times and made bold. For example, a 6-character ratio in
        // a 10-character string gets spans from 4 to 10.
        val string = bundle.getString("status")
        val msg = bundle.getString("statusInfo")
        val robot = bundle.getParcelable<PositionStockDetailRobotWrapper.Robot>("response")
        if ("10000" == string && robot != null) {
            tvRobotPositionStockDetail.text = robot.robotTitle
            if (!robot.sumProfitName1.isNullOrBlank() && !robot.sumProfitName2.isNullOrBlank() && !robot.holdProfit.isNullOrBlank()) {
                val holdProfitRatio = MathUtil.getStockRatioShow(robot.holdProfit)
                val holdStr = "${robot.sumProfitName1}${robot.sumProfitName2} $holdProfitRatio"
                val holdSpannable = SpannableString(holdStr)
                val start = holdSpannable.length - holdProfitRatio.length
                holdSpannable.setSpan(ForegroundColorSpan(MathUtil.getColorByStockRatio(robot.holdProfit)), start, holdSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                holdSpannable.setSpan(RelativeSizeSpan(1.5f), start, holdSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                holdSpannable.setSpan(StyleSpan(Typeface.BOLD), start, holdSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvGainRatePositionStockDetail.text = holdSpannable
            }
            tvYieldCurve.text = robot.title
            // Passes the curve names and the hold, nature, exp and date lists to the yield curve
            // view.
            pycPositionStockDetail.setStockRobotTitle(robot.holdName, robot.stockName, robot.expName)
            pycPositionStockDetail.setList(robot.holdProfitList, robot.natureProfitList, robot.expProfitList, robot.tradeDateList)
            robotUrl = robot.introduce
        } else {
            showToast(msg)
        }
    }

    /**
     * 期权历史记录字段
     * @param bundle
     */
    private fun dealWithOptionHistory(bundle: Bundle) {
        // A missing response or a status other than "10000" shows the status text and stops. The
        // headers are filled only when exactly four are sent, using positions 0, 1 and 3.
        val status = bundle.getString("status")
        val msg = bundle.getString("statusInfo")
        val optionHistory = bundle.getParcelable<PositionStockDetailOptionHistoryWrapper.RobotOptionHistory>("response")
        if (optionHistory == null || "10000" != status) {
            showToast(msg)
            return
        }

        tvOptionHistoryPositionStockDetail.text = optionHistory.title
        ivQuestionOptionHistoryPositionDetail.tag = optionHistory.introduce
        val recordHead = optionHistory.recordHead
        if (recordHead != null && recordHead.size == 4) {
            tvDateOptionHistory.text = recordHead[0]
            tvOptionOptionHistory.text = recordHead[1]
            tvGainOptionHistory.text = recordHead[3]
        }
        // A non-empty page replaces the rows when it is page 1 and appends otherwise, and the page
        // counter advances only after such a page. An empty page either shows the empty view and
        // hides the button when no rows exist, or turns the button into a disabled no-more label.
        if (optionHistory.operationRecord != null && !optionHistory.operationRecord.isEmpty()) {
            tvCheckMorePositionStockDetail.visibility = View.VISIBLE
            tvCheckMorePositionStockDetail.text = getStr(R.string.more)
            tvCheckMorePositionStockDetail.background = getDrawableById(R.drawable.shape_check_more_border)
            tvCheckMorePositionStockDetail.isEnabled = true
            if (mPageNumOptionHistory == 1) {
                mAdapterOptionHistory.setNewData(optionHistory.operationRecord)
            } else {
                mAdapterOptionHistory.run{
                    data.addAll(optionHistory.operationRecord!!)
                    notifyDataSetChanged()
                }
            }
            mPageNumOptionHistory++
        } else {
            if (mAdapterOptionHistory.data.isNullOrEmpty()) {
                mAdapterOptionHistory.run{
                    emptyView.visibility = View.VISIBLE
                }
                tvCheckMorePositionStockDetail.visibility = View.INVISIBLE
            } else {
                tvCheckMorePositionStockDetail.visibility = View.VISIBLE
                tvCheckMorePositionStockDetail.text = getStr(R.string.noMore)
                tvCheckMorePositionStockDetail.background = null
                tvCheckMorePositionStockDetail.isEnabled = false
            }
        }
    }

    /**
     * Called through BasicActivity; reloads all page data.
     */
    override fun upDateIndex() {
        super.upDateIndex()
        mPageNumOptionHistory = 1
        asyncPageAllData()
    }

    /**
     * Starts the three page requests, whose replies return through the handler. Option history
     * uses the current mPageNumOptionHistory, so callers that want a fresh list set it to 1 first.
     */
    private fun asyncPageAllData() {
        AsyncUtils.asyncIndexBaseInfo(handler, "80002", mStockCode, mark)
        AsyncUtils.positionStockDetailRobot(handler, mStockCode, null, "0")
        AsyncUtils.positionStockDetailOptionHistory(handler, mStockCode, mPageNumOptionHistory.toString())
    }

    /**
     * Pull-to-refresh restarts option history from page 1 and reloads everything; doMessage ends
     * the refresh on the next reply.
     */
    private fun initSmartRefreshLayout() {
        srPositionLine.setOnRefreshListener {
            mPageNumOptionHistory = 1
            asyncPageAllData()
        }
    }



    /**
     * Created in initView and reused for every share.
     */
    private lateinit var mShareWindow: CustomShareWindow



}
