/*
 * Shows the user's unpaid orders in a list and reloads them from the server every time the screen
 * resumes. The activity is its own coroutine scope: blocking network calls run on the IO
 * dispatcher, and their results are handled on the main thread. Because of this, mJob must exist
 * before the first launch, and onDestroy cancels it. The adapter calls back into payConfirm and
 * payCancel. payConfirm branches on the risk fields kept from the last list response, and a
 * successful cancel reloads the list.
 */
package cn.ralrator.live.mine.order

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.activity.PayActivity
import cn.ralrator.live.activity.PayInfoActivity
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.devider.RecycleViewDivider
import cn.ralrator.live.customview.dialog.RiskWindow
import cn.ralrator.live.databinding.MyOrderLayoutBinding
import cn.ralrator.live.model.RedirectInfo
import cn.ralrator.live.protocol.to.wapper.LowRiskResponseWapper
import cn.ralrator.live.protocol.to.wapper.ResponseWapper
import cn.ralrator.live.util.PostRequestInterface
import cn.ralrator.live.util.Utils
import kotlin.coroutines.CoroutineContext
import kotlinx.android.synthetic.main.my_order_layout.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.HashMap

/**
 * 我的-未支付-我的未支付订单列表页
 */
class MyOrderActivity : BasicActivity(), CoroutineScope, MyOrderAdapter.OnConfirmListener, MyOrderAdapter.OnCancelListener {
    private lateinit var mDataBanding: MyOrderLayoutBinding
    private lateinit var context: Context
    private lateinit var activity: Activity
    private val className = javaClass.simpleName
    private lateinit var myOrderAdapter: MyOrderAdapter
    private lateinit var mJob: Job
    /**
     * Both risk fields stay null until a list response arrives, so a pay tap before then goes down
     * the PayInfoActivity branch of payConfirm.
     */
    private var riskStatus: String? = null
    private var riskLevel: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before initToolBar and initView, which reach the toolbar
        // and list through synthetic view properties.
        mDataBanding = DataBindingUtil.setContentView(this, R.layout.my_order_layout)
        context = this
        activity = this
        // The job is created here so it exists before onResume makes the first launch through
        // coroutineContext.
        mJob = Job()
        initToolBar()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Requesting in onResume rather than onCreate also refreshes the list when the user comes
        // back from a payment screen.
        requestService()
    }
    /**
     * Runs the blocking call on IO, then on the main thread stores the risk fields, binds the
     * response to the layout and hands the order list to the adapter. A null body passes null to
     * all three. A non-successful HTTP response or any thrown exception only shows a toast.
     * myOrderAdapter is already set because initView runs in onCreate, before onResume.
     */
    private fun requestService() {
        launch {
            try {
                val responseWapper = withContext(Dispatchers.IO) {
                    PostRequestInterface.getInstance("https://mobile.example/").myPendingOrder().execute()
                }
                if (responseWapper.isSuccessful) {
                    val response = responseWapper.body() as MyOrderResponseWrapper?
                    val orderResponse = response?.response
                    riskStatus = orderResponse?.riskStatus
                    riskLevel = orderResponse?.userLevel
                    mDataBanding.myOrderResponse = orderResponse
                    myOrderAdapter.setData(orderResponse?.orderList)
                } else {
                    showToast("网络异常")
                }
            } catch (e: Exception) {
                showToast("网络异常")
            }
        }
    }

    private fun initToolBar(){
        toolbar.setTitle(R.string.myPendingOrder)
        toolbar.setNavigationIcon(R.drawable.back_dark_selector)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }
    private fun initView() {
        myOrderRecyclerView.layoutManager = LinearLayoutManager(context)
        myOrderRecyclerView.addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.VERTICAL, Utils.dip2px(8f), R.color.line_color, false, 0, 0,false))
        // The adapter starts empty, with this activity as both its confirm and cancel listener.
        myOrderAdapter = MyOrderAdapter(context, ArrayList(), this,this)
        myOrderRecyclerView.adapter = myOrderAdapter
        // Sets the image and text shown when there are no orders.
        iv_loading_result.setImageResource(R.mipmap.no_order_icon)
        tv_loading_result.text ="暂无订单"
    }
    /**
     * If riskStatus is "1" and riskLevel is "-10", no payment screen opens; only the risk popup
     * request in getDataFromService is made. If riskStatus is "1" with any other level,
     * PayActivity opens with a redirect target: TBX goes to the data bank page with productUrl,
     * IDX goes to the index screen with productId, and any other type gets an empty map and no
     * class name. Any other riskStatus, including null, opens PayInfoActivity.
     */
    override fun payConfirm(orderInfoModel: OrderInfoModel) {
        if(riskStatus =="1"){
            if( riskLevel =="-10"){
                getDataFromService(orderInfoModel.productType)
            }else{
                val redirectInfo = RedirectInfo()
                val paramsMap = HashMap<String, String>()
                if(orderInfoModel.productType =="TBX"){
                    redirectInfo.className = "cn.ralrator.live.activity.DataBankWebViewActivity"
                    paramsMap.put("databankUrl", orderInfoModel.productUrl)
                }else if(orderInfoModel.productType =="IDX"){
                    redirectInfo.className = "cn.ralrator.live.quotes.indexPromote.IndexPromoteEnterActivity"
                    paramsMap.put(CowboyTransDocument.TAG_PRODUCT_TYPE, orderInfoModel.productId!!)
                }
                redirectInfo.paramsMap = paramsMap
                val intent = Intent(this, PayActivity::class.java)
                intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderInfoModel.orderId)
                intent.putExtra("redirectInfo", redirectInfo)
                startActivity(intent)
            }

        }else{
            val intent = Intent(this, PayInfoActivity::class.java)
            intent.putExtra("productType",orderInfoModel.productId)
            intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderInfoModel.orderId)
            // Passes this activity's simple class name to the next screen.
            intent.putExtra(CowboyTransDocument.TAG_CLASSNAME, className)
            startActivity(intent)
        }
    }
    override fun payCancel(orderId: String, orderName: String) {
        // The cancel request is sent only from the dialog's positive button, after the dialog is
        // dismissed.
        this.alert(getString(R.string.tip_titile), "您确定取消《$orderName》的待支付订单吗？", getStr(R.string.goto_recharge), DialogInterface.OnClickListener { dialog, _ ->
            dialog?.dismiss()
            requestCancelService(orderId)
        })
    }
    /**
     * The list reloads only when the returned status string equals "10000". Any other status, or a
     * non-successful HTTP response, ends silently. Only exceptions show a toast.
     */
    private fun requestCancelService(orderId: String) {
        launch {
            try {
                val paramMap = HashMap<String, String>()
                paramMap["orderId"] = orderId
                val responseWapper = withContext(Dispatchers.IO) {
                    PostRequestInterface.getInstance("https://mobile.example/").cancelOrder(paramMap).execute()
                }
                if (responseWapper.isSuccessful) {
                    val response = responseWapper.body() as ResponseWapper?
                    //取消成功重新获取列表
                    if(response?.response?.responseStatus?.status =="10000")
                        requestService()
                }
            } catch (e: Exception) {
                showToast("网络异常")
            }
        }
    }

    /**
     * Shows the risk popup anchored on mainLayout. It returns without showing anything if riskInfo
     * or tel is null or empty, since TextUtils.isEmpty treats null as empty. A non-successful HTTP
     * response is also silent.
     */
    private fun getDataFromService(productType: String) {
        launch {
            try {
                val paramMap = HashMap<String, String>()
                paramMap["productType"] = productType
                val responseWapper = withContext(Dispatchers.IO) {
                    PostRequestInterface.getInstance("https://mobile.example/").lowWarning(paramMap).execute()
                }
                if (responseWapper.isSuccessful) {
                    val response = responseWapper.body() as LowRiskResponseWapper?
                    val lowRiskResponse = response?.response
                    if (TextUtils.isEmpty(response?.response?.riskInfo) || TextUtils.isEmpty(response?.response?.tel))
                        return@launch
                    val riskWindow = RiskWindow(activity)
                    riskWindow.setBasicData(lowRiskResponse?.title, lowRiskResponse?.buttonDesc)
                    riskWindow.initPopupWindow(lowRiskResponse?.riskInfo, lowRiskResponse?.tel)
                    riskWindow.showAtLocation(mainLayout)
                }
            } catch (e: Exception) {
                showToast("网络异常")
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job stops every coroutine this activity launched, so none of them can
        // touch views after the activity is destroyed.
        mJob.cancel()
    }
    /**
     * Adding Dispatchers.Main makes launched blocks resume on the main thread, while withContext
     * moves only the execute calls onto IO.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main
}
