/*
 * Runs the checkout screen for one order: it loads the order, coupons and coin balance, works out
 * the amount due, and takes payment in coins, WeChat Pay or Alipay. onResume starts
 * DirectPayAsyncTask, and every async task posts its reply to the shared handler, which doMessage
 * routes by message code to a dealWith… method. Those methods fill fields such as coinDatabank,
 * coinCoupon, refundGolds and coinBalance, and setFinalPayCoin turns them into coinFinalPay. The
 * confirm button runs checkRealName, which may divert to phone binding, a suitability form or a
 * risk notice before confirmPayWay starts a payment. Each payment path ends with
 * DataBankOrderAsyncTask, whose reply closes the screen with RESULT_OK or first shows a lottery
 * popup.
 */
package cn.ralrator.live.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.ralrator.live.CowboyApplication
import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.adapter.PayCouponsAdapter
import cn.ralrator.live.asyncTask.AliPayDatabankAsyncTask
import cn.ralrator.live.asyncTask.CoinPayAsyncTask
import cn.ralrator.live.asyncTask.DataBankOrderAsyncTask
import cn.ralrator.live.asyncTask.DirectPayAsyncTask
import cn.ralrator.live.asyncTask.LowRiskAsyncTask
import cn.ralrator.live.asyncTask.WeChatPayDatabankAyncTask
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.dialog.CustomUserDialog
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
import kotlinx.android.synthetic.main.activity_pay.*
import java.io.UnsupportedEncodingException
import java.math.BigDecimal
import java.net.URLDecoder

class PayActivity : BasicActivity(), View.OnClickListener {
    /**
     * Sent to PayInfoActivity as the caller's class name, so that screen can tell it was opened
     * from here.
     */
    private val TAG: String = this.javaClass.simpleName//当前activity类名

    /**
     * Value of Message.what for the Alipay SDK result that the worker thread in pay posts back,
     * which doMessage routes to dealWithAlipayResult.
     */
    private val SDK_PAY_FLAG = 1//支付表识

    /**
     * Comes from the launching Intent and is sent with every order, payment and result request.
     */
    private var orderId: String? = null//订单号
    /**
     * Assigned in setLastPayWay, which onCreate reaches through findView, so confirmPayWay can use
     * it with !! later.
     */
    private var preferences: CowboySharedPreferences? = null//存储数据工具类

    private lateinit var api: IWXAPI//微信支付

    //优惠券
    private var userCouponId = ""//选中的优惠券的ID
    /**
     * Created first in findView, because initCouponListPopupWindow attaches it to the popup's
     * RecyclerView and its listener writes userCouponId and coinCoupon.
     */
    private lateinit var adapterCoupons: PayCouponsAdapter//优惠券数据适配器

    //初始化弹窗
    private lateinit var popupWindowCoupons: PopupWindow//选择优惠券弹窗
    
    /**
     * Shown by checkRealName when phoneStatus is 0; its booking listener opens
     * BindPhoneNumberActivity.
     */
    private lateinit var customUserDialog: CustomUserDialog //实名弹窗

    //金币
    private var coinBalance: Int = 0 //用户的账户金币 +礼券
    /**
     * Whole-coin price parsed from the order's originalPrice with BigDecimal, so "199.9" becomes
     * 199.
     */
    private var coinDatabank: Int = 0//期数价格
    private var coinCoupon: Int = 0//优惠券金金币
    /**
     * Derived only by setFinalPayCoin and never below zero; when it is 0, confirmPayWay pays with
     * coins whatever method is selected.
     */
    private var coinFinalPay: Int = 0//最终支付的金币
    /**
     * Parsed from response.refundGold with String.toInt, so the value must be a plain integer
     * string.
     */
    private var refundGolds: Int = 0//冲销礼券u
    private var phoneDesc: String? = null
    private var phoneStatus: Int = 0
    private var userRiskLevel: String? = null

    //支付方式
    private var isCoinPay: Boolean = false//是否是金币支付
    private var isWechatPay: Boolean = false//是否是微信支付
    private var isAliPay: Boolean = false//是否是支付宝支付
    private var dataBankId: String? = null
    private var proprietyText:String =""
    private var riskFocusUser: Boolean = false
    private var live:String? = null

    /**
     * 0 sends the user to PayInfoActivity before paying; any other value lets checkRealName go on.
     */
    private var adequacyStatus: Int = 0 //适当性适配状态
    private var isActTime: Boolean = false // 活动时间判断 标志
    private var lastClickPayBtnTime: Long = 0//上次点击确认支付按钮的时间

    /**
     * Starts as the coin code and is replaced by the stored choice in setLastPayWay, if one
     * exists.
     */
    private var payWay = PAY_WAY_COIN//最新的一笔支付方式

    /**
     * Lets dealWithOrderInfo apply the server's coupon list only on the first load, so reloads in
     * later onResume calls keep the user's chosen coupon.
     */
    private var isFirst = true
    private var productType: String? = null

    /**
     * Runs before onResume, so the views, the WeChat API, the stored pay method and orderId are
     * ready when the first order request goes out.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay)

        // Registers with WeChat so api can check for the app later and send PayReq objects.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        api.registerApp("YOUR_WECHAT_APP_ID")

        // Must come before any handler reply, because the reply handlers write to the views and
        // the coupon adapter set up here.
        findView()//控件初始化
        isFirst = true
        val intent = getIntent()
        orderId = intent.getStringExtra(CowboyTransDocument.TAG_ORDER_ID)
        customUserDialog = CustomUserDialog(this)
        // After the user agrees in the real-name dialog, it closes and the phone-binding screen
        // opens.
        customUserDialog.setOnBookingListener(object : CustomUserDialog.OnBookingListener {
            override fun onBookingSuccess() {
                customUserDialog.closeDialog()
                val intent = Intent(this@PayActivity, BindPhoneNumberActivity::class.java)
                startActivity(intent)
            }
        })
    }


    /**
     * Reloads the order on every resume, so balances are current after the user returns from
     * recharge or other screens.
     */
    override fun onResume() {
        super.onResume()
        //异步获得订单信息
        loadingView.visibility = View.VISIBLE
        asyncTaskOrderInfo(orderId)
        //查询成功的支付状态
        if (CowboySetting.isFinishRecharge) {
            CowboySetting.isFinishRecharge = false
            asyncDatabankPayResult()
        }
    }

    /**
     * 控件初始化
     */
    private fun findView() {
        // Created before initCouponListPopupWindow, which attaches the adapter to the popup list.
        adapterCoupons = PayCouponsAdapter(this)

        //初始化toolbar
        initToolbar()

        // Stays unclickable unless setUserCoupons finds a selectable coupon list.
        clCoupon.isClickable = false

        rbCoinLayout.setOnClickListener(this)
        wechatLayout.setOnClickListener(this)
        alipayLayout.setOnClickListener(this)
        // Tapping anywhere on the risk row toggles the agreement checkbox that payConfirm
        // requires.
        riskLayout.setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkBoxAgree.setChecked(!checkBoxAgree.isChecked())
            }
        } )

        //显示上次选择的支付方式

        setLastPayWay()
        //设置标记
        tvRecharge.getPaint().flags = Paint.UNDERLINE_TEXT_FLAG
        tvRecharge.getPaint().isAntiAlias = true//抗锯齿
        tvRisk.getPaint().flags = Paint.UNDERLINE_TEXT_FLAG
        tvRisk.getPaint().isAntiAlias = true//抗锯齿
        // Fills the suitability text with two empty arguments until setDatabankOrderInfo has both
        // level strings.
        tv_adequacy.setText(CowboyApplication.getContext().getString(R.string.pay_appro_match, "", ""))

        //初始化绑定优惠券弹窗
        initCouponListPopupWindow()
    }

    /**
     * 初始化Toolbar
     */
    private fun initToolbar() {
        toolbar.setNavigationIcon(R.drawable.back_dark_selector)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }

    /**
     * 选择优惠券
     */
    fun couponSelected(view: View?) {
        popupWindowShow()
        UmengStatistics(ClickEnum.pay_coupon)
    }

    /**
     * 确认购买
     */
    fun payConfirm(view: View?) {
        if (!checkBoxAgree.isChecked) {
            AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(R.string.please_read_agree)
                .setPositiveButton("确定") { _, _ -> }
                .create().show()
        } else {
            checkRealName()
        }
        UmengStatistics(ClickEnum.pay_confirm)
    }


    /*关闭优惠券窗口*/
    fun popupWindowClose(view: View?) {
        popupWindowDismiss()
    }

    /**
     * Opens the recharge screen; when the user comes back, onResume reloads the order and coin
     * balance.
     */
    fun goToRecharge(view: View?) {
        startActivity(Intent(this, PersonalRechargeActivity::class.java))
        UmengStatistics(ClickEnum.pay_recharge)
    }

    /**
     * 异步获取订单信息
     */
    private fun asyncTaskOrderInfo(orderId: String?) {
        // The reply arrives in doMessage under code 4448 and is handled by dealWithOrderInfo.
        val asyncTask = DirectPayAsyncTask(handler, orderId)
        asyncTask.execute()
    }

    /**
     * Gates are checked in a fixed order, and the first one that matches ends the call. For
     * example, with riskFocusUser false, phoneStatus 1, adequacyStatus 2 and userRiskLevel "-10",
     * a risk notice is fetched and no payment starts. Only when every gate passes does
     * confirmPayWay run.
     */
    private fun checkRealName() {
        // Users flagged by the order response always get the low-risk notice request instead of
        // payment.
        if (riskFocusUser) {
            getDataFromService(productType)
            return
        }
        if (phoneStatus == 0) {
            customUserDialog.initDialog(phoneDesc,false)
            customUserDialog.showDialog()
            return
        }
        // Passes orderId and productType so PayInfoActivity can work with the same order.
        if (adequacyStatus == 0) {
            val intent = Intent(this@PayActivity, PayInfoActivity::class.java)
            intent.putExtra("productType",productType)
            intent.putExtra(CowboyTransDocument.TAG_CLASSNAME, TAG)
            intent.putExtra("url", "")
            intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId)
            startActivity(intent)
            return
        }
        if ("-10" == userRiskLevel) {
            getDataFromService(productType)
            return
        }
        //确认购买
        confirmPayWay()
    }

    /**
     * Does nothing until an order reply has set dataBankId.
     */
    fun clickServiceAgreement(view: View?) {
        if (TextUtils.isEmpty(dataBankId)) {
            return
        }
       openH5Act("https://m.company.example/user/setting/protocol/service/view?dataId=" + dataBankId)
    }

    fun clickRiskBook(view: View?) {
        if (TextUtils.isEmpty(dataBankId)) {
            return
        }
        openH5Act("https://m.company.example/user/setting/protocol/risk/view?dataId=" + dataBankId)
    }

    /**
     * 处理各个handler
     */
    override fun doMessage(msg: Message) {
        // Several branches re-enable the pay button before handling the reply, so a failed request
        // never leaves it disabled. The coin-pay reply does not, and its follow-up result query
        // re-enables the button when it returns.
        val data = msg.getData()
        val handler = msg.what
        if (handler == CowboyHandlerKey.DATABANK_DIRECT_PAY) {
            //处理订单信息
            tvPayButtonEnable()
            dealWithOrderInfo(data)
        } else if (handler == CowboyHandlerKey.ALYPAY_HANDLER_KEY) {
            tvPayButtonEnable()
            //获得支付宝支付信息后，调用支付
            dealWithAliPayResponse(data)
        } else if (handler == SDK_PAY_FLAG) {
            tvPayButtonEnable()
            //支付宝支付结果
            dealWithAlipayResult(msg)
        } else if (handler == CowboyHandlerKey.WEBCHAT_HANDLER_KEY) {
            tvPayButtonEnable()
            //微信支付
            dealWithWechatPayResponse(data)
        } else if (handler == CowboyHandlerKey.COIN_PAY) {
            //处理金币支付结果
            dealWithCoinPayResponse(data)
        } else if (handler == CowboyHandlerKey.DATABANK_ORDER_RESULT) {
            tvPayButtonEnable()
            //处理期数支付结果
            dealWithDatabankPayResult(data)
        } else if (handler == CowboyHandlerKey.LOW_RISK_HANDLER_KEY) {
            dealWithLowRiskResponse(data)
        }
    }


    /**
     * 确定支付方式
     */
    private fun confirmPayWay() {
        // The saved code follows the selected radio button, even when a zero amount sends the
        // payment down the coin path below.
        val way: String
        if (isCoinPay) {
            way = PAY_WAY_COIN
        } else if (isWechatPay) {
            way = PAY_WAY_WECHAT
        } else {
            way = PAY_WAY_ALIPAY
        }
        // A zero amount skips balance checks and third-party payment entirely. For example, price
        // 100 with a 100-coin coupon gives 0, and the coin task settles the order.
        if (coinFinalPay == 0) {
            asyncTaskCoinPay()
        } else if (isCoinPay) {
            // coinBalance includes voucher coins, so 80 gold plus 30 vouchers covers a 100-coin
            // order.
            if (coinFinalPay > coinBalance) {
                showToast(getString(R.string.coin_not_enough))
            } else {
                asyncTaskCoinPay()
            }
        } else if (isWechatPay) {
            payByWechat()
        } else if (isAliPay) {
            requestAliPayService()
            // Disabled after the request starts, to block repeat taps until the Alipay reply
            // re-enables it.
            tvPayButtonUnEnable()

        }

        // Remembers the method so setLastPayWay preselects it next time.
        preferences!!.putString("databank_pay_way", way)
    }

    /**
     * 不可点击
     */
    private fun tvPayButtonUnEnable() {
        // Disabling the pay button together with showing the spinner keeps the user from
        // submitting a second request while one is in flight.
        val tv_button = findViewById<TextView>(R.id.tvPay) as TextView
        tv_button.isEnabled = false
        loadingView.visibility = View.VISIBLE
    }

    /**
     * 可以点击
     */
    private fun tvPayButtonEnable() {
        // The opposite of tvPayButtonUnEnable, called when a reply arrives or Alipay reports
        // failure.
        val tv_button = findViewById<TextView>(R.id.tvPay) as TextView
        tv_button.isEnabled = true
        loadingView.visibility = View.INVISIBLE

    }

    /**
     * 初始化优惠券列表
     */
    private fun initCouponListPopupWindow() {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.popup_window_coupon_list, constraintLayoutCoupons, false)

        // Full width and wrapped height, so the popup rises from the bottom at list height when
        // shown.
        popupWindowCoupons = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindowCoupons.isOutsideTouchable = true
        popupWindowCoupons.animationStyle = R.style.PopWindowAnimation
        // Restores the window opacity lowered by popupWindowShow, whether the popup closes by
        // outside tap, item tap or close button.
        popupWindowCoupons.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                popupWindowBackgroundAlpha(1f)
            }
        })

        initCouponsRecyclerView(view.findViewById<RecyclerView>(R.id.rv_pay_coupons))
    }

    private fun initCouponsRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapterCoupons
        /**
         * 点击事件
         */
        adapterCoupons.setOnCouponItemClickListener(object : PayCouponsAdapter.OnCouponItemClickListener {
            // Marks the tapped row and closes the popup. Only a coupon with a non-empty amount
            // changes userCouponId and coinCoupon and recalculates the total. For example, an
            // amount of "50.00" gives coinCoupon 50.
            override fun OnCouponItemClick(itemView: View?, model: CouponModel?, position: Int) {
                adapterCoupons.changeChecked(position)//改变选中的布尔值
                if (model != null) {
                    val couponAmount = model.couponAmount
                    if (!TextUtils.isEmpty(couponAmount)) {
                        userCouponId = model.couponInfoId
                        coinCoupon = BigDecimal(couponAmount).toInt()
                        setFinalPayCoin()
                        tvCoupon.text = String.format(getString(R.string.pay_gold_coin_sub), couponAmount)
                        tvUseCouponName.text = model.title
                    }
                }
                popupWindowDismiss()
            }
        })
    }

    /**
     * 要先将 adapter 数据设置再显示
     */
    private fun popupWindowShow() {
        // Dims the whole activity window to 20% opacity behind the popup, and the dismiss listener
        // sets it back to 1.
        popupWindowBackgroundAlpha(0.2f)
        popupWindowCoupons.showAtLocation(constraintLayoutRoot, Gravity.BOTTOM, 0, 0)
        adapterCoupons.notifyDataSetChanged()
    }

    private fun popupWindowDismiss() {
        // The check lets the method be called when the popup is already closed.
        if (popupWindowCoupons.isShowing) {
            popupWindowCoupons.dismiss()
        }
    }

    /**
     * Changes the alpha of the activity window's LayoutParams; the new value takes effect only
     * once the attributes are assigned back.
     */
    private fun popupWindowBackgroundAlpha(f: Float) {
        val window = this.window
        val lp = window.attributes
        lp.alpha = f
        window.attributes = lp
    }

    /**
     * 处理OrderInfo
     */
    private fun dealWithOrderInfo(data: Bundle) {
        // Hides the spinner shown in onResume, on both success and failure.
        loadingView.visibility = View.INVISIBLE
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        // Only status "1200" carrying a DirectPayResponse is applied; anything else shows
        // statusInfo as a toast.
        if ("1200" == status) {
            val response = data.getParcelable<DirectPayResponse>("direct_pay")
            if (response != null) {
                // Runs first because it sets coinDatabank and refundGolds, which setFinalPayCoin
                // below depends on.
                setDatabankOrderInfo(response, response.orderInfo)
                if (isFirst) {
                   val couponUserInfo = response.couponUserInfos
                    val couponTitle = response.couponTitle
                    val couponType = response.couponType
                    setUserCoupons(couponUserInfo, couponTitle, couponType)
                    isFirst = false
                }
                //用户的账户金币，优惠券金币
                val coin = response.goldCount
                val couponCoin = response.voucherCount
                // Must come after the order and coupon values are set, because the final amount
                // depends on price, coupon and refund.
                setCoinItem(coin, couponCoin)
                //最终支付的金币，需要先后设置
                setFinalPayCoin()
                // These gate fields are overwritten on every reload, so checkRealName always works
                // from the latest server state.
                isActTime = response.isActTime()
                adequacyStatus = response.adequacyStatus
                userRiskLevel = response.userRiskLevel
                phoneStatus = response.phoneStatus
                phoneDesc = response.phoneDesc
                riskFocusUser = response.riskFocusUser
            } else {
                showToast(statusInfo)
            }
        } else {
            showToast(statusInfo)
            //展示提示信息
        }
    }

    /**
     * 设置订单信息
     */
    private fun setDatabankOrderInfo(response: DirectPayResponse, databankOrder: DatabankOrderModel?) {
        // Without an order model nothing on the order card changes, and price, product type and
        // dataBankId keep their earlier values.
        if (databankOrder == null) {
            return
        }
        val userLevelInfo = response.userLevelInfo
        val productLevelInfo = response.productLevelInfo
        val riskUrl = response.riskUrl
        val proprietyStatus = response.proprietyStatus
        dataBankId = databankOrder.dataBankId
        if (!TextUtils.isEmpty(userLevelInfo) && !TextUtils.isEmpty(productLevelInfo)) {
            tv_adequacy.text = CowboyApplication.getContext().getString(R.string.pay_appro_match, productLevelInfo, userLevelInfo)
        }
       // Only "0" or "1" chooses the first agreement title and the affordability icon; other
       // values keep the earlier text.
       if ("0" == proprietyStatus) {
                proprietyText = getStr(R.string.adequacyProtocol)
                tv_affordability.setText(R.string.pay_appro_match_true)
                tv_affordability.setCompoundDrawablesWithIntrinsicBounds(R.drawable.afford_yes, 0, 0, 0)
        }else if ("1" == proprietyStatus) {
                proprietyText =  getStr(R.string.riskWarnProtocol)
                tv_affordability.setText(R.string.pay_appro_match_false)
                tv_affordability.setCompoundDrawablesWithIntrinsicBounds(R.drawable.afford_no, 0, 0, 0)

        }
        if (!TextUtils.isEmpty(databankOrder.originalPrice)) {
            coinDatabank = BigDecimal(databankOrder.originalPrice).toInt()
        }
        productType = databankOrder.productType
        val logo = databankOrder.logo
        val refundGold = response.refundGold
        // An empty refund value leaves refundGolds unchanged from the previous load.
        if (!TextUtils.isEmpty(refundGold)) {
            refundGolds = refundGold.toInt()
        }
        val refundDesc = response.refundDesc
        tv_coin_pay_coupon_deduction.text = refundDesc
        var timeStartAndEnd: String? = null
        var serviceProject: String = ""
        var riskProject: String = ""
        //开始、结束时间都不为空时才显示服务时间
        if (!TextUtils.isEmpty(databankOrder.startTime) && !TextUtils.isEmpty(databankOrder.endTime)) {
            timeStartAndEnd = String.format(getString(R.string.pay_time_start_end), databankOrder.startTime, databankOrder.endTime)
        }
        // IDX and ASK products hide the source line, and their agreement addresses get a
        // productType parameter and are built only when dataBankId is present.
        if ("IDX" == productType || "ASK" == productType){
            tvDatabankFrom.visibility = View.GONE
            if ( !TextUtils.isEmpty(databankOrder.dataBankId)) {
                serviceProject = "https://m.company.example/user/setting/protocol/service/view?dataId=" + dataBankId + "&productType=" + productType
                riskProject = "https://m.company.example/user/setting/protocol/risk/view?dataId=" + dataBankId + "&productType=" + productType
            }
        } else {
            tvDatabankFrom.visibility = View.VISIBLE
            serviceProject = "https://m.company.example/user/setting/protocol/service/view?dataId=" + dataBankId
            riskProject = "https://m.company.example/user/setting/protocol/risk/view?dataId=" + dataBankId
        }
        // The string uses <!12|title|address!> markers, which BBCodeRule then handles on the
        // TextView to render the three agreement links.
        if (!TextUtils.isEmpty(dataBankId)) {
            val content = "同意<!12|${proprietyText}|${riskUrl}!>和<!12|${getStr(R.string.riskProtocol)}|${riskProject}!>、<!12|${getStr(R.string.serviceProtocol)}|${serviceProject}!>"
            tvServiceAgreement.text = content
            BBCodeRule(this).BBCodeMatcher(tvServiceAgreement)
        }
        Glide.with(this).asBitmap().load(logo).into(ivDatabankType)
        tvDatabankTitle.text = databankOrder.dataBankName
        if (tvDatabankCoin != null) {
            val gold = String.format(getString(R.string.pay_gold_coin), databankOrder.originalPrice)
            tvDatabankCoin.text = gold
        }

        // Also passed to the lottery popup as the room name after payment.
        live = databankOrder.liveRoom
        val froms = String.format(getString(R.string.from_colon), live)
        tvDatabankFrom.text = froms
        tvDatabankServerTime.text = timeStartAndEnd
    }

    //设置用户优惠券信息

    private fun setUserCoupons(models: ArrayList<CouponModel>?, title: String?, type: String?) {
        // A server-supplied title with type "0" or "1" only shows that text and hides the arrow;
        // the coupon row stays unclickable and no coupon is sent.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(type) && ("0" == type || "1" == type)) {
            tvCoupon.text = title
            ivArrowCoupon.visibility = View.INVISIBLE
        } else if (models != null && !models.isEmpty() ) {
            clCoupon.isClickable = true
            tvCoupon.setTextColor(ContextCompat.getColor(this, R.color.pay_emphasis_color))
            // The first coupon is preselected and marked checked, so the list opens with it
            // highlighted and its ID is sent unless the user changes it.
            val model = models.get(0)
            model.setChecked(true)
            tvUseCouponName.text = model.title
            val couponAmount = model.couponAmount
            userCouponId = model.couponInfoId
            if (!TextUtils.isEmpty(couponAmount)) {
                coinCoupon = BigDecimal(couponAmount).toInt()
                tvCoupon.text = String.format(getString(R.string.pay_gold_coin_sub), couponAmount)
                tvCoupon.visibility = View.VISIBLE
            }
            adapterCoupons.setModels(models)
        }
    }

    /**
     * 设置金币信息
     */
    private fun setCoinItem(coin: String?, couponCoin: String?) {
        // An empty gold count leaves coinBalance and the label unchanged, even when a voucher
        // count is present.
        if (TextUtils.isEmpty(coin)) {
            return
        }
        // Gold and voucher coins add into one spendable balance. For example, "120" and "30" give
        // coinBalance 150; BigDecimal.toInt drops any fraction.
        coinBalance = BigDecimal(coin).toInt()
        if (!TextUtils.isEmpty(couponCoin)) {
            val couponBalance = BigDecimal(couponCoin).toInt()
            coinBalance += couponBalance
        }

        coinSubTextView.text = String.format(getString(R.string.pay_wechat_append), coin, couponCoin)
    }

    /**
     * 设置最后金币额度
     */
    private fun setFinalPayCoin() {
        // The total is price minus coupon minus refund, floored at zero. For example, 500 − 100 −
        // 50 = 350, while 500 − 600 − 0 gives 0.
        coinFinalPay = if (coinDatabank - coinCoupon - refundGolds > 0) coinDatabank - coinCoupon - refundGolds else 0
        // The coin or RMB label follows the selected method, which is why onClick calls this again
        // after every switch.
        var pay = String.format(getString(if (isCoinPay) R.string.pay_coin_final else R.string.pay_rmb_final), coinFinalPay)
        // Finds the first occurrence of the number's digits in the formatted text and enlarges
        // that range 1.4 times.
        val startSizeIndex = pay.indexOf(coinFinalPay.toString())
        val endSizeIndex = startSizeIndex + coinFinalPay.toString().length

        val styledText = SpannableString(pay)
        styledText.setSpan(RelativeSizeSpan(1.4f), startSizeIndex, endSizeIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvFinalPay.text = styledText
    }

    /**
     * 通过asyncTask进行请求支付宝订单信息，获得信息后，调用支付处理函数
     */
    private fun requestAliPayService() {
        // Sends the computed amount, product type, coupon and order; the reply comes back under
        // ALYPAY_HANDLER_KEY.
        val asyncTask = AliPayDatabankAsyncTask(handler, coinFinalPay.toString(), productType, userCouponId, orderId)
        asyncTask.execute()
    }


    /**
     * 处理支付宝订单信息
     */
    private fun dealWithAliPayResponse(data: Bundle) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        // payInfo arrives URL-encoded and is decoded as UTF-8 before it goes to the Alipay SDK;
        // UTF-8 is always available, so the catch is not expected to run.
        if ("1200" == status) {
            val response = data.getParcelable<PayAliResponse>("aliPayResponese")
            if (response != null) {
                //开始手机支付宝支付
                try {
                    pay(URLDecoder.decode(response.payInfo, "UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            } else {
                showToast(statusInfo)
            }
        } else {
            showToast(statusInfo)
            //展示提示信息
        }
    }

    /**
     * 支付宝支付业务
     */
    fun pay(payInfo: String?) {
        // PayTask.pay blocks while the Alipay UI runs, so it is called on a new thread, and the
        // result string is posted back with SDK_PAY_FLAG for handling on the main thread.
        val runnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(this@PayActivity)
            // 调用支付接口，获取支付结果
            val result = alipay.pay(payInfo, true)

            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            handler.sendMessage(msg)
        }
        // 必须异步调用
        val payThread = Thread(runnable)
        payThread.start()
    }

    /**
     * 处理支付宝返回的结果
     */
    private fun dealWithAlipayResult(msg: Message) {
        // PayResult parses the raw SDK string, and resultStatus picks the branch below.
        val resultInfo = msg.obj as String
        val payResult = PayResult(resultInfo)
        payResult.result // 同步返回需要验证的信息
        val resultStatus = payResult.resultStatus//返回状态
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            //完成支付，查询支付结果
            asyncDatabankPayResult()

        } else if (TextUtils.equals(resultStatus, "8000")) {
            // 判断resultStatus 为“8000”则代表支付结果确认中，
            Toast.makeText(this@PayActivity, "支付结果确认中", Toast.LENGTH_SHORT).show()
            // A pending result is handled like success by asking the server for the order state,
            // which decides whether the screen closes.
            asyncDatabankPayResult()
        } else {
            // 支付失败
            Toast.makeText(this@PayActivity, "支付失败", Toast.LENGTH_SHORT).show()
            // Only the failure branch re-enables the button, because the other branches leave it
            // to the result query.
            tvPayButtonEnable()
        }
    }

    /**
     * 微信支付
     */
    private fun payByWechat() {
        // Checks run in order: the WeChat app must be installed, then the amount must be at most
        // 3000. For example, 3001 shows a warning and sends no request.
        if (!api.isWXAppInstalled()) {
            showToast(R.string.wechat_uninstall)
        } else if (coinFinalPay > 3000) {
            showToast(R.string.wechat_recharge_warning)
        } else {
            requestWeChatPayService()
            tvPayButtonUnEnable()
        }
    }

    /**
     * 请求微信订单服务
     */
    private fun requestWeChatPayService() {
        // Same parameters as the Alipay request; the reply comes back under WEBCHAT_HANDLER_KEY.
        val asyncTask = WeChatPayDatabankAyncTask(handler, coinFinalPay.toString(), productType, userCouponId, orderId)
        asyncTask.execute()
    }

    /**
     * 处理微信订单信息
     */
    private fun dealWithWechatPayResponse(data: Bundle) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        if ("1200" == status) {
            val response = data.getParcelable<WeChatPayResponse>("webChatPayResponese")
            if (response != null) {
                try {
                    // Copies each server-signed field into the SDK request unchanged, and sendReq
                    // passes it to the WeChat app. The outcome is checked later through
                    // CowboySetting.isFinishRecharge in onResume.
                    val req = PayReq()

                    req.appId = response.appId
                    req.partnerId = response.partnerId
                    req.prepayId = response.prepayId
                    req.nonceStr = response.nonceStr
                    req.timeStamp = response.timeStamp
                    req.packageValue = response.packageValue
                    req.sign = response.sign
                    req.extData = response.extData

                    api.sendReq(req)
                } catch (e: Exception) {
                    showToast("异常：" + e.message)
                }

            } else {
                showToast(statusInfo)
            }
        } else {
            showToast(statusInfo)
            //展示提示信息
        }
    }

    /**
     * 调用asyncTask，使用金币支付订单信息
     */
    private fun asyncTaskCoinPay() {
        // No amount is sent here, unlike the WeChat and Alipay requests; only product type, coupon
        // ID and order go out.
        val asyncTask = CoinPayAsyncTask(handler, productType, userCouponId, orderId)
        asyncTask.execute()
    }

    /**
     * 进行支付等待
     */
    private fun asyncDatabankPayResult() {
        // Asks the server for the order's payment state; the reply is handled under code 4450 by
        // dealWithDatabankPayResult.
        val asyncTask = DataBankOrderAsyncTask(handler, orderId)
        asyncTask.execute()
        loadingView.visibility = View.VISIBLE

    }

    /**
     * 金币返回
     */
    private fun dealWithCoinPayResponse(data: Bundle) {
        // Unlike the other replies, this status is a boolean; only true goes on to query the order
        // result.
        val status = data.getBoolean("status")
        val statusInfo = data.getString("statusInfo")
        if (status) {
            asyncDatabankPayResult()
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * 处理期数支付信息
     */
    private fun dealWithDatabankPayResult(data: Bundle) {
        loadingView.visibility = View.INVISIBLE
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        // 查询成功
        if ("1200" == status) {
            val response = data.getParcelable<Response>("response")

            if (response != null) {
                // The value returned by getDirect is not used here.
                response.getDirect()
            }

            // 当前时间在活动时间内，弹出抽奖弹窗
            if (isActTime) {
                // The lottery popup needs both an active campaign and a positive amount, so a
                // zero-coin purchase inside the campaign closes at once.
                if (coinFinalPay > 0) {
                    createLotteryPopWindow(live, coinFinalPay.toString())
                } else {
                    closeThisActOk()
                }
            } else {
                // 直接关闭当前页
                closeThisActOk()
            }
        }
        showToast(statusInfo)
    }

    private fun dealWithLowRiskResponse(data: Bundle) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        // This reply counts as successful at status "10000", not "1200".
        if ("10000" == status) {
            val response = data.getParcelable<LowRiskResponse>("response")
            if (response != null) {
                val riskInfo = response.riskInfo
                val tel = response.tel
                val title = response.title
                val buttonDesc = response.buttonDesc

                // The risk window needs both the risk text and a phone number; otherwise nothing
                // is shown and no payment starts.
                if (!TextUtils.isEmpty(riskInfo) && !TextUtils.isEmpty(tel)) {
                    //打开弹窗
                    val riskWindow = RiskWindow(this)
                    riskWindow.setBasicData(title, buttonDesc)
                    riskWindow.initPopupWindow(riskInfo, tel)
                    riskWindow.showAtLocation(radioGroup)
                }
            } else {
                showToast(statusInfo)
            }
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * 获得上次的存储的支付方式
     */
    private fun setLastPayWay() {
        // Sets the shared preferences instance that confirmPayWay later uses with !!, so findView
        // must run before any payment.
        preferences = CowboySharedPreferences.getInstance(this)
        val way = preferences?.getString("databank_pay_way")
        if (!TextUtils.isEmpty(way)) {
            payWay = way!!
        }
        // Sets the matching boolean and radio button; a stored value other than the three codes
        // sets none of them.
        when (payWay) {
            PAY_WAY_COIN -> {
                isCoinPay = true
                coinRadioBtn.isChecked = true
            }
            PAY_WAY_WECHAT -> {
                isWechatPay = true
                rbWechat.isChecked = true
            }

            PAY_WAY_ALIPAY -> {
                isAliPay = true
                rbAlipay.isChecked = true
            }
        }
    }

    /**
     * 抽奖弹窗
     */
    @SuppressLint("ResourceType")
    private fun createLotteryPopWindow(live: String?, voteNum: String) {
        // The lottery layout is inflated against the root view but not attached until
        // showAtLocation.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_go_lottery, constraintLayoutRoot, false)
        lateinit var popLottery: PopupWindow
        view.findViewById<View>(R.id.iv_close_lottery).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                popLottery.dismiss()
                closeThisActOk()
            }
        })

        val tvLiveVote = view.findViewById<TextView>(R.id.tv_live_vote) as TextView
        tvLiveVote.text = String.format(getStr(R.string.x_live_vote), live)
        val tvVoteNum = view.findViewById<TextView>(R.id.tv_vote_num) as TextView
        val vote = String.format(getStr(R.string.x_vote_num), voteNum)
        if (!TextUtils.isEmpty(voteNum)) {
            val styledText = SpannableString(vote)
            // Colours the first voteNum.length characters of the formatted text. For example,
            // "350" colours characters 0 to 3.
            styledText.setSpan(ForegroundColorSpan(getColorByRes(R.color.vote_num)), 0, voteNum.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvVoteNum.text = styledText
        } else {
            tvVoteNum.text = vote
        }

        // Both buttons end the activity, so the lottery page opens in place of this screen.
        view.findViewById<View>(R.id.tv_go_lottery).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openH5Act("https://activity.company.example/nzwTopElect/2017/lottery")
                popLottery.dismiss()
                closeThisActOk()
            }

        })

        //实例化弹出窗口
        popLottery = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        //点击窗口外不可关闭
        popLottery.isOutsideTouchable = false

        //显示弹出窗口
        popLottery.showAtLocation(constraintLayoutRoot, Gravity.CENTER, 0, 0)
    }

    /**
     * Sets RESULT_OK so the launching screen can tell the purchase finished, then finishes.
     */
    private fun closeThisActOk() {
        val mIntent = Intent()
        mIntent.putExtra(CowboyTransDocument.TREASURE_BUY_RESULT, true)
        setResult(Activity.RESULT_OK, mIntent)
        finish()
    }

    /**
     * 网络请求风险提示信息
     */
    private fun getDataFromService(productType: String?) {
        // The reply comes back under LOW_RISK_HANDLER_KEY and is handled by
        // dealWithLowRiskResponse.
        val lowRiskAsyncTask = LowRiskAsyncTask()
        lowRiskAsyncTask.setHandler(handler)
        lowRiskAsyncTask.setProductType(productType)
        lowRiskAsyncTask.execute()
    }

    /**
     * Keeps exactly one method flag and one radio button set, then recalculates the total so the
     * label switches between coins and RMB.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.rbCoinLayout -> {
                isCoinPay = true
                isWechatPay = false
                isAliPay = false
                coinRadioBtn.isChecked = true
                rbWechat.isChecked = false
                rbAlipay.isChecked = false
            }
            R.id.wechatLayout -> {
                isCoinPay = false
                isWechatPay = true
                isAliPay = false
                coinRadioBtn.isChecked = false
                rbWechat.isChecked = true
                rbAlipay.isChecked = false
            }
            R.id.alipayLayout -> {
                isCoinPay = false
                isWechatPay = false
                isAliPay = true
                coinRadioBtn.isChecked = false
                rbWechat.isChecked = false
                rbAlipay.isChecked = true
            }
        }
        setFinalPayCoin()
    }

    /**
     * The stored values are saved under "databank_pay_way", so changing them would make earlier
     * saved choices match no method.
     */
    companion object {
        private const val PAY_WAY_COIN = "0"
        private const val PAY_WAY_WECHAT = "1"
        private const val PAY_WAY_ALIPAY = "2"
    }
}
