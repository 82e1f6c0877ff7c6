/*
 * Shows the live channel screen: every onResume sends a LiveChannelAsyncTask through
 * requestService, and its result comes back through handler into doMessage. On a successful
 * result, doMessage fills the header and the tab titles, builds the pager of LiveChannelFragment
 * pages once, and passes the response to the fragment at currentTab. It then fills either the
 * horizontal list of followed rooms or an empty-state header. Changing pages updates currentTab
 * and boardType, and the next request sends that boardType. The index order of mDatas, tabTitles
 * and mTabContents is shared, so each tab, title and fragment lines up with one board.
 */
package cn.ralrator.live.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.fragment.LiveChannelFragment
import cn.ralrator.live.adapter.AlphaProductPagerAdapter
import cn.ralrator.live.adapter.LiveChannelConcernAdapter
import cn.ralrator.live.asyncTask.LiveChannelAsyncTask
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.live.channel.LiveChannelResponse
import cn.ralrator.live.model.CollectionLiveRoom
import cn.ralrator.live.model.LiveTabModel
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.statistics.QuickLoginRefer
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.Utils

import com.google.android.material.tabs.TabLayout

/**
 *  直播频道页
 */
class LiveChannelActivity : BasicActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Index of the selected page, set by onPageSelected and read by doMessage to choose which
     * fragment gets the response; it starts at 0, so the first response goes to the first tab.
     */
    private var currentTab = 0

    /**
     * Board list from the last successful response; its order sets the order of tabs, titles and
     * fragments.
     */
    private var mDatas: List<LiveTabModel>? = null
    /**
     * Tab titles by index, cleared and refilled on every successful response.
     */
    private var tabTitles = ArrayList<String>()

    private var adapterConcernLives: LiveChannelConcernAdapter? = null

    /**
     * Board key sent with each request; it stays null until umengPageSelected sets it from the
     * selected page.
     */
    private var boardType: String? = null

    private var currentFragment: LiveChannelFragment? = null

    /**
     * Guards the one-time pager build, so responses after later onResume calls do not append
     * another set of fragments to mTabContents.
     */
    private var isFirst = true

    /**
     * One fragment per board, in the same index order as mDatas; every entry is cast to
     * LiveChannelFragment when it is read.
     */
    private var mTabContents = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_channel_layout)
        isFirst = true
        initToolbar()
        initView()
        initTabLayout()
        // The tabs and channel header start hidden; the first request is sent later, from
        // onResume.
        initRecyclerView()
    }

    private fun initToolbar() {
        findViewById<ImageView>(R.id.iv_news).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_search_live).setOnClickListener(this)
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.channelLayout).visibility = View.GONE
        findViewById<TextView>(R.id.headerBtn).setOnClickListener(this)
        findViewById<TextView>(R.id.concernMoreView).setOnClickListener(this)
    }

    /**
     * 初始化mRvConcernLive， 我的关注
     */
    private fun initRecyclerView() {
        // Starts with an empty list; setMineConcernLiveData fills it.
        adapterConcernLives = LiveChannelConcernAdapter(requestManager, ArrayList())
        // A tap opens the live room whose roomId belongs to the tapped entry.
        adapterConcernLives!!.setOnItemClickListener { adapter, view, position ->
            var data: CollectionLiveRoom = adapter.data[position] as CollectionLiveRoom
            JumpEnum.goLiveAct(data.roomId)
        }
        findViewById<RecyclerView>(R.id.mRvConcernLive).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.mRvConcernLive).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.mRvConcernLive).adapter = adapterConcernLives
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the screen returns to the foreground, so the followed rooms and the
        // current board are refreshed.
        requestService()
        // The badge is hidden when the stored count is null or empty; otherwise the text is shown
        // exactly as stored.
        if (TextUtils.isEmpty(CowboySetting.messageNum)) {
            findViewById<TextView>(R.id.message_num_view).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.message_num_view).visibility = View.VISIBLE
            findViewById<TextView>(R.id.message_num_view).text = CowboySetting.messageNum
        }
    }

    /**
     * ViewPage初始化
     */
    private fun initTabLayout() {
        findViewById<TabLayout>(R.id.tabLayout).visibility = View.GONE
        // Keeps up to three pages on each side of the current one alive while swiping.
        findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = 3
    }

    /**
     * ViewPage滑动的初始化
     */
    private fun initViewPager() {
        // Expects mDatas to be non-null and non-empty, because doMessage returns earlier when the
        // board list is empty.
        for (i in 0 until mDatas!!.size) {
            val fragment = LiveChannelFragment.newInstance(mDatas!![i].boardType)
            mTabContents.add(fragment)
        }
        val adapter = AlphaProductPagerAdapter(supportFragmentManager, mTabContents, tabTitles)
        findViewById<ViewPager>(R.id.mViewPager).adapter = adapter
        adapter.notifyDataSetChanged()
        // Registered once, because initViewPager only runs while isFirst is true.
        findViewById<ViewPager>(R.id.mViewPager).addOnPageChangeListener(this)
    }

    /**
     * A null status shows the connection-error toast whatever the message key. Other keys are
     * ignored, a null response does nothing, and a status other than the success code shows
     * statusInfo.
     */
    override fun doMessage(msg: Message) {
        val response = msg.data
        val status = response.getString("status")
        val statusInfo = response.getString("statusInfo")
        if (status == null) {
            Toast.makeText(this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show()
        } else if (msg.what == CowboyHandlerKey.INDEX_LIVE_ACTIVITY_HANDLER_KEY) {
            val channelResponse: LiveChannelResponse? = response.getParcelable("response")
            if (channelResponse != null) {
                if ("10000" == status) {
                    findViewById<LinearLayout>(R.id.channelLayout).visibility = View.VISIBLE
                    mDatas = channelResponse.boardList
                    findViewById<TextView>(R.id.headerContentView).text = channelResponse.desc
                    // With an empty board list the header is shown, but the tabs stay hidden, no
                    // pager is built and the loading view stays visible.
                    if (Utils.isListEmpty(mDatas)) return
                    tabTitles.clear()
                    for (i in 0 until mDatas!!.size) {
                        // After clear, inserting at index i appends in order; three boards give
                        // titles at 0, 1 and 2.
                        tabTitles.add(i, mDatas!![i].name)
                    }
                    findViewById<TabLayout>(R.id.tabLayout).visibility = View.VISIBLE
                    if (isFirst) {
                        initViewPager()
                        // Linked after initViewPager has set the adapter, so the tabs take their
                        // titles from it.
                        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.mViewPager))
                        setIndicator(findViewById<TabLayout>(R.id.tabLayout), 18, 18)
                        isFirst = false
                    }
                    // Only the visible tab's fragment gets the response; this relies on currentTab
                    // being within mTabContents, which was sized from the first board list.
                    currentFragment = mTabContents[currentTab] as LiveChannelFragment
                    currentFragment!!.setChannelResponse(channelResponse)

                    // The callback is replaced on each response; when the fragment reports a
                    // change, the whole channel is requested again and the click is logged.
                    currentFragment!!.setUpdateMyConcernLiveRoom(object : LiveChannelFragment.UpdateMyConcernLiveRoom {
                        override fun onConcernRoomUpdate() {
                            requestService()
                            UmengStatistics(ClickEnum.live_channel_concern_more)
                        }
                    })

                    // The loading view is hidden only on success with a non-empty board list.
                    setLoadingView(View.GONE)
                    setMineConcernLiveData(channelResponse.myliveRoomList)
                } else {
                    showToast(statusInfo)
                }
            }
        }
    }

    /**
     * 设置数据
     */
    private fun setMineConcernLiveData(liveRoomList: ArrayList<CollectionLiveRoom>?) {
        // A non-empty list shows the followed rooms. Otherwise the empty-state header is shown,
        // and its button reads concern with an icon when logged in, or login with no icon when
        // not.
        if (liveRoomList != null && liveRoomList.isNotEmpty()) {
            findViewById<ConstraintLayout>(R.id.mRvConcernLiveLayout).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.headerNoDataLayout).visibility = View.GONE
            adapterConcernLives!!.setNewData(liveRoomList)
        } else {
            if (CowboySetting.IS_LOGIN) {
                findViewById<TextView>(R.id.headerBtn).setText(R.string.concern)
                findViewById<TextView>(R.id.headerBtn).setCompoundDrawablesWithIntrinsicBounds(R.drawable.attention, 0, 0, 0)
            } else {
                findViewById<TextView>(R.id.headerBtn).setText(R.string.login_btn)
                findViewById<TextView>(R.id.headerBtn).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            findViewById<ConstraintLayout>(R.id.mRvConcernLiveLayout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.headerNoDataLayout).visibility = View.VISIBLE
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Moves the refresh callback to the newly selected fragment; this callback requests again but
     * logs no click, unlike the one set in doMessage.
     */
    override fun onPageSelected(position: Int) {
        currentTab = position

        currentFragment = mTabContents[currentTab] as LiveChannelFragment
        currentFragment!!.setUpdateMyConcernLiveRoom(object : LiveChannelFragment.UpdateMyConcernLiveRoom {
            override fun onConcernRoomUpdate() {
                requestService()
            }
        })
        umengPageSelected(position)
    }

    fun requestService() {
        // A new task is built on every call, carrying the current handler and boardType; its
        // result reaches doMessage.
        val async = LiveChannelAsyncTask()
        async.handler = handler
        async.boardType = boardType
        async.execute()
    }

    fun setLoadingView(status: Int) {
        val loadingView = findViewById<LoadingView>(R.id.loadingView)
        // The safe call skips the change when the layout has no loadingView.
        loadingView?.visibility = status
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.iv_news -> {
                goToMessageAct()
                UmengStatistics(ClickEnum.global_message)
            }

            R.id.iv_search_live -> {
                JumpEnum.goSearchLiveStockAct(false)
                UmengStatistics(ClickEnum.live_search)
            }

            R.id.headerBtn -> {
                // An empty VALID_ID sends the user to login with the concern refer; otherwise it
                // opens LiveAllActivity. The click is logged in both cases.
                if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
                    openLoginActWithRefer(QuickLoginRefer.LIVE_CHANNEL_MY_CONCERN)
                } else {
                    val intent = Intent(this@LiveChannelActivity, LiveAllActivity::class.java)
                    startActivity(intent)
                }
                UmengStatistics(ClickEnum.live_my_concern)
            }
            R.id.concernMoreView -> {
                // Opens LiveAllActivity without checking login.
                startActivity(Intent(this@LiveChannelActivity, LiveAllActivity::class.java))
                UmengStatistics(ClickEnum.live_concern_more)
            }
        }
    }

    private fun goToMessageAct() {
        // Login is checked with IS_LOGIN here, while headerBtn checks VALID_ID.
        if (!CowboySetting.IS_LOGIN) {
            openLoginActWithRefer(QuickLoginRefer.LEAVE_MESSAGE)
        } else {
            JumpEnum.goMessageListAct()
        }
    }

    private fun umengPageSelected(position: Int) {
        // Positions beyond the board list are ignored and leave boardType unchanged.
        if (mDatas == null || position >= mDatas!!.size) return
        boardType = mDatas!![position].boardType
        // Defaults to the live_hot id for a null or unknown boardType; the four listed keys each
        // map to their own click id.
        var id = ClickEnum.live_hot.id
        boardType?.let {
            when (it) {
                "rmzb" -> id = ClickEnum.live_hot.id
                "nzxx" -> id = ClickEnum.live_new.id
                "jrmxbz" -> id = ClickEnum.live_star.id
                "fwzx" -> id = ClickEnum.live_service.id
            }
        }
        UmengStatistics(id)
    }

}
