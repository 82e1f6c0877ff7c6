/*
 * Shows a paged list of history videos with pull-down refresh and load-more, and opens a detail
 * screen when an item is tapped. Both gestures start FindHistoryVideoAsyncTask with a cursor read
 * from the adapter's data. Refresh passes the first item's convertId as "down", and load-more
 * passes the last item's convertId as "up". Results return through the inherited handler to
 * doMessage, which sends them to dealWithPullDown to prepend items or to dealWithPullUp to append
 * them. Load-more stays disabled from the start of a refresh until its result arrives.
 */
package cn.ralrator.live.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.ralrator.live.R
import cn.ralrator.live.adapter.HistoryVideoAdapter
import cn.ralrator.live.asyncTask.FindHistoryVideoAsyncTask
import cn.ralrator.live.model.ScoreProductItem
import cn.ralrator.live.protocol.to.FindHistoryVideoResponse
import cn.ralrator.live.CowboyHandlerKey
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class HistoryVideoActivity : BasicActivity() {
    /**
     * Starts with an empty list and holds every shown item; its data list is the only source of
     * the paging cursors.
     */
    private val adapterHistoryVideo =
        HistoryVideoAdapter(R.layout.item_history_video, ArrayList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_video)
        initView()
    }

    private fun initView() {
        initToolbar()
        // A tap on the empty view retries with no cursor on either side. getEmptyView() must be
        // non-null here, or the !! throws during onCreate.
        getEmptyView()!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                this@HistoryVideoActivity.asyncHistoryVideo(null, null)
            }
        })
        initVideoList()
        initSmartRefreshLayout()
    }

    private fun initToolbar() {
        findViewById<Toolbar>(R.id.toolbar).title = this@HistoryVideoActivity.getString(R.string.history_video)
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.back_dark_selector)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
    }

    private fun initVideoList() {
        findViewById<RecyclerView>(R.id.rvHistoryVideo).layoutManager = LinearLayoutManager(this@HistoryVideoActivity)
        findViewById<RecyclerView>(R.id.rvHistoryVideo).adapter = adapterHistoryVideo
        adapterHistoryVideo.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                // The cast assumes every adapter item is a ScoreProductItem. Taps on items without
                // a non-blank videoId do nothing.
                val item = (adapter.data[i] as ScoreProductItem)
                val videoId = item.videoId
                if (videoId.isNullOrBlank()) return
                val intent = Intent(this@HistoryVideoActivity, VideoDetailActivity::class.java)
                intent.putExtra("videoId", item.videoId)
                startActivity(intent)
            }
        })
        adapterHistoryVideo.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Clamps to 0 so an empty list never asks for index -1. With three items the index
                // is 2; with none it is 0, and the nullable result leaves up null so no request is
                // sent.
                val index = if (adapterHistoryVideo.data.size - 1 < 0) 0 else adapterHistoryVideo.data.size - 1
                val up = (adapterHistoryVideo.getItem(index))?.convertId
                if (up.isNullOrBlank()) return
                asyncHistoryVideo(up, null)
            }
        }, findViewById<RecyclerView>(R.id.rvHistoryVideo))
    }

    private fun initSmartRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.srlHistoryVideo).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                adapterHistoryVideo.setEnableLoadMore(false)
                // On an empty list down stays null, so the request has no lower bound, as on the
                // first automatic refresh.
                val down = if (adapterHistoryVideo.data.isNullOrEmpty()) null else (adapterHistoryVideo.data[0] as ScoreProductItem).convertId
                asyncHistoryVideo(null, down)
            }
        })

        // Triggers onRefresh at once, which is what loads the first page.
        findViewById<SmartRefreshLayout>(R.id.srlHistoryVideo).autoRefresh()
    }

    override fun doMessage(msg: Message?) {
        // 4457: pull-down refresh result, 4464: load-more result
        when(msg?.what) {
            CowboyHandlerKey.KEY_PULL_DOWN -> {
                findViewById<SmartRefreshLayout>(R.id.srlHistoryVideo).finishRefresh()
                // Turns load-more back on, matching the setEnableLoadMore(false) in onRefresh.
                adapterHistoryVideo.setEnableLoadMore(true)
                dealWithPullDown(msg.data)
            }
            CowboyHandlerKey.KEY_PULL_UP -> {
                dealWithPullUp(msg.data)
            }
        }
    }

    private fun dealWithPullDown(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo: String? = bundle.getString("statusInfo")
        if ("10000" == status) {
            val findHistoryVideoResponse = bundle.getParcelable<FindHistoryVideoResponse>("response")
            if (findHistoryVideoResponse != null) {
                val historyVideoList = findHistoryVideoResponse.historyVideoList
                if (!historyVideoList.isNullOrEmpty()) {
                    // Inserts at position 0, ahead of the rows already shown, which matches the
                    // down cursor taken from item 0.
                    adapterHistoryVideo.addData(0, historyVideoList)
                } else {
                    // The empty view is set only when the list holds nothing, so a refresh that
                    // brings no items keeps the existing rows.
                    if (adapterHistoryVideo.data.isNullOrEmpty()) adapterHistoryVideo.setEmptyView(getEmptyView())
                }
            } else {
                if (adapterHistoryVideo.data.isNullOrEmpty()) adapterHistoryVideo.setEmptyView(getEmptyView())
                showToast(statusInfo)
            }
        } else {
            if (adapterHistoryVideo.data.isNullOrEmpty()) adapterHistoryVideo.setEmptyView(getEmptyView())
            showToast(statusInfo)
        }
    }

    private fun dealWithPullUp(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo: String? = bundle.getString("statusInfo")
        // Any status other than "10000", or a missing response, marks the load as failed and shows
        // statusInfo, which may be null.
        if ("10000" == status) {
            val findHistoryVideoResponse = bundle.getParcelable<FindHistoryVideoResponse>("response")
            if (findHistoryVideoResponse != null) {
                if (!findHistoryVideoResponse.historyVideoList.isNullOrEmpty()) {
                    // A non-empty page finishes the load and appends the items at the end. An
                    // empty page calls loadMoreEnd, so the adapter stops asking for more.
                    adapterHistoryVideo.loadMoreComplete()
                    adapterHistoryVideo.addData(findHistoryVideoResponse.historyVideoList!!)
                } else {
                    adapterHistoryVideo.loadMoreEnd()
                }
            } else {
                adapterHistoryVideo.loadMoreFail()
                showToast(statusInfo)
            }
        } else {
            adapterHistoryVideo.loadMoreFail()
            showToast(statusInfo)
        }
    }

    private fun asyncHistoryVideo(up: String?, down: String?) {
        // Each call builds a new task whose result is posted to handler and reaches doMessage.
        // Every call in this class passes at most one non-null cursor.
        FindHistoryVideoAsyncTask(handler, up, down).execute()
    }
}
