/*
 * Renders an activity analysis page for one stock code and product type, both read from the
 * fragment arguments. lazyOnceLoad starts an analysis request and a scrolling-notice request with
 * the shared handler. doMessage routes each reply by its key to a dealWith method, which fills the
 * header, five scored sections, the bottom bar and the alert bottom sheet. Follow, unfollow and
 * push-switch replies update the same bottom-bar icon and switch: mSwitchIsOpen holds the last
 * confirmed switch state, and the switch's selected flag holds the pending one. The screenshot
 * button merges a shot of the page with a scaled QR image and hands the result to the share
 * window.
 */
package cn.ralrator.live.activity.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import cn.welravio.library.kline.view.CBAlignTextView
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.adapter.StockActiveEarnAdapter
import cn.ralrator.live.adapter.StockActiveHotAdapter
import cn.ralrator.live.constant.UserActionTraceEnum
import cn.ralrator.live.customview.GridSpacingItemDecoration
import cn.ralrator.live.customview.StarBar
import cn.ralrator.live.customview.dialog.CustomShareWindow
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.customview.stockactiveview.ActiveAliveView
import cn.ralrator.live.customview.stockactiveview.ActiveTradeView
import cn.ralrator.live.customview.stockactiveview.GradeView
import cn.ralrator.live.customview.stockactiveview.SpiderChart
import cn.ralrator.live.listener.BaseUIListener
import cn.ralrator.live.model.ActiveHotModel
import cn.ralrator.live.model.ActiveModel
import cn.ralrator.live.model.RadarModel
import cn.ralrator.live.model.RedirectInfo
import cn.ralrator.live.protocol.to.ActiveResponse
import cn.ralrator.live.quotes.indexProductNotice.IndexProductScrollModel
import cn.ralrator.live.quotes.indexProductNotice.IndexProductScrollResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.CowboyMathUtil
import cn.ralrator.live.util.DateUtil
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.ScreenShareUtil
import cn.ralrator.live.util.Utils
import cn.ralrator.live.CowboyHandlerKey

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.tauth.Tencent

/**
 * The host activity must implement OnLoadSuccessListener, which onAttach checks. Views are bound
 * in initEvent, and the set methods dereference the view fields with !!, so they rely on initEvent
 * having run first.
 */
class StockActiveFragment : BaseFragment(), View.OnClickListener {
    /**
     * Created in initEvent; the screenshot branch of onClick loads the merged bitmap into it and
     * shows it anchored to the clicked view.
     */
    private var customShareWindow: CustomShareWindow? = null
    private var rlContent: RelativeLayout? = null
    private var tvStockName: TextView? = null
    private var tvStockCode: TextView? = null
    private var tvStockLow: TextView? = null
    private var tvStockHigh: TextView? = null
    private var tvStockScore: TextView? = null
    private var tvStockUpdatetime: TextView? = null
    private var tv_stock_rank: TextView? = null
    private var ll_rank_container: LinearLayout? = null
    private var v_stock_grade: GradeView? = null
    private var nvStockActive: NestedScrollView? = null
    private var loadingView: LoadingView? = null
    private var llLoadingResult: LinearLayout? = null
    private var tvLoadingResult: TextView? = null
    private var ivLoadingResult: ImageView? = null
    private var btnScreenshot: TextView? = null
    private var llNoData: RelativeLayout? = null
    private var cslActiveRank: ConstraintLayout? = null
    private var stockActiveSpiderchart: SpiderChart? = null

    //活跃度
    private var llStockActiveAlive: LinearLayout? = null
    private var tvStockActiveAlive: TextView? = null
    private var starBarAlive: StarBar? = null
    private var tvStockActiveAliveDesc: TextView? = null
    private var tvStockActiveAliveRate: TextView? = null
    private var tvStockActiveAliveComment: TextView? = null
    private var stockActiveAliveView: ActiveAliveView? = null
    private var viewDividerAlive: View? = null

    //赚钱效应
    private var llStockActiveEarn: LinearLayout? = null
    private var starBarEarn: StarBar? = null
    private var tvStockActiveEarn: TextView? = null
    private var tvStockActiveEarnDesc: TextView? = null
    private var tvStockActiveEarnRate: TextView? = null
    private var tvStockActiveEarnComment: TextView? = null
    private var stockActiveEarnAdapter: StockActiveEarnAdapter? = null
    private var viewDividerEarn: View? = null

    //交投活跃度
    private var llStockActiveTrade: LinearLayout? = null
    private var starBarTrade: StarBar? = null
    private var tvStockActiveTrade: TextView? = null
    private var tvStockActiveTradeDesc: TextView? = null
    private var stockActiveTradeView: ActiveTradeView? = null
    private var tvStockActiveTradeComment: TextView? = null
    private var viewDividerTrade: View? = null

    //上榜溢价
    private var llStockActiveRate: LinearLayout? = null
    private var starBarRate: StarBar? = null
    private var tvStockActiveRate: TextView? = null
    private var tvStockActiveRateDesc: TextView? = null
    private var tvStockActiveRateComment: TextView? = null
    private var ivStockActiveRate: ImageView? = null
    private var tvStockActiveRateTime: TextView? = null
    private var tvStockActiveRateData: TextView? = null
    private var tvStockActiveRaiseTimes: TextView? = null
    private var tvStockActiveZhaTimes: TextView? = null
    private var tvStockActiveRateFeng: TextView? = null
    private var tvStockActiveRateMorrow: TextView? = null
    private var tvStockActiveRaise: TextView? = null
    private var tvStockActiveRateAver: TextView? = null
    private var tvStockActiveRateHigh: TextView? = null
    private var tvStockActiveRateMax: TextView? = null
    private var viewDividerRate: View? = null

    //资金热度
    private var llStockActiveHot: LinearLayout? = null
    private var starBarHot: StarBar? = null
    private var tvStockActiveHot: TextView? = null
    private var tvStockActiveHotDesc: TextView? = null
    private var tvStockActiveHotComment: TextView? = null
    private var stockActiveHotAdapter: StockActiveHotAdapter? = null
    private var viewDividerHot: View? = null

    /**
     * Stays empty until onCreate reads TAG_STOCK_CODE. It is sent with the analysis, follow,
     * unfollow and push-switch requests.
     */
    private var stockCode: String = ""
    /**
     * Assigned only when arguments exist. A fragment not built with getInstance would throw
     * UninitializedPropertyAccessException at the first read, in lazyOnceLoad or in the screenshot
     * click.
     */
    private lateinit var mProductType: String
    /**
     * Copy of the followed flag from the last analysis reply. The click handlers read the
     * bottom-bar icon's selected state instead, which the follow and unfollow replies also keep
     * current.
     */
    private var mStockConcerned = false
    /**
     * Chooses the screenshot source: true captures the whole NestedScrollView content, false only
     * rlContent. It is cleared for new stocks and for failed loads, where the scroll view is
     * hidden or has no sections.
     */
    private var isShareAll = true

    /**
     * Notices shown in rotation by the TextSwitcher. Each reply with a non-empty list replaces it,
     * while the bar has not been closed.
     */
    private var mScrollTextList:MutableList<IndexProductScrollModel> = ArrayList()

    /**
     * Built in initBottomSheetDialog. doMessage and onClick touch these lateinit views, so
     * initEvent must finish before any handler message or click arrives.
     */
    private lateinit var mBtmSheetWarning: BottomSheetDialog
    private lateinit var mTvContentBtmSheet: TextView
    private lateinit var mTvTitleBtmSheet: TextView
    private lateinit var mTvWarningBtmSheet:TextView


    /**
     * The push switch inside the bottom sheet. Its isSelected is the pending choice, which the
     * dismiss listener compares with mSwitchIsOpen. It starts disabled and is enabled by an
     * analysis or push-switch reply. It is disabled again while a push-switch request is in
     * flight.
     */
    private lateinit var mSwitchStockAnalysis: ImageView

    /**
     * Set when the user agrees, in the alert, to follow the stock from the switch. The next follow
     * reply turns the switch on after success or off after failure, and clears the flag in both
     * cases.
     */
    private var mIsPushSwitchConcernStock = false


    /**
     * Last switch state confirmed by the server: set from the analysis reply and the push-switch
     * reply, and forced false by a successful unfollow. The switch is reset to it when the sheet
     * opens and when it closes without confirmation.
     */
    private var mSwitchIsOpen = false
    /**
     * Lets the dismiss listener tell the confirm button apart from cancel, back or an outside tap.
     * Only confirm leads to a push-switch request.
     */
    private var mIsClickConfirmBtmSheetWarning = false

    /**
     * Index of the next notice to show. It starts at 1 because dealWithScrollResponse already
     * shows index 0, and it grows without bound; the modulo in dealWithScrollTextChange keeps it
     * in range.
     */
    private var mIndexScrollText = 1

    /**
     * 是否显示滚动文本
     */
    private var mIsShowScrollLayout = true

    /**
     * Snapshot of the head ConstraintLayout's constraints, taken in initEvent. DISMISS_UPDATE_TIME
     * applies it with only the update-time label changed to GONE.
     */
    private val mCsApply = ConstraintSet()

    /**
     * One listener serves the screenshot button, the sheet's confirm, cancel and switch, the live,
     * follow and warning bar items, the notice close icon and the notice text; each branch is
     * picked by view id.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_stock_screenshot -> {
                val matrix = Matrix()
                val qrBitmap = BitmapFactory.decodeResource(mActivity.resources, R.mipmap.icon_stock_qr)
                // scale the QR footer to the screen width
                val scale = CowboySetting.DISPLAY_WIDTH.toFloat() / qrBitmap.width
                // A uniform scale keeps the QR image's aspect ratio. For example, a 540-px-wide
                // image on a 1080-px display gets 2.0, so both width and height double and the
                // footer spans the screen.
                matrix.postScale(scale, scale)
                val scaledQrBitmap = Bitmap.createBitmap(qrBitmap, 0, 0, qrBitmap.width, qrBitmap.height, matrix, true)
                // The page shot is the full scroll content or just rlContent, depending on
                // isShareAll, and ScreenShareUtil merges the scaled QR image with it.
                val phoneBitmap = ScreenShareUtil.mergeBitmap(
                        if (isShareAll) ScreenShareUtil.shotScrollView(nvStockActive) else ScreenShareUtil.shotView(rlContent),
                        scaledQrBitmap)
                customShareWindow!!.setWindowData(phoneBitmap)
                customShareWindow!!.showWindow(v)

                // Records a share trace event tagged with the product type; it is fired each time
                // the share window is opened.
                AsyncUtils.asyncUserActionTrace(handler, null, UserActionTraceEnum.INDEX_PRODUCT_SHARE.id, this.mProductType)
            }
            R.id.tvConfirmBandKingWarningBtmSheet -> {
                // The flag must be set before dismiss(), because dismissing runs the listener from
                // initBottomSheetDialog, which reads and clears it.
                mIsClickConfirmBtmSheetWarning = true
                mBtmSheetWarning.dismiss()
            }
            R.id.tvCancelBandKingWarningBtmSheet -> {
                // Cancel only dismisses. The dismiss listener then rolls the switch back to
                // mSwitchIsOpen, so an unconfirmed toggle is discarded.
                mBtmSheetWarning.dismiss()
            }
            R.id.vLiveIndexStockDetailBtmBar -> {
                // The tag is the live room id stored by dealWithDegreeResponse. When the reply had
                // no live room the tag is null and the click does nothing; otherwise it is cast to
                // Int and passed on as a string.
                val tag = v.getTag()
                tag?.let {
                    JumpEnum.goLiveAct((it as Int).toString())
                }
            }
            R.id.vSelectStockIndexStockDetailBtmBar -> {
                // Following needs a login. After login, the icon's current selected state decides
                // between an unfollow and a follow request. The reply, not this click, updates the
                // icon in dealWithStockConcernResponse or dealWithStockConcernCancel.
                if (!CowboySetting.IS_LOGIN) {
                    JumpEnum.goLoginAct()
                } else {
                    val ivConcern = requireView().findViewById<ImageView>(R.id.ivStockConcernIndexStockDetailBtmBar)
                    if (ivConcern.isSelected) {
                        AsyncUtils.asyncStockConcernCancel(handler, stockCode)
                    } else {
                        AsyncUtils.asyncStockConcern(handler, stockCode)
                    }
                }
            }
            R.id.switchBandKingDetail -> {

                val ivConcern = requireView().findViewById<ImageView>(R.id.ivStockConcernIndexStockDetailBtmBar)

                // Push alerts need the stock to be followed. When it is, a tap only flips the
                // pending switch state; nothing is sent until the sheet is confirmed and
                // pushSwitchOption runs.
                if (ivConcern.isSelected) {
                    mSwitchStockAnalysis.isSelected = !mSwitchStockAnalysis.isSelected
                } else {
                    // When the stock is not followed, an alert asks first. One button dismisses
                    // the alert and leaves the switch off. The other sends a follow request and
                    // sets mIsPushSwitchConcernStock, so the follow reply can turn the switch on.
                    alert(R.string.receiveNotificationAfterStockConcerned, { di,_ ->
                        di.dismiss()
                        mSwitchStockAnalysis.isSelected = false
                    }, { di, _ ->
                        di.dismiss()
                        AsyncUtils.asyncStockConcern(handler,stockCode)
                        mIsPushSwitchConcernStock = true
                    })
                }
            }
            R.id.ivCloseIndexProductScroll ->{
                // Clearing this flag stops later scroll replies from showing the bar again.
                // Removing the queued rotation message ends the five-second cycle that
                // dealWithScrollTextChange keeps reposting.
                mIsShowScrollLayout = false
                val llContent = requireView().findViewById<LinearLayout>(R.id.llIndexProductScroll)
                llContent.visibility = View.GONE
                handler.removeMessages(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT)
            }
            R.id.tsIndexProductScroll -> {
                val textSwitcher: TextSwitcher =  requireView().findViewById(R.id.tsIndexProductScroll)
                // The switcher's tag holds the RedirectInfo of the notice currently shown.
                // dealWithScrollResponse and dealWithScrollTextChange set it together with the
                // text, so a tap opens the visible notice.
                val redirectInfo: RedirectInfo? = textSwitcher.tag as RedirectInfo?

                JumpEnum.skipActivity(redirectInfo, context, false)
                UmengStatistics(ClickEnum.indexProductScrollText)
            }
            R.id.vWarningIndexStockDetailBtmBar -> {
                if (CowboySetting.IS_LOGIN) {
                    // Opening the sheet resets the switch to the confirmed state, so a toggle left
                    // over from an earlier, unconfirmed session is not shown.
                    mSwitchStockAnalysis.isSelected = mSwitchIsOpen
                    mBtmSheetWarning.show()
                } else {
                    JumpEnum.goLoginAct()
                }
            }

        }
    }

    /**
     * The host activity receives every analysis reply that has status "10000" and a non-null
     * response. The call happens before the page content is rendered.
     */
    interface OnLoadSuccessListener {
        fun onLoadSuccess(activeResponse: ActiveResponse)
    }

    private var onLoadSuccessListener: OnLoadSuccessListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Both arguments are required: the !! throws when either key is missing. getInstance
            // always puts both.
            stockCode = arguments!!.getString(TAG_STOCK_CODE)!!
            mProductType = arguments!!.getString(TAG_PRODUCT_TYPE)!!

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_stock_active, container, false)
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the interface fails here with a ClassCastException
            // carrying this message, instead of failing later in dealWithDegreeResponse.
            onLoadSuccessListener = context as OnLoadSuccessListener
        } catch (e: Exception) {
            throw ClassCastException("StockBaseActivity must implement OnLoadSuccessListener ")
        }

    }

    /**
     * Order matters. Views are bound first, the ConstraintSet snapshot is taken from the inflated
     * head, and the bottom sheet is built last, so its lateinit fields exist before any reply or
     * click uses them.
     */
    override fun initEvent() {
        super.initEvent()
        customShareWindow = CustomShareWindow(mActivity)
        initView(mRoot)
        initAliveView(mRoot)
        initEarnView(mRoot)
        initTradeView(mRoot)
        initRateView(mRoot)
        initHotView(mRoot)
        // clone copies the constraints as currently inflated. Applying the snapshot later
        // therefore restores that layout except for the visibility change made in doMessage.
        mCsApply.clone(requireView().findViewById<ConstraintLayout>(R.id.clHeadStockAnalysis))

        initScrollText()
        initBottomBar()
        initBottomSheetDialog()

    }

    /**
     * Both requests are given the handler; their replies are handled in doMessage under
     * INDEX_PRODUCT_SCROLL and STOCK_ACTIVE_DEGREE_HANDLER_KEY.
     */
    override fun lazyOnceLoad() {
        super.lazyOnceLoad()
        AsyncUtils.asyncIndexProductScroll(handler, mProductType)
        AsyncUtils.asyncStockAnalysis(handler, stockCode)
    }

    /**
     * Each message key maps to one handling step, and a null message is ignored. All of them reach
     * views through requireView, so they expect the fragment's view to still exist.
     */
    override fun doMessage(msg: Message?) {
        if (msg == null) {
            return
        }
        when (msg.what) {
            // stock analysis loaded
            CowboyHandlerKey.STOCK_ACTIVE_DEGREE_HANDLER_KEY -> {
                // The loading indicator is hidden, and the root is shown after the reply is
                // processed, for success and failure alike.
                loadingView?.visibility = View.INVISIBLE
                dealWithDegreeResponse(msg.data)
                val rlRoot:RelativeLayout = requireView().findViewById(R.id.rlRootStockAnalysis)
                rlRoot.visibility = View.VISIBLE
            }
            // stock concerned
            CowboyHandlerKey.STOCK_CONCERN -> {
                dealWithStockConcernResponse(msg.data)
            }
            // stock concern cancelled
            CowboyHandlerKey.STOCK_CONCERN_CANCEL -> {
                dealWithStockConcernCancel(msg.data)
            }
            // scroll notices loaded
            CowboyHandlerKey.INDEX_PRODUCT_SCROLL -> {
                dealWithScrollResponse(msg.data)
            }
            // switch to the next scroll notice
            CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT -> {
                dealWithScrollTextChange()
            }
            // push switch result
            CowboyHandlerKey.INDEX_PRODUCT_PUSH_SWITCH -> {
                // The switch is re-enabled before the reply is read, because pushSwitchOption
                // disabled it while the request was in flight.
                mSwitchStockAnalysis.isEnabled = true
                dealWithPushSwitchResponse(msg.data)
            }
            // hide the update time
            CowboyHandlerKey.DISMISS_UPDATE_TIME -> {
                val clHead: ConstraintLayout = requireView().findViewById(R.id.clHeadStockAnalysis)
                // The delayed transition animates the head from its current layout to the snapshot
                // with the label gone. setUIData posts this message two seconds after it shows the
                // label.
                TransitionManager.beginDelayedTransition(clHead)
                mCsApply.setVisibility(R.id.tvUpdateTimeStockAnalysis, View.GONE)
                mCsApply.applyTo(requireView().findViewById<ConstraintLayout>(R.id.clHeadStockAnalysis))
            }
        }
    }


    /**
     * Binds the header, loading, no-data and rank views, and wires the screenshot button to
     * onClick. Later code dereferences these fields with !!.
     */
    private fun initView(view: View) {
        rlContent = view.findViewById<View>(R.id.rlActiveContent) as RelativeLayout
        llNoData = view.findViewById<View>(R.id.ll_no_data) as RelativeLayout
        loadingView = view.findViewById(R.id.lv_progress)
        llLoadingResult = view.findViewById(R.id.ll_loading_result)
        tvLoadingResult = view.findViewById(R.id.tv_loading_result)
        ivLoadingResult = view.findViewById(R.id.iv_loading_result)
        nvStockActive = view.findViewById(R.id.nv_stock_active)
        // Each scroll change calls animSubNowSwitch. That method drops calls while a slide is
        // still running, so continued scrolling alternates the subscription bar between hidden and
        // shown.
        nvStockActive?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            val llSubNowSwitched: FrameLayout = requireView().findViewById(R.id.flBookingStockAnalysis)
            animSubNowSwitch(handler, llSubNowSwitched)
        })
        tvStockName = view.findViewById(R.id.tv_stock_name)
        tvStockCode = view.findViewById(R.id.tv_stock_code)
        tvStockLow = view.findViewById(R.id.tv_stock_grade_low)
        tvStockHigh = view.findViewById(R.id.tv_stock_grade_high)
        tvStockUpdatetime = view.findViewById(R.id.tv_stock_active_updatetime)
        cslActiveRank = view.findViewById(R.id.csl_active_rank)
        stockActiveSpiderchart = view.findViewById(R.id.stock_active_spiderchart)
        tv_stock_rank = view.findViewById(R.id.tv_stock_rank)
        tvStockScore = view.findViewById(R.id.tv_stock_grade_score)
        ll_rank_container = view.findViewById<View>(R.id.ll_rank_container) as LinearLayout
        v_stock_grade = view.findViewById(R.id.v_stock_grade)
        btnScreenshot = view.findViewById(R.id.btn_stock_screenshot)
        btnScreenshot!!.setOnClickListener(this)
    }

    private fun initScrollText() {
        val ivClose: ImageView = requireView().findViewById(R.id.ivCloseIndexProductScroll)
        ivClose.setOnClickListener(this)
        val tsContent: TextSwitcher = requireView().findViewById(R.id.tsIndexProductScroll)
        // The factory creates the two TextViews that the switcher alternates between: 12sp text,
        // the notice colour and vertical centring inside the switcher's frame.
        tsContent.setFactory(object : ViewSwitcher.ViewFactory {
            override fun makeView(): View {
                val tvContent: TextView =  TextView(mContext)
                tvContent.setTextColor(getColorByRes(R.color.indexProductScrollText))
                tvContent.setTextSize(12f)
                val lp: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                )
                lp.gravity = Gravity.CENTER_VERTICAL
                tvContent.layoutParams = lp
                return tvContent
            }
        })
        tsContent.setOnClickListener(this)

        val llContent: LinearLayout = requireView().findViewById(R.id.llIndexProductScroll)
        // The bar starts hidden. dealWithScrollResponse shows it only after a non-empty notice
        // list arrives.
        llContent.visibility = View.GONE
    }

    private fun initBottomBar() {
        // The live, follow and warning items route to onClick, while service and the
        // remaining-days text use inline listeners. The warning group is hidden here, although its
        // view keeps a click listener.
        getRequestManager()
                .load(R.mipmap.band_king_detail_live_icon)
                .into(requireView().findViewById<ImageView>(R.id.ivLiveIconIndexStockDetailBtmBar))
        requireView().findViewById<View>(R.id.vLiveIndexStockDetailBtmBar).setOnClickListener(this)
        requireView().findViewById<View>(R.id.vServiceIndexStockDetailBtmBar).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                JumpEnum.goCompanyContactAct()
                UmengStatistics(ClickEnum.stock_analysis_service)
            }
        })
        requireView().findViewById<View>(R.id.vSelectStockIndexStockDetailBtmBar).setOnClickListener(this)

        val groupWarningDetailBtmBar: Group = requireView().findViewById(R.id.groupWarningDetailBtmBar)
        groupWarningDetailBtmBar.visibility = View.GONE

        requireView().findViewById<View>(R.id.vWarningIndexStockDetailBtmBar).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvDayRemainIndexStockDetailBtmBar).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Opens the cycle entry screen with the same fixed code that pushSwitchOption
                // sends.
                JumpEnum.goCycleEnterAct(mContext, "80005", null)
            }
        })
    }

    private fun initBottomSheetDialog() {
        mBtmSheetWarning = BottomSheetDialog(mContext)
        // The sheet content is inflated with the page root as parent only for its layout params
        // and is not attached; setContentView gives it to the dialog.
        val btmSheetContentWarning: View = layoutInflater.inflate(R.layout.band_king_detail_warning_btm_sheet_dialog, requireView().findViewById<RelativeLayout>(R.id.rlRootStockAnalysis), false)
        btmSheetContentWarning.findViewById<TextView>(R.id.tvCancelBandKingWarningBtmSheet).setOnClickListener(this)
        btmSheetContentWarning.findViewById<TextView>(R.id.tvConfirmBandKingWarningBtmSheet).setOnClickListener(this)

        mTvTitleBtmSheet = btmSheetContentWarning.findViewById(R.id.tvTitleBandKingBtmSheetDialog)
        mTvContentBtmSheet = btmSheetContentWarning.findViewById(R.id.tvContentBandKingBtmSheetDialog)
        mTvWarningBtmSheet = btmSheetContentWarning.findViewById(R.id.tvWarningBandKingBtmSheetDialog)
        mSwitchStockAnalysis = btmSheetContentWarning.findViewById(R.id.switchBandKingDetail)
        mSwitchStockAnalysis.setOnClickListener(this)
        mSwitchStockAnalysis.isEnabled = false

        mBtmSheetWarning.setContentView(btmSheetContentWarning)
        // Runs on every dismissal. After confirm, it clears the flag and sends the change, if
        // there is one. Otherwise it rolls the switch back to mSwitchIsOpen.
        mBtmSheetWarning.setOnDismissListener {
            if (mIsClickConfirmBtmSheetWarning) {
                mIsClickConfirmBtmSheetWarning = false
                pushSwitchOption()
            } else {
                mSwitchStockAnalysis.isSelected = mSwitchIsOpen
            }
        }
    }

    /**
     * 推送开关
     */
    private fun pushSwitchOption() {
        // Sends only a real change. For example, with the confirmed state off and the switch
        // selected, it requests "on" and disables the switch until INDEX_PRODUCT_PUSH_SWITCH
        // arrives. Equal states send nothing and leave the switch enabled.
        if (mSwitchIsOpen != mSwitchStockAnalysis.isSelected) {
            AsyncUtils.asyncIndexProductPushSwitch(handler, stockCode, "80005",mSwitchStockAnalysis.isSelected)
            mSwitchStockAnalysis.isEnabled = false
        }
    }


    private fun initAliveView(view: View) {
        // The casts throw if the layout lacks a view with one of these ids. The divider uses a
        // plain lookup, so setUIData's !! is the first place a missing divider would fail.
        llStockActiveAlive = view.findViewById(R.id.ll_stock_active_alive) as LinearLayout
        tvStockActiveAlive = view.findViewById(R.id.tv_stock_active_alive) as TextView
        starBarAlive = view.findViewById(R.id.starBar_alive) as StarBar
        tvStockActiveAliveDesc = view.findViewById(R.id.tv_stock_active_alive_desc) as TextView
        tvStockActiveAliveRate = view.findViewById(R.id.tv_stock_active_alive_rate) as TextView
        tvStockActiveAliveComment = view.findViewById(R.id.tv_stock_active_alive_comment) as TextView
        stockActiveAliveView = view.findViewById(R.id.stock_active_alive_view) as ActiveAliveView
        viewDividerAlive = view.findViewById(R.id.viewDividerAlive)
    }

    private fun initEarnView(view: View) {
        llStockActiveEarn = view.findViewById(R.id.ll_stock_active_earn) as LinearLayout
        starBarEarn = view.findViewById(R.id.starBar_earn) as StarBar
        tvStockActiveEarn = view.findViewById(R.id.tv_stock_active_earn) as TextView
        tvStockActiveEarnDesc = view.findViewById(R.id.tv_stock_active_earn_desc) as TextView
        tvStockActiveEarnRate = view.findViewById(R.id.tv_stock_active_earn_rate) as TextView
        tvStockActiveEarnComment = view.findViewById(R.id.tv_stock_active_earn_comment) as TextView
        val recyclerViewEarn = view.findViewById(R.id.recyleView_active_earn) as RecyclerView
        // Seven columns with zero spacing; the same 7 divides the width for each item below.
        val layoutManager = GridLayoutManager(mActivity, 7)
        val itemDecoration = GridSpacingItemDecoration(7, 0, true)
        recyclerViewEarn.addItemDecoration(itemDecoration)
        recyclerViewEarn.layoutManager = layoutManager
        recyclerViewEarn.setHasFixedSize(true)
        // Nested scrolling is off so the grid does not scroll on its own and the outer
        // NestedScrollView moves it with the page.
        recyclerViewEarn.isNestedScrollingEnabled = false
        // The adapter is built in a posted Runnable because the width is still zero before layout.
        // Item width is (width - 32dp) / 7 with integer division: for example, 1080 px wide with
        // 32dp as 96 px gives 984 / 7 = 140 px. setEarnData uses this adapter with !!, so it
        // depends on this runnable having run.
        recyclerViewEarn.post(object : Runnable {
            override fun run() {
                val width = recyclerViewEarn.width - Utils.dip2px(32f)
                stockActiveEarnAdapter = StockActiveEarnAdapter(mActivity, width / 7)
                recyclerViewEarn.adapter = stockActiveEarnAdapter
            }
        })
        viewDividerEarn = view.findViewById(R.id.viewDividerEarn)
    }

    private fun initTradeView(view: View) {
        llStockActiveTrade = view.findViewById(R.id.ll_stock_active_trade) as LinearLayout
        starBarTrade = view.findViewById(R.id.starBar_trade) as StarBar
        tvStockActiveTrade = view.findViewById(R.id.tv_stock_active_trade) as TextView
        tvStockActiveTradeDesc = view.findViewById(R.id.tv_stock_active_trade_desc) as TextView
        stockActiveTradeView = view.findViewById(R.id.stock_active_trade_view) as ActiveTradeView
        tvStockActiveTradeComment = view.findViewById(R.id.tv_stock_active_trade_comment) as TextView
        viewDividerTrade = view.findViewById(R.id.viewDividerTrade)
    }

    private fun initRateView(view: View) {
        llStockActiveRate = view.findViewById(R.id.ll_stock_active_rate) as LinearLayout
        starBarRate = view.findViewById(R.id.starBar_rate) as StarBar
        tvStockActiveRate = view.findViewById(R.id.tv_stock_active_rate) as TextView
        tvStockActiveRateDesc = view.findViewById(R.id.tv_stock_active_rate_desc) as TextView
        tvStockActiveRateComment = view.findViewById(R.id.tv_stock_active_rate_comment) as TextView
        ivStockActiveRate = view.findViewById(R.id.iv_stock_active_rate) as ImageView
        tvStockActiveRateTime = view.findViewById(R.id.tv_stock_active_rate_time) as TextView
        tvStockActiveRateData = view.findViewById(R.id.tv_stock_active_rate_data) as TextView
        tvStockActiveRaiseTimes = view.findViewById(R.id.tv_stock_active_raise_times) as TextView
        tvStockActiveZhaTimes = view.findViewById(R.id.tv_stock_active_zha_times) as TextView
        tvStockActiveRateFeng = view.findViewById(R.id.tv_stock_active_rate_feng) as TextView
        tvStockActiveRateMorrow = view.findViewById(R.id.tv_stock_active_rate_morrow) as TextView
        tvStockActiveRaise = view.findViewById(R.id.tv_stock_active_raise) as TextView
        tvStockActiveRateAver = view.findViewById(R.id.tv_stock_active_rate_aver) as TextView
        tvStockActiveRateHigh = view.findViewById(R.id.tv_stock_active_rate_high) as TextView
        tvStockActiveRateMax = view.findViewById(R.id.tv_stock_active_rate_max) as TextView
        viewDividerRate = view.findViewById(R.id.viewDividerRate)
    }

    private fun initHotView(view: View) {
        llStockActiveHot = view.findViewById(R.id.ll_stock_active_hot) as LinearLayout
        starBarHot = view.findViewById(R.id.starBar_hot) as StarBar
        tvStockActiveHot = view.findViewById(R.id.tv_stock_active_hot) as TextView
        tvStockActiveHotDesc = view.findViewById(R.id.tv_stock_active_hot_desc) as TextView
        tvStockActiveHotComment = view.findViewById(R.id.tv_stock_active_hot_comment) as TextView
        val recyclerViewHot = view.findViewById(R.id.recyleView_active_hot) as RecyclerView
        // A vertical list whose adapter is created at once, unlike the earn grid, because its
        // items do not need a measured width.
        val layoutManager = LinearLayoutManager(mActivity)
        recyclerViewHot.layoutManager = layoutManager
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerViewHot.setHasFixedSize(true)
        recyclerViewHot.isNestedScrollingEnabled = false
        stockActiveHotAdapter = StockActiveHotAdapter(mActivity)
        recyclerViewHot.adapter = stockActiveHotAdapter
        viewDividerHot = view.findViewById(R.id.viewDividerHot)
    }

    /**
     * Rebuilds every rank row from scratch, so repeated replies do not stack rows. Each row reads
     * "name：showType" with only the showType part coloured, and rows after the first get 5dp top
     * padding.
     */
    private fun setRankData(ll_rank_container: LinearLayout, showList: ArrayList<RadarModel>) {
        ll_rank_container.removeAllViews()
        for (i in showList.indices) {
            val tvItem = TextView(mActivity)
            tvItem.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            tvItem.text = showList[i].name + "：" + showList[i].showType
            tvItem.textSize = 12f
            tvItem.setTextColor(getColorByRes(R.color.color999999))
            if (i != 0)
                tvItem.setPadding(0, Utils.dip2px(5f), 0, 0)
            // indexOf takes the first match. With name "A" and showType "B" the text is "A：B", so
            // the span runs from 2 to 3 and uses the colour Utils.getBaseColor gives for the
            // item's rating.
            val start = tvItem.text.indexOf(showList[i].showType)
            val startList = ArrayList<Int>()
            startList.add(start)
            val endList = ArrayList<Int>()
            endList.add(start + showList[i].showType.length)
            val colorList = ArrayList<Int>()
            colorList.add(Utils.getBaseColor(mActivity, showList[i].rating))
            Utils.setTextStyle(tvItem, startList, endList, colorList)
            ll_rank_container.addView(tvItem)
        }

    }


    /**
     * For a new stock, this hides all five sections, the grade and the rank block, shows the
     * no-data view and placeholder score and rank text, and limits screenshots to rlContent.
     * Otherwise it fills every section and the score and rank lines.
     */
    private fun setUIData(content: ActiveModel) {
        val newStock = content.isNewStock
        btnScreenshot!!.visibility = View.VISIBLE
        tvStockLow!!.visibility = if (newStock) View.GONE else View.VISIBLE
        tvStockHigh!!.visibility = if (newStock) View.GONE else View.VISIBLE
        v_stock_grade!!.visibility = if (newStock) View.INVISIBLE else View.VISIBLE
        cslActiveRank!!.visibility = if (newStock) View.GONE else View.VISIBLE
        llStockActiveAlive!!.visibility = if (newStock) View.GONE else View.VISIBLE
        llStockActiveEarn!!.visibility = if (newStock) View.GONE else View.VISIBLE
        llStockActiveTrade!!.visibility = if (newStock) View.GONE else View.VISIBLE
        llStockActiveRate!!.visibility = if (newStock) View.GONE else View.VISIBLE
        llStockActiveHot!!.visibility = if (newStock) View.GONE else View.VISIBLE
        tvStockUpdatetime!!.visibility = if (newStock) View.GONE else View.VISIBLE
        viewDividerAlive!!.visibility = if (newStock) View.GONE else View.VISIBLE
        viewDividerEarn!!.visibility = if (newStock) View.GONE else View.VISIBLE
        viewDividerTrade!!.visibility = if (newStock) View.GONE else View.VISIBLE
        viewDividerRate!!.visibility = if (newStock) View.GONE else View.VISIBLE
        viewDividerHot!!.visibility = if (newStock) View.GONE else View.VISIBLE
        llNoData!!.visibility = if (newStock) View.VISIBLE else View.GONE

        tvStockName!!.text = content.stockName
        tvStockCode!!.text = content.stockCode

        val tvUpdateTime: TextView = requireView().findViewById(R.id.tvUpdateTimeStockAnalysis)
        tvUpdateTime.visibility = View.VISIBLE
        val updateTime: TextView? = requireView().findViewById(R.id.tvUpdateTimeStockAnalysis)
        updateTime?.text = mActivity.getString(R.string.stock_update_time, DateUtil.df2Date(content.updateDate))
        // The label stays visible for two seconds; doMessage then hides it through the
        // ConstraintSet snapshot with a transition.
        handler.sendEmptyMessageDelayed(CowboyHandlerKey.DISMISS_UPDATE_TIME, 2000)

        if (newStock) {
            isShareAll = false
            tvStockScore!!.text = mActivity.getString(R.string.stock_base_score_no)
            // Only the first occurrence of the placeholder text inside the formatted resource
            // string is coloured.
            setTextColor(tvStockScore!!, "暂无", getColorByRes(R.color.colordf3031))
            tv_stock_rank!!.text = mActivity.getString(R.string.stock_base_rank_no)
            setTextColor(tv_stock_rank!!, "暂无", getColorByRes(R.color.colordf3031))
        } else {
            isShareAll = true
            setBaseData(content)
            setAliveData(content)
            setEarnData(content)
            setTradeData(content)
            setRateData(content)
            setHotData(content)
            val overview = content.overview
            // overview must be non-null here because of the !!. The rank text is "rank/totalRank",
            // for example "12/300", and only the first "12" in the formatted string is coloured.
            tvStockScore!!.text = mActivity.getString(R.string.stock_base_score, overview!!.activityNum)
            setTextColor(tvStockScore!!, overview.activityNum, getColorByRes(R.color.colordf3031))
            tv_stock_rank!!.text = mActivity.getString(R.string.stock_base_rank, overview.rank + "/" + overview.totalRank)
            setTextColor(tv_stock_rank!!, overview.rank, getColorByRes(R.color.colordf3031))
        }
    }

    private fun setBaseData(content: ActiveModel) {
        val overview = content.overview
        tvStockUpdatetime!!.text = mActivity.getString(R.string.stock_update_time, DateUtil.df2Date(content.updateDate))
        if (overview != null) {
            val activityNum = overview.activityNum
            // setData is posted so the grade view has been measured first. activityNum is
            // converted with toFloat, which throws NumberFormatException for non-numeric text.
            v_stock_grade!!.post(object : Runnable {
                override fun run() {
                    v_stock_grade!!.setData(activityNum.toFloat())
                }
            })
            val showList = overview.showList
            val radarList = overview.radarList
            // Rows are built whenever radarList is non-null, using showList. The spider chart is
            // animated only when radarList has entries.
            if (radarList != null)
                setRankData(ll_rank_container!!, showList!!)
            if (radarList != null && !radarList.isEmpty()) {
                stockActiveSpiderchart!!.doAnimation(radarList)
            }
        }

    }

    private fun setAliveData(content: ActiveModel) {
        val aliveModel = content.activity
        if (aliveModel != null) {
            val score = aliveModel.score
            tvStockActiveAlive!!.text = aliveModel.name
            tvStockActiveAliveComment!!.text = aliveModel.comment
            tvStockActiveAliveDesc!!.text = aliveModel.desc
            tvStockActiveAliveRate!!.text = aliveModel.subTitle
            // An empty score gives zero stars, and "3.5" gives 3.5f; any other non-numeric text
            // throws NumberFormatException. The same rule applies in every section below.
            starBarAlive!!.setStarMark(if (score.isEmpty()) 0f else java.lang.Float.parseFloat(score))
            val pxChgPctList = aliveModel.pxChgPctList
            // The chart is updated only for a non-empty list, so an empty or null list leaves
            // whatever it showed before.
            if (pxChgPctList != null && pxChgPctList.size != 0) {
                stockActiveAliveView!!.setData(pxChgPctList)
            }
        }

    }

    private fun setEarnData(content: ActiveModel) {
        val earnModel = content.earn
        if (earnModel != null) {
            val score = earnModel.score
            tvStockActiveEarn!!.text = earnModel.name
            tvStockActiveEarnComment!!.text = earnModel.comment
            tvStockActiveEarnDesc!!.text = earnModel.desc
            // The line is "*", the subtitle, three tabs and the N-days text. The star (0 to 1) and
            // the first occurrence of the N-days text are coloured. For example, subtitle "ab" and
            // days "5d" give "*ab\t\t\t5d", with spans 0–1 and 6–8.
            tvStockActiveEarnRate!!.text = "*" + earnModel.subTitle + "\t\t\t" + earnModel.subTitleNDays
            val start1 = tvStockActiveEarnRate!!.text.indexOf("*")
            val start2 = tvStockActiveEarnRate!!.text.indexOf(earnModel.subTitleNDays)
            val startList = ArrayList<Int>()
            startList.add(start1)
            startList.add(start2)
            val endList = ArrayList<Int>()
            endList.add(start1 + 1)
            endList.add(start2 + earnModel.subTitleNDays.length)
            val colorList = ArrayList<Int>()
            colorList.add(getColorByRes(R.color.colordf3031))
            colorList.add(getColorByRes(R.color.colordf3031))
            Utils.setTextStyle(tvStockActiveEarnRate!!, startList, endList, colorList)
            starBarEarn!!.setStarMark(if (score.isEmpty()) 0f else java.lang.Float.parseFloat(score))
            val tradeList = earnModel.tradeList
            // A null trade list leaves the adapter's previous items; an empty list is passed
            // through.
            if (tradeList != null) {
                stockActiveEarnAdapter!!.setList(tradeList)
            }
        }


    }

    private fun setTradeData(content: ActiveModel) {
        val tradeModel = content.trade
        if (tradeModel != null) {
            val score = tradeModel.score
            tvStockActiveTrade!!.text = tradeModel.name
            tvStockActiveTradeComment!!.text = tradeModel.comment
            tvStockActiveTradeDesc!!.text = tradeModel.desc
            starBarTrade!!.setStarMark(if (score.isEmpty()) 0f else java.lang.Float.parseFloat(score))
            val volumeList = tradeModel.volumeList
            // As in the other sections, the chart gets data only when the list is non-null and
            // non-empty.
            if (volumeList != null && volumeList.size != 0) {
                stockActiveTradeView!!.setData(volumeList)
            }
        }
    }

    private fun setRateData(content: ActiveModel) {
        val riseStopGeneModel = content.riseStopGene
        if (riseStopGeneModel != null) {
            val score = riseStopGeneModel.score
            tvStockActiveRate!!.text = riseStopGeneModel.name
            tvStockActiveRateComment!!.text = riseStopGeneModel.comment
            tvStockActiveRateDesc!!.text = riseStopGeneModel.desc
            starBarRate!!.setStarMark(if (score.isEmpty()) 0f else java.lang.Float.parseFloat(score))
            // Values 1 to 3 each pick an icon; any other value leaves the image as it was.
            when (riseStopGeneModel.flagType) {
                1 -> ivStockActiveRate!!.setImageResource(R.mipmap.icon_active_pioneer)
                2 -> ivStockActiveRate!!.setImageResource(R.mipmap.icon_active_flat)
                3 -> ivStockActiveRate!!.setImageResource(R.mipmap.icon_active_operation)
            }
            tvStockActiveRaiseTimes!!.text = mActivity.getString(R.string.stock_active_rate_num, riseStopGeneModel.riseStopNum)
            // Each count is formatted into its resource string, and the same number plus the
            // literal suffix is then used as the span key. The two must match exactly or indexOf
            // finds nothing.
            setTextColor(tvStockActiveRaiseTimes!!, riseStopGeneModel.riseStopNum.toString() + "次", getColorByRes(R.color.stock_title_text_color))
            tvStockActiveZhaTimes!!.text = mActivity.getString(R.string.stock_active_rate_zha, riseStopGeneModel.bombRiseStopNum)
            setTextColor(tvStockActiveZhaTimes!!, riseStopGeneModel.bombRiseStopNum.toString() + "次", getColorByRes(R.color.stock_title_text_color))
            // Percentages are formatted by CowboyMathUtil.getStrByPrecisionUp with precision 2 and
            // a "%" suffix. The result is computed twice, once for the text and once as the span
            // key, so both calls must stay identical.
            tvStockActiveRateFeng!!.text = mActivity.getString(R.string.stock_active_rate_feng, CowboyMathUtil.getStrByPrecisionUp(riseStopGeneModel.keepRiseStopPct, 2) + "%")
            setTextColor(tvStockActiveRateFeng!!, CowboyMathUtil.getStrByPrecisionUp(riseStopGeneModel.keepRiseStopPct, 2) + "%", getColorByRes(R.color.stock_title_text_color))
            tvStockActiveRaise!!.text = mActivity.getString(R.string.stock_active_rate_raise, CowboyMathUtil.getStrByPrecisionUp(riseStopGeneModel.t1RisePct, 2) + "%")
            setTextColor(tvStockActiveRaise!!, CowboyMathUtil.getStrByPrecisionUp(riseStopGeneModel.t1RisePct, 2) + "%", getColorByRes(R.color.stock_title_text_color))
            tvStockActiveRateAver!!.text = mActivity.getString(R.string.stock_active_rate_aver, CowboyMathUtil.getStrByPrecisionUp(riseStopGeneModel.t1AvgRisePct, 2) + "%")
            setTextColor(tvStockActiveRateAver!!, CowboyMathUtil.getStrByPrecisionUp(riseStopGeneModel.t1AvgRisePct, 2) + "%", getColorByRes(R.color.stock_title_text_color))
            tvStockActiveRateHigh!!.text = mActivity.getString(R.string.stock_active_rate_high, CowboyMathUtil.getStrByPrecisionUp(riseStopGeneModel.t1HighRisePct, 2) + "%")
            setTextColor(tvStockActiveRateHigh!!, CowboyMathUtil.getStrByPrecisionUp(riseStopGeneModel.t1HighRisePct, 2) + "%", getColorByRes(R.color.stock_title_text_color))
            tvStockActiveRateMax!!.text = mActivity.getString(R.string.stock_active_rate_max, CowboyMathUtil.getStrByPrecisionUp(riseStopGeneModel.t1AvgHighRisePct, 2) + "%")
            setTextColor(tvStockActiveRateMax!!, CowboyMathUtil.getStrByPrecisionUp(riseStopGeneModel.t1AvgHighRisePct, 2) + "%", getColorByRes(R.color.stock_title_text_color))
        }

    }

    /**
     * Colours the first occurrence of key. For example, text "Score 85" and key "85" give start 6,
     * end 8. Only one span is made, even if the key appears several times.
     */
    private fun setTextColor(textView: TextView, key: String, color: Int) {
        val start = textView.text.indexOf(key)
        val startList = ArrayList<Int>()
        startList.add(start)
        val endList = ArrayList<Int>()
        endList.add(start + key.length)
        val colorList = ArrayList<Int>()
        colorList.add(color)
        Utils.setTextStyle(textView, startList, endList, colorList)
    }

    private fun setHotData(content: ActiveModel) {
        val hotModel = content.hot
        if (hotModel != null) {
            val score = hotModel.score
            tvStockActiveHot!!.text = hotModel.name
            tvStockActiveHotComment!!.text = hotModel.comment
            tvStockActiveHotDesc!!.text = hotModel.desc
            starBarHot!!.setStarMark(if (score.isEmpty()) 0f else java.lang.Float.parseFloat(score))
            val industryList = hotModel.industryList
            // A header row built from literal column titles is inserted at position 0 of the
            // model's own list before the list goes to the adapter, so the adapter shows the
            // header followed by the industries.
            if (industryList != null) {
                val hotTop = ActiveHotModel()
                hotTop.industryName = "板块名称"
                hotTop.rank = "排名"
                industryList.add(0, hotTop)
                stockActiveHotAdapter!!.setList(industryList)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards activity results to the Tencent SDK with a BaseUIListener, so a share started
        // through that SDK can report back, then passes them on to super.
        Tencent.onActivityResultData(requestCode, resultCode, data, BaseUIListener(mActivity))
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Three outcomes: status "10000" with a response fills the page; status "10000" without a
     * response shows the load-failed view with the screenshot button hidden; any other status
     * shows the no-network view.
     */
    private fun dealWithDegreeResponse(bundle: Bundle) {
        // status值为叮嘱获取成功或失败
        val status = bundle.getString("status")
        if ("10000" == status) {
            // 处理接口返回数据
            val response: ActiveResponse? =bundle.getParcelable("response")
            if (null != response) {
                val groupSubStockDetailBtmBar:Group = requireView().findViewById(R.id.groupSubStockDetailBtmBar)
                // The renewal group in the bottom bar follows response.showReNewButton() on every
                // reply, and the remaining-days text comes from reNewContent().
                if (response.showReNewButton()) {
                    groupSubStockDetailBtmBar.visibility = View.VISIBLE
                } else {
                    groupSubStockDetailBtmBar.visibility = View.GONE
                }

                val tvDayNumBtmBar:TextView = requireView().findViewById(R.id.tvDayRemainIndexStockDetailBtmBar)
                tvDayNumBtmBar.text = response.reNewContent()

                val flLiveBtm:View = requireView().findViewById(R.id.vLiveIndexStockDetailBtmBar)
                // roomId is null when the reply has no live room; the live item's click then
                // ignores the tag.
                flLiveBtm.tag = response.liveroom?.roomId

                val hightFormat:CBAlignTextView = requireView().findViewById(R.id.tvDeclareStockAna)
                // Both lookups find the same CBAlignTextView: it is reset before the new
                // declaration text is set.
                hightFormat.reset()

                val tvDeclareStockAna:CBAlignTextView = requireView().findViewById(R.id.tvDeclareStockAna)
                tvDeclareStockAna.text = response.declare

                mStockConcerned = response.isStockConcerned
                val ivStockConcernIndexStockDetailBtmBar:ImageView = requireView().findViewById(R.id.ivStockConcernIndexStockDetailBtmBar)
                ivStockConcernIndexStockDetailBtmBar.isSelected = mStockConcerned

                val tvSelectStockIndexStockDetailBtmBar:TextView = requireView().findViewById(R.id.tvSelectStockIndexStockDetailBtmBar)
                tvSelectStockIndexStockDetailBtmBar.text = getStr(if (mStockConcerned) R.string.deleStock else R.string.add_stock)

                // The sheet texts come from pushSwitchInfo; when that is null, all three are set
                // to null text.
                mTvTitleBtmSheet.text = response.pushSwitchInfo?.switchTitle
                mTvContentBtmSheet.text = response.pushSwitchInfo?.notice
                mTvWarningBtmSheet.text = response.pushSwitchInfo?.tips

                // The switch is enabled here for the first time, and both the confirmed and the
                // pending state take the server value.
                mSwitchStockAnalysis.isEnabled = true
                mSwitchIsOpen = response.isPushSwitchOpen
                mSwitchStockAnalysis.isSelected = mSwitchIsOpen

                // The host is notified before the content is rendered, even when content is null.
                onLoadSuccessListener?.onLoadSuccess(response)

                val content = response.content
                // With null content, the scroll view and the loading-result view are left as they
                // were, and the sections stay unfilled.
                if (null != content) {
                    nvStockActive!!.visibility = View.VISIBLE
                    llLoadingResult!!.visibility = View.GONE
                    setUIData(content)
                }

                val bookingStockAnalysis: FrameLayout = requireView().findViewById(R.id.flBookingStockAnalysis)
                // Starts the subscription bar slide. On its first run the slide waits six seconds;
                // see animSubNowSwitch.
                animSubNowSwitch(handler, bookingStockAnalysis)
            } else {
                isShareAll = false
                nvStockActive!!.visibility = View.GONE
                btnScreenshot!!.visibility = View.GONE
                llLoadingResult!!.visibility = View.VISIBLE
                ivLoadingResult!!.setImageResource(R.mipmap.load_failed)
                tvLoadingResult!!.text = mActivity.getString(R.string.load_failed)
            }

        } else {
            isShareAll = false
            nvStockActive!!.visibility = View.GONE
            btnScreenshot!!.visibility = View.VISIBLE
            llLoadingResult!!.visibility = View.VISIBLE
            ivLoadingResult!!.setImageResource(R.mipmap.no_network)
            tvLoadingResult!!.text = mActivity.getString(R.string.no_network)
        }
    }

    /**
     * Handles the follow reply: success updates the icon and label; failure shows the server's
     * statusInfo as a toast.
     */
    private fun dealWithStockConcernResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("10000" == status) {
            // add success
            showToast(R.string.addSuccess)
            val ivStockConcernIndexStockDetailBtmBar:ImageView = requireView().findViewById(R.id.ivStockConcernIndexStockDetailBtmBar)
            ivStockConcernIndexStockDetailBtmBar.isSelected = true
            val tvSelectStockIndexStockDetailBtmBar:TextView = requireView().findViewById(R.id.tvSelectStockIndexStockDetailBtmBar)
            tvSelectStockIndexStockDetailBtmBar.text = getStr(R.string.deleStock)
            // When the follow started from the switch prompt, the switch is turned on as the
            // pending state. The sheet still has to be confirmed before pushSwitchOption sends it.
            if (mIsPushSwitchConcernStock) {
                mSwitchStockAnalysis.isSelected = true
                mIsPushSwitchConcernStock = false
            }
        } else {
            // After a failed add from the prompt the switch is set off, and the flag is
            // cleared either way.
            if (mIsPushSwitchConcernStock) {
                mIsPushSwitchConcernStock = false
                mSwitchStockAnalysis.isSelected = false
            }
            showToast(statusInfo)
        }
    }

    /**
     * Only a successful unfollow changes anything. It also forces mSwitchIsOpen to false, so the
     * next sheet opening shows the switch off. Failed replies are ignored without a message.
     */
    private fun dealWithStockConcernCancel(bundle: Bundle) {
        val status = bundle.getString("status")
        if ("10000" == status) {
            showToast(R.string.delConcernSuccess)
            val ivStockConcernIndexStockDetailBtmBar:ImageView = requireView().findViewById(R.id.ivStockConcernIndexStockDetailBtmBar)
            ivStockConcernIndexStockDetailBtmBar.isSelected = false
            val tvSelectStockIndexStockDetailBtmBar:TextView = requireView().findViewById(R.id.tvSelectStockIndexStockDetailBtmBar)
            tvSelectStockIndexStockDetailBtmBar.text = getStr(R.string.add_stock)
            mSwitchIsOpen = false
        }
    }

    /**
     * On failure, the switch is flipped back to undo the change that pushSwitchOption sent. On
     * success, a toast is shown. Either way, the confirmed state then copies the switch.
     */
    private fun dealWithPushSwitchResponse(bundle:Bundle){
        if ("10000" != bundle.getString("status")) {
            mSwitchStockAnalysis.isSelected = !mSwitchStockAnalysis.isSelected
        } else {
            showToast(R.string.setWarningSuccess)
        }
        mSwitchIsOpen = mSwitchStockAnalysis.isSelected
    }

    private fun dealWithScrollResponse(bundle: Bundle) {
        val status  = bundle.getString("status")
        if ("10000" == status) {
            val response = bundle.getParcelable<IndexProductScrollResponse>("response")
            if (response != null) {
                val noticeList: MutableList<IndexProductScrollModel>? = response.noticeList
                // Shows the bar only for a non-empty list and only while the user has not closed
                // it. The first notice and its redirect tag are shown at once.
                if (noticeList!=null &&!noticeList.isEmpty() && mIsShowScrollLayout) {
                    val llContent: LinearLayout = requireView().findViewById(R.id.llIndexProductScroll)
                    llContent.visibility = View.VISIBLE

                    mScrollTextList = noticeList

                    val textSwitcher:TextSwitcher = requireView().findViewById(R.id.tsIndexProductScroll)
                    textSwitcher.setText(noticeList.get(0).title)
                    val textSwitcherTag:TextSwitcher = requireView().findViewById(R.id.tsIndexProductScroll)
                    textSwitcherTag.tag = noticeList.get(0).redirectInfo

                    // Rotation is scheduled only when there is more than one notice and none is
                    // already queued, so repeated replies do not start a second five-second cycle.
                    if (noticeList.size > 1 && !handler.hasMessages(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT)) {
                        handler.sendEmptyMessageDelayed(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT, 5000)
                    }
                }
            }
        }
    }

    /**
     * Wraps the index with a modulo. For example, with 3 notices the calls show index 1, then 2,
     * then 3 % 3 = 0, then 1. Each call reposts itself, so the cycle runs until the close icon
     * removes the queued message.
     */
    private fun dealWithScrollTextChange() {
        val textIndex = mIndexScrollText % mScrollTextList.size
        val textSwitcher:TextSwitcher = requireView().findViewById(R.id.tsIndexProductScroll)
        textSwitcher.setText(mScrollTextList[textIndex].title)
        val textSwitcherTag:TextSwitcher = requireView().findViewById(R.id.tsIndexProductScroll)
        textSwitcherTag.tag = mScrollTextList[textIndex].redirectInfo
        mIndexScrollText ++
        handler.sendEmptyMessageDelayed(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT, 5000)
    }


    /**
     * Slides the target down by its own height or back up, alternating on each accepted call. View
     * tags hold the state: one tag marks whether the last slide finished, the other whether the
     * bar is shown.
     */
    fun animSubNowSwitch(handler : Handler, target: View) {
        // A missing tag (never run) or true (last slide finished) lets the call proceed. false
        // means a slide is in progress, so the call is dropped.
        if (target.getTag(R.string.tagIndexProductSubBarAnimEnd) == null
                || target.getTag(R.string.tagIndexProductSubBarAnimEnd) as Boolean) {
            target.setTag(R.string.tagIndexProductSubBarAnimEnd, false)

            var isVisible: Boolean = true
            // With no visibility tag yet, the bar counts as shown, so the first call slides it out
            // of view.
            if (target.getTag(R.string.tagIndexProductSubBarVisible) != null) {
                isVisible = target.getTag(R.string.tagIndexProductSubBarVisible) as Boolean
            }

            var translateAnimator:ObjectAnimator
            val tranaslateHeight: Float = target.height.toFloat()
            // A shown bar moves from 0 to its height, for example 0 to 150 px for a 150-px bar; a
            // hidden bar moves back from 150 to 0.
            if (isVisible) {
                translateAnimator = ObjectAnimator.ofFloat(target, "translationY", 0 .toFloat(), tranaslateHeight)
            } else {
                translateAnimator = ObjectAnimator.ofFloat(target, "translationY", tranaslateHeight, 0 .toFloat())
            }
            translateAnimator.duration = 800
            // Only the very first slide waits 6000 ms; every later slide starts at once and lasts
            // 800 ms.
            if (target.getTag(R.string.tagIndexProductSubBarVisible) == null) {
                translateAnimator.startDelay = 6000
            }
            translateAnimator.start()
            translateAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // mark the bar's new state once the slide finishes
                    target.setTag(R.string.tagIndexProductSubBarVisible, !isVisible)
                    target.setTag(R.string.tagIndexProductSubBarAnimEnd, true)
                }
            })
        }
    }

    companion object {

        const val TAG_FRAGMENT = "stockActive"
        const val TAG_STOCK_CODE = "stockCode"
        const val TAG_PRODUCT_TYPE = "productType"

        /**
         * The only shown way to supply both arguments that onCreate requires with !!.
         */
        fun getInstance(stockCode: String, productType: String): StockActiveFragment {
            val stockActiveFragment = StockActiveFragment()
            val bundle = Bundle()
            bundle.putString(TAG_STOCK_CODE, stockCode)
            bundle.putString(TAG_PRODUCT_TYPE, productType)
            stockActiveFragment.arguments = bundle
            return stockActiveFragment
        }
    }
}
