/*
 * Shows a list of smart-tag alerts for the user's chosen stocks, split into tabs whose labels and
 * option types come from the server. Each user action (tab switch, pull to refresh, load more, the
 * per-row stock checkbox) requests a list through AsyncUtils with the activity's handler.
 * doMessage then routes each reply by its message code to a method that replaces or extends the
 * adapter's data. A one-thread scheduler polls the full list every five seconds, passing the
 * newest id saved in preferences under "latestIdSmartTag". When a poll finds a newer id, it saves
 * it and either inserts rows at the top or shows a new-message bar. The adapter's stockCode is the
 * shared stock filter that every list request carries.
 */
package cn.ralrator.live.quotes.smartTag

import android.os.Bundle
import android.os.Message
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.constant.UserActionTraceEnum
import cn.ralrator.live.db.CowboySharedPreferences
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.CowboyHandlerKey
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import kotlinx.android.synthetic.main.smart_tag_activity.*
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Implements View.OnClickListener for the new-message bar and the add-stock button, which initView
 * registers.
 */
class SmartTagActivity : BasicActivity(), View.OnClickListener {

    /**
     * Created in initRecyclerView during onCreate, so every method that reads it must run after
     * that, including onResume and the scheduler's replies.
     */
    private lateinit var adapterSmartTag: SmartTagAdapter
    /**
     * Holds "latestIdSmartTag", the newest alert id seen; the poller reads it and both reply
     * handlers raise it.
     */
    private val mPreference = CowboySharedPreferences.getPreferences()
    /**
     * Null before onCreate and after onDestroy; createScheduleAllData only builds an executor
     * while this is null, so at most one poller exists.
     */
    private var mSesAllData: ScheduledExecutorService? = null

    /**
     * Each message code selects one reply handler; any other code is ignored.
     */
    override fun doMessage(msg: Message?) {
        when (msg?.what) {
            CowboyHandlerKey.SMART_TAG_LIST -> {
                // lvSmartTagList is made visible when a tab or filter request is sent, and hidden
                // again here once that reply arrives.
                lvSmartTagList.visibility = View.INVISIBLE
                srlSmartTag?.finishRefresh()
                val bundle = msg.data
                dealWithEnterResponse(bundle)
            }
            CowboyHandlerKey.SMART_TAG_LIST_MORE -> {
                // Ends the load-more animation before the rows are appended, even when the reply
                // failed.
                srlSmartTag?.finishLoadmore()
                val bundle = msg.data
                dealWithMoreDataResponse(bundle)
            }
            CowboyHandlerKey.SMART_TAG_LIST_SERVICE -> {
                // Poll replies leave the refresh indicators untouched, because the user did not
                // start them.
                val bundle = msg.data
                dealWithAllDataService(bundle)
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.smart_tag_activity)
        initView()
        // Polling starts only once the views and the adapter exist, because poll replies touch
        // both.
        createScheduleAllData()
    }

    override fun onResume() {
        super.onResume()
        // 判断是否存在选中tab option，存在则触发列表更新
        tabChangeAsyncNewData()
    }

    override fun onDestroy() {
        // Stops further polls so no request is issued for a destroyed activity; clearing the field
        // lets createScheduleAllData build a fresh executor.
        mSesAllData?.shutdown()
        mSesAllData = null
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.smart_tag, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if(item != null && item.itemId == R.id.menuSmartTag) {
            JumpEnum.goSearchStockAct()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The first run comes five seconds after creation and repeats every five seconds on the
     * executor's own thread, so the task only reads preferences and starts the request.
     */
    private fun createScheduleAllData() {
        if (this.mSesAllData == null) {
            this.mSesAllData = Executors.newScheduledThreadPool(1).also {
                it.scheduleAtFixedRate(object : Runnable {
                    override fun run() {
                        val smartTagIdInLocal = mPreference.getString("latestIdSmartTag")
                        AsyncUtils.asyncSmartTagListAll(handler, smartTagIdInLocal)
                    }
                }, 5, 5, TimeUnit.SECONDS)
            }
        }
    }

    private fun initView() {
        initToolbar()
        initRadioGroupTab()
        initSmartRefreshLayout()
        initRecyclerView()
        // Both views are handled by onClick below.
        tvNewMessageSmartTag.setOnClickListener(this)
        tvAddStockSmartTag.setOnClickListener(this)
    }

    private fun initToolbar() {
        toolbar.title = getStr(R.string.smartTag)
        toolbar.navigationIcon = getDrawableById(R.drawable.back_dark_selector)
        this.setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun initRadioGroupTab() {
        // Any change of tab reloads the list for the newly checked button's option type.
        rgTabSmartTag?.setOnCheckedChangeListener { group, checkedId ->
            tabChangeAsyncNewData()
        }
    }

    /**
     * Shared by onResume and tab changes: it reads the checked tab's option type and, if it is not
     * blank, sends a request with the current stock filter and logs a user-action trace.
     */
    private fun tabChangeAsyncNewData() {
        val checkedId = rgTabSmartTag.checkedRadioButtonId
        val checkedOption = getCheckedOptionType(checkedId)
        if(checkedOption.isNotBlank()) {
            // Both id arguments are "-9", the same values a pull-to-refresh sends, so the list
            // starts over rather than continuing.
            AsyncUtils.asyncSmartTagList(handler, checkedOption, "-9", "-9", adapterSmartTag.stockCode)
            lvSmartTagList?.visibility = View.VISIBLE
            AsyncUtils.asyncUserActionTrace(handler, null, UserActionTraceEnum.SMART_TAG_LIST_ITEM.id, checkedOption)
        }
    }

    private fun initSmartRefreshLayout() {
        // Both callbacks skip the request when the checked tab has a blank option type, so the
        // indicator is not finished by a reply in that case.
        srlSmartTag.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout?) {
                val checkedId = rgTabSmartTag.checkedRadioButtonId
                val checkedOption = getCheckedOptionType(checkedId)
                if(checkedOption.isBlank()) {
                    return
                }
                // The last row's id is the cursor for the next page, with "-9" sent when that id
                // is null; for rows with ids 130, 125 and 121, the request asks for the page after
                // 121.
                val maxId = adapterSmartTag.data[adapterSmartTag.data.size-1].id ?: "-9"
                AsyncUtils.asyncSmartTagList(handler, checkedOption, "-9", maxId, adapterSmartTag.stockCode)
            }

            override fun onRefresh(refreshlayout: RefreshLayout?) {
                val checkedId = rgTabSmartTag.checkedRadioButtonId
                val checkedOption = getCheckedOptionType(checkedId)
                if(checkedOption.isBlank()) {
                    return
                }
                AsyncUtils.asyncSmartTagList(handler, checkedOption, "-9", "-9", adapterSmartTag.stockCode)
            }
        })
        // Load-more stays off until dealWithEnterResponse receives a non-empty first page and
        // turns it on.
        srlSmartTag.setEnableLoadmore(false)
    }

    private fun initRecyclerView() {
        // Starts empty; rows arrive through setNewData or addData in the reply handlers.
        adapterSmartTag = SmartTagAdapter(listOf())
        emptyView.findViewById<ImageView>(R.id.ivNoData).setImageResource(R.mipmap.smart_tag_no_data)
        adapterSmartTag.emptyView = emptyView
        // Hidden at first so the no-data image does not flash before the first reply decides
        // whether the list is empty.
        adapterSmartTag.emptyView.visibility = View.INVISIBLE
        // The target screen depends on optionType, and for type "2" also on productType; any other
        // value is ignored and the tap does nothing.
        adapterSmartTag.setOnItemClickListener { _, view, position ->
            val smartTagModel = (adapterSmartTag.data[position] as SmartTagModel)
            // 按提示类型跳转
            when(smartTagModel.optionType) {
                "1" -> {
                    JumpEnum.goStockInfoAct(smartTagModel.stockCode, smartTagModel.stockName)
                }
                "2" -> {
                    // 指标类按产品类型跳转
                    when(smartTagModel.productType) {
                        "80001" -> {
                            // This branch and those for "80002", "80004" and "80005" also record a
                            // click statistic; "80003" and "80006" only navigate.
                            JumpEnum.goRisingPointDetailAct(smartTagModel.stockCode, UserActionTraceEnum.INDEX_PRODUCT_SOURCE_SMART_TAG.id, "")
                            UmengStatistics(ClickEnum.smartTagJumpBuySellPoint)
                        }
                        "80002" -> {
                            JumpEnum.goPositionStockDetailAct(smartTagModel.stockCode, UserActionTraceEnum.INDEX_PRODUCT_SOURCE_SMART_TAG.id, null)
                            UmengStatistics(ClickEnum.smartTagJumpHoldLine)
                        }
                        "80003" -> {
                            JumpEnum.goStockIndexToolMarketResearchAct()

                        }
                        "80004" -> {
                            // "80004" and "80005" call the same screen and differ only in the
                            // productType passed and the statistic recorded.
                            JumpEnum.goStockBaseAct(smartTagModel.productType, smartTagModel.stockCode, UserActionTraceEnum.INDEX_PRODUCT_SOURCE_SMART_TAG.id)
                            // 智能提示页跳转价值分析
                            UmengStatistics(ClickEnum.smartTagJumpValueAnalysis)
                        }
                        "80005" -> {
                            JumpEnum.goStockBaseAct(smartTagModel.productType, smartTagModel.stockCode, UserActionTraceEnum.INDEX_PRODUCT_SOURCE_SMART_TAG.id)
                            UmengStatistics(ClickEnum.smartTagJumpStockAnalysis)
                        }
                        "80006" -> {
                            JumpEnum.goBandKingDetailAct(smartTagModel.stockCode, null, "")
                        }
                        else -> {

                        }
                    }
                }
                "3" -> {
                    // Types "3", "4" and "5" all open the stock screen, and only the tab index
                    // passed differs: 1 for "3" and 2 for the others.
                    JumpEnum.goStockInfoActWithTab(smartTagModel.stockCode, smartTagModel.stockName, 1)
                }
                "4", "5" -> {
                    JumpEnum.goStockInfoActWithTab(smartTagModel.stockCode, smartTagModel.stockName, 2)
                }
                else -> {

                }
            }
        }

        // The checkbox is the per-stock filter: checking it limits every later request to that
        // row's stock, and unchecking it clears the filter.
        adapterSmartTag.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.cbSmartTagListItem-> {
                    // The filter is stored on the adapter, so refresh, load-more and tab switches
                    // all reuse it until it changes.
                    adapterSmartTag.stockCode = if((view as CheckBox).isChecked) (adapterSmartTag.data[position] as SmartTagModel).stockCode else null
                    val checkedId = rgTabSmartTag.checkedRadioButtonId
                    val checkedOption = getCheckedOptionType(checkedId)
                    if(checkedOption.isBlank()) {
                        // With no usable option type, the request is left to the tab listener,
                        // which fires when this check changes the selection.
                        rgTabSmartTag.check(R.id.rbAllSmartTag)
                    } else {
                        lvSmartTagList.visibility = View.VISIBLE
                        AsyncUtils.asyncSmartTagList(handler, checkedOption, "-9", "-9", adapterSmartTag.stockCode)
                    }
                    // 统计:智能提示页仅看此股
                    UmengStatistics(ClickEnum.smartTagJustSeeThisStock)
                }
            }
        }
        rvSmartTag.layoutManager = LinearLayoutManager(this)
        // Row changes do not change the RecyclerView's own size, which this call declares.
        rvSmartTag.setHasFixedSize(true)
        rvSmartTag.adapter = adapterSmartTag
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tvNewMessageSmartTag -> {
                // The bar only jumps to the newest alerts, so the stock filter is cleared first
                // and the unfiltered "all" tab is shown.
                tvNewMessageSmartTag.visibility = View.INVISIBLE
                // 只查询全部tab
                val wasFiltered = adapterSmartTag.stockCode != null
                adapterSmartTag.stockCode = null
                // If "all" is already checked without a stock filter, the list it holds is still
                // current, so scrolling to the top is enough; if it was filtered, it is reloaded;
                // otherwise checking it fires the tab listener, which reloads.
                if(rgTabSmartTag.checkedRadioButtonId == R.id.rbAllSmartTag && !wasFiltered) {
                    rvSmartTag.scrollToPosition(0)
                } else if(rgTabSmartTag.checkedRadioButtonId == R.id.rbAllSmartTag) {
                    tabChangeAsyncNewData()
                } else {
                    rgTabSmartTag.check(R.id.rbAllSmartTag)
                }
            }
            R.id.tvAddStockSmartTag -> {
                JumpEnum.goSearchStockAct()
                UmengStatistics(ClickEnum.smartTagNoStockAddStock)
            }
        }
    }

    /**
     * Handles the first page after a tab change, filter change, refresh or resume; it replaces the
     * data. Any status other than "10000", or a missing response, shows statusInfo and the empty
     * view.
     */
    private fun dealWithEnterResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if("10000" == status) {
            val response = bundle.getParcelable<SmartTagListResponse>("response")
            if(response != null) {
                // A response that does not report a selected stock shows the no-stock panel, with
                // its add-stock button, in place of the list.
                if(response.isExistSelectStock() == true) {
                    // 已选股
                    clNoStockSmartTag.visibility = View.INVISIBLE
                    // 可用tab更新
                    val tabOptions = response.optionNames
                    // Labels are applied only when exactly six options come back, one for each
                    // radio button in order. Each button's tag holds the option type that
                    // getCheckedOptionType later reads, and any other count hides the tabs.
                    if(tabOptions != null && tabOptions.size == 6) {
                        // 显示RadioGroup并更新文案
                        rgTabSmartTag.visibility = View.VISIBLE
                        for(i in 0 until rgTabSmartTag.childCount) {
                            val radioButton = rgTabSmartTag.getChildAt(i) as RadioButton
                            radioButton.text = tabOptions[i].name
                            radioButton.tag = tabOptions[i].optionType
                        }
                    } else {
                        rgTabSmartTag.visibility = View.GONE
                    }
                    // 异动列表更新
                    val smartTags = response.stockMarticulars
                    if (smartTags != null && smartTags.isNotEmpty()) {
                        // 如果是全部，更新最新ID
                        if(rgTabSmartTag.checkedRadioButtonId == R.id.rbAllSmartTag) {
                            // The first row is taken as the newest id, and only the "all" tab
                            // updates it, because filtered tabs may not hold the overall newest
                            // alert.
                            val maxId = smartTags[0].id
                            if (!maxId.isNullOrBlank()) {
                                val smartTagIdInLocal = mPreference.getString("latestIdSmartTag")
                                // The stored id only ever grows: stored "120" and first row "125"
                                // saves "125", while stored "130" keeps "130".
                                if(smartTagIdInLocal.isNullOrBlank() || (!smartTagIdInLocal.isNullOrBlank() && smartTagIdInLocal.toInt() < maxId.toInt())) {
                                    mPreference.putString("latestIdSmartTag", maxId)
                                }
                            }
                        }
                        adapterSmartTag.emptyView.visibility = View.INVISIBLE
                        adapterSmartTag.setNewData(smartTags)
                        rvSmartTag.scrollToPosition(0)
                        // A non-empty first page means later pages may exist, so load-more is
                        // enabled; an empty result turns it off.
                        srlSmartTag.setEnableLoadmore(true)
                    } else {
                        srlSmartTag.setEnableLoadmore(false)
                        adapterSmartTag.setNewData(null)
                        adapterSmartTag.emptyView.visibility = View.VISIBLE
                    }
                } else {
                    // 未选股
                    clNoStockSmartTag.visibility = View.VISIBLE
                }
            } else {
                showToast(statusInfo)
                adapterSmartTag.emptyView.visibility = View.VISIBLE
            }
        } else {
            showToast(statusInfo)
            adapterSmartTag.emptyView.visibility = View.VISIBLE
        }
    }

    /**
     * Appends a later page to the end; a null list adds nothing, and a failed status only shows
     * statusInfo.
     */
    private fun dealWithMoreDataResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if("10000" == status) {
            val response = bundle.getParcelable<SmartTagListResponse>("response")
            if(response != null) {
                // 异动列表更新
                val smartTags = response.stockMarticulars
                if (smartTags != null) {
                    adapterSmartTag.addData(smartTags)
                }
            } else {
                showToast(statusInfo)
            }
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * Handles poll replies silently, without toasts or the empty view, since the user did not ask
     * for them.
     */
    private fun dealWithAllDataService(bundle: Bundle) {
        val status = bundle.getString("status")
        if("10000" == status) {
            val response = bundle.getParcelable<SmartTagListResponse>("response")
            if(response != null) {
                // 异动列表更新
                val smartTags = response.stockMarticulars
                if (!smartTags.isNullOrEmpty()) {
                    val maxId = smartTags[0].id
                    val smartTagIdInLocal = mPreference.getString("latestIdSmartTag")
                    if (!maxId.isNullOrBlank()) {
                        // Only an id above the stored one counts as new: stored "120" and polled
                        // "125" saves "125" and goes on to show the rows, while a polled "120"
                        // does nothing.
                        if (smartTagIdInLocal.isNullOrBlank() || (!smartTagIdInLocal.isNullOrBlank() && maxId.toInt() > smartTagIdInLocal.toInt())) {
                            mPreference.putString("latestIdSmartTag", maxId)
                            // 提示条
                            // 列表更新（全部必须在最上层才用此机制）
                            if (rgTabSmartTag.checkedRadioButtonId == R.id.rbAllSmartTag && adapterSmartTag.stockCode == null) {
                                // 判断是否在头部
                                val layoutManager = rvSmartTag?.layoutManager as LinearLayoutManager
                                // The rows are inserted at the top either way; a user already at
                                // the top is kept there, while one scrolled down is left in place
                                // and shown the bar.
                                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                                    rvSmartTag.scrollToPosition(0)
                                } else {
                                    tvNewMessageSmartTag?.visibility = View.VISIBLE
                                }
                                adapterSmartTag.addData(0, smartTags)
                            } else {
                                // On a filtered tab or stock filter the rows are not inserted, since
                                // they may not belong to that list; the bar lets the user switch to
                                // the unfiltered "all" list and see them.
                                tvNewMessageSmartTag?.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps the checked button to its position in the group, and unknown ids fall to position 0.
     * The result is that button's tag, set from the server's option types. If no tag has been set
     * yet, it falls back to SmartTagOptionType.TYPE_ALL.
     */
    private fun getCheckedOptionType(checkedId: Int): String {
        var index: Int = 0;
        when(checkedId) {
            R.id.rbAllSmartTag -> {
                index = 0
            }
            R.id.rbAbnormalSmartTag -> {
                index = 1
            }
            R.id.rbIndexSmartTag -> {
                index = 2
            }
            R.id.rbNewsSmartTag -> {
                index = 3
            }
            R.id.rbEventSmartTag -> {
                index = 4
            }
            R.id.rbNoticeSmartTag -> {
                index = 5
            }
            else ->{

            }
        }
        return rgTabSmartTag.getChildAt(index).tag as String? ?: SmartTagOptionType.TYPE_ALL
    }
}
