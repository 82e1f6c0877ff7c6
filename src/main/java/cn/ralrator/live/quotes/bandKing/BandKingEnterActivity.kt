/*
 * Runs an entry screen for a stock-index product. onCreate reads the renew flag and sequenceId
 * from the intent, wires the views and starts a coroutine that fetches scrolling notices. onResume
 * and upDateIndex ask AsyncUtils for base info, and the reply comes back through the inherited
 * handler into doMessage. Based on that reply, the screen either shows the product content or
 * embeds an IndexBookingFragment order view. Typed text starts stock searches whose replies fill a
 * result list through the same handler. All coroutines hang off mJob, which is created in onCreate
 * and cancelled in onDestroy, so the notice loop ends with the activity.
 */
package cn.ralrator.live.quotes.bandKing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.activity.IndexBookingFragment
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.HjwDkEnterStockPool
import cn.ralrator.live.customview.dialog.IndexProductSubDialog
import cn.ralrator.live.customview.dialog.IndexUpgradeWindow
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.model.RedirectInfo
import cn.ralrator.live.model.StocksList
import cn.ralrator.live.protocol.to.Response
import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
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

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also serves as the callback target for the booking fragment and the upgrade window, and as its
 * own CoroutineScope.
 */
class BandKingEnterActivity : BasicActivity(), View.OnClickListener,
        IndexBookingFragment.productBuySuccessListener, IndexUpgradeWindow.OnRequestListener,
        IndexBookingFragment.OnIndexUpgradeFragmentListener, CoroutineScope {

    /* 产品ID */
    private val mProductId = "80006"

    /* 续费活动内容 */
    private var sequenceId: String? = null

    /* 是否是续费 */
    private var mIsReNew = false

    /**
     * Created in initToolbar with this activity as its request listener. It is shown when base
     * info asks for an upgrade and dismissed after a successful upgrade reply.
     */
    private var indexUpgradeWindow: IndexUpgradeWindow? = null

    /**
     * Stays false until the first booking fragment is added. After that, later base-info replies
     * update the existing fragment instead of adding another, and the flag guards reads of the
     * lateinit mIndexBookingFragment.
     */
    private var mBookingInit = false

    /**
     * Must be assigned before any launch; cancelling it in onDestroy cancels every coroutine
     * started in this scope.
     */
    private lateinit var mJob: Job

    /**
     * Adding Dispatchers.Main makes launch bodies run on the UI thread, so blocking network work
     * must be moved off explicitly with withContext.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main

    /* 绘制后的搜索结果列表 */
    private lateinit var mAdapterSearchResult: IndexSearchResultAdapter
    private var mPendingSearchCount = 0

    /**
     * Built with sequenceId, so sequenceId must already be read from the intent before initView
     * runs.
     */
    private lateinit var mAdapterStocks: BandKingStocksColumnAdapter

    /**
     * Assigned only in dealWithBaseInfoResponse, on the first reply that selects the order view.
     */
    private lateinit var mIndexBookingFragment: IndexBookingFragment

    /**
     * Built once in initView and shown when a try-version user taps the stock pool entry.
     */
    private lateinit var mUpdateDialog: IndexProductSubDialog

    /**
     * Overwritten by every successful base-info reply.
     */
    private var mServicePhone: Array<String>? = null

    /**
     * A reused buffer: getStockCodeList clears and refills it, and returns this same instance on
     * every call.
     */
    private val stockCodeList: ArrayList<StocksList> = ArrayList()

    override fun onIndexUpgradeFragment() {

    }

    /**
     * IndexUpgradeWindow calls this; the reply reaches doMessage as HANDLER_STOCK_INDEX_UPGRADE.
     */
    override fun onRequest() {
        IndexUpgradeAsync(handler).execute()
    }

    /**
     * Requires that the booking fragment was already added by a base-info reply, because the
     * removal below reads the lateinit field.
     */
    override fun OnProductBuySuccess() {
        if (mIsReNew) {
            finish()
        } else {
            // The loader stays visible until the reloaded base info arrives in doMessage, which
            // hides it.
            findViewById<LoadingView>(R.id.lvBandKingEnter).visibility = View.VISIBLE
            AsyncUtils.asyncIndexProductEnter(handler, mProductId, "")
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(mIndexBookingFragment).commitAllowingStateLoss()
            mBookingInit = false
        }
    }

    /**
     * Shared listener for the views registered with this activity. Tags set from base info carry
     * the data, and a null tag means no reply has arrived yet, so the tap is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBackBandKingEnter -> {
                onBackPressed()
            }
            R.id.ivIntroductionBandKingEnter -> {
                // The tag holds tutorialUrl, set by dealWithBaseInfoResponse.
                findViewById<ImageView>(R.id.ivIntroductionBandKingEnter).let {
                    if (it.tag != null) {
                        JumpEnum.goWebViewAct(it.tag as String, false)
                        UmengStatistics(ClickEnum.buySellPointEnterHelp)
                    }
                }
            }
            R.id.llLiveIndexEnterBtmBar -> {
                // The tag holds liveroom roomId as an Int; if the room is absent the tag stays
                // null and the tap does nothing.
                if (v.tag != null) {
                    JumpEnum.goLiveAct((v.tag as Int).toString())
                }
            }
            R.id.tvBuyIndexEnterBtmBar -> {
                // The tag holds isTryVersion: true opens the promote screen, false opens the cycle
                // entry screen.
                v.tag?.let {
                    if (v.tag as Boolean) {
                        JumpEnum.goIndexPromoteAct("60002", sequenceId)
                    } else {
                        JumpEnum.goCycleEnterAct(this, "60002", sequenceId)
                    }
                    UmengStatistics(ClickEnum.buySellPointReNew)
                }
            }
            R.id.ivClearAllBandKingEnter -> {
                // Clearing the text fires afterTextChanged with blank text, which hides and
                // empties the search list.
                findViewById<EditText>(R.id.etInputBandKingEnter).text.clear()
            }
        }
    }

    /**
     * Routes handler replies by their what code; replies with other codes are ignored.
     */
    override fun doMessage(msg: Message?) {
        when (msg?.what) {
            CowboyHandlerKey.HANDLER_STOCK_INDEX_SEARCH -> {
                //相关基础信息
                findViewById<LoadingView>(R.id.lvBandKingEnter).visibility = View.INVISIBLE
                // The loader is hidden before parsing, so it disappears even when the status
                // reports a failure.
                dealWithBaseInfoResponse(msg.data)
            }
            CowboyHandlerKey.SEARCH_STOCK -> {
                //用户输入搜索结果
                dealWithSearchResult(msg.data)
            }
            CowboyHandlerKey.HANDLER_STOCK_INDEX_UPGRADE -> {
                val bundle = msg.data
                val status = bundle?.getString("status")
                val statusInfo = bundle?.getString("statusInfo")
                // Only a success status reads the response; a missing parcel then throws at the !!
                // below.
                if ("10000" == status) {
                    //请求成功
                    val response = bundle.getParcelable<Response>("response")
                    val indexProduct = response!!.productType
                    indexUpgradeWindow?.dismissWindow()
                    JumpEnum.goIndexPromoteAct(indexProduct, sequenceId)
                } else {
                    showToast(statusInfo)
                }
            }
        }
    }

    /**
     * Order matters here. The Job must exist before requestService launches, and the extras must
     * be read before initView, because the adapters and click handlers capture sequenceId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mJob = Job()
        setContentView(R.layout.band_king_enter_activity)
        mIsReNew = intent.getBooleanExtra(CowboyTransDocument.KEY_STOCK_INDEX_RENEW, false)
        sequenceId = intent.getStringExtra("sequenceId")
        initView()
        requestService()
    }

    /**
     * onResume also runs right after onCreate, so base info is requested on the first show and on
     * every return to this screen.
     */
    override fun onResume() {
        super.onResume()
        /* 刷新 */
        AsyncUtils.asyncIndexProductEnter(handler, "80006", "")
    }

    /**
     * Cancelling the job stops the endless notice loop in requestService.
     */
    override fun onDestroy() {
        super.onDestroy()
        mJob.cancel()
    }

    /**
     * Fetches notices on the IO dispatcher, then returns to Main to update the switcher. An
     * unsuccessful response or an empty list hides the banner.
     */
    private fun requestService() {
        launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    PostRequestInterface.getInstance("https://m.example/")
                            .indexScrollAds(RequestScrollAds(mProductId)).execute()
                }
                if (response.isSuccessful) {
                    val list = response.body()?.response?.noticeList
                    // Covers both a null list, when the body or its response field is missing, and
                    // an empty one.
                    if (list.isNullOrEmpty()) {
                        findViewById<FrameLayout>(R.id.flAdsBandKingEnter).visibility = View.GONE
                        return@launch
                    }
                    // With a single notice the text and tag are set once and never rotate. A null
                    // element makes !! throw, and the catch below handles it.
                    if (list.size <= 1) {
                        findViewById<TextSwitcher>(R.id.tsIndexProductScroll).setText(list[0]!!.title)
                        findViewById<TextSwitcher>(R.id.tsIndexProductScroll).tag = list[0]!!.redirectInfo
                    } else {
                        // Rotates notices every five seconds. With 3 notices, index runs 0,1,2,3,4
                        // and the screen shows items 0,1,2,0,1. The loop ends only when delay
                        // throws on job cancellation.
                        var index = 0
                        while (true) {
                            val model = list[index % list.size]!!
                            findViewById<TextSwitcher>(R.id.tsIndexProductScroll).setText(model.title)
                            findViewById<TextSwitcher>(R.id.tsIndexProductScroll).tag = model.redirectInfo
                            index++
                            delay(5_000)
                        }
                    }
                } else {
                    findViewById<FrameLayout>(R.id.flAdsBandKingEnter).visibility = View.GONE
                }
            } catch (e: Exception) {
                // Catches network and parsing failures, and also the cancellation thrown by delay,
                // since that is an Exception too; all of them are logged and hide the banner.
                Logi(e.message)
                findViewById<FrameLayout>(R.id.flAdsBandKingEnter).visibility = View.GONE
            }
        }
    }

    /**
     * The factory must be set before any setText, because TextSwitcher builds its two child views
     * from it. initView runs this before requestService starts.
     */
    private fun initScrollADs() {
        findViewById<ImageView>(R.id.ivCloseIndexProductScroll).setOnClickListener {
            findViewById<FrameLayout>(R.id.flAdsBandKingEnter).visibility = View.GONE
        }
        findViewById<TextSwitcher>(R.id.tsIndexProductScroll).setFactory(object : ViewSwitcher.ViewFactory {
            override fun makeView(): TextView {
                return TextView(this@BandKingEnterActivity).apply {
                    setTextColor(getColorByRes(R.color.indexProductScrollText))
                    textSize = 12f
                    layoutParams = (FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
                        gravity = Gravity.CENTER_VERTICAL
                    }
                }
            }
        })
        findViewById<TextSwitcher>(R.id.tsIndexProductScroll).setOnClickListener {
            // The tag is the RedirectInfo stored alongside the notice currently shown.
            val model = findViewById<TextSwitcher>(R.id.tsIndexProductScroll).tag as? RedirectInfo
                    ?: return@setOnClickListener
            JumpEnum.skipActivity(model, this, false)
        }
    }

    /**
     * Called from onCreate after setContentView. initToolbar runs first so that indexUpgradeWindow
     * exists before any base-info reply can show it.
     */
    private fun initView() {
        initToolbar()
        // The description text shrinks from 14 sp down to 6 sp, in 2 sp steps, to fit its bounds.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                findViewById<AppCompatTextView>(R.id.tvProductDescBandKingEnter), 6, 14, 2, TypedValue.COMPLEX_UNIT_SP)
        initEtInput()
        initMineStockList()
        initBtmBar()
        initScrollADs()

        mUpdateDialog = IndexProductSubDialog.Builder(this)
                .setMessage(getStr(R.string.indexUpgradeLockTitle), getStr(R.string.indexUpgradeLockDesc),
                        getStr(R.string.indexUpgradeLockYes))
                .setOnSubButtonClickListener(object : IndexProductSubDialog.Builder.OnSubButtonClickListener {
                    override fun onSubButtonClick() {
                        JumpEnum.goIndexPromoteAct("60002", sequenceId)
                    }
                })
                .create()
        // Not cancelable, so the lock dialog closes only through its own buttons.
        mUpdateDialog.setCancelable(false)

        // The tag is isTryVersion from base info: null ignores the tap, true shows the lock
        // dialog, false opens stock selection.
        findViewById<HjwDkEnterStockPool>(R.id.hjwDkEnterBandKingEnter).setOnClickListener(object : HjwDkEnterStockPool.OnClickListener {
            override fun onClick() {
                if (findViewById<HjwDkEnterStockPool>(R.id.hjwDkEnterBandKingEnter).tag != null) {
                    if (findViewById<HjwDkEnterStockPool>(R.id.hjwDkEnterBandKingEnter).tag as Boolean) {
                        mUpdateDialog.show()
                    } else {
                        JumpEnum.goHjwSelectStockAct()
                    }
                }
            }
        })
    }

    private fun initToolbar() {
        findViewById<ImageView>(R.id.ivBackBandKingEnter).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivIntroductionBandKingEnter).setOnClickListener(this)
        // The second argument is passed as true, and this activity receives its onRequest
        // callback.
        indexUpgradeWindow = IndexUpgradeWindow(this, true, this)
    }

    /**
     * 初始化搜索列表
     */
    private fun initEtInput() {
        // There is no debounce, so every edit that leaves non-blank text starts a new search
        // request.
        findViewById<EditText>(R.id.etInputBandKingEnter).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Text is trimmed first, so "  ab " searches for "ab" and whitespace-only input
                // counts as blank.
                val trim = s?.toString()?.trim()

                when {
                    trim.isNullOrBlank() -> {
                        findViewById<RecyclerView>(R.id.rvSearchBandKingEnter).visibility = View.GONE
                        mAdapterSearchResult.setNewData(ArrayList())
                    }
                    else -> {
                        mPendingSearchCount++
                        AsyncUtils.asyncSearchStock(handler, trim)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        })

        findViewById<RecyclerView>(R.id.rvSearchBandKingEnter).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvSearchBandKingEnter).setHasFixedSize(true)
        mAdapterSearchResult = IndexSearchResultAdapter(ArrayList())
        // A tap passes the tapped code plus the whole visible result list, converted to
        // StocksList, to the detail screen.
        mAdapterSearchResult.setOnItemClickListener { adapter, _, position ->
            val stocks = adapter.data as ArrayList<SearchStockModel>
            val stockModel = adapter.data[position] as SearchStockModel
            // Items with a blank code do nothing when tapped.
            if (!stockModel.stockCode.isNullOrBlank()) {
                JumpEnum.goBandKingDetailAct(stockModel.stockCode, null, sequenceId,
                        getStockCodeList(stocks))
                UmengStatistics(ClickEnum.buySellPointSearchResultItem)
            }
        }
        findViewById<RecyclerView>(R.id.rvSearchBandKingEnter).adapter = mAdapterSearchResult

        findViewById<ImageView>(R.id.ivClearAllBandKingEnter).setOnClickListener(this)
    }

    /**
     * Nested scrolling is off, so this list scrolls together with its parent.
     */
    private fun initMineStockList() {
        findViewById<RecyclerView>(R.id.rvStockMineBandKingEnter).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvStockMineBandKingEnter).isNestedScrollingEnabled = false
        mAdapterStocks = BandKingStocksColumnAdapter(ArrayList(), sequenceId)
        findViewById<RecyclerView>(R.id.rvStockMineBandKingEnter).adapter = mAdapterStocks
    }

    private fun initBtmBar() {
        // Loads the live-room icon through the request manager from BasicActivity.
        getRequestManager().load(R.mipmap.band_king_detail_live_icon)
                .into(findViewById<ImageView>(R.id.ivLiveIndexEnterBtmBar))
        findViewById<LinearLayout>(R.id.llLiveIndexEnterBtmBar).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llServiceIndexBtmBar).setOnClickListener {
            JumpEnum.goCompanyContactAct()
        }
        findViewById<TextView>(R.id.tvBuyIndexEnterBtmBar).setOnClickListener(this)
    }

    /**
     * Chooses between two views. Users who have the right and are not renewing see the product
     * content; everyone else sees the order fragment. A failed status only shows a toast.
     */
    private fun dealWithBaseInfoResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("10000" == status) {
            val stockIndexResponse: IndexSearchResponse? = bundle.getParcelable("response")
            if (stockIndexResponse != null) {
                mServicePhone = stockIndexResponse.servicePhone
                // A renewal always leads to the order view, even when hasRight is true.
                val isFree = stockIndexResponse.hasRight()
                if (isFree && !mIsReNew) {
                    //内容
                    findViewById<ConstraintLayout>(R.id.clContentBandKingEnter).visibility = View.VISIBLE
                    //下单界面
                    findViewById<FrameLayout>(R.id.flFragmentBandKingEnter).visibility = View.INVISIBLE
                    //基础信息
                    findViewById<TextView>(R.id.tvProductNameBandKingEnter).text = stockIndexResponse.productName
                    findViewById<AppCompatTextView>(R.id.tvProductDescBandKingEnter).text = stockIndexResponse.summary
                    findViewById<ImageView>(R.id.ivIntroductionBandKingEnter).tag = stockIndexResponse.tutorialUrl
                    //股票列表
                    mAdapterStocks.setNewData(stockIndexResponse.content)
                    //底部
                    findViewById<LinearLayout>(R.id.llLiveIndexEnterBtmBar).tag = stockIndexResponse.liveroom?.roomId
                    val buyProcess = stockIndexResponse.buyProcess
                    val freeOrderId = stockIndexResponse.freeOrderId
                    val freeOrderDesc = stockIndexResponse.freeOrderDesc
                    // The upgrade prompt takes precedence: while it applies, the free-order steps
                    // below are skipped.
                    if (stockIndexResponse.isUpgrade) {
                        //是否需要升级
                        indexUpgradeWindow?.showWindow(findViewById<ImageView>(R.id.ivBackBandKingEnter))
                    } else if (!TextUtils.isEmpty(freeOrderId)) {
                        // buyProcess "0" opens the free-order screen, and "1" picks a dialog by
                        // realNameStatus; any other value does nothing.
                        if ("0" == buyProcess) {
                            //首次下单
                            JumpEnum.go2FreeAct(freeOrderDesc, freeOrderId)
                        } else if ("1" == buyProcess) {
                            //输入验证信息
                            val realNameStatus = stockIndexResponse.realNameStatus
                            val productId = stockIndexResponse.productId
                            if ("1" == realNameStatus) {
                                showSuccessDialog(productId, freeOrderId)
                            } else if ("0" == realNameStatus) {
                                showInputDialog(productId, freeOrderId)
                            }
                        }
                    }
                    // The click handlers for the stock pool and the buy button later read this
                    // tag.
                    findViewById<HjwDkEnterStockPool>(R.id.hjwDkEnterBandKingEnter).tag = stockIndexResponse.isTryVersion
                    findViewById<HjwDkEnterStockPool>(R.id.hjwDkEnterBandKingEnter).setHjwDkEnterData(stockIndexResponse.stockpool)
                    findViewById<Group>(R.id.groupTryBandKingEnter).visibility = if (stockIndexResponse.isTryVersion) View.VISIBLE else View.INVISIBLE
                    findViewById<AppCompatTextView>(R.id.atvChanceRemainBandKingEnter).text = stockIndexResponse.remainTryNum()
                    findViewById<TextView>(R.id.tvTagProductNameBandKingEnter).text = stockIndexResponse.versionInfo
                    findViewById<TextView>(R.id.tvBuyIndexEnterBtmBar).textSize = 16f
                    findViewById<TextView>(R.id.tvBuyIndexEnterBtmBar).tag = stockIndexResponse.isTryVersion
                    findViewById<TextView>(R.id.tvBuyIndexEnterBtmBar).text = stockIndexResponse.reNewContent()
                } else {
                    //内容
                    findViewById<ConstraintLayout>(R.id.clContentBandKingEnter).visibility = View.INVISIBLE
                    //下单界面
                    findViewById<FrameLayout>(R.id.flFragmentBandKingEnter).visibility = View.VISIBLE
                    // The first reply adds the fragment; every later reply only passes the new
                    // propaganda to the same instance.
                    if (mBookingInit) {
                        mIndexBookingFragment.updateNativeOrderResponse(stockIndexResponse.propaganda)
                    } else {
                        mIndexBookingFragment =
                                IndexBookingFragment.getInstance(mProductId, null, stockIndexResponse.propaganda, sequenceId)
                        val fragmentManager = supportFragmentManager
                        val transaction = fragmentManager.beginTransaction()
                        // commitAllowingStateLoss lets the commit run even after the state was
                        // saved, which avoids the exception a plain commit would throw.
                        transaction.add(R.id.flFragmentBandKingEnter, mIndexBookingFragment)
                                .hide(mIndexBookingFragment).show(mIndexBookingFragment).commitAllowingStateLoss()
                        mBookingInit = true
                    }
                }
            }
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * A reply is ignored while later searches are pending or the input is blank. Otherwise every
     * path that is not a non-empty success hides the list and clears the adapter, so stale results
     * never stay on screen.
     */
    private fun dealWithSearchResult(bundle: Bundle) {
        if (mPendingSearchCount > 0) {
            mPendingSearchCount--
        }
        if (mPendingSearchCount > 0 || findViewById<EditText>(R.id.etInputBandKingEnter).text.isBlank()) {
            return
        }
        val status = bundle.getString("status")
        if ("10000" == status) {
            val response: SearchStockResponse? = bundle.getParcelable("response")
            if (response != null) {
                val stockList = response.stockList
                if (stockList != null && stockList.isNotEmpty()) {
                    findViewById<RecyclerView>(R.id.rvSearchBandKingEnter).visibility = View.VISIBLE
                    val temp = ArrayList<SearchStockModel>()
                    stockList.forEach {
                        // Drops blank codes and codes containing "zs". If every item is dropped,
                        // the list stays visible but empty.
                        if (!it.stockCode.isNullOrBlank() && !it.stockCode!!.contains("zs")) {
                            temp.add(it)
                        }
                    }
                    mAdapterSearchResult.setNewData(temp)
                } else {
                    findViewById<RecyclerView>(R.id.rvSearchBandKingEnter).visibility = View.GONE
                    mAdapterSearchResult.setNewData(ArrayList())
                }
            } else {
                findViewById<RecyclerView>(R.id.rvSearchBandKingEnter).visibility = View.GONE
                mAdapterSearchResult.setNewData(ArrayList())
            }
        } else {
            findViewById<RecyclerView>(R.id.rvSearchBandKingEnter).visibility = View.GONE
            mAdapterSearchResult.setNewData(ArrayList())
        }
    }

    /**
     * Reloads base info, the same way onResume does.
     */
    override fun upDateIndex() {
        super.upDateIndex()
        /* 刷新 */
        AsyncUtils.asyncIndexProductEnter(handler, "80006", "")
    }

    /**
     * On RESULT_OK a renewal closes the screen. Otherwise recreate rebuilds the activity:
     * onDestroy cancels the old job, and onCreate makes a new one and fetches again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (mIsReNew) {
                finish()
            } else {
                recreate()
            }
        }
    }

    /**
     * The !! throws if stocks is null. Each call rebuilds the shared stockCodeList with names and
     * codes only, and returns that same instance.
     */
    private fun getStockCodeList(stocks: ArrayList<SearchStockModel>?): ArrayList<StocksList> {
        stockCodeList.clear()
        val size = stocks!!.size
        for (i in 0 until size) {
            val stock = stocks[i]
            val stocksList = StocksList()
            stocksList.stockName = stock.stockName
            stocksList.stockCode = stock.stockCode
            stockCodeList.add(stocksList)
        }
        return stockCodeList
    }
}
