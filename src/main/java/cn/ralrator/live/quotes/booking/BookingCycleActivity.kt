/*
 * Shows a sheet where the user picks a subscription cycle for a product and is walked through
 * ordering until a payment screen opens or the sheet closes. onResume loads the product through an
 * async task, and its reply arrives as a handler message. doMessage sends each message key to a
 * dealWith method. That method updates the shared fields (orderId, orderPrice, riskLevel,
 * buyProcess, realNameStatus) and opens the next dialog or activity. The book button branches on
 * login, the station-limit flag and buyProcess into go2Normal or go2Simple, both ending in
 * getOrderId. Dialog callbacks feed back into the same chain, and every terminal step calls
 * finishActivity.
 */
package cn.ralrator.live.quotes.booking

import android.os.Bundle
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.content.Intent

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.activity.BindPhoneNumberActivity
import cn.ralrator.live.activity.LoginActivity
import cn.ralrator.live.activity.PayActivity
import cn.ralrator.live.activity.PayInfoActivity
import cn.ralrator.live.asyncTask.LowRiskAsyncTask
import cn.ralrator.live.asyncTask.PayOrderAsyncTask
import cn.ralrator.live.asyncTask.PayOrderResultAsyncTask
import cn.ralrator.live.asyncTask.SaveNameAsyncTask
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.GridSpacingItemDecoration
import cn.ralrator.live.customview.dialog.CustomInPutDialog
import cn.ralrator.live.customview.dialog.CustomOrderDialog
import cn.ralrator.live.customview.dialog.CustomSuccessDialog
import cn.ralrator.live.customview.dialog.CustomUserDialog
import cn.ralrator.live.customview.dialog.RiskWindow
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.pay.PaySimpleActivity
import cn.ralrator.live.protocol.to.BookingResponse
import cn.ralrator.live.protocol.to.LowRiskResponse
import cn.ralrator.live.protocol.to.NativeOrderResponse
import cn.ralrator.live.protocol.to.Response
import cn.ralrator.live.quotes.booking.model.PriceList
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.ClickUtils
import cn.ralrator.live.util.Utils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * The activity is the listener for clicks, for cycle selection in BookingCycleAdapter and for the
 * confirm or cancel buttons of CustomOrderDialog.
 */
class BookingCycleActivity : BasicActivity(), View.OnClickListener, BookingCycleAdapter.OnItemSelectedListener, CustomOrderDialog.OnBookingListener {
    private var customInPutDialog: CustomInPutDialog? = null
    private var customOrderDialog: CustomOrderDialog? = null
    private var customSuccessDialog: CustomSuccessDialog? = null
    private var customUserDialog: CustomUserDialog? = null
    /**
     * Last product reply from the server. go2Normal and go2Simple read it again after a cancelled
     * order so the booking flow can restart.
     */
    private var mNativeOrderResponse: NativeOrderResponse? = null
    /**
     * Simple class name. skipActivity passes it to PayInfoActivity as the caller's class name.
     */
    private val TAG = this.javaClass.getSimpleName()
    private var productType: String? = ""
    private val REQUEST_CODE_PAY = 4
    /**
     * 0 sends booking through go2Normal and skipActivity, and any other value through go2Simple.
     * It starts at -1 and is set only by OnItemSelected, so before a selection onClick takes the
     * go2Simple branch and onBookingSuccess does nothing.
     */
    private var buyProcess = -1

    //购买流程中商品id
    private var productId: String? = ""

    /**
     * These are filled from the product reply and then overwritten by each order reply. orderPrice
     * is also reset from the selected cycle, so it always holds the price of the latest step.
     */
    private var orderId: String? = ""
    private var adequacyStatus = -1
    private var riskLevel = -1
    private var orderPrice = -1

    /**
     * Taken from the launching intent and sent with every order request in getOrderId.
     */
    private var sequenceId: String? = ""
    /**
     * Copied from the selected cycle. They are not cleared when the product reloads, so they keep
     * the last selection.
     */
    private var interval: String? = ""
    private var intervalUnit: String? = ""

    //实名状态,1-已实名,0-未实名
    private var realNameStatus: Int = -1
    /**
     * Selected cycle. It stays null until a cycle is selected, and onBookingCancel then falls back
     * to the product reply's price.
     */
    private var item: PriceList? = null
    /**
     * When true, the book button skips ordering and asks for the low-risk check instead.
     */
    private var isStationlimitUser: Boolean = false
    /**
     * Item, its buyProcess and its discountPrice must be non-null. discountPrice must be a
     * whole-number string such as "99", because toInt throws on "99.5".
     */
    override fun OnItemSelected(item: PriceList?) {
        this.item = item
        interval = item?.interval
        intervalUnit = item?.intervalUnit
        buyProcess = item?.buyProcess!!
        orderPrice = item.discountPrice!!.toInt()
        setCurrentPrice(item.discountPrice, item.originalPrice)
    }

    /**
     * Opens the sheet's close path or the booking flow; other views are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.btnCycleClose -> finishActivity()
            R.id.btnIndexBook -> {
                // ClickUtils.isClickOk gates the whole branch, so rapid repeat taps start neither
                // the statistics call nor a second order request.
                if (ClickUtils.isClickOk()) {
                    // buyStatus 1 records a subscribe event and 2 a renew event; other values
                    // record nothing.
                    when (mNativeOrderResponse?.buyStatus) {
                        1 -> umengProductSub()
                        2 -> umengProductReNew()
                    }
                    if (CowboySetting.IS_LOGIN) {
                        if (isStationlimitUser) {
                            getDataFromService(productType)
                        } else {
                            if (buyProcess == 0) {
                                go2Normal(mNativeOrderResponse)
                            } else {
                                go2Simple(mNativeOrderResponse)
                            }
                        }
                    } else {
                        // A user who is not logged in is sent to login and this sheet closes, so
                        // booking must start again afterwards.
                        openAct(LoginActivity::class.java)
                        finishActivity()
                    }
                }
            }
        }
    }

    /**
     * Cancelling discards the changed order. The price is reset to the selected cycle's discount,
     * or to the product reply's price when no cycle is selected,
     * and success for key 4690 restarts go2Normal or go2Simple in dealWithOrderResultResponse.
     */
    override fun onBookingCancel(orderId: String) {
        customOrderDialog!!.closeDialog()
        orderPrice = item?.discountPrice?.toInt() ?: mNativeOrderResponse?.orderPrice ?: orderPrice
        getOrderResult("https://m.stockapp.example/orders/native/orderCancel", 4690, orderId)
    }


    /**
     * Called when the user confirms the changed order shown by customOrderDialog.
     */
    override fun onBookingSuccess(orderId: String?) {
        customOrderDialog!!.closeDialog()
        when (buyProcess) {
            0 -> {
                skipActivity(orderId)
            }

            1 -> {
                // 如果订单价格等于0，则不跳转到支付页面
                if (orderPrice == 0) {
                    setContentGone()
                    customSuccessDialog!!.initDialog(productId, orderId, true)
                    customSuccessDialog!!.showDialog()
                } else {
                    // 跳转到支付页面
                    val intent = Intent(this, PaySimpleActivity::class.java)
                    intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId)
                    startActivityForResult(intent, REQUEST_CODE_PAY)
                    finishActivity()
                }
            }
        }
    }

    /**
     * riskLevel -10 is checked first and overrides the price. Otherwise orderPrice chooses the
     * request: 0 goes to the free request under key 4681, and any other value to the paid request
     * under 4691. Both replies are handled in dealWithOrderResponse.
     */
    private fun go2Pay() {
        if (riskLevel == -10) {
            getDataFromService(productType)
            return
        }
        if (orderPrice == 0) {
            getOrderId("https://m.stockapp.example/indexproduct/native/getFreeIDX/v2", 4681, interval, intervalUnit)
        } else {
            getOrderId("https://m.stockapp.example/orders/native/checkUserRisk/v2", 4691, interval, intervalUnit)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booking_cycle)
        // Together with dispatchKeyEvent swallowing Back, this leaves only the close button or a
        // finished flow as ways out.
        setFinishOnTouchOutside(false)
        sequenceId = intent.getStringExtra("sequenceId")
        productType = intent.getStringExtra(CowboyTransDocument.TAG_PRODUCT_TYPE)
        //dialog
        customInPutDialog = CustomInPutDialog(this)
        // After real-name entry the name is saved first. Its reply, key 4688, calls go2Pay.
        customInPutDialog!!.setOnBookingListener(object : CustomInPutDialog.OnBookingListener {
            override fun onBookingSuccess(realName: String) {
                saveName(realName)
            }
        })
        customSuccessDialog = CustomSuccessDialog(this)
        // Confirming success sends an order status update under key 4689.
        // dealWithOrderResultResponse then closes the dialog and the sheet.
        customSuccessDialog!!.setOnBookingListener(object : CustomSuccessDialog.OnBookingListener {
            override fun onBookingSuccess(orderId: String) {
                getOrderResult("https://m.stockapp.example/indexproduct/native/update/order/status", 4689, orderId)
            }
        })
        customUserDialog = CustomUserDialog(this)
        // An unbound phone ends this sheet and moves the user to phone binding.
        customUserDialog!!.setOnBookingListener(object : CustomUserDialog.OnBookingListener {
            override fun onBookingSuccess() {
                customUserDialog!!.closeDialog()
                val intent = Intent(this@BookingCycleActivity, BindPhoneNumberActivity::class.java)
                startActivity(intent)
                finishActivity()
            }
        })
        //变更
        customOrderDialog = CustomOrderDialog(this)
        // This activity receives the order dialog's onBookingSuccess and onBookingCancel.
        customOrderDialog!!.setOnBookingListener(this)
        initView()
    }

    /**
     * Runs on every return to the foreground, so the product is reloaded and overwrites
     * orderPrice, orderId, riskLevel and the other product fields.
     */
    override fun onResume() {
        super.onResume()
        getData(productType)

    }

    /**
     * The window is sized to 96.5% of screen height at full width. For example, a 2000 px tall
     * screen gives (2000 * 0.965).toInt() = 1930 px.
     */
    private fun initView() {
        val window = getWindow()
        val attributes = getWindow().getAttributes()
        val display = getResources().getDisplayMetrics()
        val screenHeight = display.heightPixels.toDouble()
        attributes.height = (screenHeight * 0.965).toInt()
        attributes.width = display.widthPixels
        window.setAttributes(attributes)
        findViewById<ImageView>(R.id.btnCycleClose).setOnClickListener(this)
        findViewById<TextView>(R.id.btnIndexBook).setOnClickListener(this)
        // Three-column grid with 12 dp spacing turned into pixels by getPx. The adapter is
        // attached later in dealWithNativeOrderResponse.
        val mLayoutManager: RecyclerView.LayoutManager =
            GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recyleViewCycle).setLayoutManager(mLayoutManager)
        findViewById<RecyclerView>(R.id.recyleViewCycle).addItemDecoration(
            GridSpacingItemDecoration(
                3,
                getPx(12),
                false
            )
        )
        findViewById<RecyclerView>(R.id.recyleViewCycle).setHasFixedSize(true)
    }

    private fun getData(productType: String?) {
        // The reply comes back to doMessage under key 4728.
        BookingIndexCycleAsyncTask(handler, productType).execute()
    }

    /**
     * Each async task posts to the shared handler with the key it was given, and this method sends
     * each key to its dealWith method. Unknown keys are dropped.
     */
    override fun doMessage(msg: Message?) {
        if (msg == null) {
            return
        }
        when (msg.what) {
            CowboyHandlerKey.LOW_RISK_HANDLER_KEY -> {
                val obsoloteBundle = msg.data
                dealWithLowRiskResponse(obsoloteBundle)
            }

            CowboyHandlerKey.BOOKING_INDEX_CYCLE -> {
                //菊花取消
                val loadingView = findViewById<LoadingView>(R.id.loadingView)
                if (loadingView != null) {
                    // INVISIBLE hides the loading view but keeps its layout space. It is hidden
                    // before the status check, so it also goes away on failure.
                    loadingView.visibility = View.INVISIBLE
                }
                val nativeOrderResponseBundle = msg.data
                dealWithNativeOrderResponse(nativeOrderResponseBundle)
            }

            CowboyHandlerKey.SIMPLE_ZERO_ORDER_HANDLER_KEY, CowboyHandlerKey.NON_ZERO_ORDER_HANDLER_KEY -> {
                val orderBundle = msg.data
                dealWithOrderResponse(orderBundle, msg.what)
            }

            CowboyHandlerKey.SIMPLE_ZERO_ORDER_LOOK_HANDLER_KEY, CowboyHandlerKey.CANCEL_ORDER_HANDLER_KEY -> {
                val orderResultBundle = msg.data
                dealWithOrderResultResponse(orderResultBundle, msg.what)
            }
            CowboyHandlerKey.SAVE_NAME_URL_HANDLER_KEY -> {
                val bundle = msg.data
                dealWithSaveNameResponse(bundle)
            }
        }
    }


    /**
     * Only status "10000" counts as success. On any other status a toast is shown and the sheet
     * stays open with whatever was loaded before.
     */
    private fun dealWithNativeOrderResponse(bundle: Bundle?) {
        val statusNativeOrderTmp = bundle?.getString("status")
        val statusInfoNativeOrderTmp = bundle?.getString("statusInfo")
        if ("10000" != statusNativeOrderTmp) {
            showToast(statusInfoNativeOrderTmp)
            return
        }

        mNativeOrderResponse = bundle!!.getParcelable<NativeOrderResponse>("response")
        // The book button can be tapped only when a product was parsed, which keeps onClick from
        // running with a null response.
        findViewById<TextView>(R.id.btnIndexBook).setClickable(mNativeOrderResponse != null)
        if (mNativeOrderResponse == null) {
            showToast(statusInfoNativeOrderTmp)
            return
        }
        mNativeOrderResponse?.let {
            productType = it.productType
            val productName = it.productName
            val productLogo = it.productLogo
            val productLevel = it.productLevel
            val btnDesc = it.btnDesc
            val discountPrice = it.discountPrice
            val originalPrice = it.originalPrice
            adequacyStatus = it.adequacyStatus
            riskLevel = it.riskLevel
            productId = it.productId
            orderId = it.orderId
            orderPrice = it.orderPrice
            isStationlimitUser = it.isStationlimitUser
            val priceList = it.priceList
            // The default icon shows while the logo loads and also when loading fails.
            val options = RequestOptions().placeholder(R.mipmap.icon_index_default)
                .error(R.mipmap.icon_index_default)
            Glide.with(this@BookingCycleActivity).asBitmap().apply(options).load(productLogo)
                .into(findViewById<ImageView>(R.id.ivCycle))
            findViewById<TextView>(R.id.tvCycleIndexName).setText(productName)
            findViewById<TextView>(R.id.tvCycleIndexRisk).text = productLevel
            setCurrentPrice(discountPrice, originalPrice)
            findViewById<TextView>(R.id.tvCycleIndexRisk).setVisibility(if (productLevel.isNullOrEmpty()) View.GONE else View.VISIBLE)
            findViewById<TextView>(R.id.btnIndexBook).text = btnDesc
            // With an empty or null price list no adapter is set, so any adapter from an earlier
            // load stays in place.
            if (!Utils.isListEmpty(priceList)) {
                val adapter = BookingCycleAdapter(priceList!!, this@BookingCycleActivity)
                findViewById<RecyclerView>(R.id.recyleViewCycle).setAdapter(adapter)
            }
        }
    }

    /**
     * Price text is hidden when either price is blank. It is not cleared, so old text stays behind
     * the INVISIBLE view.
     */
    private fun setCurrentPrice(discountPrice: String?, originalPrice: String?) {
        if (discountPrice.isNullOrBlank() || originalPrice.isNullOrBlank()) {
            findViewById<TextView>(R.id.tvCyclePriceTxt).setVisibility(View.INVISIBLE)
            return
        }
        val originalPriceTxt = SpannableString(
            getString(
                R.string.xCoinOriginalCoin,
                discountPrice,
                originalPrice
            )
        )
        // This step assumes the formatted string starts with discountPrice. For "99" the first 2
        // characters are drawn 1.6 times larger.
        originalPriceTxt.setSpan(
            RelativeSizeSpan(1.6f),
            0,
            discountPrice.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // This step assumes the string ends with originalPrice after 5 other characters. For a
        // formatted length of 20 and originalPrice "199", start = 20 - 3 - 5 = 12, so characters
        // 12 to 19 are grey and struck through. A shorter format makes start negative and setSpan
        // throws.
        val start = originalPriceTxt.length - originalPrice.length - 5
        originalPriceTxt.setSpan(
            ForegroundColorSpan(getColorByRes(R.color.color999999)),
            start,
            originalPriceTxt.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        originalPriceTxt.setSpan(StrikethroughSpan(), start, originalPriceTxt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvCyclePriceTxt).setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.tvCyclePriceTxt).text = originalPriceTxt
    }

    /**
     * A null status is treated as a connection failure. A null response does nothing. Success acts
     * by key: 4690 restarts booking after a cancel, and 4689 closes the success dialog and the
     * sheet. Any other status shows a toast and closes the sheet.
     */
    private fun dealWithOrderResultResponse(bundle: Bundle, what:Int) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if (status == null) {
            showToast(R.string.tip_connect_io_exception)
            return
        }
        val mOrderResultResponse = bundle.getParcelable<Response?>("response")
        if (mOrderResultResponse != null) {
            if ("10000" == status) {
                when (what) {
                    CowboyHandlerKey.CANCEL_ORDER_HANDLER_KEY -> {
                        if (buyProcess == 0) {
                            go2Normal(mNativeOrderResponse)
                        }else {
                            go2Simple(mNativeOrderResponse)
                        }

                    }
                    CowboyHandlerKey.SIMPLE_ZERO_ORDER_LOOK_HANDLER_KEY -> {
                        customSuccessDialog!!.closeDialog()
                        finishActivity()
                    }
                }

            } else {
                showToast(statusInfo)
                finishActivity()
            }
        }

    }


    /**
     * On success the server's orderId and orderPrice replace the local ones. The request key then
     * picks the next step. A missing response on success only shows a toast. A failed status shows
     * a toast and closes the sheet.
     */
    private fun dealWithOrderResponse(bundle: Bundle, what: Int) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("10000" == status) {
            val mOrderResponse = bundle.getParcelable<BookingResponse?>("response")
            if (mOrderResponse != null) {
                orderId = mOrderResponse.orderId
                orderPrice = mOrderResponse.orderPrice
                val isChanged = mOrderResponse.isChanged
                val changedDesc = mOrderResponse.changedDesc
                when (what) {
                    CowboyHandlerKey.NON_ZERO_ORDER_HANDLER_KEY -> {
                        // In the simple flow a riskLevel of -10 still goes to the low-risk check,
                        // even after the order request.
                        if (buyProcess == 1 && riskLevel == -10) {
                            getDataFromService(productType)
                            return
                        }
                        // isChanged 1 means the order must be confirmed in customOrderDialog
                        // first. Its callbacks continue in onBookingSuccess or onBookingCancel.
                        if (isChanged == 1) {
                            setContentGone()
                            customOrderDialog!!.initDialog(changedDesc, orderId)
                            customOrderDialog!!.showDialog()
                        } else {
                            when (buyProcess) {
                                0 ->
                                    //拿到orderId，跳转理财支付流程页面
                                    skipActivity(orderId)

                                1 -> {
                                    // The input dialog is open only when realNameStatus is 0,
                                    // which happens when go2Simple showed it.
                                    if (realNameStatus == 0) {
                                        customInPutDialog!!.closeDialog()
                                    }
                                    //跳转支付页面，传单号
                                    val intent = Intent(this, PaySimpleActivity::class.java)
                                    intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId)
                                    startActivityForResult(intent, REQUEST_CODE_PAY)
                                    finishActivity()

                                }
                            }
                        }

                    }
                    CowboyHandlerKey.SIMPLE_ZERO_ORDER_HANDLER_KEY -> {
                        // realNameStatus is -1 here unless go2Simple ran. In that case only the
                        // riskLevel -10 check applies; otherwise nothing happens.
                        when (realNameStatus) {
                            0 -> {
                                // After real-name entry, a free order just closes the dialog and
                                // the sheet.
                                customInPutDialog!!.closeDialog()
                                finishActivity()
                            }
                            1 -> {
                                //清空页面
                                setContentGone()
                                // A changed free order is confirmed in customOrderDialog.
                                // Otherwise the success dialog finalises it under key 4689.
                                if (isChanged == 1) {
                                    customOrderDialog!!.initDialog(changedDesc, orderId)
                                    customOrderDialog!!.showDialog()
                                } else {
                                    customSuccessDialog!!.initDialog(productId, orderId, true)
                                    customSuccessDialog!!.showDialog()
                                }
                            }
                            else -> if (riskLevel == -10) {
                                getDataFromService(productType)
                                return
                            }
                        }
                    }
                }
            } else {
                showToast(statusInfo)
            }

        } else {
            showToast(statusInfo)
            finishActivity()
        }


    }

    /**
     * A successful name save closes the input dialog and continues with go2Pay. A success status
     * with no response returns silently. A failed status shows a toast and keeps the dialog open.
     */
    private fun dealWithSaveNameResponse(bundle: Bundle?) {
        val obtainMessageKeySaveName = bundle?.getString("status")
        val ObtainMessageKeySaveNameInfo = bundle?.getString("statusInfo")
        if ("10000" == obtainMessageKeySaveName) {
            val mSaveNameMessage = bundle?.getParcelable<Response?>("response")
            if (mSaveNameMessage == null) {
                return
            }
            if (mSaveNameMessage != null) {
                customInPutDialog!!.closeDialog()
                go2Pay()
            } else {
                showToast(ObtainMessageKeySaveNameInfo)
            }
        } else {
            showToast(ObtainMessageKeySaveNameInfo)
        }

    }

    /**
     * The risk window appears only when both riskInfo and tel are non-empty; otherwise a
     * successful reply does nothing. The content is hidden under the window, and dismissing it
     * closes the sheet.
     */
    private fun dealWithLowRiskResponse(bundle: Bundle?) {
        val obsoloteResultListener = bundle?.getString("status")
        val obsoloteResultListenerInfo = bundle?.getString("statusInfo")
        if ("10000" == obsoloteResultListener) {
            val mLowRiskResponse = bundle?.getParcelable<LowRiskResponse?>("response")
            if (mLowRiskResponse != null) {
                val riskInfo = mLowRiskResponse!!.riskInfo
                val tel = mLowRiskResponse!!.tel
                val title = mLowRiskResponse!!.title
                val buttonDesc = mLowRiskResponse!!.buttonDesc
                if (!TextUtils.isEmpty(riskInfo) && !TextUtils.isEmpty(tel)) {
                    setContentGone()
                    val riskWindow = RiskWindow(this)
                    riskWindow.setListener(object : RiskWindow.OnDismissListener {
                        override fun onDismiss() {
                            finishActivity()
                        }
                    })
                    riskWindow.setBasicData(title, buttonDesc)
                    riskWindow.initPopupWindow(riskInfo, tel)
                    riskWindow.showAtLocation(findViewById<ImageView>(R.id.ivCycle))
                }
            } else {
                showToast(obsoloteResultListenerInfo)
            }
        } else {
            showToast(obsoloteResultListenerInfo)
        }

    }


    /**
     * A blank productType sends no request and posts no message, so the flow stops silently. The
     * real-name status sent comes from the product reply, not from the realNameStatus field.
     */
    private fun getOrderId(url: String?, what: Int, interval: String?, intervalUnit: String?) {
        if (!productType.isNullOrBlank()) {
            PayOrderAsyncTask(
                handler,
                productType!!,
                what,
                url ?: "",
                mNativeOrderResponse?.realNameStatus.toString(),
                interval,
                intervalUnit,
                sequenceId
            ).execute()
        }
    }

    /**
     * The key passed in (4689 or 4690) is the key the result is posted under.
     * dealWithOrderResultResponse uses it to tell an update from a cancel.
     */
    private fun getOrderResult(url: String?, what: Int, orderId: String?) {
        val payOrderAsyncTask = PayOrderResultAsyncTask()
        payOrderAsyncTask.handler = handler
        payOrderAsyncTask.orderId = orderId
        payOrderAsyncTask.handlerKey = what
        payOrderAsyncTask.url = url
        payOrderAsyncTask.execute()
    }

    /**
     * The reply is posted under key 4688, which doMessage sends to dealWithSaveNameResponse.
     */
    private fun saveName(realName: String?) {
        val saveNameAsyncTask = SaveNameAsyncTask()
        saveNameAsyncTask.handler = handler
        saveNameAsyncTask.realName = realName
        saveNameAsyncTask.execute()
    }

    /**
     * 检验风险低用户调用
     */
    private fun getDataFromService(productType: String?) {
        val mRiskLowTask = LowRiskAsyncTask()
        mRiskLowTask.setHandler(handler)
        mRiskLowTask.setProductType(productType)
        mRiskLowTask.execute()
    }


    /**
     * phoneStatus 0 asks the user to bind a phone first. Otherwise isChanged 0 requests the order
     * directly under key 4691. Any other isChanged, including null, shows the order dialog with
     * the current orderId.
     */
    private fun go2Normal(mNativeOrderResponse: NativeOrderResponse?) {
        val phoneStatus = mNativeOrderResponse?.phoneStatus
        val phoneDesc = mNativeOrderResponse?.phoneDesc

        val isChanged = mNativeOrderResponse?.isChanged
        val changedDesc = mNativeOrderResponse?.changedDesc
        if (phoneStatus != null && phoneStatus == 0) {
            //未绑定手机
            setContentGone()
            customUserDialog!!.initDialog(phoneDesc, true)
            customUserDialog!!.showDialog()
        } else {
            //已绑定手机
            if (isChanged != null && isChanged == 0) {
                getOrderId("https://m.stockapp.example/orders/native/checkUserRisk/v2", 4691, interval, intervalUnit)
                //isChanged==1时候需要先签单
            } else {
                setContentGone()
                customOrderDialog!!.initDialog(changedDesc, orderId)
                customOrderDialog!!.showDialog()
            }

        }

    }

    /**
     * Stores realNameStatus from the reply for later order replies. 0 first collects a real name
     * through customInPutDialog, 1 goes straight to go2Pay, and any other value does nothing.
     */
    private fun go2Simple(response: NativeOrderResponse?) {
        if (response == null) {
            return
        }
        realNameStatus = response.realNameStatus
        when (realNameStatus) {
            0 -> {
                //未实名
                setContentGone()
                customInPutDialog!!.initDialog(productId, orderPrice, interval, intervalUnit, true)
                customInPutDialog!!.showDialog()
            }
            1 -> {
                //已实名
                go2Pay()

            }
        }

    }


    /**
     * adequacyStatus 1 opens PayActivity unless riskLevel is -10. adequacyStatus 0 opens
     * PayInfoActivity with the product type, order id, caller class name and an empty url. Other
     * values do nothing and the sheet stays open.
     */
    private fun skipActivity(orderId: String?) {
        when (adequacyStatus) {
            1 -> {
                if (riskLevel == -10) {
                    getDataFromService(productType)
                    return
                }
                val intent = Intent(this, PayActivity::class.java)
                intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId)
                startActivityForResult(intent, REQUEST_CODE_PAY)
                finishActivity()
            }

            0 -> {
                val payIntent = Intent(this, PayInfoActivity::class.java)
                payIntent.putExtra("productType", productType)
                payIntent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId)
                payIntent.putExtra(CowboyTransDocument.TAG_CLASSNAME, TAG)
                payIntent.putExtra("url", "")
                startActivityForResult(payIntent, REQUEST_CODE_PAY)
                finishActivity()
            }
        }

    }

    /**
     * Only three productType strings map to a subscribe event. Any other type passes null to the
     * statistics call.
     */
    private fun umengProductSub() {
        var clickEnum: ClickEnum? = null
        when (productType) {
            "80001" -> clickEnum = ClickEnum.risingPointSub
            "80002" -> clickEnum =
                ClickEnum.positionSystemSubscription

            "80006" -> clickEnum = ClickEnum.buySellPointSubNow
        }
        UmengStatistics(clickEnum)
    }

    /**
     * Same mapping as umengProductSub but for renew events. Unmatched types also pass null.
     */
    private fun umengProductReNew() {
        var clickEnum: ClickEnum? = null
        when (productType) {
            "80001" -> clickEnum = ClickEnum.risingPointReNew
            "80002" -> clickEnum =
                ClickEnum.positionSystemReNew

            "80006" -> clickEnum = ClickEnum.buySellPointReNew
        }
        UmengStatistics(clickEnum)
    }


    //窗口退出动画
    private fun finishActivity() {
        finish()
        // The exit animation must be set right after finish to replace the default transition; 0
        // means no enter animation.
        overridePendingTransition(0, R.anim.push_down_out)
    }

    /**
     * Hides the sheet's content so only the dialog or window shown next is visible. Nothing in
     * this class makes it visible again.
     */
    private fun setContentGone() {
        findViewById<ConstraintLayout>(R.id.cslContent).setVisibility(View.GONE)
    }

    /**
     *监听返回键
     */

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Both down and up events of Back are consumed, so Back never closes the sheet. All other
        // keys go through normally.
        return if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            true
        } else super.dispatchKeyEvent(event)
    }
}
