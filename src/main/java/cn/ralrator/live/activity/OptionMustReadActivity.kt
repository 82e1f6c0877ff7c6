/*
 * Shows a paged list of items in a pull-to-refresh RecyclerView and opens an item's web page when
 * it is tapped. onCreate sets up the toolbar, refresh layout, list and empty view, then requests
 * page 1. Every request goes through OptionMustReadAsync with the activity's handler, and each
 * result comes back as a Message to doMessage. First-page results replace the list; later pages
 * are appended. pageNo is the shared state between these steps and only moves forward after a page
 * arrives with items.
 */
package cn.ralrator.live.activity

import android.os.Bundle
import android.os.Message
import android.view.View

import androidx.appcompat.widget.Toolbar

import cn.ralrator.live.R
import cn.ralrator.live.adapter.OptionMustReadAdapter
import cn.ralrator.live.customview.devider.RecycleViewDivider
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.indexPage.optionMustRead.OptionMustReadAsync
import cn.ralrator.live.indexPage.optionMustRead.OptionMustReadListItem
import cn.ralrator.live.indexPage.optionMustRead.OptionMustReadResponse
import cn.ralrator.live.util.Utils
import cn.ralrator.live.CowboyHandlerKey

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

class OptionMustReadActivity: BasicActivity() {

    /**
     * The next page to ask for on load-more. It is set to 2 after a first page with items and
     * raised by one for each appended page with items, so after page 1 and two more pages it is 4.
     */
    private var pageNo: Int = 1
    /**
     * Assigned in initSmartRefreshLayout, which onCreate runs before it issues the first request.
     */
    private lateinit var adapter: OptionMustReadAdapter

    /**
     * A null message or an unlisted what code matches no branch and is ignored.
     */
    override fun doMessage(msg: Message?) {
        when (msg?.what) {
            // first page loaded (initial load or pull-to-refresh)
            CowboyHandlerKey.KEY_PULL_DOWN -> {
                // Hides the loading view that tapping the empty view makes visible, whether the
                // reload worked or not.
                findViewById<LoadingView>(R.id.lvOptionMustRead).visibility = View.INVISIBLE
                findViewById<SmartRefreshLayout>(R.id.srlOptionMustRead).finishRefresh()
                dealWithDownResponse(msg.data)
            }
            // further page loaded
            CowboyHandlerKey.KEY_PULL_UP -> {
                findViewById<SmartRefreshLayout>(R.id.srlOptionMustRead).finishLoadmore(true)
                dealWithUpResponse(msg.data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_option_must_read)
        initView()
        asyncListData(pageNo.toString())
    }

    private fun initView() {
        initToolbar()
        initSmartRefreshLayout()
    }

    private fun initToolbar () {
        findViewById<Toolbar>(R.id.toolbar).title = getStr(R.string.operation_must_read)
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = getDrawableById(R.drawable.back_dark_selector)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }

    private fun initSmartRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.srlOptionMustRead).setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout?) {
                // Asks for pageNo, the first page not yet shown.
                asyncListData(pageNo.toString())
            }

            override fun onRefresh(refreshlayout: RefreshLayout?) {
                // Refresh always restarts at page 1. Load-more is switched back on because an
                // empty later page turns it off, while pageNo is reset only when a non-empty first
                // page arrives.
                asyncListData("1")
                findViewById<SmartRefreshLayout>(R.id.srlOptionMustRead).setEnableLoadmore(true)
            }
        })

        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvOptionMustRead).layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvOptionMustRead).addItemDecoration(RecycleViewDivider(this, 1, 1, R.color.line_color,false, Utils.dip2px(16F), 0, false))
        emptyView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                findViewById<LoadingView>(R.id.lvOptionMustRead).visibility = View.VISIBLE
                asyncListData("1")
            }
        })
        adapter = OptionMustReadAdapter(requestManager, ArrayList())
        // The empty view is attached but starts hidden, so it only appears once a first-page
        // response brings no items or fails.
        adapter.emptyView = emptyView
        adapter.emptyView.visibility = View.INVISIBLE
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The cast holds because the adapter is only ever given lists taken from
                // OptionMustReadResponse.
                val item = adapter.data.get(position) as OptionMustReadListItem
                // Taps on items without a URL do nothing. Otherwise the item is marked read,
                // written back and redrawn so its read state shows when the user returns.
                if (!item.blogUrl.isNullOrBlank()) {
                    item.isRead = true
                    openH5Act(item.blogUrl)
                    adapter.data.set(position, item)
                    adapter.notifyDataSetChanged()
                }
            }
        })

        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvOptionMustRead).adapter = adapter
    }

    private fun asyncListData(pageNo: String) {
        OptionMustReadAsync(handler, pageNo).execute()
    }

    private fun dealWithDownResponse(data: Bundle) {
        val responseCode = data.getString("status")
        // Only the status "10000" counts as success. Any other status, a missing response or an
        // empty list shows the empty view and leaves the list as it was.
        if ("10000" == responseCode) {
            val response = data.getParcelable<OptionMustReadResponse>("response")
            if (null != response) {
                val list = response.operationsRequiredList
                if (null != list && list.isNotEmpty()) {
                    // setNewData replaces the whole list, so pages appended earlier are dropped,
                    // and the next load-more asks for page 2.
                    adapter.setNewData(list)
                    pageNo = 2
                }else {
                    adapter.emptyView.visibility = View.VISIBLE
                }
            }else {
                adapter.emptyView.visibility = View.VISIBLE
            }
        }else {
            adapter.emptyView.visibility = View.VISIBLE
        }
    }

    private fun dealWithUpResponse(data: Bundle) {
        val responseCode = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        if ("10000" == responseCode) {
            val response = data.getParcelable<OptionMustReadResponse>("response")
            if (null != response) {
                val list = response.operationsRequiredList
                if (null != list && list.isNotEmpty()) {
                    adapter.addData(list)
                    pageNo += 1
                }else {
                    // An empty later page means no more pages, so load-more stays off until the
                    // next refresh, and pageNo does not change.
                    findViewById<SmartRefreshLayout>(R.id.srlOptionMustRead).setEnableLoadmore(false)
                }
            } else {
                // The list and pageNo stay as they were, so the next load-more asks for the same
                // page again.
                showToast(statusInfo)
            }
        }else {
            showToast(statusInfo)
        }
    }
}
