/*
 * Shows a stock's product detail screen. Buyers see quotes, hold-line charts, alerts and a bottom
 * action bar; other users get an embedded booking fragment. onResume requests the base info, and
 * every network reply arrives as a Message in doMessage, which hands it to a dealWith* method. On
 * success with rights, dealWithBaseInfo fills the views, starts the 20-second quote timer,
 * requests the scrolling notices and builds the hold-line fragment. The alert switch, the follow
 * button and the bottom sheet share state through mSwitchIsOpen and two flags. View tags carry
 * values such as the live room id, the trial flag, the redirect target and the bottom bar's
 * animation state.
 */
package cn.ralrator.live.quotes.historyPoint

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.activity.IndexBookingFragment
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.index.utils.StockUtils
import cn.ralrator.live.model.RedirectInfo
import cn.ralrator.live.quotes.historyPoint.model.ProductModel
import cn.ralrator.live.quotes.indexProductNotice.IndexProductScrollModel
import cn.ralrator.live.quotes.indexProductNotice.IndexProductScrollResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.BBCodeRule
import cn.ralrator.live.util.CowboyMathUtil
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout

import java.util.Timer
import java.util.TimerTask

/**
 * 历史点位产品详情页
 * */
class HistoryPointDetailActivity : BasicActivity(),
        View.OnClickListener,
        IndexBookingFragment.productBuySuccessListener,
        HistoryPointHoldLineFragment.OnKlineViewLongPressStockInfo,
        HistorySafeLineFragment.OnTransSafeLineDataListener,
        IndexBookingFragment.OnIndexUpgradeFragmentListener {
    /**
     * Read from the intent in initView and sent with every quote, follow and switch request; it
     * must be set before onResume runs its first request.
     */
    private lateinit var mStockCode: String
    /**
     * Entry source passed on unchanged to the booking fragment; may be null.
     */
    private var mSourceEnter: String? = null
    private lateinit var mTvTitleBtmSheet: TextView
    private lateinit var mTvContentBtmSheet: TextView
    private lateinit var mTvWarningBtmSheet: TextView
    private lateinit var mBtmSheetWarning: BottomSheetDialog
    private lateinit var mSwitchHistoryPoint: ImageView
    /**
     * Last alert-switch state confirmed by the server (or by base info); the switch view is reset
     * to it whenever a change is abandoned.
     */
    private var mSwitchIsOpen = false
    /**
     * Set only by the sheet's confirm button so the dismiss listener can tell confirm from cancel
     * or back or outside tap; it is cleared as soon as it is read.
     */
    private var mIsClickConfirmBtmSheetWarning: Boolean = false
    /**
     * Marks a follow request started from the alert-switch prompt, so a successful follow also
     * turns the switch on and a failed one flips it back.
     */
    private var mIsPushSwitchConcernStock = false

    private lateinit var indexBookingFragment: IndexBookingFragment
    /**
     * True once the booking fragment has been added; later no-right replies only update its
     * content instead of adding another.
     */
    private var mBookingInit = false

    /**
     * Notices shown in the top ticker; replaced on every successful scroll response.
     */
    private var mScrollTextList = listOf<IndexProductScrollModel>()
    /**
     * Next ticker index to show; starts at 1 because the response handler already shows item 0.
     */
    private var mIndexScrollText = 1
    /**
     * Cleared for good when the user closes the ticker, so later scroll responses do not reopen
     * it.
     */
    private var mIsShowScrollLayout = true

    /**
     * Passed through to the booking fragment and the purchase screens; null if the intent has no
     * extra.
     */
    private var sequenceId: String? = ""

    /**
     * Polls quotes every 20 seconds while it exists; replaced by startTimer and nulled by
     * cancelTimer.
     */
    private var timer: Timer? = null

    private var servicePhone: Array<String>? = null
    private var tutorialUrl = ""
    private var webTitle = ""

    private var bbCodeRule: BBCodeRule? = null

    /**
     * The view setup depends on the intent extras read in initView; data loading waits for
     * onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.history_point_detail_activity)
        bbCodeRule = BBCodeRule(this)
        sequenceId = intent.getStringExtra("sequenceId")
        CowboySetting.isShowDetail = true
        initView()
    }

    /**
     * Runs on every return to the foreground, so rights, follow state and the switch state are
     * read again each time; the loading view stays visible until the HANDLER_STOCK_INDEX_BASE_INFO
     * reply hides it.
     */
    override fun onResume() {
        super.onResume()
        findViewById<LoadingView>(R.id.lvHistoryPointDetail)?.visibility = View.VISIBLE
        AsyncUtils.asyncIndexBaseInfo(handler, "80002", mStockCode, null)
    }

    /**
     * Stops quote polling while hidden; onResume then leads back to startTimer through a
     * successful base-info reply.
     */
    override fun onStop() {
        super.onStop()
        cancelTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelTimer()
    }

    /**
     * When CowboySetting.isActive is false, back opens the main screen with clear-top and finishes
     * this one instead of popping normally.
     */
    override fun onBackPressed() {
        if (CowboySetting.isActive) super.onBackPressed()
        else {
            JumpEnum.goMainActClearTop()
            finish()
        }
    }

    //初始化 View
    private fun initView() {
        // Both extras are read here rather than in onCreate, so mStockCode is ready before
        // onResume's request.
        mStockCode = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE)
        mSourceEnter = intent.getStringExtra(CowboyTransDocument.KEY_STOCK_INDEX_SOURCE)

        //初始化顶部滚动播报
        initScrollText()
        //初始化顶部 Toolbar
        initToolbar()
        //初始化 TabLayout
        initTabLayoutKline()
        //初始化底部 BarLayout
        initBottomBar()
        //初始化 BottomSheetDialog 弹窗
        initBottomSheetDialog()
        // Every scroll change calls animSubNowSwitch; the bar's tags drop calls that arrive while
        // an animation or its hold period is still running.
        findViewById<NestedScrollView>(R.id.nsvPositionLineDetail).setOnScrollChangeListener {
            _, _, _, _, _ ->
            animSubNowSwitch(handler, findViewById(R.id.flHistoryPointDetailBtmBar))
        }
    }

    /**
     * Sets up the top ticker. The factory builds the TextViews that the TextSwitcher swaps
     * between, and the switcher's tag later holds the current notice's RedirectInfo for the click
     * handler.
     */
    private fun initScrollText() {
        findViewById<ImageView>(R.id.ivCloseIndexProductScroll).setOnClickListener(this)

        findViewById<TextSwitcher>(R.id.tsIndexProductScroll).setFactory {
            TextView(this).apply {
                setTextColor(getColorByRes(R.color.indexProductScrollText))
                textSize = 12f
                layoutParams = FrameLayout.LayoutParams(android.widget.FrameLayout
                        .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .apply {
                            gravity = Gravity.CENTER_VERTICAL
                        }
            }
        }

        findViewById<TextSwitcher>(R.id.tsIndexProductScroll).setOnClickListener(this)
    }

    /**
     * Builds the alert bottom sheet once. Its switch starts disabled and is enabled only after
     * base info (or a push-switch reply) arrives, so it cannot be toggled before the current
     * server state is known.
     */
    private fun initBottomSheetDialog() {
        mBtmSheetWarning = BottomSheetDialog(this@HistoryPointDetailActivity)

        val vBtmSheetWarningPopup = layoutInflater.inflate(R.layout
                .band_king_detail_warning_btm_sheet_dialog, findViewById
        (R.id.flRootHistoryPointDetail), false)

        vBtmSheetWarningPopup.findViewById<TextView>(R.id.tvCancelBandKingWarningBtmSheet)
                .setOnClickListener(this)
        vBtmSheetWarningPopup.findViewById<TextView>(R.id.tvConfirmBandKingWarningBtmSheet)
                .setOnClickListener(this)
        mTvTitleBtmSheet = vBtmSheetWarningPopup.findViewById(R.id.tvTitleBandKingBtmSheetDialog)
        mTvContentBtmSheet = vBtmSheetWarningPopup.findViewById(R.id.tvContentBandKingBtmSheetDialog)
        mTvWarningBtmSheet = vBtmSheetWarningPopup.findViewById(R.id.tvWarningBandKingBtmSheetDialog)

        mSwitchHistoryPoint = vBtmSheetWarningPopup.findViewById(R.id.switchBandKingDetail)
        mSwitchHistoryPoint.setOnClickListener(this)
        mSwitchHistoryPoint.isEnabled = false

        mBtmSheetWarning.setContentView(vBtmSheetWarningPopup)

        // Every way of closing the sheet passes through here. After confirm, the switch change is
        // sent; otherwise the switch view is reset to the last confirmed state, undoing any taps
        // made in the sheet.
        mBtmSheetWarning.setOnDismissListener {
            if (mIsClickConfirmBtmSheetWarning) {
                mIsClickConfirmBtmSheetWarning = false
                pushSwitchOption()
            } else {
                //不提醒恢复原样
                mSwitchHistoryPoint.isSelected = mSwitchIsOpen
            }
        }
    }

    //提醒选项
    private fun pushSwitchOption() {
        //判断提醒开关是否改变
        if (mSwitchIsOpen != mSwitchHistoryPoint.isSelected) {
            AsyncUtils.asyncIndexProductPushSwitch(
                    handler, mStockCode, "80002",
                    mSwitchHistoryPoint.isSelected
            )
            mSwitchHistoryPoint.isEnabled = false
        }
    }

    //初始化顶部悬浮 Toolbar
    private fun initToolbar() {
        findViewById<ImageView>(R.id.ivBackHistoryPoint).setOnClickListener(this)

        findViewById<ImageView>(R.id.ivServiceHistoryPoint).apply {
            setImageResource(R.drawable.icon_stock_phone_two)
            setOnClickListener(this@HistoryPointDetailActivity)
        }

        findViewById<ImageView>(R.id.ivIntroductionHistoryPoint).apply {
            setImageResource(R.drawable.icon_stock_help_two)
            setOnClickListener(this@HistoryPointDetailActivity)
        }
    }

    //初始化 K线 和 安全线 TabLayout
    private fun initTabLayoutKline() {
        findViewById<TabLayout>(R.id.tlKlineHistoryPointDetail).addOnTabSelectedListener(object : TabLayout
                .OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab positions 0 and 1 are the only ones handled; any other position does
                // nothing.
                when (tab!!.position) {
                    0 -> {
                        showFragmentByTag(HistoryPointHoldLineFragment.TAG_FRAGMENT_HISTORY_POINT_HOLD_LINE)
                        UmengStatistics(ClickEnum.history_point_signal)
                    }

                    1 -> {
                        showFragmentByTag("TAG_FRAGMENT_SAFE_LINE")
                        UmengStatistics(ClickEnum.history_point_safe)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    //初始化 BottomBar
    private fun initBottomBar() {
        
        getRequestManager().load(R.mipmap.band_king_detail_live_icon).into(findViewById<ImageView>(R.id
                .ivLiveIconIndexStockDetailBtmBar))
        
        findViewById<View>(R.id.vLiveIndexStockDetailBtmBar).apply {
            
            setOnClickListener(this@HistoryPointDetailActivity)
        }
        
        findViewById<View>(R.id.vSelectStockIndexStockDetailBtmBar).apply {
            
            setOnClickListener(this@HistoryPointDetailActivity)
        }
        
        findViewById<View>(R.id.vWarningIndexStockDetailBtmBar).apply {
            setOnClickListener(this@HistoryPointDetailActivity)
        }

        findViewById<TextView>(R.id.tvDayRemainIndexStockDetailBtmBar).apply {
            setOnClickListener(this@HistoryPointDetailActivity)
        }
    }

    /**
     * Hides every fragment in the activity's manager, then shows the one with the tag, all in one
     * transaction. commitNow applies it at once, before the method returns.
     */
    private fun showFragmentByTag(tag: String) {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        fragment?.let {
            val transaction = supportFragmentManager.beginTransaction()
            supportFragmentManager.fragments.forEach { transaction.hide(it) }
            transaction.show(it)
            .commitNow()
        }
    }

    /**
     * Cancels any earlier timer first, since every successful base-info reply calls this and two
     * timers would double the polling. The first run is immediate and then one every 20000 ms, on
     * the Timer's own thread.
     */
    private fun startTimer() {
        timer?.cancel()
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                getStockInfoFromService()
            }
        }, 0, 20000)
    }

    /**
     * Safe to call more than once; after the first call timer is null and the block is skipped.
     */
    private fun cancelTimer() {
        timer?.apply {
            cancel()
            timer = null
        }
    }

    /**
     * Starts the quote request for this stock; the result is delivered to doMessage through
     * handler.
     */
    private fun getStockInfoFromService() {
        IndexStockInfoAsync(handler, mStockCode, "80002").execute()
    }

    /**
     * Callback from the safe-line fragment. It shows or hides the long-press info panel, colors
     * the values by the sign of ratio, and formats them with Float/Double toString.
     */
    override fun onTransData(isShow: Boolean, priceCurr: Float, ratio: Float, priceAvg: Double, volume: Float) {
        if (isShow) {
            findViewById<ConstraintLayout>(R.id.clStockInfoSafeLineLongPressHp)?.visibility = View.VISIBLE

            val colorInt = checkColor(ratio)

            findViewById<TextView>(R.id.tvPriceValueSafe)?.setTextColor(colorInt)
            findViewById<TextView>(R.id.tvRatioValueSafe)?.setTextColor(colorInt)
            findViewById<TextView>(R.id.tvAvgValueSafe)?.setTextColor(colorInt)

            findViewById<TextView>(R.id.tvPriceValueSafe)?.text = "$priceCurr"
            // A non-negative ratio gets a plus sign: 1.5 gives "+1.5%", 0 gives "+0.0%" (still
            // colored black by checkColor), and -2.3 gives "-2.3%".
            findViewById<TextView>(R.id.tvRatioValueSafe)?.text = if (ratio >= 0) "+$ratio%" else "$ratio%"
            findViewById<TextView>(R.id.tvAvgValueSafe)?.text = "$priceAvg"
            findViewById<TextView>(R.id.tvVolumeValueSafe)?.text = getStrFormat(R.string.xHand, volume)
        } else {
            findViewById<ConstraintLayout>(R.id.clStockInfoSafeLineLongPressHp)?.visibility = View.INVISIBLE
        }
    }

    /**
     * Callback from the hold-line fragment's long press. Each price is colored against the
     * previous close: above it uses the rise color, below it uses the fall color, and equal stays
     * black.
     */
    override fun onKlineViewLongPressStockInfo(isShow: Boolean, priceOpen: Double, priceHigh: Double, priceClose: Double, priceLow: Double, prePriceClose: Double, volume: Double) {
        if (isShow) {
            findViewById<ConstraintLayout>(R.id.clStockInfoLongPressHp)?.visibility = View.VISIBLE

            findViewById<TextView>(R.id.tvPriceOpenHp)?.setTextColor(checkColor(priceOpen, prePriceClose))
            findViewById<TextView>(R.id.tvPriceOpenHp)?.text = CowboyMathUtil.formatNum2String2Precision(priceOpen)
            findViewById<TextView>(R.id.tvPriceCloseHp)?.setTextColor(checkColor(priceClose, prePriceClose))
            findViewById<TextView>(R.id.tvPriceCloseHp)?.text = CowboyMathUtil.formatNum2String2Precision(priceClose)
            findViewById<TextView>(R.id.tvPriceHighHp)?.setTextColor(checkColor(priceHigh, prePriceClose))
            findViewById<TextView>(R.id.tvPriceHighHp)?.text = CowboyMathUtil.formatNum2String2Precision(priceHigh)
            findViewById<TextView>(R.id.tvPriceLowHp)?.setTextColor(checkColor(priceLow, prePriceClose))
            findViewById<TextView>(R.id.tvPriceLowHp)?.text = CowboyMathUtil.formatNum2String2Precision(priceLow)
            // (今收 - 昨收) / 昨收 * 100%
            var qChange = (priceClose - prePriceClose) / prePriceClose
            var strChangePre = ""
            when {
                qChange > 0 -> {
                    strChangePre = "+" + CowboyMathUtil.num2percenage(qChange)
                    findViewById<TextView>(R.id.tvChangeValueHp)?.setTextColor(Color.parseColor("#E94B4B"))
                }
                qChange == 0.0 -> {
                    findViewById<TextView>(R.id.tvChangeValueHp)?.setTextColor(Color.parseColor("#7B7B7B"))
                    strChangePre = "0.00%"
                }
                else -> {
                    strChangePre = CowboyMathUtil.num2percenage(qChange)
                    findViewById<TextView>(R.id.tvChangeValueHp)?.setTextColor(Color.parseColor("#57BC3A"))
                }
            }

            findViewById<TextView>(R.id.tvChangeValueHp)?.text = strChangePre

            // The volume is formatted by num2StockQuoDisplayStr with 2 as its second argument,
            // then given the hand unit suffix.
            val vol = CowboyMathUtil.num2StockQuoDisplayStr(volume, 2) + "手"
            findViewById<TextView>(R.id.tvVolumeValueHp)?.text = vol
        } else {
            findViewById<ConstraintLayout>(R.id.clStockInfoLongPressHp)?.visibility = View.INVISIBLE
        }
    }

    /**
     * Called by the booking fragment after a purchase. It asks for base info again so the next
     * reply, now with rights, shows the detail views, and it removes the booking fragment.
     * commitAllowingStateLoss lets the removal go ahead even after the state has been saved.
     */
    override fun OnProductBuySuccess() {
        findViewById<LoadingView>(R.id.lvHistoryPointDetail)?.visibility = View.VISIBLE
        //购买成功后重新请求详情
        AsyncUtils.asyncIndexBaseInfo(handler, "80002", mStockCode, null)
        if (indexBookingFragment != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(indexBookingFragment)
                    .commitAllowingStateLoss()
            mBookingInit = false
        }
    }

    //点击事件统一处理
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBackHistoryPoint -> onBackPressed()

            R.id.ivServiceHistoryPoint -> {
                
                JumpEnum.goCompanyContactAct()

                //点击服务电话统计
                UmengStatistics(ClickEnum.holding_line_service)
            }

            R.id.ivIntroductionHistoryPoint -> {
                openH5Act(tutorialUrl)

                //点击帮助统计
                UmengStatistics(ClickEnum.holding_line_help)
            }

            // Hides the ticker for the rest of this screen's life and removes any pending 4708
            // message, which stops the rotation loop.
            R.id.ivCloseIndexProductScroll -> {
                mIsShowScrollLayout = false
                findViewById<FrameLayout>(R.id.flScrollHistoryPoint).visibility = View.GONE
                handler.removeMessages(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT)
            }

            R.id.tsIndexProductScroll -> {
                // The tag is the RedirectInfo of the notice on screen now; dealWithScrollResponse
                // and dealWithScrollTextChange keep it in step with the text.
                val redirectInfo = findViewById<TextSwitcher>(R.id.tsIndexProductScroll).tag as RedirectInfo?
                JumpEnum.skipActivity(redirectInfo, this, false)

                //点击顶部滚动播报统计事件
                UmengStatistics(ClickEnum.indexProductScrollText)
            }

            R.id.tvCancelBandKingWarningBtmSheet -> mBtmSheetWarning.dismiss()

            // Only sets the flag and dismisses; the dismiss listener then sends the change.
            R.id.tvConfirmBandKingWarningBtmSheet -> {
                mIsClickConfirmBtmSheetWarning = true
                mBtmSheetWarning.dismiss()
            }

            R.id.vSelectStockIndexStockDetailBtmBar -> {

                // The follow icon's selected state is the current follow state, so the same button
                // follows or unfollows.
                if (findViewById<ImageView>(R.id.ivStockConcernIndexStockDetailBtmBar).isSelected) {
                    AsyncUtils.asyncStockConcernCancel(handler, mStockCode)
                } else {
                    AsyncUtils.asyncStockConcern(handler, mStockCode)
                }
            }

            // Taps inside the sheet only change the switch view. Nothing is sent until confirm,
            // and if the stock is not followed the user is first asked to follow it.
            R.id.switchBandKingDetail -> {
                //当开启开关时 如果个股没有被关注,弹出提示框
                if (findViewById<ImageView>(R.id.ivStockConcernIndexStockDetailBtmBar).isSelected) {
                    mSwitchHistoryPoint.isSelected = !mSwitchHistoryPoint.isSelected
                } else {
                    alert(R.string.receiveNotificationAfterStockConcerned,
                            DialogInterface.OnClickListener { dialog, _ ->
                                dialog.dismiss()
                                // First listener: declined, so the switch is forced off.
                                mSwitchHistoryPoint.isSelected = false
                            },
                            DialogInterface.OnClickListener { dialog, _ ->
                                dialog.dismiss()
                                //添加个股关注
                                AsyncUtils.asyncStockConcern(handler, mStockCode)
                                // Second listener: the follow request is sent and this flag makes
                                // dealWithStockConcernResponse turn the switch on when it
                                // succeeds.
                                mIsPushSwitchConcernStock = true
                            })
                }
            }

            R.id.vLiveIndexStockDetailBtmBar -> {
                // The tag is liveroom?.roomId from base info; it stays null when there is no live
                // room or before base info arrives, and then the tap does nothing.
                if (v.tag != null) {
                    JumpEnum.goLiveAct((v.tag as Int).toString())
                }
            }

            //点击购买
            R.id.tvDayRemainIndexStockDetailBtmBar -> {

                // The tag is isTryVersion from base info. true opens the promote screen with
                // "60002", false opens the cycle purchase screen with "80002", and null (no base
                // info yet) does nothing.
                if (v.tag != null) {
                    if (v.tag as Boolean) JumpEnum.goIndexPromoteAct("60002", sequenceId)
                    else JumpEnum.goCycleEnterAct(this, "80002", sequenceId)
                }
            }

            //点击警告
            R.id.vWarningIndexStockDetailBtmBar -> {

                // Resets the switch to the confirmed state before showing, so leftover taps from
                // an earlier opening are not shown.
                mSwitchHistoryPoint.isSelected = mSwitchIsOpen
                mBtmSheetWarning.show()

            }
        }
    }

    /**
     * Single entry point for every async reply and for the ticker timer message. The numeric what
     * values 4696, 4697, 4676, 4707 and 4708 are matched literally; each branch passes msg.data to
     * its handler.
     */
    override fun doMessage(msg: Message?) {
        when (msg?.what) {
            CowboyHandlerKey.HANDLER_STOCK_INDEX_TIME_FRESH -> {
                val info = msg.data
                dealWithStockInfo(info)
            }

            CowboyHandlerKey.HANDLER_STOCK_INDEX_BASE_INFO -> {
                findViewById<LoadingView>(R.id.lvHistoryPointDetail)?.visibility = View.INVISIBLE

                val data = msg.data
                dealWithBaseInfo(data)
            }

            CowboyHandlerKey.STOCK_CONCERN -> {
                val data = msg.data
                dealWithStockConcernResponse(data)
            }

            CowboyHandlerKey.STOCK_CONCERN_CANCEL -> {
                val data = msg.data
                dealWithStockConcernCancel(data)
            }

            // The push-switch reply always enables the switch again, whatever its status, before
            // the result is applied.
            CowboyHandlerKey.INDEX_PRODUCT_PUSH_SWITCH -> {
                //修改状态 启用开关按钮
                mSwitchHistoryPoint.isEnabled = true
                val data = msg.data
                dealWithPushSwitchResponse(data)
            }

            CowboyHandlerKey.INDEX_PRODUCT_SCROLL -> {
                val data = msg.data
                dealWithScrollResponse(data)
            }

            CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT -> {
                dealWithScrollTextChange()
            }
        }
    }

    /**
     * Handles each 20-second quote reply. Only status "10000" counts as success; anything else
     * shows statusInfo as a toast.
     */
    private fun dealWithStockInfo(data: Bundle) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")

        if ("10000" == status) {
            val response = data.getParcelable<IndexStockInfoResponse>("response")
            response?.apply {
                val stockInfoValue = stockInfo
                val realTradingStatus = tradingStatus
                // The color is set before the status check, so it follows pxChg even when the text
                // becomes the trading-status description.
                findViewById<TextView>(R.id.tvStockPriceInfoHistoryPointDetail).setTextColor(StockUtils.getColorByStockPxChange(stockInfoValue?.pxChg))

                if (!StockUtils.isStockStatusOk(realTradingStatus) || stockInfoValue == null) {
                    findViewById<TextView>(R.id.tvStockPriceInfoHistoryPointDetail).text = StockUtils.getStockStatusDescription(realTradingStatus)
                } else {
                    // A blank change or ratio is shown as "0.00", but a blank current price
                    // returns early and keeps the previous text.
                    val priceChg = if (stockInfoValue.pxChg.isNullOrBlank()) "0.00" else stockInfoValue.pxChg
                    val priceChgRatio = if (stockInfoValue.pxChgRatio.isNullOrBlank()) "0.00" else stockInfoValue.pxChgRatio

                    if (stockInfoValue.currentPrice.isNullOrBlank()) return

                    val priceStr = CowboyMathUtil.formatNum2String2Precision(stockInfoValue.currentPrice)
                    val showStr = getStrFormat(R.string.xStockPricePxChangeRatio, priceStr, CowboyMathUtil.formatDoubleDigitWithSymbol(priceChg), CowboyMathUtil.formatDoubleDigitPercentWithSymbol(priceChgRatio))
                    val span = SpannableString(showStr)

                    // Enlarges the first priceStr.length characters by 1.35, so only the price is
                    // enlarged if the xStockPricePxChangeRatio format puts it first. Example: a
                    // price string "12.30" enlarges characters 0 to 4.
                    span.setSpan(RelativeSizeSpan(1.35f), 0, priceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    findViewById<TextView>(R.id.tvStockPriceInfoHistoryPointDetail).apply {
                        text = span
                    }

                }
            }
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * Handles the base-info reply and splits on isHasRight. With rights it shows the detail
     * layout, starts polling and the ticker, and fills the header, bottom bar, alert sheet and
     * hold-line fragment. Without rights it shows the booking fragment instead.
     */
    private fun dealWithBaseInfo(data: Bundle) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")

        if ("10000" == status) {
            val response = data.getParcelable<IndexBaseInfoResponse>("response")
            response?.apply {

                if (isHasRight) {
                    //有权限时显示详情
                    findViewById<ConstraintLayout>(R.id.clHistoryPointDetail)?.visibility = View
                            .VISIBLE
                    findViewById<FrameLayout>(R.id.flHistoryPointDetail)?.visibility = View.INVISIBLE

                    //请求顶部滚动播报
                    AsyncUtils.asyncIndexProductScroll(handler, "80002")
                    //启动定时任务 请求行情数据或者交易状态
                    startTimer()

                    // These values are stored on the views (room id here, trial flag below), and
                    // onClick reads them back.
                    findViewById<View>(R.id.vLiveIndexStockDetailBtmBar).apply {
                        tag = liveroom?.roomId
                    }
                    //设置是否关注
                    findViewById<ImageView>(R.id.ivStockConcernIndexStockDetailBtmBar).isSelected = isStockConcerned
                    findViewById<TextView>(R.id.tvSelectStockIndexStockDetailBtmBar).text =
                            if (isStockConcerned) getStr(R.string.deleStock) else getStr(R.string.add_stock)
                    //设置提醒弹窗
                    mTvTitleBtmSheet.text = pushSwitchInfo?.switchTitle
                    mTvContentBtmSheet.text = pushSwitchInfo?.notice
                    mTvWarningBtmSheet.text = pushSwitchInfo?.tips

                    // Enabling the switch here lets the sheet be used once the server state is
                    // known; mSwitchIsOpen becomes the baseline for later compare and restore.
                    mSwitchHistoryPoint.isEnabled = true
                    mSwitchIsOpen = isPushSwitchOpen
                    //设置提醒开关按钮状态
                    mSwitchHistoryPoint.isSelected = mSwitchIsOpen

                    findViewById<TextView>(R.id.tvTitleHistoryPoint).apply {
                        visibility = View.VISIBLE
                        text = productName
                    }

                    findViewById<TextView>(R.id.tvStockInfoHistoryPointDetail).text = stockName
                    findViewById<TextView>(R.id.tvIndexHistoryPointNote).text = declare

                    findViewById<TextView>(R.id.tvStockIntroductionHistoryPointDetail).apply {
                        text = desc
                        // bbCodeRule was created in onCreate, so it is not null here; the matcher
                        // works on the text just set. The notice below uses a fresh BBCodeRule
                        // instance instead.
                        bbCodeRule!!.BBCodeMatcher(this)
                    }

                    // 股票代码显示
                    val stockCodeInfo = if (TextUtils.isEmpty(stockCode)) "" else "($stockCode)"
                    findViewById<TextView>(R.id.tvStockInfoHistoryPointCode).text = stockCodeInfo

                    this@HistoryPointDetailActivity.tutorialUrl = response.tutorialUrl ?: ""
                    this@HistoryPointDetailActivity.servicePhone = response.servicePhone

                    this@HistoryPointDetailActivity.webTitle = response.webTitle ?: ""

                    findViewById<TextView>(R.id.tvDayRemainIndexStockDetailBtmBar).apply {
                        tag = isTryVersion
                        text = reNewContent()
                    }

                    findViewById<ImageView>(R.id.ivServiceHistoryPoint).apply {
                        // The service and help icons accept taps only when their data arrived: a
                        // non-null phone array and a non-empty tutorial URL.
                        isClickable = this@HistoryPointDetailActivity.servicePhone != null
                    }

                    findViewById<ImageView>(R.id.ivIntroductionHistoryPoint).apply {
                        isClickable = !TextUtils.isEmpty(this@HistoryPointDetailActivity.tutorialUrl)
                    }

                    val stockAdvice = advice

                    findViewById<ImageView>(R.id.ivStockAdvice).apply {
                        // The advice icon is visible only when advice is non-empty, and its image
                        // depends on isSuggestedPositionHasRise.
                        visibility = if (!TextUtils.isEmpty(stockAdvice)) View.VISIBLE else View .INVISIBLE
                    }

                    findViewById<ImageView>(R.id.ivStockAdvice).apply {
                        setImageResource(if (isSuggestedPositionHasRise) R.mipmap.history_point_hold_line_hold else R.mipmap.history_point_hold_line_null)
                    }

                    if (notice.isNullOrBlank()) {
                        findViewById<TextView>(R.id.tvNoticeHistoryPoint).visibility = View.GONE
                    }
                    else {
                        findViewById<TextView>(R.id.tvNoticeHistoryPoint).visibility = View.VISIBLE

                        findViewById<TextView>(R.id.tvNoticeHistoryPoint).apply {
                            text = notice

                            BBCodeRule(this@HistoryPointDetailActivity).BBCodeMatcher(this)
                        }
                    }

                    //拼装持仓线数据
                    initHoldLineFragment(productList)

                    //底部操作线加入动画
                    animSubNowSwitch(handler, findViewById(R.id.flHistoryPointDetailBtmBar))

                    //体验流程
                    val buyProcessFlag = response.buyProcess
                    // Runs only when freeOrderId is non-empty. buyProcess "0" opens the free
                    // screen. buyProcess "1" opens a dialog chosen by realNameStatus ("1" success,
                    // "0" input). Any other value does nothing.
                    val freeOrderId = response.freeOrderId
                    val freeOrderDesc = response.freeOrderDesc

                    if (!TextUtils.isEmpty(freeOrderId)) {
                        if ("0" == buyProcessFlag) {
                            JumpEnum.go2FreeAct(freeOrderDesc, freeOrderId)
                        } else if ("1" == buyProcessFlag) {
                            val productId = response.productId
                            val realNameStatus = response.realNameStatus
                            if ("1" == realNameStatus) {
                                showSuccessDialog(productId, freeOrderId)
                            } else if ("0" == realNameStatus) {
                                showInputDialog(productId, freeOrderId)
                            }
                        }
                    }

                } else {
                    findViewById<ConstraintLayout>(R.id.clHistoryPointDetail)?.visibility = View
                            .INVISIBLE
                    findViewById<FrameLayout>(R.id.flHistoryPointDetail)?.visibility = View.VISIBLE
                    // After the first no-right reply, later ones only push the new propaganda into
                    // the existing fragment.
                    if (mBookingInit) {
                        if (indexBookingFragment != null) {
                            indexBookingFragment.updateNativeOrderResponse(response.propaganda)
                        }
                    } else {
                        //未买入时显示未购买时详情页
                        indexBookingFragment = IndexBookingFragment.getInstance("80002", mSourceEnter, response
                                .propaganda, sequenceId)

                        // The fragment is added, hidden and shown in the same transaction, so it
                        // ends up visible.
                        val transaction = supportFragmentManager.beginTransaction();
                        transaction.add(R.id.flHistoryPointDetail, indexBookingFragment)
                        transaction.hide(indexBookingFragment)
                        transaction.show(indexBookingFragment)
                                .commitAllowingStateLoss()

                        mBookingInit = true
                    }
                }
            } ?: showToast(statusInfo)
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * Builds the hold-line fragment (shown) and the safe-line fragment (hidden until its tab is
     * chosen) from the first product only, and only when that product's
     * first subIndex has type "11". A null or empty list or subIndex returns without touching the
     * fragments.
     */
    private fun initHoldLineFragment(productList: ArrayList<ProductModel>?) {
        if (productList.isNullOrEmpty()) return

        val productModel = productList[0]

        productModel.subIndex?.apply {
            if (this.isNullOrEmpty()) return

            when (this[0].type) {
                "11" -> {
                    val transaction = supportFragmentManager.beginTransaction()

                    // Any earlier hold-line fragment with the same tag is removed in the same
                    // transaction, so repeated base-info replies never leave two.
                    supportFragmentManager.findFragmentByTag(HistoryPointHoldLineFragment.TAG_FRAGMENT_HISTORY_POINT_HOLD_LINE)
                            ?.let {
                                transaction.remove(it)
                            }

                    supportFragmentManager.findFragmentByTag(HistorySafeLineFragment.TAG_FRAGMENT_SAFE_LINE)?.let { transaction.remove(it) }
                    val safeLineFragment = HistorySafeLineFragment.newInstance(mStockCode, productModel)
                    transaction.add(R.id.flRootFragmentHistoryDetail, safeLineFragment, HistorySafeLineFragment.TAG_FRAGMENT_SAFE_LINE)
                    .hide(safeLineFragment)

                    val holdLineFragment = HistoryPointHoldLineFragment.newInstance(mStockCode, productModel, "80002")
                    transaction.add(R.id.flRootFragmentHistoryDetail, holdLineFragment, HistoryPointHoldLineFragment.TAG_FRAGMENT_HISTORY_POINT_HOLD_LINE)
                    .hide(holdLineFragment)
                    .show(holdLineFragment)
                    .commitNow()
                }
            }
        }
    }

    /**
     * On success the switch's new state is kept. On failure the switch view is flipped back,
     * because it still shows the value that was sent. Either way mSwitchIsOpen then takes the
     * switch's state.
     */
    private fun dealWithPushSwitchResponse(data: Bundle) {
        val status = data.getString("status")
        if ("10000" == status) {
            showToast(R.string.setWarningSuccess)
        } else {
            //恢复开关原状态
            mSwitchHistoryPoint.isSelected = !mSwitchHistoryPoint.isSelected
        }

        mSwitchIsOpen = mSwitchHistoryPoint.isSelected
    }

    /**
     * A successful follow updates the icon and label. If the follow came from the alert-switch
     * prompt, the switch turns on as well (still unsent until confirm). A failure flips the switch
     * back and shows statusInfo.
     */
    private fun dealWithStockConcernResponse(data: Bundle) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")

        if ("10000" == status) {
            showToast(R.string.addSuccess)
            findViewById<ImageView>(R.id.ivStockConcernIndexStockDetailBtmBar).isSelected = true
            findViewById<TextView>(R.id.tvSelectStockIndexStockDetailBtmBar).text = getStr(R.string.deleStock)
            if (mIsPushSwitchConcernStock) {
                mSwitchHistoryPoint.isSelected = true
                mIsPushSwitchConcernStock = false
            }
        } else {
            if (mIsPushSwitchConcernStock) {
                mIsPushSwitchConcernStock = false
                mSwitchHistoryPoint.isSelected = false
            }

            showToast(statusInfo)
        }
    }

    /**
     * After an unfollow, mSwitchIsOpen is set false; the switch view itself is reset from it the
     * next time the warning button opens the sheet. A failed unfollow changes nothing and shows no
     * message.
     */
    private fun dealWithStockConcernCancel(data: Bundle) {
        val status = data.getString("status")

        if ("10000" == status) {
            showToast(R.string.delConcernSuccess)
            findViewById<ImageView>(R.id.ivStockConcernIndexStockDetailBtmBar).isSelected = false
            findViewById<TextView>(R.id.tvSelectStockIndexStockDetailBtmBar).text = getStr(R.string.add_stock)
            mSwitchIsOpen = false
        }
    }

    /**
     * Shows the first notice right away. The 5-second rotation starts only with more than one
     * notice, and only if no 4708 message is pending, since this reply can come again after each
     * onResume. Nothing is shown when the list is empty or the user closed the ticker.
     */
    private fun dealWithScrollResponse(data: Bundle) {
        val status = data.getString("status")

        if ("10000" == status) {
            val response = data.getParcelable<IndexProductScrollResponse>("response")
            response?.apply {

                if (noticeList.isNullOrEmpty() || !mIsShowScrollLayout) return

                findViewById<FrameLayout>(R.id.flScrollHistoryPoint).visibility = View.VISIBLE

                mScrollTextList = noticeList
                findViewById<TextSwitcher>(R.id.tsIndexProductScroll).setText(noticeList[0].title)
                findViewById<TextSwitcher>(R.id.tsIndexProductScroll).tag = noticeList[0].redirectInfo

                if (noticeList.size > 1 && !handler.hasMessages(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT)) {
                    handler.sendEmptyMessageDelayed(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT, 5000)
                }
            }

        }
    }

    /**
     * Rotates by modulo and then reschedules itself every 5000 ms until the close button removes
     * message 4708. Example with 3 notices: the index runs 1, 2, 3 and maps to items 1, 2, 0, then
     * wraps.
     */
    private fun dealWithScrollTextChange() {
        val currentIndex = mIndexScrollText % mScrollTextList.size
        findViewById<TextSwitcher>(R.id.tsIndexProductScroll).setText(mScrollTextList[currentIndex].title)
        findViewById<TextSwitcher>(R.id.tsIndexProductScroll).tag = mScrollTextList[currentIndex].redirectInfo
        mIndexScrollText++
        handler.sendEmptyMessageDelayed(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT, 5000)

    }

    /**
     * 底部操作栏显示/隐藏切换动画
     * @param target 操作动画控件
     * */
    fun animSubNowSwitch(handler: Handler, target: View) {

        // The AnimEnd tag is null before the first run and true when idle. It is false while a
        // slide runs, or during the 6-second hold after the bar comes back, and any call in that
        // time returns at once.
        target.run {
            if (getTag(R.string.tagIndexProductSubBarAnimEnd) != null && !(getTag(R.string.tagIndexProductSubBarAnimEnd) as Boolean)) return
            setTag(R.string.tagIndexProductSubBarAnimEnd, false)
        }
        //getTag 只有第一次会是 null 其他都是 true 或者 false
        val isSubUp = target.getTag(R.string.tagIndexProductSubBarVisible)?.run {
            target.getTag(R.string.tagIndexProductSubBarVisible) as Boolean
        } ?: true

        val sub = target.height.toFloat()
        // 显示时向下移出，隐藏时移回
        val anim = if (isSubUp) {
            // Showing means slide down by the bar's own height (out of view); hidden means slide
            // from that height back to 0. The height is read now, so a bar not yet laid out moves
            // 0 pixels.
            ObjectAnimator.ofFloat(target, "translationY", 0f, sub)
        } else {
            ObjectAnimator.ofFloat(target, "translationY", sub, 0f)
        }

        anim.run {
            duration = 800
            // Only the very first animation waits 6 seconds before starting; later ones start
            // right away.
            if (target.getTag(R.string.tagIndexProductSubBarVisible)==null) startDelay = 6000
            start()
        }

        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                //记录动画显示状态
                target.setTag(R.string.tagIndexProductSubBarVisible, !isSubUp)
                //动画显示完成后过6秒切换动画
                if (target.getTag(R.string.tagIndexProductSubBarVisible) as Boolean) {
                    handler.postDelayed(Runnable {
                        target.setTag(R.string.tagIndexProductSubBarAnimEnd, true)
                        animSubNowSwitch(handler, target)
                    }, 6000)
                } else target.setTag(R.string.tagIndexProductSubBarAnimEnd, true)
            }

            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationStart(animation: Animator?) {}

        })
    }

    /**
     * Extra quote request outside the 20-second timer cycle whenever the base class calls
     * upDateIndex.
     */
    override fun upDateIndex() {
        super.upDateIndex()
        getStockInfoFromService()
    }

    override fun onIndexUpgradeFragment() {}

    /**
     * Equal prices keep black; higher than the previous close uses the rise color and lower uses
     * the fall color. For example, 10.2 against 10.0 gives the rise color.
     */
    private fun checkColor(price: Double, preClose: Double): Int {
        var colorInt = Color.BLACK
        if (price > preClose) {
            colorInt = Color.parseColor("#E94B4B")
        } else if (price < preClose) {
            colorInt = Color.parseColor("#57BC3A")
        }

        return colorInt
    }

    /**
     * Same rule by sign: a ratio of 0 keeps black, positive uses the rise color and negative the
     * fall color.
     */
    private fun checkColor(ratio: Float): Int {
        var colorInt = Color.BLACK
        if (ratio > 0) {
            colorInt = Color.parseColor("#E94B4B")
        } else if (ratio < 0) {
            colorInt = Color.parseColor("#57BC3A")
        }

        return colorInt
    }
}
