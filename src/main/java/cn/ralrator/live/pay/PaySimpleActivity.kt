/*
 * Runs a checkout screen for a single order: it loads the order, shows the product, price, coupons
 * and balance, then pays with in-app coins, Alipay or WeChat Pay. Every server call is an async
 * task that posts its result to the shared handler, and doMessage routes each message code to a
 * dealWith method that updates fields and views. Price state lives in coinDatabank, coinCoupon and
 * refundGolds, and setFinalPayCoin must run after any of them changes to recompute coinFinalPay,
 * which the pay requests send. A successful payment on the coin and Alipay paths is followed by an
 * order status query, whose success either closes the screen with RESULT_OK or first shows a
 * lottery popup during an activity period.
 */
package cn.ralrator.live.pay

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.activity.PersonalRechargeActivity
import cn.ralrator.live.adapter.PayCouponsAdapter
import cn.ralrator.live.asyncTask.AliPayDatabankAsyncTask
import cn.ralrator.live.asyncTask.CoinPayAsyncTask
import cn.ralrator.live.asyncTask.DataBankOrderAsyncTask
import cn.ralrator.live.asyncTask.DirectPayAsyncTask
import cn.ralrator.live.asyncTask.LowRiskAsyncTask
import cn.ralrator.live.asyncTask.WeChatPayDatabankAyncTask
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.dialog.RiskWindow
import cn.ralrator.live.db.CowboySharedPreferences
import cn.ralrator.live.model.CouponModel
import cn.ralrator.live.model.DatabankOrderModel
import cn.ralrator.live.protocol.to.DirectPayResponse
import cn.ralrator.live.protocol.to.LowRiskResponse
import cn.ralrator.live.protocol.to.PayAliResponse
import cn.ralrator.live.protocol.to.Response
import cn.ralrator.live.protocol.to.WeChatPayResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.BBCodeRule
import cn.ralrator.live.util.PayResult

import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.pay_only_layout.*

import java.io.UnsupportedEncodingException
import java.math.BigDecimal
import java.net.URLDecoder
import java.util.ArrayList

/**
 * Implements the radio group listener itself, so switching payment method relabels the final price
 * between coin wording and currency wording.
 */
class PaySimpleActivity : BasicActivity(), RadioGroup.OnCheckedChangeListener {

    /**
     * Set from each order response; decides whether a paid order shows the lottery popup before
     * closing.
     */
    private var isActTime: Boolean = false  // 是否是活动期间
    private var adapterCoupons: PayCouponsAdapter? = null

    private var popupWindowCoupons: PopupWindow? = null
    private var dialogPwd: AlertDialog? = null  // 支付密码弹窗

    private var dataBankId: String? = null
    /**
     * Coin balance plus voucher count, as summed in setCoinItem; coin payment is refused when
     * coinFinalPay exceeds it.
     */
    private var coinBalance: Int = 0  // 剩余知道币
    /**
     * Deduction subtracted in setFinalPayCoin; parsed with Integer.parseInt, so a decimal or
     * non-numeric server value throws.
     */
    private var refundGolds: Int = 0
    private var orderId: String? = null  // 订单号
    private var productType: String? = null  // 产品类型
    /**
     * When true, the confirm button only runs the risk check and never starts a payment.
     */
    private var riskFocusUser: Boolean = false  // 是否是风险测评用户
    private var coinDatabank: Int = 0  // 数据栏目价格
    private var coinCoupon: Int = 0  // 优惠券面值
    private var coinFinalPay: Int = 0  // 最终支付
    private var api: IWXAPI? = null  // 微信支付
    /**
     * Sent with every pay request; stays empty until a coupon is picked or the first coupon is
     * preselected.
     */
    private var userCouponId: String = ""  // 用户优惠券id,如果没选传空字符串
    private var live: String? = null // 主播名称
    /**
     * True while the coin radio button is checked; picks which final-price string setFinalPayCoin
     * formats.
     */
    private var isCoinPay: Boolean = true
    private var preferences: CowboySharedPreferences? = null
    /**
     * One of the PAY_WAY constants; loaded from preferences in setLastPayWay and used only to
     * check the matching radio button.
     */
    private var payWay = PAY_WAY_COIN
    /**
     * Guards coupon setup so it runs only on the first order response; onResume reloads the order
     * every time, and without this flag a later reload would reset the chosen coupon.
     */
    private var isFirst = true
    /**
     * Time of the last confirm click, used by confirmPayWay to drop clicks closer than 500 ms.
     */
    private var lastClickPayBtnTime: Long = 0

    // 微信支付参数
    private val api_app_id = "YOUR_WECHAT_APP_ID"

    /**
     * Registers the WeChat API before findView so payByWechat can query it later; the order id is
     * read from the launching intent here but fetched only in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_only_layout)
        api = WXAPIFactory.createWXAPI(this, api_app_id, true)
        api!!.registerApp(api_app_id)
        findView()
        isFirst = true
        orderId = intent.getStringExtra(CowboyTransDocument.TAG_ORDER_ID)

    }

    override fun onResume() {
        super.onResume()
        loadingView.visibility = View.VISIBLE
        // Order info is refetched on every resume, including after returning from the recharge
        // screen, so the balance shown reflects any top-up.
        asyncTaskOrderInfo(orderId)
        // The global flag is cleared before querying, so one setting of it triggers exactly one
        // order status check.
        if (CowboySetting.isFinishRecharge) {
            CowboySetting.isFinishRecharge = false
            asyncDatabankPayResult()
        }
    }

    /**
     * The adapter must exist before initCouponListPopupWindow hands it to the RecyclerView, and
     * setLastPayWay also initializes preferences, which confirmPayWay later dereferences.
     */
    private fun findView() {
        adapterCoupons = PayCouponsAdapter(this)

        val toolbarPay = findViewById<Toolbar>(R.id.toolbar)
        initToolbar(toolbarPay)

        // 优惠券布局初始状态
        val clCoupon = findViewById<ConstraintLayout>(R.id.clCoupon)
        // The coupon row stays unclickable until setUserCoupons finds usable coupons.
        clCoupon.isClickable = false

        val radioGroup = findViewById<RadioGroup>(R.id.radioGroup)
        radioGroup?.setOnCheckedChangeListener(this)

        val rbCoinPay = findViewById<RadioButton>(R.id.rbCoinPay)
        val rbWechat = findViewById<RadioButton>(R.id.rbWechat)
        val rbAlipay = findViewById<RadioButton>(R.id.rbAliPay)

        // 支付方式默认上次选择
        setLastPayWay(rbCoinPay, rbWechat, rbAlipay)

        // 字体加下划线
        val tvRecharge = findViewById<TextView>(R.id.tvRecharge)
        // Assigning the flags replaces them all with the underline flag, so anti-aliasing has to
        // be switched back on separately.
        tvRecharge.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tvRecharge.paint.isAntiAlias = true

        initCouponListPopupWindow()
    }

    private fun initToolbar(toolbar: Toolbar) {
        toolbar.setNavigationIcon(R.drawable.back_dark_selector)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    // 展开优惠券列表
    fun couponSelected(view: View) {
        // The coupon row only passes clicks after setUserCoupons makes it clickable.
        popupWindowShow()
        UmengStatistics(ClickEnum.pay_coupon)
    }

    // 支付确定
    fun payConfirm(view: View) {

        val checkboxPay = findViewById<CheckBox>(R.id.checkboxPay)
        // The agreement checkbox is checked first, before both the risk check and the payment
        // choice.
        if (!checkboxPay.isChecked) {
            showToast(R.string.please_read_agree_simple)
            return
        }

        // For risk-focus users the click ends after the low-risk query; dealWithLowRiskResponse
        // only shows a notice, so no payment starts on this path.
        if (riskFocusUser) {
            getDataFromService(productType)  // 查询用户是否风险测评为低风险
            return
        }

        val radioGroup = findViewById<RadioGroup>(R.id.radioGroup)
        confirmPayWay(radioGroup.checkedRadioButtonId)
        UmengStatistics(ClickEnum.pay_confirm)

    }

    // 优惠券弹窗关闭
    fun popupWindowClose(view: View) {
        popupWindowDismiss()
    }

    // 去充值
    fun goToRecharge(view: View) {
        startActivity(Intent(this, PersonalRechargeActivity::class.java))
        UmengStatistics(ClickEnum.pay_recharge)
    }

    /**
     * Results from every async task and from the Alipay thread arrive here through the shared
     * handler, keyed by msg.what; a null message or an unknown code falls through.
     */
    override fun doMessage(msg: Message?) {
        when (msg?.what) {
            CowboyHandlerKey.DATABANK_DIRECT_PAY -> {  // 获取订单信息
                tvPayButtonEnable()
                val b = msg.data
                dealWithOrderInfo(b)
            }
            CowboyHandlerKey.ALYPAY_HANDLER_KEY -> {  // 请求阿里支付建立订单返回
                tvPayButtonEnable()
                val b = msg.data
                dealWithAliPayResponse(b)
            }
            SDK_PAY_FLAG -> {
                tvPayButtonEnable()
                dealWithAlipayResult(msg)
            }
            CowboyHandlerKey.WEBCHAT_HANDLER_KEY -> {  // 请求微信支付建立订单返回
                tvPayButtonEnable()
                val b = msg.data
                dealWithWechatPayResponse(b)
            }
            // Coin results do not re-enable the button; the order status query that follows does.
            CowboyHandlerKey.COIN_PAY -> {  // 知道币支付结果返回
                val b = msg.data
                dealWithCoinPayResponse(b)
            }
            CowboyHandlerKey.DATABANK_ORDER_RESULT -> { // 请求订单支付状态
                tvPayButtonEnable()
                val b = msg.data
                dealWithDatabankPayResult(b)
            }
            CowboyHandlerKey.LOW_RISK_HANDLER_KEY -> { // 风险测评
                val b = msg.data
                dealWithLowRiskResponse(b)
            }
        }
    }

    private fun confirmPayWay(radioBtnId: Int) {
        val currentTime = System.currentTimeMillis()
        var tempWay = PAY_WAY_COIN

        // Every click, including a dropped one, resets the timestamp, so clicks spaced under 500
        // ms apart keep being ignored until a 500 ms gap occurs.
        if (currentTime - lastClickPayBtnTime < 500) {
            lastClickPayBtnTime = currentTime
            return
        }
        lastClickPayBtnTime = currentTime

        // When coupons and deductions cover the whole price, the order goes through coin payment
        // whichever button is checked, and that button is still remembered as the preferred way.
        if (coinFinalPay == 0) { // 最终支付为0时走知道币支付
            asyncTaskCoinPay()
            tempWay = when (radioBtnId) {
                R.id.rbAliPay -> PAY_WAY_ALIPAY
                R.id.rbCoinPay -> PAY_WAY_COIN
                R.id.rbWechat -> PAY_WAY_WECHAT
                else -> PAY_WAY_COIN
            }
        } else {
            when (radioBtnId) {
                R.id.rbAliPay -> {
                    tempWay = PAY_WAY_ALIPAY
                    requestAliPayService()
                    // The button stays disabled with loading shown until the Alipay response
                    // message re-enables it in doMessage.
                    tvPayButtonUnEnable()
                }
                R.id.rbCoinPay -> {
                    // Example: final 80 against a balance of 50 shows the not-enough toast;
                    // tempWay stays the coin value on this branch.
                    if (coinFinalPay > coinBalance) {
                        showToast(getString(R.string.coin_not_enough))
                    } else {
                        asyncTaskCoinPay()
                    }
                }
                R.id.rbWechat -> {
                    tempWay = PAY_WAY_WECHAT
                    // payByWechat disables the button only after its own checks pass.
                    payByWechat()
                }
            }
        }
        // Stored even when the payment was refused, so the next visit preselects this method.
        preferences!!.putString("databank_pay_way", tempWay)

    }

    /**
     * Paired with tvPayButtonEnable; every handler message except coin pay and low-risk results
     * re-enables the button.
     */
    private fun tvPayButtonUnEnable() {
        val tvPay = findViewById<TextView>(R.id.tvPay)
        tvPay.isEnabled = false
        loadingView.visibility = View.VISIBLE
    }

    private fun tvPayButtonEnable() {
        val tvPay = findViewById<TextView>(R.id.tvPay)
        tvPay.isEnabled = true
        loadingView.visibility = View.INVISIBLE
    }

    /*** 優惠券 */
    private fun initCouponListPopupWindow() {
        val inflater = LayoutInflater.from(this)
        // The popup is built once; its list shows the adapter shared with setUserCoupons, so later
        // setModels calls fill it.
        val contentView = inflater
                .inflate(R.layout.popup_window_coupon_list, findViewById<ConstraintLayout>(R.id.constraintLayoutCoupons), false)

        popupWindowCoupons = PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT)
        popupWindowCoupons!!.isOutsideTouchable = true
        popupWindowCoupons!!.animationStyle = R.style.PopWindowAnimation
        // popupWindowShow dims the window to 0.2; any dismissal, including an outside touch,
        // restores full opacity here.
        popupWindowCoupons!!.setOnDismissListener { popupWindowBackgroundAlpha(1f) }

        val recyclerView = contentView.findViewById<View>(R.id.rv_pay_coupons) as RecyclerView
        initCouponsRecyclerView(recyclerView)
    }

    private fun initCouponsRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapterCoupons

        adapterCoupons!!.setOnCouponItemClickListener(object : PayCouponsAdapter.OnCouponItemClickListener {
            override fun OnCouponItemClick(view: View?, model: CouponModel?, position: Int) {

                // 改变优惠券
                adapterCoupons!!.changeChecked(position)

                // 选择具体优惠券
                if (model != null && !TextUtils.isEmpty(model.couponAmount)) {
                    val price = model.couponAmount
                    userCouponId = model.couponInfoId

                    // The amount is parsed as a decimal and truncated, e.g. "12.8" gives 12;
                    // setFinalPayCoin must follow to refresh coinFinalPay.
                    coinCoupon = BigDecimal(price).toInt()
                    setFinalPayCoin()
                    var content = getString(R.string.pay_gold_coin_sub)
                    content = String.format(content, price)
                    val tvCoupon = findViewById<TextView>(R.id.tvCoupon)
                    tvCoupon.text = content
                    val tvName = findViewById<TextView>(R.id.tvUseCouponName)
                    tvName.text = model.title
                }
                // The popup closes after any item click.
                popupWindowDismiss()
            }
        }
        )
    }

    // 打开优惠券弹窗
    private fun popupWindowShow() {
        popupWindowBackgroundAlpha(0.2f)
        popupWindowCoupons!!.showAtLocation(findViewById<ConstraintLayout>(R.id.constraintLayoutRoot), Gravity.BOTTOM, 0, 0)
        // Refreshes the list on every open so the checked mark set by changeChecked or
        // setUserCoupons is redrawn.
        adapterCoupons!!.notifyDataSetChanged()
    }

    // 关闭优惠券弹窗
    private fun popupWindowDismiss() {
        if (popupWindowCoupons != null && popupWindowCoupons!!.isShowing) {
            popupWindowCoupons!!.dismiss()
        }
    }

    // 背景变暗
    private fun popupWindowBackgroundAlpha(alpha: Float) {
        // Alpha on the activity window dims the whole screen behind the popup.
        val lp = window.attributes
        lp.alpha = alpha
        window.attributes = lp
    }

    // 异步任务: 获取订单信息
    private fun asyncTaskOrderInfo(orderId: String?) {
        // The result arrives as message 4448 and goes to dealWithOrderInfo.
        val asyncTask = DirectPayAsyncTask(handler, orderId)
        asyncTask.execute()
    }

    // 处理订单信息
    private fun dealWithOrderInfo(b: Bundle) {
        loadingView.visibility = View.INVISIBLE
        val status = b.getString("status")
        val statusInfo = b.getString("statusInfo")

        // Any status other than the string "1200", or a missing parcel, only shows statusInfo and
        // leaves earlier values in place.
        if ("1200" == status) {
            val response = b.getParcelable<DirectPayResponse>("direct_pay")
            if (response != null) {
                val model = response.orderInfo
                setDatabankOrderInfo(response, model)
                if (isFirst) {
                    val models = response.couponUserInfos
                    val couponTitle = response.couponTitle
                    val couponType = response.couponType
                    setUserCoupons(models, couponTitle, couponType)
                    isFirst = false
                }
                // These locals shadow the fields of the same name; the goldCount and voucherCount
                // strings go to setCoinItem as the two balance parts, while the coinDatabank and
                // coinCoupon fields keep their values.
                val coinDatabank = response.goldCount
                val coinCoupon = response.voucherCount
                setCoinItem(coinDatabank, coinCoupon)
                // Runs after setDatabankOrderInfo and setUserCoupons so the price and coupon just
                // set are both counted.
                setFinalPayCoin()
                isActTime = response.isActTime()
                riskFocusUser = response.riskFocusUser
            } else {
                showToast(statusInfo)
            }
        } else {
            showToast(statusInfo)
        }
    }

    // 设置产品信息
    private fun setDatabankOrderInfo(response: DirectPayResponse, model: DatabankOrderModel?) {
        // A null order model skips the whole product section, leaving price and product type from
        // earlier responses.
        if (model == null) return
        if (!TextUtils.isEmpty(model.originalPrice)) {
            // Example: originalPrice "199.00" gives coinDatabank 199.
            coinDatabank = BigDecimal(model.originalPrice).toInt()
        }

        if (!TextUtils.isEmpty(model.dataBankId)) {
            dataBankId = model.dataBankId
        }

        productType = model.productType
        val deductionGold = response.refundGold
        val deductionDesc = response.refundDesc
        tvDatabankCoinDeduction.text = deductionDesc
        if (!TextUtils.isEmpty(deductionGold)) {
            refundGolds = Integer.parseInt(deductionGold)
        }

        var serverTime: String? = null
        // The service period text is built only when both ends are present; otherwise the time
        // view is given null text.
        if (!TextUtils.isEmpty(model.startTime) && !TextUtils.isEmpty(model.endTime)) {
            val time = getString(R.string.pay_time_start_end)
            serverTime = String.format(time, model.startTime, model.endTime)
        }

        val url = model.logo

        // For this product type the agreement row is shown and its text is a tagged string that
        // BBCodeRule then processes on the same TextView; the source line is hidden.
        if ("IDX" == productType) {
            findViewById<View>(R.id.clCheckBox).visibility = View.VISIBLE
            val serviceUrl = "https://m.payapp.example/user/setting/protocol/service/view?dataId=$dataBankId&productType=$productType"
            val riskUrl = "https://m.payapp.example/user/setting/protocol/risk/view?dataId=$dataBankId&productType=$productType"
            val content = ("同意<!12|" + getStr(R.string.serviceProtocol) + "|" + serviceUrl + "!>"
                    + "<!31|和|#666666!>" + "<!12|" + getStr(R.string.riskProtocol) + "|" + riskUrl + "!>")
            tvServiceAgreement.text = content
            BBCodeRule(this).BBCodeMatcher(findViewById<TextView>(R.id.tvServiceAgreement))
            findViewById<View>(R.id.tvDatabankFrom).visibility = View.GONE
        } else {
            findViewById<View>(R.id.clCheckBox).visibility = View.GONE
            findViewById<View>(R.id.tvDatabankFrom).visibility = View.VISIBLE
        }

        // 知识库logo
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(findViewById<ImageView>(R.id.ivDatabankType))

        // 知识库产品名称
        tvDatabankTitle.text = model.dataBankName

        // 知识库币价
        var coinDatabank = getString(R.string.pay_gold_coin)
        // The displayed price uses the raw originalPrice string, not the truncated coinDatabank.
        coinDatabank = String.format(coinDatabank, model.originalPrice)
        tvDatabankCoin.text = coinDatabank


        // Kept in the live field because the lottery popup later shows it.
        live = model.liveRoom
        var from = getString(R.string.from_colon)
        from = String.format(from, live)
        tvDatabankFrom.text = from

        // 使用时间
        tvDatabankServerTime.text = serverTime
    }

    // 设置优惠券信息
    private fun setUserCoupons(models: ArrayList<CouponModel>?, title: String?, type: String?) {

        // A non-empty title with type "0" or "1" replaces the coupon row text with that title and
        // hides the arrow; the row stays unclickable and no coupon is applied.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(type) && ("0" == type || "1" == type)) {
            val textCoupon = findViewById<TextView>(R.id.tvCoupon)
            textCoupon.text = title
            val textArrow = findViewById<ImageView>(R.id.ivArrowCoupon)
            textArrow.visibility = View.INVISIBLE
        } else {  // 显示可用优惠券

            // With no coupons the row keeps its unclickable state and userCouponId stays empty.
            if (models == null || models.isEmpty()) {
                return
            }

            // 优惠券布局可点击
            val clCoupon = findViewById<ConstraintLayout>(R.id.clCoupon)
            clCoupon.isClickable = true

            // 优惠券字体颜色显示为强调色
            val tvCoupon = findViewById<TextView>(R.id.tvCoupon)
            tvCoupon.setTextColor(ContextCompat.getColor(this, R.color.pay_emphasis_color))

            // The first coupon is preselected: marked checked for the adapter and applied to the
            // price before the list is handed over.
            val model = models[0]
            model.isChecked = true

            val tvName = findViewById<TextView>(R.id.tvUseCouponName)
            tvName.text = model.title
            val price = model.couponAmount
            userCouponId = model.couponInfoId
            if (!TextUtils.isEmpty(price)) {
                // Same truncating parse as an item click in the popup.
                coinCoupon = BigDecimal(price).toInt()
                val tvSub = findViewById<TextView>(R.id.tvCoupon)
                var content = getString(R.string.pay_gold_coin_sub)
                content = String.format(content, price)
                tvSub.text = content
                findViewById<TextView>(R.id.tvCoupon).visibility = View.VISIBLE

            }
            adapterCoupons!!.setModels(models)
        }
    }

    // 设置知道币
    private fun setCoinItem(coin: String, coupon: String) {

        // An empty coin string leaves coinBalance and the radio label unchanged.
        if (TextUtils.isEmpty(coin)) return
        coinBalance = BigDecimal(coin).toInt()

        // 余额加上代金券数量
        if (!TextUtils.isEmpty(coupon)) {
            // Example: coin "120" and coupon "30" give coinBalance 150, the amount compared with
            // coinFinalPay.
            coinBalance = coinBalance + BigDecimal(coupon).toInt()
        }

        val payMethodSub = getString(R.string.pay_coin)
        var append = getString(R.string.pay_wechat_append)
        // The label shows both raw strings; an empty coupon string is still formatted into the
        // text.
        append = String.format(append, coin, coupon)
        val content = SpannableString(payMethodSub + " " + append)
        // The span starts after the method name, so the space and the appended balance text are
        // shrunk to 80 percent and grayed, e.g. a name of length 4 styles from index 4 to the end.
        val start = payMethodSub.length
        val end = content.length
        content.setSpan(RelativeSizeSpan(0.8f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        content.setSpan(ForegroundColorSpan(Color.GRAY), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val rbCoinStr = findViewById<RadioButton>(R.id.rbCoinPay)
        rbCoinStr.text = content
    }

    // 最终支付知道币
    private fun setFinalPayCoin() {
        // Clamped at zero: price 100, coupon 30 and refund 20 give 50, while coupon 90 with the
        // same refund gives 0, which sends confirmPayWay down the coin path.
        coinFinalPay = if (coinDatabank - coinCoupon - refundGolds > 0) {
            coinDatabank - coinCoupon - refundGolds
        } else {
            0
        }

        val finalPay = getString(if (isCoinPay) R.string.pay_coin_final else R.string.pay_rmb_final)
        val finalPaySub = String.format(finalPay, coinFinalPay)

        // The enlarged span covers the first occurrence of the number's digits in the formatted
        // text.
        val start = finalPaySub.indexOf(coinFinalPay.toString())
        val end = finalPaySub.indexOf(coinFinalPay.toString()) + coinFinalPay.toString().length
        val content = SpannableString(finalPaySub)
        content.setSpan(RelativeSizeSpan(1.4f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tvFinalPay = findViewById<TextView>(R.id.tvFinalPay)
        tvFinalPay.text = content
    }

    // 异步任务：获取阿里支付信息
    private fun requestAliPayService() {
        // Sends coinFinalPay as a string with product type, coupon id and order id; the response
        // comes back under ALYPAY_HANDLER_KEY.
        val asyncTaskCoin = AliPayDatabankAsyncTask(handler, coinFinalPay.toString(), productType, userCouponId, orderId)
        asyncTaskCoin.execute()
    }

    // 处理阿里支付返回结果
    private fun dealWithAliPayResponse(b: Bundle) {
        val status = b.getString("status")
        val statusInfo = b.getString("statusInfo")
        if ("1200" == status) {
            val payInfo = b.getParcelable<PayAliResponse>("aliPayResponese")
            if (payInfo != null) {
                try {
                    // The pay info arrives URL-encoded and is decoded as UTF-8 before going to the
                    // SDK; on an encoding error only a stack trace is printed.
                    val payInfoSubmit = URLDecoder.decode(payInfo.payInfo, "UTF-8")
                    pay(payInfoSubmit)
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

            } else {
                showToast(statusInfo)
            }
        } else {
            showToast(statusInfo)
        }
    }

    // 调用阿里SDKpay
    fun pay(payInfo: String) {
        // PayTask.pay blocks while the Alipay flow runs, so it is called on a new thread and its
        // raw result string is posted back to the handler as SDK_PAY_FLAG.
        val payRunnable = Runnable {
            val alipay = PayTask(this@PaySimpleActivity)
            val result = alipay.pay(payInfo, true)

            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            handler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    // 处理阿里支付结果
    private fun dealWithAlipayResult(msg: Message) {

        val rawResult = msg.obj as String
        // The raw string is wrapped in PayResult to read resultStatus.
        val payResult = PayResult(rawResult)
        payResult.result
        val resultStatus = payResult.resultStatus
        //判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            asyncDatabankPayResult()
        } else if (TextUtils.equals(resultStatus, "8000")) {
            //resultStatus 为8000则代表支付结果确认中
            showToast("支付结果确认中")
            asyncDatabankPayResult()
        } else {
            // Any other status shows a failure toast and re-enables the button, which doMessage
            // has already re-enabled.
            showToast("支付失败")
            tvPayButtonEnable()
        }
    }

    // 微信支付
    private fun payByWechat() {

        if (!api!!.isWXAppInstalled) {
            showToast(R.string.wechat_uninstall)
        } else if (coinFinalPay > 3000) {
            showToast(R.string.wechat_recharge_warning)
        } else {
            requestWeChatPayService()
            tvPayButtonUnEnable()
        }
    }

    // 异步任务：微信支付
    private fun requestWeChatPayService() {
        // The response returns under WEBCHAT_HANDLER_KEY.
        val asyncTask = WeChatPayDatabankAyncTask(handler, coinFinalPay.toString(), productType, userCouponId, orderId)
        asyncTask.execute()
    }

    // 处理微信支付返回结果
    private fun dealWithWechatPayResponse(b: Bundle) {
        val status = b.getString("status")
        val statusInfo = b.getString("statusInfo")
        if ("1200" == status) {
            val payInfo = b.getParcelable<WeChatPayResponse>("webChatPayResponese")
            if (payInfo != null) {
                try {
                    // The request is filled field by field from the server response and sent
                    // through the WeChat API; no WeChat result reaches this class's handler, and a
                    // thrown exception is shown in a toast.
                    val req = PayReq()
                    req.appId = payInfo.appId
                    req.partnerId = payInfo.partnerId
                    req.prepayId = payInfo.prepayId
                    req.nonceStr = payInfo.nonceStr
                    req.timeStamp = payInfo.timeStamp
                    req.packageValue = payInfo.packageValue
                    req.sign = payInfo.sign
                    req.extData = payInfo.extData
                    api!!.sendReq(req)
                } catch (e: Exception) {
                    showToast("异常：" + e.message)
                }

            } else {
                showToast(statusInfo)
            }
        } else {
            showToast(statusInfo)
        }
    }

    // 异步任务：知道币支付
    private fun asyncTaskCoinPay() {
        // Sends no amount, only product type, coupon id and order id; the result arrives as
        // message 4449.
        val asyncTaskCoin = CoinPayAsyncTask(handler, productType, userCouponId, orderId)
        asyncTaskCoin.execute()
    }

    // 异步任务：查询订单支付结果
    private fun asyncDatabankPayResult() {
        // Loading stays visible until message 4450 reaches dealWithDatabankPayResult.
        val asyncTask = DataBankOrderAsyncTask(handler, orderId)
        asyncTask.execute()
        loadingView.visibility = View.VISIBLE
    }

    // 支付密码弹窗关闭
    fun clickPayPwsPop(view: View) {
        dialogPwd!!.dismiss()
    }

    // 震动动画
    private fun doShockAnimation(target: View) {
        // Moves the view 20 px left and eases it back over 200 ms.
        val animator = ObjectAnimator.ofFloat(target, "translationX", -20f, 0f)
        animator.duration = 200
        animator.start()
    }

    // 处理知道币支付返回结果
    private fun dealWithCoinPayResponse(b: Bundle) {

        // Unlike the other responses, status here is a boolean; success queries the order state
        // instead of closing directly.
        val status = b.getBoolean("status")
        val statusInfo = b.getString("statusInfo")

        if (status) {
            asyncDatabankPayResult()
        } else {
            showToast(statusInfo)
        }
    }

    // 处理支付订单返回
    private fun dealWithDatabankPayResult(b: Bundle) {
        // 支付状态校验
        loadingView.visibility = View.INVISIBLE
        val status = b.getString("status")
        val statusInfo = b.getString("statusInfo")
        if ("1200" == status) {

            // A missing response parcel returns early and skips the closing toast.
            val response = b.getParcelable<Response>("response") ?: return
            response.direct
            // During an activity period a paid amount shows the lottery popup, whose buttons close
            // the screen; a zero amount or no activity closes at once.
            if (isActTime) {
                if (coinFinalPay > 0) {
                    createLotteryPopWindow(live, coinFinalPay.toString())
                } else {
                    closeThisActOk()
                }
            } else {
                closeThisActOk()
            }

        }
        // Shown for every outcome that reaches here, including success just before the activity
        // finishes.
        showToast(statusInfo)
    }

    override fun onCheckedChanged(radioGroup: RadioGroup, @IdRes checkedId: Int) {
        // Recomputes the final price text so the coin or currency wording follows the checked
        // button.
        when (checkedId) {
            R.id.rbCoinPay -> {
                isCoinPay = true
                setFinalPayCoin()
            }
            R.id.rbAliPay, R.id.rbWechat -> {
                isCoinPay = false
                setFinalPayCoin()
            }

        }
    }

    private fun setLastPayWay(rbCoin: RadioButton?, rbWechat: RadioButton, rbAlipay: RadioButton) {
        preferences = CowboySharedPreferences.getInstance(this)
        // An empty stored value keeps the coin default; an unknown value checks no button.
        val payWay = preferences!!.getString("databank_pay_way")
        if (!TextUtils.isEmpty(payWay)) {
            this.payWay = payWay
        }
        when (this.payWay) {
            PAY_WAY_COIN -> rbCoin!!.isChecked = true
            PAY_WAY_WECHAT -> rbWechat.isChecked = true
            PAY_WAY_ALIPAY -> rbAlipay.isChecked = true
        }
    }

    // 创建抽奖弹窗
    private fun createLotteryPopWindow(live: String?, voteNum: String) {
        val inflater = LayoutInflater.from(this)
        val contentView = inflater.inflate(R.layout.dialog_go_lottery, findViewById<ConstraintLayout>(R.id.constraintLayoutRoot), false)

        val ivClose = contentView.findViewById<View>(R.id.iv_close_lottery)
        ivClose.setOnClickListener { closeThisActOk() }

        // A null name is formatted by String.format as the text "null".
        val liveStr = String.format(getStr(R.string.x_live_vote), live)
        contentView.findViewById<TextView>(R.id.tv_live).text = liveStr

        val voteNumStr = String.format(getStr(R.string.x_vote_num), voteNum)

        if (!TextUtils.isEmpty(voteNum)) {
            val voteContent = SpannableString(voteNumStr)
            val start = 0
            // The color span covers the first voteNum.length characters of the formatted text,
            // e.g. "50" colors the first two characters.
            val end = voteNum.length

            voteContent.setSpan(ForegroundColorSpan(getColorByRes(R.color.vote_num)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            contentView.findViewById<TextView>(R.id.tv_vote_num).text = voteContent
        } else {
            contentView.findViewById<TextView>(R.id.tv_vote_num).text = voteNumStr
        }

        val btLottery = contentView.findViewById<View>(R.id.tv_go_lottery)
        btLottery.setOnClickListener {
            openH5Act("https://activity.payapp.example/nzwTopElect/2017/lottery")
            closeThisActOk()
        }

        // Full-screen popup that ignores outside touches, so the user leaves only through the
        // close or lottery button, both of which finish the activity.
        val popUpLottery = PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        popUpLottery.isOutsideTouchable = false
        popUpLottery.showAtLocation(findViewById<ConstraintLayout>(R.id.constraintLayoutRoot), Gravity.CENTER, 0, 0)
    }

    // 有关界面正确操作
    private fun closeThisActOk() {
        // Returns RESULT_OK with the purchase flag set to the caller, then finishes.
        val result = Intent().putExtra(CowboyTransDocument.TREASURE_BUY_RESULT, true)
        setResult(Activity.RESULT_OK, result)
        finish()
    }


    // 异步任务
    private fun getDataFromService(productType: String?) {
        // The result arrives under LOW_RISK_HANDLER_KEY.
        val task = LowRiskAsyncTask()
        task.setHandler(handler)
        task.setProductType(productType)
        task.execute()
    }

    // 低风险提示
    private fun dealWithLowRiskResponse(b: Bundle) {
        val status = b.getString("status")
        val statusInfo = b.getString("statusInfo")
        // This response is checked against the string "10000", not the "1200" the payment
        // responses use.
        if ("10000" == status) {
            val response = b.getParcelable<LowRiskResponse>("response")
            if (response != null) {
                val emptyHintInfo = response.riskInfo
                val tel = response.tel
                val title = response.title
                val buttonDesc = response.buttonDesc
                // The risk window appears only when both riskInfo and tel are non-empty; otherwise
                // nothing is shown, not even a toast.
                if (!TextUtils.isEmpty(emptyHintInfo) && !TextUtils.isEmpty(tel)) {
                    val rw = RiskWindow(this)
                    rw.setBasicData(title, buttonDesc)
                    rw.initPopupWindow(emptyHintInfo, tel)
                    rw.showAtLocation(findViewById<RadioGroup>(R.id.radioGroup))
                }
            } else {
                showToast(statusInfo)
            }
        } else {
            showToast(statusInfo)
        }
    }

    companion object {
        /**
         * Message code for the Alipay SDK result posted from the pay thread.
         */
        private const val SDK_PAY_FLAG = 1
        /**
         * Values stored under the "databank_pay_way" preference key and matched in setLastPayWay.
         */
        private const val PAY_WAY_COIN = "0"
        private const val PAY_WAY_WECHAT = "1"
        private const val PAY_WAY_ALIPAY = "2"
    }
}
