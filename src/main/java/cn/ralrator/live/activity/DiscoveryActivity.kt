/*
 * Builds a discovery screen with a banner carousel, a grid of entry columns, a rotating line of
 * notices and three lists of product items, all filled from one FindResponse. On create it sets up
 * the views and adapters first, then renders any response cached under "findTab", so the adapters
 * must exist before that call. Each resume and each pull-down refresh starts FindTabAsyncTask with
 * the activity's handler. The reply comes back through doMessage, which resets the loading and
 * refresh state and passes the bundle to dealWithFindTabResponse and then setFindResponse. Item
 * clicks go to other screens by activity id, redirect page code or the banner's redirect info.
 */
package cn.ralrator.live.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.adapter.FindCouponAdapter
import cn.ralrator.live.adapter.FindLotteryAdapter
import cn.ralrator.live.adapter.FindVideoAdapter
import cn.ralrator.live.adapter.ScoreColumnEnterAdapter
import cn.ralrator.live.asyncTask.FindTabAsyncTask
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.FindFlyBanner
import cn.ralrator.live.customview.devider.DividerGridItemDecoration
import cn.ralrator.live.customview.devider.RecycleViewDivider
import cn.ralrator.live.model.AdModel
import cn.ralrator.live.model.ScoreColumnEnter
import cn.ralrator.live.model.ScoreProductItem
import cn.ralrator.live.protocol.to.FindResponse
import cn.ralrator.live.protocol.to.wapper.FindResponseWrapper
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.statistics.CowboyAgent
import cn.ralrator.live.util.JsonUtil
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.Utils
import cn.ralrator.live.CowboyHandlerKey

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.found_layout.*

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 描述：发现Tab主页
 */
class DiscoveryActivity : BasicActivity(), View.OnClickListener {
    /**
     * The adapters start empty in the init methods and get data only later, through setNewData in
     * setFindResponse. They are dereferenced with !! there, so initView must run before any
     * response is rendered.
     */
    private var adapterColumn: ScoreColumnEnterAdapter? = null
    private var adapterCoupon: FindCouponAdapter? = null
    private var adapterLottery: FindLotteryAdapter? = null
    private var adapterVideo: FindVideoAdapter? = null
    /**
     * Holds the last non-empty banner list so itemClickBanner can map a clicked position back to
     * its model. A null or empty list in a later response leaves the old one in place.
     */
    private var banners: List<AdModel>? = null
    private var findFlyBanner: FindFlyBanner? = null
    /**
     * Each response's winningList replaces this field. The notice timer reads it on every tick, so
     * a new list takes effect without rescheduling.
     */
    private var noticeList: List<String>? = ArrayList()
    /**
     * This index is only ever incremented. The shown entry is arrIndex modulo the current list
     * size, so the same counter keeps working after the list is replaced.
     */
    private var arrIndex:Int = 0 //跑马灯指针
    /**
     * scheduleNotices creates this scheduler lazily. A non-null value means the rotation is
     * already running, which stops a later response from starting a second timer.
     */
    private var sesNotice: ScheduledExecutorService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.found_layout)
        initView()
        // Runs after initView because setFindResponse uses the adapters with !!. Showing cached
        // data first gives the screen content before the network reply arrives.
        readCacheFindResponse()
    }

    override fun onResume() {
        super.onResume()
        // Paired with the pageOff call in onPause, which uses the same arguments.
        CowboyAgent.pageOn("DISCOVERY_MAIN", "0", "", "1")
        // Fetches fresh data on every resume, not only on first start, and shows the loading view
        // until doMessage hides it.
        asyncTaskFindTab()
        loadingView.visibility = View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        CowboyAgent.pageOff("DISCOVERY_MAIN", "0", "", "1")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The notice rotation ends with the screen.
        sesNotice?.shutdownNow()
    }

    private fun initView() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.back_dark_selector)
        toolbar.setTitle(R.string.mine_points_mall)
        toolbar.setTitleTextColor(resources.getColor(R.color.text_color))
        this@DiscoveryActivity.setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                this@DiscoveryActivity.onBackPressed()
            }
        })

        initSmartRefreshLayout()
        initFlyBanner()
        initColumnRecyclerView()
        initLotteryRecyclerView()
        initVideoList()
        initCouponList()
    }

    private fun initSmartRefreshLayout() {
        val srlFind = findViewById<SmartRefreshLayout>(R.id.srlFind)
        //下拉刷新
        srlFind.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-down starts the same fetch as onResume. doMessage stops the refresh
                // spinner when the reply is handled.
                asyncTaskFindTab()
            }
        })
    }

    private fun initFlyBanner() {
        findFlyBanner = findViewById<FindFlyBanner>(R.id.vpBannerFind)
        val params = findFlyBanner?.getLayoutParams()
        // The banner spans the full display width, and its height is two fifths of that width. A
        // width of 1080 gives 1080 * 2 / 5 = 432, and integer division drops any fraction.
        params?.width = CowboySetting.DISPLAY_WIDTH
        //宽高比例
        params?.height = CowboySetting.DISPLAY_WIDTH * 2 / 5
        findFlyBanner?.setLayoutParams(params)
        findFlyBanner?.setOnItemClickListener(object : FindFlyBanner.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // itemClickBanner checks the position against banners before using it.
                this@DiscoveryActivity.itemClickBanner(position)
                UmengStatistics(ClickEnum.find_banner)
            }
        })
    }

    private fun initColumnRecyclerView() {
        val rvColumnFind = findViewById<RecyclerView>(R.id.rvColumnFind)
        rvColumnFind.setHasFixedSize(true)
        // Lays out the navigation entries three per row.
        val rvLayoutManager = GridLayoutManager(this@DiscoveryActivity, 3)
        rvColumnFind.layoutManager = rvLayoutManager
        //gridview分割线
        val itemDecoration = DividerGridItemDecoration(this@DiscoveryActivity,
                R.color.line_color, 0, 1, Utils.dip2px(16f), Utils.dip2px(16f))
        rvColumnFind.addItemDecoration(itemDecoration)
        adapterColumn = ScoreColumnEnterAdapter(R.layout.item_score_column_enter, ArrayList())
        adapterColumn!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The item is cast as nullable and skipped when null, so a click on a position
                // without data does nothing.
                val item = adapter.getItem(position) as ScoreColumnEnter?
                if (item != null) {
                    itemClickColumn(item.redirectPage, item.activityId)
                }
            }
        })
        rvColumnFind.adapter = adapterColumn
    }

    private fun initLotteryRecyclerView() {
        /*----------------------------跑马灯的使用---------------------------------*/
        tsNotice.setFactory(object : ViewSwitcher.ViewFactory{
            override fun makeView(): View {
                return createTextViewNotice()
            }
        })


        //设置嵌套滚动
        rvLotteryList.isNestedScrollingEnabled = false
        rvLotteryList.setHasFixedSize(true)
        // Lays out the lottery items two per row.
        val rvLayoutManager = GridLayoutManager(this@DiscoveryActivity, 2)
        rvLotteryList.layoutManager = rvLayoutManager
        rvLotteryList.addItemDecoration(DividerGridItemDecoration(this@DiscoveryActivity,
                R.color.list_onclick, 1, 1))
        adapterLottery = FindLotteryAdapter(R.layout.item_lottery_find, ArrayList())
        adapterLottery!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                // Opens the product detail screen for the clicked item's activityId.
                // goToProductDetailAct ignores an empty id.
                val data = adapter.data[position] as ScoreProductItem
                goToProductDetailAct(data.activityId)
            }
        }
        rvLotteryList.adapter = adapterLottery
    }

    /**
     * Builds one child view for the TextSwitcher. The view fills the switcher, is centered
     * vertically and stays on one line, cutting long notices with an ellipsis at the end.
     */
    private fun createTextViewNotice(): TextView {
        var textView = TextView(this)
        val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        )
        textView.layoutParams = layoutParams
        textView.setSingleLine()
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setTextColor(ContextCompat.getColor(this,R.color.abstract_color))
        textView.gravity = Gravity.CENTER_VERTICAL


        return textView
    }

    /**
     * 加载每一条公告
     */
    private fun scheduleNotices() {
        // The guard makes repeated calls harmless: a later response with several notices reuses
        // the running timer instead of starting another.
        if (sesNotice == null) {
            sesNotice = Executors.newScheduledThreadPool(1)
            // The first run is immediate (delay 0), then it repeats every 3000 ms. The background
            // task only posts to the UI thread, because tsNotice must be changed there.
            sesNotice?.scheduleAtFixedRate(object : Runnable {
                override fun run() {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            // The size is checked again on every tick because a later response may
                            // have replaced noticeList. With one or no notices, the tick leaves
                            // the text as setFindResponse set it. With three notices, arrIndex
                            // goes 1, 2, 3 and the shown indexes are 1, 2, 0, so the first tick
                            // skips entry 0.
                            if ((noticeList?.size ?: 0) > 1) {
                                arrIndex += 1
                                tsNotice.setText(noticeList!![arrIndex % noticeList!!.size])
                            }
                        }

                    })
                }

            }, 0, 3000, TimeUnit.MILLISECONDS)
        }
    }

    /*------------------------------------竖版直播--------------------------------------*/
    private fun initVideoList() {
        val tvVideoHistory = findViewById<TextView>(R.id.tvVideoHistory)
        // This activity's onClick handles the history link.
        tvVideoHistory.setOnClickListener(this)
        val rvVideoFind = findViewById<RecyclerView>(R.id.rvVideoFind)
        rvVideoFind.setHasFixedSize(true)
        // Shows the video items in a single horizontal row.
        val rvLayoutManager = LinearLayoutManager(this@DiscoveryActivity,
                LinearLayoutManager.HORIZONTAL, false)
        rvVideoFind.layoutManager = rvLayoutManager
        //RecyclerView分割线
        val itemDecoration = RecycleViewDivider(Utils.dip2px(16f),
                R.color.line_color, 0, 0, true)
        rvVideoFind.addItemDecoration(itemDecoration)
        adapterVideo = FindVideoAdapter(R.layout.item_score_video, ArrayList())
        adapterVideo!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                // Video clicks go to the same product detail screen as lottery and coupon clicks,
                // keyed by activityId.
                val data = adapter.data[position] as ScoreProductItem
                goToProductDetailAct(data.activityId)
            }
        })
        rvVideoFind.adapter = adapterVideo
    }
    /*------------------------------------优惠卷--------------------------------------*/
    private fun initCouponList() {
        val rvCouponFind = findViewById<RecyclerView>(R.id.rvCouponFind)
        rvCouponFind.setHasFixedSize(true)
        // Shows the coupons in a single horizontal row, with the same divider setup as the video
        // list.
        val rvLayoutManager = LinearLayoutManager(this@DiscoveryActivity,
                LinearLayoutManager.HORIZONTAL, false)
        rvCouponFind.layoutManager = rvLayoutManager
        //RecyclerView分割线
        val itemDecoration = RecycleViewDivider(Utils.dip2px(16f),
                R.color.line_color, 0, 0, true)
        rvCouponFind.addItemDecoration(itemDecoration)
        adapterCoupon = FindCouponAdapter(R.layout.item_coupon_find, ArrayList())
        adapterCoupon!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                val data = adapter.data[position] as ScoreProductItem
                goToProductDetailAct(data.activityId)
            }
        })
        rvCouponFind.adapter = adapterCoupon
    }

    /**
     * Only message code 4457 is handled, and any other code is ignored. The loading view, scroll
     * view and refresh spinner are reset before the bundle is parsed, so they change even when the
     * reply is an error.
     */
    override fun doMessage(msg: Message) {
        val bundle = msg.data
        when (msg.what) {
            CowboyHandlerKey.KEY_PULL_DOWN -> {
                loadingView.visibility = View.INVISIBLE
                // The scroll view is still hidden here when no cached response was rendered at
                // startup.
                if (nsvFind.visibility != View.VISIBLE) {
                    nsvFind.visibility = View.VISIBLE
                }
                if (srlFind.isRefreshing) {
                    srlFind.finishRefresh()
                }
                dealWithFindTabResponse(bundle)
            }
        }
    }

    private fun dealWithFindTabResponse(bundle: Bundle) {
        // Only the exact status string "10000" together with a non-null parcelable "response" gets
        // rendered. Every other case shows statusInfo as a toast and leaves the current content as
        // it was.
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("10000" == status) {
            val findResponse = bundle.getParcelable<FindResponse?>("response")
            if (findResponse != null) {
                setFindResponse(findResponse)
            } else {
                showToast(statusInfo)
            }
        } else {
            showToast(statusInfo)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvVideoHistory -> {
                openAct(HistoryVideoActivity::class.java)
            }
        }
    }

    private fun asyncTaskFindTab() {
        // A new task is built for each call, since an AsyncTask instance can be executed only
        // once.
        FindTabAsyncTask(handler).execute()
    }

    //设置轮播图
    private fun setBannerList(bannerList: List<AdModel>?) {
        // A null or empty list returns early, keeping the previous banners and images.
        if (bannerList == null || bannerList.isEmpty()) {
            return
        }
        banners = bannerList
        val strings = ArrayList<String>()
        // Models with an empty imageUrl are left out of the image list.
        for (model in banners!!) {
            val url = model.imageUrl
            if (!TextUtils.isEmpty(url)) {
                strings.add(url)
            }
        }
        // The offscreen page limit equals the image count, so with 4 images the limit is 4 and
        // every banner page stays loaded.
        findFlyBanner!!.setViewPagerOffscreenPageLimit(strings.size)
        findFlyBanner!!.setImagesUrl(strings)
    }

    private fun itemClickBanner(position: Int) {
        // Does nothing when no banners have loaded or when the position is past the end of the
        // list.
        if (banners == null || banners!!.isEmpty()) {
            return
        }
        if (position >= banners!!.size) {
            return
        }
        val model = banners!![position]
        // JumpEnum decides where to go from the banner's redirectInfo.
        JumpEnum.skipActivity(model.redirectInfo, this, false)
    }

    private fun goToLiveAct(sequenceId: String?) {
        if (TextUtils.isEmpty(sequenceId)) {
            return
        }
        val intent = Intent(this, LiveActivity::class.java)
        intent.putExtra("roomId", sequenceId)
        startActivity(intent)
    }

    private fun goToProductDetailAct(activityId: String?) {
        // A null or empty activityId opens nothing.
        if (!TextUtils.isEmpty(activityId)) {
            val intent = Intent(this, ScoreProductActivity::class.java)
            intent.putExtra(CowboyTransDocument.TAG_ACTIVITY_ID, activityId)
            startActivity(intent)
        }
    }

    //通过跳转类型跳转
    private fun itemClickColumn(redirectPage: String?, activityId: String?) {
        // Any redirectPage other than "1" to "4", including null, does nothing. Cases "3" and "4"
        // report the same click event and pass activityId through without checking it.
        when (redirectPage) {
            "1" -> { //转盘抽奖
                openAct(TurnTableActivity::class.java)
                UmengStatistics(ClickEnum.find_column_turntable)
            }
            "2" -> { //每日一猜
                openAct(GuessUpOrDownActivity::class.java)
                UmengStatistics(ClickEnum.find_column_guess_up_down)
            }
            "3" -> { //新手领奖
                val intent3 = Intent(this@DiscoveryActivity, ScoreProductActivity::class.java)
                intent3.putExtra(CowboyTransDocument.TAG_ACTIVITY_ID, activityId)
                startActivity(intent3)
                UmengStatistics(ClickEnum.find_column_new_user)
            }
            "4" -> { //新手赚积分
                val intent4 = Intent(this@DiscoveryActivity, ScoreEarnActivity::class.java)
                intent4.putExtra(CowboyTransDocument.TAG_ACTIVITY_ID, activityId)
                startActivity(intent4)
                UmengStatistics(ClickEnum.find_column_new_user)
            }
        }
    }

    private fun readCacheFindResponse() {
        // Reads the response stored under the key "findTab". When nothing is cached, the screen
        // keeps its layout state until the network reply arrives.
        val wrapper = JsonUtil.readCacheDataGson("findTab", FindResponseWrapper::class.java)
        if (wrapper != null) {
            nsvFind.visibility = View.VISIBLE
            setFindResponse(wrapper.response)
        }
    }

    private fun setFindResponse(response: FindResponse?) {
        // A null response leaves every section unchanged.
        if (response == null) {
            return
        }
        // Each list section below is hidden together with its title when its list is null or
        // empty, and shown again when a later response carries data.
        setBannerList(response.bannerList)
        adapterColumn!!.setNewData(response.navigations)
        noticeList = response.winningList
        // With one notice, the text is set once and no timer starts; with two or more, the
        // rotation starts. A null or empty list clears the text and hides the icon. A timer that
        // is already running keeps ticking but changes nothing, because its size check fails.
        if (noticeList != null && noticeList!!.isNotEmpty()) {
            ivNotice.visibility = View.VISIBLE
            if(noticeList!!.size > 1){
                scheduleNotices()
            }else{
                tsNotice.setText(noticeList!![0])
            }
        } else {
            tsNotice.setText("")
            ivNotice.visibility = View.GONE
        }
        // When this section is hidden, the lottery adapter keeps its old items; they are only not
        // visible.
        if (response.integralLotteryList == null || response.integralLotteryList!!.isEmpty()) {
            clTitleLottery.visibility = View.GONE
            vlLottery.visibility = View.GONE
        } else {
            clTitleLottery.visibility = View.VISIBLE
            vlLottery.visibility = View.VISIBLE
            adapterLottery!!.setNewData(response.integralLotteryList)
        }
        // Same rule as the lottery section, applied to the video title, its container and
        // adapterVideo.
        if (response.integralVideoList == null || response.integralVideoList!!.isEmpty()) {
            flTitleVideo.visibility = View.GONE
            vlVideo.visibility = View.GONE
        } else {
            flTitleVideo.visibility = View.VISIBLE
            vlVideo.visibility = View.VISIBLE
            adapterVideo!!.setNewData(response.integralVideoList)
        }
        // The coupon section has a single title view, which is hidden along with vlCoupon when
        // there are no coupons.
        if (response.couponList == null || response.couponList!!.isEmpty()) {
            tvTitleCoupon.visibility = View.GONE
            vlCoupon.visibility = View.GONE
        } else {
            tvTitleCoupon.visibility = View.VISIBLE
            vlCoupon.visibility = View.VISIBLE
            adapterCoupon!!.setNewData(response.couponList)
        }
    }
}
