/*
 * Shows a list of messages of one type, picked by the "messageType" intent extra, inside a
 * pull-to-refresh list. onCreate reads the type, builds the views, then sends a first request with
 * empty cursors. Every request runs through MessageInfoListAsyncTask, and its result comes back on
 * the activity's handler to doMessage. doMessage routes by msg.what to one of three parsers, which
 * replace, append to or insert into the adapter's models. Refresh and load-more build their
 * cursors from the first or last item the adapter holds, so the adapter's list is the only paging
 * state.
 */
package cn.ralrator.live.activity

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.R
import cn.ralrator.live.adapter.MessageInfoListAdapter
import cn.ralrator.live.asyncTask.MessageInfoListAsyncTask
import cn.ralrator.live.customview.devider.RecycleViewDivider
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.model.MessageDetailItem
import cn.ralrator.live.protocol.to.MessageDetailResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.Utils
import cn.ralrator.live.CowboyHandlerKey

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

class MessageInfoListActivity : BasicActivity() {

    private lateinit var adapter: MessageInfoListAdapter
    /**
     * Set once in onCreate and never changed afterwards. When the extra is absent it is null, so
     * the title falls back to the default and item clicks do nothing.
     */
    private var messageType: String? = null//1新消息，2评论，3喜欢,4AI精选股

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.message_info_list_layout)

        // Must be read before initView, because initToolbar and the adapter constructor both use
        // it.
        messageType = intent.getStringExtra("messageType")
        initView()
        // Empty up and down values ask for the first page. Its reply goes to dealWithInfoResponse,
        // which replaces the whole list.
        requestDetailInfo(messageType, "", "")
    }

    private fun initView() {
        val loadingView = findViewById<LoadingView>(R.id.loadingView)
        // Stays visible until the first message reaches doMessage, which hides it whatever the
        // result.
        loadingView.visibility = View.VISIBLE

        initToolbar()
        initRecyclerView()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // This default covers null, "1" and any unmatched type, so a new-message list gets the
        // same title as a comment list.
        var title = "评论"
        messageType?.let {
            when (it) {
                "3" -> {
                    title = "赞"
                }
                "2" -> {
                    title = "评论"
                }
                "4" ->{
                    title = getStr(R.string.aiSmartSelectStock)
                }
            }
        }
        toolbar.title = title
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.back_dark_selector)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun initRecyclerView() {
        // Both callbacks only start a request. Each spinner is stopped later in doMessage, when
        // the matching reply arrives.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                refreshData() //刷新
            }

            override fun onLoadmore(refreshlayout: RefreshLayout) {
                loadMoreData() //加载更多
            }
        })
        adapter = MessageInfoListAdapter(this, messageType)
        adapter.setOnItemClickListener(object : MessageInfoListAdapter.OnItemClickListener {
            override fun OnItemClick(view: View?, model: MessageDetailItem) {
                messageItemClick(model)
            }
        })

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView) //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        recyclerView.setHasFixedSize(true) //layoutManager
        recyclerView.layoutManager = LinearLayoutManager(this) //addItemDecoration
        recyclerView.addItemDecoration(
            RecycleViewDivider(
                this,
                LinearLayoutManager.VERTICAL,
                1,
                R.color.line_color,
                false,
                Utils.dip2px(16F),
                0,
                false
            )
        ) //adapter
        recyclerView.adapter = adapter
    }

    /**
     * The loading view is hidden for every message, even a what code not handled below. Each
     * branch stops only its own refresh-layout state: 4503 ends load-more and appends, while 4504
     * ends refresh and inserts.
     */
    override fun doMessage(msg: Message) {
        val loadingView = findViewById<LoadingView>(R.id.loadingView)
        loadingView.visibility = View.INVISIBLE
        val bundle: Bundle = msg.data
        when (msg.what) {

            CowboyHandlerKey.MESSAGE_INFO_LIST -> {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                dealWithInfoResponse(bundle)
            }

            CowboyHandlerKey.MESSAGE_INFO_LIST_DOWN -> {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadmore()
                dealWithMessageNewResponse(bundle)
            }

            CowboyHandlerKey.MESSAGE_INFO_LIST_UP -> {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                dealWithMessageHistoryResponse(bundle)
            }
        }
    }

    /**
     * The task receives up and down as strings. The list is never updated here; results arrive
     * later through handler and doMessage.
     */
    private fun requestDetailInfo(messageType: String?, up: String, down: String) {
        MessageInfoListAsyncTask(handler, messageType, up, down).execute()
    }

    /**
     * All three parsers share the same checks. A status other than "10000", or a missing
     * parcelable response, shows statusInfo as a toast and leaves the list unchanged. This one
     * replaces the whole list.
     */
    private fun dealWithInfoResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("10000" == status) { //请求成功
            val response = bundle.getParcelable<MessageDetailResponse>("response")
            if (response == null) {
                showToast(statusInfo)
            } else {
                adapter.models =
                    response.messages
            }
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * Adds the page after the existing items, which matches load-more asking for items after the
     * last one.
     */
    private fun dealWithMessageNewResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("10000" == status) { //请求成功
            val response = bundle.getParcelable<MessageDetailResponse>("response")
            if (response == null) {
                showToast(statusInfo)
            } else {
                adapter.appendModels(
                    response.messages
                )
            }
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * Adds the page through insertModels, which matches refresh asking relative to the first item.
     */
    private fun dealWithMessageHistoryResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("10000" == status) { //请求成功
            val response = bundle.getParcelable<MessageDetailResponse>("response")
            if (response == null) {
                showToast(statusInfo)
            } else {
                adapter.insertModels(
                    response.messages
                )
            }
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * 跳转详情页
     * 新消息不需要跳转
     */
    private fun messageItemClick(model: MessageDetailItem) {
        // The comment and like lists both open the comment detail by commentId. They differ only
        // in the statistics event they record.
        if ("2" == messageType) { //评论
            JumpEnum.goBlogCommentDetailAct(model.commentId)
            UmengStatistics(ClickEnum.message_comment_detail)
        } else if ("3" == messageType) { //赞
            JumpEnum.goBlogCommentDetailAct(model.commentId)
            UmengStatistics(ClickEnum.message_like_detail)
        } else if ("4" == messageType) {//Ai精选股的intent
            // productType picks the target screen. An empty value, or any value not listed below,
            // leads nowhere.
            val productType = model.productType
            val stockCode = model.stockCode
            if (!TextUtils.isEmpty(model.productType)) {
                when (model.productType) {
                    "80001" -> JumpEnum.goRisingPointDetailAct(
                        stockCode,
                        null,
                        ""
                    ) //涨跌点
                    "80002" -> JumpEnum.goPositionStockDetailAct(
                        stockCode,
                        null,
                        null
                    ) //为你量仓
                    "80003" -> JumpEnum.goStockIndexToolMarketResearchAct() //指标选股
                    "80004" -> {
                        // Opens the stock screen only when a stock code is present; otherwise the
                        // click is ignored.
                        if (!TextUtils.isEmpty(model.stockCode)) {
                            JumpEnum.goStockBaseAct(productType, stockCode, null)
                        }
                    }
                    "80005" -> {
                        // Same rule as the branch above: with no stock code the click does
                        // nothing.
                        if (!TextUtils.isEmpty(model.stockCode)) {
                            JumpEnum.goStockBaseAct(productType, stockCode, null)
                        }
                    }
                    "80006" -> {
                        // With no stock code this opens the entry screen; with one it opens the
                        // detail screen for that stock.
                        if (TextUtils.isEmpty(model.stockCode)) {
                            JumpEnum.goBandKingEnterAct(false)
                        } else {
                            JumpEnum.goBandKingDetailAct(stockCode, null, "")
                        }
                    }
                }
            }
        }
    }

    /**
     * 下拉刷新
     */
    private fun refreshData() {
        // With an empty list the first page is requested again. Example: if the first item has messageId "m1",
        // the request goes out with up "-9" and down "m1".
        val models: MutableList<MessageDetailItem> = adapter.models
        if (models.isEmpty()) {
            requestDetailInfo(messageType, "", "")
            return
        }
        val model = models[0]
        val messageId = model.messageId
        requestDetailInfo(messageType, "-9", messageId)
    }

    /**
     * 加载更多
     */
    private fun loadMoreData() {
        // With an empty list it sends "-9" for both cursors. Otherwise it passes the last item's
        // id as up, so a last id of "m9" gives up "m9" and down "-9".
        val models: MutableList<MessageDetailItem> = adapter.models
        if (models.isEmpty()) {
            requestDetailInfo(messageType, "-9", "-9")
            return
        }
        val model = models[models.size - 1]
        val messageId = model.messageId
        requestDetailInfo(messageType, messageId, "-9")
    }
}
