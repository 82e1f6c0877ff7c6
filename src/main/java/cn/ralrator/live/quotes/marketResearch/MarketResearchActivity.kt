/*
 * Shows a market-index research screen: a K-line chart with two indicator panels, tabs for three
 * index codes, a rotating notice banner, and a bottom bar for following the index and switching
 * push alerts. Touches on the chart layout go to a GestureDetector, where a long press shows a
 * detail cursor and taps toggle the bottom bar or open help pages by hit region. While a second
 * finger is down they go to a ScaleGestureDetector that zooms instead. Network results arrive as
 * Messages on the inherited handler, and doMessage sends them by their what code to the dealWith
 * methods, which update the views and the switch and follow flags. onResume starts the requests
 * and a polling Timer that onPause cancels; press-and-hold zoom and move buttons use a second
 * Timer that posts to mHandler.
 */
package cn.ralrator.live.quotes.marketResearch

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.TextViewCompat

import cn.welravio.library.kline.bean.KChartDataModel
import cn.welravio.library.kline.bean.KLineCurrentEntity
import cn.welravio.library.kline.bean.KLineShowEntity
import cn.welravio.library.kline.utils.StockUtils
import cn.welravio.library.kline.view.KChartView
import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.activity.WebViewActivity
import cn.ralrator.live.db.CowboySharedPreferences
import cn.ralrator.live.index.bean.KLineRequest
import cn.ralrator.live.index.bean.KLineResponse
import cn.ralrator.live.model.RedirectInfo
import cn.ralrator.live.model.StockQuotationBasicInfo
import cn.ralrator.live.protocol.to.StockQuotationBasicInfoResponse
import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
import cn.ralrator.live.quotes.historyPoint.IndexBaseInfoAsync
import cn.ralrator.live.quotes.historyPoint.IndexBaseInfoResponse
import cn.ralrator.live.quotes.indexProductNotice.IndexProductScrollModel
import cn.ralrator.live.quotes.indexProductNotice.IndexProductScrollResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.CowboyHttpsClientUtil
import cn.ralrator.live.util.CowboyMathUtil
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.Utils

import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_market_research.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own click, gesture, scale, touch and chart-callback listener, so all these
 * input paths read and write the same fields below.
 */
class MarketResearchActivity : BasicActivity(), View.OnClickListener,
    ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener,
    KChartView.ActionNote, KChartView.OnLoadMoreKlineListener, View.OnTouchListener {

    /**
     * Tap or long-press position in pixels relative to kLineLayout; during a long-press drag
     * mDownY is kept equal to the latest move position.
     */
    private var mDownX = 0
    private var mDownY = 0
    /**
     * kLineHeight and quotaHeight are captured in onDown from the chart and first indicator
     * heights. onSingleTapUp uses them to split the layout vertically into the chart band, the
     * first indicator band and the second indicator band.
     */
    private var kLineHeight = 0f
    private var quotaHeight = 0
    /**
     * True from onLongPress until ACTION_UP or a pinch; while it is true, ACTION_MOVE drags the
     * detail cursor and onShowPress repositions it.
     */
    private var isLongClick = false

    private var mMoveX = 0
    private var mMoveY = 0
    /**
     * Set on ACTION_POINTER_DOWN and cleared on pointer-up or ACTION_UP; while it is true, events
     * feed the scale detector instead of the gesture detector, and onLongPress does nothing.
     */
    private var multiDown = false
    /**
     * Whether the detail cursor is showing; when it is, the next single tap only hides it and
     * skips the hit-region actions.
     */
    private var showCursor = false
    private var kLineCurrentEntity: KLineCurrentEntity? = null
    /**
     * Result text saved when the cursor appears and written back as is (even empty) when the
     * cursor is hidden.
     */
    private var desc = ""
    /**
     * Opened by the kLineHelp click; an empty URL makes openChartInfo return without starting
     * anything.
     */
    private var kLineUrl = ""
    private var kLineWebTitle = ""
    /**
     * Filled through the chart's OnKLineInfoListener. onTouch ignores every touch until it is
     * non-null, and onShowPress reads its minY and maxY.
     */
    private var kLineShowEntity: KLineShowEntity? = null
    private lateinit var detector: GestureDetector
    private lateinit var mScaleGestureDetector: ScaleGestureDetector
    /**
     * Scale factor of the last pinch step that zoomed; a new step needs the factor to move at
     * least 0.01 away from it.
     */
    private var preScale = 1f

    /**
     * Repeat timer for the press-and-hold buttons; it is replaced on each ACTION_DOWN and
     * cancelled on ACTION_UP or when the chart sends a note.
     */
    private var timer: Timer? = null
    private var task: TimerTask? = null

    private var mKLineType: String = "Day"

    private lateinit var mBtmSheetWarning: BottomSheetDialog
    private lateinit var mSwitchMarketResearch: ImageView
    private lateinit var mTvTitleBtmSheet: TextView
    private lateinit var mTvContentBtmSheet: TextView
    private lateinit var mTvWarningBtmSheet: TextView
    /**
     * Last push-switch state confirmed by the server. The dialog switch's isSelected holds the
     * user's pending choice, and pushSwitchOption sends a request only when the two differ.
     */
    private var mSwitchIsOpen: Boolean = false
    /**
     * Set when the user agrees in the switch's alert to follow the index. The follow response then
     * turns the switch on (success) or turns it off (failure), and clears this flag.
     */
    private var mIsPushSwitchConcernStock: Boolean = false
    private var mStockShangConcerned: Boolean = false
    /**
     * Set by the confirm button just before dismiss, so the dismiss listener can tell a confirm
     * from a cancel or an outside tap.
     */
    private var mIsClickConfirmBtmSheetWarning: Boolean = false
    /**
     * First entry of the service phone list from basic info; it stays unchanged when that list is
     * null or empty.
     */
    private var mServicePhone: String? = null

    /**
     * Banner notices and the counter for the next one to show. The counter starts at 1 because
     * item 0 is displayed directly when the list arrives.
     */
    private var mScrollTextList: MutableList<IndexProductScrollModel> = mutableListOf()
    private var mIndexScrollText: Int = 1
    /**
     * Cleared by the banner's close button; after that, new notice responses no longer bring the
     * banner back.
     */
    private var mIsShowScrollLayout: Boolean = true
    /**
     * Polling timer for the quotes of the three index codes, active between onResume and onPause.
     */
    private var timerStockIndex: Timer? = null
    /**
     * URLs taken from the basic info response; the toolbar help item opens mUrlTutoria, which
     * stays null until that response arrives.
     */
    private var mUrlTutoria : String? = null
    private var mUrlPropaganda : String? = null

    /**
     * Starts a Timer that posts a Message whose what is the pressed view id, and mHandler turns
     * each one into imageViewClick. Timer threads must not touch views, so the step runs through
     * the main-thread Handler. Each ACTION_UP must reach stopAddOrSubtract to end the repeats.
     */
    private fun updateAddOrSubtract(viewId: Int) {
        stopAddOrSubtract()
        task = object : TimerTask() {
            override fun run() {
                val message = Message()
                message.what = viewId
                mHandler.sendMessage(message)
            }
        }
        timer = Timer()
        // The first repeat comes after 200 ms and then every 10 ms. A tap shorter than 200 ms
        // therefore gives only the single step done on ACTION_DOWN, while a one-second hold gives
        // about 80 extra steps.
        timer!!.schedule(task, 200, 10)
    }

    /**
     * Cancels the repeat timer and drops the reference; if no timer is running, it does nothing.
     */
    private fun stopAddOrSubtract() {
        if (timer != null){
            timer?.cancel()
            timer = null
        }
    }

    /**
     * Handles clicks by view id for every view that registered this activity as its click
     * listener.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.openImageView -> {
                // openImageView's selected state mirrors whether the actions panel is shown. The
                // new state is saved under "quicklyBtn" so initStockView restores it next time.
                val open: Boolean = openImageView.isSelected
                actions.visibility = if (open) View.GONE else View.VISIBLE
                openImageView.isSelected = !open
                CowboySharedPreferences.getInstance(this).putBoolean("quicklyBtn",!open)
                // The click event is logged only when the panel is being opened.
                if (!open){
                    UmengStatistics(ClickEnum.buySellPointDetailOpen);
                }
            }
            R.id.tvCancelBandKingWarningBtmSheet -> {
                mBtmSheetWarning.dismiss()
            }
            R.id.tvConfirmBandKingWarningBtmSheet -> {
                mIsClickConfirmBtmSheetWarning = true
                mBtmSheetWarning.dismiss()
            }
            R.id.ivCloseIndexProductScroll -> {
                mIsShowScrollLayout = false
                flScrollMarketResearch.visibility = View.GONE
                // dealWithScrollTextChange reposts 4708 every time it runs, so removing the
                // pending message is what stops the rotation once the banner is closed.
                handler.removeMessages(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT)
            }
            R.id.tsIndexProductScroll -> {
                // The tag holds the RedirectInfo of the notice currently shown; it is always set
                // together with the text in dealWithScrollResponse and dealWithScrollTextChange.
                val redirectInfo = tsIndexProductScroll.tag as RedirectInfo?
                JumpEnum.skipActivity(redirectInfo, this, false)
                UmengStatistics(ClickEnum.indexProductScrollText)
            }
            R.id.vLiveIndexStockDetailBtmBar -> {
                // The tag is the live room id set from the basic info response; while it is null,
                // the click does nothing.
                if (v?.tag != null) {
                    JumpEnum.goLiveAct((v.tag as Int).toString())
                }
            }

            R.id.vSelectStockIndexStockDetailBtmBar -> {
                // Follow or unfollow is chosen from the icon's selected state. The button stays
                // disabled until the 4696 or 4697 result re-enables it, which blocks duplicate
                // requests. These requests always use "zs000001", whatever tab is selected.
                if (CowboySetting.IS_LOGIN) {
                    if (ivStockConcernIndexStockDetailBtmBar.isSelected) {
                        AsyncUtils.asyncStockConcernCancel(handler, "zs000001")
                    } else {
                        AsyncUtils.asyncStockConcern(handler, "zs000001")
                    }
                    vSelectStockIndexStockDetailBtmBar.isEnabled = false
                } else {
                    JumpEnum.goLoginAct()
                }
            }
            R.id.vWarningIndexStockDetailBtmBar -> {
                if (CowboySetting.IS_LOGIN) {
                    // Before showing, the dialog switch is reset to the confirmed server state, so
                    // an earlier toggle that was not confirmed does not reappear.
                    mSwitchMarketResearch.isSelected = mSwitchIsOpen
                    mBtmSheetWarning.show()
                } else {
                    JumpEnum.goLoginAct()
                }
            }
            R.id.switchBandKingDetail -> {
                // The switch toggles only while the index is followed. Otherwise an alert asks the
                // user to follow first: the first listener keeps the switch off, and the second
                // sends a follow request and sets mIsPushSwitchConcernStock so the response can
                // turn the switch on.
                if (ivStockConcernIndexStockDetailBtmBar.isSelected) {
                    mSwitchMarketResearch.isSelected = !mSwitchMarketResearch.isSelected
                } else {
                    alert(R.string.receiveNotificationAfterStockConcerned,
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            mSwitchMarketResearch.isSelected = false
                        }, DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            AsyncUtils.asyncStockConcern(handler, "zs000001")
                            mIsPushSwitchConcernStock = true
                        })
                }
            }
            R.id.vClickShangSelectStock -> {
                // Each tab selects its radio button and reloads K-line data for its code.
                // mStockCode is also read by onResume and by the chart's load callbacks.
                changeTabCheckedIndex(0)
                mStockCode = "zs000001"
                asyncStockData(mStockCode, null, null, null)
            }
            R.id.vClickShenSelectStock -> {
                changeTabCheckedIndex(1)
                mStockCode = "zs399001"
                asyncStockData(mStockCode, null, null, null)
            }
            R.id.vClickChuangSelectStock -> {
                changeTabCheckedIndex(2)
                mStockCode = "zs399006"
                asyncStockData(mStockCode, null, null, null)
            }
            R.id.markSmartLayout -> {
                // Same bottom-bar toggle as the plain-tap path in onSingleTapUp.
                val visible = flBtmBarMarketResearch.visibility == View.VISIBLE
                showBottomTool(!visible)
            }

            R.id.kLineHelp -> {
                openChartInfo(kLineUrl, kLineWebTitle)
            }
        }
    }

    /**
     * Created on the main thread, so the press-and-hold timer's messages run imageViewClick there.
     * It is separate from the inherited handler, which carries the network results.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            imageViewClick(msg.what)
        }
    }

    /**
     * Performs one step for the given button id. Each branch checks isClickable, so a button that
     * has been made unclickable does nothing, even while the repeat timer keeps posting.
     */
    private fun imageViewClick(viewId: Int) {
        when (viewId) {
            // The left and right ids come from the chart library's R, not the app's.
            cn.welravio.library.R.id.left -> { // 左移
                if (left.isClickable) {
                    mkChartView.setLeftMove(1)
                    UmengStatistics(ClickEnum.buySellPointDetailMoveLeft)
                }
            }
            cn.welravio.library.R.id.right -> { // 右移
                if (right.isClickable) {
                    mkChartView.setRightMove(1)
                    UmengStatistics(ClickEnum.buySellPointDetailMoveRight)
                }
            }
            R.id.zoomOut -> {//缩小
                if (zoomOut.isClickable) {
                    // Zooming hides the cursor and the detail layout first, because the visible
                    // range changes and the candle under the cursor would no longer match.
                    cursorView.visibility = View.GONE
                    mkChartView.setShowDetails(false)
                    kLineInfoLayout.visibility = View.GONE
                    mkChartView.setZoomOut()
                    UmengStatistics(ClickEnum.buySellPointDetailZoomOut)
                }
            }
            R.id.zoomIn -> {//放大
                if (zoomIn.isClickable) {
                    cursorView.visibility = View.GONE
                    mkChartView.setShowDetails(false)
                    kLineInfoLayout.visibility = View.GONE
                    mkChartView.setZoomIn()
                    UmengStatistics(ClickEnum.buySellPointDetailZoomIn)
                }
            }
        }
    }

    /**
     * 处理行情、基础信息、自选、推送开关及滚动消息的结果
     */
    override fun doMessage(msg: Message?) {
        // Every branch that reads the bundle assumes msg.data is present. Codes 4696, 4697 and
        // 4676 re-enable the control that was disabled when the request was sent.
        val bundle = msg?.data
        when (msg?.what) {
            CowboyHandlerKey.STOCK_QUOTATION_BASIC_INFO_ALL_HANDLER_KEY -> {
                dealWithThreeStocks(bundle!!)
            }
            CowboyHandlerKey.HANDLER_STOCK_INDEX_BASE_INFO -> {
                // The list view is hidden every time a basic info result arrives, whether or not
                // it succeeded.
                lvMarketResearch.visibility = View.INVISIBLE
                dealWithMarketResearchBasicInfoResponse(bundle!!)
            }
            CowboyHandlerKey.STOCK_CONCERN -> {
                vSelectStockIndexStockDetailBtmBar.isEnabled = true
                dealWithStockConcernResponse(bundle!!)
            }
            CowboyHandlerKey.STOCK_CONCERN_CANCEL -> {
                vSelectStockIndexStockDetailBtmBar.isEnabled = true
                dealWithStockConcernCancel(bundle!!)
            }
            CowboyHandlerKey.INDEX_PRODUCT_PUSH_SWITCH -> {
                mSwitchMarketResearch.isEnabled = true
                dealWithPushSwitchResponse(bundle!!)
            }
            CowboyHandlerKey.INDEX_PRODUCT_SCROLL -> {
                dealWithScrollResponse(bundle!!)
            }
            // 4708 is the banner's own rotation tick, posted with a delay by this activity rather
            // than sent back by a network call.
            CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT -> {
                dealWithScrollTextChange()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_market_research)
        // Views and listeners are set up before the detectors are created; onTouch uses both
        // lateinit detectors, and no touch can arrive before onCreate finishes.
        initView()
        initStockView()

        detector = GestureDetector(this, this)
        mScaleGestureDetector = ScaleGestureDetector(this, this)
        // Long press must be enabled for onLongPress to fire, and onLongPress is the only way the
        // detail cursor is opened.
        detector.setIsLongpressEnabled(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initStockView() {
        // Registers the chart callbacks: notes, load-more requests, the candle under the cursor,
        // and the chart's display bounds.
        mkChartView.setActionNote(this)
        mkChartView.setOnLoadMoreKlineListener(this)
        mkChartView.setOnShowDetailListener(object : KChartView.OnShowDetailListener {

            // The chart reports the candle under the cursor, and it is passed on to the cursor
            // view, both indicator panels and the header text.
            override fun onShowDetailListener(kLineEntity: KLineCurrentEntity) {
                this@MarketResearchActivity.kLineCurrentEntity = kLineEntity
                cursorView.setKLineCurrentEntity(kLineEntity)

                mMiddleFirstView.setShowDetails(true)
                mMiddleFirstView.setkLineCurrentEntity(kLineEntity)

                mMiddleSecondView.setShowDetails(true)
                mMiddleSecondView.setkLineCurrentEntity(kLineEntity)

                setStockHeadDetailInfo(kLineCurrentEntity)
            }
        })

        mkChartView.setOnKLineInfoListener(object : KChartView.OnKLineInfoListener {
            override fun onKLineInfoListener(kShowEntity: KLineShowEntity) {
                // Reads the entity back from the chart rather than using the parameter. Once it is
                // set, onTouch stops ignoring touches.
                kLineShowEntity = mkChartView.getkLineShowEntity()
                mMiddleFirstView.setkLineShowEntity(kLineShowEntity!!)
                mMiddleSecondView.setkLineShowEntity(kLineShowEntity!!)
            }
        })

        // Touches on kLineLayout go to onTouch. Parent clicks start allowed; long press and pinch
        // forbid them, and ACTION_UP allows them again.
        kLineLayout.setOnTouchListener(this)
        kLineLayout.isFocusable = true
        kLineLayout.isClickable = true
        kLineLayout.isLongClickable = true
        kLineLayout.isForbidParentClick = false

        // The progress bar stays visible until the first K-line response or failure hides it.
        kLineProgressBar.visibility = View.VISIBLE

        // Restores the actions panel state saved by the openImageView click; it defaults to
        // hidden.
        val open = CowboySharedPreferences.getInstance(this).getBoolean("quicklyBtn",false)
        openImageView.isSelected = open
        openImageView.setOnClickListener(this)
        actions.visibility = if (open) View.VISIBLE else View.GONE

        // These four buttons use touch listeners instead of clicks, so a press acts at once and
        // repeats while held. Returning true consumes the event so that ACTION_UP also arrives.
        zoomOut.setOnTouchListener { view, motionEvent ->
            onClickView(view, motionEvent)
            return@setOnTouchListener true
        }
        zoomIn.setOnTouchListener { view, motionEvent -> onClickView(view, motionEvent)
            return@setOnTouchListener true
        }
        left.setOnTouchListener { view, motionEvent -> onClickView(view, motionEvent)
            return@setOnTouchListener true
        }
        right.setOnTouchListener { view, motionEvent -> onClickView(view, motionEvent)
            return@setOnTouchListener true
        }
    }

    /**
     * ACTION_DOWN performs one step right away and starts the repeat timer; ACTION_UP or
     * ACTION_CANCEL stops it.
     */
    private fun onClickView(view: View,motionEvent:MotionEvent){
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            imageViewClick(view.id)
            updateAddOrSubtract(view.id)
        } else if (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) {
            stopAddOrSubtract()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs every time the screen returns to the foreground: it reloads the K-line for the
        // current code, the notice banner and the basic info, then restarts quote polling.
        asyncStockData(mStockCode, null, null, null)
        AsyncUtils.asyncIndexProductScroll(handler, "80003")
        asyncIndexBasicInfo(mStockCode)
        timerStockIndexStart()
    }

    override fun onPause() {
        super.onPause()
        // Quote polling runs only while the activity is in the foreground.
        timerStockIndexCancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK from any started activity recreates this one, which rebuilds the views and
        // runs the onResume requests again.
        if (resultCode == Activity.RESULT_OK){
            recreate()
        }
    }

    /**
     * 非活跃状态下返回时跳转到首页。
     */
    override fun onBackPressed() {
        // When CowboySetting.isActive is false, back opens the main activity with clear-top and
        // finishes this one instead of popping normally.
        if (CowboySetting.isActive) {
            super.onBackPressed()
        } else {
            JumpEnum.goMainActClearTop()
            finish()
        }
    }

    private fun initView() {
        initToolbar()
        initScrollText()
        initBottomBar()
        initBottomSheetDialog()
        //脉象解读
        markSmartLayout.setOnClickListener {
            val visible = flBtmBarMarketResearch.visibility == View.VISIBLE
            showBottomTool(!visible)
        }

        kLineHelp.setOnClickListener(this)
        //autoSize textview
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(atvHuSelectStock,6,16,2,TypedValue.COMPLEX_UNIT_DIP)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(atvShenSelectStock,6,16,2,TypedValue.COMPLEX_UNIT_DIP)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(atvChuangSelectStock,6,16,2,TypedValue.COMPLEX_UNIT_DIP)

        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(atvHuPriceSelectStock,6,12,2,TypedValue.COMPLEX_UNIT_DIP)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(atvShenPriceSelectStock,6,12,2,TypedValue.COMPLEX_UNIT_DIP)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(atvChuangPriceSelectStock,6,12,2,TypedValue.COMPLEX_UNIT_DIP)
        // This second call for the same view replaces the one above it, so this price text ends up
        // with a 14 dp maximum.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(atvChuangPriceSelectStock,6,14,2,TypedValue.COMPLEX_UNIT_DIP)

        vClickShangSelectStock.setOnClickListener(this)
        vClickShenSelectStock.setOnClickListener(this)
        vClickChuangSelectStock.setOnClickListener(this)
    }

    /**
     * The navigation icon calls onBackPressed, so the toolbar back arrow follows the same isActive
     * rule as the system back. The menu listener returns true only for the help item.
     */
    private fun initToolbar() {
        toolbar.navigationIcon = getDrawableById(R.drawable.back_dark_selector)
        toolbar.title = getStr(R.string.market_research)
        toolbar.inflateMenu(R.menu.market_research)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_question_market_research -> {
                    UmengStatistics(ClickEnum.market_search_help)
                    openH5Act(mUrlTutoria)
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    private fun initScrollText() {
        // The factory builds each TextView that the switcher alternates between when setText is
        // called: 12 sp text, vertically centred.
        tsIndexProductScroll.setFactory {
            val textView = TextView(this)
            textView.setTextColor(getColorByRes(R.color.indexProductScrollText))
            textView.textSize = 12f
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            textView.layoutParams = layoutParams
            textView
        }
        tsIndexProductScroll.setOnClickListener(this)
        ivCloseIndexProductScroll.setOnClickListener(this)
    }

    /**
     * Loads the live icon and wires the bottom-bar entries; the warning group starts hidden and
     * the renewal text opens the cycle entry page.
     */
    private fun initBottomBar() {
        getRequestManager().load(R.mipmap.band_king_detail_live_icon).into(ivLiveIconIndexStockDetailBtmBar)
        vLiveIndexStockDetailBtmBar.setOnClickListener(this)
        // 客服入口
        vServiceIndexStockDetailBtmBar.setOnClickListener { }
        vSelectStockIndexStockDetailBtmBar.setOnClickListener(this)
        vWarningIndexStockDetailBtmBar.setOnClickListener(this)

        groupWarningDetailBtmBar.visibility = View.GONE
        tvDayRemainIndexStockDetailBtmBar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                JumpEnum.goCycleEnterAct(this@MarketResearchActivity, "80003", null)
            }
        })
    }

    private fun initBottomSheetDialog() {
        mBtmSheetWarning = BottomSheetDialog(this)
        // Inflated against the root only for layout params and not attached, because the bottom
        // sheet becomes its parent.
        val view = layoutInflater.inflate(
            R.layout.band_king_detail_warning_btm_sheet_dialog,
            clRootMarketResearch,
            false
        )
        view.findViewById<TextView>(R.id.tvCancelBandKingWarningBtmSheet).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tvConfirmBandKingWarningBtmSheet).setOnClickListener(this)

        mTvTitleBtmSheet = view.findViewById(R.id.tvTitleBandKingBtmSheetDialog)
        mTvContentBtmSheet = view.findViewById(R.id.tvContentBandKingBtmSheetDialog)
        mTvWarningBtmSheet = view.findViewById(R.id.tvWarningBandKingBtmSheetDialog)
        mSwitchMarketResearch = view.findViewById(R.id.switchBandKingDetail)
        mSwitchMarketResearch.setOnClickListener(this)
        // The switch stays disabled until basic info supplies the real state, so it cannot be
        // toggled against an unknown starting value.
        mSwitchMarketResearch.isEnabled = false

        mBtmSheetWarning.setContentView(view)
        // Dismiss is the only place a switch change is committed. After a confirm it calls
        // pushSwitchOption; any other dismiss puts the switch back to the confirmed state.
        mBtmSheetWarning.setOnDismissListener {
            if (mIsClickConfirmBtmSheetWarning) {
                mIsClickConfirmBtmSheetWarning = false
                pushSwitchOption()
            } else {
                mSwitchMarketResearch.isSelected = mSwitchIsOpen
            }
        }
    }

    private fun pushSwitchOption() {
        // A request is sent only when the pending choice differs from the confirmed one. For
        // example, confirmed off and switched on sends true; switched on and back off again sends
        // nothing. The switch stays disabled until the 4676 result.
        if (mSwitchIsOpen != mSwitchMarketResearch.isSelected) {
            AsyncUtils.asyncIndexProductPushSwitch(
                handler,
                "zs000001",
                "80003",
                mSwitchMarketResearch.isSelected
            )
            mSwitchMarketResearch.isEnabled = false
        }
    }

    /**
     * tab切换效果
     */
    private fun changeTabCheckedIndex(index: Int) {
        // Indexes outside 0 to 2 are ignored. The radio group's children are expected in tab order
        // and to be CompoundButtons.
        if (index > 2 || index < 0)
            return
        rgTabMarketResearch.clearCheck()
        val radioButton = rgTabMarketResearch.getChildAt(index) as CompoundButton
        radioButton.isChecked = true
    }

    /**
     * Cancels the polling timer and clears it; it does nothing extra when no timer exists.
     */
    private fun timerStockIndexCancel() {
        if (timerStockIndex != null) {
            timerStockIndex!!.cancel()
        }
        timerStockIndex = null
    }

    private fun timerStockIndexStart() {
        // Cancelling first keeps repeated onResume calls from leaving two polling timers running.
        timerStockIndexCancel()
        timerStockIndex = Timer()
        // The first request runs at once and then every POLLING_PERIOD_TIME milliseconds. It asks
        // for all three index codes in one call, joined with '|'.
        timerStockIndex!!.schedule(object : TimerTask() {
            override fun run() {
                AsyncUtils.asyncStockListBaseInfo(handler, "zs000001|zs399001|zs399006")
            }
        }, 0, CowboySetting.POLLING_PERIOD_TIME)
    }

    private fun dealWithThreeStocks(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        // This result uses "1200" as its success status, unlike the "10000" checked by the other
        // handlers.
        if ("1200" == status) {
            val response: StockQuotationBasicInfoResponse? =
                bundle.getParcelable("response")
            if (response != null) {
                // When the server reports isAllowed as false, polling stops, but the data already
                // received is still applied.
                if (!response.isAllowed)
                    timerStockIndexCancel()
                setStocksIndexData(response.infos)
            }
        } else {
            // Any other status stops polling and shows statusInfo; a success with a null response
            // changes nothing.
            timerStockIndexCancel()
            showToast(statusInfo)
        }
    }

    private fun setStocksIndexData(infos: List<StockQuotationBasicInfo>) {
        val priceViews = arrayOf(atvHuPriceSelectStock, atvShenPriceSelectStock, atvChuangPriceSelectStock)
        infos.forEachIndexed { index, info ->
            priceViews[index].setTextColor(StockUtils.getColorByStockPxChange(info.pxChg))
            priceViews[index].text = getStrFormat(R.string.xStockPricePxChangeRatio,
                CowboyMathUtil.formatNum2String2Precision(info.currentPrice),
                CowboyMathUtil.formatDoubleDigitWithSymbol(info.pxChg),
                CowboyMathUtil.formatDoubleDigitPercentWithSymbol(info.pxChgRatio))
        }
    }

    private fun asyncIndexBasicInfo(stockCode: String) {
        IndexBaseInfoAsync(handler, stockCode, "80003",null).execute()
    }

    /**
     * Code of the selected tab, defaulting to the first tab; onResume and the chart's load
     * callbacks also request data for it.
     */
    private var mStockCode = "zs000001"
    /**
     * Builds a day K-line request for the code. onLoadNewData passes action "1", onLoadMore passes
     * "2", and the tab and onResume loads pass null. The request is sent asynchronously with
     * Retrofit.
     */
    private fun asyncStockData(stockCode: String, action: String?, tradeDate: String?, otherDate: String?) {
        val retrofit =
            CowboyHttpsClientUtil.getRetrofit("https://analysis.example/")
        val requester = retrofit.create(PostRequestInterface::class.java)
        val kLineRequest = KLineRequest(
            stockCode,
            tradeDate,
            otherDate,
            action,
            "Day", null, null, null, null,
            "80003",
            null)

        val info = requester.kLineInfo(kLineRequest)
        info.enqueue(object : Callback<KLineResponse> {
            override fun onResponse(
                call: Call<KLineResponse>,
                response: Response<KLineResponse>
            ) {
                // Retrofit delivers callbacks on the Android main thread, so the progress bar can
                // be hidden here; it is hidden on both response and failure.
                kLineProgressBar.visibility = View.GONE
                val kLineResponse = response.body()
                val responseStatus = kLineResponse?.response?.responseStatus
                if ("10000" != responseStatus?.status) {
                    return
                }
                kLineResponse?.response?.let {
                    val kChartDataModel = KChartDataModel(it.kline, it.tradeDates, null, null)
                    when (action) {
                        "2" -> mkChartView.insertDataLeft(kChartDataModel)
                        "1" -> mkChartView.insertDataRight(kChartDataModel)
                        else -> mkChartView.setKLineData(kChartDataModel)
                    }
                }
            }

            override fun onFailure(call: Call<KLineResponse>, t: Throwable) {
                kLineProgressBar.visibility = View.GONE
            }
        })
    }

    private fun dealWithMarketResearchBasicInfoResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        // Only status "10000" with a non-null response fills the screen; every other outcome shows
        // statusInfo as a toast.
        if ("10000" == status) {
            val response: IndexBaseInfoResponse? =
                bundle.getParcelable("response")
            if (response != null) {
                // Uses the response to set the renewal group, the live room tag, the follow state,
                // the alert dialog texts and the confirmed switch state.
                groupSubStockDetailBtmBar.visibility = if (response.showReNewButton()) View.VISIBLE else View.GONE
                tvDayRemainIndexStockDetailBtmBar.text = response.reNewContent()

                vLiveIndexStockDetailBtmBar.tag = response.liveroom?.roomId

                mStockShangConcerned = response.isStockConcerned
                tvSelectStockIndexStockDetailBtmBar.text =
                    getStr(if (response.isStockConcerned) R.string.deleStock else R.string.add_stock)
                ivStockConcernIndexStockDetailBtmBar.isSelected = mStockShangConcerned

                mTvTitleBtmSheet.text = response.pushSwitchInfo?.switchTitle
                mTvContentBtmSheet.text = response.pushSwitchInfo?.notice
                mTvWarningBtmSheet.text = response.pushSwitchInfo?.tips

                // This is where the switch is first enabled, now that its real state is known.
                mSwitchMarketResearch.isEnabled = true
                mSwitchIsOpen = response.isPushSwitchOpen
                mSwitchMarketResearch.isSelected = mSwitchIsOpen
                //设置市场温度、当日解读、客服电话
                temperatureMarketResearch.setData(response.temperature)
                tvInfoMarketResearch.text = response.declare
                val servicePhoneList = response.servicePhone
                // Only the first phone number is kept.
                if (servicePhoneList != null && servicePhoneList.isNotEmpty()){
                    mServicePhone = servicePhoneList[0]
                }
                mUrlTutoria = response.tutorialUrl
                mUrlPropaganda = response.propagandaUrl
            } else {
                showToast(statusInfo)
            }
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * On failure the switch is flipped back, because the request carried the toggled value. In
     * every case mSwitchIsOpen then takes the switch state, so a failed request from off to on
     * ends with both off.
     */
    private fun dealWithPushSwitchResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        if ("10000" != status) {
            mSwitchMarketResearch.isSelected = !mSwitchMarketResearch.isSelected
        } else {
            showToast(R.string.setWarningSuccess)
        }
        mSwitchIsOpen = mSwitchMarketResearch.isSelected
    }

    /**
     * On success the index is marked followed. If the follow came from the switch's alert, the
     * switch is turned on, but mSwitchIsOpen stays as it was until the dialog's confirm commits
     * it.
     */
    private fun dealWithStockConcernResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("10000" == status) {
            showToast(R.string.addConcernSuccess)
            ivStockConcernIndexStockDetailBtmBar.isSelected = true
            tvSelectStockIndexStockDetailBtmBar.text = getStr(R.string.deleStock)

            if (mIsPushSwitchConcernStock){
                mSwitchMarketResearch.isSelected = true
                mIsPushSwitchConcernStock = false
            }
        } else {
            // On failure from the alert path, the switch is set off and the flag cleared before
            // statusInfo is shown.
            if (mIsPushSwitchConcernStock){
                mIsPushSwitchConcernStock = false
                mSwitchMarketResearch.isSelected = false
            }
            showToast(statusInfo)
        }
    }

    private fun dealWithStockConcernCancel(bundle: Bundle) {
        val status = bundle.getString("status")
        // Only success changes the state. Unfollowing also marks the push switch as confirmed off;
        // a failure shows nothing.
        if ("10000" == status) {
            showToast(R.string.delConcernSuccess)
            ivStockConcernIndexStockDetailBtmBar.isSelected = false
            tvSelectStockIndexStockDetailBtmBar.text = getStr(R.string.add_stock)
            mSwitchIsOpen = false
        }
    }

    private fun dealWithScrollResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        if ("10000" == status) {
            val indexProductScrollResponse: IndexProductScrollResponse? =
                bundle.getParcelable("response")
            // The banner is shown only for a non-empty list while the user has not closed it, and
            // the first notice is displayed right away.
            if (indexProductScrollResponse != null && indexProductScrollResponse.noticeList != null && indexProductScrollResponse.noticeList.isNotEmpty() && mIsShowScrollLayout) {
                flScrollMarketResearch.visibility = View.VISIBLE
                mScrollTextList = indexProductScrollResponse.noticeList
                tsIndexProductScroll.setText(indexProductScrollResponse.noticeList[0].title)
                tsIndexProductScroll.tag = indexProductScrollResponse.noticeList[0].redirectInfo

                // Rotation starts only with more than one notice and when no tick is already
                // pending, so repeated onResume responses do not start a second rotation chain.
                if (indexProductScrollResponse.noticeList.size > 1) {
                    if (!handler.hasMessages(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT)) {
                        handler.sendEmptyMessageDelayed(
                            CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT,
                            5000L
                        )
                    }
                }
            }
        }
    }

    private fun dealWithScrollTextChange() {
        // The counter wraps by the list size. With 3 notices, counter 1 shows item 1, 2 shows item
        // 2, and 3 shows item 0. The size is never zero here, because the list is only replaced
        // with non-empty lists.
        val index = mIndexScrollText % mScrollTextList.size
        tsIndexProductScroll.setText(mScrollTextList[index].title)
        tsIndexProductScroll.tag = mScrollTextList[index].redirectInfo
        // The counter is not reset when a new list arrives, so rotation continues from its current
        // value. The next tick is reposted every 5 seconds until the close button removes it.
        mIndexScrollText++
        handler.sendEmptyMessageDelayed(
            CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT,
            5000L
        )
    }

    /**
     * Records the press point. It acts only when a long press is already active: it forbids parent
     * clicks, moves the detail to the point and clamps mMoveY into the chart's minY to maxY range.
     * With minY 40 and maxY 600, a y of 700 becomes 600.
     */
    override fun onShowPress(event: MotionEvent) {
        mMoveX = event.x.toInt()
        mMoveY = event.y.toInt()
        if (isLongClick) {
            kLineLayout.isForbidParentClick = true

            mkChartView.setShowDetailInfo(mMoveX.toFloat(), mMoveY.toFloat(), true)

            if (mMoveY < kLineShowEntity?.minY ?: throw NullPointerException())
                mMoveY = kLineShowEntity?.minY ?: throw NullPointerException()
            else if (mMoveY > kLineShowEntity?.maxY ?: throw NullPointerException())
                mMoveY = kLineShowEntity?.maxY ?: throw NullPointerException()
            showCursor = true
            cursorView.visibility = View.VISIBLE
            kLineInfoLayout.visibility = View.VISIBLE
        }
    }

    /**
     * When the cursor is showing, a tap hides it and restores desc. Otherwise the tap is
     * hit-tested against strips near the right screen edge, where a help page or promotion page
     * opens and false is returned. Any other tap toggles the bottom bar and returns true.
     */
    override fun onSingleTapUp(event: MotionEvent): Boolean {
        mDownX = event.x.toInt()
        mDownY = event.y.toInt()
        if (showCursor) {
            showCursor = false
            mkChartView.setShowDetailInfo(mDownX.toFloat(), mDownY.toFloat(), false)

            cursorView.visibility = View.GONE
            kLineInfoLayout.visibility = View.GONE
            mMiddleFirstView.setShowDetails(false)
            mMiddleSecondView.setShowDetails(false)
            tvResultMarketResearch.text = desc
        } else {
            // The regions are measured against the display width, so they line up only while the
            // layout spans the screen. Example: with kLineHeight 900 px, quotaHeight 300 px and 20
            // dp equal to 60 px, a tap within 50 dp of the right edge at y 950 opens the first
            // indicator's help.
            if (mDownX > CowboySetting.DISPLAY_WIDTH - Utils.dip2px(50f) && mDownY >= kLineHeight && mDownY < kLineHeight + Utils.dip2px(
                    20f
                )
            ) {
                openChartInfo(
                    mMiddleFirstView.getmUrl() ?: throw NullPointerException(),
                    mMiddleFirstView.webTitle
                )
                UmengStatistics(ClickEnum.buySellPointDetailTrendHelp)
                return false
            } else if (mDownX > CowboySetting.DISPLAY_WIDTH - Utils.dip2px(50f) && mDownY >= kLineHeight + quotaHeight && mDownY < kLineHeight + quotaHeight + Utils.dip2px(
                    20f
                )
            ) {
                openChartInfo(
                    mMiddleSecondView.getmUrl() ?: throw NullPointerException(),
                    mMiddleSecondView.webTitle
                )
                UmengStatistics(ClickEnum.buySellPointDetailLocationHelp)
                return false
            }
            // Within 92 dp of the right edge, a 0 from the matching rights check opens a promotion
            // page: "60001" for the chart band below its top 20 dp strip, and "60002" for either
            // indicator band.
            if (mkChartView.getRight() == 0 && mDownX > CowboySetting.DISPLAY_WIDTH - Utils.dip2px(92f) && mDownY >= Utils.dip2px(
                    20f
                ) && mDownY < kLineHeight
            ) {
                JumpEnum.goIndexPromoteAct("60001", "")
                return false
            } else if (mMiddleFirstView.getmHasRight() == 0 && mDownX > CowboySetting.DISPLAY_WIDTH - Utils.dip2px(92f) && mDownY >= kLineHeight + Utils.dip2px(
                    20f
                ) && mDownY < kLineHeight + quotaHeight
            ) {
                JumpEnum.goIndexPromoteAct("60002", "")
                return false
            } else if (mMiddleSecondView.getmHasRight() == 0 && mDownX > CowboySetting.DISPLAY_WIDTH - Utils.dip2px(92f) && mDownY >= kLineHeight + quotaHeight + Utils.dip2px(
                    20f
                ) && mDownY < kLineHeight + quotaHeight * 2
            ) {
                JumpEnum.goIndexPromoteAct("60002", "")
                return false
            }
        }
        // Reached after hiding the cursor or when no region matched, so that tap also toggles the
        // bottom bar.
        val visible = flBtmBarMarketResearch.visibility == View.VISIBLE
        showBottomTool(!visible)
        return true
    }

    /**
     * 开启H5
     */
    private fun openChartInfo(url: String, title:String?) {
        // An empty URL opens nothing. Otherwise WebViewActivity starts with "url" and "title"
        // extras.
        if (TextUtils.isEmpty(url)) {
            return
        }
        val intent = Intent()
        intent.setClass(this@MarketResearchActivity, WebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        startActivity(intent)
    }

    /**
     * The heights are read again at the start of every gesture, so the tap hit tests follow the
     * current layout.
     */
    override fun onDown(event: MotionEvent): Boolean {
        kLineHeight = mkChartView.height.toFloat()
        quotaHeight = mMiddleFirstView.height
        return true
    }

    override fun onFling(
        firstEvent: MotionEvent,
        lastEvent: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Flings are consumed with no action, so a fling does not scroll the chart here.
        return true
    }

    /**
     * Ignored while two fingers are down. Otherwise it hides the bottom bar, enters long-press
     * mode, forbids parent clicks, places the cursor's date label at the chart's bottom and shows
     * the detail at the press point.
     */
    override fun onLongPress(event: MotionEvent) {
        if (multiDown) {
            return
        }
        if (!showCursor) desc = tvResultMarketResearch.text.toString()
        showBottomTool(false)
        isLongClick = true
        kLineLayout.isForbidParentClick = true
        mDownX = event.x.toInt()
        mDownY = event.y.toInt()

        cursorView.setDateBottom(kLineHeight)
        mkChartView.setShowDetailInfo(mDownX.toFloat(), mDownY.toFloat(), true)
        showCursor = true
        cursorView.visibility = View.VISIBLE
        kLineInfoLayout.visibility = View.VISIBLE
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // A pinch leaves long-press mode and hides the cursor before zooming.
        isLongClick = false
        cursorView.visibility = View.GONE
        mkChartView.setShowDetailInfo(mMoveX.toFloat(), mMoveY.toFloat(), false)
        kLineInfoLayout.visibility = View.GONE
        val scaleFactor = detector.getScaleFactor()
        // getScaleFactor is compared with the last factor that caused a step; a change of 0.01 or
        // more gives one step, with a factor above that last one calling setZoomOut. Example: 1.005 against 1
        // does nothing, 1.02 steps and becomes preScale, and 1.025 then does nothing.
        if (Math.abs(scaleFactor - preScale) >= 0.01) {
            if (scaleFactor > preScale) {
                // 放大
                mkChartView.setZoomOut()
            } else {
                // 缩小
                mkChartView.setZoomIn()
            }
            preScale = scaleFactor
        }
        // Returning false keeps the detector accumulating, so the factor stays relative to the
        // start of the pinch and the 0.01 check measures the total change.
        return false
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // Returning true lets the scale gesture begin, so onScale is called.
        preScale = 1f
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // Touches are not consumed until the chart has reported its display bounds.
        if (kLineShowEntity == null) {
            return false
        }

        // Masking the action is needed to see the pointer-down and pointer-up events of a second
        // finger.
        when (event.getAction() and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_POINTER_DOWN -> {
                // 多点触控
                kLineLayout.isForbidParentClick = true
                cursorView.visibility = View.GONE
                kLineInfoLayout.visibility = View.GONE
                multiDown = true
            }
            MotionEvent.ACTION_POINTER_UP -> {
                multiDown = false
            }
            // During a long press, moving drags the detail cursor, and mDownY follows the finger.
            MotionEvent.ACTION_MOVE -> if (isLongClick) {
                mMoveX = event.x.toInt()
                mMoveY = event.y.toInt()
                mkChartView.setShowDetailInfo(mMoveX.toFloat(), mMoveY.toFloat(), true)
                mDownY = mMoveY
            }
            MotionEvent.ACTION_DOWN -> {
            }
            // Lifting the last finger ends both modes and allows parent clicks again.
            MotionEvent.ACTION_UP -> {
                kLineLayout.isForbidParentClick = false
                isLongClick = false
                multiDown = false
            }
        }

        // Each event goes to only one detector: the scale detector while multiDown is set,
        // otherwise the gesture detector. The method always returns true once the chart bounds
        // exist.
        if (multiDown) {
            // 多点触控
            mScaleGestureDetector.onTouchEvent(event)
        } else {
            detector.onTouchEvent(event)
        }
        return true
    }

    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // Scrolls are consumed without moving the chart; panning is done with the left and right
        // buttons.
        return true
    }

    override fun onLoadMore(date: String) {
        // Requests data for the current code with action "2" and the chart's date as tradeDate.
        asyncStockData(mStockCode, "2", date, null)
    }

    override fun onLoadNewData(date: String) {
        // Requests data for the current code with action "1" and the chart's date as tradeDate.
        asyncStockData(mStockCode, "1", date, null)
    }

    override fun sendNote(resId: Int) {
        // The repeat timer is stopped first, so a held button stops stepping as soon as the chart
        // sends a note.
        stopAddOrSubtract()
        Toast.makeText(this,resId,Toast.LENGTH_SHORT).show()
    }

    private fun showBottomTool(isShow: Boolean) {
        flBtmBarMarketResearch.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * A null entity is ignored. Otherwise the detail layout is filled and the header shows the
     * month-day prefix followed by the entity's desc.
     */
    private fun setStockHeadDetailInfo(kLineCurrentEntity: KLineCurrentEntity?) {
        if (kLineCurrentEntity == null) {
            return
        }

        kLineInfoLayout.setData(kLineCurrentEntity)
        val date = getMonthDay(kLineCurrentEntity.stockInfoTime)
        setStockIndexInfo(date + kLineCurrentEntity.desc)
    }

    private fun setStockIndexInfo(desc: String?) {
        // Empty or null text leaves the current result text unchanged.
        if (!TextUtils.isEmpty(desc))
            tvResultMarketResearch.text = desc
    }

    /**
     * Characters 4 to 5 give the month and 6 to 7 the day; parseInt drops leading zeros, so "07"
     * becomes 7. Empty or null input returns an empty string, a string shorter than 8 characters
     * throws StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    private fun getMonthDay(date: String?): String {
        var monthDay = ""
        if (!TextUtils.isEmpty(date)) {
            val sb = StringBuilder()
            sb.append(Integer.parseInt(date!!.substring(4, 6))).append("月").append(
                Integer.parseInt(
                    date.substring(6, 8)
                )
            ).append("日")
            monthDay = sb.toString()
        }
        return monthDay
    }

    /**
     * Returns one of three fixed ARGB colours, depending on whether the price is above, below or
     * equal to the previous close.
     */
    private fun checkColor(price: Double, preClose: Double): Int {
        return if (price > preClose) {
            -0xbec1
        } else if (price < preClose) {
            -0xd84295
        } else {
            -0x747475
        }
    }
}
