/*
 * Fragment that lists stock-selection pool history in a paged list. `getInstance` stores `type` in
 * the arguments, and `onCreate` reads it back. An empty or non-empty `type` then picks the
 * endpoint, the header columns and whether the title goes to the host. `getDataFromService` starts
 * an async task that reports back through `handler`, and `doMessage` handles the result. The
 * first-page key replaces the list and the next-page key appends to it; both update the footer and
 * the paging flags. Scrolling to the bottom asks for the next page only while `isLoadMore` is set
 * and no request is pending.
 */
package cn.ralrator.live.selectionpool

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.R
import cn.ralrator.live.activity.fragment.BaseFragment
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.model.HeadInfo
import cn.ralrator.live.model.QuotesRankModel
import cn.ralrator.live.model.StocksList
import cn.ralrator.live.quotes.bandKing.response.QuotesRankResponse
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.Utils
import cn.ralrator.live.CowboyHandlerKey

/**
 * 选股历史fragment
 */
class SelectionHistoryFragment : BaseFragment(), SelectionHistoryAdapter.OnItemClickListener {
    /**
     * Empty means the full history view; any other value switches the endpoint, hides the fourth
     * header column and sends the response title to the host.
     */
    private var type = ""
    /**
     * One entry per list row; only the first model of each row is read here, for its stock code
     * and name.
     */
    private var allList = ArrayList<ArrayList<QuotesRankModel>>()
    private var mAdapter: SelectionHistoryAdapter? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Sent with every request and overwritten by the response's `pageNum` after each success, so
     * the page to fetch next comes from the server; `setParameter` resets it to "1".
     */
    private var pageNum = "1"
    //请求排序框所需字段
    private var sort: Int = 0
    private var sortType = 1
    //请求股票代码
    private var stockCode = ""
    //入池时间
    private var selectDatePre = ""
    //调整时间
    private var selectDateAft = ""
    private var url: String? = ""
    private var contractUrl: String? = ""
    private var protocolUrl: String? = ""
    private var webTitle: String? = ""
    /**
     * Paging continues only when a page returns more rows than this. For example, at 15 a page of
     * 16 rows enables load-more and a page of 15 does not. `setParameter` lowers it to 10.
     */
    private var defaultNum = 15
    private var loadingView: LoadingView? = null
    /**
     * Set by the scroll listener and cleared in `doMessage` for next-page results, on success and
     * on failure, so a scroll cannot start a second request while one is pending.
     */
    private var isLoadingMore = false
    /**
     * Whether the last page suggested more rows exist; the scroll listener fetches only while this
     * is true.
     */
    private var isLoadMore = false
    private var tv_loading_result: android.widget.TextView? = null
    private var iv_loading_result: android.widget.ImageView? = null
    private var ll_loading_result: android.widget.LinearLayout? = null
    private var sendTitleListener: OnSendTitleListener? = null

    companion object {
        /**
         * Creating the fragment through here is needed because `onCreate` force-unwraps the
         * arguments.
         */
        fun getInstance(type: String): SelectionHistoryFragment {
            val msf = SelectionHistoryFragment()
            val b = Bundle()
            b.putString("type", type)
            msf.arguments = b
            return msf
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the interface makes the cast fail, which is rethrown
            // as `ClassCastException`.
            sendTitleListener = context as OnSendTitleListener
        } catch (e: Exception) {
            throw  ClassCastException("SectionHistoryActivity must implement OnSendTitleListener ")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        type = bundle!!.getString("type")
    }


    /**
     * Applies new filters: restarts from page one, lowers the paging threshold and requests at
     * once. The `sort` and `sortType` values are left unchanged.
     */
    fun setParameter(stockCode: String, selectDatePre: String, selectDateAft: String) {
        pageNum = "1"
        defaultNum = 10
        this.stockCode = stockCode
        this.selectDatePre = selectDatePre
        this.selectDateAft = selectDateAft
        getDataFromService()
    }

    /**
     * Initial request, made once when the lazy-loading base class triggers it.
     */
    override fun lazyOnceLoad() {
        super.lazyOnceLoad()
        getDataFromService()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_selection_history, container, false)
        initView(view)
        initRecyleView(view)
        return view
    }

    private fun initView(view: View) {
        loadingView = view.findViewById(R.id.loadingview) as LoadingView?

        val dm = DisplayMetrics()
        val wm = mActivity.getWindowManager()
        wm.getDefaultDisplay().getMetrics(dm)
        width = dm.widthPixels
        ll_loading_result = view.findViewById(R.id.ll_loading_result) as LinearLayout
        tv_loading_result = view.findViewById(R.id.tv_loading_result) as TextView
        iv_loading_result = view.findViewById(R.id.iv_loading_result) as ImageView
        val tvStockNameTitle = view.findViewById(R.id.tvStockNameTitle) as TextView
        val tvStockDateTitle = view.findViewById(R.id.tvStockDateTitle) as TextView
        val tvStockFiveRateTitle = view.findViewById(R.id.tvStockFiveRateTitle) as TextView
        toolbar_his = view.findViewById(R.id.toolbar_his) as LinearLayout
        val tvStockTweentyRateTitle = view.findViewById(R.id.tvStockTweentyRateTitle) as TextView
        // The twenty-day column shows only for an empty type, and the five-day column gets 16dp of
        // right padding when it is the last visible column.
        tvStockTweentyRateTitle.setVisibility(if (TextUtils.isEmpty(type)) View.VISIBLE else View.GONE)
        tvStockFiveRateTitle.setPadding(0, 0, Utils.dip2px(if (TextUtils.isEmpty(type)) 0f else 16f), 0)
        // Order must match the `headInfo` indexes used in `setHeader`.
        headerList = arrayListOf(tvStockNameTitle, tvStockDateTitle, tvStockFiveRateTitle, tvStockTweentyRateTitle)
    }

    private fun initRecyleView(view: View?) {
        recyclerView = view?.findViewById(R.id.rv_sectionHistory_data) as RecyclerView
        val mLayoutManager = LinearLayoutManager(mActivity)
        recyclerView?.setLayoutManager(mLayoutManager)
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        recyclerView?.setHasFixedSize(true)
        mAdapter = SelectionHistoryAdapter(mActivity, type)
        recyclerView?.adapter = mAdapter
        mAdapter!!.setListener(this)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Fires only when scrolling stops with the adapter's last item visible and no
                // load-more request pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLayoutManager.findLastVisibleItemPosition() == recyclerView.getLayoutManager()!!.getItemCount() - 1 && !isLoadingMore) {
                    if (isLoadMore) {
                        isLoadingMore = true
                        getDataFromService()
                    }
                }
            }
        })

    }

    /**
     * Each call builds a new task from the current page, filters and sort fields; the loading view
     * stays visible until `doMessage` hides it.
     */
    private fun getDataFromService() {
        loadingView?.setVisibility(View.VISIBLE)
        val mCftp = SelectionStockHistoryAsyncTask()
        mCftp.handler = handler
        mCftp.pageNum = pageNum
        mCftp.poolType = type
        mCftp.sort = sort
        mCftp.sortType = sortType
        mCftp.stockCode = stockCode
        mCftp.selectDatePre = selectDatePre
        mCftp.selectDateAft = selectDateAft
        // An empty type uses the full history-data endpoint; otherwise the last-ten-days endpoint
        // is used.
        mCftp.url = if (TextUtils.isEmpty(type)) "https://api.example/intelligent/selection/history/data" else "https://api.example/intelligent/selection/history/last/ten/days"
        mCftp.execute()
    }

    /**
     * Writes `headInfo[i]` into `headerList[i]`, so a response with more entries than the four
     * header views throws `IndexOutOfBoundsException`.
     */
    private fun setHeader(headInfo: ArrayList<HeadInfo>) {
        val size = headInfo.size
        for (i in 0..size - 1) {
            val sortType = headInfo[i].sortType
            val textView = headerList!![i]
            if (sortType == 18 || sortType == 19) {
                val text = headInfo[i].text
                if (TextUtils.isEmpty(type)) {
                    // With text "X日Y最Z", this yields "Y最Z" and the next line yields "X日Y", so the
                    // view shows "X日Y" above "Y最Z". A missing delimiter returns the whole text.
                    val month = text.substringAfter("日", text)
                    val day = text.substringBefore("最", text)
                    textView.setText(day + "\n" + month)
                } else {
                    textView.setText(headInfo[i].text)
                }
            } else {
                textView.setText(headInfo[i].text)
            }
        }
    }

    override fun doMessage(msg: Message) {
        super.doMessage(msg)
        // Hidden before any branch so every outcome, including failures, removes the loading view.
        loadingView?.setVisibility(View.GONE)
        val data = msg.data
        val code = data.getString("status")
        // A missing status is treated as a connection failure. The first page replaces the list
        // with the no-network panel, while a next-page failure only shows a toast and frees the
        // scroll trigger.
        if (code == null) {
            if (msg.what == CowboyHandlerKey.SELECTION_STOCK_POOL_HISTORY_HANDLER_KEY) {
                toolbar_his!!.visibility = View.GONE
                recyclerView!!.visibility = View.GONE
                ll_loading_result!!.visibility = View.VISIBLE
                iv_loading_result!!.setImageResource(R.mipmap.no_network)
                tv_loading_result!!.text = mActivity.getString(R.string.no_network)
            } else if (msg.what == CowboyHandlerKey.SELECTION_STOCK_POOL_HISTORY_MORE_HANDLER_KEY) {
                isLoadingMore = false
                showToast(R.string.tip_connect_io_exception)
            }
            return
        }
        // 4752: first page, 4753: next page
        if (msg.what == CowboyHandlerKey.SELECTION_STOCK_POOL_HISTORY_HANDLER_KEY) {
            val response = data.getSerializable("response") as QuotesRankResponse
            if (null != response) {
                // Only the status "10000" counts as success; any other status shows the
                // load-failed panel.
                if ("10000" == code) {
                    pageNum = response.pageNum
                    contractUrl = response.contractUrl
                    protocolUrl = response.protocolUrl
                    url = response.url
                    webTitle = response.webTitle
                    val title = response.title
                    // The title is forwarded to the host only for a non-empty type.
                    if ("" != type) {
                        sendTitleListener?.OnSendTitle(title)
                    }
                    //具体数据
                    val quotesData = response.data

                    if (null != quotesData) {
                        val headInfo = quotesData.headInfo
                        setHeader(headInfo)
                        val stockList = quotesData.stockList
                        //有数据
                        if (null != stockList && stockList.size != 0) {
                            // The first page replaces everything loaded before, including rows
                            // from earlier filters.
                            allList = stockList
                            mAdapter!!.setList(allList)
                            toolbar_his!!.visibility = View.VISIBLE
                            recyclerView!!.visibility = View.VISIBLE
                            ll_loading_result!!.visibility = View.GONE
                        } else {//无数据
                            toolbar_his!!.visibility = View.GONE
                            recyclerView!!.visibility = View.GONE
                            ll_loading_result!!.visibility = View.VISIBLE
                            iv_loading_result!!.setImageResource(R.mipmap.no_data)
                            tv_loading_result!!.text = mActivity.getString(R.string.noData)
                        }
                        // Decides the footer and whether scrolling may fetch more, using the same
                        // `defaultNum` threshold as later pages.
                        if (null != stockList && stockList.size > defaultNum) {
                            isLoadMore = true
                            mAdapter!!.setFootViewType(1)
                        } else {
                            mAdapter!!.setFootViewType(3)
                            isLoadMore = false
                        }
                        mAdapter!!.notifyDataSetChanged()
                    }
                } else {
                    toolbar_his!!.visibility = View.GONE
                    recyclerView!!.visibility = View.GONE
                    ll_loading_result!!.visibility = View.VISIBLE
                    iv_loading_result!!.setImageResource(R.mipmap.no_data)
                    tv_loading_result!!.text = mActivity.getString(R.string.load_failed)
                }
            }
        } else if (msg.what == CowboyHandlerKey.SELECTION_STOCK_POOL_HISTORY_MORE_HANDLER_KEY) {
            // Cleared before the response is checked, so a failed or empty page does not block the
            // next scroll trigger.
            isLoadingMore = false
            val response = data.getSerializable("response") as QuotesRankResponse
            if (null != response && "10000" == code) {
                pageNum = response.pageNum
                val quotesData = response.data
                if (null != quotesData) {
                    val stockList = quotesData.stockList
                    if (null != stockList && stockList.size != 0) {
                        // Appends to the existing rows, so row indexes from earlier pages stay
                        // stable.
                        allList.addAll(stockList)
                        mAdapter!!.setList(allList)
                        if (stockList.size > defaultNum) {
                            isLoadMore = true
                            mAdapter!!.setFootViewType(1)
                        }
                    } else {
                        // An empty page ends paging: the footer changes and the scroll listener
                        // stops requesting.
                        mAdapter!!.setFootViewType(2)
                        isLoadMore = false
                    }
                    mAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Filled in `initView` with the four header views in column order.
     */
    private var headerList: ArrayList<TextView>? = null
    private var width = 0
    private var toolbar_his: LinearLayout? = null

    /**
     * Reads the first model of the tapped row, so an empty row would throw. The detail screen also
     * receives every loaded stock for navigation.
     */
    override fun onClick(model: ArrayList<QuotesRankModel>) {
        val mStockCode = model[0].stockCode//股票代码
        JumpEnum.goBandKingDetailAct(mStockCode, "", "", getStockCodeList(allList))
    }

    private val stockCodeList = ArrayList<StocksList>()
    /**
     * Clears and rebuilds the shared list on each click, one entry per loaded row in display
     * order, using each row's first model.
     */
    private fun getStockCodeList(list: ArrayList<ArrayList<QuotesRankModel>>): ArrayList<StocksList> {
        stockCodeList.clear()
        for (i in 0..list.size - 1) {
            val model = list[i]
            val stocksList = StocksList()
            stocksList.setStockName(model[0].stockName)
            stocksList.setStockCode(model[0].stockCode)
            stockCodeList.add(stocksList)
        }
        return stockCodeList
    }

    /**
     * Implemented by the host, which `onAttach` enforces. It receives the response title for
     * non-empty types, and the title may be null.
     */
    interface OnSendTitleListener {
        fun OnSendTitle(title: String?)
    }
}
