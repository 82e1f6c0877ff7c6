/*
 * Shows a room's broadcast videos in a pull-to-refresh list that LiveBroadListAsync fetches one
 * page at a time. Requests go out through asyncLiveBroadList. Results come back as handler
 * messages, and doMessage routes each one either to dealWithVideoList, which replaces the list and
 * restarts paging, or to dealWithVideoListMore, which appends to the list and advances paging.
 * mPageNum is the shared paging cursor: refresh resets it, a first-page success sets it to 1, and
 * each non-empty further page adds one. mIsLiveBroadListTab decides the title visibility, the
 * empty-view icon and text, and whether item clicks are counted for statistics.
 */
package cn.ralrator.live.live.liveBroadcast

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.R
import cn.ralrator.live.activity.fragment.BaseFragment
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.statistics.CowboyAgent
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.CowboyHandlerKey

import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

class LiveBroadListFragment : BaseFragment() {
    /**
     * Room whose videos are listed; while it is null or blank, no request is ever sent.
     */
    private var mRoomId: String? = null
    /**
     * Read from the arguments in onCreate; false makes initEvent show the title and selects the
     * other empty-view icon and text.
     */
    private var mIsLiveBroadListTab: Boolean = true
    // Page number sent with the first request of the list
    private var mPageNum = -9
    private lateinit var adapterVideo: LiveBroadListAdapter

    companion object {
        private const val KEY_ROOM_ID = "roomId"
        private const val KEY_IS_LIVE_BROAD_LIST = "isLiveBroadList"

        /**
         * Both values go into the arguments bundle, which Android restores when it re-creates the
         * fragment, so onCreate reads them back from there.
         */
        fun newInstance(roomId: String?, isLiveBroadList: Boolean): LiveBroadListFragment {
            val fragment = LiveBroadListFragment()
            val args = Bundle()
            args.putString(KEY_ROOM_ID, roomId)
            args.putBoolean(KEY_IS_LIVE_BROAD_LIST, isLiveBroadList)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Receives the replies that LiveBroadListAsync posts to the handler given in
     * asyncLiveBroadList; the message's what decides whether the list is replaced or appended to.
     */
    override fun doMessage(msg: Message?) {
        when (msg?.what) {
            // first page of the list loaded
            CowboyHandlerKey.KEY_PULL_DOWN -> {
                // Both indicators are stopped whichever gesture started the request, so the same
                // code serves both refresh and load-more.
                requireView().findViewById<SmartRefreshLayout>(R.id.srlLiveBroadTab)?.finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.srlLiveBroadTab)?.finishLoadmore()
                val bundle = msg.data
                // Only the first-page reply hides the loading view.
                requireView().findViewById<LoadingView>(R.id.lvLiveBroadTab).visibility = View.INVISIBLE
                dealWithVideoList(bundle)
            }
            // further page of the list loaded
            CowboyHandlerKey.KEY_PULL_UP -> {
                requireView().findViewById<SmartRefreshLayout>(R.id.srlLiveBroadTab)?.finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.srlLiveBroadTab)?.finishLoadmore()
                val bundle = msg.data
                dealWithVideoListMore(bundle)
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mRoomId = requireArguments().getString(KEY_ROOM_ID)
            // A missing key falls back to true, matching the field's default.
            mIsLiveBroadListTab = requireArguments().getBoolean(KEY_IS_LIVE_BROAD_LIST, true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.live_broad_list_fragment, container, false)
    }

    override fun lazyOnceLoad() {
        super.lazyOnceLoad()
        // The first fetch uses mPageNum at its initial value; the list is not requested before
        // this hook runs.
        asyncLiveBroadList(mPageNum)
    }

    override fun initEvent() {
        super.initEvent()
        if (!mIsLiveBroadListTab) {
            // The title is revealed here only in the non-tab layout; in the tab layout,
            // dealWithVideoList may hide it when the list comes back empty.
            requireView().findViewById<TextView>(R.id.tvTitleLiveBroadList).visibility = View.VISIBLE
        }
        initSmartRefreshLayout()
        initRecyclerView()
    }

    private fun initSmartRefreshLayout() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srlLiveBroadTab).setOnRefreshLoadmoreListener(object :
            OnRefreshLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout?) {
                asyncLiveBroadList(mPageNum)
            }

            override fun onRefresh(refreshlayout: RefreshLayout?) {
                // Turns load-more back on, since dealWithVideoListMore switches it off after an
                // empty page, then restarts paging from the initial value.
                requireView().findViewById<SmartRefreshLayout>(R.id.srlLiveBroadTab).setEnableLoadmore(true)
                mPageNum = -9
                asyncLiveBroadList(mPageNum)
            }
        })
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rvLiveBroadTab).layoutManager =
            LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.rvLiveBroadTab).setHasFixedSize(true)
        setEmptyViewIconText(
            if (mIsLiveBroadListTab) R.mipmap.live_broad_video_list_no_white else R.mipmap.live_broad_video_list_no_black,
            if (mIsLiveBroadListTab) R.string.no_video_now else R.string.no_good_history_videos_now
        )

        // Starts with an empty list; the first successful reply fills it through setNewData.
        adapterVideo = LiveBroadListAdapter(ArrayList(), mIsLiveBroadListTab)
        adapterVideo.emptyView = getEmptyView()
        // Tapping the empty view retries with the current cursor, which after a failed first load
        // is still the initial value.
        adapterVideo.emptyView.setOnClickListener {
            asyncLiveBroadList(mPageNum)
        }
        // Kept hidden until a reply is empty or fails, so it does not appear before the first
        // load.
        adapterVideo.emptyView.visibility = View.INVISIBLE
        adapterVideo.setOnItemClickListener { adapter, view, position ->
            val item = adapterVideo.data[position] as VideoBroad
            JumpEnum.goLiveBroadcastAct(mRoomId, false, Gson().toJson(item))
            if (mIsLiveBroadListTab) {
                UmengStatistics(ClickEnum.live_room_video_tab_see_video)
            }
            CowboyAgent.eventClick("LiveActivity-broadcast-${item.videoId}", null, null, null, null)
        }
        requireView().findViewById<RecyclerView>(R.id.rvLiveBroadTab).adapter = adapterVideo
    }

    private fun asyncLiveBroadList(pageNum: Int) {
        // With no room id, nothing is sent and no handler message follows.
        if (!mRoomId.isNullOrBlank()) {
            // The page number is sent as a string.
            LiveBroadListAsync(handler, mRoomId!!, pageNum.toString()).execute()
        }
    }

    private fun dealWithVideoList(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        // Only status "10000" leads to reading the response; any other status shows statusInfo as
        // a toast and shows the empty view.
        if ("10000" == status) {
            val response: LiveBroadListResponse? = bundle.getParcelable("response")
            if (response != null) {
                if (!response.playerList.isNullOrEmpty()) {
                    adapterVideo.setNewData(response.playerList)
                    // Example: the first request sends -9, this sets the cursor to 1, and so the
                    // next load-more sends "1".
                    this@LiveBroadListFragment.mPageNum = 1
                } else {
                    // A successful reply with no videos shows the empty view without a toast.
                    adapterVideo.emptyView.visibility = View.VISIBLE
                    if (mIsLiveBroadListTab) {
                        requireView().findViewById<TextView>(R.id.tvTitleLiveBroadList).visibility = View.GONE
                    }
                }
            } else {
                adapterVideo.emptyView.visibility = View.VISIBLE
                showToast(statusInfo)
            }
        } else {
            adapterVideo.emptyView.visibility = View.VISIBLE
            showToast(statusInfo)
        }
    }

    private fun dealWithVideoListMore(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("10000" == status) {
            val response: LiveBroadListResponse? = bundle.getParcelable("response")
            if (response != null) {
                if (!response.playerList.isNullOrEmpty()) {
                    // Appends rather than replaces, then advances the cursor: once the page sent
                    // as 1 arrives, it becomes 2.
                    adapterVideo.addData(response.playerList!!)
                    this@LiveBroadListFragment.mPageNum++
                } else {
                    // An empty further page turns load-more off, and it stays off until onRefresh
                    // turns it back on.
                    requireView().findViewById<SmartRefreshLayout>(R.id.srlLiveBroadTab).setEnableLoadmore(false)
                }
            } else {
                // Failures here only show a toast; the rows already shown stay in place.
                showToast(statusInfo)
            }
        } else {
            showToast(statusInfo)
        }
    }
}
