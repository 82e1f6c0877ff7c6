/*
 * Shows the selection stock pools as swipeable pages, with three tab buttons kept in step with the
 * pager and a button that opens the history screen. onCreate wires the views, then starts
 * SelectionStockInitAsyncTask, whose result comes back through doMessage. Only a success response
 * builds the pages, one fragment per pool, in initFlyBanner. Tab clicks, swipes and the first
 * selection all go through setBannerList. onPageSelected keeps poolType equal to 3 minus the page
 * index, so page 0 maps to poolType 3 and page 2 to poolType 1, and the history button passes that
 * poolType on.
 */
package cn.ralrator.live.selectionpool

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.adapter.BasePagerAdapter
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.selectionpool.model.SelectionPool
import cn.ralrator.live.selectionpool.model.SelectionStockInitResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.CowboyHandlerKey

import kotlinx.android.synthetic.main.activity_selection_stock_base.*

class SelectionStockBaseActivity : BasicActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {
    // Fragments behind the pager, one per pool in the order the response lists them, handed to
    // BasePagerAdapter in initFlyBanner.
    private val list = ArrayList<Fragment>()

    // Tab buttons in page order (active, cash, base), so an array index equals a pager position;
    // this stays null until initView runs.
    private var textViews: Array<TextView>? = null
    // Starts at 3, which makes initFlyBanner select page 0; after a page is selected it is always
    // 3 minus that page's index.
    private var poolType = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selection_stock_base)
        initView()
        // The views must be wired first, because the task's result fills the pager and the tabs.
        getDataFromService()
    }

    private fun initView() {
        toolbar.setTitle(R.string.selection_stock_pool)
        toolbar.setNavigationIcon(R.drawable.back_dark_selector)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        val selectionHis = findViewById<TextView>(R.id.btnSelectionHis)
        selectionHis.setOnClickListener(this)
        val banner_active = findViewById<TextView>(R.id.btn_banner_active)
        val banner_cash = findViewById<TextView>(R.id.btn_banner_cash)
        val banner_base = findViewById<TextView>(R.id.btn_banner_base)
        textViews = arrayOf(banner_active,banner_cash,banner_base)
        banner_base.setOnClickListener(this)
        banner_cash.setOnClickListener(this)
        banner_active.setOnClickListener(this)
    }

    private fun initFlyBanner(poolInfo: ArrayList<SelectionPool>, tradeDate: String, isTradeTime: String) {

        for ( item : SelectionPool in poolInfo) {
            list.add(SelectionBaseFragment.getInstance(item,tradeDate,isTradeTime))
        }
        viewPager_base.adapter = BasePagerAdapter(supportFragmentManager,list)
        viewPager_base.addOnPageChangeListener(this)
        //total-poolType
        viewPager_base.offscreenPageLimit = 3
        // While poolType is still 3 this is index 0, the first page.
        setBannerList(3 - poolType)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        //total-poolType
        poolType = 3 - position
        setBannerList(position)
    }

    // Marks only the tab at index as selected and moves the pager there; a null or out-of-range
    // index clears every tab and leaves the pager where it is. When the page changes, moving the
    // pager fires onPageSelected, which calls back here with the same index.
    private fun setBannerList(index: Int?) {
        if (null != textViews && textViews!!.isNotEmpty()) {
            val max = textViews!!.size
            for (i in 0 until max) {
                if (null != index && index == i) {
                    textViews!![i].isSelected = true
                    viewPager_base.setCurrentItem(i)
                } else {
                    textViews!![i].isSelected = false
                }
            }
        }
    }

    override fun onClick(v: View) {
        val intent: Intent
        when (v.id) {
            R.id.btnSelectionHis -> {
                UmengStatistics(ClickEnum.stock_gold_wisdomAct_history)
                // Reuses this activity's own Intent with a new target class, so the extras it came
                // with are sent along with the pool type.
                intent = this.intent.setClass(this, SectionHistoryActivity::class.java)
                intent.putExtra(CowboyTransDocument.SELECTION_HISTORY_POOLTYPE, poolType.toString())
                startActivity(intent)
            }
            R.id.btn_banner_base -> setBannerList(2)
            R.id.btn_banner_cash -> setBannerList(1)
            R.id.btn_banner_active -> setBannerList(0)
        }
    }

    private fun getDataFromService() {
        val asyncTask = SelectionStockInitAsyncTask()
        asyncTask.handler = handler
        asyncTask.execute()
    }


    override fun doMessage(msg: Message) {
        super.doMessage(msg)
        // The loading view is hidden for every message, whether it succeeded or not.
        loadingView.visibility = View.GONE
        val data = msg.data
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        // A missing status means the task left the bundle empty, because the request threw or
        // returned null.
        if (status == null) {
            showToast(R.string.tip_connect_io_exception)
            return
        }
        if (msg.what == CowboyHandlerKey.SELECTION_STOCK_POOL_INIT_HANDLER_KEY) {
            // This what value matches the one SelectionStockInitAsyncTask sets, and without a
            // parcelled response nothing is shown.
            val response : SelectionStockInitResponse= data.getParcelable<SelectionStockInitResponse>("response") ?: return
            // Only this status enables the history button and builds the pages; any other status
            // shows the server's message.
            if ("10000" == status) {
                btnSelectionHis.isClickable = true
                initFlyBanner(response.poolInfo!!,response.tradeDate!!,response.isTradeTime ?: "")
            } else {
                showToast(statusInfo)
            }
        }
    }
}
