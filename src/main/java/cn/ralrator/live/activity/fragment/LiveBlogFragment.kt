/*
 * Shows a live room's blog list in a RecyclerView. The first page loads the first time the
 * fragment becomes visible and again on pull-to-refresh, and load-more appends pages keyed by the
 * last item's id. Every request runs through LiveRoomBlogAsyncTask with the fragment's handler.
 * The result comes back to doMessage, which stops the refresh or load-more animation and hands the
 * bundle to dealWithPullDown, which replaces the list, or dealWithPullUp, which appends to it.
 * Tapping an item opens its URL in WebViewActivity.
 */
package cn.ralrator.live.activity.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.R
import cn.ralrator.live.activity.WebViewActivity
import cn.ralrator.live.adapter.LiveBlogAdapter
import cn.ralrator.live.asyncTask.LiveRoomBlogAsyncTask
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.model.BlogModel
import cn.ralrator.live.protocol.to.BlogResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.statistics.CowboyAgent

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

class LiveBlogFragment : BaseFragment() {

    /**
     * Read from the arguments set by newInstance; it stays null if no arguments were given.
     */
    private var roomId: String? = null
    /**
     * Cleared after the first visible load, so later visibility changes don't fetch again.
     */
    private var isFirstVisible = true
    /**
     * Created along with the fragment rather than in onCreateView, so the loaded data outlives the
     * view.
     */
    private var adapterBlog = LiveBlogAdapter(R.layout.item_blog_live_room, ArrayList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            roomId = it.getString(ARG_PARAM1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live_blog, container, false)
    }

    /**
     * When the fragment becomes visible for the first time, the first page is requested with both
     * ids null. When it becomes hidden, the loading view is hidden. The view may still be null at
     * this point, so safe calls are used there.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isFirstVisible && !roomId.isNullOrEmpty()) {
            asyncBlogs(null, null)
            isFirstVisible = false
        } else if (!isVisibleToUser) {
            view?.findViewById<LoadingView>(R.id.lvLiveBlog)?.visibility = View.INVISIBLE
        }
    }

    override fun initEvent() {
        super.initEvent()
        // A tap on the empty view retries the first page.
        getEmptyView().setOnClickListener {
            asyncBlogs(null, null)
            UmengStatistics(ClickEnum.live_room_blog_refresh)
        }
        initSmartRefreshLayout()
        initRecyclerView()
        if (userVisibleHint && isFirstVisible && !roomId.isNullOrEmpty()) {
            asyncBlogs(null, null)
            isFirstVisible = false
        }
    }

    private fun initSmartRefreshLayout() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srlLiveBlog).setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout?) {
                // On an empty list the index is clamped to 0 instead of -1. A null or blank id
                // ends the call without a request.
                var lastId = adapterBlog.getItem(if (adapterBlog.data.size - 1 < 0) 0 else adapterBlog.data.size - 1)?.id
                if (lastId.isNullOrBlank()) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.srlLiveBlog).finishLoadmore()
                    return
                }
                // The last item's id is sent as lastReplyId with replyId null.
                asyncBlogs(null, lastId)
            }

            override fun onRefresh(refreshlayout: RefreshLayout?) {
                asyncBlogs(null, null)
                // Clears any earlier end-of-list flag set by dealWithPullUp, so paging works again
                // on the refreshed list.
                requireView().findViewById<SmartRefreshLayout>(R.id.srlLiveBlog).setLoadmoreFinished(false)
                UmengStatistics(ClickEnum.live_room_blog_refresh)
            }
        })
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rvLiveBlog).layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.rvLiveBlog).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvLiveBlog).adapter = adapterBlog
        setEmptyViewIconText(R.mipmap.cowboy_icon, R.string.noData)
        adapterBlog.emptyView = getEmptyView()
        adapterBlog.emptyView.visibility = View.INVISIBLE
        // The item's url gets "?from=appLiveRoom" appended; for example "x/a" becomes
        // "x/a?from=appLiveRoom". The click is also recorded under both statistics calls.
        adapterBlog.setOnItemClickListener { _, _, i ->
            var blog = adapterBlog.data[i] as BlogModel
            var intent = Intent(mContext, WebViewActivity::class.java)
            intent.putExtra("shareAble", true)
            intent.putExtra("url", (blog.url + "?from=appLiveRoom"));
            startActivity(intent)
            UmengStatistics(ClickEnum.live_room_blog_click_item)
            CowboyAgent.eventClick("LiveActivity-article-" + blog.url,
                    null, null, null, null)
        }
    }

    /**
     * Only the two blog keys are handled; any other message is ignored.
     */
    override fun doMessage(msg: Message?) {
        val data = msg!!.data
        if (msg.what == CowboyHandlerKey.BLOG_LIVEROOM_ACTIVITY_HANDLER_KEY) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlLiveBlog).finishRefresh()
            requireView().findViewById<LoadingView>(R.id.lvLiveBlog).visibility = View.INVISIBLE
            dealWithPullDown(data)
        } else if (msg.what == CowboyHandlerKey.MORE_BLOG_LIVEROOM_ACTIVITY_HANDLER_KEY) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlLiveBlog).finishLoadmore()
            dealWithPullUp(data)
        }
    }

    /**
     * Only status "1200" with a non-empty list replaces the adapter data. In every other case the
     * current items stay, and the empty view appears only if the adapter is already empty. A toast
     * is shown for a non-"1200" status or a null response, but not for an empty list.
     */
    private fun dealWithPullDown(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("1200" == status) {
            val response = bundle.getParcelable<BlogResponse>("response")
            if (null == response) {
                if (adapterBlog.data.isEmpty()) {
                    adapterBlog.emptyView.visibility = View.VISIBLE
                }
                showToast(statusInfo)
            } else {
                val list = response.blogList
                if (list.isNullOrEmpty()) {
                    if (adapterBlog.data.isEmpty()) {
                        adapterBlog.emptyView.visibility = View.VISIBLE
                    }
                } else {
                    // setNewData replaces the whole list; it does not append, unlike
                    // dealWithPullUp.
                    adapterBlog.setNewData(list)
                }
            }
        } else {
            if (adapterBlog.data.isEmpty()) {
                adapterBlog.emptyView.visibility = View.VISIBLE
            }
            showToast(statusInfo)
        }
    }

    /**
     * An empty page marks load-more as finished, so no further load-more happens until onRefresh
     * clears the flag. Failures show a toast and leave the list unchanged.
     */
    private fun dealWithPullUp(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("1200" == status) {
            val response = bundle.getParcelable<BlogResponse>("response")
            if (null == response) {
                showToast(statusInfo)
            } else {
                val list = response.blogList
                if (list.isNullOrEmpty()) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.srlLiveBlog).setLoadmoreFinished(true)
                } else {
                    adapterBlog.addData(list)
                }
            }
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * Every call shown passes null for replyId; only load-more passes a lastReplyId.
     */
    private fun asyncBlogs(replyId: String?, lastReplyId: String?) {
        val task = LiveRoomBlogAsyncTask(handler, roomId, replyId, lastReplyId)
        task.execute()
    }

    /**
     * Redraws the existing items; it does nothing when the adapter is empty.
     */
    fun notifyBecauseSizeChanged() {
        var data = adapterBlog.data
        if (data.isNotEmpty()) {
            adapterBlog.notifyDataSetChanged()
        }
    }

    companion object {

        /**
         * The argument key under which newInstance stores roomId.
         */
        private var ARG_PARAM1 = "param1"

        /**
         * The room id travels in the fragment arguments, so the framework restores it when it
         * recreates the fragment.
         */
        fun newInstance(roomId: String?): LiveBlogFragment {
            val fragment = LiveBlogFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, roomId)
            fragment.arguments = args
            return fragment
        }
    }
}
