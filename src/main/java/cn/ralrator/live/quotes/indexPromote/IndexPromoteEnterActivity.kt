/*
 * Drives the entry screen of an index product. onResume, onNewIntent, a purchase, an upgrade and
 * upDateIndex all request the product info through AsyncUtils with the current productType, and
 * doMessage routes each handler reply to dealWithBaseInfoResponse, dealWithSearchResult or the
 * upgrade branch. A reply that grants rights outside a renewal fills the content area and starts a
 * coroutine that rotates notices; any other reply shows an IndexBookingFragment, which is added
 * once and afterwards only refreshed. A stock search box feeds AsyncUtils.asyncSearchStock, and
 * picking a result or a search type opens a detail screen chosen by indexType. onCreate must build
 * the lateinit adapters in its init calls before any text input or reply arrives.
 */
package cn.ralrator.live.quotes.indexPromote

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.activity.CompanyContactActivity
import cn.ralrator.live.activity.IndexBookingFragment
import cn.ralrator.live.activity.LiveActivity
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.autotextview.AutofitTextView
import cn.ralrator.live.customview.devider.RecycleViewDivider
import cn.ralrator.live.customview.dialog.IndexProductSubDialog
import cn.ralrator.live.customview.dialog.IndexUpgradeWindow
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.investment.activity.CapacityRadarActivity
import cn.ralrator.live.investment.guanShi.diamondTopBottom.DiamondActivity
import cn.ralrator.live.investment.guanShi.shortStrategy.ShortStrategyActivity
import cn.ralrator.live.model.RedirectInfo
import cn.ralrator.live.protocol.to.Response
import cn.ralrator.live.quotes.bandKing.BandKingEnterActivity
import cn.ralrator.live.quotes.bandKing.BandKingStockListActivity
import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
import cn.ralrator.live.quotes.historyPoint.HistoryPointEnterActivity
import cn.ralrator.live.quotes.historyPoint.IndexSearchResultAdapter
import cn.ralrator.live.quotes.indexPromote.model.FunctionList
import cn.ralrator.live.quotes.indexPromote.model.IndexFunctions
import cn.ralrator.live.quotes.indexPromote.model.IndexPromoteResponse
import cn.ralrator.live.quotes.indexPromote.model.SearchList
import cn.ralrator.live.quotes.indexProductNotice.RequestScrollAds
import cn.ralrator.live.quotes.marketResearch.MarketResearchActivity
import cn.ralrator.live.quotes.positionSystem.PositionEnterActivity
import cn.ralrator.live.quotes.positionSystem.PositionStockPoolActivity
import cn.ralrator.live.quotes.risingPoint.RisingPointEnterActivity
import cn.ralrator.live.quotes.risingPoint.RisingPointStockPoolActivity
import cn.ralrator.live.quotes.searchStock.model.SearchStockModel
import cn.ralrator.live.quotes.searchStock.model.SearchStockResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.Utils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity is its own listener for clicks, focus changes, content item taps, purchase success
 * and upgrade requests. It is also a CoroutineScope tied to mJob, so everything it launches ends
 * in onDestroy.
 */
class IndexPromoteEnterActivity : BasicActivity(), View.OnClickListener, IndexBookingFragment.productBuySuccessListener, IndexContentAdapter.OnItemClickListener, View.OnFocusChangeListener, IndexUpgradeWindow.OnRequestListener, IndexBookingFragment.OnIndexUpgradeFragmentListener, CoroutineScope {

    /**
     * IndexUpgradeWindow calls this when the user asks to upgrade. The reply comes back through
     * the handler and doMessage reads it as HANDLER_STOCK_INDEX_UPGRADE.
     */
    override fun onRequest() {
        IndexUpgradeAsync(handler).execute()
    }

    /**
     * Anchors the upgrade window under the toolbar. The window is built in onCreate, so the safe
     * call skips the drop-down only if this runs before that.
     */
    override fun onIndexUpgradeFragment() {
        indexUpgradeWindow?.showDropDown(findViewById<ConstraintLayout>(R.id.cslToolbar))
    }

    private var indexUpgradeWindow: IndexUpgradeWindow? = null

    /**
     * When the search field gains focus, the search-type list is collapsed and its arrow is reset,
     * so the drop-down and the search results never overlap.
     */
    override fun onFocusChange(view: View?, hasFoucus: Boolean) {
        if (hasFoucus) {
            findViewById<RecyclerView>(R.id.rvIndexType).visibility = View.GONE
            findViewById<ImageView>(R.id.ivIndexOpen).isSelected = false
        }
    }

    /**
     * Status "2" only shows the locked-upgrade dialog and navigates nowhere. Any other status
     * first navigates through JumpEnum.skipActivity and then reports one click event. The event is
     * picked by the target's fully qualified class name and by whether productType equals "60001".
     * A class name matching none of the branches navigates without any report.
     */
    override fun onItemClick(functionList: FunctionList) {
        val status = functionList.status
        val redirectInfo = functionList.redirectInfo
        if ("2" == status) {
            val productName = functionList.functionName
            customUpgradeDialog?.show()
        } else {
            JumpEnum.skipActivity(redirectInfo, this, false)
            val className = redirectInfo?.className
            if (className == MarketResearchActivity::class.java.name) {
                if (productType == "60001") {
                    UmengStatistics(ClickEnum.indexPromoteProductDaPanDuoKong)
                } else {
                    UmengStatistics(ClickEnum.indexProfessionalDaPanDuoKong)
                }
            } else if (className == CapacityRadarActivity::class.java.name) {
                if (productType == "60001") {
                    UmengStatistics(ClickEnum.indexPromoteProductBanKuaiLeiDa)
                } else {
                    UmengStatistics(ClickEnum.indexProfessionalBanKuaiLeiDa)
                }
            } else if (className == RisingPointEnterActivity::class.java.name) {
                if (productType == "60001") {
                    UmengStatistics(ClickEnum.indexPromoteProductQiZhangDian)
                } else {
                    UmengStatistics(ClickEnum.indexProfessionalQiZhangDian)
                }
            } else if (className == BandKingEnterActivity::class.java.name) {
                if (productType == "60001") {
                    UmengStatistics(ClickEnum.indexPromoteProductMaiMaiDian)
                } else {
                    UmengStatistics(ClickEnum.indexProfessionalMaiMaiDian)
                }
            } else if (className == PositionEnterActivity::class.java.name) {
                if (productType == "60001") {
                    UmengStatistics(ClickEnum.indexPromoteProductChiCangXiTong)
                } else {
                    UmengStatistics(ClickEnum.indexProfessionalChiCangXiTong)
                }
            } else if (className == HistoryPointEnterActivity::class.java.name) {
                // For the history-point target the event depends on the search-type parameter in
                // paramsMap. A missing value or any value other than the two listed reports
                // nothing.
                val searchType = redirectInfo?.paramsMap?.get(CowboyTransDocument.KEY_STOCK_INDEX_SEARCH_TYPE)
                if (searchType != null) {
                    when (searchType) {
                        "80004" -> {
                            //价值分析
                            if (productType == "60001") {
                                UmengStatistics(ClickEnum.indexPromoteProductJiaZhiFenXi)
                            } else {
                                UmengStatistics(ClickEnum.indexProfessionalJiaZhiFenXi)
                            }
                        }
                        "80005" -> {
                            //股性分析
                            if (productType == "60001") {
                                UmengStatistics(ClickEnum.indexPromoteProductGuXingFenXi)
                            } else {
                                UmengStatistics(ClickEnum.indexProfessionalGuXingFenXi)
                            }
                        }
                    }
                }
            } else if (className == RisingPointStockPoolActivity::class.java.name) {
                if (productType == "60001") {
                    UmengStatistics(ClickEnum.indexPromoteProductQiZhangXinHao)
                } else {
                    UmengStatistics(ClickEnum.indexProfessionalQiZhangXinHao)
                }
            } else if (className == BandKingStockListActivity::class.java.name) {
                if (productType == "60001") {
                    UmengStatistics(ClickEnum.indexPromoteProductMaiMaiXinHao)
                } else {
                    UmengStatistics(ClickEnum.indexProfessionalMaiMaiXinHao)
                }
            } else if (className == PositionStockPoolActivity::class.java.name) {
                if (productType == "60001") {
                    UmengStatistics(ClickEnum.indexPromoteProductChiCangXinHao)
                } else {
                    UmengStatistics(ClickEnum.indexProfessionalChiCangXinHao)
                }
            } else if (className == LiveActivity::class.java.name) {
                // For the live target, roomTab "4" and "2" each report their own event and return
                // early. A missing or other roomTab falls through to the default event below, so
                // exactly one event is sent per tap.
                val roomTab = redirectInfo?.paramsMap?.get("roomTab")
                if (roomTab != null) {
                    when (roomTab) {
                        "4" -> {
                            //量化视频
                            if (productType == "60001") {
                                UmengStatistics(ClickEnum.indexPromoteProductLinagHuaShiPin)
                            } else {
                                UmengStatistics(ClickEnum.indexProfessionalLiangHuaShiPin)
                            }
                            return
                        }
                        "2" -> {
                            //投资内参
                            if (productType == "60001") {
                                UmengStatistics(ClickEnum.indexPromoteProductTouZiNeiCan)
                            } else {
                                UmengStatistics(ClickEnum.indexProfessionalTouZiNeiCan)
                            }
                            return
                        }
                    }
                }
                //量化直播
                if (productType == "60001") {
                    UmengStatistics(ClickEnum.indexPromoteProductLiangHuaZhiBo)
                } else {
                    UmengStatistics(ClickEnum.indexProfessionalLiangHuaZhiBo)
                }
            } else if (className == CompanyContactActivity::class.java.name) {
                if (productType == "60001") {
                    UmengStatistics(ClickEnum.indexPromoteProductZhuanShuKeFu)
                } else {
                    UmengStatistics(ClickEnum.indexProfessionalZhuanShuKeFu)
                }
            } else if (className == ShortStrategyActivity::class.java.name) {
                // These two targets report the same event whatever the productType.
                UmengStatistics(ClickEnum.indexPromoteShortStrategy)
            } else if (className == DiamondActivity::class.java.name) {
                UmengStatistics(ClickEnum.indexPromoteDiamond)
            }
        }
    }

    /**
     * Set from the launching intent and replaced by onNewIntent, by the upgrade reply and by every
     * successful info reply. It is sent with each info request and compared with "60001" or
     * "60002" to pick statistics events.
     */
    var productType: String? = ""
    /**
     * When true, every info reply shows the booking fragment even if rights exist, and a
     * successful purchase finishes the activity instead of reloading.
     */
    private var mIsReNew: Boolean = false
    /**
     * Constraint snapshots cloned in initView from the search bar and content layouts.
     * dealWithBaseInfoResponse changes one percent width in each and applies it back.
     */
    private var csApply = ConstraintSet()
    private var cSet = ConstraintSet()
    /**
     * The search type currently selected in the drop-down. It decides which detail screen a chosen
     * stock opens; types other than the three handled ones open nothing.
     */
    private var indexType: String? = ""
    /**
     * The productType of the last reply that was applied. While a new reply carries the same type,
     * the search-type list and the content list are not rebuilt.
     */
    private var flagType: String? = ""

    /**
     * Routes every view whose listener is this activity, as set in initView and initEtInput. Ids
     * not listed here are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBackIndexEnter -> onBackPressed()
            R.id.ivIndexProductHelpEnter -> {
                // The help icon and the version label hold their URLs in view tags set by
                // dealWithBaseInfoResponse. Before the first successful reply the tag is null and
                // a tap does nothing.
                val url = findViewById<ImageView>(R.id.ivIndexProductHelpEnter).tag
                if (url != null) {
                    JumpEnum.goWebViewAct(url as String, false)
                    if (productType != null) {
                        when (productType) {
                            "60001" -> {
                                UmengStatistics(ClickEnum.indexPromoteExplainIcon)
                            }
                            "60002" -> {
                                UmengStatistics(ClickEnum.indexProfessionalExplain)
                            }
                        }
                    }
                }
            }
            R.id.tvIndexEnterLabel -> {
                val url = findViewById<TextView>(R.id.tvIndexEnterLabel).tag
                if (url != null) {
                    JumpEnum.goWebViewAct(url as String, false)
                }
            }
            R.id.llServiceIndexBtmBar -> {
                JumpEnum.goCompanyContactAct()
                UmengStatistics(if (productType == "60001") ClickEnum.indexPromoteBtmBarService else ClickEnum.indexProfessionalBtmService)
            }
            R.id.llLiveIndexEnterBtmBar -> {
                // The tag holds the live room id from the last reply. It stays null when the reply
                // had no live room, so the tap is then ignored.
                if (findViewById<LinearLayout>(R.id.llLiveIndexEnterBtmBar).tag != null) {
                    val roomId = findViewById<LinearLayout>(R.id.llLiveIndexEnterBtmBar).tag as Int
                    JumpEnum.goLiveAct(roomId.toString())
                    when (productType) {
                        "60001" -> {
                            UmengStatistics(ClickEnum.indexPromoteBtmBarLive)
                        }
                        "60002" -> {
                            UmengStatistics(ClickEnum.indexProfessionalBtmLive)
                        }
                    }
                }
            }
            R.id.tvBuyIndexEnterBtmBar -> {
                JumpEnum.goCycleEnterAct(this, productType, sequenceId) //升级续费
                UmengStatistics(if (productType == "60001") ClickEnum.indexPromoteBtmBarRenew else ClickEnum.indexProfessionalBtmReNew)
            }
            // Toggles the search-type drop-down. The arrow's selected state mirrors whether the
            // list is open, and opening it also hides any visible search results.
            R.id.cslIndexType -> {
                val checked = findViewById<ImageView>(R.id.ivIndexOpen).isSelected
                findViewById<ImageView>(R.id.ivIndexOpen).isSelected = !checked
                findViewById<RecyclerView>(R.id.rvIndexType).visibility = if (checked) View.GONE else View.VISIBLE
                if (findViewById<RecyclerView>(R.id.rvSearchIndexEnter).visibility == View.VISIBLE) findViewById<RecyclerView>(R.id.rvSearchIndexEnter).visibility = View.GONE
            }
            // Resets mClearAll before clearing, so the watcher and the key listener treat the
            // now-empty field as ordinary input.
            R.id.ivClearAllIndexEnter -> {
                mClearAll = false
                val et = findViewById<EditText>(R.id.etInputIndexEnter)
                et.text.clear()
            }
        }
    }

    /**
     * Created in initEtInput. afterTextChanged and dealWithSearchResult use it, so it must exist
     * before the first keystroke or search reply.
     */
    private lateinit var mAdapterSearchResult: IndexSearchResultAdapter

    private lateinit var mAdapterIndexType: IndexTypeAdapter

    /**
     * The search-type list from the last rebuild. Its first entry supplies the default label and
     * indexType.
     */
    private var searchList: ArrayList<SearchList>? = null

    private lateinit var mAdapterIndexContent: IndexContentAdapter

    private lateinit var mIndexBookingFragment: IndexBookingFragment
    /**
     * Becomes true once the booking fragment has been added. Later replies without rights then
     * only pass it new data instead of adding another fragment.
     */
    private var mBookingInit: Boolean = false

    /**
     * Reads productType, the renewal flag and sequenceId from the intent, then builds the upgrade
     * window and the locked dialog. The view setup runs last, and the info request itself is left
     * to onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The job must exist before anything can launch a coroutine, because coroutineContext
        // reads it.
        mJob = Job()
        setContentView(R.layout.activity_index_promote)
        productType = intent.getStringExtra(CowboyTransDocument.TAG_PRODUCT_TYPE)
        mIsReNew = intent.getBooleanExtra(CowboyTransDocument.KEY_STOCK_INDEX_RENEW, false)
        sequenceId = intent.getStringExtra("sequenceId")
        indexUpgradeWindow = IndexUpgradeWindow(this, false, this)
        // 升级弹框
        customUpgradeDialog = IndexProductSubDialog.Builder(this).setMessage(getStr(R.string.indexUpgradeLockTitle), getStr(R.string.indexUpgradeLockDesc), getStr(R.string.indexUpgradeLockYes)).setOnSubButtonClickListener(object : IndexProductSubDialog.Builder.OnSubButtonClickListener {
            override fun onSubButtonClick() {
                UmengStatistics(ClickEnum.indexPromotePopUpdateNow)
                JumpEnum.goIndexPromoteAct("60002", sequenceId)
            }
        }).create()
        customUpgradeDialog?.setCancelable(false)

        initView()
        initEtInput()
        initIndexType()
        initIndexContent()
    }

    /**
     * Cancelling the job stops a running notice rotation in launchScrollADS, whose loop only ends
     * on cancellation.
     */
    override fun onDestroy() {
        super.onDestroy()
        mJob.cancel()
    }

    /**
     * Wires the click listeners and the focus listener, loads the live icon and snapshots the two
     * constraint layouts.
     */
    private fun initView() {
        findViewById<ImageView>(R.id.ivIndexProductHelpEnter).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivBackIndexEnter).setOnClickListener(this)
        findViewById<TextView>(R.id.tvIndexEnterLabel).setOnClickListener(this)
        requestManager.load(R.mipmap.band_king_detail_live_icon).into(findViewById(R.id.ivLiveIndexEnterBtmBar))
        findViewById<LinearLayout>(R.id.llLiveIndexEnterBtmBar).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llServiceIndexBtmBar).setOnClickListener(this)
        findViewById<TextView>(R.id.tvBuyIndexEnterBtmBar).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cslIndexType).setOnClickListener(this)
        val et = findViewById<EditText>(R.id.etInputIndexEnter)
        et.onFocusChangeListener = this
        // The clones must be taken here, before any reply, so that dealWithBaseInfoResponse edits
        // the layouts as they were inflated.
        csApply.clone(findViewById<ConstraintLayout>(R.id.clSearchIndexEnter))
        cSet.clone(findViewById<ConstraintLayout>(R.id.clContentIndexEnter))
        initScrollAds()
    }

    /**
     * The close icon hides the whole notice frame for the rest of this screen. The factory builds
     * the TextViews that the switcher alternates between. A tap follows the notice shown at that
     * moment.
     */
    private fun initScrollAds() {
        findViewById<ImageView>(R.id.ivCloseIndexProductScroll)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        findViewById<FrameLayout>(R.id.flAdsIndexPromoteEnter).visibility =
                                View.GONE
                    }
                })
        findViewById<TextSwitcher>(R.id.tsIndexProductScroll)
                .setFactory(object : ViewSwitcher.ViewFactory {
                    override fun makeView(): View {
                        val textView = TextView(this@IndexPromoteEnterActivity)
                        textView.setTextColor(getColorByRes(R.color.indexProductScrollText))
                        textView.textSize = 12f
                        val layoutParams = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams.gravity = Gravity.CENTER_VERTICAL
                        textView.layoutParams = layoutParams
                        return textView
                    }
                })
        findViewById<TextSwitcher>(R.id.tsIndexProductScroll)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val redirectInfo =
                                findViewById<TextSwitcher>(R.id.tsIndexProductScroll).tag as? RedirectInfo ?: return
                        JumpEnum.skipActivity(redirectInfo, this@IndexPromoteEnterActivity, false)
                        productType?.let {
                            when (it) {
                                "60001" -> {
                                    UmengStatistics(ClickEnum.indexPromoteScrollADS)
                                }
                                "60002" -> {
                                    UmengStatistics(ClickEnum.indexProfessionalScrollADS)
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Sets up the search field: the text watcher starts searches, the key listener handles
     * whole-text deletion, and the result list picks stocks.
     */
    private fun initEtInput() {
        findViewById<RecyclerView>(R.id.rvIndexType).visibility = View.GONE
        findViewById<ImageView>(R.id.ivIndexOpen).isSelected = false
        findViewById<EditText>(R.id.etInputIndexEnter)
                .addTextChangedListener(object : TextWatcher {
                    // Empty or blank input hides the results and the clear button, drops
                    // analysisCode and empties the adapter. Any other input shows the list and
                    // starts a search whose reply arrives as message 4130.
                    override fun afterTextChanged(s: Editable?) {
                        val sInput = s?.toString()?.trim()
                        if (sInput.isNullOrBlank()) {
                            findViewById<RecyclerView>(R.id.rvSearchIndexEnter).visibility = View.GONE
                            findViewById<ImageView>(R.id.ivClearAllIndexEnter)
                                    .visibility = View.GONE
                            analysisCode = ""
                            mAdapterSearchResult.setNewData(ArrayList())
                        } else {
                            findViewById<RecyclerView>(R.id.rvSearchIndexEnter).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.ivClearAllIndexEnter)
                                    .visibility = View.VISIBLE
                            AsyncUtils.asyncSearchStock(handler, sInput)
                            // sLength is the length of the "name(code)" text written when a stock
                            // was chosen. If the text shrinks below it, for example from 11
                            // characters to 10, mClearAll turns off. A later delete then removes
                            // one character instead of the whole text.
                            if (sInput!!.length < sLength) {
                                mClearAll = false
                            }
                        }
                    }

                    override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                    ) {
                    }

                    override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                    ) {
                        // Any typing collapses the search-type drop-down, if it is open, and
                        // resets its arrow.
                        if (findViewById<RecyclerView>(R.id.rvIndexType).visibility == View.VISIBLE) {
                            findViewById<RecyclerView>(R.id.rvIndexType).visibility = View.GONE
                            findViewById<ImageView>(R.id.ivIndexOpen).isSelected = false
                        }
                    }
                })
        // 选中股票后按删除键清空整个输入
        findViewById<EditText>(R.id.etInputIndexEnter).setOnKeyListener(object : View.OnKeyListener {
            // Every delete key press forgets the chosen code and name, even when the field keeps
            // its text. If the field still holds a chosen "name(code)", the text is cleared and
            // the event is consumed. Returning false lets the EditText delete normally.
            override fun onKey(view: View, i: Int, keyEvent: KeyEvent): Boolean {
                if (keyEvent.keyCode == KeyEvent.KEYCODE_DEL) {
                    analysisCode = ""
                    analysisName = ""
                    if (mClearAll) {
                        findViewById<EditText>(R.id.etInputIndexEnter).setText("")
                        mClearAll = false
                        return true
                    }
                }
                return false
            }
        })

        // The result list and its adapter are built after the watcher is attached, but before any
        // keystroke can reach afterTextChanged.
        findViewById<RecyclerView>(R.id.rvSearchIndexEnter).layoutManager =
                LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvSearchIndexEnter).setHasFixedSize(true)
        mAdapterSearchResult = IndexSearchResultAdapter(ArrayList<SearchStockModel>())
        // Entries without a stock code are ignored. Otherwise the field shows "name(code)",
        // mClearAll is set and the caret moves to the end. A detail screen then opens for
        // indexType "80001", "80002" or "80006"; any other type only fills the field.
        mAdapterSearchResult.setOnItemClickListener { adapter, view, position ->
            val stock = adapter.data[position] as SearchStockModel
            val code = stock.stockCode
            if (!code.isNullOrBlank()) {
                analysisCode = stock.stockCode
                analysisName = stock.stockName!!
                // For example, name "ABC" and code "600000" give "ABC(600000)", so sLength becomes
                // 11.
                val stockAndCode = "$analysisName($analysisCode)"
                sLength = stockAndCode.length
                mClearAll = true
                findViewById<EditText>(R.id.etInputIndexEnter).setText(stockAndCode)
                cursorAfterText(findViewById<EditText>(R.id.etInputIndexEnter))
                val searchType = indexType
                if (searchType != null) {
                    when (searchType) {
                        "80001" -> {
                            JumpEnum.goRisingPointDetailAct(analysisCode, null, sequenceId)
                            if (productType == "60001") {
                                UmengStatistics(ClickEnum.indexPromoteSearch)
                            } else {
                                UmengStatistics(ClickEnum.indexProfessionalSearchQiZhangDian)
                            }
                        }
                        "80002" -> {
                            JumpEnum.goPositionStockDetailAct(analysisCode, null, sequenceId)
                            UmengStatistics(ClickEnum.indexProfessionalSearchChiCangXitong)
                        }
                        "80006" -> {
                            JumpEnum.goBandKingDetailAct(analysisCode, null, sequenceId)
                            UmengStatistics(ClickEnum.indexProfessionalSearchMaiMaiDian)
                        }
                    }
                }
            }
        }

        findViewById<RecyclerView>(R.id.rvSearchIndexEnter).adapter = mAdapterSearchResult

        findViewById<ImageView>(R.id.ivClearAllIndexEnter).setOnClickListener(this)
    }

    /**
     * Focuses the field and puts the caret after the last character, so a following delete key
     * acts on the chosen text.
     */
    private fun cursorAfterText(et: EditText) {
        et.requestFocus()
        val text = et.text
        text?.let { Selection.setSelection(text, text.length) }
    }

    /**
     * Picking a type updates the label and indexType and closes the list. If a chosen stock is
     * still in the field (mClearAll), its detail reopens at once under the new type, without a
     * statistics event.
     */
    private fun initIndexType() {
        findViewById<RecyclerView>(R.id.rvIndexType).layoutManager =
                LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvIndexType).setHasFixedSize(true)
        // 分割线
        findViewById<RecyclerView>(R.id.rvIndexType).addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.VERTICAL, Utils.dip2px(0.6f), R.color.list_onclick, false, Utils.dip2px(5f), Utils.dip2px(5f)))
        mAdapterIndexType = IndexTypeAdapter(ArrayList())
        mAdapterIndexType.setOnItemClickListener { adapter, view, position ->
            val searchList = adapter.data[position] as SearchList
            findViewById<AutofitTextView>(R.id.tvIndexProductType).text = searchList.productName
            indexType = searchList.productType
            findViewById<RecyclerView>(R.id.rvIndexType).visibility = View.GONE
            findViewById<ImageView>(R.id.ivIndexOpen).isSelected = false
            if (mClearAll) {
                when (indexType) {
                    "80001" -> {
                        JumpEnum.goRisingPointDetailAct(analysisCode, null, sequenceId)
                    }
                    "80002" -> {
                        JumpEnum.goPositionStockDetailAct(analysisCode, null, sequenceId)
                    }
                    "80006" -> {
                        JumpEnum.goBandKingDetailAct(analysisCode, null, sequenceId)
                    }
                }
            }
        }
        findViewById<RecyclerView>(R.id.rvIndexType).adapter = mAdapterIndexType
        // Four blank placeholder entries fill the list until the first reply replaces them with
        // the real search types.
        val lists = ArrayList<SearchList>()
        for (i in 0..3) {
            lists.add(SearchList("", ""))
        }
        mAdapterIndexType.setNewData(lists)
    }

    private fun initIndexContent() {
        findViewById<RecyclerView>(R.id.rvStockMineIndexEnter).layoutManager =
                LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvStockMineIndexEnter).setHasFixedSize(true)
        // 禁止滑动
        findViewById<RecyclerView>(R.id.rvStockMineIndexEnter).isNestedScrollingEnabled = false
        // The adapter gets this activity as its item listener, so taps on function entries land in
        // onItemClick.
        mAdapterIndexContent = IndexContentAdapter(ArrayList<IndexFunctions>(), this)
        findViewById<RecyclerView>(R.id.rvStockMineIndexEnter).adapter = mAdapterIndexContent
    }

    /**
     * Replaces the stored intent and takes productType and sequenceId from the new extras, then
     * reloads right away. onResume will request again when the activity returns to the foreground.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        productType = intent.getStringExtra(CowboyTransDocument.TAG_PRODUCT_TYPE)
        sequenceId = intent.getStringExtra("sequenceId")
        AsyncUtils.asyIndexPromoteEnter(handler, productType)
    }

    /**
     * Reloads on every return to the foreground. As a result, purchases or upgrades made on other
     * screens show up here.
     */
    override fun onResume() {
        super.onResume()
        AsyncUtils.asyIndexPromoteEnter(handler, productType)
    }

    /**
     * During a renewal the screen just closes. Otherwise it shows the loading view, requests the
     * info again and removes the booking fragment, so the next reply can show the content area.
     */
    override fun OnProductBuySuccess() {
        if (mIsReNew) {
            finish()
        } else {
            findViewById<LoadingView>(R.id.loadingView).visibility = View.VISIBLE
            AsyncUtils.asyIndexPromoteEnter(handler, productType)
            if (mIndexBookingFragment != null) {
                supportFragmentManager.beginTransaction()
                        .remove(mIndexBookingFragment)
                        .commitAllowingStateLoss()
                mBookingInit = false
            }
        }
    }

    /**
     * The service phone numbers from the latest successful reply.
     */
    private var mServicePhone: Array<String>? = null
    /**
     * Set by upDateIndex. Once true, a rebuild no longer resets the label and indexType to the
     * first search type.
     */
    private var isUpdate = false
    private var customUpgradeDialog: IndexProductSubDialog? = null

    /**
     * When CowboySetting.isActive is false, back opens the main screen with clear-top and closes
     * this one, instead of the normal back navigation.
     */
    override fun onBackPressed() {
        if (CowboySetting.isActive) {
            super.onBackPressed()
        } else {
            JumpEnum.goMainActClearTop()
            finish()
        }
    }

    /**
     * Every reply arrives here on the handler. The info reply also hides the loading view before
     * it is applied.
     */
    override fun doMessage(msg: Message?) {
        when (msg?.what) {
            CowboyHandlerKey.HANDLER_STOCK_INDEX_PROMOTE -> {
                findViewById<LoadingView>(R.id.loadingView).visibility = View.INVISIBLE
                val bundle = msg!!.data
                dealWithBaseInfoResponse(bundle)
            }
            // 搜索股票结果
            CowboyHandlerKey.SEARCH_STOCK -> {
                // Search replies are applied only while the field still has text. A late reply
                // after the user cleared the field therefore cannot bring the list back.
                val sInput = findViewById<EditText>(R.id.etInputIndexEnter).text.trim()
                if (!sInput.isNullOrBlank()) {
                    val bundle = msg!!.data
                    dealWithSearchResult(bundle)
                }
            }
            CowboyHandlerKey.HANDLER_STOCK_INDEX_UPGRADE -> {
                val bundle = msg!!.data
                val status = bundle?.getString("status")
                val statusInfo = bundle?.getString("statusInfo")
                // "10000" is the success status used by every reply in this screen. On success the
                // upgraded productType is adopted, the info is reloaded and the upgrade window is
                // closed. Otherwise the status text is shown as a toast.
                if ("10000" == status) {
                    val response: Response = bundle.getParcelable("response")
                    productType = response.productType
                    AsyncUtils.asyIndexPromoteEnter(handler, productType)
                    indexUpgradeWindow?.dismissWindow()
                } else {
                    showToast(statusInfo)
                }
            }
        }
    }

    /**
     * A non-success status only shows a toast. A success reply with a null response changes
     * nothing. Otherwise the content area and the booking container are swapped according to
     * rights and the renewal flag.
     */
    private fun dealWithBaseInfoResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("10000" == status) {
            val response = bundle.getParcelable<IndexPromoteResponse>("response")
            response?.let {
                mServicePhone = it.servicePhone
                if (it.hasRight() && !mIsReNew) {
                    // 广告滚动消息
                    launchScrollADS()
                    // The tip and the header fields are refreshed on every qualifying reply, even
                    // when the lists below are not rebuilt.
                    showToast(it.tip)
                    findViewById<ConstraintLayout>(R.id.clContentIndexEnter).visibility =
                            View.VISIBLE
                    findViewById<FrameLayout>(R.id.flFragmentPromoteEnter).visibility =
                            View.INVISIBLE
                    findViewById<TextView>(R.id.tvProductNameIndexEnter).text = it.productName
                    findViewById<TextView>(R.id.tvIndexEnterLabel).text = it.productVersion
                    findViewById<TextView>(R.id.tvIndexEnterLabel).tag = it.versionIntroduction
                    findViewById<TextView>(R.id.tvProductDescIndexEnter).text = it.summary
                    findViewById<ImageView>(R.id.ivIndexProductHelpEnter).tag = it.tutorialUrl
                    findViewById<TextView>(R.id.tvSignalIndexEnter).text = it.declare

                    productType = it.productType
                    findViewById<ImageView>(R.id.ivIndexProductBg).setImageResource(if ("60001" == productType) R.mipmap.icon_index_productbg02 else R.mipmap.icon_index_productbg01)
                    // 升级续费
                    findViewById<TextView>(R.id.tvBuyIndexEnterBtmBar).text = it.reNewContent()
                    // flagType starts as an empty string, so the first reply with a non-empty
                    // productType always rebuilds. After that, a rebuild happens only when the
                    // product type changes, for example after an upgrade.
                    if (flagType != productType) {
                        searchList = it.searchList
                        mAdapterIndexType.setNewData(it.searchList)
                        val searchCount = searchList?.size
                        if (!Utils.isListEmpty(searchList)) {
                            if (!isUpdate) {
                                findViewById<AutofitTextView>(R.id.tvIndexProductType).text = searchList!![0].productName
                                indexType = searchList!![0].productType
                            }
                            // With exactly one search type, the arrow is hidden, the selector is
                            // not clickable, both widths use 0.30 and the label is centred with no
                            // padding. With three types the arrow shows, the width is 0.34 and the
                            // label is left-aligned with 8dp of padding.
                            findViewById<ImageView>(R.id.ivIndexOpen).visibility = if (searchCount == 1) View.GONE else View.VISIBLE
                            findViewById<ConstraintLayout>(R.id.cslIndexType).isClickable = (searchCount != 1)
                            csApply.constrainPercentWidth(R.id.cslIndexType, if (searchCount == 1) 0.30f else 0.34f)
                            csApply.applyTo(findViewById<ConstraintLayout>(R.id.clSearchIndexEnter))
                            cSet.constrainPercentWidth(R.id.tvIndexProductType, if (searchCount == 1) 0.30f else 0.34f)
                            findViewById<AutofitTextView>(R.id.tvIndexProductType).gravity = if (searchCount == 1) Gravity.CENTER else Gravity.LEFT
                            findViewById<AutofitTextView>(R.id.tvIndexProductType).setPadding(if (searchCount == 1) 0 else Utils.dip2px(8f), 0, 0, 0)
                            cSet.applyTo(findViewById<ConstraintLayout>(R.id.clContentIndexEnter))
                        }
                        mAdapterIndexContent.setNewData(it.indexFunctions)
                    }

                    // 直播进入
                    findViewById<LinearLayout>(R.id.llLiveIndexEnterBtmBar).tag = it.liveroom?.roomId

                    // 免费赠送订单
                    val buyProcess = it.buyProcess
                    val freeOrderId = it.freeOrderId
                    val freeOrderDesc = it.freeOrderDesc
                    // Only replies with a free order id act here. buyProcess "0" opens the free
                    // page. buyProcess "1" shows the success dialog or the input dialog depending
                    // on whether realNameStatus is "1" or "0". Other values do nothing.
                    if (!TextUtils.isEmpty(freeOrderId)) {
                        when {
                            "0" == buyProcess -> {
                                JumpEnum.go2FreeAct(freeOrderDesc, freeOrderId)
                            }
                            "1" == buyProcess -> {
                                val realNameStatus = it.realNameStatus
                                val productId = it.productId
                                if ("1" == realNameStatus) {
                                    showSuccessDialog(productId, freeOrderId)
                                } else if ("0" == realNameStatus) {
                                    showInputDialog(productId, freeOrderId)
                                }
                            }
                        }
                    }
                    // Recorded last, so the next reply compares against the type that was just
                    // applied.
                    flagType = it.productType
                } else {
                    findViewById<ConstraintLayout>(R.id.clContentIndexEnter).visibility =
                            View.INVISIBLE
                    findViewById<FrameLayout>(R.id.flFragmentPromoteEnter).visibility =
                            View.VISIBLE
                    // The fragment is created only on the first reply without rights.
                    // commitAllowingStateLoss keeps the commit from throwing if the reply arrives
                    // after the activity state was saved.
                    if (mBookingInit) {
                        mIndexBookingFragment.updateNativeOrderResponse(it.propaganda)
                    } else {
                        mIndexBookingFragment =
                                IndexBookingFragment.getInstance(productType, null, it.propaganda, sequenceId)
                        supportFragmentManager.beginTransaction()
                                .add(R.id.flFragmentPromoteEnter, mIndexBookingFragment)
                                .hide(mIndexBookingFragment)
                                .show(mIndexBookingFragment)
                                .commitAllowingStateLoss()
                        mBookingInit = true
                    }
                }
            }
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * A failed status, a null response or an empty stock list all hide the list and clear it.
     * Otherwise, entries with blank codes and codes containing "zs" are dropped, so ["600000",
     * "zs000001", ""] keeps only "600000".
     */
    private fun dealWithSearchResult(bundle: Bundle) {
        val status = bundle.getString("status")
        if ("10000" == status) {
            val response = bundle.getParcelable<SearchStockResponse>("response")
            if (response != null) {
                if (response.stockList == null || response.stockList!!.isEmpty()) {
                    findViewById<RecyclerView>(R.id.rvSearchIndexEnter).visibility = View.GONE
                    mAdapterSearchResult.setNewData(ArrayList())
                } else {
                    findViewById<RecyclerView>(R.id.rvSearchIndexEnter).visibility = View.VISIBLE
                    val lists = ArrayList<SearchStockModel>()
                    for (stock in response.stockList!!) {
                        val code = stock.stockCode
                        if (!code.isNullOrBlank() && !code.contains("zs")) {
                            lists.add(stock)
                        }
                    }
                    mAdapterSearchResult.setNewData(lists)
                }
            } else {
                findViewById<RecyclerView>(R.id.rvSearchIndexEnter).visibility = View.GONE
                mAdapterSearchResult.setNewData(ArrayList())
            }
        } else {
            findViewById<RecyclerView>(R.id.rvSearchIndexEnter).visibility = View.GONE
            mAdapterSearchResult.setNewData(ArrayList())
        }
    }

    /**
     * The base class calls this hook. It marks the screen as updated so the chosen search type is
     * kept, shows the loading view and reloads.
     */
    override fun upDateIndex() {
        super.upDateIndex()
        isUpdate = true
        findViewById<LoadingView>(R.id.loadingView).visibility = View.VISIBLE
        AsyncUtils.asyIndexPromoteEnter(handler, productType)
    }

    /**
     * True while the field holds an untouched "name(code)" chosen from the results. The delete
     * key, the clear button or a shorter text turn it off.
     */
    private var mClearAll: Boolean = false
    /**
     * The code and name of the chosen stock. Any delete key press clears them, and empty input
     * clears the code.
     */
    private var analysisCode: String? = ""
    private var analysisName: String? = ""
    /**
     * The length of the last "name(code)" text, compared in afterTextChanged.
     */
    private var sLength = 0
    /**
     * Passed on unchanged to the detail screens, the booking fragment, the renewal screen and the
     * upgrade dialog.
     */
    private var sequenceId: String? = null
    private lateinit var mJob: Job
    private var mScrollJob: Job? = null

    /**
     * Coroutines run on the main dispatcher, so view updates after withContext happen on the UI
     * thread. They all end when mJob is cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main

    /**
     * Runs the notice request on the IO dispatcher and then updates the switcher on the main
     * thread. Each successful reply with rights starts a new coroutine here.
     */
    private fun launchScrollADS() {
        mScrollJob?.cancel()
        mScrollJob = launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    val service = PostRequestInterface.getInstance("https://m.quotes.example/")
                    service.indexScrollAds(
                            RequestScrollAds(
                                    productType
                                            ?: "60001"
                            )
                    ).execute()
                }
                // An HTTP failure hides the notice frame instead of leaving it empty.
                if (!response.isSuccessful) {
                    findViewById<FrameLayout>(R.id.flAdsIndexPromoteEnter).visibility = View.GONE
                    return@launch
                }
                val context = response.body()?.response?.noticeList
                if (context.isNullOrEmpty()) {
                    findViewById<FrameLayout>(R.id.flAdsIndexPromoteEnter).visibility = View.GONE
                } else {
                    // A single notice is shown once with its redirect in the tag. With three
                    // notices, current runs 0, 1, 2, 3, so the shown index runs 0, 1, 2, 0.
                    if (context.size == 1) {
                        findViewById<TextSwitcher>(R.id.tsIndexProductScroll)
                                .setText(context[0].title)
                        findViewById<TextSwitcher>(R.id.tsIndexProductScroll).tag =
                                context[0].redirectInfo
                    } else {
                        // 每 5 秒轮播一条，直到协程被取消
                        var current = 0
                        // The loop has no exit condition. delay throws when mJob is cancelled, and
                        // the catch below ends the coroutine.
                        while (true) {
                            findViewById<TextSwitcher>(R.id.tsIndexProductScroll).setText(
                                    context[current % context.size].title
                            )
                            findViewById<TextSwitcher>(R.id.tsIndexProductScroll).tag =
                                    context[current % context.size].redirectInfo
                            current++
                            delay(5000)
                        }
                    }
                }
            } catch (t: Exception) {
                // A cancelled rotation leaves the frame as it is; other errors hide it.
                if (t !is CancellationException) {
                    findViewById<FrameLayout>(R.id.flAdsIndexPromoteEnter).visibility = View.GONE
                }
            }
        }
    }
}
