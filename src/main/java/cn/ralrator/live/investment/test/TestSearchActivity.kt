/*
 * Runs a stock search screen: each edit of the input box sends an uppercased search request and
 * fills one list with filtered results, while a checkbox swaps that list for the user's followed
 * stocks. Network work is started through AsyncUtils with the activity's handler, and replies
 * arrive in doMessage, which passes them by message code to the three deal methods. Both modes
 * share one list adapter, so editing the text always unchecks the box first, which clears the
 * followed stocks before new results arrive. Follow taps are queued in mListConcern so each reply
 * can mark the matching row as liked.
 */
package cn.ralrator.live.investment.test

import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.customview.devider.RecycleViewDivider
import cn.ralrator.live.protocol.to.MyStockResponse
import cn.ralrator.live.quotes.searchStock.SearchStockAdapter
import cn.ralrator.live.quotes.searchStock.model.SearchStockModel
import cn.ralrator.live.quotes.searchStock.model.SearchStockResponse
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.CowboyHandlerKey

import java.util.Locale

class TestSearchActivity: BasicActivity(), View.OnClickListener {

    /**
     * Created in initSearchResultList, so that must run before the checkbox listener or any reply
     * touches it; both search results and followed stocks are shown through this adapter.
     */
    private lateinit var mAdapterSearch: SearchStockAdapter
    /**
     * Pending follow requests in tap order: each tap appends its model and each follow reply
     * removes the head, whatever its status, so replies are paired with taps oldest first.
     */
    private val mListConcern = mutableListOf<SearchStockModel>()
    private val mConcernList = mutableListOf<SearchStockModel>()
    private var mPendingSearchCount = 0

    /**
     * A null message or an unknown code matches no branch and is ignored.
     */
    override fun doMessage(msg: Message?) {
        when(msg?.what) {
            // search result
            CowboyHandlerKey.SEARCH_STOCK -> {
                val bundle = msg.data
                dealWithSearchResultResponse(bundle)
            }
            // stock concern result
            CowboyHandlerKey.STOCK_CONCERN -> {
                val bundle = msg.data
                dealWithStockConcernResponse(bundle)
            }
            // concern list result
            CowboyHandlerKey.STOCK_CONCERN_LIST -> {
                // Re-enables the checkbox that was disabled when it was checked, so a second list
                // request can't be started while one is pending.
                findViewById<CheckBox>(R.id.cbConcernStockTestSearchAct).isEnabled = true
                val bundle = msg.data
                dealMyStockResponse(bundle)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_search)

        initView()
        // The followed-stock list is fetched only for a logged-in user; its reply decides whether
        // the followed-stocks row is shown at all.
        if (CowboySetting.IS_LOGIN) {
            AsyncUtils.asyncStockConcernList(handler)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tvCancelTestSearch -> {
                finish()
            }
            R.id.ivClearTestSearch -> {
                // Setting null text fires afterTextChanged with an empty string, which hides the
                // list and the clear icon and unchecks the box.
                findViewById<EditText>(R.id.etInputTestSearchAct).setText(null)
            }
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvCancelTestSearch).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivClearTestSearch).setOnClickListener(this)

        initStockConcernCheckBox()
        initInputEditText()
        initSearchResultList()
    }

    private fun initStockConcernCheckBox() {
        findViewById<CheckBox>(R.id.cbConcernStockTestSearchAct).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<ImageView>(R.id.ivArrowTestSearchConcern).setImageResource(R.drawable.hq_packup)
                // The box stays disabled until this request's reply reaches doMessage; the list is
                // made visible now and is filled only if dealMyStockResponse finds the box still
                // checked.
                findViewById<CheckBox>(R.id.cbConcernStockTestSearchAct).isEnabled = false
                AsyncUtils.asyncStockConcernList(handler)
                findViewById<RecyclerView>(R.id.rvResultTestSearchAct).visibility = View.VISIBLE

            } else {
                findViewById<ImageView>(R.id.ivArrowTestSearchConcern).setImageResource(R.drawable.hq_unfold)
                // Unchecking empties the shared adapter, and this also happens on every text
                // change because the text watcher unchecks the box.
                mAdapterSearch.data.clear()
                mAdapterSearch.notifyDataSetChanged()
            }
        }
    }

    private fun initInputEditText() {
        findViewById<EditText>(R.id.etInputTestSearchAct).addTextChangedListener( object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {

                // Unchecking first runs the checkbox listener's else branch, which clears the
                // followed stocks from the adapter before search results replace them.
                findViewById<CheckBox>(R.id.cbConcernStockTestSearchAct).isChecked = false
                findViewById<ImageView>(R.id.ivClearTestSearch).visibility = if (TextUtils.isEmpty(editable.toString())) View.INVISIBLE else View.VISIBLE

                if (TextUtils.isEmpty(editable.toString())){
                    findViewById<RecyclerView>(R.id.rvResultTestSearchAct).visibility = View.INVISIBLE
                } else {
                    // The query is sent uppercased using the default locale.
                    mPendingSearchCount++
                    AsyncUtils.asyncSearchStock(handler, editable.toString().uppercase(Locale.getDefault()))
                }

            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })
    }

    private fun initSearchResultList() {
        val list: MutableList<SearchStockModel> = ArrayList()
        mAdapterSearch = SearchStockAdapter(list)

        // Child clicks on a row: the root opens the result screen for its code, and the follow
        // label either sends a follow request or, when logged out, opens login.
        mAdapterSearch.setOnItemChildClickListener { _, view, position ->
            val model = mAdapterSearch.data[position]
            when (view.id) {
                R.id.clRootSearchStockItem -> {
                    JumpEnum.goTestStockResult(model.stockCode)
                }
                R.id.tvConcernSearchStockItem -> {
                    if (CowboySetting.IS_LOGIN) {
                        // Rows with an empty code are neither queued nor sent, so the queue holds
                        // only taps that will get a reply.
                        if (!TextUtils.isEmpty(model.stockCode)) {
                            mListConcern.add(model)
                            AsyncUtils.asyncStockConcern(handler, model.stockCode!!)
                        }
                    } else {
                        JumpEnum.goLoginAct()
                    }

                }
            }

        }

        findViewById<RecyclerView>(R.id.rvResultTestSearchAct).layoutManager = LinearLayoutManager(this@TestSearchActivity)
        findViewById<RecyclerView>(R.id.rvResultTestSearchAct).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rvResultTestSearchAct).addItemDecoration(
            RecycleViewDivider(this@TestSearchActivity, LinearLayoutManager.VERTICAL,
        1, R.color.line_color,false, getPx(16),0))

        findViewById<RecyclerView>(R.id.rvResultTestSearchAct).adapter = mAdapterSearch

    }

    private fun dealWithStockConcernResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        when(status) {
            "10000" -> {
                // Only the oldest pending tap is used: its code is compared with the rows, the
                // first match is marked liked, and the list is redrawn only if a row changed. If
                // the list was replaced after the tap, no row may match.
                if (mListConcern.isNotEmpty()) {
                    val temp = mListConcern[0].stockCode
                    var isNeedNotify = false
                    for (model in mAdapterSearch.data) {
                        if (!TextUtils.isEmpty(temp) && temp == model.stockCode) {
                            model.liked = "1"
                            isNeedNotify = true
                            break
                        }

                    }
                    if (isNeedNotify) mAdapterSearch.notifyDataSetChanged()
                }
            }
            else -> showToast(statusInfo)
        }
        // The head is dropped even when the status is not "10000", keeping later replies matched
        // to later taps.
        if (mListConcern.isNotEmpty()) {
            mListConcern.removeAt(0)
        }
    }

    private fun dealWithSearchResultResponse(bundle: Bundle) {
        if (mPendingSearchCount > 0) {
            mPendingSearchCount--
        }
        if (mPendingSearchCount > 0 || TextUtils.isEmpty(findViewById<EditText>(R.id.etInputTestSearchAct).text)) {
            return
        }
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        when(status) {
            "10000" -> {
                val response = bundle.getParcelable<SearchStockResponse>("response")
                if (null != response) {
                    // A missing or empty stock list hides the view and clears the adapter, while a
                    // null response changes nothing.
                    if (null == response.stockList || response.stockList.isEmpty()) {
                        findViewById<RecyclerView>(R.id.rvResultTestSearchAct).visibility = View.INVISIBLE
                        mAdapterSearch.setNewData(null)
                    } else {
                        findViewById<RecyclerView>(R.id.rvResultTestSearchAct).visibility = View.VISIBLE
                        // keep only real stocks, dropping blank codes and indices ("zs")
                        mAdapterSearch.replaceData(response.stockList.filter {
                            // For codes "600000", "zs000001" and " ", only the row with "600000"
                            // is kept.
                            val code = it.stockCode
                            !code.isNullOrBlank() && !code.startsWith("zs")
                        })
                    }
                }
            }

            else -> showToast(statusInfo)
        }
    }

    private fun dealMyStockResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        when(status) {
            "10000" -> {
                val response = bundle.getParcelable<MyStockResponse>("response")
                // A missing or empty list, or any status other than "10000", hides the
                // followed-stocks row with GONE so it takes no space.
                if (response?.myStockList != null && !response.myStockList.isNullOrEmpty()) {
                    mConcernList.clear()
                    mConcernList.addAll(response.myStockList)
                    // The list is copied into mConcernList every time but shown only when the box
                    // is checked, so the reply to the request from onCreate only sets the row's
                    // visibility.
                    if (findViewById<CheckBox>(R.id.cbConcernStockTestSearchAct).isChecked) {
                        // Every followed stock is marked liked so its row shows as already
                        // followed.
                        response.myStockList.forEach {
                            it.liked = "1"
                        }
                        mAdapterSearch.setNewData(response.myStockList)
                        findViewById<RecyclerView>(R.id.rvResultTestSearchAct).visibility = View.VISIBLE
                    }
                    findViewById<ConstraintLayout>(R.id.clConcernStockTestSearchAct).visibility = View.VISIBLE
                } else {
                    findViewById<ConstraintLayout>(R.id.clConcernStockTestSearchAct).visibility = View.GONE
                }
            }
            else -> findViewById<ConstraintLayout>(R.id.clConcernStockTestSearchAct).visibility = View.GONE
        }
    }


}
