/*
 * Shows the entry screen for one index product and switches between a detail view and an embedded
 * ordering page. Entry data is requested on every resume through AsyncUtils. The reply comes back
 * through doMessage to dealWithSearchInfo, which fills the detail view when the user has rights
 * and is not renewing, and otherwise shows IndexBookingFragment. Each non-blank edit of the search
 * box starts a stock search, and its reply fills a result list. A coroutine scope tied to mJob
 * loads scrolling notices once and rotates them until the activity is destroyed. The buy,
 * live-room and pool buttons read their behaviour from view tags set by dealWithSearchInfo, so
 * they do nothing until the first reply has arrived.
 */
package cn.ralrator.live.quotes.risingPoint

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.content.Intent

import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.activity.IndexBookingFragment
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.HjwDkEnterStockPool
import cn.ralrator.live.customview.dialog.IndexProductSubDialog
import cn.ralrator.live.customview.dialog.IndexUpgradeWindow
import cn.ralrator.live.model.RedirectInfo
import cn.ralrator.live.model.StocksList
import cn.ralrator.live.protocol.to.Response
import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
import cn.ralrator.live.quotes.historyPoint.IndexSearchAdapter
import cn.ralrator.live.quotes.historyPoint.IndexSearchResponse
import cn.ralrator.live.quotes.historyPoint.IndexSearchResultAdapter
import cn.ralrator.live.quotes.indexProductNotice.RequestScrollAds
import cn.ralrator.live.quotes.indexPromote.IndexUpgradeAsync
import cn.ralrator.live.quotes.searchStock.model.SearchStockModel
import cn.ralrator.live.quotes.searchStock.model.SearchStockResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum

import kotlin.coroutines.CoroutineContext

import kotlinx.android.synthetic.main.activity_rising_point_enter.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RisingPointEnterActivity : BasicActivity(), View.OnClickListener, IndexBookingFragment.productBuySuccessListener, IndexUpgradeWindow.OnRequestListener, IndexBookingFragment.OnIndexUpgradeFragmentListener, CoroutineScope {

    /**
     * Parent of every coroutine launched here. It is created in onCreate before requestService
     * launches, and cancelling it in onDestroy also ends the endless notice rotation.
     */
    private lateinit var mJob: Job
    /**
     * Read from the intent. When true, the detail view is never shown, and a purchase success or
     * an OK activity result finishes this screen instead of refreshing it.
     */
    private var mIsReNew = false
    private var mSource: String? = null
    private var tutorialUrl = ""
    private var propagandaUrl = ""
    private var servicePhone: Array<String>? = null
    private var webTitle = ""
    private var indexUpgradeWindow: IndexUpgradeWindow? = null
    /**
     * Taken from the intent and passed unchanged to every jump, to the list adapter and to the
     * booking fragment.
     */
    private var sequenceId: String? = null
    private lateinit var adapter: IndexSearchResultAdapter
    private lateinit var adapterIndex: IndexSearchAdapter
    private lateinit var indexBookingFragment: IndexBookingFragment
    /**
     * Reused buffer that getStockCodeList clears and refills on every result tap, so the same list
     * instance is handed to each detail jump.
     */
    private val stockCodeList = arrayListOf<StocksList>()
    private var mIsIndexProfessional: Boolean = false
    /**
     * Built at most once, the first time a reply with rights reports a non-professional index, and
     * shown later from the stock pool click.
     */
    private var mDialogSub: IndexProductSubDialog? = null

    /**
     * Adding Dispatchers.Main makes launched blocks run on the main thread. Because mJob is their
     * parent, they are all cancelled with it.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main

    /**
     * Becomes true once the booking fragment has been added, so later replies without rights only
     * update that fragment's data.
     */
    private var mBookingInit = false

    //开通专享回调
    override fun onRequest() {
        // Called by the IndexUpgradeWindow created in initToolbar, whose listener is this
        // activity; the reply arrives in doMessage under HANDLER_STOCK_INDEX_UPGRADE.
        IndexUpgradeAsync(handler).execute()
    }

    override fun onClick(v: View?) {
        // The tag is a Boolean on the buy button (the try-version flag) and an Int room id on the
        // live bar, both set in dealWithSearchInfo. It is null before the first reply, so such
        // clicks are ignored.
        val mTag = v?.tag
        when (v?.id) {
            R.id.ivBackHistoryPoint -> onBackPressed()
            R.id.ivIntroductionHistoryPoint -> {
                openH5Act(tutorialUrl)
                UmengStatistics(ClickEnum.history_point_help)
            }
            //清空搜索股票输入框
            R.id.ivClearAllRisingPoint -> {
                etInputRisingPoint.text.clear()
            }

            //去开通
            R.id.tvBuyIndexEnterBtmBar -> {
                if (mTag != null) {
                    // A try version goes to the promote screen. Otherwise it opens the cycle entry
                    // screen and records a renew click.
                    if (mTag as Boolean) {
                        JumpEnum.goIndexPromoteAct("60001", sequenceId)
                    } else {
                        JumpEnum.goCycleEnterAct(this, "80001", sequenceId)
                        UmengStatistics(ClickEnum.risingPointReNew)
                    }
                }
            }
            //进入直播间
            R.id.llLiveIndexEnterBtmBar -> {
                if (mTag != null) {
                    // The room id stored in the tag is turned into a string for the live screen.
                    JumpEnum.goLiveAct((mTag as Int).toString())
                }
            }
        }
    }

    override fun doMessage(msg: Message?) {
        // A null message is ignored.
        msg ?: return
        when (msg.what) {
            CowboyHandlerKey.HANDLER_STOCK_INDEX_SEARCH -> {
                // The history list is hidden before the entry reply decides which view to show.
                lvHistoryPoint?.visibility = View.INVISIBLE
                dealWithSearchInfo(msg.data)
            }

            //接口4130
            CowboyHandlerKey.SEARCH_STOCK -> dealWithSearchResult(msg.data)
            //开通回调
            CowboyHandlerKey.HANDLER_STOCK_INDEX_UPGRADE -> {
                val bundle = msg.data
                val status = bundle?.getString("status")
                val statusInfo = bundle?.getString("statusInfo")
                // Only the status "10000" reads the Response parcel, which the !! requires to be
                // present. It then closes the upgrade window and jumps using the product type from
                // the reply; any other status shows statusInfo as a toast.
                if ("10000" == status) {
                    val response = bundle.getParcelable<Response>("response")!!
                    val productType = response.productType
                    indexUpgradeWindow?.dismissWindow()
                    JumpEnum.goIndexPromoteAct(productType, sequenceId)
                } else {
                    showToast(statusInfo)
                }
            }

            else -> {

            }
        }
    }

    /**
     * In renew mode the screen just closes. Otherwise entry data is requested again and the
     * booking fragment is removed, so the reply can bring up the detail view.
     */
    override fun OnProductBuySuccess() {
        //重新开通状态
        if (mIsReNew) {
            finish()
        } else {
            AsyncUtils.asyncIndexProductEnter(handler, "80001", "")
            supportFragmentManager.beginTransaction().remove(indexBookingFragment).commitAllowingStateLoss()
            mBookingInit = false
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The job must exist before requestService launches under it.
        mJob = Job()
        setContentView(R.layout.activity_rising_point_enter)
        // Extras are read before initView because initMineStockList passes sequenceId into its
        // adapter.
        mIsReNew = intent.getBooleanExtra(CowboyTransDocument.KEY_STOCK_INDEX_RENEW, false)
        mSource = intent.getStringExtra(CowboyTransDocument.KEY_STOCK_INDEX_SOURCE)
        sequenceId = intent.getStringExtra("sequenceId")
        initView()
        // Notices are requested once per creation, not on each resume.
        requestService()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the screen when the user returns from purchase or
        // promote screens; the reply is handled by dealWithSearchInfo.
        AsyncUtils.asyncIndexProductEnter(handler, "80001", "")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the notice rotation and any pending network result, so nothing touches views
        // after destruction.
        mJob.cancel()
    }

    override fun onBackPressed() {
        // When CowboySetting.isActive is false, back opens the main screen with clear-top and
        // finishes this one instead of the default back behaviour.
        if (CowboySetting.isActive) {
            super.onBackPressed()
        } else {
            JumpEnum.goMainActClearTop()
            finish()
        }

    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored. An OK result finishes the screen in renew
        // mode, or recreates it so onCreate runs again and every view and request is rebuilt.
        if (resultCode != Activity.RESULT_OK) return
        //重新开通状态
        if (mIsReNew) {
            finish()
        } else {
            recreate()
        }
    }

    /**
     * 请求滚动广告
     */
    private fun requestService() {
        // Runs on the main thread. The blocking execute call is moved to Dispatchers.IO by
        // withContext, and the view updates after it return to main.
        launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    PostRequestInterface.getInstance("https://m.stockapp.example/")
                        .indexScrollAds(RequestScrollAds("80001")).execute()
                }

                // A failed HTTP response or an empty or missing notice list hides the whole notice
                // frame.
                if (!result.isSuccessful) {
                    flAdsRisingPointEnter.visibility = View.GONE
                    return@launch
                }
                val body = result.body()
                val notice = body?.response?.noticeList
                if (notice.isNullOrEmpty()) {
                    flAdsRisingPointEnter.visibility = View.GONE
                    return@launch
                }
                when {
                    // A single notice is shown once. Its redirect info goes into the tag, where
                    // the click handler from initScrollADs reads it.
                    notice.size <= 1 -> {
                        tsIndexProductScroll.setText(notice[0]!!.title)
                        tsIndexProductScroll.tag = notice[0]!!.redirectInfo
                    }
                    else -> {
                        // With several notices, one is shown every 5 seconds, chosen by number
                        // modulo size; for 3 notices number 0, 1, 2, 3 picks indices 0, 1, 2, 0.
                        // The loop only stops when cancellation makes delay throw, which exits
                        // through the catch block.
                        var number = 0
                        while (true) {
                            tsIndexProductScroll.setText(notice[number % notice.size]!!.title)
                            tsIndexProductScroll.tag = notice[number % notice.size]!!.redirectInfo
                            number++
                            delay(5000)
                        }
                    }
                }

            } catch (e: Exception) {
                flAdsRisingPointEnter.visibility = View.GONE
            }
        }
    }


    /***************************************************************** private method **************************************************************************/
    /**
     * 初始化
     */
    private fun initView() {
        initToolbar()
        // Title text shrinks from 14 down to 6 in steps of 2, where unit 2 is
        // TypedValue.COMPLEX_UNIT_SP.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvSubTitleRisingPoint, 6, 14, 2, 2)
        initSearchStockEditText()
        initBottomBar()
        initMineStockList()
        initScrollADs()
        // The tag holds the negation of isIndexProfessional. True shows the subscription dialog,
        // false opens the intraday signal screen, and a null tag before any reply does nothing.
        hjwDkEnterRisingPointEnter.setOnClickListener(object : HjwDkEnterStockPool.OnClickListener {
            override fun onClick() {
                if (hjwDkEnterRisingPointEnter.tag != null) {
                    if (hjwDkEnterRisingPointEnter.tag as Boolean) {
                        mDialogSub?.show()
                    } else {
                        JumpEnum.goIntradaSignalAct(false)
                    }
                }
            }
        })
    }

    private fun initScrollADs() {
        ivCloseIndexProductScroll.setOnClickListener {
            flAdsRisingPointEnter.visibility = View.GONE
        }
        // Creates each child TextView the switcher alternates between when setText is called,
        // centred vertically with the notice text colour.
        tsIndexProductScroll.setFactory {
            val textview = TextView(this@RisingPointEnterActivity)
            textview.setTextColor(getColorByRes(R.color.indexProductScrollText))
            textview.textSize = 12f
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            textview.layoutParams = layoutParams
            return@setFactory textview
        }
        tsIndexProductScroll.setOnClickListener {
            // Reads the redirect info that requestService stored for the notice currently
            // displayed.
            val redirectInfo = tsIndexProductScroll.tag as? RedirectInfo ?: return@setOnClickListener
            JumpEnum.skipActivity(redirectInfo, this@RisingPointEnterActivity, false)
        }
    }

    /*
    * 初始化标题栏
    * */
    @SuppressLint("SetTextI18n")
    private fun initToolbar() {
        view_divider.visibility = View.GONE
        ivBackHistoryPoint.setImageResource(R.drawable.back_light_selector)
        ivBackHistoryPoint.setOnClickListener(this)
        ivServiceHistoryPoint.visibility = View.GONE
        ivIntroductionHistoryPoint.setOnClickListener(this)
        // Passing this as the listener routes the window's requests to onRequest.
        indexUpgradeWindow = IndexUpgradeWindow(this, true, this)
    }

    //设置输入框
    private fun initSearchStockEditText() {
        ivClearAllRisingPoint.setOnClickListener(this)
        etInputRisingPoint.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Text is trimmed and upper-cased before searching. Blank input hides the result
                // list and clears it instead of searching.
                val str = s.toString().trim()
                if (!TextUtils.isEmpty(str)) {
                    //获取股票
                    AsyncUtils.asyncSearchStock(handler, str.toUpperCase())
                } else {
                    rvSearchStockRisingPointEnter.visibility = View.GONE
                    adapter.setNewData(arrayListOf())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        //查询出来的
        rvSearchStockRisingPointEnter.layoutManager = LinearLayoutManager(this)
        rvSearchStockRisingPointEnter.setHasFixedSize(true)
        // The adapter is lateinit; it is assigned here, before any text change can reach
        // afterTextChanged.
        adapter = IndexSearchResultAdapter(arrayListOf())
        rvSearchStockRisingPointEnter.adapter = adapter
        // The whole current result list is converted by getStockCodeList, so the detail screen
        // receives every result along with the tapped code.
        adapter.setOnItemClickListener { adapter, _, position ->
            val stockList = adapter.data as ArrayList<SearchStockModel>
            val stock = adapter.data[position] as SearchStockModel
            JumpEnum.goRisingPointDetailAct(stock.stockCode, null, sequenceId, getStockCodeList(stockList))
            UmengStatistics(ClickEnum.history_point_search)
        }
    }

    /*
    * 初始化底部
    * */
    @SuppressLint("SetTextI18n")
    private fun initBottomBar() {
        // Loads the live-room icon into the bottom bar through the activity's request manager.
        getRequestManager()
                .load(R.mipmap.band_king_detail_live_icon)
                .into(ivLiveIndexEnterBtmBar)
        llLiveIndexEnterBtmBar.setOnClickListener(this)
        llServiceIndexBtmBar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                JumpEnum.goCompanyContactAct()
                UmengStatistics(ClickEnum.history_point_service)
            }

        })
        tvBuyIndexEnterBtmBar.setOnClickListener(this)
    }

    //添加recyclerview
    private fun initMineStockList() {
        rvStockMineRisingPointEnter.layoutManager = LinearLayoutManager(this)
        rvStockMineRisingPointEnter.isNestedScrollingEnabled = false
        rvStockMineRisingPointEnter.setHasFixedSize(true)
        // The adapter gets the product id and sequenceId, which is why sequenceId must be read
        // before initView.
        adapterIndex = IndexSearchAdapter(arrayListOf(), "80001", sequenceId)
        rvStockMineRisingPointEnter.adapter = adapterIndex
    }

    /*
    * 处理股票数据
    * */
    private fun dealWithSearchResult(bundle: Bundle) {
        // Any other status, a missing response or an empty list hides the result list and clears
        // it.
        if ("10000" == bundle.getString("status")) {
            val response = bundle.getParcelable<SearchStockResponse>("response")
            if (response != null) {
                val list = response.stockList
                if (list != null && list.isNotEmpty()) {
                    rvSearchStockRisingPointEnter.visibility = View.VISIBLE
                    val newList = arrayListOf<SearchStockModel>()
                    for (data in list) {
                        val stockCode = data.stockCode
                        // Blank codes and codes starting with "zs" are dropped; ["zs000001",
                        // "600000", ""] keeps only "600000". If every entry is dropped, the list
                        // stays visible with no rows.
                        if (stockCode.isNullOrBlank() || stockCode.startsWith("zs"))
                            continue
                        newList.add(data)
                    }
                    adapter.setNewData(newList)
                } else {
                    rvSearchStockRisingPointEnter.visibility = View.GONE
                    adapter.setNewData(arrayListOf())
                }
            } else {
                rvSearchStockRisingPointEnter.visibility = View.GONE
                adapter.setNewData(arrayListOf())
            }
        } else {
            rvSearchStockRisingPointEnter.visibility = View.GONE
            adapter.setNewData(arrayListOf())
        }
    }


    /*
* 处理从接口获取的数据
* */
    private fun dealWithSearchInfo(bundle: Bundle) {

        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("10000" == status) {

            val response = bundle.getParcelable<IndexSearchResponse>("response")
            if (response != null) {
                // Stored before branching, whichever view ends up shown.
                mIsIndexProfessional = response.isIndexProfessional
                //进入详情界面
                if (response.hasRight() && !mIsReNew) {
                    clRisingPointRoot.visibility = View.VISIBLE
                    flHistoryPointRoot.visibility = View.INVISIBLE

                    tvTitleRisingPoint.text = response.productName
                    tvSubTitleRisingPoint.text = response.summary
                    tutorialUrl = response.tutorialUrl ?: ""
                    propagandaUrl = response.propagandaUrl ?: ""
                    servicePhone = response.servicePhone
                    webTitle = response.webTitle ?: ""
                    // The dialog is built only once, on the first non-professional reply.
                    if (!response.isIndexProfessional && mDialogSub == null) {
                        //专享指数升级 弹框提示
                        mDialogSub = IndexProductSubDialog.Builder(this)
                                .setMessage(getStr(R.string.subscribeToUnlock), getStr(R.string.indexSubscribeLockDesc), getStr(R.string.indexSubscribeLockYes)).setOnCloseButtonClickListener(object : IndexProductSubDialog.Builder.OnCloseButtonClickListener {
                                    override fun onCloseButtonClick() {
                                        UmengStatistics(ClickEnum.indexPromotePopUpdateFail)
                                    }
                                }).setOnSubButtonClickListener(object : IndexProductSubDialog.Builder.OnSubButtonClickListener {
                                    override fun onSubButtonClick() {
                                        UmengStatistics(ClickEnum.indexPromotePopUpdateNow)
                                        JumpEnum.goIndexPromoteAct("60002", null)
                                    }
                                })
                                .create()
                    }
                    // Read by the stock pool click listener from initView.
                    hjwDkEnterRisingPointEnter.tag = !response.isIndexProfessional
                    hjwDkEnterRisingPointEnter.setHjwDkEnterData(response.stockpool)

                    groupTryRisingPointEnter.visibility = if (response.isTryVersion) View.VISIBLE else View.INVISIBLE
                    atvChanceRemainRisingPointEnter.text = response.remainTryNum()
                    tvTagProductNameRisingPointEnter.text = response.versionInfo
                    // Read by onClick to choose between the promote and cycle entry screens.
                    tvBuyIndexEnterBtmBar.tag = response.isTryVersion
                    tvBuyIndexEnterBtmBar.text = response.reNewContent()

                    llLiveIndexEnterBtmBar.tag = response.liveroom?.roomId
                    // The introduction icon only responds when a tutorial URL was supplied.
                    ivIntroductionHistoryPoint.isClickable = !TextUtils.isEmpty(tutorialUrl)

                    val data = response.content
                    // Null or empty content leaves the previous rows in place.
                    if (data != null && data.isNotEmpty()) {
                        adapterIndex.setNewData(data)
                    }
                    val buyProcess = response.buyProcess
                    val freeOrderId = response.freeOrderId
                    val freeOrderDesc = response.freeOrderDesc
                    //升级活动
                    if (response.isUpgrade) {
                        // An upgrade activity takes precedence, and the free purchase flow is
                        // skipped.
                        indexUpgradeWindow?.showWindow(ivBackHistoryPoint)
                    } else {
                        //免费购买流程
                        if (!TextUtils.isEmpty(freeOrderId))
                            // The free flow needs a non-empty freeOrderId. A buyProcess of "0"
                            // opens the free screen; "1" shows the success or input dialog
                            // depending on whether realNameStatus is "1" or "0". Any other value
                            // does nothing.
                            if ("0" == buyProcess) {
                                JumpEnum.go2FreeAct(freeOrderDesc, freeOrderId)
                            } else if ("1" == buyProcess) {
                                val realNameStatus = response.realNameStatus
                                val productId = response.productId
                                if ("1" == realNameStatus) {
                                    showSuccessDialog(productId, freeOrderId)
                                } else if ("0" == realNameStatus) {
                                    showInputDialog(productId, freeOrderId)
                                }
                            }
                    }
                } else {
                    //订购页只创建一次，之后只更新数据
                    clRisingPointRoot.visibility = View.INVISIBLE
                    flHistoryPointRoot.visibility = View.VISIBLE
                    // The fragment is created and added once; later replies only pass it the new
                    // propaganda data.
                    if (mBookingInit) {
                        indexBookingFragment.updateNativeOrderResponse(response.propaganda)
                    } else {
                        indexBookingFragment = IndexBookingFragment.getInstance("80001", mSource, response.propaganda,sequenceId)
                        supportFragmentManager
                                .beginTransaction()
                                .add(R.id.container, indexBookingFragment)
                                .hide(indexBookingFragment)
                                .show(indexBookingFragment)
                                .commitAllowingStateLoss()
                        mBookingInit = true
                    }
                }
            }
        } else {
            showToast(statusInfo)
        }
    }

    override fun upDateIndex() {
        super.upDateIndex()
        // Refreshes entry data through the same request used by onResume.
        AsyncUtils.asyncIndexProductEnter(handler, "80001", "")
    }

    /**
     * 生成跳转详情用的股票列表
     */
    private fun getStockCodeList(list: ArrayList<SearchStockModel>): ArrayList<StocksList> {
        // Copies name and code of each search result, in order, into fresh StocksList items held
        // in the shared buffer.
        stockCodeList.clear()
        for (stock in list) {
            val stockLS = StocksList()
            stockLS.stockName = stock.stockName
            stockLS.stockCode = stock.stockCode
            stockCodeList.add(stockLS)
        }
        return stockCodeList
    }

    override fun onIndexUpgradeFragment() {
    }
}
