/*
 * Renders a stock's value-analysis page: overview grade, score and rank, profit, debt and growth
 * sections, institution ratings, a top-10 table, a rotating notice bar and a bottom bar for
 * watchlist, live room and push alerts. Requests go out through AsyncUtils and BaseTopAsyncTask
 * with this fragment's handler, and doMessage routes handler messages by their what code to the
 * matching dealWith method. The value-analysis status picks a full, reduced or error layout, and
 * the top-10 reply supplies the interval for a Timer that re-requests that table while resumed.
 * The alert switch keeps the server-accepted state, mSwitchIsOpen, apart from the pending choice,
 * which is sent only after the sheet's confirm.
 */
package cn.ralrator.live.activity.fragment

import android.animation.Animator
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import cn.welravio.library.kline.view.CBAlignTextView
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.StockBaseTopDetailActivity
import cn.ralrator.live.activity.StockInfoActivity
import cn.ralrator.live.adapter.StockBaseRatingAdapter
import cn.ralrator.live.adapter.StockBaseTopAdapter
import cn.ralrator.live.asyncTask.BaseTopAsyncTask
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.constant.UserActionTraceEnum
import cn.ralrator.live.customview.FlowLayout
import cn.ralrator.live.customview.StarBar
import cn.ralrator.live.customview.dialog.CustomRatingWindow
import cn.ralrator.live.customview.dialog.CustomShareWindow
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.customview.stockactiveview.ActiveAliveView
import cn.ralrator.live.customview.stockactiveview.DebtView
import cn.ralrator.live.customview.stockactiveview.GradeView
import cn.ralrator.live.customview.stockactiveview.ProfitView
import cn.ralrator.live.customview.stockactiveview.TriangleView
import cn.ralrator.live.listener.BaseUIListener
import cn.ralrator.live.model.BaseStockModel
import cn.ralrator.live.model.BaseTopModel
import cn.ralrator.live.model.HeadInfo
import cn.ralrator.live.model.InstitutionList
import cn.ralrator.live.model.QuotesRankModel
import cn.ralrator.live.model.RadarModel
import cn.ralrator.live.model.RedirectInfo
import cn.ralrator.live.model.StockOverModel
import cn.ralrator.live.protocol.to.BaseStockResponse
import cn.ralrator.live.protocol.to.BaseTopResponse
import cn.ralrator.live.quotes.indexProductNotice.IndexProductScrollModel
import cn.ralrator.live.quotes.indexProductNotice.IndexProductScrollResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.DateUtil
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.ScreenShareUtil
import cn.ralrator.live.util.Utils
import cn.ralrator.live.CowboyHandlerKey

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.tauth.Tencent

import java.util.Timer
import java.util.TimerTask

/**
 * Besides the lifecycle hooks, the class is the click listener for every view wired with
 * setOnClickListener(this) and the item listener of the top-10 adapter, so onClick and onItemClick
 * are where user input enters.
 */
class StockBaseFragment : BaseFragment(), View.OnClickListener, StockBaseTopAdapter.OnItemClickListener {
    companion object {
        const val TAG_STOCK_CODE = "stockCode"
        const val TAG_PRODUCT_TYPE = "productType"
        const val TAG_FRAGMENT = "stockBase"

        /**
         * Stores the stock code and product type under TAG_STOCK_CODE and TAG_PRODUCT_TYPE;
         * onCreate reads both back with !!, so neither may be missing from the arguments.
         */
        fun getInstance(stockCode: String, productType: String): StockBaseFragment {
            val fragment = StockBaseFragment()
            val bundle = Bundle()
            bundle.putString(TAG_STOCK_CODE, stockCode)
            bundle.putString(TAG_PRODUCT_TYPE, productType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Alert bottom sheet holding the push switch; built in initBottomSheetDialog, and its dismiss
     * listener is where a confirmed switch change is sent.
     */
    private lateinit var mBtmSheetWarning: BottomSheetDialog
    private lateinit var mSwitchValueAnalysis: ImageView
    private lateinit var mTvTitleBtmSheet: TextView
    private lateinit var mTvContentBtmSheet: TextView
    private lateinit var mTvWarningBtmSheet: TextView
    /**
     * Set by the confirm button just before it dismisses the sheet, then read and cleared by the
     * dismiss listener to tell confirm apart from cancel, back or an outside tap.
     */
    private var mIsClickConfirmBtmSheetWarning: Boolean = false
    private var mIsPushSwitchConcernStock: Boolean = false
    /**
     * Watchlist state from the last value-analysis reply; later clicks read the bottom-bar icon's
     * selected flag, not this field.
     */
    private var mStockConcerned: Boolean = false
    /**
     * Push-alert state last accepted by the server; the switch's selected flag may differ while
     * the sheet is open and is reset to this value whenever a change is not confirmed.
     */
    private var mSwitchIsOpen: Boolean = false
    /**
     * Assigned only in onCreate when arguments exist, so a fragment built without arguments fails
     * on its first read, such as in lazyOnceLoad.
     */
    private lateinit var mProductType: String

    private lateinit var nvStockBase: NestedScrollView
    private lateinit var rlContent: RelativeLayout
    private lateinit var btnScreenshot: TextView
    private lateinit var llNoData: RelativeLayout
    /**
     * Hidden at the start of doMessage for any message, so the first reply of any kind removes it.
     */
    private var loadingView: LoadingView? = null
    private var customRatingWindow: CustomRatingWindow? = null
    private var customShareWindow: CustomShareWindow? = null
    // 个股概览
    private lateinit var tvStockLow: TextView
    private lateinit var tvStockHigh: TextView
    private lateinit var tvStockName: TextView
    private lateinit var tvStockCode: TextView
    private lateinit var tvStockUpdatetime: TextView
    private lateinit var v_stock_grade: GradeView
    private lateinit var tvStockScore: TextView
    private lateinit var tvStockRank: TextView
    private lateinit var cslBaseRank: ConstraintLayout
    private lateinit var ll_rank_container: LinearLayout
    private lateinit var ll_base_rank_container: FlowLayout
    private lateinit var trianglechart: TriangleView
    private lateinit var tvStockBaseDesc: TextView
    // 公司价值
    private lateinit var llStockBaseProfit: LinearLayout
    private lateinit var starBarProfit: StarBar
    private lateinit var tvStockBaseProfit: TextView
    private lateinit var tvStockBaseProfitDesc: TextView
    private lateinit var tvStockBaseProfitEmpty: TextView
    private lateinit var llProfitRateContainer: LinearLayout
    private lateinit var cslProfitComment: ConstraintLayout
    private lateinit var llProfitCommentContainer: LinearLayout
    private lateinit var stockBaseProfitView: ProfitView
    private lateinit var tvStockBaseProfitUnit: TextView
    private lateinit var viewDividerProfit: View
    // 负债比率
    private lateinit var llStockBaseDebt: LinearLayout
    private lateinit var starBarDebt: StarBar
    private lateinit var tvStockBaseDebt: TextView
    private lateinit var tvStockBaseDebtDesc: TextView
    private lateinit var tvStockBaseDebtEmpty: TextView
    private lateinit var llDebtRateContainer: LinearLayout
    private lateinit var cslDebtComment: ConstraintLayout
    private lateinit var llDebtCommentContainer: LinearLayout
    private lateinit var stockBaseDebtView: DebtView
    private lateinit var tvStockBaseDebtUnit: TextView
    private lateinit var viewDividerDebt: View
    // 有效增长
    private lateinit var llStockBaseEffective: LinearLayout
    private lateinit var starBarEffective: StarBar
    private lateinit var tvStockBaseEffective: TextView
    private lateinit var tvStockBaseEffectiveDesc: TextView
    private lateinit var tvStockBaseEffectiveEmpty: TextView
    private lateinit var llEffectiveRateContainer: LinearLayout
    private lateinit var cslEffectiveComment: ConstraintLayout
    private lateinit var llEffectiveCommentContainer: LinearLayout
    private lateinit var stockBaseEffectiveView: ActiveAliveView
    private lateinit var viewDividerEffective: View
    // 机构评级
    private lateinit var llStockBaseRating: LinearLayout
    private lateinit var ivStockBaseRatingOpen: ImageView
    private lateinit var baseStockGrade: GradeView
    private lateinit var tvStockBaseRating: TextView
    private lateinit var tvStockBaseRatingDesc: TextView
    private lateinit var tvEmptyRating: TextView
    private var stockBaseRatingAdapter: StockBaseRatingAdapter? = null
    /**
     * Institution rows of the last rating reply; after setRatingData it also holds the inserted
     * header row at index 0, which the rating window skips.
     */
    private var dataList: MutableList<InstitutionList>? = null
    private lateinit var viewDividerRating: View
    // 知名机构关注TOP10
    private lateinit var llBaseTopHeader: LinearLayout
    /**
     * The four header title views in column order, filled by index from the top-10 head info.
     */
    private var headerList: ArrayList<TextView>? = null
    private lateinit var llStockBaseTop: LinearLayout
    private lateinit var cslStockBaseTop: ConstraintLayout
    private lateinit var tvStockBaseTop: TextView
    private lateinit var tvEmptyTop: TextView
    private var stockBaseTopAdapter: StockBaseTopAdapter? = null
    /**
     * Row groups of the top-10 table from the last top reply, passed whole to the adapter.
     */
    private var allList: ArrayList<ArrayList<QuotesRankModel>>? = null
    /**
     * Repeating top-10 refresh; non-null only between timerStockStart and timerStockCancel, which
     * keeps at most one timer alive.
     */
    private var timerStock: Timer? = null
    /**
     * Refresh interval in seconds, as a string, kept from the last top reply so onResume can
     * restart the timer with it.
     */
    private var mRefreshInterval: String? = null
    private lateinit var viewDividerTop: View
    // 加载中界面
    private lateinit var llLoadingResult: LinearLayout
    private lateinit var tvLoadingResult: TextView
    private lateinit var ivLoadingResult: ImageView

    private var onLoadBaseSuccessListener: OnLoadBaseSuccessListener? = null

    private var stockCode: String = ""
    /**
     * Legend icons for the profit column labels, matched by index in setProfitColume, so the
     * profit reply can carry at most three labels.
     */
    private val imagesProfit = arrayListOf(
            R.drawable.shape_double_rect_green,
            R.drawable.shape_double_rect_red,
            R.mipmap.icon_rate_yellow
    )
    /**
     * Legend icons for the debt column labels, also matched by index, allowing at most three
     * labels.
     */
    private val imagesDebt = arrayListOf(
            R.drawable.shape_rect_dark_red,
            R.mipmap.icon_rate_green,
            R.mipmap.icon_rate_blue
    )
    /**
     * Legend icons for the growth column labels; with two entries the growth reply can carry at
     * most two labels.
     */
    private val imagesEffective = arrayListOf(
            R.mipmap.icon_rate_green,
            R.mipmap.icon_rate_red
    )
    /**
     * Rating section title from the last rating reply; the open-rating click requires it to be
     * non-empty.
     */
    private var name: String = ""
    /**
     * Marker drawables for the overview stock names, indexed by position in setRankStockName,
     * which limits that list to three entries.
     */
    private val images = arrayOf(
            R.drawable.shape_rect_yellow,
            R.drawable.shape_rect_purple,
            R.drawable.shape_rect_dark_blue
    )
    /**
     * Chooses the screenshot source: true captures the whole scroll content, false only rlContent.
     * It starts true, the "10000" branch of the value-analysis reply keeps it true, and the
     * "70001" and error branches set it false.
     */
    private var isShareAll = true

    /**
     * Notices for the rotating text bar, replaced by each scroll reply that passes its checks.
     */
    private var mScrollTextList = mutableListOf<IndexProductScrollModel>()
    /**
     * Index of the next notice to show; starts at 1 because the scroll reply shows entry 0 itself.
     * It only grows and is reduced modulo the list size when used.
     */
    private var mIndexScrollText = 1
    /**
     * Cleared when the user closes the notice bar, so a later scroll reply does not show it again.
     */
    private var mIsShowScrollLayout = true
    /**
     * Constraint snapshot of clValueAnalysis taken in initEvent; DISMISS_UPDATE_TIME edits and
     * re-applies it to hide the update-time block.
     */
    private val mCsApply = ConstraintSet()

    /**
     * Opens the stock page for the first entry of the clicked list; an empty list does nothing.
     */
    override fun onItemClick(stocklist: ArrayList<QuotesRankModel>) {
        if (stocklist.isNotEmpty()) {
            val intent = Intent(mActivity, StockInfoActivity::class.java)
            intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stocklist[0].stockName)
            intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stocklist[0].stockCode)
            startActivity(intent)
        }
    }

    /**
     * Routes every click registered with this listener by view id; v is assumed non-null.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btn_stock_screenshot -> {
                val resources = mActivity.resources
                // The QR image is scaled uniformly so its width matches
                // CowboySetting.DISPLAY_WIDTH: a 300 px wide image on a 1080 px display gets
                // factor 3.6 on both axes, keeping its aspect ratio, before it is merged below or
                // onto the page capture.
                var barcode = BitmapFactory.decodeResource(resources, R.mipmap.icon_stock_qr)
                val matrix = Matrix()
                val scaleWidth = CowboySetting.DISPLAY_WIDTH / barcode.width.toFloat()
                val scaleHeight = scaleWidth
                matrix.postScale(scaleWidth, scaleHeight)
                barcode = Bitmap.createBitmap(barcode, 0, 0, barcode.width, barcode.height, matrix, true)
                val mBitmap = if (isShareAll) ScreenShareUtil.shotScrollView(nvStockBase) else ScreenShareUtil.shotView(rlContent)
                val resultBitmap = ScreenShareUtil.mergeBitmap(mBitmap, barcode)
                // customShareWindow is created in initEvent, before this button gets its listener.
                customShareWindow!!.setWindowData(resultBitmap)
                customShareWindow!!.showWindow(v)
                AsyncUtils.asyncUserActionTrace(handler, null, UserActionTraceEnum.INDEX_PRODUCT_SHARE.id, mProductType)
            }

            R.id.ivCloseIndexProductScroll -> {
                // Clearing the flag and removing pending rotation messages keeps the bar hidden
                // and stops the 5-second rotation loop, which otherwise reschedules itself.
                mIsShowScrollLayout = false
                requireView().findViewById<LinearLayout>(R.id.llIndexProductScroll).visibility = View.GONE
                handler.removeMessages(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT)
            }

            // The tag is the live room id set from the value-analysis reply and is cast to Int; a
            // reply without a live room leaves the tag null and the click ignored.
            R.id.vLiveIndexStockDetailBtmBar ->
                if (v.tag != null)
                    JumpEnum.goLiveAct((v.tag as Int).toString())

            R.id.switchBandKingDetail -> {
                // The watchlist icon's selected state decides the path: for a watched stock the
                // switch toggles locally and the change is sent only after the sheet is confirmed;
                // an unwatched stock first needs the user's consent to add it.
                val isConcerned = requireView().findViewById<ImageView>(R.id.ivStockConcernIndexStockDetailBtmBar).isSelected
                if (isConcerned) {
                    mSwitchValueAnalysis.isSelected = !mSwitchValueAnalysis.isSelected
                } else {
                    // The first callback keeps the switch off; the second requests the watchlist
                    // add, and the switch turns on only when that add reply arrives.
                    alert(R.string.receiveNotificationAfterStockConcerned, { dialog, _ ->
                        dialog.dismiss()
                        mSwitchValueAnalysis.isSelected = false
                    }, { dialog, _ ->
                        dialog.dismiss()
                        AsyncUtils.asyncStockConcern(handler, stockCode)
                        // This flag marks that the pending concern request came from the switch
                        // dialog. dealWithStockConcernResponse uses it to turn the switch on after
                        // success, or to keep it off after failure.
                        mIsPushSwitchConcernStock = true
                    })
                }
            }

            // Toggles watchlist membership from the icon's current selected state; the replies
            // update the icon in dealWithStockConcernResponse or dealWithStockConcernCancel.
            // Logged-out users go to login instead.
            R.id.vSelectStockIndexStockDetailBtmBar -> {
                if (CowboySetting.IS_LOGIN) {
                    val isSelected = requireView().findViewById<ImageView>(R.id.ivStockConcernIndexStockDetailBtmBar).isSelected
                    if (isSelected) {
                        AsyncUtils.asyncStockConcernCancel(handler, stockCode)
                    } else {
                        AsyncUtils.asyncStockConcern(handler, stockCode)
                    }
                } else {
                    JumpEnum.goLoginAct()
                }
            }

            R.id.vWarningIndexStockDetailBtmBar -> {
                if (CowboySetting.IS_LOGIN) {
                    // Resetting the switch to the accepted state before showing the sheet discards
                    // any earlier unconfirmed toggle.
                    mSwitchValueAnalysis.isSelected = mSwitchIsOpen
                    mBtmSheetWarning.show()
                } else {
                    JumpEnum.goLoginAct()
                }
            }

            R.id.tvCancelBandKingWarningBtmSheet -> mBtmSheetWarning.dismiss()

            // The flag is set before dismiss because the dismiss listener reads it to decide
            // whether to send the change.
            R.id.tvConfirmBandKingWarningBtmSheet -> {
                mIsClickConfirmBtmSheetWarning = true
                mBtmSheetWarning.dismiss()
            }

            // Opens the full rating list once a rating reply set a title and rows; subList(1,
            // size) drops the header row that setRatingData put at index 0. With 8 institutions
            // the backing list holds 9 rows, so the window gets the 8 originals.
            R.id.iv_base_rating_open ->
                if (name.isNotEmpty() && dataList != null) {
                    customRatingWindow!!.setWindowData(name, dataList!!.subList(1, dataList!!.size))
                    customRatingWindow!!.showWindow(nvStockBase)
                }

            // Opens the full top-institutions page for the same stock code.
            R.id.ll_stock_base_top_arrow -> {
                val intent = Intent(mActivity, StockBaseTopDetailActivity::class.java)
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode)
                startActivity(intent)
            }

            // The switcher's tag holds the RedirectInfo of the notice currently shown, set along
            // with its text in dealWithScrollResponse and dealWithScrollTextChange.
            R.id.tsIndexProductScroll -> {
                JumpEnum.skipActivity(requireView().findViewById<TextSwitcher>(R.id.tsIndexProductScroll).tag as RedirectInfo?, context, false)
                UmengStatistics(ClickEnum.indexProductScrollText)
            }
        }
    }

    /**
     * Dispatches handler messages by what code to their response handlers; codes not listed are
     * ignored.
     */
    override fun doMessage(msg: Message?) {
        loadingView?.visibility = View.INVISIBLE
        // A null message returns here, after the loading view has already been hidden.
        when (msg?.what ?: return) {
            CowboyHandlerKey.STOCK_BASE_DEGREE_HANDLER_KEY -> dealWithDegreeResponse(msg.data)

            CowboyHandlerKey.STOCK_BASE_TOP_HANDLER_KEY -> dealWithBaseTopResponse(msg.data)

            CowboyHandlerKey.STOCK_CONCERN -> dealWithStockConcernResponse(msg.data)

            CowboyHandlerKey.STOCK_CONCERN_CANCEL -> dealWithStockConcernCancel(msg.data)

            CowboyHandlerKey.INDEX_PRODUCT_PUSH_SWITCH -> {
                // Re-enables the switch that pushSwitchOption disabled while its request was
                // pending.
                mSwitchValueAnalysis.isEnabled = true
                dealWithPushSwitchResponse(msg.data)
            }

            CowboyHandlerKey.INDEX_PRODUCT_SCROLL -> dealWithScrollResponse(msg.data)

            CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT -> dealWithScrollTextChange()

            // Posted two seconds after setUIData fills the page; animates the update-time block
            // inside clValueAnalysis to GONE using the snapshot taken in initEvent.
            CowboyHandlerKey.DISMISS_UPDATE_TIME -> {
                TransitionManager.beginDelayedTransition(requireView().findViewById(R.id.clValueAnalysis))
                mCsApply.setVisibility(R.id.clSubTimesInfoViewAnalysis, View.GONE)
                mCsApply.applyTo(requireView().findViewById(R.id.clValueAnalysis))
            }
        }
    }

    /**
     * Reads back the values stored by getInstance; with no arguments stockCode stays empty and
     * mProductType stays unset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Both keys must hold non-null strings, or !! throws here.
            stockCode = it.getString(TAG_STOCK_CODE)!!
            mProductType = it.getString(TAG_PRODUCT_TYPE)!!
        }
    }

    /**
     * The host activity must implement OnLoadBaseSuccessListener; a failed cast is rethrown as
     * ClassCastException with a message stating that need.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            onLoadBaseSuccessListener = context as OnLoadBaseSuccessListener
        } catch (e: Exception) {
            throw ClassCastException("StockBaseActivity must implement OnLoadBaseSuccessListener ")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_stock_base, container, false)
    }

    /**
     * Starts the three initial loads: value analysis, the top-10 table and the notice list. Each
     * is given handler, and doMessage dispatches what arrives on it.
     */
    override fun lazyOnceLoad() {
        super.lazyOnceLoad()
        AsyncUtils.asyncIndexValueAnalysis(handler, stockCode)
        getTopFromService()
        AsyncUtils.asyncIndexProductScroll(handler, mProductType)
    }

    /**
     * The timer is cancelled on pause and is restarted on resume with the last refresh interval
     * received from a successful top-10 response.
     */
    override fun onPause() {
        super.onPause()
        timerStockCancel()
    }

    /**
     * Before the first top reply mRefreshInterval is null, so no timer starts here; the first one
     * starts from dealWithBaseTopResponse.
     */
    override fun onResume() {
        super.onResume()
        timerStockStart(mRefreshInterval)
    }

    /**
     * Cancels the refresh timer before the superclass teardown so no further table requests are
     * scheduled.
     */
    override fun onDestroy() {
        timerStockCancel()
        super.onDestroy()
    }

    /**
     * Binds every lateinit view and builds the rating and share windows; the dealWith methods read
     * these fields, so this must finish before replies are handled.
     */
    override fun initEvent() {
        super.initEvent()
        customRatingWindow = CustomRatingWindow(mActivity)
        customShareWindow = CustomShareWindow(mActivity)
        initView(mRoot)
        initProfitView(mRoot)
        initDebtView(mRoot)
        initEffectiveView(mRoot)
        initRatingView(mRoot)
        initTop10View(mRoot)
        // The snapshot records clValueAnalysis's constraints as they stand now, with the
        // update-time block still visible.
        mCsApply.clone(requireView().findViewById<ConstraintLayout>(R.id.clValueAnalysis))
        initScrollText()
        initBottomBar()
        initBottomSheetDialog()
    }

    /**
     * Binds the overview views and the screenshot button.
     */
    private fun initView(view: View) {
        rlContent = view.findViewById(R.id.rlContent)
        llNoData = view.findViewById(R.id.ll_no_data)
        loadingView = view.findViewById(R.id.loadingView)
        tvStockLow = view.findViewById(R.id.tv_stock_grade_low)
        tvStockHigh = view.findViewById(R.id.tv_stock_grade_high)
        cslBaseRank = view.findViewById(R.id.csl_base_rank)
        llLoadingResult = view.findViewById(R.id.llLoadingResult)
        tvLoadingResult = view.findViewById(R.id.tv_loading_result)
        ivLoadingResult = view.findViewById(R.id.iv_loading_result)

        nvStockBase = view.findViewById(R.id.nv_stock_base)
        // Every scroll change asks animSubNowSwitch to toggle the booking bar; calls made while a
        // slide is running return at once there, so a fling yields one slide at a time.
        nvStockBase.setOnScrollChangeListener { _ , _, _, _, _ ->
            animSubNowSwitch(handler, requireView().findViewById(R.id.flBookingValueAnalysis))
        }

        tvStockName = view.findViewById(R.id.tv_stock_name)
        tvStockCode = view.findViewById(R.id.tv_stock_code)
        tvStockUpdatetime = view.findViewById(R.id.tv_stock_base_updatetime)
        v_stock_grade = view.findViewById(R.id.v_stock_grade)
        tvStockScore = view.findViewById(R.id.tv_stock_grade_score)
        tvStockRank = view.findViewById(R.id.tv_stock_rank)
        ll_rank_container = view.findViewById(R.id.ll_rank_container)
        ll_base_rank_container = view.findViewById(R.id.ll_base_rank_container)
        trianglechart = view.findViewById(R.id.stock_base_trianglechart)
        tvStockBaseDesc = view.findViewById(R.id.tv_stock_base_desc)
        btnScreenshot = view.findViewById(R.id.btn_stock_screenshot)
        btnScreenshot.setOnClickListener(this)
    }

    /**
     * Sets up the notice TextSwitcher, whose factory makes each child a 12sp text centred
     * vertically, and keeps the bar hidden until a scroll reply has notices.
     */
    private fun initScrollText() {
        requireView().findViewById<ImageView>(R.id.ivCloseIndexProductScroll).setOnClickListener(this)
        requireView().findViewById<TextSwitcher>(R.id.tsIndexProductScroll).setFactory(object : ViewSwitcher.ViewFactory {
            override fun makeView(): TextView {
                val textView = TextView(mContext)
                textView.setTextColor(getColorByRes(R.color.indexProductScrollText))
                textView.textSize = 12f
                val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.CENTER_VERTICAL
                textView.layoutParams = params
                return textView
            }
        })
        requireView().findViewById<TextSwitcher>(R.id.tsIndexProductScroll).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llIndexProductScroll).visibility = View.GONE
    }

    /**
     * Wires the bottom bar and hides the warning group.
     */
    private fun initBottomBar() {
        getRequestManager().load(R.mipmap.band_king_detail_live_icon).into(requireView().findViewById<ImageView>(R.id.ivLiveIconIndexStockDetailBtmBar))
        requireView().findViewById<View>(R.id.vLiveIndexStockDetailBtmBar).setOnClickListener(this)
        // The service and remaining-days actions use inline listeners; the live, watchlist and
        // warning views go through onClick.
        requireView().findViewById<View>(R.id.vServiceIndexStockDetailBtmBar).setOnClickListener {
            JumpEnum.goCompanyContactAct()
            UmengStatistics(ClickEnum.value_analysis_service)
        }
        requireView().findViewById<View>(R.id.vSelectStockIndexStockDetailBtmBar).setOnClickListener(this)
        requireView().findViewById<Group>(R.id.groupWarningDetailBtmBar).visibility = View.GONE
        requireView().findViewById<View>(R.id.vWarningIndexStockDetailBtmBar).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvDayRemainIndexStockDetailBtmBar).setOnClickListener {
            JumpEnum.goCycleEnterAct(mContext, "80004", null)
        }
    }

    /**
     * Builds the alert sheet from its own layout, inflated against rlRootValueAnalysis for layout
     * params but not attached, and keeps references to its texts and switch.
     */
    private fun initBottomSheetDialog() {
        mBtmSheetWarning = BottomSheetDialog(mContext)
        val viewDeleteBmt = layoutInflater.inflate(R.layout.band_king_detail_warning_btm_sheet_dialog,
                requireView().findViewById<RelativeLayout>(R.id.rlRootValueAnalysis), false)
        viewDeleteBmt.findViewById<TextView>(R.id.tvCancelBandKingWarningBtmSheet).setOnClickListener(this)
        viewDeleteBmt.findViewById<TextView>(R.id.tvConfirmBandKingWarningBtmSheet).setOnClickListener(this)
        mTvTitleBtmSheet = viewDeleteBmt.findViewById(R.id.tvTitleBandKingBtmSheetDialog)
        mTvContentBtmSheet = viewDeleteBmt.findViewById(R.id.tvContentBandKingBtmSheetDialog)
        mTvWarningBtmSheet = viewDeleteBmt.findViewById(R.id.tvWarningBandKingBtmSheetDialog)
        mSwitchValueAnalysis = viewDeleteBmt.findViewById(R.id.switchBandKingDetail)
        mSwitchValueAnalysis.setOnClickListener(this)
        // The switch stays disabled until the "10000" value-analysis branch or a push-switch reply
        // enables it.
        mSwitchValueAnalysis.isEnabled = false
        mBtmSheetWarning.setContentView(viewDeleteBmt)
        // Runs for every dismissal: after confirm it sends the change; after cancel, back or an
        // outside tap it restores the switch to the accepted state.
        mBtmSheetWarning.setOnDismissListener {
            if (mIsClickConfirmBtmSheetWarning) {
                mIsClickConfirmBtmSheetWarning = false
                pushSwitchOption()
            } else {
                mSwitchValueAnalysis.isSelected = mSwitchIsOpen
            }
        }
    }

    /**
     * Sends a request only when the pending choice differs from mSwitchIsOpen, and disables the
     * switch until the INDEX_PRODUCT_PUSH_SWITCH reply re-enables it. Example: accepted off, user
     * turns it on and confirms, so true is sent; confirming with no change sends nothing.
     */
    private fun pushSwitchOption() {
        if (mSwitchIsOpen != mSwitchValueAnalysis.isSelected) {
            AsyncUtils.asyncIndexProductPushSwitch(handler, stockCode, "80004", mSwitchValueAnalysis.isSelected)
            mSwitchValueAnalysis.isEnabled = false
        }
    }

    /**
     * Binds the profit section views; the debt and growth binders below follow the same pattern.
     */
    private fun initProfitView(view: View) {
        llStockBaseProfit = view.findViewById(R.id.ll_stock_base_profit)
        starBarProfit = view.findViewById(R.id.starBar_profit)
        tvStockBaseProfit = view.findViewById(R.id.tv_stock_base_profit)
        tvStockBaseProfitDesc = view.findViewById(R.id.tv_stock_base_profit_desc)
        tvStockBaseProfitEmpty = view.findViewById(R.id.tv_stock_base_profit_empty)
        llProfitRateContainer = view.findViewById(R.id.ll_stock_base_profit_rate_container)
        cslProfitComment = view.findViewById(R.id.csl_stock_base_profit_comment)
        llProfitCommentContainer = view.findViewById(R.id.ll_stock_base_profit_comment_container)
        stockBaseProfitView = view.findViewById(R.id.stock_base_profit_view)
        tvStockBaseProfitUnit = view.findViewById(R.id.tv_stock_base_profit_unit)
        viewDividerProfit = view.findViewById(R.id.viewDividerProfit)
    }

    private fun initDebtView(view: View) {
        llStockBaseDebt = view.findViewById(R.id.ll_stock_base_debt)
        starBarDebt = view.findViewById(R.id.starBar_debt)
        tvStockBaseDebt = view.findViewById(R.id.tv_stock_base_debt)
        tvStockBaseDebtDesc = view.findViewById(R.id.tv_stock_base_debt_desc)
        tvStockBaseDebtEmpty = view.findViewById(R.id.tv_stock_base_debt_empty)
        llDebtRateContainer = view.findViewById(R.id.ll_stock_base_debt_rate_container)
        cslDebtComment = view.findViewById(R.id.csl_stock_base_debt_comment)
        llDebtCommentContainer = view.findViewById(R.id.ll_stock_base_debt_comment_container)
        stockBaseDebtView = view.findViewById(R.id.stock_base_debt_view)
        tvStockBaseDebtUnit = view.findViewById(R.id.tv_stock_base_debt_unit)
        viewDividerDebt = view.findViewById(R.id.viewDividerDebt)
    }

    private fun initEffectiveView(view: View) {
        llStockBaseEffective = view.findViewById(R.id.ll_stock_base_effective)
        starBarEffective = view.findViewById(R.id.starBar_effective)
        tvStockBaseEffective = view.findViewById(R.id.tv_stock_base_effective)
        tvStockBaseEffectiveDesc = view.findViewById(R.id.tv_stock_base_effective_desc)
        tvStockBaseEffectiveEmpty = view.findViewById(R.id.tv_stock_base_effective_empty)
        llEffectiveRateContainer = view.findViewById(R.id.ll_stock_base_effective_rate_container)
        cslEffectiveComment = view.findViewById(R.id.csl_stock_base_effective_comment)
        llEffectiveCommentContainer = view.findViewById(R.id.ll_stock_base_effective_comment_container)
        stockBaseEffectiveView = view.findViewById(R.id.stock_base_effective_view)
        viewDividerEffective = view.findViewById(R.id.viewDividerEffective)
    }

    /**
     * The rating list is laid out vertically inside the page scroll, so its own nested scrolling
     * is off and the outer NestedScrollView does the scrolling.
     */
    private fun initRatingView(view: View) {
        llStockBaseRating = view.findViewById(R.id.ll_stock_base_rating)
        ivStockBaseRatingOpen = view.findViewById(R.id.iv_base_rating_open)
        ivStockBaseRatingOpen.setOnClickListener(this)
        baseStockGrade = view.findViewById(R.id.base_stock_grade)
        tvStockBaseRating = view.findViewById(R.id.tv_stock_base_rating)
        tvStockBaseRatingDesc = view.findViewById(R.id.tv_stock_base_rating_desc)
        tvEmptyRating = view.findViewById(R.id.tv_empty_rating)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyleView_base_rating)
        val layoutManager = LinearLayoutManager(mActivity)
        recyclerView.layoutManager = layoutManager
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        stockBaseRatingAdapter = StockBaseRatingAdapter(mActivity)
        recyclerView.adapter = stockBaseRatingAdapter
        viewDividerRating = view.findViewById(R.id.viewDividerRating)
    }

    /**
     * Binds the top-10 section; the four header titles are kept in column order for setHeader.
     */
    private fun initTop10View(view: View) {
        llStockBaseTop = view.findViewById(R.id.ll_stock_base_top)
        val top0 = view.findViewById<TextView>(R.id.tvStockNameTitle)
        val top1 = view.findViewById<TextView>(R.id.tvStockDateTitle)
        val top2 = view.findViewById<TextView>(R.id.tvStockFiveRateTitle)
        val top3 = view.findViewById<TextView>(R.id.tvStockTweentyRateTitle)
        llBaseTopHeader = view.findViewById(R.id.ll_base_top_header)
        headerList = arrayListOf(top0, top1, top2, top3)

        cslStockBaseTop = view.findViewById(R.id.ll_stock_base_top_arrow)
        cslStockBaseTop.setOnClickListener(this)
        tvStockBaseTop = view.findViewById(R.id.tv_stock_base_top)
        tvEmptyTop = view.findViewById(R.id.tv_empty_top)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyleView_base_top)
        val layoutManager = LinearLayoutManager(mActivity)
        recyclerView.layoutManager = layoutManager
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        stockBaseTopAdapter = StockBaseTopAdapter(mActivity)
        recyclerView.adapter = stockBaseTopAdapter
        // Row clicks come back to onItemClick.
        stockBaseTopAdapter?.setOnItemClickListener(this)
        viewDividerTop = view.findViewById(R.id.viewDividerTop)
    }

    /**
     * Each call creates a fresh task carrying this fragment's handler and stock code; the refresh
     * timer calls it from its own thread.
     */
    private fun getTopFromService() {
        val task = BaseTopAsyncTask()
        task.handler = handler
        task.stockCode = stockCode
        task.execute()
    }

    /**
     * Does nothing while a timer exists or the interval is null or blank, so repeated top replies
     * do not stack timers. The string is seconds: "30" gives 30000 ms, and the first refresh comes
     * one interval after scheduling, then every interval.
     */
    private fun timerStockStart(refreshInterval: String?) {
        if (timerStock == null) {
            if (refreshInterval != null && refreshInterval.isNotBlank()) {
                val time = refreshInterval.toLong() * 1000
                timerStock = Timer()
                timerStock?.schedule(object : TimerTask() {
                    // Runs on the Timer's background thread, not the UI thread.
                    override fun run() {
                        getTopFromService()
                    }
                }, time, time)
            }
        }
    }

    /**
     * Cancels and drops the timer so the next timerStockStart can create a new one.
     */
    private fun timerStockCancel() {
        if (timerStock != null) {
            timerStock?.cancel()
            timerStock = null
        }
    }

    /**
     * Switches between the analysis sections and the no-data layout; the grade view becomes
     * INVISIBLE rather than GONE, so it keeps its place in the layout.
     */
    private fun setUIVisible(status: String?) {
        // "70001" hides the analysis sections and shows the no-data layout
        val isNoData = "70001" == status

        tvStockLow.visibility = if (isNoData) View.GONE else View.VISIBLE
        tvStockHigh.visibility = if (isNoData) View.GONE else View.VISIBLE
        v_stock_grade.visibility = if (isNoData) View.INVISIBLE else View.VISIBLE
        cslBaseRank.visibility = if (isNoData) View.GONE else View.VISIBLE
        llStockBaseProfit.visibility = if (isNoData) View.GONE else View.VISIBLE
        llStockBaseDebt.visibility = if (isNoData) View.GONE else View.VISIBLE
        llStockBaseEffective.visibility = if (isNoData) View.GONE else View.VISIBLE
        llStockBaseRating.visibility = if (isNoData) View.GONE else View.VISIBLE
        llStockBaseTop.visibility = if (isNoData) View.GONE else View.VISIBLE
        tvStockUpdatetime.visibility = if (isNoData) View.GONE else View.VISIBLE

        llNoData.visibility = if (isNoData) View.VISIBLE else View.GONE

        // The update-time text in clValueAnalysis is looked up each call and shown only when there
        // is data.
        requireView().findViewById<TextView>(R.id.tvUpdateTimeValueAnalysis)?.visibility = if (!isNoData) View.VISIBLE else View.GONE
    }

    /**
     * Fills the top-10 section: the title every time, the header row only when head info exists,
     * and the empty text when there are no row groups; otherwise head info and rows go to the
     * adapter.
     */
    private fun setBaseTop(industyList: BaseTopModel) {
        val title = industyList.title
        val headInfo = industyList.headInfo
        this.allList = industyList.stockList

        tvStockBaseTop.text = title
        // The when is on a boolean: false means head info exists and fills the header, true hides
        // it.
        when(headInfo == null || headInfo.size == 0) {

            false -> {
                llBaseTopHeader.visibility = View.VISIBLE
                setHeader(headInfo!!)
            }

            true -> llBaseTopHeader.visibility = View.GONE
        }
        if (this.allList == null || this.allList!!.size == 0) tvEmptyTop.visibility = View.VISIBLE
        else {
            tvEmptyTop.visibility = View.GONE
            stockBaseTopAdapter?.setHeadList(headInfo)
            stockBaseTopAdapter!!.setList(allList!!)
        }
    }

    private fun setHeader(headInfo: ArrayList<HeadInfo>) {
        // Copies head texts into the title views by index, so head info must have at most four
        // entries.
        for (i in 0 until headInfo.size) headerList!![i].text = headInfo[i].text
    }

    /**
     * Sets the name and code, shows the update time and schedules its removal after 2000 ms, then
     * fills each section in turn.
     */
    private fun setUIData(content: BaseStockModel) {
        tvStockName.text = content.stockName
        tvStockCode.text = content.stockCode
        requireView().findViewById<TextView>(R.id.tvUpdateTimeValueAnalysis)?.text = mActivity.getString(R.string.stock_update_time, DateUtil.df2Date(content.updateDate))
        handler.sendEmptyMessageDelayed(CowboyHandlerKey.DISMISS_UPDATE_TIME, 2000L)
        setBaseData(content)
        setProfitData(content)
        setDebtData(content)
        setEffectiveData(content)
        setRatingData(content)
    }

    private fun setBaseData(content: BaseStockModel) {
        val overview = content.overview
        tvStockUpdatetime.text = mActivity.getString(R.string.stock_update_time, DateUtil.df2Date(content.updateDate))
        if (overview != null) {
            val showTypeScore = overview.showTypeScore
            // setData runs later through post, on the UI thread, rather than during this call.
            v_stock_grade.post(Runnable { v_stock_grade.setData(showTypeScore.toFloat()) })
            tvStockScore.text = mActivity.getString(R.string.stock_base_score, overview.score)
            // Colours the score inside the formatted text; setTextColor finds its first
            // occurrence.
            setTextColor(tvStockScore, overview.score, getColorByRes(R.color.colordf3031))
            // The rank shows as rank/totalRank, such as "3/120", and then the first occurrence of
            // the rank string in the whole text is coloured.
            tvStockRank.text = mActivity.getString(R.string.stock_base_rank, overview.rank + "/" + overview.totalRank)
            setTextColor(tvStockRank, overview.rank, getColorByRes(R.color.colordf3031))
            tvStockBaseDesc.text = overview.desc
            val scoreList = overview.scoreList
            val stockList = overview.stockList
            // scoreList must be non-null whenever an overview is present; the stock list is
            // optional and feeds both the name legend and the triangle chart.
            setRankData(ll_rank_container, scoreList!!)
            if (stockList != null && stockList.isNotEmpty()) {
                setRankStockName(ll_base_rank_container, stockList)
                trianglechart.setData(stockList)
            }
        }
    }

    /**
     * Colours key within textView's current text: start is its first index and end is start plus
     * its length, so "Score 85" with key "85" colours 6 to 8. The text must already be set.
     */
    private fun setTextColor(textView: TextView, key: String, color: Int) {
        val text = textView.text
        val i = text.indexOf(key)
        Utils.setTextStyle(textView, arrayListOf(i), arrayListOf(i + key.length), arrayListOf(color))
    }

    /**
     * Rebuilds the radar lines as "name：showType" texts, each after the first padded 5dp on top,
     * with showType coloured by Utils.getTextColor for that entry's rating.
     */
    private fun setRankData(rankContainer: LinearLayout, showList: ArrayList<RadarModel>) {
        rankContainer.removeAllViews()
        for (i in 0 until showList.size) {
            val textView = TextView(mActivity)
            textView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            textView.text = showList[i].name + "：" + showList[i].showType
            textView.textSize = 12f
            textView.setTextColor(getColorByRes(R.color.color999999))
            if (i != 0) textView.setPadding(0, Utils.dip2px(5f), 0, 0)
            setTextColor(textView, showList[i].showType, Utils.getTextColor(mActivity, showList[i].rating))
            rankContainer.addView(textView)
        }
    }

    /**
     * Rebuilds the stock-name legend, each name with a 25dp right margin and the marker drawable
     * at its index.
     */
    private fun setRankStockName(container: FlowLayout, stockList: ArrayList<StockOverModel>) {
        container.removeAllViews()
        for (i in 0 until stockList.size) {
            val textView = TextView(mActivity)
            val params: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
            params.setMargins(0, 0, Utils.dip2px(25f), 0)
            textView.text = stockList[i].stockName
            textView.setCompoundDrawablesWithIntrinsicBounds(images[i], 0, 0, 0)
            textView.compoundDrawablePadding = Utils.dip2px(2f)
            textView.textSize = 12f
            textView.setTextColor(getColorByRes(R.color.color999999))
            container.addView(textView, params)
        }
    }

    /**
     * Fills the profit section when present; the unit text is read from the chart after
     * setColumnEntity, so that order matters. Comment rows replace the empty text only when there
     * are comments.
     */
    private fun setProfitData(content: BaseStockModel) {
        val profit = content.profit
        if (profit != null) {
            tvStockBaseProfit.text = profit.name
            tvStockBaseProfitDesc.text = profit.desc
            starBarProfit.setStarMark(profit.score.toFloat())
            val graphColumeList = profit.graphColumeList
            val commentList = profit.commentList
            val dataList = profit.dataList
            if (dataList != null && dataList.size != 0) {
                stockBaseProfitView.setColumnEntity(dataList)
                tvStockBaseProfitUnit.text = stockBaseProfitView.unit
            }
            if (graphColumeList != null && graphColumeList.size != 0) setProfitColume(llProfitRateContainer, graphColumeList, imagesProfit)
            if (commentList != null && commentList.size != 0) {
                cslProfitComment.visibility = View.VISIBLE
                tvStockBaseProfitEmpty.visibility = View.GONE
                setProfitComment(llProfitCommentContainer, commentList)
            } else {
                cslProfitComment.visibility = View.GONE
                tvStockBaseProfitEmpty.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Same steps as setProfitData for the debt section, with its own chart and legend icons.
     */
    private fun setDebtData(content: BaseStockModel) {
        val debt = content.debt
        if (debt != null) {
            tvStockBaseDebt.text = debt.name
            tvStockBaseDebtDesc.text = debt.desc
            starBarDebt.setStarMark(debt.score.toFloat())
            val graphColumeList = debt.graphColumeList
            val commentList = debt.commentList
            val dataList = debt.dataList
            if (!Utils.isListEmpty(dataList)) {
                stockBaseDebtView.setColumnEntity(dataList)
                tvStockBaseDebtUnit.text = stockBaseDebtView.unit
            }
            if (graphColumeList != null && graphColumeList.size != 0) setProfitColume(llDebtRateContainer, graphColumeList, imagesDebt)
            if (!Utils.isListEmpty(commentList)) {
                cslDebtComment.visibility = View.VISIBLE
                tvStockBaseDebtEmpty.visibility = View.GONE
                setProfitComment(llDebtCommentContainer, commentList!!)
            } else {
                cslDebtComment.visibility = View.GONE
                tvStockBaseDebtEmpty.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Same steps for the growth section; its chart takes setBaseData and there is no unit text.
     */
    private fun setEffectiveData(content: BaseStockModel) {
        val effective = content.effective
        if (effective != null) {
            tvStockBaseEffective.text = effective.name
            tvStockBaseEffectiveDesc.text = effective.desc
            starBarEffective.setStarMark(effective.score.toFloat())
            val graphColumeList = effective.graphColumeList
            val commentList = effective.commentList
            val dataList = effective.dataList
            if (graphColumeList != null && graphColumeList.size != 0) setProfitColume(llEffectiveRateContainer, graphColumeList, imagesEffective)
            if (!Utils.isListEmpty(dataList)) stockBaseEffectiveView.setBaseData(dataList)
            if (!Utils.isListEmpty(commentList)) {
                cslEffectiveComment.visibility = View.VISIBLE
                tvStockBaseEffectiveEmpty.visibility = View.GONE
                setProfitComment(llEffectiveCommentContainer, commentList!!)
            } else {
                cslEffectiveComment.visibility = View.GONE
                tvStockBaseEffectiveEmpty.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shared legend builder: one text per column label with the icon of the same index, the first
     * flush left and the others padded 40dp, so images must be at least as long as columeList.
     */
    private fun setProfitColume(container: LinearLayout, columeList: ArrayList<String>, images: ArrayList<Int>) {
        container.removeAllViews()
        for (i in columeList.indices) {
            val textView = TextView(mActivity)
            textView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            textView.text = columeList[i]
            textView.setCompoundDrawablesWithIntrinsicBounds(images[i], 0, 0, 0)
            textView.compoundDrawablePadding = Utils.dip2px(2f)
            textView.textSize = 11f
            textView.setTextColor(getColorByRes(R.color.color999999))
            if (i != 0) textView.setPadding(Utils.dip2px(40f), 0, 0, 0)
            container.addView(textView)
        }
    }

    /**
     * One inflated comment row per string, each after the first padded 5dp on top. Inflating with
     * a null parent means the row's root layout params from XML are not applied.
     */
    private fun setProfitComment(container: LinearLayout, commentList: ArrayList<String>) {
        container.removeAllViews()
        for (i in commentList.indices) {
            val commentView = LayoutInflater.from(mActivity).inflate(R.layout.item_base_comment, null)
            val tvComment = commentView.findViewById<TextView>(R.id.tv_item_commtent)
            tvComment.text = commentList[i]
            if (i != 0) commentView.setPadding(0, Utils.dip2px(5f), 0, 0)
            container.addView(commentView)
        }
    }

    /**
     * Returns early, leaving the section as it was, when either the rating or its rows are
     * missing.
     */
    private fun setRatingData(content: BaseStockModel) {
        val institutionRating = content.institutionRating ?: return
        name = institutionRating.name
        val score = institutionRating.score
        val desc = institutionRating.desc
        dataList = institutionRating.dataList
        if (dataList == null) return
        // size counts only the rows from the reply, before the header is added.
        val size = dataList!!.size
        // With zero rows the empty text shows, yet the header row below is still added and sent to
        // the adapter.
        tvEmptyRating.visibility = if (size == 0) View.VISIBLE else View.GONE
        tvEmptyRating.text = mActivity.getText(R.string.stock_base_rating_no)
        val dataList: MutableList<InstitutionList>
        // More than five rows shows the open button and limits the inline list to the first five;
        // the rest are reached through the rating window.
        if (size > 5) {
            ivStockBaseRatingOpen.visibility = View.VISIBLE
            // subList is a view of this.dataList, so the header added to it below also lands at
            // index 0 of this.dataList; the other branch inserts it there directly.
            dataList = this.dataList!!.subList(0, 5)
        } else {
            ivStockBaseRatingOpen.visibility = View.GONE
            dataList = this.dataList!!
        }
        // The header row is an InstitutionList with fixed column labels, inserted at position 0
        // and rendered by the adapter like any row. Example: 8 institutions give 6 inline rows,
        // the header plus five.
        val head = InstitutionList()
        head.orgName = "研究机构"
        head.ratingDate = "评级日期"
        head.investRating = "最新评级"
        head.lastRating = "上次评级"
        dataList.add(0, head)
        stockBaseRatingAdapter!!.setList(dataList, false)
        tvStockBaseRating.text = name
        tvStockBaseRatingDesc.text = desc
        baseStockGrade.setBaseData(score.toInt())
    }

    /**
     * Hands activity results to the Tencent SDK with a BaseUIListener before the superclass sees
     * them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Tencent.onActivityResultData(requestCode, resultCode, data, BaseUIListener(mActivity))
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Handles the value-analysis reply by status: "70001" shows a reduced page with placeholder
     * score and rank, "10000" shows the full analysis, and anything else shows the error layout.
     * Both data branches fill the bottom bar, declaration text and alert sheet, notify the host
     * and start the booking-bar animation.
     */
    private fun dealWithDegreeResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val response: BaseStockResponse? = bundle.getParcelable("response")

        if (("70001" == status)) {
            if (response != null) {
                requireView().findViewById<RelativeLayout>(R.id.rlBaseContent).visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.flBookingValueAnalysis).visibility = View.VISIBLE
                // The renewal group and the remaining-days text come from the reply's own helper
                // methods.
                requireView().findViewById<Group>(R.id.groupSubStockDetailBtmBar).visibility = if (response.showReNewButton()) View.VISIBLE else View.GONE
                requireView().findViewById<TextView>(R.id.tvDayRemainIndexStockDetailBtmBar).text = response.reNewContent()
                requireView().findViewById<View>(R.id.vLiveIndexStockDetailBtmBar).tag = response.liveroom?.roomId
                requireView().findViewById<CBAlignTextView>(R.id.tvDeclareValueAna).reset()
                requireView().findViewById<CBAlignTextView>(R.id.tvDeclareValueAna).text = response.declare
                // The icon's selected state set here is what the watchlist and switch clicks read
                // later.
                mStockConcerned = response.isStockConcerned
                requireView().findViewById<ImageView>(R.id.ivStockConcernIndexStockDetailBtmBar).isSelected = mStockConcerned
                requireView().findViewById<TextView>(R.id.tvSelectStockIndexStockDetailBtmBar).text = getStr(
                        if (mStockConcerned) R.string.deleStock else R.string.person_stock)
                mTvTitleBtmSheet.text = response.pushSwitchInfo?.switchTitle
                mTvContentBtmSheet.text = response.pushSwitchInfo?.notice
                mTvWarningBtmSheet.text = response.pushSwitchInfo?.tips
                // Both mSwitchIsOpen and the switch start from the reply's push state; unlike the
                // "10000" branch, this one leaves the switch's enabled state as it was.
                mSwitchIsOpen = response.isPushSwitchOpen
                mSwitchValueAnalysis.isSelected = mSwitchIsOpen
                onLoadBaseSuccessListener?.onLoadBaseSuccess(response)
                // The reduced page captures only rlContent for sharing.
                isShareAll = false

                val content = response.content
                if (content != null) {
                    nvStockBase.visibility = View.VISIBLE
                    btnScreenshot.visibility = View.VISIBLE
                    llLoadingResult.visibility = View.GONE
                    viewDividerProfit.visibility = View.GONE
                    viewDividerDebt.visibility = View.GONE
                    viewDividerEffective.visibility = View.GONE
                    viewDividerRating.visibility = View.GONE
                    viewDividerTop.visibility = View.GONE
                    tvStockName.text = content.stockName
                    tvStockCode.text = content.stockCode
                    // Score and rank get placeholder strings with "暂无" coloured, and
                    // setUIVisible("70001") hides the analysis sections; setUIData is not called
                    // here.
                    tvStockScore.text = mActivity.getString(R.string.stock_base_score_no)
                    setTextColor(tvStockScore, "暂无", getColorByRes(R.color.colordf3031))
                    tvStockRank.text = mActivity.getString(R.string.stock_base_rank_no)
                    setTextColor(tvStockRank, "暂无", getColorByRes(R.color.colordf3031))
                    setUIVisible(status)
                }

                // On the first call animSubNowSwitch waits six seconds before sliding the booking
                // bar down by its height.
                animSubNowSwitch(handler, requireView().findViewById(R.id.flBookingValueAnalysis))
            }
        } else if ("10000" == status) {
            if (response != null) {
                requireView().findViewById<RelativeLayout>(R.id.rlBaseContent).visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.flBookingValueAnalysis).visibility = View.VISIBLE
                requireView().findViewById<Group>(R.id.groupSubStockDetailBtmBar).visibility = if (response.showReNewButton()) View.VISIBLE else View.GONE
                requireView().findViewById<TextView>(R.id.tvDayRemainIndexStockDetailBtmBar).text = response.reNewContent()
                requireView().findViewById<View>(R.id.vLiveIndexStockDetailBtmBar).tag = response.liveroom?.roomId
                requireView().findViewById<CBAlignTextView>(R.id.tvDeclareValueAna).reset()
                requireView().findViewById<CBAlignTextView>(R.id.tvDeclareValueAna).text = response.declare
                mStockConcerned = response.isStockConcerned
                requireView().findViewById<ImageView>(R.id.ivStockConcernIndexStockDetailBtmBar).isSelected = mStockConcerned
                // Here the unwatched label is add_stock, where the reduced branch uses
                // person_stock.
                requireView().findViewById<TextView>(R.id.tvSelectStockIndexStockDetailBtmBar).text = getStr(
                        if (mStockConcerned) R.string.deleStock else R.string.add_stock)
                mTvTitleBtmSheet.text = response.pushSwitchInfo?.switchTitle
                mTvContentBtmSheet.text = response.pushSwitchInfo?.notice
                mTvWarningBtmSheet.text = response.pushSwitchInfo?.tips
                // This is the branch that enables the switch directly.
                mSwitchValueAnalysis.isEnabled = true
                mSwitchIsOpen = response.isPushSwitchOpen
                mSwitchValueAnalysis.isSelected = mSwitchIsOpen
                onLoadBaseSuccessListener?.onLoadBaseSuccess(response)
                isShareAll = true

                val content = response.content
                if (content != null) {
                    nvStockBase.visibility = View.VISIBLE
                    btnScreenshot.visibility = View.VISIBLE
                    llLoadingResult.visibility = View.GONE
                    // The dividers between sections show only with the full page.
                    viewDividerProfit.visibility = View.VISIBLE
                    viewDividerDebt.visibility = View.VISIBLE
                    viewDividerEffective.visibility = View.VISIBLE
                    viewDividerRating.visibility = View.VISIBLE
                    viewDividerTop.visibility = View.VISIBLE
                    setUIVisible(status)
                    setUIData(content)
                }

                animSubNowSwitch(handler, requireView().findViewById(R.id.flBookingValueAnalysis))
            }
        } else {
            // Error layout: the icon and text show load_failed when a reply object came back and
            // no_network when it did not; the share button stays visible.
            isShareAll = false
            nvStockBase.visibility = View.GONE
            btnScreenshot.visibility = View.VISIBLE
            llLoadingResult.visibility = View.VISIBLE
            ivLoadingResult.setImageResource(if (response != null) R.mipmap.load_failed else R.mipmap.no_network)
            tvLoadingResult.text = getStr(if (response != null) R.string.load_failed else R.string.no_network)
        }
    }

    /**
     * On status "10000" the reply must be a serializable BaseTopResponse; the table updates only
     * when it has an industry list, but the interval is stored and the timer started either way.
     * Other statuses only show statusInfo.
     */
    private fun dealWithBaseTopResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")

        if (("10000" == status)) {
            val response = bundle.getSerializable("response") as BaseTopResponse
            val industyList: BaseTopModel? = response.industyList

            if (industyList != null) setBaseTop(industyList)
            mRefreshInterval = response.refreshInterval
            // timerStockStart ignores this while a timer exists, so a changed interval takes
            // effect after the next pause and resume.
            timerStockStart(response.refreshInterval)

        } else showToast(statusInfo)
    }

    private fun dealWithStockConcernResponse(data: Bundle) {
        val status: String? = data.getString("status")
        val statusInfo: String? = data.getString("statusInfo")

        // On "10000" the icon and label switch to the watched state; the alert switch is touched
        // only for adds started from the switch dialog.
        if ("10000" == status) {
            showToast(R.string.addSuccess)
            requireView().findViewById<ImageView>(R.id.ivStockConcernIndexStockDetailBtmBar).isSelected = true
            requireView().findViewById<TextView>(R.id.tvSelectStockIndexStockDetailBtmBar).text = getStr(R.string.deleStock)
            if (mIsPushSwitchConcernStock) {
                mSwitchValueAnalysis.isSelected = true
                mIsPushSwitchConcernStock = false
            }
        } else {
            if (mIsPushSwitchConcernStock) {
                mIsPushSwitchConcernStock = false
                // The switch was not changed before the add request in the dialog path, so it is
                // kept off.
                mSwitchValueAnalysis.isSelected = false
            }
            showToast(statusInfo)
        }
    }

    /**
     * On "10000" the icon and label change back and the accepted alert state becomes off; the
     * switch itself is left alone and is reset to off when the sheet is next opened. Other
     * statuses are silent.
     */
    private fun dealWithStockConcernCancel(data: Bundle) {
        val status: String? = data.getString("status")

        if ("10000" == status) {
            showToast(R.string.delConcernSuccess)
            requireView().findViewById<ImageView>(R.id.ivStockConcernIndexStockDetailBtmBar).isSelected = false
            requireView().findViewById<TextView>(R.id.tvSelectStockIndexStockDetailBtmBar).text = getStr(R.string.add_stock)
            mSwitchIsOpen = false
        }
    }

    /**
     * The switch already shows the requested value when this reply arrives, so a rejected request
     * flips it back; either way mSwitchIsOpen then copies what the switch shows. Example: accepted
     * off, on requested and rejected, so both end off.
     */
    private fun dealWithPushSwitchResponse(data: Bundle) {
        if ("10000" != data.getString("status")) {
            mSwitchValueAnalysis.isSelected = !mSwitchValueAnalysis.isSelected
        } else {
            showToast(R.string.setWarningSuccess)
        }
        mSwitchIsOpen = mSwitchValueAnalysis.isSelected
    }

    /**
     * Shows the notice bar only for a "10000" reply with at least one notice while the user has
     * not closed the bar; entry 0 is shown at once.
     */
    private fun dealWithScrollResponse(data: Bundle) {
        val status: String? = data.getString("status")
        if ("10000" == status) {
            val response: IndexProductScrollResponse? = data.getParcelable("response")
            if (response != null) {
                val scrollList = response.noticeList
                if (scrollList != null && scrollList.isNotEmpty() && mIsShowScrollLayout) {
                    requireView().findViewById<LinearLayout>(R.id.llIndexProductScroll).visibility = View.VISIBLE
                    mScrollTextList = scrollList
                    // The tag keeps the redirect for the shown title, so a click on the switcher
                    // follows it.
                    requireView().findViewById<TextSwitcher>(R.id.tsIndexProductScroll).setText(scrollList[0].title)
                    requireView().findViewById<TextSwitcher>(R.id.tsIndexProductScroll).tag = scrollList[0].redirectInfo
                    // Rotation starts only for two or more notices, and the hasMessages check
                    // keeps a second reply from starting a parallel loop.
                    if (scrollList.size > 1 && !handler.hasMessages(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT)) {
                        handler.sendEmptyMessageDelayed(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT, 5000L)
                    }
                }
            }
        }
    }

    /**
     * Shows the notice at mIndexScrollText modulo the list size and reschedules itself every 5
     * seconds. With three notices the indices run 1, 2, 0, 1 and so on. It is only scheduled after
     * a list of at least two was stored, and later replies store non-empty lists, so the list is
     * non-empty when it runs.
     */
    private fun dealWithScrollTextChange() {
        val i = mIndexScrollText % mScrollTextList.size
        requireView().findViewById<TextSwitcher>(R.id.tsIndexProductScroll).setText(mScrollTextList[i].title)
        requireView().findViewById<TextSwitcher>(R.id.tsIndexProductScroll).tag = mScrollTextList[i].redirectInfo
        mIndexScrollText++
        handler.sendEmptyMessageDelayed(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT, 5000L)
    }

    /**
     * Toggles the booking bar with an 800 ms vertical slide by its own height, keeping state in
     * two view tags: one marks a slide in progress, making repeat calls return at once, the other
     * holds whether the bar is shown. Without a visibility tag the bar counts as shown and the
     * first slide down waits 6000 ms. Example: a 120 px bar moves from 0 to 120, the next call
     * from 120 back to 0.
     */
    fun animSubNowSwitch(handler: Handler?, target: View) {
        if (target.getTag(R.string.tagIndexProductSubBarAnimEnd) != null &&
                !(target.getTag(R.string.tagIndexProductSubBarAnimEnd) as Boolean)) return
        target.setTag(R.string.tagIndexProductSubBarAnimEnd, false)
        val isVisible = if (target.getTag(R.string.tagIndexProductSubBarVisible) == null) true
        else target.getTag(R.string.tagIndexProductSubBarVisible) as Boolean
        val dis = target.height.toFloat()
        val animator = if (isVisible) ObjectAnimator.ofFloat(target, "translationY", 0f, dis)
        else ObjectAnimator.ofFloat(target, "translationY", dis, 0f)
        animator.duration = 800
        if (target.getTag(R.string.tagIndexProductSubBarVisible) == null) animator.startDelay = 6000L
        animator.start()

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) { }

            // On end the visibility tag flips and the in-progress mark clears, allowing the next
            // toggle.
            override fun onAnimationEnd(animation: Animator?) {
                target.setTag(R.string.tagIndexProductSubBarVisible, !isVisible)
                target.setTag(R.string.tagIndexProductSubBarAnimEnd, true)
            }

            override fun onAnimationCancel(animation: Animator?) { }

            // Sliding back in sets the bar VISIBLE as the motion starts.
            override fun onAnimationStart(animation: Animator?) {
                if (!isVisible) target.visibility = View.VISIBLE
            }

        })
    }

    /**
     * Implemented by the host activity, as onAttach checks, and called with the reply from both
     * data branches of dealWithDegreeResponse.
     */
    interface OnLoadBaseSuccessListener {
        fun onLoadBaseSuccess(response: BaseStockResponse)
    }

}
