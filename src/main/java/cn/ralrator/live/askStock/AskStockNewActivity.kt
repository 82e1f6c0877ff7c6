/*
 * Drives a screen where a user picks a stock, types a question of at most 200 characters and
 * submits it, while a second list shows already selected questions whose answers can be unlocked.
 * Requests go out through AsyncUtils and the async tasks with the activity's handler, and every
 * reply comes back through doMessage, which routes it by message code to a dealWith method. State
 * is shared across these callbacks: mStockCode is filled from the intent or from a search pick and
 * is later sent on submit. askStockId is stored when the unlock dialog is confirmed and read when
 * the matching reply builds the answer intent. stationlimitUser is set by the selected-list reply
 * and changes what the submit button does.
 */
package cn.ralrator.live.askStock

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.AskStockSingleResultActivity
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.activity.PayActivity
import cn.ralrator.live.activity.PayInfoActivity
import cn.ralrator.live.asyncTask.AskStockPublicAddAscyTask
import cn.ralrator.live.asyncTask.LowRiskAsyncTask
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.devider.RecycleViewDivider
import cn.ralrator.live.customview.dialog.RiskWindow
import cn.ralrator.live.protocol.to.AskStockResponse
import cn.ralrator.live.protocol.to.LowRiskResponse
import cn.ralrator.live.protocol.to.MyStockResponse
import cn.ralrator.live.quotes.searchStock.model.SearchStockModel
import cn.ralrator.live.quotes.searchStock.model.SearchStockResponse
import cn.ralrator.live.statistics.QuickLoginRefer
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.EmojiFilter
import kotlinx.android.synthetic.main.activity_ask_stock_new.*

class AskStockNewActivity : BasicActivity() {

    // Stock code sent with the question; from the intent, or overwritten with the raw code of a
    // tapped search result.
    private var mStockCode:String? = null
    private var mStockName:String? = null
    // lateinit, assigned in initSelectedAskStockRecyclerView, which runs from onCreate before any
    // handler reply can reach dealWithSelectedStockResponse.
    private lateinit var adapterSelected:SelectedStocksAdapter
    // Header shown above the search grid only while the "my stocks" checkbox is checked; search
    // replies remove it again.
    private lateinit var viewSearchHead:View
    // Cached concern stocks from the latest successful reply, shown in the grid when the checkbox
    // is checked.
    private val mConcernList:MutableList<SearchStockModel> = ArrayList()
    private var adapter: SearchResultAdapter = SearchResultAdapter(ArrayList())
    private var mPendingSearchCount = 0
    // Set just before the unlock request goes out, so that dealWithConcernLiveResponse can pass
    // the answer id to the next screen.
    var askStockId:String? = null
    // When true, submitting skips all input checks and asks for low-risk data with an empty
    // product type instead.
    private var stationlimitUser = false
    // Passed as the class name extra to PayInfoActivity.
    private val TAG = javaClass.simpleName
    private val REQUEST_CODE_PAY = 4

    // Every async reply arrives here as a Message whose what picks the handler and whose data
    // Bundle holds "status", "statusInfo" and "response"; unmatched codes are ignored.
    override fun doMessage(msg: Message) {
        val data = msg.data
        when (msg.what) {
            // Replies with what 4704 carry the concern stock list.
            CowboyHandlerKey.STOCK_CONCERN_LIST -> {
                dealMyStockResponse(msg.data)
            }
            CowboyHandlerKey.STOCK_PUBLIC_ASK_HANDLER_KEY -> {
                dealWithPublicAskStockResponse(msg.data)
            }
            CowboyHandlerKey.SEARCH_STOCK -> {
                dealWithSearchStockResponse(msg.data)
            }
            CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_ADD_HANDLER_KEY -> {
                dealWithConcernLiveResponse(msg.data)
            }
            CowboyHandlerKey.HANDLER_STOCK_ASK_NEW -> {
                dealWithSelectedStockResponse(msg.data)
            }
            CowboyHandlerKey.LOW_RISK_HANDLER_KEY -> {
                dealWithLowRiskResponse(msg.data)
            }
            // Uses the local data, which is the same Bundle as msg.data.
            CowboyHandlerKey.ASKSTOCK_ORDER_HANDLER_KEY -> {
                dealWithAskStockOrder(data)
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ask_stock_new)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Must run before initView, because initEtSearch reads mStockName and mStockCode to decide
        // between locked and searchable mode.
        getIntentData()
        initView()
    }

    // Reloads on every resume, so the lists refresh after returning from login or payment; the
    // concern list is requested only for a logged-in user.
    override fun onResume() {
        super.onResume()
        if (CowboySetting.IS_LOGIN){
            AsyncUtils.asyncStockConcernList(handler)
        }
        AsyncUtils.asyncAskStockSelectList(handler)
    }

    /**
     * 获取intent数据
     */
    private fun getIntentData(){
        mStockCode = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE)
        mStockName = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME)
    }

    /**
     * 初始化View
     */
    private fun initView(){
        // Inflated without a parent; it is attached only later through adapter.addHeaderView.
        viewSearchHead = layoutInflater.inflate(R.layout.ask_stock_new_search_header, null)
        initToolbar()
        initEtSearch()
        initAskContentEditText()
        initMyStockCheckBox()
        initSearchResultRecyclerView()
        initSelectedAskStockRecyclerView()
        findViewById<Button>(R.id.btnCommitAskStock).setOnClickListener {
            clickSubmitTextView()
        }
    }

    private fun initToolbar(){
        val title = intent.getStringExtra("titleName")
        // An intent extra "titleName" overrides the default title unless it is null or blank.
        toolbar.title = if(title.isNullOrBlank()) getStr(R.string.title_activity_ask_stock_new) else title
        toolbar.navigationIcon = getDrawableById(R.drawable.back_dark_selector)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * 搜索框
     */
    private fun initEtSearch() {
        // Both name and code present: the stock is fixed, the field is disabled and shows
        // "Name(Code)", and focus goes to the question box. Otherwise the field becomes a live
        // search.
        if (!mStockName.isNullOrBlank() && !mStockCode.isNullOrBlank()){
            etSearchAskStock.isEnabled = false
            val s = "${mStockName}(${mStockCode})"
            etSearchAskStock.setText(s)
            etDescribeAskStock.requestFocus()
        }else{
            etSearchAskStock.setOnClickListener {
                // Scrolls so the header image is out of view and the input sits near the top.
                hzsvAskStock.smoothScrollTo(0, ivAskStockHead.bottom)
            }
            etSearchAskStock.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    // Each edit sends a new search with the trimmed text; clearing the field
                    // empties and hides the result grid instead. Typed text names no stock until
                    // a result is tapped.
                    mStockCode = null
                    val str = p0?.trim().toString()
                    if (str.isNotBlank()) {
                        mPendingSearchCount++
                        AsyncUtils.asyncSearchStock(handler, str)
                    } else {
                        adapter.setNewData(ArrayList())
                        rvSearchResultAskStock.visibility = View.INVISIBLE
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
            })
        }
    }

    /**
     * 输入文本框
     */
    private fun initAskContentEditText() {
        // Starts the counter at "0" before any text is typed.
        tvNumAskStock.text = getStrFormat(R.string.ask_stock_input_num, "0")
        etDescribeAskStock.setOnClickListener {
            hzsvAskStock.smoothScrollTo(0, ivAskStockHead.bottom)
        }
        etDescribeAskStock.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                val trim = p0?.trim().toString()
                // Counts trimmed characters, so leading and trailing spaces do not add to the
                // limit.
                tvNumAskStock.text = getStrFormat(R.string.ask_stock_input_num, if(trim.isBlank()) "0" else "${trim.length}")
                val tvStrText = tvNumAskStock.text
                // Relies on the formatted counter text holding a "/" with the current count before
                // it; the number is parsed back from that prefix.
                val index = tvStrText.indexOf("/")
                val numText = tvStrText.subSequence(0, index).toString().toInt()
                // Over 200, only the count prefix is colored, e.g. 201 typed characters makes the
                // part before "/" red while the rest stays; at 200 or less the whole text gets the
                // normal color.
                if (numText > 200){
                    val spannableStringBuilder = SpannableString(tvStrText)
                    val colorByRes = getColorByRes(R.color.stock_up)
                    spannableStringBuilder.setSpan(ForegroundColorSpan(colorByRes), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvNumAskStock.text = spannableStringBuilder
                }else{
                    tvNumAskStock.setTextColor(getColorByRes(R.color.abstract_color))
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    // Checks run in order and stop at the first failure: login, restricted user, stock chosen,
    // description present, at most 200 trimmed characters, no emoji; only then is the question
    // posted.
    private fun clickSubmitTextView() {
        if (!CowboySetting.IS_LOGIN) {
            openLoginActWithRefer(QuickLoginRefer.INDEX_ASK_SUBMIT)
            return
        }
        if (stationlimitUser){
            getDataFromService("")
            return
        }
        if (etSearchAskStock.text.isNullOrBlank() || mStockCode.isNullOrBlank()){
            showToast(R.string.please_input_stock)
            return
        }else if(etDescribeAskStock.text.isNullOrBlank()){
            showToast(R.string.please_input_question_describe)
            return
        }else if(etDescribeAskStock.text.trim().length > 200){
            showToast(R.string.question_describe_too_much)
            return
        }else if (EmojiFilter.hasEmoji(etDescribeAskStock.text.trim())){
            showToast(R.string.emoji_not_support)
            return
        }
        asyncPublicAskStock()
    }

    /**
     * 我的关注
     */
    private fun initMyStockCheckBox() {
        // Checking shows the concern list with its header in the grid; unchecking hides the grid
        // and drops the header, leaving the data in place.
        cbMyStockAskStock.setOnCheckedChangeListener { _, isCheck ->
            if (isCheck){
                adapter.addHeaderView(viewSearchHead)
                adapter.setNewData(mConcernList)
                rvSearchResultAskStock.visibility = View.VISIBLE
            }else{
                rvSearchResultAskStock.visibility = View.INVISIBLE
                adapter.removeHeaderView(viewSearchHead)
            }
        }
    }

    /**
     * 搜索结果列表
     */
    private fun initSearchResultRecyclerView() {
        // Results are laid out three per row.
        rvSearchResultAskStock.layoutManager = GridLayoutManager(this, 3)
        // A tap stores the raw code in mStockCode but shows it with every "zs" removed, so the
        // displayed "Name(Code)" can differ from the code that is submitted.
        adapter.setOnItemClickListener { adapter, _, position ->
            val searchStockModel = adapter.data[position] as SearchStockModel
            val searchStockName = StringBuilder().append(searchStockModel.stockName).append("(")
                    .append(searchStockModel.stockCode?.replace("zs", "")).append(")").toString()
            etSearchAskStock.setText(searchStockName)
            mStockCode = searchStockModel.stockCode
            rvSearchResultAskStock.visibility = View.INVISIBLE
            // Clears and hides the grid, moves the cursor to the end of the new text and unchecks
            // the checkbox so the concern header goes away too.
            adapter.setNewData(null)
            cursorAfterText(etSearchAskStock)
            cbMyStockAskStock.isChecked = false
        }
        rvSearchResultAskStock.adapter = adapter
    }

    private fun initSelectedAskStockRecyclerView(){
        rvSelectedStocksAskStock.layoutManager = LinearLayoutManager(this)
        rvSelectedStocksAskStock.setHasFixedSize(true)
        // Vertical one-pixel dividers in line_color, inset 16dp on the left.
        rvSelectedStocksAskStock.addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1,
                R.color.line_color, true, getPx(16), 0, false))
        adapterSelected = SelectedStocksAdapter(requestManager, ArrayList())
        adapterSelected.setEmptyView(emptyView)
        adapterSelected.emptyView.findViewById<ImageView>(R.id.iv_empty).setImageResource(R.drawable.gold_b_history_no_data_s)
        // The empty view stays hidden until a selected-list reply reports no items or fails.
        adapterSelected.emptyView.visibility = View.INVISIBLE
        adapterSelected.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as AskStockListItem
            when (view.id) {
                R.id.civAvatarAskStock, R.id.tvMasterAskStock -> {
                    openLiveAct(item.roomId)
                }
                R.id.tvAnswerAskStockItem -> {
                    // An empty VALID_ID sends the user to login; otherwise a confirm dialog must
                    // be accepted before askId is stored and the unlock request is sent with the
                    // answerer's user name.
                    if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
                        openLoginAct()
                    }else{
                        alert(getString(R.string.tip_titile), getStr(R.string.ask_stock_warning),
                                getStr(R.string.get), DialogInterface.OnClickListener { p0, p1 ->
                            p0?.dismiss()
                            askStockId = item.askId
                            AsyncUtils.asyncAskStockRight(handler, item.answerUserName)
                        })
                    }
                }
                R.id.tvStockNameCodeAskStock -> {
                    openStockInfoAct(item.stockCode, item.stockName)
                }
            }
        }
        rvSelectedStocksAskStock.adapter = adapterSelected
    }

    // A "10000" status with a non-empty list replaces the cached concern stocks and shows the
    // checkbox; any other outcome hides it, so users without concern stocks never see it.
    private fun dealMyStockResponse(bundle: Bundle) {
        val statusCode = bundle.getString("status")
        if ("10000" == statusCode) {
            val stockResponse = bundle.getParcelable<MyStockResponse>("response")
            if (stockResponse?.myStockList != null && stockResponse.myStockList.isNotEmpty()) {
                mConcernList.clear()
                mConcernList.addAll(stockResponse.myStockList)
                cbMyStockAskStock.visibility = View.VISIBLE
            }else{
                cbMyStockAskStock.visibility = View.GONE
            }
        } else {
            cbMyStockAskStock.visibility = View.GONE
        }
    }

    /**
     * 添加问股
     */
    private fun asyncPublicAskStock() {
        // Sends mStockCode with the trimmed description, matching the text checked in
        // clickSubmitTextView.
        AskStockPublicAddAscyTask(handler, mStockCode, etDescribeAskStock.text.trim().toString()).execute()
    }

    /**
     * 添加问股请求响应
     */
    private fun dealWithPublicAskStockResponse(bundle: Bundle){
        val resCode = bundle.getString("status")
        val resInfo = bundle.getString("statusInfo")
        // Only "1200" with a response body counts as success: it opens the result screen with the
        // code and new askId and closes this screen; every other case shows statusInfo.
        if ("1200" == resCode) {
            val stockResponse = bundle.getParcelable<AskStockResponse>("response")
            if(stockResponse != null){
                val intent = Intent(this, AskStockNewResultActivity::class.java)
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, mStockCode)
                intent.putExtra(CowboyTransDocument.KEY_ASK_STOCK_ID, stockResponse.askId)
                openAct(intent)
                finish()
            }else{
                showToast(resInfo)
            }
        } else {
            showToast(resInfo)
        }
    }

    /**
     * 搜索股票请求响应
     */
    private fun dealWithSearchStockResponse(bundle: Bundle) {
        if (mPendingSearchCount > 0) {
            mPendingSearchCount--
        }
        if (mPendingSearchCount > 0 || etSearchAskStock.text.isNullOrBlank()) {
            return
        }
        val status = bundle.getString("status")
        if ("10000" == status) {
            // A success without a response body leaves the grid as it was.
            val searchStockResponse = bundle.getParcelable<SearchStockResponse>("response") ?: return
            // Removing the header first keeps it from appearing above search results.
            adapter.removeHeaderView(viewSearchHead)
            if (searchStockResponse.stockList != null && searchStockResponse.stockList.isNotEmpty()) {
                rvSearchResultAskStock.visibility = View.VISIBLE
                adapter.setNewData(searchStockResponse.stockList)
            }else{
                rvSearchResultAskStock.visibility = View.INVISIBLE
            }
        } else{
            // A failed search clears the results as well as hiding them.
            rvSearchResultAskStock.visibility = View.INVISIBLE
            adapter.setNewData(ArrayList())
        }
    }

    /**
     * 点击关注直播室
     * @param sequenceId 投顾id
     */
    private fun asyncConcernLive(sequenceId:String?){
        // Blank or null ids send no request.
        if (sequenceId.isNullOrBlank()){
            return
        }
        AsyncUtils.asyncLiveConcern(handler, sequenceId)
    }

    /**
     * 关注直播室请求响应
     * @param bundle [Bundle]
     */
    private fun dealWithConcernLiveResponse(bundle: Bundle) {
        val resCode = bundle.getString("status")
        val resInfo = bundle.getString("statusInfo")
        // On "1200" the answer screen is opened for the askStockId stored when the unlock dialog
        // was confirmed; "askStockFrom" is "1" and the live-room flag is false.
        if ("1200" == resCode) {
            //跳转答案页面
            val intent = Intent(this, AskStockSingleResultActivity::class.java)
            intent.putExtra("askStockAnswerId", askStockId)
            intent.putExtra("askStockFrom", "1")
            intent.putExtra("askStockLiveRoom", false)
            startActivity(intent)
        } else {
            showToast(resInfo)
        }
    }

    /**
     * 设置[EditText]到文本尾巴
     * @param et [EditText]
     */
    private fun cursorAfterText(et:EditText){
        et.requestFocus()
        val s = et.text
        if (s != null) {
            // Places the cursor after the last character of the current text.
            Selection.setSelection(s as Spannable?, s.length)
        }
    }

    /**
     * 已选问股列表
     */
    private fun dealWithSelectedStockResponse(bundle: Bundle){
        val resCode = bundle.getString("status")
        if("10000" == resCode){
            val response = bundle.getParcelable<AskStockListResponse>("response")
            if (response != null){
                // The order flag and restricted-user flag are applied before the list, so they
                // update even when the list is empty.
                adapterSelected.existAskOrder = response.existAskOrder
                stationlimitUser = response.isStationlimitUser
                // A non-empty list replaces the adapter data; an empty or missing list, or any
                // non-"10000" status, reveals the empty view.
                if (response.selectedAskStocks != null && response.selectedAskStocks!!.isNotEmpty()){
                    adapterSelected.setNewData(response.selectedAskStocks)
                }else{
                    adapterSelected.emptyView.visibility = View.VISIBLE
                }
            }else{
                adapterSelected.emptyView.visibility = View.VISIBLE
            }
        }else{
            adapterSelected.emptyView.visibility = View.VISIBLE
        }
    }

    /**
     * 获取低风险数据
     */
    private fun getDataFromService(type:String) {
        val task = LowRiskAsyncTask()
        task.setHandler(handler)
        task.setProductType(type)
        task.execute()
    }

    /**
     * 获取低风险返回数据
     */
    private fun dealWithLowRiskResponse(bundle: Bundle) {
        val resCode = bundle.getString("status")
        val resMsg = bundle.getString("statusInfo")
        if ("10000" == resCode) {
            val riskResponse = bundle.getParcelable<LowRiskResponse>("response")
            if (riskResponse != null) {
                val tagInfo = riskResponse.riskInfo
                val tel = riskResponse.tel
                val title = riskResponse.title
                val riskDesc = riskResponse.buttonDesc
                // The risk popup is shown only when both riskInfo and tel are non-empty, anchored
                // to the submit button; otherwise nothing is shown.
                if (!TextUtils.isEmpty(tagInfo) && !TextUtils.isEmpty(tel)) {
                    val pw = RiskWindow(this)
                    pw.setBasicData(title, riskDesc)
                    pw.initPopupWindow(tagInfo, tel)
                    pw.showAtLocation(btnCommitAskStock)
                }
            } else {
                showToast(resMsg)
            }
        } else {
            showToast(resMsg)
        }
    }

    /**
     * 创建订单
     */
    private fun dealWithAskStockOrder(bundle: Bundle){
        val resCode = bundle.getString("status")
        val resInfo = bundle.getString("statusInfo")
        val data = bundle.getParcelable<AskStockOrderResponse>("response")
        if (data != null && "10000" == resCode) {
            val orderId = data.orderId
            val status = data.userInfoStatus
            val userClass = data.userLevel
            val message = data.ageStatus
            // userInfoStatus "1" with userLevel other than "-10" opens payment; "1" with "-10"
            // loads low-risk data for "ASK"; "0" opens the pay-info screen; any other status does
            // nothing.
            if ("1" == status) {
                if ("-10" != userClass) {
                    val intent = Intent(this, PayActivity::class.java)
                    intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId)
                    startActivityForResult(intent, REQUEST_CODE_PAY)
                } else {
                    getDataFromService("ASK")
                }
            }
            else if ("0" == status) {
                // Pay-info gets product "ASK", the order id, this class name and an empty url, and
                // is started for the same request code as payment.
                val intent = Intent(this, PayInfoActivity::class.java)
                intent.putExtra("productType", "ASK")
                intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId)
                intent.putExtra(CowboyTransDocument.TAG_CLASSNAME, TAG)
                intent.putExtra("url", "")
                startActivityForResult(intent, REQUEST_CODE_PAY)
            }
        }else{
            showToast(resInfo)
        }
    }
}
