/*
 * Shows a list of stock pools loaded from a remote endpoint, along with a bottom bar that holds
 * live-room, contact and renewal entries. onCreate creates the Job first. It then builds the
 * toolbar, the list and the bar, and starts one coroutine. That coroutine runs the blocking
 * request on the IO dispatcher and applies the result back on the main thread. Taps on list rows
 * and bar items go to other screens through JumpEnum, and onDestroy cancels the Job along with any
 * request still pending.
 */
package cn.ralrator.live.quotes.bandKing

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum

import kotlinx.android.synthetic.main.activity_hjw_select_stock.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

class HjwSelectStockActivity : BasicActivity(), CoroutineScope {
    private lateinit var mAdapter: HjwSelectStockAdapter
    private lateinit var mJob: Job
    /**
     * Every coroutine launched here is a child of mJob and resumes on the main thread, so view
     * updates after withContext run on the UI thread.
     */
    override val coroutineContext: CoroutineContext get() = mJob + Dispatchers.Main
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before asyncHjwSelectStock calls launch, because coroutineContext reads
        // the lateinit mJob.
        mJob = Job()
        setContentView(R.layout.activity_hjw_select_stock)
        initView()
        asyncHjwSelectStock()
    }

    override fun onDestroy() {
        super.onDestroy()
        mJob.cancel()
    }

    private fun initView() {
        initToolbar()
        initRecyclerView()
        initBtmBar()
    }

    private fun initToolbar() {
        toolbar.title = getStr(R.string.hjwSelectStock)
        toolbar.navigationIcon = getDrawableById(R.drawable.back_dark_selector)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initRecyclerView() {
        mAdapter = HjwSelectStockAdapter(requestManager, ArrayList())
        mAdapter.emptyView = emptyView
        // Hidden at first and shown only when a load leaves no rows, so it does not flash while
        // loading.
        mAdapter.emptyView.visibility = View.INVISIBLE
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.clRootHjwSelectStockItem -> {
                    // The row tap branches on the item's poolType string, and a null poolType
                    // falls to the else branch.
                    if ("18" == mAdapter.data[position].poolType) {
                        UmengStatistics(ClickEnum.stock_gold_wisdom)
                        JumpEnum.go2SelectionBaseAct()
                    } else {
                        UmengStatistics(ClickEnum.stock_gold_pool)
                        // The flag passed is true only when poolType is "33".
                        JumpEnum.goIntradaSignalAct("33" == mAdapter.data[position].poolType)
                    }
                }
            }
        }
        rvHjwSelectStock.layoutManager = LinearLayoutManager(this@HjwSelectStockActivity)
        rvHjwSelectStock.setHasFixedSize(true)
        rvHjwSelectStock.adapter = mAdapter
    }


    private fun initBtmBar() {
        requestManager.load(R.mipmap.band_king_detail_live_icon).into(ivLiveIndexEnterBtmBar)
        llLiveIndexEnterBtmBar.setOnClickListener {
            // The tag holds the room id set after a successful load, so before then, or when the
            // response had none, the tap does nothing.
            if (it.tag != null)
                JumpEnum.goLiveAct((it.tag as Int).toString())
        }
        llServiceIndexBtmBar.setOnClickListener {
            JumpEnum.goCompanyContactAct()
        }
        tvBuyIndexEnterBtmBar.setOnClickListener { JumpEnum.goCycleEnterAct(this, "60002", null) }
    }

    private fun asyncHjwSelectStock() {
        launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    PostRequestInterface.getInstance("https://api.example/").hjwSelectStock().execute()
                }
                val responseEntity = response.body()
                // The status is read only for an HTTP success, and any other response or a missing
                // body yields null, which takes the failure branch.
                val status = if (response.isSuccessful) responseEntity?.response?.responseStatus?.status else null
                if ("10000" == status) {
                    mAdapter.setNewData(responseEntity?.response?.poolList)
                    toolbar.title = responseEntity?.response?.title
                    llLiveIndexEnterBtmBar.tag = responseEntity?.response?.liveroom?.roomId
                    groupSubIndexEnterBtmBar.visibility = if (responseEntity?.response?.showReNewButton() == true) View.VISIBLE else View.GONE
                    tvBuyIndexEnterBtmBar.textSize = 16f
                    tvBuyIndexEnterBtmBar.isEnabled = responseEntity?.response?.canReNew() == true
                    tvBuyIndexEnterBtmBar.text = responseEntity?.response?.reNewContent()
                } else {
                    // Rows already shown are kept on failure, and the empty view appears only when
                    // nothing was loaded.
                    if (mAdapter.data.isEmpty()) {
                        mAdapter.emptyView.visibility = View.VISIBLE
                    }
                }
                // The loading view is hidden after both success and a failed status.
                lvHjwSelectStock.visibility = View.INVISIBLE
            } catch (e: Exception) {
                // On an exception thrown by the request or the parsing, the loading view is
                // hidden, the same empty-view rule applies and the message is logged.
                lvHjwSelectStock.visibility = View.INVISIBLE
                if (mAdapter.data.isEmpty()) {
                    mAdapter.emptyView.visibility = View.VISIBLE
                }
                Logi(e.message)
            }
        }
    }

}
