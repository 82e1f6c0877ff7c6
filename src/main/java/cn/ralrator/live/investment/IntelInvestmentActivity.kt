/*
 * Builds a smart-investment screen from three server responses, filling horizontal and grid lists,
 * an ad banner, a product-card banner, a radar chart and an index quote. onCreate wires the views
 * and empty adapters. Each onResume starts the radar, quote and page-data async tasks, which
 * report through the shared handler to doMessage, and doMessage routes each result to its
 * deal-with method. The radar and quote handlers reschedule their own requests with
 * handler.postDelayed while allowedRefresh is true, and isShow lets that chain lapse after
 * onPause. mCurrPosition and productType are shared by the card banner's page callback and the
 * page-data handler, so the function row always belongs to the card on screen.
 */
package cn.ralrator.live.investment

import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.welravio.library.kline.view.BorderLabelTextView
import cn.welravio.library.kline.view.StockMarketTemperatureView
import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.asyncTask.StockQuotationBasicInfoAsyncTask
import cn.ralrator.live.customview.DashView
import cn.ralrator.live.customview.FlyBanner
import cn.ralrator.live.customview.GridSpacingItemDecoration
import cn.ralrator.live.customview.IndexFlyBanner
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.investment.activity.CapacityRadarActivity
import cn.ralrator.live.investment.activity.adapter.BarsAdapter
import cn.ralrator.live.investment.activity.adapter.FunctionsAdapter
import cn.ralrator.live.investment.activity.adapter.IndexProductAdapter
import cn.ralrator.live.investment.activity.adapter.StockNavsAdapter
import cn.ralrator.live.investment.activity.adapter.StockToolsAdapter
import cn.ralrator.live.investment.request.CapacityRadarAsyncTask
import cn.ralrator.live.investment.request.IntelInvestAsyncTask
import cn.ralrator.live.investment.response.AdList
import cn.ralrator.live.investment.response.BarList
import cn.ralrator.live.investment.response.CapacityRadarResponse
import cn.ralrator.live.investment.response.ExpInfo
import cn.ralrator.live.investment.response.Functions
import cn.ralrator.live.investment.response.IndexProducts
import cn.ralrator.live.investment.response.IntelInvestResponse
import cn.ralrator.live.investment.response.ProductList
import cn.ralrator.live.investment.response.RadarChangeList
import cn.ralrator.live.investment.response.ToolsInfo
import cn.ralrator.live.investment.view.RadarTimesEntity
import cn.ralrator.live.investment.view.RadarTimesView
import cn.ralrator.live.model.RedirectInfo
import cn.ralrator.live.protocol.to.StockQuotationBasicInfoResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.statistics.CowboyAgent
import cn.ralrator.live.util.ClickUtils
import cn.ralrator.live.util.CowboyMathUtil
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.MobileUtils
import cn.ralrator.live.util.Utils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent

// 智能投资的功能界面
class IntelInvestmentActivity : BasicActivity(), View.OnClickListener, IndexFlyBanner.OnItemClickListener, Animation.AnimationListener {
    /**
     * Set from jumpButton on every page-data response, even when null. The ivInvestSkip click and
     * its image both read it, so before the first response a click passes null to
     * JumpEnum.skipActivity.
     */
    private var redirectInfo: RedirectInfo? = null
    /**
     * Taken from the operated section of the page data and passed on when tvStockOperTitle is
     * clicked. It stays empty until the first response arrives.
     */
    private var tabIndex: String? = ""
    /**
     * Starts true and is overwritten by isAllowed from each quote response. It gates both the 60 s
     * radar reschedule and the 5 s quote reschedule.
     */
    private var allowedRefresh = true
    /**
     * True between onResume and onPause. While it is false, getData and asyncTaskThreeStocks
     * return without sending a request, so no response arrives and the delayed polling chain ends
     * until the next onResume.
     */
    private var isShow = true
    /**
     * Assigned in initBarView and initFunctionView during onCreate. These must run before any
     * handler message touches the adapters, or the lateinit access throws.
     */
    private lateinit var barsAdapter: BarsAdapter
    private lateinit var functionsAdapter: FunctionsAdapter
    /**
     * Index of the product card on screen. onScrollPage updates it, the page-data handler clamps
     * it to the new list size, and setBannerList passes it back so the banner reopens on the same
     * card.
     */
    private var mCurrPosition = 0
    /**
     * Product type of the current card. It picks the analytics event when a function item is
     * clicked.
     */
    private var productType: String? = ""
    /**
     * Reused for every ad response and cleared before refilling, so old URLs never stay mixed with
     * new ones.
     */
    private val bannerImgList = ArrayList<String>()
    /**
     * These four adapters are nullable but are always created in initView. The page-data handler
     * dereferences them with !!.
     */
    private var toolsAdapter: StockToolsAdapter? = null
    private var navsAdapter: StockNavsAdapter? = null
    private var selectAdapter: IndexProductAdapter? = null
    private var operAdapter: IndexProductAdapter? = null

    /**
     * Ends the sweep started by frameAnimation by hiding the overlay image that onScrollPage made
     * visible.
     */
    override fun onAnimationEnd(animation: Animation?) {

        findViewById<ImageView>(R.id.sweepViewSecond).visibility = View.GONE
    }

    /**
     * Handles a product-card click. It logs a MobclickAgent event only for the two known type
     * codes, then always jumps. If the redirect carries a paramsMap, that map is also sent to
     * CowboyAgent as Gson JSON.
     */
    override fun onItemClick(productList: ProductList?) {
        val redirectInfo1 = productList?.redirectInfo
        when(productList?.productType){
            "60001"->{
                MobclickAgent.onEvent(this, ClickEnum.selectStockCardBeta.id)
            }
            "60002"->{
                MobclickAgent.onEvent(this, ClickEnum.selectStockCardProfessional.id)
            }
        }
        JumpEnum.skipActivity(redirectInfo1,this,false)
        if(redirectInfo1?.paramsMap !=null){
            CowboyAgent.eventClick("MainActivity-3-productCard",Gson().toJson(redirectInfo1.paramsMap),null,null,null)

        }
    }

    /**
     * IndexFlyBanner calls this on each page change. It records the position and type, swaps the
     * function row to that card's functions, and replays the sweep animation over the banner.
     */
    override fun onScrollPage(productList: ProductList?,positon: Int) {
        mCurrPosition = positon
        val functions1: ArrayList<Functions>? = productList?.functions
        productType = productList?.productType

        functionsAdapter.setNewData(functions1)

        if (findViewById<IndexFlyBanner>(R.id.flyBanner) != null) {
            findViewById<ImageView>(R.id.sweepViewSecond).visibility = View.VISIBLE
            // Posting defers frameAnimation until the current message has finished. This gives
            // layout a chance to measure sweepViewSecond, whose width the animation reads.
            findViewById<IndexFlyBanner>(R.id.flyBanner).post {
                frameAnimation()
            }
        }
    }

    /**
     * Routes the click listeners registered in initView. Every branch logs analytics and opens
     * another screen, and ids not listed here do nothing.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.ivInvestSkip->{
                    JumpEnum.skipActivity(redirectInfo, this, false)
                    UmengStatistics(ClickEnum.selectStockActivityEnter)

            }
            R.id.tvInvestMarket -> {
                MobclickAgent.onEvent(this, ClickEnum.selectStockMarket.id)
                JumpEnum.goGusnShiAct()
                CowboyAgent.eventClick("MainActivity-3-watchMarket-2",null,null,null,null)

            }
            // Both the radar chart and the radar-change rows open CapacityRadarActivity, but only
            // when ClickUtils.isClickOk() returns true.
            R.id.radarTimesView, R.id.llRadarContainer -> {
                if (ClickUtils.isClickOk()) {
                    openAct(CapacityRadarActivity::class.java)
                    UmengStatistics(ClickEnum.selectStockCapacityRadar)
                }
            }

            R.id.tvStockTitle -> {
                MobclickAgent.onEvent(this, ClickEnum.selectStockSelection.id)
                JumpEnum.go2SelectStockAct()
            }
            R.id.tvStockOperTitle -> {
                MobclickAgent.onEvent(this, ClickEnum.selectStockOperation.id)
                // Uses tabIndex from the latest page-data response, which is an empty string
                // before one arrives.
                JumpEnum.goPositionEnterAct("", "",tabIndex )
            }
            R.id.vMarketResearchEnterIntel -> {
                JumpEnum.goGusnShiAct()
                UmengStatistics(ClickEnum.selectStockMarketResearchEnter)
                CowboyAgent.eventClick("MainActivity-3-watchMarket-2",null,null,null,null)

            }
        }
    }

    /**
     * setContentView must come before the init calls, because they all look views up by id. Data
     * is requested in onResume instead, so the screen refreshes each time it returns to the front.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.investment_layout)
        initView()
        initBarView()
        initFunctionView()
        initBanner()

    }

    /**
     * Sets up the horizontal bar row. Clicks are dispatched on BarList.type, and only "0", "1" and
     * "2" lead anywhere; any other type is ignored.
     */
    private fun initBarView() {

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rvInvestBar).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rvInvestBar).setHasFixedSize(true)

        barsAdapter = BarsAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.rvInvestBar).adapter = barsAdapter
        barsAdapter.setOnItemClickListener { adapter, _, position ->
            val entity: BarList = adapter.data[position] as BarList
            when(entity.type){
                "0"->{
                    MobclickAgent.onEvent(this, ClickEnum.selectStockMarket.id)
                    JumpEnum.goGusnShiAct()
                    CowboyAgent.eventClick("MainActivity-3-watchMarket-1",null,null,null,null)
                }
                "1"->{
                    MobclickAgent.onEvent(this, ClickEnum.selectStockSelection.id)
                    JumpEnum.go2SelectStockAct()
                    CowboyAgent.eventClick("MainActivity-3-selectStock-1",null,null,null,null)
                }
                "2"-> {
                    MobclickAgent.onEvent(this, ClickEnum.selectStockOperation.id)
                    // Passes this entry's own tabIndex, not the tabIndex field taken from the
                    // operated section.
                    JumpEnum.goPositionEnterAct("", "",entity.tabIndex)
                    CowboyAgent.eventClick("MainActivity-3-stockOperation",null,null,null,null)

                }
            }
        }
    }

    /**
     * Sets up the horizontal function row under the product banner. Its data is replaced whenever
     * the banner page changes or new page data arrives.
     */
    private fun initFunctionView() {

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rvInvestIndex).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rvInvestIndex).setHasFixedSize(true)
        functionsAdapter = FunctionsAdapter(ArrayList<Functions>())
        findViewById<RecyclerView>(R.id.rvInvestIndex).adapter = functionsAdapter
        functionsAdapter.setOnItemClickListener { adapter, _, position ->
            val functions = adapter.data[position]as Functions
            // The analytics event depends on the productType field, which tracks the card
            // currently on screen, not on the clicked function item.
            when(productType){
                "60001"->{
                    MobclickAgent.onEvent(this, ClickEnum.selectStockCardBetaService.id)
                }
                "60002"->{
                    MobclickAgent.onEvent(this, ClickEnum.selectStockCardProService.id)
                }
            }
            JumpEnum.skipActivity(functions.redirectInfo,this,false)
            if(functions.redirectInfo?.paramsMap!=null){
                CowboyAgent.eventClick("MainActivity-3-navigation",Gson().toJson(functions.redirectInfo?.paramsMap),null,null,null)

            }
        }

    }

    /**
     * Sizes the product banner to full display width, with a height proportional to the width
     * minus 64dp. For example, a width of 1080 and dip2px(64) of 192 gives (1080-192)*136/314 =
     * 120768/314, which is 384 in integer division. Multiplying before dividing keeps the
     * precision.
     */
    private fun initBanner() {
        val marginPadding = Utils.dip2px(64f)
        val layoutParams = findViewById<IndexFlyBanner>(R.id.flyBanner).layoutParams
        layoutParams.width = CowboySetting.DISPLAY_WIDTH
        layoutParams.height = (CowboySetting.DISPLAY_WIDTH - marginPadding) * (144 - 8) / 314
        findViewById<IndexFlyBanner>(R.id.flyBanner).layoutParams = layoutParams
        findViewById<IndexFlyBanner>(R.id.flyBanner).setPointsIsVisible(false)
        // Registering the activity here is what routes card clicks to onItemClick and page changes
        // to onScrollPage.
        findViewById<IndexFlyBanner>(R.id.flyBanner).setOnItemClickListener(this)
    }


    /**
     * Registers click listeners and creates every list with an empty adapter, so the response
     * handlers only need to call setNewData.
     */
    private fun initView() {
        findViewById<View>(R.id.vMarketResearchEnterIntel).setOnClickListener(this)
        findViewById<RadarTimesView>(R.id.radarTimesView).setOnClickListener(this)
        findViewById<RadarTimesView>(R.id.radarTimesView).setIsClick(false)
        findViewById<LinearLayout>(R.id.llRadarContainer).setOnClickListener(this)

        findViewById<ImageView>(R.id.ivInvestSkip).setOnClickListener(this)
        findViewById<TextView>(R.id.tvInvestMarket).setOnClickListener(this)
        findViewById<TextView>(R.id.tvStockTitle).setOnClickListener(this)
        findViewById<TextView>(R.id.tvStockOperTitle).setOnClickListener(this)

        // Tools appear in a 3-column grid with 8dp spacing. Navigators use 2 columns, and the
        // product and operation lists are vertical.
        findViewById<RecyclerView>(R.id.recyleViewTools).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recyleViewTools).addItemDecoration(GridSpacingItemDecoration(3, getPx(8), false))
        findViewById<RecyclerView>(R.id.recyleViewTools).setHasFixedSize(true)
        // Turning off nested scrolling keeps the grid from handling scroll gestures itself, so
        // scrolling is left to the view around it.
        findViewById<RecyclerView>(R.id.recyleViewTools).isNestedScrollingEnabled = false
        val toolsList = ArrayList<ToolsInfo>()
        toolsAdapter = StockToolsAdapter(toolsList)
        findViewById<RecyclerView>(R.id.recyleViewTools).adapter = toolsAdapter

        findViewById<RecyclerView>(R.id.recyleViewNavigators).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.recyleViewNavigators).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyleViewNavigators).isNestedScrollingEnabled = false
        val toolsNavsList = ArrayList<ToolsInfo>()
        navsAdapter = StockNavsAdapter(toolsNavsList)
        findViewById<RecyclerView>(R.id.recyleViewNavigators).adapter = navsAdapter


        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recyleViewProducts).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.recyleViewProducts).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyleViewProducts).isNestedScrollingEnabled = false
        val requestManager = getRequestManager()
        val selectList = ArrayList<IndexProducts>()
        selectAdapter = IndexProductAdapter(requestManager, selectList)
        findViewById<RecyclerView>(R.id.recyleViewProducts).adapter = selectAdapter
        // Only child-view clicks are handled. Three product-type codes log their own event, and
        // every item jumps through its redirectInfo whatever its type.
        selectAdapter?.setOnItemChildClickListener { adapter, _, position ->
            val itemEntity: IndexProducts = adapter.data[position] as IndexProducts
            when(itemEntity.productType){
                "80001"->{
                    MobclickAgent.onEvent(this, ClickEnum.selectStockEmpty.id)
                }
                "80002"->{
                    MobclickAgent.onEvent(this, ClickEnum.selectStockPositionLine.id)
                }
                "80006"->{
                    MobclickAgent.onEvent(this, ClickEnum.selectStockGold.id)
                }
            }
            JumpEnum.skipActivity(itemEntity.redirectInfo,this,false)

        }


        findViewById<RecyclerView>(R.id.recyleViewOper).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyleViewOper).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyleViewOper).isNestedScrollingEnabled = false
        val requestManager1 = getRequestManager()
        val operList = ArrayList<IndexProducts>()
        operAdapter = IndexProductAdapter(requestManager1, operList)
        findViewById<RecyclerView>(R.id.recyleViewOper).adapter = operAdapter
        // Operation items jump through their redirectInfo without logging an analytics event.
        operAdapter?.setOnItemChildClickListener { adapter, _, position ->
            val itemEntity: IndexProducts = adapter.data[position] as IndexProducts
            JumpEnum.skipActivity(itemEntity.redirectInfo,this,false)

        }
        findViewById<StockMarketTemperatureView>(R.id.temperatureViewInvestment).setRootHeight(80f)
        findViewById<StockMarketTemperatureView>(R.id.temperatureViewInvestment).setTemperatureBottomDescVisible(false)
    }

    /**
     * All three requests are sent again every time the activity resumes. isShow is set first
     * because two of them check it.
     */
    override fun onResume() {
        super.onResume()
        isShow = true
        getData()

        asyncTaskThreeStocks()
        getStockData()
    }

    override fun onPause() {
        super.onPause()
        isShow = false
    }

    /**
     * Sends the radar request, which doMessage receives as 4720. Its handler calls this again
     * after 60 s, forming the polling loop.
     */
    private fun getData() {
        if (!isShow) {
            return
        }
        val mAsyncTask = CapacityRadarAsyncTask(handler)
        mAsyncTask.execute()
    }
    private fun asyncTaskThreeStocks() {
        if (!isShow) {
            return
        }

        // Always queries the same fixed code. The reply comes back as
        // STOCK_QUOTATION_BASIC_INFO_ALL_HANDLER_KEY and reschedules this method every 5 s.
        val mThreeStocksQueryAsyncTask = StockQuotationBasicInfoAsyncTask(handler, "zs000001")
        mThreeStocksQueryAsyncTask.execute()
    }
    /**
     * Unlike the other two, this request is not gated by isShow and is never rescheduled, so it
     * runs once per onResume.
     */
    private fun getStockData() {
        val mAsyncTask = IntelInvestAsyncTask(handler)
        mAsyncTask.execute()
    }

    /**
     * The async tasks post their results here through the shared handler. Each what code is routed
     * to the method that parses its Bundle of status, statusInfo and response.
     */
    override fun doMessage(msg: Message?) {
        when (msg?.what) {
            // 能力雷达数据返回
            CowboyHandlerKey.CAPACITY_RADAR_HANDLER_KEY -> {
                // The loading view is hidden before parsing, so it disappears even when the radar
                // response fails.
                findViewById<LoadingView>(R.id.loading_view).visibility = View.GONE
                dealWithCapacityRadarResponse(msg.data)
            }

            CowboyHandlerKey.STOCK_QUOTATION_BASIC_INFO_ALL_HANDLER_KEY->{
                dealWithStockInfoShang(msg.data)
            }
            // 智能投资页面数据返回
            CowboyHandlerKey.INTEL_INVEST_HANDLER_KEY->{
                dealWithIntelInvestResponse(msg.data)
            }
        }
    }

    /**
     * Fills every page section from one response. Only status "10000" is processed, and any other
     * status is dropped without a message. An empty list leaves that section's earlier data in
     * place, except navigators, whose list and divider are hidden.
     */
    private fun dealWithIntelInvestResponse(bundle: Bundle?) {
        val status = bundle?.getString("status")
        if ("10000" == status) {
            val investResponse: IntelInvestResponse? = bundle?.getParcelable("response") as IntelInvestResponse?
            investResponse?.let {
                // 金刚区
                val barList= it.barList
                if (!(Utils.isListEmpty(barList))) {
                    barsAdapter.setNewData(barList)
                }
                // FlyBanner区
                val productList = it.productList!!
                val totalCount = productList.size
                if (totalCount > 0) {
                // Clamps the saved page to the new list. For example, position 3 with 2 products
                // becomes 1, so indexing stays in range when the server returns fewer cards.
                mCurrPosition = if (mCurrPosition >= totalCount) totalCount - 1 else mCurrPosition
                val functions = productList[mCurrPosition].functions
                productType=productList[mCurrPosition].productType
                if (!(Utils.isListEmpty(functions))) {
                    functionsAdapter.setNewData(functions)
                }
                }
                // 监控区
                val observed = it.observed
                findViewById<TextView>(R.id.tvInvestMarket).text = observed?.title
                val toolsList = observed?.tools
                val toolsNavs = observed?.navigators
                redirectInfo = it.jumpButton
                if (!(Utils.isListEmpty(toolsList))) {
                    toolsAdapter!!.setNewData(toolsList)
                }
                // Once the navigator list and divider are hidden, nothing in this class makes them
                // visible again.
                if (!(Utils.isListEmpty(toolsNavs))) {
                    navsAdapter!!.setNewData(toolsNavs)
                } else {
                    findViewById<RecyclerView>(R.id.recyleViewNavigators).visibility = View.GONE
                    findViewById<View>(R.id.viewDividerProducts).visibility = View.GONE
                }
                redirectInfo?.let{redirect->
                    val url = redirect.pictureUrl
                    // Glide loads the jump button's picture as a bitmap straight into the
                    // ivInvestSkip image.
                    Glide.with(this).asBitmap().load(url).into(findViewById<ImageView>(R.id.ivInvestSkip))

                }
                val selected = it.selected
                findViewById<TextView>(R.id.tvStockTitle).text = selected?.title
                val productsSelected =
                    selected?.indexProducts
                if (!(Utils.isListEmpty(productsSelected))) {
                    selectAdapter!!.setNewData(productsSelected)
                }

                val operated = it.operated
                tabIndex=operated?.tabIndex
                findViewById<TextView>(R.id.tvStockOperTitle).text = operated?.title
                val productsOper =
                    operated?.indexProducts
                if (!(Utils.isListEmpty(productsOper))) {
                    operAdapter!!.setNewData(productsOper)
                }
                val adList= it.adList
                // The ad banner is filled first, then the product banner, which reopens on the
                // clamped mCurrPosition.
                initFlyBanner(adList)
setBannerList(it.productList)
            }
        }
    }

    /**
     * A null or empty ad list leaves the banner as it was. The click lambda captures this
     * response's list, so a tapped position maps to the ad shown at that index.
     */
    private fun initFlyBanner(list: ArrayList<AdList>?) {
        if(list!=null && list.isNotEmpty()){
            bannerImgList.clear()
            for ( models in list) {
                bannerImgList.add(models.adImageUrl!!)
            }
            findViewById<FlyBanner>(R.id.fbInvestAds).setImagesUrl(bannerImgList)
            findViewById<FlyBanner>(R.id.fbInvestAds).setOnItemClickListener { position ->
                val flyBannerModels =list[position]
                MobclickAgent.onEvent(this,ClickEnum.selectStockAds.id)
                itemClickBanner(flyBannerModels)
            }
        }

    }

    /**
     * Setting the off-screen page limit to the card count keeps every card page alive while
     * swiping.
     */
    private fun setBannerList(bannerList: ArrayList<ProductList>?) {
        if (!Utils.isListEmpty(bannerList)) {
            findViewById<IndexFlyBanner>(R.id.flyBanner).setViewPagerOffscreenPageLimit(bannerList!!.size)
            findViewById<IndexFlyBanner>(R.id.flyBanner).setData(bannerList, mCurrPosition)
        }
    }


    /**
     * A null ad is ignored. Otherwise it jumps through the ad's redirectInfo.
     */
    private fun itemClickBanner(investBanner: AdList?) {
        if (investBanner == null) return
        JumpEnum.skipActivity(investBanner.redirectInfo, this, false)

    }

    /**
     * Updates the strategy label, the intraday radar chart, the temperature view and up to two
     * radar-change rows. The method always ends by scheduling the next radar request, whatever the
     * status.
     */
    private fun dealWithCapacityRadarResponse(bundle: Bundle?) {
        val status = bundle?.getString("status")
        val statusInfo: String? = bundle?.getString("statusInfo")

        if ("10000" == status) {
            val radarResponse: CapacityRadarResponse? = bundle?.getParcelable("response") as CapacityRadarResponse?
            radarResponse?.let {
                // An empty color falls back to black. Any other value goes through
                // Color.parseColor, which accepts forms such as #RRGGBB.
                findViewById<BorderLabelTextView>(R.id.tvStockLabel).setTextColor(if(TextUtils.isEmpty(radarResponse.color))Color.BLACK else Color.parseColor(radarResponse.color))
                findViewById<BorderLabelTextView>(R.id.tvStockLabel).setCornerRadius(0)
                findViewById<BorderLabelTextView>(R.id.tvStockLabel).setText(radarResponse.strategy)
                 val  expInfo: ExpInfo? = it.expInfo
                val preClose: String? = expInfo?.preClose
                val highLimitPx: String? = expInfo?.highLimitPx
                val lowLimitPx: String? = expInfo?.lowLimitPx
                val serverTime: String? = expInfo?.serverTime

                if (!TextUtils.isEmpty(preClose)) {
                    findViewById<RadarTimesView>(R.id.radarTimesView).setPreClose(preClose!!.toFloat())
                }
                if (!TextUtils.isEmpty(highLimitPx)) {
                    findViewById<RadarTimesView>(R.id.radarTimesView).setHighLimitPx(highLimitPx!!.toFloat())
                }
                if (!TextUtils.isEmpty(lowLimitPx)) {
                    findViewById<RadarTimesView>(R.id.radarTimesView).setLowLimitPx(lowLimitPx!!.toFloat())
                }
                if (!TextUtils.isEmpty(serverTime)) {
                    // Drops the colons before parsing, so a time such as 14:35 becomes the integer
                    // 1435.
                    findViewById<RadarTimesView>(R.id.radarTimesView).setServerTime(serverTime!!.replace(":", "").toInt())
                }
                // 智能雷达
                val dataList = getDataList(expInfo?.stockMinLine)

                val entities = ArrayList<RadarTimesEntity>()
                if (dataList != null) {
                    for (i in dataList.indices) {
                        // Each record must have at least 12 fields. Fields 1–4 are parsed as Float
                        // and 5–8 as Double, while 0 and 9–11 stay strings. A short record or a
                        // non-numeric value throws here.
                        val timeMine = dataList[i][0]
                        val open = dataList[i][1].toFloat()
                        val current = dataList[i][2].toFloat()
                        val high = dataList[i][3].toFloat()
                        val low = dataList[i][4].toFloat()
                        val chg = dataList[i][5].toDouble()
                        val chgPct = dataList[i][6].toDouble()
                        val preClose = dataList[i][7].toDouble()
                        val openInterest = dataList[i][8].toDouble()
                        val amplit = dataList[i][9]
                        val amplPct = dataList[i][10]
                        val turnRate = dataList[i][11]
                        val timesEntity = RadarTimesEntity(timeMine, open, current, high, low, chg, chgPct, preClose, openInterest, amplit, amplPct, turnRate, false, null)
                        entities.add(timesEntity)
                    }
                    findViewById<RadarTimesView>(R.id.radarTimesView).setTimesList(entities, false)

                }

                findViewById<StockMarketTemperatureView>(R.id.temperatureViewInvestment).setData(it.temperatureInfo)
                // 设置智能雷达资讯
                setRadarListData(it.radarChangeList)
            }

            // A toast is shown only when the status is "10000" but no response object came back.
            // Other statuses stay silent.
            if (radarResponse == null) {
                showToast(statusInfo)
            }
        }

        // The next radar request is posted 60000 ms later whenever allowedRefresh is true, even
        // after a failure. getData then drops it if the screen is no longer shown.
        if (allowedRefresh) {
            handler.postDelayed({ getData() },
                60000
            )
        }
    }

    /**
     * Rebuilds the radar-change rows from scratch, showing at most the first two entries. When
     * there are none, the dash line is made INVISIBLE, so it keeps its space in the layout.
     */
    private fun setRadarListData(radarChangeList: ArrayList<RadarChangeList>?) {

        findViewById<LinearLayout>(R.id.llRadarContainer).removeAllViews()
        if (!Utils.isListEmpty(radarChangeList)) {
            findViewById<DashView>(R.id.dashlineView).visibility = View.VISIBLE
            var radarSize = radarChangeList!!.size
            if (radarSize > 2) radarSize = 2
            for (i in 0 until radarSize) {
                val mView = LayoutInflater.from(this).inflate(R.layout.home_item_radar, null)

                val ivRadarDot = mView.findViewById<ImageView>(R.id.ivRadarDot)
                val tvRadarTime = mView.findViewById<TextView>(R.id.tvRadarTime)
                val tvRadarTitle = mView.findViewById<TextView>(R.id.tvRadarTitle)
                val tvRadarStockName = mView.findViewById<TextView>(R.id.tvRadarStockName)
                val tvRadarPxg = mView.findViewById<TextView>(R.id.tvRadarPxg)

                val detailModel = radarChangeList[i]
                tvRadarTime.text = detailModel!!.changeTime
                tvRadarTitle.text = detailModel.changeTitle
                // Each row shows only the first stock of its change entry.
                tvRadarStockName.text = detailModel.stockList!![0].stockName
                val chgPct = detailModel.stockList!![0].stockRise
                // An empty rise value is shown as "--". Otherwise it is formatted by
                // CowboyMathUtil as a percentage with a sign.
                tvRadarPxg.text = if (TextUtils.isEmpty(chgPct)) "--" else CowboyMathUtil.formatDoubleDigitPercentWithSymbol(chgPct)
                // Color "1" picks the red ring and red text, and every other value, null included,
                // picks green.
                if ("1" == detailModel.color) {
                    ivRadarDot.setImageResource(R.drawable.shape_radar_ring_red)
                    tvRadarPxg.setTextColor(getColorByRes(R.color.testRecentStock))
                } else {
                    ivRadarDot.setImageResource(R.drawable.shape_radar_ring_green)
                    tvRadarPxg.setTextColor(getColorByRes(R.color.color26be6a))
                }

                findViewById<LinearLayout>(R.id.llRadarContainer).addView(mView)
            }
        } else {
            findViewById<DashView>(R.id.dashlineView).visibility = View.INVISIBLE
        }
    }

    /**
     * Splits each string on a literal pipe. For example, "a|b|c" becomes [a, b, c]. Kotlin's split
     * keeps trailing empty fields, so "a|b|" gives three elements. Null or empty input returns
     * null rather than an empty list.
     */
    private fun getDataList(strList: ArrayList<String>?): ArrayList<Array<String>>? {
        val dataList = ArrayList<Array<String>>()
        if (strList == null || strList.size <= 0) return null

        for (i in strList.indices) {
            val temp = strList[i]
            val data = temp.split("\\|".toRegex()).toTypedArray()
            dataList.add(data)
        }
        return dataList
    }

    /**
     * Shows the index price, change ratio and name, colored by the sign of the change. Success
     * here is status "1200", unlike the "10000" the other two responses use.
     */
    private fun dealWithStockInfoShang(bundle: Bundle?) {
        val status = bundle?.getString("status")
        val statusInfo = bundle?.getString("statusInfo")

        if ("1200" == status) {
            val basicInfoResponse: StockQuotationBasicInfoResponse? = bundle?.getParcelable("response") as StockQuotationBasicInfoResponse?
            basicInfoResponse?.let {
            // The server's isAllowed value switches both polling loops on or off from this point.
            allowedRefresh = basicInfoResponse!!.isAllowed

            val stockList = it.infos
            if (!Utils.isListEmpty(stockList) && stockList[0] != null) {
                val info = stockList[0]
                val current: String? =
                    info.currentPrice
                val chg: String? = info.pxChg
                val gain: String? =
                    info.pxChgRatio
                // The same color comes from pxChg and is applied to both the price and the ratio
                // text.
                val color: Int = CowboyMathUtil.getStockShowColorByRadio(this, chg)
                findViewById<TextView>(R.id.tvStockPrice).setTextColor(color)
                findViewById<TextView>(R.id.tvStockPxChgRatio).setTextColor(color)

                findViewById<TextView>(R.id.tvStockPrice).text = if (TextUtils.isEmpty(current))"--" else current
                findViewById<TextView>(R.id.tvStockPxChgRatio).text = if (TextUtils.isEmpty(gain)) "--" else CowboyMathUtil.formatDoubleDigitPercentWithSymbol(gain)
                findViewById<TextView>(R.id.tvStockName).text = info.shortName

                }
            }
        } else {
            // Any non-"1200" status shows its statusInfo, and the method then goes on to the
            // reschedule check.
            showToast(statusInfo)
        }
        // Off Wi-Fi, with the Wi-Fi-only setting on, quote polling stops here. The next onResume
        // starts it again.
        if (!MobileUtils.isWiFiActive(this)&&CowboySetting.ONLY_WIFI_AUTO_UPDATE_STOCK) {
            return
        }
        if (allowedRefresh) {
            // Re-queries every 5000 ms while allowedRefresh holds. Each reply schedules the next
            // request.
            handler.postDelayed({ asyncTaskThreeStocks() }, 5000)
        }
    }
    /**
     * Slides sweepViewSecond horizontally across the card image over 1200 ms, then onAnimationEnd
     * hides it.
     */
    private fun frameAnimation() {
        //图片宽度
        val pictureWidth = CowboySetting.DISPLAY_WIDTH - Utils.dip2px(32f) * 2
        val animationSecond = TranslateAnimation(0f,
            (pictureWidth - findViewById<ImageView>(R.id.sweepViewSecond).width/ 2).toFloat(), 0f, 0f)
        animationSecond.duration = 1200
        animationSecond.repeatMode = Animation.INFINITE
        animationSecond.interpolator = AccelerateDecelerateInterpolator()
        findViewById<ImageView>(R.id.sweepViewSecond).startAnimation(animationSecond)
        animationSecond.setAnimationListener(this)
    }

    /**
     * The repeat and start callbacks are required by AnimationListener and do nothing.
     */
    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationStart(animation: Animation?) {}
}
