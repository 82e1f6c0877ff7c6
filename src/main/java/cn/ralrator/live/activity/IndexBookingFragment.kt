/*
 * Displays a product booking page: a web view shows the product's promotional page, a bottom bar
 * shows prices and a buy or renew button, and a chain of dialogs and async tasks carries the user
 * through naming, risk checks and ordering. The state comes from a NativeOrderResponse. It arrives
 * from the arguments, from updateNativeOrderResponse, or from a network fetch, and
 * setNativeOrderResponseToView copies its fields into the flags that later order steps read. Each
 * async task reports back through the fragment's handler under a CowboyHandlerKey, and doMessage
 * sends it to the matching dealWith method. The host activity must implement both callback
 * interfaces, since onAttach enforces that. JsApi lets page script open screens, refresh the page,
 * log clicks and start payments.
 */
package cn.ralrator.live.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

import cn.welravio.library.picture.activity.ImagePreviewActivity
import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.fragment.BaseFragment
import cn.ralrator.live.asyncTask.LoginWithTokenAsyncTask
import cn.ralrator.live.asyncTask.LowRiskAsyncTask
import cn.ralrator.live.asyncTask.PayOrderAsyncTask
import cn.ralrator.live.asyncTask.PayOrderResultAsyncTask
import cn.ralrator.live.asyncTask.SaveNameAsyncTask
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.dialog.CustomInPutDialog
import cn.ralrator.live.customview.dialog.CustomOrderDialog
import cn.ralrator.live.customview.dialog.CustomSuccessDialog
import cn.ralrator.live.customview.dialog.CustomUserDialog
import cn.ralrator.live.customview.dialog.RiskWindow
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.model.AppTypeModel
import cn.ralrator.live.model.WebViewParamModel
import cn.ralrator.live.pay.PaySimpleActivity
import cn.ralrator.live.protocol.to.BookingResponse
import cn.ralrator.live.protocol.to.LowRiskResponse
import cn.ralrator.live.protocol.to.NativeOrderResponse
import cn.ralrator.live.protocol.to.Response
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.ClickUtils
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.MobileUtils
import cn.ralrator.live.util.StringUtils
import cn.ralrator.live.util.Utils

import com.google.gson.Gson
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.umeng.analytics.MobclickAgent

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

import wendu.dsbridge.CompletionHandler
import wendu.dsbridge.DWebView

/**
 * Also acts as the CustomOrderDialog listener, so confirming or cancelling that dialog comes back
 * through onBookingSuccess and onBookingCancel.
 */
class IndexBookingFragment : BaseFragment(), View.OnClickListener, CustomOrderDialog.OnBookingListener {
    /**
     * Single source of the product and order state; every flag below is refreshed from it in
     * setNativeOrderResponseToView.
     */
    private var mNativeOrderResponse: NativeOrderResponse? = null
    /**
     * Starts from the fragment arguments in onCreate and is overwritten by the response's
     * productType once one is shown.
     */
    private var productType: String? = ""
    private var mSourceEnter: String? = null
    private var loadingView: LoadingView? = null

    private var tvBuyHistoryPoint: TextView? = null
    private var layoutError: LinearLayout? = null

    /**
     * Request code used for every payment screen this fragment launches, whether from the order
     * flow or from page script.
     */
    private val REQUEST_CODE_PAY = 4

    private lateinit var mproductBuySuccessListener: productBuySuccessListener
    /**
     * Stays -1 until a response is shown; 0 routes a confirmed order to skipActivity, 1 routes it
     * to go2Pay, and any other value does nothing in either place.
     */
    private var buyProcess = -1
    private var productId = ""
    private var orderId = ""
    /**
     * 1 sends skipActivity to PayActivity (or to the low-risk query), 0 sends it to
     * PayInfoActivity, and the initial -1 makes it launch nothing.
     */
    private var adequacyStatus = -1
    private var needRelaod = false
    /**
     * A value of -10 makes go2Pay, skipActivity and openChestPay ask LowRiskAsyncTask for a risk
     * notice instead of proceeding to payment.
     */
    private var riskLevel = -1
    /**
     * A price of 0 makes go2Pay request the free-order endpoint; any other value requests the
     * risk-check order endpoint.
     */
    private var orderPrice = -1
    /**
     * Passed on unchanged to the cycle screen opened by the buy button.
     */
    private var sequenceId: String? = ""
    /**
     * Set to true only when a free order exists and the name still has to be entered; it then
     * makes saving the name update that free order rather than reload, and makes the order-status
     * result close the input dialog.
     */
    private var hasOrder = false //未签约，签约后是否有订单
    /**
     * Kept non-null by falling back to "", so the TextUtils.isEmpty check in
     * setNativeOrderResponseToView decides whether a free order exists.
     */
    private var freeOrderId = ""//未签约时生成的订单

    private val TAG: String = javaClass.simpleName

    private var customInPutDialog: CustomInPutDialog? = null
    private var customSuccessDialog: CustomSuccessDialog? = null
    private var customUserDialog: CustomUserDialog? = null
    private var customOrderDialog: CustomOrderDialog? = null
    private lateinit var fragmentListener:OnIndexUpgradeFragmentListener
    /**
     * 0 means the name input dialog is shown before ordering, 1 means the success dialog or
     * payment comes next; -1 until a response is shown.
     */
    private var realNameStatus = -1
    /**
     * Together with changedDesc, decides after a saved name whether the order dialog is shown with
     * the change text (changed == 1) or go2Pay runs directly.
     */
    private var changed = -1
    private var changedDesc = ""
    private var webView: DWebView? = null
    private var flBtmBarIndexBooking: RelativeLayout? = null

    /**
     * Implemented by the host; called when a free order finishes, when a zero-price order
     * completes without naming, or when the shown response has buyStatus 3.
     */
    interface productBuySuccessListener {
        //下订单成功的回调接口
        fun OnProductBuySuccess()
    }

    /**
     * Implemented by the host; called instead of the free-order handling when the response reports
     * isUpgrade.
     */
    interface OnIndexUpgradeFragmentListener {
        //升级指数回调接口
        fun onIndexUpgradeFragment()
    }

    /**
     * Confirmation from CustomOrderDialog. Closes it, then continues the same way an order
     * response would: buyProcess 0 picks a payment screen, while 1 re-enters the risk and price
     * branch of go2Pay.
     */
    override fun onBookingSuccess(orderId: String?) {
        customOrderDialog!!.closeDialog()
        if (buyProcess == 0) {
            skipActivity(orderId)
        } else if (buyProcess == 1) {
            go2Pay()
        }
    }

    /**
     * Example: riskLevel -10 shows the low-risk notice; riskLevel 2 with orderPrice 0 requests a
     * free order under SIMPLE_ZERO_ORDER_HANDLER_KEY; orderPrice 199 requests a paid order under
     * NON_ZERO_ORDER_HANDLER_KEY. Both results come back to dealWithOrderResponse.
     */
    private fun go2Pay() {
        if (riskLevel == -10) {
            getDataFromService(productType)
        } else {
            if (orderPrice == 0) {
                getOrderId("https://m.app.example/indexproduct/native/getFreeIDX/v2", CowboyHandlerKey.SIMPLE_ZERO_ORDER_HANDLER_KEY, "", "")
            } else {
                getOrderId("https://m.app.example/orders/native/checkUserRisk/v2", CowboyHandlerKey.NON_ZERO_ORDER_HANDLER_KEY, "", "")
            }
        }
    }

    /**
     * Cancelling sends the order to the cancel endpoint; a successful result makes
     * dealWithOrderResultResponse fetch the product state again.
     */
    override fun onBookingCancel(orderId: String) {
        customOrderDialog!!.closeDialog()
        getOrderResult("https://m.app.example/orders/native/orderCancel", CowboyHandlerKey.CANCEL_ORDER_HANDLER_KEY, orderId)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens the cycle screen only when ClickUtils.isClickOk() allows it, then logs a
            // subscribe event for buyStatus 1 or a renew event for buyStatus 2.
            R.id.tvBuyHistoryPoint -> if (ClickUtils.isClickOk()) {
                JumpEnum.goCycleEnterAct(mActivity, productType, sequenceId)
                val buyStatus = mNativeOrderResponse?.buyStatus
                if (buyStatus == 1) {
                    umengProductSub()
                } else if (buyStatus == 2) {
                    umengProductReNew()
                }
            }
            // The error layout appears from onReceivedError; tapping it hides the layout and
            // retries the page.
            R.id.layout_error -> {
                layoutError?.setVisibility(View.GONE)
                webView?.reload()
            }
        }
    }

    /**
     * Maps the three known product type codes to their subscribe event; any other type leaves
     * clickEnum null before it is passed to UmengStatistics.
     */
    private fun umengProductSub() {
        var clickEnum: ClickEnum? = null
        productType?.let {
            when (it) {
                "80001" -> clickEnum = ClickEnum.risingPointSub
                "80002" -> clickEnum = ClickEnum.positionSystemSubscription
                "80006" -> clickEnum = ClickEnum.buySellPointSubNow
            }
        }
        UmengStatistics(clickEnum)
    }

    /**
     * Same mapping as umengProductSub, but to the renew events.
     */
    private fun umengProductReNew() {
        var clickEnum: ClickEnum? = null
        productType?.let {
            when (it) {
                "80001" -> clickEnum = ClickEnum.risingPointReNew
                "80002" -> clickEnum = ClickEnum.positionSystemReNew
                "80006" -> clickEnum = ClickEnum.buySellPointReNew
            }
        }
        UmengStatistics(clickEnum)
    }

    /**
     * Ignored when the fragment is not added, because setNativeOrderResponseToView reads views
     * through requireView().
     */
    fun updateNativeOrderResponse(response: NativeOrderResponse?) {
        if (response != null && isAdded) {
            mNativeOrderResponse = response
            setNativeOrderResponseToView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the same keys that getInstance writes, so the response passed at creation can skip
        // the first network fetch.
        productType = arguments?.getString(CowboyTransDocument.KEY_STOCK_INDEX_SEARCH_TYPE)
        mSourceEnter = arguments?.getString(CowboyTransDocument.KEY_STOCK_INDEX_SOURCE)
        mNativeOrderResponse = arguments?.getParcelable(CowboyTransDocument.KEY_NATIVE_ORDER_RESPONSE)
        sequenceId = arguments?.getString("sequenceId")

    }

    /**
     * The dialogs are created here, before any response arrives, because later callbacks
     * dereference them with !!.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_index_booking, container, false)
        // Syncs cookies before the web view exists, so the first page load already carries the
        // session.
        Utils.synCookies(mActivity, CowboySetting.VALID_ID)
        customInPutDialog = CustomInPutDialog(mActivity)
        // A name confirmed in the input dialog goes to SaveNameAsyncTask; its result is handled in
        // dealWithSaveNameResponse.
        customInPutDialog!!.setOnBookingListener(object : CustomInPutDialog.OnBookingListener {
            override fun onBookingSuccess(name: String) {
                saveName(name)
            }
        })
        customSuccessDialog = CustomSuccessDialog(mActivity)
        customSuccessDialog!!.setOnBookingListener(object : CustomSuccessDialog.OnBookingListener {
            // Marks the order status as updated on the server; a success closes a dialog and
            // notifies the host in dealWithOrderResultResponse.
            override fun onBookingSuccess(orderId: String) {
                getOrderResult("https://m.app.example/indexproduct/native/update/order/status", CowboyHandlerKey.SIMPLE_ZERO_ORDER_LOOK_HANDLER_KEY, orderId)
            }
        })
        customUserDialog = CustomUserDialog(mActivity)
        customUserDialog!!.setOnBookingListener(object : CustomUserDialog.OnBookingListener {
            // Sends the user to bind a phone number.
            override fun onBookingSuccess() {
                customUserDialog!!.closeDialog()
                val intent = Intent(mActivity, BindPhoneNumberActivity::class.java)
                startActivity(intent)
            }
        })
        customOrderDialog = CustomOrderDialog(mActivity)
        customOrderDialog!!.setOnBookingListener(this)
        initView(view)
        return view
    }

    /**
     * Runs one time per fragment: with a response already provided it only hides the spinner and
     * fills the views, otherwise it fetches the response.
     */
    override fun lazyOnceLoad() {
        super.lazyOnceLoad()

        if (mNativeOrderResponse != null) {
            loadingView?.visibility = View.INVISIBLE
            setNativeOrderResponseToView()
        } else {
            getNativeOrder()
        }
    }

    /**
     * Both casts must succeed; if either fails, a ClassCastException naming the two interfaces is
     * thrown, so the host cannot attach without them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mproductBuySuccessListener = context as productBuySuccessListener
            fragmentListener = context as OnIndexUpgradeFragmentListener
        } catch (e: Exception) {
            throw ClassCastException("please implement productBuySuccessListener,OnIndexUpgradeFragmentListener interface")
        }

    }

    private fun initView(view: View) {
        val ivBack = view.findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mActivity.finish()

            }
        })
        layoutError = view.findViewById(R.id.layout_error)
        layoutError!!.setOnClickListener(this)
        flBtmBarIndexBooking = view.findViewById(R.id.flBtmBarIndexBooking)
        val tvTitle = view.findViewById<ImageView>(R.id.ivBookingFAQ)
        tvTitle.setVisibility(View.GONE)
        val reload = view.findViewById<ImageView>(R.id.iv_reload)
        reload.setVisibility(View.GONE)
        loadingView = view.findViewById(R.id.loading_view)
        tvBuyHistoryPoint = view.findViewById(R.id.tvBuyHistoryPoint)
        tvBuyHistoryPoint?.setOnClickListener(this)
        webView = view.findViewById(R.id.webView)
        val settings = webView?.settings
        settings?.textZoom = 100
        // Appends the network state, client version and channel to the default user agent, so the
        // page can tell this app's requests apart.
        settings?.userAgentString = settings?.userAgentString +
                " NetType/" + MobileUtils.getNetworkState(context) +
                " cowboy-app-android Version/" + CowboySetting.CLIENT_VERSION + " channel/" + CowboySetting.CHANNEL
        settings?.displayZoomControls = false
        settings?.setJavaScriptEnabled(true)
        settings?.setSupportZoom(true)
        settings?.builtInZoomControls = true
        settings?.useWideViewPort = true
        settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings?.loadWithOverviewMode = true
        settings?.cacheMode = WebSettings.LOAD_DEFAULT
        // Hardware layer for smoother web content rendering.
        webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        //滚动条能否淡出
        webView?.isScrollbarFadingEnabled = true
        //滚动条样式
        webView?.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        //横向滚，可定义，但无必要。
        webView?.isHorizontalScrollBarEnabled = true
        webView?.settings?.setAllowContentAccess(true)
        // Replaces the SINGLE_COLUMN algorithm set above, so NARROW_COLUMNS is the one in effect.
        webView?.settings?.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
        webView?.settings?.useWideViewPort = true
        webView?.settings?.loadWithOverviewMode = true
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.builtInZoomControls = true

        val appCachePath = mActivity.applicationContext.cacheDir.absolutePath
        webView?.settings?.setAppCachePath(appCachePath)
        webView?.settings?.setAllowFileAccess(true)
        webView?.settings?.setAppCacheEnabled(true)
        webView?.setWebChromeClient(object : WebChromeClient() {
            // At 100 percent progress the bottom bar is asked to redraw over the finished page.
            override fun onProgressChanged(webView: WebView?, i: Int) {
                super.onProgressChanged(webView, i)
                if (i == 100) {
                    flBtmBarIndexBooking?.postInvalidate()
                }
            }
        })
        webView?.webViewClient = MyWebViewClient()
        // Consuming the long click keeps the web view from showing its default long-press
        // behaviour.
        webView?.setOnLongClickListener { true }
        // Registered without a namespace, so page script calls the JsApi methods by their bare
        // names.
        webView?.addJavascriptObject(JsApi(), null)
    }

    override fun initEvent() {
        super.initEvent()
        // Discount price shrinks to fit between 6 and 18 dip in 2 dip steps (6, 8, ... 18); the
        // original price uses 6 to 12 dip.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                requireView().findViewById<AppCompatTextView>(R.id.glDiscountPrice),
                6,
                18,
                2,
                TypedValue.COMPLEX_UNIT_DIP)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                requireView().findViewById<AppCompatTextView>(R.id.glOriginalPrice),
                6,
                12,
                2,
                TypedValue.COMPLEX_UNIT_DIP)

    }

    inner class MyWebViewClient : WebViewClient() {
        /**
         * Always returns true, so this client performs every load itself rather than letting the
         * web view continue.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            // Scheme links, and any link that StringUtils.isOtherSite flags against the current
            // page URL, go to an outside app; a missing handler is only logged.
            if (url.startsWith("weixin://") || StringUtils.isOtherSite(webView.url, url)) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(url)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            } else if (url.startsWith("weixin://wap/pay?")) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(url)
                startActivity(intent)
            } else if (url.startsWith("https://wx.tenpay.com")) {
                // Links under that payment host are reloaded with a fixed Referer header, which
                // that host checks.
                val header = HashMap<String, String>()
                header.put("Referer", "https://app.example")
                webView.loadUrl(url, header)
            } else {//正常网页打开
                webView.loadUrl(url)

            }
            return true
        }

        /**
         * Any load error shows the retry layout; the page content itself is left as is.
         */
        override fun onReceivedError(webView: WebView, i: Int, s: String, s1: String) {
            layoutError?.visibility = View.VISIBLE
        }

        override fun onReceivedSslError(webView: WebView, sslErrorHandler: SslErrorHandler, sslError: SslError) {
            sslErrorHandler.cancel() //证书错误时停止加载页面内容。
        }
    }

    /**
     * Does nothing when productType is null or blank. The source tag is cleared after the first
     * request, so later refreshes after a cancel or a saved name send no source.
     */
    private fun getNativeOrder() {
        if (!productType.isNullOrBlank()) {
            AsyncUtils.asyncIndexToolPropaganda(handler, productType!!, mSourceEnter)
            mSourceEnter = null

        }

    }

    /**
     * The export arguments are passed straight to PayOrderAsyncTask; every caller in this file
     * passes empty strings. The result is posted under handlerKey.
     */
    private fun getOrderId(url: String,handlerKey: Int,export: String,exportDate: String) {
        if (!productType.isNullOrBlank()) {
            val mCheckState = mNativeOrderResponse?.realNameStatus.toString()
            val getOrderAsyncTask = PayOrderAsyncTask(handler, productType!!,handlerKey,url, mCheckState, export, exportDate,"")
            getOrderAsyncTask.execute()
        }

    }

    /**
     * Shared by the cancel and status-update paths; handlerKey decides which branch of
     * dealWithOrderResultResponse handles the reply.
     */
    private fun getOrderResult(url: String, handlerKey: Int, orderId: String?) {
        val mPayOrderResultAsyncTask = PayOrderResultAsyncTask()
        mPayOrderResultAsyncTask.handler = handler
        mPayOrderResultAsyncTask.orderId = orderId
        mPayOrderResultAsyncTask.handlerKey = handlerKey
        mPayOrderResultAsyncTask.url = url
        mPayOrderResultAsyncTask.execute()
    }

    private fun saveName(name: String) {
        val saveNameAsyncTask = SaveNameAsyncTask()
        saveNameAsyncTask.handler = handler
        saveNameAsyncTask.realName = name
        saveNameAsyncTask.execute()
    }

    /**
     * The result arrives under LOW_RISK_HANDLER_KEY and may show a risk popup.
     */
    private fun getDataFromService(productType: String?) {
        val lowRiskAsyncTask = LowRiskAsyncTask()
        lowRiskAsyncTask.setHandler(handler)
        lowRiskAsyncTask.setProductType(productType)
        lowRiskAsyncTask.execute()
    }

    /**
     * Async task results arrive here keyed by msg.what; the two order keys share one handler, and
     * so do the two result keys, with what passed along to tell them apart.
     */
    override fun doMessage(msg: Message?) {
        when (msg?.what) {
            CowboyHandlerKey.LOW_RISK_HANDLER_KEY -> {
                dealWithLowRiskResponse(msg.data)
            }
            CowboyHandlerKey.NATIVE_ORDER_HANDLER_KEY -> {
                // The spinner is hidden on any result, success or not, so a failed fetch does not
                // leave it spinning.
                loadingView?.visibility = View.INVISIBLE
                dealWithNativeOrderResponse(msg.data)
            }
            CowboyHandlerKey.NON_ZERO_ORDER_HANDLER_KEY -> {
                dealWithOrderResponse(msg.data, msg.what)
            }
            CowboyHandlerKey.SIMPLE_ZERO_ORDER_HANDLER_KEY -> {
                dealWithOrderResponse(msg.data, msg.what)
            }
            CowboyHandlerKey.SIMPLE_ZERO_ORDER_LOOK_HANDLER_KEY -> {
                dealWithOrderResultResponse(msg.data, msg.what)
            }
            CowboyHandlerKey.CANCEL_ORDER_HANDLER_KEY -> {
                dealWithOrderResultResponse(msg.data, msg.what)
            }
            CowboyHandlerKey.SAVE_NAME_URL_HANDLER_KEY -> {
                dealWithSaveNameResponse(msg.data)
            }
            CowboyHandlerKey.CLICK_EVENT -> {
                // Only the event id is sent to the analytics agent; the code stored by
                // setClickEvent is not read here.
                MobclickAgent.onEvent(context, msg.data.getString("id"))
            }


        }
    }

    /**
     * A missing status means the request failed and shows the connection error tip. A status with
     * no parsed response shows nothing. Status "10000" with a response runs the branch for what,
     * and any other status shows statusInfo.
     */
    private fun dealWithOrderResultResponse(data: Bundle, what: Int) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        if (status == null) {
            showToast(R.string.tip_connect_io_exception)

        } else {
            val response = data.getParcelable<Response>("response")
            if (response != null) {
                if ("10000" == status) {
                    when (what) {
                        //取消
                        CowboyHandlerKey.CANCEL_ORDER_HANDLER_KEY -> {
                            getNativeOrder()
                        }
                        //未签约
                        CowboyHandlerKey.SIMPLE_ZERO_ORDER_LOOK_HANDLER_KEY -> {
                            // Closes whichever dialog started this path: the input dialog when a
                            // free order waited on a name, otherwise the success dialog.
                            if (hasOrder) {
                                customInPutDialog!!.closeDialog()
                            } else {
                                customSuccessDialog!!.closeDialog()
                            }
                            mproductBuySuccessListener.OnProductBuySuccess()
                        }
                    }
                } else {
                    showToast(statusInfo)
                }
            }
        }
    }

    /**
     * Example: NON_ZERO with buyProcess 1 and realNameStatus 0 closes the input dialog and opens
     * PaySimpleActivity for the new order id. SIMPLE_ZERO with realNameStatus 1 opens the success
     * dialog for that order.
     */
    private fun dealWithOrderResponse(data: Bundle, what:Int) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        if ("10000" == status) {
            val bookingResponse = data.getParcelable<BookingResponse>("response")
            if (bookingResponse != null) {
                val orderId = bookingResponse.orderId
                when(what){
                    CowboyHandlerKey.NON_ZERO_ORDER_HANDLER_KEY -> {
                        if (buyProcess == 0) {
                            skipActivity(orderId)
                        } else if (buyProcess == 1) {//签约，0未签:1签约
                            if (realNameStatus == 0) {
                                customInPutDialog!!.closeDialog()
                            }
                            val intent = Intent(mActivity, PaySimpleActivity::class.java)
                            intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId)
                            startActivityForResult(intent, REQUEST_CODE_PAY)

                        }
                    }
                    CowboyHandlerKey.SIMPLE_ZERO_ORDER_HANDLER_KEY -> {
                        // Here a zero-price order counts as complete: without a name step the host
                        // is told at once, while after naming the success dialog lets the user
                        // confirm.
                        if (realNameStatus == 0) {
                            customInPutDialog!!.closeDialog()
                            mproductBuySuccessListener.OnProductBuySuccess()
                        } else if (realNameStatus == 1) {
                            customSuccessDialog!!.initDialog(productId,orderId,false)
                            customSuccessDialog!!.showDialog()
                        }
                    }

                }
            } else {
                showToast(statusInfo)
            }

        } else {
            showToast(statusInfo)
        }
    }

    /**
     * With a pending free order, saving the name leads to updating that order's status. Otherwise
     * the product state is fetched again and the order flow continues, through the change dialog
     * or straight into go2Pay.
     */
    private fun dealWithSaveNameResponse(data: Bundle) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        if ("10000" == status) {
            val response = data.getParcelable<Response>("response")
            if (response != null) {
                if (hasOrder) {
                    getOrderResult("https://m.app.example/indexproduct/native/update/order/status", CowboyHandlerKey.SIMPLE_ZERO_ORDER_LOOK_HANDLER_KEY, freeOrderId)
                } else {
                    getNativeOrder()
                    customInPutDialog!!.closeDialog()
                    if (changed == 1) {
                        customOrderDialog!!.initDialog(changedDesc, orderId)
                        customOrderDialog!!.showDialog()
                    } else {
                        go2Pay()
                    }
                }
            }
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * The risk popup appears only when both the text and the phone number are non-empty, and it is
     * anchored to the web view.
     */
    private fun dealWithLowRiskResponse(data: Bundle) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        if ("10000" == status) {
            val lowRiskResponse = data.getParcelable<LowRiskResponse>("response")
            if (lowRiskResponse != null) {
                val riskInfo = lowRiskResponse.riskInfo
                val mobile = lowRiskResponse.tel
                if (!TextUtils.isEmpty(riskInfo) && !TextUtils.isEmpty(mobile)) {
                    val window = RiskWindow(mActivity)
                    window.initPopupWindow(riskInfo, mobile)
                    window.showAtLocation(webView)
                }
            } else showToast(statusInfo)
        } else
            showToast(statusInfo)
    }

    /**
     * On status "10000" the response replaces the current one and the page is rebuilt from it; any
     * other status only shows statusInfo.
     */
    private fun dealWithNativeOrderResponse(data: Bundle) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        if ("10000" == status) {
            mNativeOrderResponse = data.getParcelable<Parcelable>("response") as NativeOrderResponse
            setNativeOrderResponseToView()
        } else {
            showToast(statusInfo)
        }
    }


    /**
     * Copies the response into the fields that drive later steps, loads the promotional URL, sets
     * the prices and button, then may open a dialog or notify the host. It runs again on every
     * refresh, so these dialogs can reappear.
     */
    private fun setNativeOrderResponseToView() {
        if (mNativeOrderResponse != null) {
            val buyStatus = mNativeOrderResponse!!.buyStatus
            val propagandaUrl = mNativeOrderResponse!!.propagandaUrl
            val discountPrice = mNativeOrderResponse!!.discountPrice
            val originalPrice = mNativeOrderResponse!!.originalPrice
            val webTitle = mNativeOrderResponse!!.webTitle
            buyProcess = mNativeOrderResponse!!.buyProcess
            realNameStatus = mNativeOrderResponse!!.realNameStatus

            requireView().findViewById<TextView>(R.id.tvTitleHistoryPoint)?.setVisibility(View.VISIBLE)
            // Keeps the title view visible but with no text.
            requireView().findViewById<TextView>(R.id.tvTitleHistoryPoint)?.setText("")

            productType = mNativeOrderResponse!!.productType
            adequacyStatus = mNativeOrderResponse!!.adequacyStatus
            riskLevel = mNativeOrderResponse!!.riskLevel

            // Null ids become "", so the dialogs and intents below receive a non-null string.
            productId = mNativeOrderResponse!!.productId ?: ""
            orderId = mNativeOrderResponse!!.orderId ?: ""
            orderPrice = mNativeOrderResponse!!.orderPrice
            webView?.loadUrl(propagandaUrl)
            // Syncs statistics cookies right after starting the page load.
            Utils.synCookiesForStatistics(mContext)
            if (flBtmBarIndexBooking != null) {
                if (mNativeOrderResponse!!.isHideBtn) {
                    flBtmBarIndexBooking?.visibility = View.GONE
                } else {
                    flBtmBarIndexBooking?.visibility = View.VISIBLE
                }
            }

            requireView().findViewById<AppCompatTextView>(R.id.glDiscountPrice)?.text = discountPrice
            requireView().findViewById<AppCompatTextView>(R.id.glOriginalPrice)?.text = originalPrice
            // Example: originalPrice "99.00" is shown with a strikethrough across all 5
            // characters; a null or blank price hides the view.
            if (originalPrice.isNullOrBlank()) {
                requireView().findViewById<AppCompatTextView>(R.id.glOriginalPrice)?.visibility = View.GONE
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.glOriginalPrice)?.visibility = View.VISIBLE
                val ssb = SpannableString(originalPrice)
                ssb.setSpan(StrikethroughSpan(), 0, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                requireView().findViewById<AppCompatTextView>(R.id.glOriginalPrice)?.text = ssb
            }

            // buyStatus 3 disables the button. Status 1 shows the buy text, and every other
            // status, 3 included, shows the renew text.
            tvBuyHistoryPoint?.isEnabled = 3 != buyStatus
            tvBuyHistoryPoint?.text = getString(if (1 == buyStatus) R.string.alpha_buy_text else R.string.now_renew)

            //未签约有订单，签约后去显示无订单
            if (mNativeOrderResponse!!.hasNotSignOrder == 1) {
                customSuccessDialog!!.initDialog(productId,orderId,false)
                customSuccessDialog!!.showDialog()
            }
            //已完全支付或 周期到期
            else if (buyStatus == 3) {
                mproductBuySuccessListener.OnProductBuySuccess()
            }
            freeOrderId = mNativeOrderResponse!!.freeOrderId ?: ""
            val freeOrderDesc = mNativeOrderResponse!!.freeOrderDesc
            // Upgrade notification takes precedence over free-order handling. A free order with
            // buyProcess 0 opens the free screen; with buyProcess 1 it opens a dialog based on the
            // name status.
            if (mNativeOrderResponse!!.isUpgrade) {//指数升级
                fragmentListener.onIndexUpgradeFragment()
            } else if(!TextUtils.isEmpty(freeOrderId)){
                if (buyProcess == 0) {
                    JumpEnum.go2FreeAct(freeOrderDesc,freeOrderId)
                } else if (1 == buyProcess) {
                    when (realNameStatus) {
                        1 -> {
                            customSuccessDialog!!.initDialog(productId,freeOrderId,false)
                            customSuccessDialog!!.showDialog()
                        }
                        0 -> {
                            // Marks the free order as waiting on a name, so the input dialog's
                            // result later updates freeOrderId instead of reloading.
                            hasOrder = true
                            customInPutDialog!!.initDialog(productId,0,"","",false)
                            customInPutDialog!!.showDialog()
                        }
                    }
                }

            }

        }
    }

    private fun go2Normal(nativeOrderResponse: NativeOrderResponse) {
        val phoneStatus = nativeOrderResponse.phoneStatus
        val phoneDesc = nativeOrderResponse.phoneDesc
        val isChanged = nativeOrderResponse.isChanged
        val changedDesc = nativeOrderResponse.changedDesc
        if (phoneStatus == 0) {
            customUserDialog!!.initDialog(phoneDesc,false)
            customUserDialog!!.showDialog()
        } else if (isChanged != 0) {
            customOrderDialog!!.initDialog(changedDesc, orderId)
            customOrderDialog!!.showDialog()
        } else {
            getOrderId("https://m.app.example/orders/native/checkUserRisk/v2", CowboyHandlerKey.NON_ZERO_ORDER_HANDLER_KEY, "", "")
        }
    }

    private fun go2Simple(nativeOrderResponse: NativeOrderResponse) {
        val price = nativeOrderResponse.price
        changed = nativeOrderResponse.isChanged
        changedDesc = nativeOrderResponse.changedDesc ?: ""
        when (realNameStatus) {
            0 -> {
                customInPutDialog!!.initDialog(productId,price,"","",false)
                customInPutDialog!!.showDialog()
            }
            1 -> {
                if (changed == 1) {
                    customOrderDialog!!.initDialog(changedDesc, orderId)
                    customOrderDialog!!.showDialog()
                } else {
                    go2Pay()
                }
            }

        }
    }

    /**
     * Example: adequacyStatus 1 with riskLevel 3 opens PayActivity for the order; adequacyStatus 0
     * opens PayInfoActivity with the product type and this fragment's tag; the initial -1 launches
     * nothing.
     */
    private fun skipActivity(orderId: String?) {
        if (adequacyStatus == 1) {//足额
            if (riskLevel == -10) {
                getDataFromService(productType)
            } else {
                val intent = Intent(mActivity, PayActivity::class.java)
                intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId)
                startActivityForResult(intent, REQUEST_CODE_PAY)
            }
        } else if (adequacyStatus == 0) {//非足额
            val intent = Intent(mActivity, PayInfoActivity::class.java)
            intent.putExtra("productType", productType)
            intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId)
            intent.putExtra(CowboyTransDocument.TAG_CLASSNAME, getTag())
            intent.putExtra("url", "")
            startActivityForResult(intent, REQUEST_CODE_PAY)

        }
    }

    /**
     * Both id and code must be non-empty; the event is then posted to the handler rather than
     * logged directly.
     */
    private fun setClickEvent(id: String?, ccode: String?) {
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(ccode)) {
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("code", ccode)
            val msg = handler.obtainMessage()
            msg.what = CowboyHandlerKey.CLICK_EVENT
            msg.data = bundle
            handler.sendMessage(msg)
        }
    }

    /**
     * Parses the bridge argument's string form as JSON into a WebViewParamModel; an empty string
     * gives null.
     */
    private fun getParam(msg: Any?): WebViewParamModel? {
        val msgString = msg.toString()
        if (TextUtils.isEmpty(msgString)) {
            return null
        }
        val gson = Gson()
        return gson.fromJson(msgString, WebViewParamModel::class.java)
    }

    /**
     * Methods page script calls through the bridge. Web view work inside them is posted to the
     * view, so it runs on the view's thread rather than the bridge's.
     */
    inner class JsApi {

        /**
         * 异步调用
         */
        @JavascriptInterface
        fun testAsyn(msg: Any, handler: CompletionHandler<String>) {
            // Echoes the argument back to the page with a fixed suffix through the completion
            // handler.
            handler.complete("$msg [ asyn call]")
        }

        /**
         * 查看大图
         */
        @JavascriptInterface
        fun enlargePicture(msg: Any) {
            // Skipped when the fragment has no context, for example once it is detached.
            context?.let {
                ImagePreviewActivity.start(it, msg.toString(), null)
            }
        }

        /**
         * 需要刷新
         */
        @JavascriptInterface
        fun needReload(msg: Any) {
            needRelaod = true
        }

        @JavascriptInterface
        fun openRedirectPage(msg: Any) {
            // The argument is URL-decoded before JSON parsing. An empty argument, or a decode
            // failure that leaves the model null, ends the call without action.
            val msgString = msg.toString()
            if (TextUtils.isEmpty(msgString)) {
                return
            }
            var appTypeModel: AppTypeModel? = null
            try {
                appTypeModel = Gson().fromJson(URLDecoder.decode(msgString, "UTF-8"), AppTypeModel::class.java)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            if (appTypeModel == null) {
                return
            }
            val redirectInfo = appTypeModel.redirectInfo
            // A redirect that needs login, while no VALID_ID is held, goes to the login screen
            // carrying redirectInfo; otherwise JumpEnum opens the target directly.
            if ("1" == appTypeModel.needLogin && TextUtils.isEmpty(CowboySetting.VALID_ID)) {
                val intent = Intent(context, LoginActivity::class.java)
                intent.putExtra("backToMainActivityAfterLogin", true)
                intent.putExtra("redirectInfo", redirectInfo)
                startActivity(intent)
            } else {
                JumpEnum.skipActivity(redirectInfo, context, false)
            }
        }

        @JavascriptInterface
        fun autoLogin(loginToken: Any, handle: CompletionHandler<String>) {
            // The page gets "1" as soon as the login task starts, not after it finishes.
            LoginWithTokenAsyncTask(handler, loginToken.toString()).execute()
            handle.complete("1")
        }

        @JavascriptInterface
        fun autoLogin(loginToken: Any) {
            LoginWithTokenAsyncTask(handler, loginToken.toString()).execute()
        }


        @JavascriptInterface
        fun popPurcheseView(msg: Any) {
            val intent = Intent()
            intent.setClass(context, PersonalRechargeActivity::class.java)
            // NO_HISTORY keeps the recharge screen out of the back stack once the user leaves it.
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            startActivity(intent)
        }


        @JavascriptInterface
        fun localBrowserOpen(url: Any) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url.toString())
            startActivity(intent)
        }

        @JavascriptInterface
        fun clickEvent(msg: Any) {
            // A parsed event is posted as a CLICK_EVENT message and logged in doMessage.
            val model: WebViewParamModel? = getParam(msg)
            if (model != null) {
                setClickEvent(model.eventId, model.eventMessage)
            }
        }

        @JavascriptInterface
        fun exitApp(msg: Any) {
        }

        @JavascriptInterface
        fun showNativePhone(msg: Any) {
            JumpEnum.goCompanyContactAct()
        }

        @JavascriptInterface
        fun openChestPay(msg: Any) {
            // Only the strings "true" and "false" in userInfoStatus lead anywhere. "true" with
            // level "-10" asks for the risk notice, "true" otherwise opens PayActivity, and
            // "false" opens PayInfoActivity tagged with the class name.
            val model = getParam(msg)
            if (model != null) {
                val orderId = model.orderId
                val realNameStatus = model.userInfoStatus
                val level = model.level
                val productType = model.productType
                if ("true" == realNameStatus) {
                    if ("-10" == level) {
                        getDataFromService(productType)
                    } else {
                        val intent = Intent(context, PayActivity::class.java)
                        intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId)
                        startActivityForResult(intent, REQUEST_CODE_PAY)
                    }
                } else if ("false" == realNameStatus) {
                    val intent = Intent(context, PayInfoActivity::class.java)
                    intent.putExtra("productType", productType)
                    intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId)
                    intent.putExtra(CowboyTransDocument.TAG_CLASSNAME, TAG)
                    intent.putExtra("url", "")
                    startActivityForResult(intent, REQUEST_CODE_PAY)
                }
            }
        }

        /**
         * 提示信息
         *
         * @param message 信息
         */
        @JavascriptInterface
        fun showMessageDialog(message: Any) {
            showToast(message.toString())
        }


        @JavascriptInterface
        fun showMessageDialogAndRefresh(message: Any) {
            // Cookies are synced before the reload so the refreshed page sees the current session.
            showToast(message.toString())
            Utils.synCookies(context, CowboySetting.VALID_ID)
            Utils.synCookiesForStatistics(context)
            webView?.post { webView?.reload() }
        }


        @JavascriptInterface
        fun clearBrowseRecordAndLoadUrl(url: Any) {
            // History is cleared before the new URL loads, so back navigation cannot return to the
            // earlier pages.
            webView?.post {
                webView?.clearHistory()
                Utils.synCookies(context, CowboySetting.VALID_ID)
                Utils.synCookiesForStatistics(context)
                webView?.loadUrl(url.toString())
            }
        }

        @JavascriptInterface
        fun clearBrowseRecord(msg: Any) {
            webView?.post { webView?.clearHistory() }
        }


        @JavascriptInterface
        fun onWebViewRefresh(msg: Any) {
            Utils.synCookies(context, CowboySetting.VALID_ID)
            Utils.synCookiesForStatistics(context)
            webView?.post { webView?.reload() }
        }

        /**
         * 分享
         */
        @JavascriptInterface
        fun APPShare(msg: Any) {
            // Asks the fragment's handler to open sharing, using the share key.
            handler.sendEmptyMessage(CowboyHandlerKey.H5_JS_JUMP_SHARE_ACT)
        }

        @JavascriptInterface
        fun showProgressDialog(msg: Any) {
            showToast(msg.toString())
        }

        /**
         * 支付
         *
         * @param orderId
         */
        @JavascriptInterface
        fun openPay(orderId: Any) {
            // Opens the simple payment screen for the given order id under the shared payment
            // request code.
            val intent = Intent(context, PaySimpleActivity::class.java)
            intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId.toString())
            startActivityForResult(intent, REQUEST_CODE_PAY)
        }

    }

    companion object {

        /**
         * 获取页面实例
         *
         * @return 页面实例
         */
        fun getInstance(
                productType: String?,
                source: String?,
                nativeOrderResponse: NativeOrderResponse?,
                sequenceId: String?
        ): IndexBookingFragment {
            // Builds the arguments that onCreate reads; a non-null response lets lazyOnceLoad show
            // it without a fetch.
            return IndexBookingFragment().apply {
                arguments = Bundle().apply {
                    putString(CowboyTransDocument.KEY_STOCK_INDEX_SEARCH_TYPE, productType)
                    putString(CowboyTransDocument.KEY_STOCK_INDEX_SOURCE, source)
                    putParcelable(CowboyTransDocument.KEY_NATIVE_ORDER_RESPONSE, nativeOrderResponse)
                    putString("sequenceId", sequenceId)
                }
            }
        }
    }
}
