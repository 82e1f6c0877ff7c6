/*
 * Runs an index-product entry screen that either shows the user's product content with a stock
 * search, or hosts a booking fragment when the user lacks rights or is renewing. onCreate reads
 * the product type and flags from the intent, builds the views and starts a coroutine that fetches
 * and rotates scrolling notices. Entry data is requested through AsyncUtils with the shared
 * handler on every resume, after a purchase and in upDateIndex. Replies arrive in doMessage, which
 * routes the entry reply to dealWithSearchInfo and the search reply to dealWithSearchResult. The
 * Job created in onCreate is cancelled in onDestroy, which ends the notice rotation loop.
 */
package cn.ralrator.live.quotes.historyPoint

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.activity.IndexBookingFragment
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.model.RedirectInfo
import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
import cn.ralrator.live.quotes.indexProductNotice.RequestScrollAds
import cn.ralrator.live.quotes.searchStock.model.SearchStockModel
import cn.ralrator.live.quotes.searchStock.model.SearchStockResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum

import kotlin.coroutines.CoroutineContext

import kotlinx.android.synthetic.main.history_point_enter_activity.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryPointEnterActivity : BasicActivity(), View.OnClickListener,
    IndexBookingFragment.productBuySuccessListener, IndexBookingFragment.OnIndexUpgradeFragmentListener,
    CoroutineScope {
    /**
     * Assigned only in dealWithSearchInfo; mBooingkingInit records whether that has happened,
     * because reading a lateinit property before assignment throws.
     */
    private lateinit var indexBookingFragment: IndexBookingFragment
    /**
     * Parent of every coroutine launched here; coroutineContext pairs it with the main dispatcher,
     * so launch bodies run on the UI thread unless they switch with withContext.
     */
    private lateinit var mJob: Job
    /**
     * Holds search hits for rv_search_result; it is refilled or emptied on every search reply that
     * is not ignored and whenever the input becomes blank.
     */
    private lateinit var adapter: IndexSearchResultAdapter
    private var mPendingSearchCount = 0
    /**
     * Holds response.content for rvStockMineHistoryPoint; it starts empty and is filled by
     * dealWithSearchInfo.
     */
    private lateinit var adapterIndex: IndexSearchAdapter
    /**
     * Set true once the booking fragment has been added, so later no-rights replies update that
     * fragment instead of adding a second one.
     */
    private var mBooingkingInit: Boolean = false
    private var sequenceId:String? = null
    /**
     * Renewal mode: a rights reply still shows the booking fragment, and a purchase or an OK
     * result closes the screen instead of refreshing it.
     */
    private var mIsReNew: Boolean = false
    private var mSource: String? = null
    /**
     * Read from the intent; it is sent with every entry and notice request and selects search-item
     * navigation and click-event names.
     */
    var productType = ""
    private var tutorialUrl = ""
    private var propagandaUrl = ""
    private var webTitle = ""
    private var servicePhone: Array<String>? = null
    override val coroutineContext: CoroutineContext get() = mJob + Dispatchers.Main

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivIntroductionHistoryPoint -> {
                openH5Act(tutorialUrl)
                setClickEvent("help")
            }
            R.id.tvCancelHistoryPoint, R.id.ivBackHistoryPoint -> {
                onBackPressed()
            }
            R.id.tvBuyIndexEnterBtmBar -> {
                JumpEnum.goCycleEnterAct(this,productType,sequenceId)
            }
            R.id.ivClearAllHistoryPoint -> {
                // Clearing the text fires afterTextChanged with blank input, which hides and
                // empties the search results.
                etInputHistoryPoint.text.clear()
            }
            R.id.llLiveIndexEnterBtmBar ->{
                // The tag holds the live room id written by dealWithSearchInfo; it stays null
                // until a rights reply with a live room arrives, and until then the click does
                // nothing.
                if(view?.tag!=null){
                    JumpEnum.goLiveAct((view?.tag as Int).toString())
                    setClickEvent("chat")
                }
            }
        }
    }

    /**
     * In renewal mode the purchase ends the flow and the screen closes; otherwise the entry data
     * is requested again so the rights view can replace the booking fragment, which is removed
     * here.
     */
    override fun OnProductBuySuccess() {
        if(mIsReNew){
            finish()
        }else{
            AsyncUtils.asyncIndexProductEnter(handler,productType,"")
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.remove(indexBookingFragment).commitAllowingStateLoss()
            mBooingkingInit = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must exist before requestService launches, because coroutineContext reads mJob.
        mJob = Job()
        setContentView(R.layout.history_point_enter_activity)
        productType = intent.getStringExtra(CowboyTransDocument.KEY_STOCK_INDEX_SEARCH_TYPE)
        mIsReNew = intent.getBooleanExtra(CowboyTransDocument.KEY_STOCK_INDEX_RENEW, false)
        mSource = intent.getStringExtra(CowboyTransDocument.KEY_STOCK_INDEX_SOURCE)
        sequenceId = intent.getStringExtra("sequenceId")
        // initView installs the TextSwitcher factory and click handlers that the notice coroutine
        // writes into.
        initView()
        requestService()
    }

    override fun onResume() {
        super.onResume()
        // Entry data is fetched here rather than in onCreate, so it is requested on first show and
        // again on every return to this screen.
        AsyncUtils.asyncIndexProductEnter(handler,productType,"")
    }

    override fun onDestroy() {
        super.onDestroy()
        mJob.cancel()
    }

    override fun onBackPressed() {
        // When CowboySetting.isActive is false, the main screen is opened with clear-top instead
        // of a plain back, and this screen finishes.
        if (CowboySetting.isActive) {
            super.onBackPressed()
        } else {
            JumpEnum.goMainActClearTop()
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (mIsReNew) {
                finish()
            } else {
                // recreate rebuilds the activity from the same intent, so onCreate runs again and
                // a fresh Job and notice request replace the old ones.
                recreate()
            }
        }
    }

    private fun requestService() {
        // The result is shown in flAdsHistoryPointEnter; an HTTP failure or an empty notice list
        // hides that banner, and so does any exception.
        launch {
            try {
                // The blocking execute call runs on the IO dispatcher; the rest of the block
                // resumes on the main thread to touch views.
                val response = withContext(Dispatchers.IO) {
                    PostRequestInterface.getInstance("https://m.quotes.example/").indexScrollAds(RequestScrollAds(productType)).execute()
                }
                if (!response.isSuccessful) {
                    findViewById<FrameLayout>(R.id.flAdsHistoryPointEnter).visibility = View.GONE
                    return@launch
                }
                val responseBody = response.body()
                if (responseBody?.response?.noticeList.isNullOrEmpty()) {
                    findViewById<FrameLayout>(R.id.flAdsHistoryPointEnter).visibility = View.GONE
                    return@launch
                }
                val list=responseBody?.response?.noticeList
                if (list != null) {
                    // Empty lists were already handled above, so this branch means exactly one
                    // notice, which is shown once without rotation.
                    if(list.size <= 1){
                        findViewById<TextSwitcher>(R.id.tsIndexProductScroll).setText(list[0].title)
                        findViewById<TextSwitcher>(R.id.tsIndexProductScroll).tag = list[0].redirectInfo
                    }else{
                        // Cycles through the notices every 5 seconds: with 3 notices, i =
                        // 0,1,2,3,4 shows indexes 0,1,2,0,1. The tag is updated together with the
                        // text so a click opens the notice on screen. The loop only ends when mJob
                        // is cancelled; delay then throws, and the catch below swallows it.
                        var i=0
                        while (true){
                            findViewById<TextSwitcher>(R.id.tsIndexProductScroll).setText(list[i%list.size].title)
                            findViewById<TextSwitcher>(R.id.tsIndexProductScroll).tag = list[i%list.size].redirectInfo
                            i++
                            delay(5000)
                        }
                    }
                }

            } catch (e: Exception) {
                findViewById<FrameLayout>(R.id.flAdsHistoryPointEnter).visibility = View.GONE
            }
        }
    }

    private fun initView() {
        findViewById<View>(R.id.view_divider).visibility = View.GONE
        findViewById<ImageView>(R.id.ivBackHistoryPoint).setImageResource(R.drawable.back_light_selector)
        findViewById<ImageView>(R.id.ivBackHistoryPoint).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivServiceHistoryPoint).visibility = View.GONE
        findViewById<ImageView>(R.id.ivIntroductionHistoryPoint).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivClearAllHistoryPoint).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCancelHistoryPoint).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llServiceIndexBtmBar).setOnClickListener{
            JumpEnum.goCompanyContactAct()
            setClickEvent("service")
        }
        findViewById<TextView>(R.id.tvBuyIndexEnterBtmBar).setOnClickListener(this)
        requestManager.load(R.mipmap.band_king_detail_live_icon).into(findViewById<ImageView>(R.id.ivLiveIndexEnterBtmBar))
        findViewById<LinearLayout>(R.id.llLiveIndexEnterBtmBar).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.rvStockMineHistoryPoint).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvStockMineHistoryPoint).setHasFixedSize(true)
        // Starts with an empty list; the product type and sequenceId go to the adapter for its own
        // item handling.
        adapterIndex = IndexSearchAdapter(ArrayList(),productType,sequenceId)
        findViewById<RecyclerView>(R.id.rvStockMineHistoryPoint).adapter = adapterIndex
        // adapter is assigned a few lines below; the watcher reads it only on later text changes,
        // after that assignment.
        etInputHistoryPoint.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(arg0: Editable?) {
                // Trimmed and upper-cased before the search, so " ab1 " is sent as "AB1"; blank
                // input skips the request and clears the list.
                val inputKey = arg0.toString().trim()
                if (!TextUtils.isEmpty(inputKey)) {
                    mPendingSearchCount++
                    AsyncUtils.asyncSearchStock(handler, inputKey.toUpperCase())
                } else {
                    rv_search_result.visibility = View.GONE
                    adapter.setNewData(ArrayList<SearchStockModel>())
                }
            }
            override fun beforeTextChanged(arg0: CharSequence?, arg1: Int,
                                           arg2: Int, arg3: Int) {
            }
            override fun onTextChanged(arg0: CharSequence?, arg1: Int,
                                       arg2: Int, arg3: Int) {
            }
        })
        rv_search_result.layoutManager = LinearLayoutManager(this)
        rv_search_result.setHasFixedSize(true)
        adapter = IndexSearchResultAdapter(ArrayList<SearchStockModel>())
        rv_search_result.adapter = adapter
        // Navigation depends on productType: "80002" opens position stock detail, "80004" and
        // "80005" open the stock base screen, and other types only record the click.
        adapter.setOnItemClickListener { adapter, view, position ->
            val model = adapter.data[position] as SearchStockModel
            when (productType){
                "80002" -> JumpEnum.goPositionStockDetailAct(model.stockCode,null,sequenceId)
                "80004" ->JumpEnum.goStockBaseAct(productType, model?.stockCode,null)
                "80005" -> JumpEnum.goStockBaseAct(productType, model?.stockCode,null)
            }
            setClickEvent("search")
        }
        initScrollADs()
    }

    /**
     * The close button hides the banner only for this activity instance; recreate or a new launch
     * shows it again if notices come back.
     */
    private fun initScrollADs(){
        findViewById<ImageView>(R.id.ivCloseIndexProductScroll).setOnClickListener {
            findViewById<FrameLayout>(R.id.flAdsHistoryPointEnter).visibility = View.GONE
        }
        // Each of the switcher's views is a 12sp TextView centred vertically in the FrameLayout
        // with the configured colour.
        findViewById<TextSwitcher>(R.id.tsIndexProductScroll).setFactory(ViewSwitcher.ViewFactory {
            val text = TextView(this)
            text.setTextColor(getColorByRes(R.color.indexProductScrollText))
            text.textSize=12F
            val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity=Gravity.CENTER_VERTICAL
            text.layoutParams=params
            text
        })
        findViewById<TextSwitcher>(R.id.tsIndexProductScroll).setOnClickListener{
            // Reads the RedirectInfo that requestService stored for the notice currently
            // displayed.
            val redirectInfo: RedirectInfo = findViewById<TextSwitcher>(R.id.tsIndexProductScroll).tag as? RedirectInfo ?: return@setOnClickListener
            JumpEnum.skipActivity(redirectInfo, this,false)
        }
    }

    override fun doMessage(msg: Message?) {
        when (msg?.what) {
            CowboyHandlerKey.HANDLER_STOCK_INDEX_SEARCH -> {
                // The loading view is hidden as soon as any entry reply arrives, before its status
                // is checked.
                findViewById<LoadingView>(R.id.lvHistoryPoint)?.visibility = View.INVISIBLE
                dealWithSearchInfo(msg!!.data)
            }
            // Search replies from asyncSearchStock arrive under this key.
            CowboyHandlerKey.SEARCH_STOCK -> dealWithSearchResult(msg!!.data)
        }
    }

    /**
     * A reply is ignored while later searches are pending or the input is blank. Otherwise results
     * appear only when status is "10000" and stockList is non-empty; every other path hides the
     * list and empties the adapter.
     */
    private fun dealWithSearchResult(bundle: Bundle) {
        if (mPendingSearchCount > 0) {
            mPendingSearchCount--
        }
        if (mPendingSearchCount > 0 || etInputHistoryPoint.text.isBlank()) {
            return
        }
        if ("10000" == bundle.getString("status")) {
            val response = bundle.getParcelable<SearchStockResponse>("response")
            if (response != null) {
                if (response.stockList != null && !response.stockList.isEmpty()) {
                    rv_search_result.visibility = View.VISIBLE
                    val stockList = mutableListOf<SearchStockModel>()
                    response.stockList.forEach {
                        // Drops entries whose code is blank or contains "zs": codes "a1", "b2zs"
                        // and "" leave only "a1". The list stays visible even if filtering removes
                        // every entry.
                        if (!it.stockCode.isNullOrBlank()&&!it.stockCode.contains("zs")) {
                            stockList.add(it)
                        }
                    }
                    adapter.setNewData(stockList)
                } else {
                    rv_search_result.visibility = View.GONE
                    adapter.setNewData(ArrayList<SearchStockModel>())
                }
            } else {
                rv_search_result.visibility = View.GONE
                adapter.setNewData(ArrayList<SearchStockModel>())
            }
        } else {
            rv_search_result.visibility = View.GONE
            adapter.setNewData(ArrayList<SearchStockModel>())
        }
    }

    /**
     * A rights reply outside renewal mode shows the content view; any other reply shows the
     * booking fragment. A non-"10000" status only shows statusInfo as a toast.
     */
    private fun dealWithSearchInfo(it: Bundle) {
        val status: String? = it.getString("status")
        val statusInfo: String? = it.getString("statusInfo")
        if ("10000" == status) {
            val response: IndexSearchResponse? = it.getParcelable("response")
            if(response!=null){
                if(response.hasRight()&&!mIsReNew){
                    clHistoryPointRoot.visibility = View.VISIBLE
                    flHistoryPointRoot.visibility = View.INVISIBLE
                    glTitle.text = response.productName
                    glSubTitle.text = response.summary
                    tutorialUrl = response.tutorialUrl ?: ""
                    propagandaUrl = response.propagandaUrl ?: ""
                    servicePhone = response.servicePhone
                    webTitle = response.webTitle ?: ""
                    // Values kept here are read later by onClick: tutorialUrl by the help icon and
                    // the room id tag by the live button.
                    groupSubIndexEnterBtmBar.visibility = if(response.showReNewButton()) View .VISIBLE else View.GONE
                    tvBuyIndexEnterBtmBar.text = response.reNewContent()
                    llLiveIndexEnterBtmBar.tag = response.liveroom?.roomId
                    // The help icon responds only when a tutorial URL is present.
                    ivIntroductionHistoryPoint.isClickable = !TextUtils.isEmpty(tutorialUrl)
                    // An empty or missing content list leaves whatever the adapter already held.
                    if(response.content.isNullOrEmpty()){

                    }else {
                        adapterIndex.setNewData(response.content)
                    }
                    val buyProcess = response.buyProcess//购买当前产品的进度，0 试用
                    val freeOrderId = response.freeOrderId//申请试用的id
                    val freeOrderDesc = response.freeOrderDesc//申请试用项目描述
                    // The trial flow runs only with a non-empty freeOrderId; since entry data is
                    // re-requested on each resume, it can trigger again on each return while that
                    // id stays set. Other buyProcess values, or other realNameStatus values under
                    // "1", do nothing.
                    if (!TextUtils.isEmpty(freeOrderId)) {
                        if ("0" == buyProcess) {
                            JumpEnum.go2FreeAct(freeOrderDesc, freeOrderId)
                        } else if ("1" == buyProcess) {
                            val realNameStatus = response.realNameStatus//是否完成实名认证，0代表未完成，1代表完成
                            val productId = response.productId
                            if ("1" == realNameStatus) {
                                showSuccessDialog(productId, freeOrderId)
                            } else if ("0" == realNameStatus) {
                                showInputDialog(productId, freeOrderId)
                            }
                        }
                    }

                }else{
                    clHistoryPointRoot.visibility = View.INVISIBLE
                    flHistoryPointRoot.visibility = View.VISIBLE
                    // Later no-rights replies reuse the existing fragment and pass it the new
                    // propaganda data.
                    if(mBooingkingInit)
                        indexBookingFragment.updateNativeOrderResponse(response.propaganda)
                    else{
                        indexBookingFragment = IndexBookingFragment.getInstance(
                            productType, mSource, response.propaganda, sequenceId)
                        // commitAllowingStateLoss lets the add go through even after the activity
                        // state has been saved.
                        supportFragmentManager.beginTransaction().add(R.id.flHistoryPointRoot, indexBookingFragment).hide(indexBookingFragment).show(indexBookingFragment).commitAllowingStateLoss()
                        mBooingkingInit = true
                    }
                }
            }
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * Only product types "80004" and "80005" map click types to ClickEnum values; for any other
     * type or unknown click type, ce stays null and is still passed to UmengStatistics.
     */
    private fun setClickEvent(clickType: String) {
        var ce: ClickEnum? = null
        when (productType) {
            "80004" -> {
                ce = when(clickType){
                    "search" -> ClickEnum.value_analysis_search
                    "hotSearch" -> ClickEnum.value_analysis_hotSearch
                    "optional" -> ClickEnum.value_analysis_optional
                    "chat" -> ClickEnum.value_analysis_chat
                    "help" -> ClickEnum.value_analysis_help
                    "renew" -> ClickEnum.renew_value_analysis
                    "service" -> ClickEnum.value_analysis_service
                    else -> null
                }
            }
            "80005" -> {
                ce = when(clickType){
                    "search" -> ClickEnum.stock_analysis_search
                    "hotSearch" -> ClickEnum.stock_analysis_hotSearch
                    "optional" -> ClickEnum.stock_analysis_optional
                    "chat" -> ClickEnum.stock_analysis_chat
                    "help" -> ClickEnum.stock_analysis_help
                    "renew" -> ClickEnum.renew_stock_analysis
                    "service" -> ClickEnum.stock_analysis_service
                    else -> null
                }
            }
        }
        UmengStatistics(ce)
    }

    override fun upDateIndex() {
        super.upDateIndex()
        // Runs after the base class handling and requests the entry data again, so its reply
        // updates whichever view dealWithSearchInfo picks.
        AsyncUtils.asyncIndexProductEnter(handler,productType,"")
    }

    override fun onIndexUpgradeFragment() {

    }
}
