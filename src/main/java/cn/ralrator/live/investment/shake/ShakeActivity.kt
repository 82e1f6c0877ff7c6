/*
 * Runs a shake-to-draw screen. On each resume it requests index data, and only a successful index
 * response starts the shake listener. A detected shake plays a sound and a frame animation, then a
 * delayed handler message either asks the server for a result or, when logged out, shows a login
 * prompt. Network replies and timers all arrive as Message objects on the shared handler, and
 * doMessage routes them to handlers that fill a simple result card or a stock result card. Both
 * cards slide in and out through one working ConstraintSet applied with a transition, while a
 * second snapshot puts the original layout back afterwards.
 */
package cn.ralrator.live.investment.shake

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.TextViewCompat
import androidx.transition.TransitionManager
import cn.welravio.library.kline.bean.KChartDataModel
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.investment.request.ActivityDataRequest
import cn.ralrator.live.investment.response.ActivityDataResponse
import cn.ralrator.live.quotes.bandKing.BandKingDetailActivity
import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
import cn.ralrator.live.quotes.risingPoint.RisingPointDetailActivity
import cn.ralrator.live.model.RedirectInfo
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.BBCodeRule
import cn.ralrator.live.util.CowboyHttpsClientUtil
import cn.ralrator.live.util.CowboyMathUtil
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.Utils
import kotlinx.android.synthetic.main.activity_shake.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shared state sits on the UI thread: the handler carries timers and network replies, and view
 * tags hold small flags (card shown, already concerned, stock code) that later clicks and messages
 * read back.
 */
class ShakeActivity : BasicActivity(), View.OnClickListener {
    private lateinit var mAnimDrawable: AnimationDrawable
    private lateinit var mSensorManager: SensorManager
    private lateinit var mSensor: Sensor

    private lateinit var mShakeListener: ShakeListener
    private lateinit var mSoundPool: SoundPool
    /**
     * Sound ids returned by SoundPool.load; they stay 0 until initShake runs.
     */
    private var mShakeAudio: Int = 0
    private var mShakeAudioEnd: Int = 0
    /**
     * Ratio of current to maximum music volume, used for both the left and right channels when
     * playing sounds.
     */
    private var mVolumePlay: Float = 1.0f
    /**
     * Guard flag. It is true from the start of a shake until the 1567 ms runnable clears it, so
     * shakes within that window are ignored.
     */
    private var mIsPlayingShakeAudioAnim: Boolean = false
    /**
     * Redirect target of the last successful stock result. The check-detail buttons use it, and it
     * also decides which chart type is loaded.
     */
    private var redirectInfo: RedirectInfo? = null

    /**
     * mCsApply is the working set that each enter or exit animation edits in place. mCsReset is an
     * untouched snapshot of the initial layout, re-applied 800 ms after an exit. Both are cloned
     * in onCreate after the layout exists.
     */
    private val mCsApply = ConstraintSet()
    private val mCsReset = ConstraintSet()
    private lateinit var mBBCodeRule: BBCodeRule

    /**
     * Single dispatch point for timers and network replies. Reply messages carry a Bundle with
     * "status", "statusInfo" and "response" keys, which the dealWith methods read.
     */
    override fun doMessage(msg: Message?) {
        //摇一摇结束
        when (msg?.what) {
            // Timer message sent 2400 ms after a shake starts.
            MSG_NET_SHAKE_END -> dealWithShakeEnd()
            //摇一摇首页数据
            NET_SHAKE_INDEX_FINISHED -> {
                lvShakeAct.visibility = View.INVISIBLE
                // Hides the loading view before the response is handled, so it is hidden whether
                // the reply succeeds or fails.
                dealWithShakeIndexResponse(msg.data)
            }
            //拿到摇中结果的服务器数据
            NET_SHAKE_RESULT_FINISHED -> {
                lvShakeAct.visibility = View.INVISIBLE
                // The end sound plays as soon as any result reply arrives, before the status is
                // checked.
                playShakeResultAudio()
                dealWithShakeResultResponse(msg.data)
            }
            //关注请求
            MSG_NET_ADD_STOCK_CONCERN -> {
                // Re-enables the concern button that onClick disabled while the request was
                // running.
                tvStockConcernShakeResult.isEnabled = true
                dealWithStockConcern(msg.data)
            }
            //关注删除请求
            MSG_NET_DEL_STOCK_CONCERN -> {
                tvStockConcernShakeResult.isEnabled = true
                dealWithStockConcernCancel(msg.data)
            }
            //动画结束，开始播放结束的音频并展示服务器返回的摇中结果数据
            MSG_FINISH_SHAKE_ANIM -> {
                // Reached only through popShakeResultHandler's 500 ms delay, which is the
                // logged-out flow.
                playShakeResultAudio()
                animShakeResultEnter()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivCloseShakePop -> {
                animShakeResultExit()
            }
            R.id.ivCloseStockHaveShakeResult -> {
                animShakeResultHaveExit()
            }
            // Both detail buttons jump to the same redirectInfo, stored by the last successful
            // stock result.
            R.id.tvCheckDetailNoRightShakeResult, R.id.tvStockCheckDetailShakeResult -> {
                JumpEnum.skipActivity(redirectInfo, this,false)
                UmengStatistics(ClickEnum.shakeCheckDetail)
            }
            R.id.tvBtnShakePop -> {
                // The action is chosen by the button's current text. dealWithShakeEnd sets the
                // login text, and the "71001" branch sets the history text.
                if (tvBtnShakePop.text == getStr(R.string.shakeStockHistory)) {
                    JumpEnum.goShakeStockHistoryAct()
                } else {
                    JumpEnum.goLoginAct()
                    UmengStatistics(ClickEnum.shakeLoginCheck)
                }
            }
            R.id.tvStockConcernShakeResult -> {
                // The tag is the Boolean isConcernStock stored by the stock result. It is null
                // until a result arrives, so taps before that do nothing. The stock code comes
                // from atvStockInfoShakeResult's tag, which holds the plain code and never the
                // encry one.
                if (v.tag != null) {
                    atvStockInfoShakeResult.tag?.let {
                        (it as String).let { stockCode ->
                            //加入或取消股票关注
                            if (v.tag as Boolean) {
                                AsyncUtils.asyncStockConcernCancel(handler, stockCode)
                            } else {
                                AsyncUtils.asyncStockConcern(handler, stockCode)
                                UmengStatistics(ClickEnum.shakeStockConcern)
                            }
                            //请求返回前禁止点击
                            tvStockConcernShakeResult.isEnabled = false
                        }
                    }
                }
            }
            R.id.clRiskShakeAct, R.id.llNoticeShakeAct -> {
                JumpEnum.goPersonalDataAct()
                UmengStatistics(ClickEnum.shakeRiskTestBar)
            }
        }
    }

    /**
     * initView must run before the clones are taken. Both ConstraintSets start from the same
     * initial layout, and mCsReset is never edited afterwards except for the risk bar's
     * visibility.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shake)
        initView()
        mCsApply.clone(clRootShakeAct)
        mCsReset.clone(clRootShakeAct)
    }

    /**
     * Every resume shows the loading view and asks for index data again. The shake listener is
     * restarted only if that reply succeeds, and an open simple result card is closed.
     */
    override fun onResume() {
        super.onResume()
        lvShakeAct.visibility = View.VISIBLE
        AsyncUtils.asyncShakeIndex(handler)
        // A tag of true means the simple result card is currently shown. A null tag means no card
        // has been shown yet.
        if (null != clResultShakeAct.tag && clResultShakeAct.tag as Boolean) animShakeResultExit()
    }

    override fun onPause() {
        super.onPause()
        // Stops listening while paused. Only the next successful index response starts it again.
        mShakeListener.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After release, the pool can no longer play sounds, so this must be the last use of
        // mSoundPool.
        mSoundPool.release()
    }

    /**
     * initShake must run here because onPause and the message handlers use the lateinit listener,
     * sound pool and animation drawable. mBBCodeRule must also exist before any response is
     * styled.
     */
    private fun initView() {

        mBBCodeRule = BBCodeRule(this)
        initToolbar()
        initTextSwitcherNotice()
        ivCloseShakePop.setOnClickListener(this)
        ivCloseStockHaveShakeResult.setOnClickListener(this)
        tvBtnShakePop.setOnClickListener(this)
        initShake()
        initStockHaveResult()
    }

    /**
     * 初始化toolbar
     */
    private fun initToolbar() {
        toolbar.setNavigationIcon(getDrawableById(R.drawable.back_dark_selector))
        toolbar.title = getStr(R.string.shake)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        tvShakeHistory.setOnClickListener {
            // Logged-in users go to the history screen and a click is recorded. Everyone else is
            // sent to login.
            if (CowboySetting.IS_LOGIN) {
                JumpEnum.goShakeStockHistoryAct()
                UmengStatistics(ClickEnum.shakeStockHistory)
            } else JumpEnum.goLoginAct()
        }
    }

    /**
     * 初始化顶部公告
     */
    private fun initTextSwitcherNotice() {
        llNoticeShakeAct.setOnClickListener(this)
        clRiskShakeAct.setOnClickListener(this)
    }

    /**
     * 初始化 摇一摇
     */
    private fun initShake() {
        val context = this
        //设置摇动监听机制
        mShakeListener = ShakeListener(context)
        mShakeListener.setOnShakeListener(object : ShakeListener.OnShakeListener {
            override fun onShake() {
                playShakeAudioAndAnim()
            }

        })

        //取得Sensor对象
        mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

        //加载声音
        mSoundPool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)
        // Loading is asynchronous. The ids come back at once, but a sound can only play after its
        // load has finished.
        mShakeAudio = mSoundPool.load(context, R.raw.shake_audio, 1)
        mShakeAudioEnd = mSoundPool.load(context, R.raw.shake_result_audio, 1)
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Multiplying by 1.0 forces floating-point division. For example, 6 of 15 gives 0.4, while
        // integer division would give 0 for any level below the maximum.
        mVolumePlay = (currentVolume * 1.0 / maxVolume).toFloat()
        val ivAnimShake = findViewById<View>(R.id.ivAnimShake) as ImageView
        // The layout must give ivAnimShake an AnimationDrawable background, or this cast throws.
        mAnimDrawable = ivAnimShake.background as AnimationDrawable
    }

    /**
     * 初始化有股票的结果
     */
    private fun initStockHaveResult() {
        // Text auto-sizes between 6 and 18 dp in 2 dp steps, so long names shrink instead of
        // wrapping. The next two views use a 14 dp maximum.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(atvStockInfoShakeResult, 6, 18, 2, TypedValue.COMPLEX_UNIT_DIP)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(atvStockPriceShakeResult, 6, 14, 2, TypedValue.COMPLEX_UNIT_DIP)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(atvRobotDaysShakeResult, 6, 14, 2, TypedValue.COMPLEX_UNIT_DIP)
        tvStockConcernShakeResult.setOnClickListener(this)
        tvStockCheckDetailShakeResult.setOnClickListener(this)
        tvCheckDetailNoRightShakeResult.setOnClickListener(this)
    }

    /**
     * 播放动画+音效
     */
    private fun playShakeAudioAndAnim() {
        if (!mIsPlayingShakeAudioAnim) {
            //停止之前的摇一摇结束定时器
            handler.removeMessages(MSG_NET_SHAKE_END)
            lvShakeAct.visibility = View.INVISIBLE
            // Closes whichever result card is open before the new animation starts.
            if (null != clResultShakeAct.tag && clResultShakeAct.tag as Boolean) {
                animShakeResultExit()
            }
            if (null != clResultStockShakeAct.tag && clResultStockShakeAct.tag as Boolean) {
                animShakeResultHaveExit()
            }

            mIsPlayingShakeAudioAnim = true
            mAnimDrawable.start()
            // Plays at priority 1, with loop 0 (play once) and normal rate 1.
            val shakeStreamId = mSoundPool.play(mShakeAudio, mVolumePlay, mVolumePlay, 1, 0, 1f)
            // At 1567 ms this stops the animation, clears the guard and shows the loading view.
            // The end message then fires about 833 ms later, at 2400 ms.
            handler.postDelayed(object : Runnable {
                override fun run() {
                    mSoundPool.stop(shakeStreamId)
                    mAnimDrawable.stop()
                    mIsPlayingShakeAudioAnim = false
                    lvShakeAct.visibility = View.VISIBLE
                }

            }, 1567)
            // When this fires, doMessage calls dealWithShakeEnd.
            handler.sendEmptyMessageDelayed(MSG_NET_SHAKE_END, 2400)
        }
    }

    /**
     * 摇一摇结束
     */
    private fun dealWithShakeEnd() {
        //服务器验证摇一摇结果并返回
        //如果没有登录，则个性化未登录样式
        if (CowboySetting.IS_LOGIN) {
            // The server's answer comes back as NET_SHAKE_RESULT_FINISHED.
            AsyncUtils.asyncShakeResult(handler)
        } else {
            lvShakeAct.visibility = View.INVISIBLE
            // Logged out: the simple card is filled with a login prompt. The loginAndCheck button
            // text makes onClick open the login screen.
            ivLoginNoChanceShakeAct.setImageResource(R.mipmap.shake_result_stock_have)
            tvBtnShakePop.text = getStr(R.string.loginAndCheck)
            tvBtnShakePop.visibility = View.VISIBLE
            tvResultLoginShakePop.setTextColor(getColorByRes(R.color.title_color))
            tvResultLoginShakePop.text = getStr(R.string.catchStockConcernChance)

            popShakeResultHandler()
        }
    }

    /**
     * 播放音频
     */
    private fun playShakeResultAudio() {
        mSoundPool.play(mShakeAudioEnd, mVolumePlay, mVolumePlay, 1, 0, 1f)
    }

    /**
     * 展示结果
     */
    private fun popShakeResultHandler() {
        // After 500 ms, MSG_FINISH_SHAKE_ANIM plays the end sound and slides the simple card in.
        handler.sendEmptyMessageDelayed(MSG_FINISH_SHAKE_ANIM, 500)
    }

    /**
     * 结果弹出动画
     */
    private fun animShakeResultEnter() {
        // beginDelayedTransition must come before applyTo so the constraint changes animate. clear
        // removes the exit constraints (such as END) first, so the two anchorings never conflict.
        TransitionManager.beginDelayedTransition(clRootShakeAct)
        // Hides the placeholder card and pins the result card's start, top and bottom to
        // vCardShakeAct, so it sits exactly over the card.
        mCsApply.setVisibility(R.id.vCardShakeAct, View.INVISIBLE)
        mCsApply.clear(R.id.clResultShakeAct)
        mCsApply.connect(R.id.clResultShakeAct, ConstraintSet.START, R.id.vCardShakeAct, ConstraintSet.START)
        mCsApply.connect(R.id.clResultShakeAct, ConstraintSet.TOP, R.id.vCardShakeAct, ConstraintSet.TOP)
        mCsApply.connect(R.id.clResultShakeAct, ConstraintSet.BOTTOM, R.id.vCardShakeAct, ConstraintSet.BOTTOM)
        mCsApply.setDimensionRatio(R.id.clResultShakeAct, getStr(R.string.shakeCardRadio))
        mCsApply.applyTo(clRootShakeAct)
        // Marks the card as shown. onResume and playShakeAudioAndAnim check this tag before
        // closing it.
        clResultShakeAct.tag = true
    }

    /**
     * 结果消失动画
     */
    private fun animShakeResultExit() {
        TransitionManager.beginDelayedTransition(clRootShakeAct)
        // Anchors the card's end to the glEndShakeAct guideline instead of its start to the card,
        // and makes the placeholder visible again.
        mCsApply.clear(R.id.clResultShakeAct)
        mCsApply.connect(R.id.clResultShakeAct, ConstraintSet.TOP, R.id.vCardShakeAct, ConstraintSet.TOP)
        mCsApply.connect(R.id.clResultShakeAct, ConstraintSet.END, R.id.glEndShakeAct, ConstraintSet.START)
        mCsApply.connect(R.id.clResultShakeAct, ConstraintSet.BOTTOM, R.id.vCardShakeAct, ConstraintSet.BOTTOM)
        mCsApply.setDimensionRatio(R.id.clResultShakeAct, getStr(R.string.shakeCardRadio))
        mCsApply.setVisibility(R.id.vCardShakeAct, View.VISIBLE)
        mCsApply.applyTo(clRootShakeAct)
        clResultShakeAct.tag = false

        // After 800 ms, the untouched snapshot is re-applied so the layout matches its initial
        // state again. mCsApply keeps its edits, which the next enter clears.
        handler.postDelayed(object : Runnable {
            override fun run() {
                mCsReset.applyTo(clRootShakeAct)
            }

        }, 800)
    }

    /**
     * 有股票的结果界面的弹出动画
     */
    private fun animShakeResultHaveEnter() {
        // The stock card is placed between the glStartStockHave and glEndStockHave guidelines, and
        // vertically from the bottom of flLeftTopShake to the top of vCardBottomShake.
        TransitionManager.beginDelayedTransition(clRootShakeAct)
        mCsApply.setVisibility(R.id.vCardShakeAct, View.INVISIBLE)
        mCsApply.clear(R.id.clResultStockShakeAct)
        mCsApply.connect(R.id.clResultStockShakeAct, ConstraintSet.START, R.id.glStartStockHave, ConstraintSet.START)
        mCsApply.connect(R.id.clResultStockShakeAct, ConstraintSet.END, R.id.glEndStockHave, ConstraintSet.END)
        mCsApply.connect(R.id.clResultStockShakeAct, ConstraintSet.TOP, R.id.flLeftTopShake, ConstraintSet.BOTTOM)
        mCsApply.connect(R.id.clResultStockShakeAct, ConstraintSet.BOTTOM, R.id.vCardBottomShake, ConstraintSet.TOP)
        mCsApply.setDimensionRatio(R.id.clResultStockShakeAct, getStr(R.string.shakeCardRadio))
        mCsApply.applyTo(clRootShakeAct)
        // Marks the stock card as shown for playShakeAudioAndAnim's check.
        clResultStockShakeAct.tag = true
    }

    /**
     * 有股票的结果界面的消失动画
     */
    private fun animShakeResultHaveExit() {
        // Mirrors animShakeResultExit for the stock card, ending on the same 800 ms reset to the
        // snapshot.
        TransitionManager.beginDelayedTransition(clRootShakeAct)
        mCsApply.clear(R.id.clResultStockShakeAct)
        mCsApply.connect(R.id.clResultStockShakeAct, ConstraintSet.TOP, R.id.flLeftTopShake, ConstraintSet.BOTTOM)
        mCsApply.connect(R.id.clResultStockShakeAct, ConstraintSet.END, R.id.glEndShakeAct, ConstraintSet.START)
        mCsApply.connect(R.id.clResultStockShakeAct, ConstraintSet.BOTTOM, R.id.vCardBottomShake, ConstraintSet.TOP)
        mCsApply.setDimensionRatio(R.id.clResultStockShakeAct, getStr(R.string.shakeCardRadio))
        mCsApply.setVisibility(R.id.vCardShakeAct, View.VISIBLE)
        mCsApply.applyTo(clRootShakeAct)
        clResultStockShakeAct.tag = false

        handler.postDelayed(object : Runnable {
            override fun run() {
                mCsReset.applyTo(clRootShakeAct)
            }

        }, 800)
    }

    /**
     * 处理摇一摇首页数据
     */
    private fun dealWithShakeIndexResponse(data: Bundle) {
        // Only status "10000" with a non-null response starts the listener. Any other outcome
        // shows statusInfo, and shakes are ignored until a later resume succeeds.
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        val shakeIndexResponse = data.getParcelable<ShakeIndexWrapper.ShakeIndexResponse>("response")
        if ("10000" == status && null != shakeIndexResponse) {
            //开始摇一摇事件监听
            mShakeListener.start()

            toolbar.title = shakeIndexResponse.title
            // The risk bar's visibility is written into both ConstraintSets, so neither an
            // animation nor the reset undoes it. A null or blank riskTitle hides the bar and the
            // notice.
            mCsApply.setVisibility(R.id.clRiskShakeAct, if (shakeIndexResponse.riskTitle.isNullOrBlank()) View.INVISIBLE else View.VISIBLE)
            mCsReset.setVisibility(R.id.clRiskShakeAct, if (shakeIndexResponse.riskTitle.isNullOrBlank()) View.INVISIBLE else View.VISIBLE)
            llNoticeShakeAct.visibility = if (shakeIndexResponse.riskTitle.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
            tvNoticeShakeAct.text = shakeIndexResponse.riskTitle
            // remainDesc is styled through BBCodeRule before display.
            tvChanceShakeAct.text = mBBCodeRule.BBCodeMatcherStyle(shakeIndexResponse.remainDesc)
            tvChanceShakeAct.tag = shakeIndexResponse.remainNums
            tvHintShakeAct.text = shakeIndexResponse.bottomDesc

        } else {
            showToast(statusInfo)
        }
    }

    /**
     * 处理摇一摇结果数据
     */
    private fun dealWithShakeResultResponse(data: Bundle) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        val shakeResultResponse = data.getParcelable<ShakeResultWrapper.ShakeResultResponse>("response")
        // Remaining chances are updated for every status, as long as a response object came back.
        if (null != shakeResultResponse) {
            tvChanceShakeAct.tag = shakeResultResponse.remainNums
            tvChanceShakeAct.text = mBBCodeRule.BBCodeMatcherStyle(shakeResultResponse.remainDesc)
        }
        when (status) {
            "10000" -> {
                if (null != shakeResultResponse) {
                    // isHasRight switches between the two-button bar with divider and the single
                    // detail button.
                    groupHasRightBtnBarShake.visibility = if (shakeResultResponse.isHasRight()) View.VISIBLE else View.INVISIBLE
                    tvCheckDetailNoRightShakeResult.visibility = if (shakeResultResponse.isHasRight()) View.INVISIBLE else View.VISIBLE
                    vDivider.visibility = if (shakeResultResponse.isHasRight()) View.VISIBLE else View.INVISIBLE

                    tvTitleStockHaveShakeResult.text = shakeResultResponse.productTitle
                    // Without the right, the encry code and name are displayed. The tag written
                    // below always receives the plain stockCode.
                    val stockCode = if (shakeResultResponse.isHasRight()) shakeResultResponse.stockCode else shakeResultResponse.encryStockCode
                    val stockName = if (shakeResultResponse.isHasRight()) shakeResultResponse.stockName else shakeResultResponse.encryStockName
                    if (!stockCode.isNullOrBlank() && !stockName.isNullOrBlank()) {
                        // "zs" is removed from the code before formatting. Both spans start at
                        // stockName.length and run to the end, so for a 4-character name
                        // everything from index 4 on is recoloured and shrunk to 78%.
                        val spannableString = SpannableString(getStrFormat(R.string.stockInfoX, stockName,
                                stockCode.replace("zs", "")))
                        spannableString.setSpan(ForegroundColorSpan(getColorByRes(R.color.content_color)),
                                stockName.length, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannableString.setSpan(RelativeSizeSpan(0.78f),
                                stockName.length, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        atvStockInfoShakeResult.text = spannableString
                    }
                    atvStockInfoShakeResult.tag = shakeResultResponse.stockCode

                    // Price and change are shown only when both are present. The text colour is
                    // chosen from pxRatio.
                    if (!shakeResultResponse.pxValue.isNullOrBlank() && !shakeResultResponse.pxRatio.isNullOrBlank()) {
                        atvStockPriceShakeResult.text = shakeResultResponse.pxValue + "    " + CowboyMathUtil.formatDoubleDigitPercentWithSymbol(shakeResultResponse.pxRatio)
                        atvStockPriceShakeResult.setTextColor(CowboyMathUtil.getStockShowColorByRadio(shakeResultResponse.pxRatio))
                    }

                    //机器人数据
                    if (!shakeResultResponse.robotOperateDays.isNullOrBlank() && !shakeResultResponse.robotYieldRate.isNullOrBlank()) {
                        val spannableString = SpannableString(getStrFormat(R.string.robotOptionXDays,
                                shakeResultResponse.robotOperateDays, shakeResultResponse.robotYieldRate))
                        // The highlight covers the rate plus one character before it. For example,
                        // a 20-character text with rate "12.5" gives start 20 - 4 - 1 = 15, so the
                        // last 5 characters are coloured and bolded.
                        val start = spannableString.length - shakeResultResponse.robotYieldRate.length - 1
                        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#e0453c")), start, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannableString.setSpan(StyleSpan(Typeface.BOLD), start, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        atvRobotDaysShakeResult.text = spannableString
                    }

                    if (!shakeResultResponse.desc.isNullOrBlank()) {
                        tvDescStockHaveShakeResult.text = shakeResultResponse.desc
                    }

                    //根据跳转页面加载K线数据
                    redirectInfo = shakeResultResponse.redirectInfo
                    // The chart type passed depends on the redirect target: "5" for
                    // BandKingDetailActivity and "4" for RisingPointDetailActivity. Any other
                    // target, or an empty stockCode, loads no chart.
                    if (redirectInfo?.className == BandKingDetailActivity::class.java.name) {
                        if (!TextUtils.isEmpty(shakeResultResponse.stockCode))
                            asyncStockData(shakeResultResponse.stockCode!!, "5")
                    } else if (redirectInfo?.className == RisingPointDetailActivity::class.java.name) {
                        if (!TextUtils.isEmpty(shakeResultResponse.stockCode))
                            asyncStockData(shakeResultResponse.stockCode!!, "4")
                    }

                    if (!shakeResultResponse.strategyTitle.isNullOrBlank() && !shakeResultResponse.strategyTime.isNullOrBlank()) {
                        tvDateSignalShowShakeResult.text = getString(R.string.shakeResultStrategyDesc, shakeResultResponse.strategyTitle, shakeResultResponse.strategyTime)
                    }

                    // The button text and tag both come from isConcernStock, and the tag decides
                    // whether the next tap adds or cancels.
                    tvStockConcernShakeResult.text = getStr(if (shakeResultResponse.isConcernStock()) R.string.deleStock else R.string.add_select)
                    tvStockConcernShakeResult.tag = shakeResultResponse.isConcernStock()
                    //弹出有股票的结果
                    animShakeResultHaveEnter()
                } else {
                    showToast(statusInfo)
                }
            }
            "71001" -> {
                ivLoginNoChanceShakeAct.setImageResource(R.mipmap.shake_result_chance_no)
                tvBtnShakePop.text = getString(R.string.shakeStockHistory)
                tvBtnShakePop.visibility = View.VISIBLE
                tvResultLoginShakePop.setTextColor(getColorByRes(R.color.abstract_color))
                tvResultLoginShakePop.text = getStr(R.string.shakeResultChanceNo)

                animShakeResultEnter()
            }
            "71002" -> {
                ivLoginNoChanceShakeAct.setImageResource(R.mipmap.shake_result_stock_no)
                tvBtnShakePop.visibility = View.GONE
                tvResultLoginShakePop.setTextColor(getColorByRes(R.color.abstract_color))
                tvResultLoginShakePop.text = getStr(R.string.shakeResultStockNo)

                animShakeResultEnter()
            }
            else -> {
                showToast(statusInfo)
            }
        }
    }

    /**
     * 关注股票
     */
    private fun dealWithStockConcern(data: Bundle) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        if ("10000" == status) {
            tvStockConcernShakeResult.text = getStr(R.string.deleStock)
            tvStockConcernShakeResult.tag = true
            showToast(R.string.addConcernSuccess)
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * 关注股票删除
     */
    private fun dealWithStockConcernCancel(data: Bundle) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        if ("10000" == status) {
            tvStockConcernShakeResult.text = getStr(R.string.add_select)
            tvStockConcernShakeResult.tag = false
            showToast(R.string.delConcernSuccess)
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * Requests one day-level K-line series with the fixed arguments "Day" and "1" plus the given
     * type. A failure is only logged, and the chart keeps its previous state.
     */
    private fun asyncStockData(stockCode: String, type: String) {
        val service = CowboyHttpsClientUtil.getRetrofit("https://kline-service.example/").create(PostRequestInterface::class.java)
        service.actvityKLineData(ActivityDataRequest(stockCode, "Day", "1", type)).enqueue(object : Callback<ActivityDataResponse> {
            override fun onFailure(call: Call<ActivityDataResponse>, t: Throwable) {
                Log.e("COWBOY", "reqPostHttp onFailure: $t")
            }

            override fun onResponse(call: Call<ActivityDataResponse>, response: Response<ActivityDataResponse>) {
                // Any status other than "10000", or a missing body, leaves the chart untouched.
                if ("10000" != response.body()?.response?.responseStatus?.status) return
                response.body()?.response?.let {
                    // Old data is cleared before the new configuration is set, so candles from an
                    // earlier stock do not remain.
                    shakeChartView.clearListData()
                    shakeChartView.cleanSize = it.cleanSize
                    shakeChartView.setKlineType("Day")
                    // isTradeTime is an Int, and only 1 counts as trading time.
                    shakeChartView.isTradeTime = it.isTradeTime == 1
                    shakeChartView.tradeDate = it.tradeDate
                    shakeChartView.imageDivider = Utils.dip2px(24f).toFloat()
                    shakeChartView.drawMA = false
                    shakeChartView.showTitleBar = false
                    shakeChartView.showTitleIcon = false
                    // The chart model is built from the response's K-line, trade dates, index info
                    // and index data, and is set last, after all display options.
                    val kChartDataModel = KChartDataModel(it.kLine, it.tradeDateList, it.indexInfo, it.indexData)
                    shakeChartView.setKLineData(kChartDataModel)
                }
            }

        })
    }

    /**
     * Message what codes dispatched in doMessage. They must stay distinct, because
     * removeMessages(MSG_NET_SHAKE_END) removes every pending message with that code.
     */
    companion object {
        private const val MSG_NET_ADD_STOCK_CONCERN = 4696
        private const val MSG_NET_DEL_STOCK_CONCERN = 4697
        private const val MSG_NET_SHAKE_END = 4724
        private const val NET_SHAKE_INDEX_FINISHED = 4725
        private const val NET_SHAKE_RESULT_FINISHED = 4726
        private const val MSG_FINISH_SHAKE_ANIM = 4727
    }

}
