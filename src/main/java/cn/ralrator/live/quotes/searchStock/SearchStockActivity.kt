/*
 * Lets the user search for stocks by typing and add results to their watchlist. Each non-empty
 * text change, and each resume with text present, starts an asynchronous search whose reply comes
 * back through doMessage and replaces the adapter's rows. Tapping a row's add control queues the
 * item in mListConcern and sends an add request. The reply is matched to the oldest queued item,
 * which then shows as added. Rows open the stock detail screen, and a logged-out user is sent to
 * login instead of adding.
 */
package cn.ralrator.live.quotes.searchStock

import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.customview.devider.RecycleViewDivider
import cn.ralrator.live.quotes.searchStock.model.SearchStockModel
import cn.ralrator.live.quotes.searchStock.model.SearchStockResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.statistics.CowboyAgent
import cn.ralrator.live.statistics.QuickLoginRefer
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.CowboyHandlerKey

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SearchStockActivity : BasicActivity(), View.OnClickListener {

    private lateinit var mAdapterSearchStock: SearchStockAdapter
    /**
     * Holds pending add requests in send order. Each tap appends its item, and each add reply
     * reads and then drops the first entry, so replies are paired with requests oldest first.
     */
    private val mListConcern = mutableListOf<SearchStockModel>()

    override fun onClick(v: View) {
        when (v.id) {
            // Clearing the text runs afterTextChanged, which then hides this icon and the result
            // list.
            R.id.ivClearInputSearchStock -> findViewById<EditText>(R.id.etInputSearchStock).setText("")
        }
    }

    /**
     * Routes the replies that reach the handler passed to the AsyncUtils calls: one code carries
     * search results, the other carries the add result.
     */
    override fun doMessage(msg: Message) {
        when (msg.what) {
            CowboyHandlerKey.SEARCH_STOCK -> {
                dealWithSearchResultResponse(msg.data)
            }
            CowboyHandlerKey.STOCK_CONCERN -> { // 自选股
                dealWithStockConcernResponse(msg.data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_stock_activity)

        initToolbar()
        findViewById<ImageView>(R.id.ivClearInputSearchStock).setOnClickListener(this)
        initSearchInput()
        initRecyclerView()

    }

    override fun onResume() {
        super.onResume()

        // Re-runs the search for whatever text is still in the box each time the screen returns to
        // the front, so the rows are reloaded. With empty text no request is sent.
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.etInputSearchStock).text.toString()))
            AsyncUtils.asyncSearchStock(handler, findViewById<EditText>(R.id.etInputSearchStock).text.toString())
        CowboyAgent.pageOn("ADD_STOCK", "0", "", "1")
    }

    override fun onPause() {
        super.onPause()
        // Closes the page event opened in onResume, using the same arguments.
        CowboyAgent.pageOff("ADD_STOCK", "0", "", "1")
    }

    private fun initToolbar() {
        findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.stock_search)
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = getDrawableById(R.drawable.back_dark_selector)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
    }

    private fun initSearchInput() {
        findViewById<EditText>(R.id.etInputSearchStock).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override

            fun afterTextChanged(s: Editable) {
                // Empty text hides the clear icon and the list and sends nothing. Any other text
                // fires a new search, so every edit sends its own request.
                findViewById<ImageView>(R.id.ivClearInputSearchStock).visibility = if (TextUtils.isEmpty(s.toString())) View.INVISIBLE else View.VISIBLE
                if (TextUtils.isEmpty(s.toString())) {
                    findViewById<RecyclerView>(R.id.rvSearchStock).visibility = View.INVISIBLE
                } else {
                    AsyncUtils.asyncSearchStock(handler, s.toString())
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    private fun initRecyclerView() {
        mAdapterSearchStock = SearchStockAdapter(ArrayList())
        mAdapterSearchStock.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                when (view.id) {
                    R.id.tvConcernSearchStockItem -> {
                        // Adding needs a login. Otherwise the user goes to login with a refer tag
                        // and no request is sent.
                        if (CowboySetting.IS_LOGIN) {
                            val item = mAdapterSearchStock.data[position]
                            // Items without a stock code are skipped, and this check is what lets
                            // the !! below hold.
                            if (!TextUtils.isEmpty(item.stockCode)) {
                                // The item is queued before the request so the reply handler can
                                // find it.
                                mListConcern.add(item)
                                AsyncUtils.asyncStockConcern(handler, item.stockCode!!)
                                UmengStatistics(ClickEnum.searchStockAdd)
                            }
                        } else {
                            JumpEnum.goLoginActWithRefer(QuickLoginRefer.QUOTES_SEARCH_ITEM_ADD)
                        }
                    }
                    R.id.clRootSearchStockItem -> {
                        val item = mAdapterSearchStock.data[position]
                        JumpEnum.goStockInfoAct(item.stockCode, item.stockName)
                    }
                }
            }
        }
        findViewById<RecyclerView>(R.id.rvSearchStock).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvSearchStock).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rvSearchStock).addItemDecoration(RecycleViewDivider(
            this,
            LinearLayoutManager.VERTICAL,
            1,
            R.color.line_color,
            false,
            getPx(16),0))
        findViewById<RecyclerView>(R.id.rvSearchStock).adapter = mAdapterSearchStock
    }

    private fun dealWithStockConcernResponse(data: Bundle) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        if (status == "10000") { //标识加入自选成功
            if (mListConcern.isEmpty()) return
            val stockCode = mListConcern[0].stockCode
            // Marks the first row with the same non-empty code as added and redraws the list. If
            // no row matches, nothing changes.
            for (model in mAdapterSearchStock.data) {
                if (!TextUtils.isEmpty(stockCode) && stockCode == model.stockCode) {
                    model.liked = "1"
                    mAdapterSearchStock.notifyDataSetChanged()
                    break
                }
            }
        } else {
            showToast(statusInfo)
        }

        // The oldest queued item is dropped on success and on failure alike, which keeps the queue
        // aligned with the replies still to come.
        if (mListConcern.isNotEmpty()) mListConcern.removeAt(0)
    }

    private fun dealWithSearchResultResponse(data: Bundle) {
        // A late reply for text that is no longer in the box is dropped.
        if (data.getString("content") != findViewById<EditText>(R.id.etInputSearchStock).text.toString().toUpperCase()) return
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        if (status == "10000") {
            // A success without a parsed response returns without changing the list.
            val resp = data.getParcelable<SearchStockResponse>("response") ?: return
            // A null or empty result hides the list and clears its rows. Otherwise the rows are
            // replaced with the new results and shown.
            if (resp.stockList.isNullOrEmpty()) {
                findViewById<RecyclerView>(R.id.rvSearchStock).visibility = View.INVISIBLE
                mAdapterSearchStock.setNewData(null)
            } else {
                findViewById<RecyclerView>(R.id.rvSearchStock).visibility = View.VISIBLE
                mAdapterSearchStock.replaceData(resp.stockList!!)
            }
        } else {
            showToast(statusInfo)
        }
    }
}
