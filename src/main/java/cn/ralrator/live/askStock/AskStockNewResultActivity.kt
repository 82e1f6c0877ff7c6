/*
 * Shows one asked stock question with its answer list, and leads the user from an answer to login,
 * order checks and payment. onCreate reads the stock code and ask id from the intent and builds
 * the views, and every onResume fetches the list again through AskStockNewAsync. Each background
 * request replies through the shared handler into doMessage, which uses msg.what to pick one
 * dealWith method per request. Tapping an answer stores its askId before the right check starts,
 * so a later reply can open that answer.
 */
package cn.ralrator.live.askStock

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.AskStockSingleResultActivity
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.activity.PayActivity
import cn.ralrator.live.activity.PayInfoActivity
import cn.ralrator.live.asyncTask.LowRiskAsyncTask
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.dialog.RiskWindow
import cn.ralrator.live.protocol.to.LowRiskResponse
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.DateUtil

import kotlinx.android.synthetic.main.activity_ask_stock_new_result.*

class AskStockNewResultActivity : BasicActivity(), View.OnClickListener {
    // The simple class name goes to PayInfoActivity as TAG_CLASSNAME.
    private val TAG = javaClass.simpleName
    // PayActivity and PayInfoActivity are both started with this code.
    private val REQUEST_CODE_PAY = 4
    private var mStockCode: String? = null
    private var mAskStockId: String? = null
    private lateinit var adapterSelected: SelectedStocksAdapter
    // Holds the askId of the last answer confirmed in the dialog; it is null until then and each
    // new tap replaces it.
    private var mItemClickAskStockId: String? = null

    override fun doMessage(msg: Message) {
        val bundle = msg.data
        when (msg.what) {
            CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_ADD_HANDLER_KEY -> {
                dealWithConcernLiveResponse(msg.data)
            }
            CowboyHandlerKey.HANDLER_ASK_STOCK_NEW_RESULT -> {
                // INVISIBLE rather than GONE, so the hidden view keeps its layout space; this
                // happens for every reply, failed or not.
                lvAskStockResult.visibility = View.INVISIBLE
                dealWithRelatedAskStockResponse(msg.data)
            }
            CowboyHandlerKey.LOW_RISK_HANDLER_KEY -> {
                dealWithLowRiskResponse(msg.data)
            }
            CowboyHandlerKey.ASKSTOCK_ORDER_HANDLER_KEY -> {
                dealWithAskStockOrder(bundle)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ask_stock_new_result)
        getIntentData()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // The list is fetched on every resume, so coming back from another screen reloads it.
        asyncStockData()
    }

    private fun getIntentData() {
        mStockCode = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE)
        mAskStockId = intent.getStringExtra(CowboyTransDocument.KEY_ASK_STOCK_ID)
    }

    private fun asyncStockData() {
        val stockCode = mStockCode
        val askStockId = mAskStockId
        // Both values must be non-blank; otherwise no request starts and the waiting view stays on
        // screen.
        if (stockCode.isNullOrBlank()) return
        if (askStockId.isNullOrBlank()) return
        asyncRelatedAskStock(stockCode, askStockId)

    }

    private fun initView() {
        // The cast requires the layout to give this view an AnimationDrawable background,
        // otherwise it throws; the animation is not stopped here.
        val waitResultAnim = ivWaitAskStockResult.background as AnimationDrawable
        waitResultAnim.start()

        initToolbar()
        tvStockNameCodeAskStockResult.setOnClickListener(this)
        initRecyclerView()
    }

    private fun initToolbar() {
        toolbar.title = getStr(R.string.title_activity_ask_stock_new)
        toolbar.setNavigationIcon(R.drawable.back_dark_selector)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initRecyclerView() {
        rvAskStockResult.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        rvAskStockResult.setHasFixedSize(true)
        adapterSelected = SelectedStocksAdapter(requestManager, mutableListOf())
        // The empty view is kept INVISIBLE until a reply shows there is nothing, so it does not
        // appear before the data loads.
        adapterSelected.emptyView = emptyView
        adapterSelected.emptyView.findViewById<ImageView>(R.id.emptyImage).setImageResource(R.drawable.gold_b_history_no_data_s)
        adapterSelected.emptyView.visibility = View.INVISIBLE
        adapterSelected.setOnItemChildClickListener { adapter, view, position ->
            val askStockListItem = adapter.data[position] as AskStockListItem
            when (view.id) {
                R.id.tvStockNameCodeAskStock -> {
                    openStockInfoAct(askStockListItem.stockCode, askStockListItem.stockName)
                }
                R.id.civAvatarAskStock, R.id.tvMasterAskStock -> {
                    openLiveAct(askStockListItem.sequenceId)
                }
                R.id.tvAnswerAskStockItem -> {
                    // An empty VALID_ID sends the user to login instead of showing the dialog.
                    if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
                        openLoginAct()
                    } else {
                        //询问是否查看详情
                        alert(getString(R.string.tip_titile), getStr(R.string.ask_stock_warning), getStr(R.string.get), DialogInterface.OnClickListener { dialog, which ->
                            dialog?.dismiss()
                            // The id is stored before the request starts because the reply carries
                            // no answer id, and dealWithConcernLiveResponse reads this field.
                            mItemClickAskStockId = askStockListItem.askId
                            AsyncUtils.asyncAskStockRight(handler, askStockListItem.answerUserName)
                        })
                    }
                }
            }
        }
        rvAskStockResult.adapter = adapterSelected
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvStockNameCodeAskStockResult -> {
                // Only the code is known at this point, so the stock name is passed as an empty
                // string.
                openStockInfoAct(mStockCode, "")
            }
        }
    }

    /****************************************************************************************
     * 关注大V
     */
    private fun dealWithConcernLiveResponse(bundle: Bundle) {
        // Only status "1200" opens AskStockSingleResultActivity with the stored answer id and
        // askStockLiveRoom false; any other status only shows statusInfo in a toast.
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("1200" == status) {
            val intent = Intent(this, AskStockSingleResultActivity::class.java)
            intent.putExtra("askStockAnswerId", mItemClickAskStockId)
            intent.putExtra("askStockLiveRoom", false)
            startActivity(intent)
        } else {
            showToast(statusInfo)
        }
    }

    /****************************************************************************************
     * 相关大V的拥有回答权限股票问股
     */
    private fun asyncRelatedAskStock(stockCode: String, askStockId: String) {
        AskStockNewAsync(handler, stockCode, askStockId).execute()
    }

    private fun dealWithRelatedAskStockResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        // The empty view appears in three cases: status is not "10000" (also toasts statusInfo),
        // the response is missing, or its list is empty. In the last case the question header is
        // still filled.
        if ("10000" == status) {
            val response: SelectedAskStockResponse? = bundle.getParcelable("response")
            if (response != null) {
                // The order flag goes to the adapter before setNewData, so the new rows are bound
                // with it.
                adapterSelected.existAskOrder = response.existAskOrder
                val question = response.question
                if (question != null) {
                    // For example, stockName "A" and stockCode "600000" give "A(600000)".
                    val stockNameAndCode = "${question.stockName}(${question.stockCode})"
                    tvStockNameCodeAskStockResult.text = stockNameAndCode
                    // A blank askTime leaves the time text unchanged.
                    if(!question.askTime.isNullOrBlank()) {
                        tvAskStockResultTime.text = DateUtil.getMdhmDate(question.askTime)
                    }
                    tvQuestionAskStockResult.text = question.question
                }
                val selectedAskStocks = response.selectedAskStocks

                if (!selectedAskStocks.isNullOrEmpty()) {
                    adapterSelected.setNewData(selectedAskStocks)
                } else {
                    adapterSelected.emptyView.visibility = View.VISIBLE
                }
            } else {
                adapterSelected.emptyView.visibility = View.VISIBLE
            }
        } else {
            adapterSelected.emptyView.visibility = View.VISIBLE
            showToast(statusInfo)
        }
    }
    /*******************************************************************************************************************************************************************
     * 风险提示
     **/
    private fun getDataFromService(productType: String?) {
        // The reply comes back through the same handler as LOW_RISK_HANDLER_KEY and is handled by
        // dealWithLowRiskResponse.
        val lowRiskAsyncTask = LowRiskAsyncTask()
        lowRiskAsyncTask.handler = handler
        lowRiskAsyncTask.setProductType(productType)
        lowRiskAsyncTask.execute()
    }

    private fun dealWithLowRiskResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("10000" == status) {
            val response = bundle.getParcelable<LowRiskResponse>("response")
            if (response != null) {
                val riskInfo = response.riskInfo
                val tel = response.tel
                val title = response.title
                val buttonDesc = response.buttonDesc
                // The popup appears only when both riskInfo and tel are non-empty; if either is
                // empty nothing is shown and there is no toast.
                if (!TextUtils.isEmpty(riskInfo) && !TextUtils.isEmpty(tel)) {//两者都不为空
                    //弹出窗口
                    val window = RiskWindow(this)
                    window.setBasicData(title, buttonDesc)
                    window.initPopupWindow(riskInfo, tel)
                    // The popup is placed relative to mainLayout.
                    window.showAtLocation(mainLayout)
                }
            } else {
                showToast(statusInfo)
            }
        } else {
            showToast(statusInfo)
        }
    }

    // Handles message 406. With status "10000", userInfoStatus "1" and level "-10" start the risk
    // request and do not open payment; "1" with any other level opens PayActivity; "0" opens
    // PayInfoActivity. Any other userInfoStatus does nothing, and a missing response or another
    // status shows statusInfo.
    private fun dealWithAskStockOrder(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        val response = bundle.getParcelable<AskStockOrderResponse?>("response")
        if (response != null && "10000" == status) {
            val orderId = response.orderId
            //判断个人信息填写信息状态
            var userInfoStatus = response.userInfoStatus
            var userLevel = response.userLevel
            val ageStatus = response.ageStatus
            if ("1" == userInfoStatus) {//信息完善
                //等级为-10时先请求风险提示
                if("-10" == userLevel){
                    getDataFromService("ASK")
                } else {
                    //跳转到支付页面
                    val intent = Intent(this, PayActivity::class.java)
                    intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId)
                    startActivityForResult(intent, REQUEST_CODE_PAY)
                }
            } else if ("0" == userInfoStatus) {//信息不完善
                //跳转到个人信息完善页面
                val intent = Intent(this, PayInfoActivity::class.java)
                // The product type "ASK" matches the one this screen sends to the risk request.
                intent.putExtra("productType", "ASK")
                intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId)
                intent.putExtra(CowboyTransDocument.TAG_CLASSNAME, TAG)
                intent.putExtra("url", "")
                startActivityForResult(intent, REQUEST_CODE_PAY)
            }
        } else {
            showToast(statusInfo)
        }
    }
}
