/*
 * Shows a paged list of score transactions that loads in both directions through
 * ScoreDealDetailAsyncTask. Results come back as handler messages to doMessage. A pull-to-refresh
 * sends the id of the first shown record and prepends whatever comes back; reaching the list end
 * sends the id of the last record and appends. The adapter's data list is the only state both
 * paths read and grow, so its first and last entries act as the cursors for the next requests.
 * Load-more is switched off while a refresh runs and switched back on when message 4457 arrives.
 */
package cn.ralrator.live.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Message

import androidx.recyclerview.widget.LinearLayoutManager

import cn.ralrator.live.R
import cn.ralrator.live.adapter.ScoreDealDetailAdapter
import cn.ralrator.live.asyncTask.ScoreDealDetailAsyncTask
import cn.ralrator.live.model.ScoreDealItem
import cn.ralrator.live.protocol.to.ScoreDealDetailResponse
import cn.ralrator.live.CowboyHandlerKey

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_score_deal_detail.*

/**积分交易明细*/
class ScoreDealDetailActivity : BasicActivity() {
    // Starts empty and holds every record shown; its first and last entries are the cursors for
    // later requests.
    private val adapterScoreDeal = ScoreDealDetailAdapter(R.layout.item_score_deal, java.util.ArrayList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_score_deal_detail)
        initView()
    }

    private fun initView() {
        initToolbar()
        // Tapping the empty view sends a request with neither cursor set, whatever is already
        // listed.
        getEmptyView()!!.setOnClickListener { asyncScoreDealDetail(null, null) }
        initRecyclerView()
        initSmartRefresh()
    }

    private fun initToolbar() {
        toolbar.setBackgroundColor(Color.WHITE)
        toolbar.setNavigationIcon(R.drawable.back_dark_selector)
        toolbar.setTitle(R.string.gold_detail)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initSmartRefresh() {
        srlScoreDealDetail.setOnRefreshListener(object : OnRefreshListener {

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Load-more is turned off so an append cannot run alongside the refresh; doMessage
                // turns it back on when the 4457 result arrives.
                adapterScoreDeal.setEnableLoadMore(false)
                // The first listed record is the pull-down cursor; with an empty list the cursor
                // is null, which is the case for the initial autoRefresh.
                val endItem: ScoreDealItem? = if (adapterScoreDeal.data.isNotEmpty())
                    adapterScoreDeal.data[0]
                else
                    null
                asyncScoreDealDetail(null, endItem?.scoreRecordId)
            }
        }
        )
        // Fires onRefresh once at start, so the first load goes through the pull-down path with an
        // empty list.
        srlScoreDealDetail.autoRefresh()
    }

    private fun initRecyclerView() {
        rv_score_deal.layoutManager = LinearLayoutManager(this)
        rv_score_deal.setHasFixedSize(true)
        rv_score_deal.adapter = adapterScoreDeal
        adapterScoreDeal.setOnLoadMoreListener(object :
            BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Index of the last record, e.g. 5 records give 4; on an empty list i is -1 and
                // pos falls back to 0.
                val i = adapterScoreDeal.data.size - 1
                val pos = if (i < 0) 0 else adapterScoreDeal.data.size - 1
                val endItem = adapterScoreDeal.getItem(pos)
                val scoreRecordId = if (endItem != null) (endItem as ScoreDealItem).scoreRecordId else null
                // When the last record has no id, no request is sent.
                if (scoreRecordId.isNullOrBlank()) {
                } else {
                    asyncScoreDealDetail(scoreRecordId, null)
                }
            }
        }, rv_score_deal)
    }

    override fun doMessage(msg: Message?) {
        // Both results arrive through the handler given to the async task: 4457 is handled as the
        // pull-down result and 4464 as the pull-up result.
        when (msg?.what) {
            CowboyHandlerKey.KEY_PULL_DOWN -> {
                // The refresh indicator stops before the result is checked, so it ends on failure
                // as well as on success.
                srlScoreDealDetail.finishRefresh()
                adapterScoreDeal.setEnableLoadMore(true)
                dealWithPullDown(msg.data)
            }
            CowboyHandlerKey.KEY_PULL_UP -> {
                dealWithPullUp(msg.data)
            }
        }
    }

    private fun dealWithPullDown(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        // Only status "10000" counts as success; any other status shows statusInfo as a toast.
        if ("10000" == status) {
            val response: ScoreDealDetailResponse? = bundle.getParcelable("response")
            if (response != null) {
                val data = response.integralDetails
                // An empty result shows the empty view only when nothing is listed yet, so a
                // refresh that finds nothing new keeps the current list.
                if (data.isNullOrEmpty()) {
                    if (adapterScoreDeal.data.isEmpty())
                        adapterScoreDeal.setEmptyView(emptyView)
                } else {
                    // Records from a pull-down go in front of the current ones.
                    adapterScoreDeal.addData(0, data)
                }
            } else {
                if (adapterScoreDeal.data.isEmpty())
                    adapterScoreDeal.setEmptyView(emptyView)
                showToast(statusInfo)
            }
        } else {
            if (adapterScoreDeal.data.isEmpty())
                adapterScoreDeal.setEmptyView(emptyView)
            showToast(statusInfo)
        }
    }

    private fun dealWithPullUp(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("10000" == status) {
            val response: ScoreDealDetailResponse? = bundle.getParcelable("response")
            if (response != null) {
                val data = response.integralDetails
                // An empty page ends load-more via loadMoreEnd; a non-empty page completes the
                // load and is appended at the end.
                if (data.isNullOrEmpty()) {
                    adapterScoreDeal.loadMoreEnd()
                } else {
                    adapterScoreDeal.loadMoreComplete()
                    adapterScoreDeal.addData(data)
                }
            } else {
                // A missing response, like a non-success status, reports loadMoreFail and shows
                // the status text.
                adapterScoreDeal.loadMoreFail()
                showToast(statusInfo)
            }
        } else {
            adapterScoreDeal.loadMoreFail()
            showToast(statusInfo)
        }
    }

    // pullUp carries the last record's id and pullDown the first record's id; the callers here set
    // at most one of them.
    private fun asyncScoreDealDetail(pullUp: String?, pullDown: String?) {
        ScoreDealDetailAsyncTask(handler, pullUp, pullDown).execute()
    }
}
