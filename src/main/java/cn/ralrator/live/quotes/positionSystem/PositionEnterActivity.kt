/*
 * Drives a position-system entry screen: it loads entry data, a rotating notice banner and stock
 * search results, then routes taps to detail, stock-pool, live, help, promotion or purchase
 * screens. The notice list comes from a coroutine tied to mJob that runs on the main thread. The
 * other requests go through AsyncUtils or IndexUpgradeAsync with this activity's handler, and
 * doMessage sends each reply by its what code to a deal method. The entry response's hasRight
 * decides between filling the lists and bottom bar or adding an IndexBookingFragment. The
 * try-version flag stored in tvBuyIndexEnterBtmBar's tag is later read by both the buy button and
 * the signal grid, so those taps depend on an entry response having arrived.
 */
package cn.ralrator.live.quotes.positionSystem

import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.activity.IndexBookingFragment
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.dialog.IndexProductSubDialog
import cn.ralrator.live.customview.dialog.IndexUpgradeWindow
import cn.ralrator.live.databinding.ActivityPositionEnterBinding
import cn.ralrator.live.model.RedirectInfo
import cn.ralrator.live.model.StocksList
import cn.ralrator.live.protocol.to.Response
import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
import cn.ralrator.live.quotes.bandKing.model.PoolItem
import cn.ralrator.live.quotes.historyPoint.IndexSearchResponse
import cn.ralrator.live.quotes.indexProductNotice.RequestScrollAds
import cn.ralrator.live.quotes.indexPromote.IndexUpgradeAsync
import cn.ralrator.live.quotes.searchStock.model.SearchStockModel
import cn.ralrator.live.quotes.searchStock.model.SearchStockResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlinx.android.synthetic.main.activity_position_enter.*

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PositionEnterActivity : BasicActivity(), View.OnClickListener,
    IndexBookingFragment.productBuySuccessListener, IndexUpgradeWindow.OnRequestListener,
    IndexBookingFragment.OnIndexUpgradeFragmentListener,CoroutineScope {

    /**
     * Created in onCreate and cancelled in onDestroy; every coroutine launched here runs under it
     * on the main dispatcher, so cancelling it also ends the notice rotation loop.
     */
    private lateinit var mJob: Job
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main

    private lateinit var mDataBanding: ActivityPositionEnterBinding
    private var mSource: String? = null
    private var mSequenceId: String? = null
    /**
     * Passed along unchanged with every entry request, in onResume, after a purchase and in
     * upDateIndex.
     */
    private var tabIndex = "" //tab埋点区分

    private lateinit var mIndexBookingFragment: IndexBookingFragment
    /**
     * Set once the booking fragment has been created and added, so later no-rights responses
     * update that fragment instead of adding another copy.
     */
    private var mBookingInit = false

    private lateinit var mAdapterSearchResult: PositionEnterSearchResultAdapter
    private lateinit var mAdapterStocks: PositionEnterStocksAdapter
    private lateinit var mAdapterSignal: PositionEnterSignalAdapter

    /**
     * True from sending a search request until its reply reaches doMessage; while it is true,
     * further text changes send no request.
     */
    private var mIsSearching = false
    private var mSearchedText: String? = null

    private var indexUpgradeWindow: IndexUpgradeWindow? = null

    private lateinit var mUpdateDialog: IndexProductSubDialog


    /**
     * Order matters: mJob must exist before requestService launches, and the binding must set the
     * content view before initView touches the synthetic views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mJob = Job()
        mDataBanding = DataBindingUtil.setContentView(this, R.layout.activity_position_enter)
        mSource = intent.getStringExtra(CowboyTransDocument.KEY_STOCK_INDEX_SOURCE)
        mSequenceId = intent.getStringExtra("sequenceId")
        tabIndex = intent.getStringExtra(CowboyTransDocument.POSITION_ENTER_TAB_INDEX)
        initView()
        requestService()
    }

    override fun onResume() {
        super.onResume()
        // Entry data is requested on every resume rather than once, so returning to the screen
        // refreshes rights, lists and the bottom bar.
        AsyncUtils.asyncIndexProductEnter(handler, "80002", tabIndex)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job stops the coroutine in requestService, including its endless rotation
        // loop, so it never touches views after destruction.
        mJob.cancel()
    }

    private fun requestService() {
        // launch uses coroutineContext, so this block runs on Dispatchers.Main and may set views
        // directly; only the blocking execute call is moved to the IO dispatcher.
        launch {
            try {
                val responseIo =
                    withContext(Dispatchers.IO) {
                        PostRequestInterface.getInstance("https://m.quotes.example/")
                            .indexScrollAds(RequestScrollAds("80002"))
                            .execute()
                    }
                // A non-success HTTP status or a missing or empty notice list hides the whole
                // banner, and so does any exception.
                if (responseIo.isSuccessful) {
                    val responseEntity = responseIo.body()
                    val list = responseEntity?.response?.noticeList
                    if (list == null || list.isEmpty()) {
                        flAdsPositionEnter.visibility = View.GONE
                    } else {
                        // With several notices the loop shows list[i % size] every five seconds
                        // without end; with 3 notices i runs 0,1,2,3,4 and the shown index runs
                        // 0,1,2,0,1. The loop only stops when mJob is cancelled: delay then throws
                        // a CancellationException, which the catch below absorbs.
                        if (list.size > 1){
                            // rotate the notices every five seconds
                            var i = 0
                            while (true){
                                tsIndexProductScroll.setText(list[i % list.size].title)
                                // The tag carries the shown notice's redirect info; the switcher's
                                // click listener casts it back to RedirectInfo to navigate.
                                tsIndexProductScroll.tag = list[i % list.size].redirectInfo
                                i++
                                delay(5000)
                            }
                        }else{
                            tsIndexProductScroll.setText(list[0].title)
                            tsIndexProductScroll.tag = list[0].redirectInfo
                        }
                    }
                } else {
                    flAdsPositionEnter.visibility = View.GONE
                }
            } catch (e: Exception) {
                flAdsPositionEnter.visibility = View.GONE
            }
        }
    }

    /**
     * Wires every part of the screen; the lists start with empty adapters and are filled later by
     * the handler replies.
     */
    private fun initView() {
        ivBackPositionEnter.setOnClickListener(this)
        ivQuestionPositionEnter.setOnClickListener(this)

        // The window is built once here and reused: it is shown for upgrade users in
        // dealWithPositionEnterResponse and dismissed after a successful upgrade reply.
        indexUpgradeWindow = IndexUpgradeWindow(this, true, this)
        initBtmBar()
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvSubTitleRisingPoint,
            6,
            14,
            2,
            TypedValue.COMPLEX_UNIT_SP
        )
        initSearchInput()
        initStocksRecycler()
        initSignalRecycler()
        initScrollADs()

        // Built once and shown from the signal grid when the user has the try version; its button
        // leads to the promotion screen, and it cannot be cancelled by back or outside taps.
        mUpdateDialog = IndexProductSubDialog.Builder(this).setMessage(
            getStr(R.string.indexUpgradeLockTitle),
            getStr(R.string.indexUpgradeLockDesc),
            getStr(R.string.indexUpgradeLockYes)
        ).setOnSubButtonClickListener(object :
            IndexProductSubDialog.Builder.OnSubButtonClickListener {
            override fun onSubButtonClick() {
                JumpEnum.goIndexPromoteAct("60002", mSequenceId)
            }
        }
        ).create()
        mUpdateDialog.setCancelable(false)

    }

    private fun initScrollADs() {
        ivCloseIndexProductScroll.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Closing only hides the banner; the rotation coroutine keeps updating the hidden
                // switcher until the activity is destroyed.
                flAdsPositionEnter.visibility = View.GONE
            }
        })
        // The factory creates the TextViews the switcher alternates between, so every notice
        // shares this color, size and vertical centering.
        tsIndexProductScroll.setFactory(object : ViewSwitcher.ViewFactory{
            override fun makeView(): View {
                val textView = TextView(this@PositionEnterActivity)
                textView.apply {
                    setTextColor(getColorByRes(R.color.indexProductScrollText))
                    textSize = 12f
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER_VERTICAL
                    }
                    layoutParams = params
                }
                return textView
            }
        })
        tsIndexProductScroll.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                val redirectInfo = tsIndexProductScroll.tag as? RedirectInfo ?: return
                JumpEnum.skipActivity(redirectInfo,this@PositionEnterActivity,false)
            }
        })
    }

    private fun initBtmBar() {
        // The live icon is loaded through the request manager into the bottom bar; its click is
        // handled in onClick using the bound live room id.
        getRequestManager().load(R.mipmap.band_king_detail_live_icon).into(
            ivLiveIndexEnterBtmBar
        )
        llLiveIndexEnterBtmBar.setOnClickListener(this)
        llServiceIndexBtmBar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                JumpEnum.goCompanyContactAct()
                UmengStatistics(ClickEnum.positionSystemCustomer)
            }
        })
        tvBuyIndexEnterBtmBar.setOnClickListener(this)
    }

    private fun initSearchInput() {
        val rightDrawable = getDrawableById(R.mipmap.search)
        // The search icon is tinted grey and placed on the left, the first argument of
        // setCompoundDrawablesWithIntrinsicBounds.
        DrawableCompat.setTint(rightDrawable, Color.parseColor("#ababab"))
        etInputPositionEnter.setCompoundDrawablesWithIntrinsicBounds(
            rightDrawable,
            null,
            null,
            null
        )
        etInputPositionEnter.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Blank text hides the result list but keeps its data; non-blank text shows the list
            // and sends a search only when none is pending; text typed while a request is in
            // flight is searched when its reply arrives.
            override fun afterTextChanged(p0: Editable?) {
                if (p0?.toString().isNullOrBlank()) {
                    rvSearchResultPositionEnter.visibility = View.INVISIBLE
                } else {
                    if (!mIsSearching) {
                        rvSearchResultPositionEnter.visibility = View.VISIBLE
                        AsyncUtils.asyncSearchStock(handler, p0.toString())
                        mSearchedText = p0.toString()
                        mIsSearching = true
                    }
                }
            }
        })
        ivClearInputPositionEnter.setOnClickListener(this)
        rvSearchResultPositionEnter.layoutManager = LinearLayoutManager(this)
        rvSearchResultPositionEnter.setHasFixedSize(true)
        mAdapterSearchResult = PositionEnterSearchResultAdapter(ArrayList())
        rvSearchResultPositionEnter.adapter = mAdapterSearchResult
        mAdapterSearchResult.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // Besides the tapped code, the whole current result list is converted to
                // StocksList entries and handed to the detail screen.
                val stockModel = adapter.data[position] as SearchStockModel
                val stocks = adapter.data as ArrayList<SearchStockModel>
                JumpEnum.goPositionStockDetailAct(stockModel.stockCode, null, mSequenceId, getStockCodeList(stocks))
                UmengStatistics(ClickEnum.positionEnterSearchItemClick)
            }

        })
    }

    private fun initStocksRecycler() {
        rvStocksPositionEnter.layoutManager = LinearLayoutManager(this)
        // Nested scrolling is turned off so this list scrolls together with the page that contains
        // it.
        rvStocksPositionEnter.isNestedScrollingEnabled = false
        rvStocksPositionEnter.setHasFixedSize(true)
        mAdapterStocks = PositionEnterStocksAdapter(ArrayList(), mSequenceId)
        rvStocksPositionEnter.adapter = mAdapterStocks
    }

    private fun initSignalRecycler() {
        // Stock-pool signals are laid out four per row, and each item's child click opens its
        // pool.
        rvSignalPositionEnter.layoutManager = GridLayoutManager(this, 4)
        rvSignalPositionEnter.isNestedScrollingEnabled = false
        rvSignalPositionEnter.setHasFixedSize(true)
        mAdapterSignal = PositionEnterSignalAdapter(ArrayList())
        rvSignalPositionEnter.adapter = mAdapterSignal
        mAdapterSignal.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                //是否为升级用户 true 不是升级用户 false 升级用户
                if (tvBuyIndexEnterBtmBar.tag as Boolean){
                    // The tag is the isTryVersion flag from the entry response, so a try-version
                    // user gets the upgrade dialog instead of the pool screen.
                    mUpdateDialog.show()
                }else{
                    val stockPool = adapter.data[position] as PoolItem
                    JumpEnum.goStockPoolAct(stockPool.type.toString(),mSequenceId)
                    // A statistics event is logged only for pool types 1 to 4; any other type
                    // opens the pool without logging.
                    when(stockPool.type){
                        1 -> UmengStatistics(ClickEnum.positionEnterStockPoolAdd) //加仓
                        2 -> UmengStatistics(ClickEnum.positionEnterStockPoolNull) //观仓
                        3 -> UmengStatistics(ClickEnum.positionEnterStockPoolSub) //减仓
                        4 -> UmengStatistics(ClickEnum.positionEnterStockPoolCreate) //建仓
                    }
                }

            }

        })
    }

    /**
     * One handler serves the back, clear, help, live and buy views, chosen by view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBackPositionEnter -> {
                onBackPressed()
            }
            R.id.ivClearInputPositionEnter -> {
                // Clearing the text triggers afterTextChanged with blank input, which hides the
                // result list.
                findViewById<EditText>(R.id.etInputPositionEnter).text.clear()
            }
            R.id.ivQuestionPositionEnter -> {
                // The help link is read from the icon's tag; with no tag an empty string is passed
                // to the web view.
                val skipUrl = (v?.tag)?.toString() ?:""
                JumpEnum.goWebViewAct(skipUrl,false)
                UmengStatistics(ClickEnum.positionSystemHelp)
            }
            R.id.llLiveIndexEnterBtmBar -> {
                //直播间id
                mDataBanding.positionEnterResponse?.liveroom?.roomId?.let { JumpEnum.goLiveAct("$it") }
                UmengStatistics(ClickEnum.positionSystemLiving)
            }
            R.id.tvBuyIndexEnterBtmBar -> {
                // The tag stays null until an entry response with rights arrives, so earlier taps
                // do nothing; true opens promotion, false opens the cycle entry screen.
                if (v?.tag != null){
                    val isTryVersion = v?.tag as Boolean
                    if (isTryVersion) {
                        JumpEnum.goIndexPromoteAct("60002", mSequenceId)
                    } else {
                        JumpEnum.goCycleEnterAct(this, "80002", mSequenceId)
                    }
                    UmengStatistics(ClickEnum.positionSystemReNew)
                }

            }
        }
    }

    /**
     * Every reply posted to handler arrives here and is told apart only by msg.what.
     */
    override fun doMessage(msg: Message?) {
        when (msg?.what) {
            CowboyHandlerKey.HANDLER_STOCK_INDEX_SEARCH -> {
                // The loading view is hidden as soon as the entry reply arrives, whatever its
                // status.
                lvPositionEnter?.visibility = View.INVISIBLE
                val bundle = msg.data
                dealWithPositionEnterResponse(bundle)
            }
            CowboyHandlerKey.SEARCH_STOCK -> {
                // The flag is reset before the results are handled, so the next text change can
                // send a new search.
                mIsSearching = false
                val bundle = msg.data
                dealWithSearchResultResponse(bundle)
                val currentText = etInputPositionEnter.text.toString()
                if (!currentText.isBlank() && currentText != mSearchedText) {
                    AsyncUtils.asyncSearchStock(handler, currentText)
                    mSearchedText = currentText
                    mIsSearching = true
                }
            }
            CowboyHandlerKey.HANDLER_STOCK_INDEX_UPGRADE -> {
                val data = msg.data
                val status: String? = data?.getString("status")
                val statusInfo = data?.getString("statusInfo")
                // Only status "10000" counts as success: the upgrade window closes and promotion
                // opens with the returned product type; any other status shows statusInfo.
                if ("10000" == status) {
                    val response = data.getParcelable<Response>("response")
                    val productType = response.productType
                    indexUpgradeWindow?.dismissWindow()
                    JumpEnum.goIndexPromoteAct(productType, mSequenceId)
                } else {
                    showToast(statusInfo)
                }
            }
        }
    }

    /**
     * Needs status "10000" and a response that parses as IndexSearchResponse; anything else only
     * shows statusInfo as a toast.
     */
    private fun dealWithPositionEnterResponse(bundle: Bundle) {

        val status: String? = bundle.getString("status")
        val statusInfo: String? = bundle.getString("statusInfo")
        val response = bundle.getParcelable("response") as? IndexSearchResponse

        if ("10000" == status && response != null) {
            val hasRight = response.hasRight()
            if (hasRight) {
                // Binding the response lets layout expressions read it, and onClick reads the live
                // room id from it.
                mDataBanding.positionEnterResponse = response
                // Saved here for the buy button and the signal grid, which both read it back as a
                // Boolean.
                tvBuyIndexEnterBtmBar.tag = response.isTryVersion
                tvBuyIndexEnterBtmBar.text = response.reNewContent()
                //股票列表
                val content = response.content
                // A null or empty stock list hides the list instead of showing an empty one.
                if (content.isNullOrEmpty()) {
                    rvStocksPositionEnter.visibility = View.GONE
                } else {
                    rvStocksPositionEnter.visibility = View.VISIBLE
                    mAdapterStocks.setNewData(content)
                }
                //底腰信号数据
                val stockpool = response.stockpool
                mAdapterSignal.setNewData(stockpool?.pools)

                val buyProcess = response.buyProcess
                val freeOrderId = response.freeOrderId
                val freeOrderDesc = response.freeOrderDesc

                // An upgrade user only gets the upgrade window; the free-order flow runs only when
                // freeOrderId is non-empty, buyProcess "0" opening the free screen and "1"
                // choosing a dialog by realNameStatus, while other values do nothing.
                if (response.isUpgrade) {
                    indexUpgradeWindow?.showWindow(ivBackPositionEnter)
                } else {
                    if (!TextUtils.isEmpty(freeOrderId)) {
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
                }
            } else {
                // Without rights, the first reply creates the booking fragment and later replies
                // only refresh its propaganda data.
                if (mBookingInit) {
                    mIndexBookingFragment.updateNativeOrderResponse(response.propaganda)
                } else {
                    mIndexBookingFragment = IndexBookingFragment.getInstance(
                        "80002",
                        mSource,
                        response.propaganda,
                        mSequenceId
                    )
                    // Adding, hiding and showing in one transaction leaves the fragment visible;
                    // commitAllowingStateLoss keeps a reply that arrives after the state is saved
                    // from throwing.
                    supportFragmentManager.beginTransaction().add(
                        R.id.flPropagandaPositionEnter,
                        mIndexBookingFragment
                    ).hide(mIndexBookingFragment).show(
                        mIndexBookingFragment
                    ).commitAllowingStateLoss()
                    mBookingInit = true
                }
            }
        } else {
            showToast(statusInfo)
        }

    }

    /**
     * Rows with a blank code or a code starting with "zs" are dropped; for codes "ab1", "zs2" and
     * "" only "ab1" is kept. A null or empty stockList leaves the previous results showing.
     */
    private fun dealWithSearchResultResponse(bundle: Bundle) {
        val searchStockResponse = bundle.getParcelable("response") as? SearchStockResponse
        searchStockResponse?.apply {
            if (!stockList.isNullOrEmpty()) {
                val list = ArrayList<SearchStockModel>()
                stockList.forEach {
                    //去除指数
                    if (!it.stockCode.isNullOrBlank() && !it.stockCode.startsWith("zs")) {
                        list.add(it)
                    }
                }
                mAdapterSearchResult.setNewData(list)
            }
        }
    }

    /**
     * After a purchase, entry data is requested again so rights are re-read, and the booking
     * fragment is taken off the screen.
     */
    override fun OnProductBuySuccess() {
        AsyncUtils.asyncIndexProductEnter(handler, "80002", tabIndex)

        if (mIndexBookingFragment != null) {
            supportFragmentManager
                .beginTransaction()
                .remove(mIndexBookingFragment)
                .commitAllowingStateLoss()
            mBookingInit = false
        }
    }

    override fun onRequest() {
        // Runs IndexUpgradeAsync with this activity's handler when the upgrade window asks for a
        // request.
        IndexUpgradeAsync(handler).execute()
    }

    override fun onIndexUpgradeFragment() {
        //暂不处理
    }

    override fun upDateIndex() {
        super.upDateIndex()
        // Reloads the entry data with the same arguments as onResume.
        AsyncUtils.asyncIndexProductEnter(handler, "80002", tabIndex)
    }

    /**
     * Reused between calls: getStockCodeList clears and refills this one instance and returns it
     * each time.
     */
    private val stockCodeList= ArrayList<StocksList>()

    /**
     * Copies each search model's name and code into a new StocksList, keeping the order, so the
     * result has the same size as stocks.
     */
    private fun getStockCodeList(stocks:ArrayList<SearchStockModel>):ArrayList<StocksList>{
        stockCodeList.clear()
        for (i in stocks.indices){
            val stocksModel = stocks[i]
            val stocksList = StocksList()
            stocksList.stockName = stocksModel.stockName
            stocksList.stockCode = stocksModel.stockCode
            stockCodeList.add(stocksList)
        }
        return  stockCodeList
    }

}
