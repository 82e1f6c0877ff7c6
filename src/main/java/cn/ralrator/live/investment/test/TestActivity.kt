/*
 * 性格测试（测股基因）入口：进入时取首页数据，扫描动画中心写着说明；点"测一测"随机测一只
 * 推荐股票，搜索框进入 TestSearchActivity，下方列出最近测过的用户。
 */
package cn.ralrator.live.investment.test

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.JumpEnum
import cn.ralrator.live.CowboyHandlerKey

/**
 * onCreate wires the views and sends the index request with handler. The reply comes back through
 * doMessage and fills the title, description, sweep view, stock pool and recent list.
 */
class TestActivity : BasicActivity() {

    private lateinit var mAdapterRecent: RecentTestStockListAdapter
    /** Stocks offered for a random test, from the latest index reply. */
    private val mSurveyStocks = mutableListOf<TestIndexResponseWrapper.SurveyStock>()

    override fun doMessage(msg: Message?) {
        // Other message ids are ignored, and a null message fails the comparison.
        if (msg?.what == CowboyHandlerKey.TEST_INDEX) {
            dealWithTestIndexResponse(msg.data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.test_title)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.back_dark_selector)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        findViewById<TextView>(R.id.tvSearchTestAct).setOnClickListener { JumpEnum.INSTANCE.goTestSearchAct() }
        findViewById<TestSweepView>(R.id.sweepTestAct).setOnClickListener { testRandomStock() }

        val rvRecent = findViewById<RecyclerView>(R.id.rvRecentTestAct)
        rvRecent.layoutManager = LinearLayoutManager(this)
        // The list starts empty and is filled when the index reply arrives.
        mAdapterRecent = RecentTestStockListAdapter(requestManager, mutableListOf())
        rvRecent.adapter = mAdapterRecent

        // Until a good reply arrives, mSurveyStocks stays empty and a tap on the sweep view opens
        // search instead.
        AsyncUtils.asyncTestIndex(handler)
    }

    private fun dealWithTestIndexResponse(bundle: Bundle?) {
        val status = bundle?.getString("status")
        val response = bundle?.getParcelable<TestIndexResponseWrapper.TestIndexResponse>("response")
        // A reply counts only with status "10000" and a parcelled response. Otherwise statusInfo
        // is shown and the screen keeps its previous content.
        if ("10000" != status || response == null) {
            showToast(bundle?.getString("statusInfo"))
            return
        }
        // An empty title keeps the resource title set in onCreate.
        if (!TextUtils.isEmpty(response.title)) {
            findViewById<Toolbar>(R.id.toolbar).title = response.title
        }
        findViewById<TextView>(R.id.tvDescTestAct).text = response.desc
        val sweepView = findViewById<TestSweepView>(R.id.sweepTestAct)
        sweepView.setSubTitle(response.caption)
        sweepView.doAnimator()
        // The pool is cleared before refilling, so a repeated reply replaces it instead of growing
        // it. A null surveyStocks leaves the pool empty.
        mSurveyStocks.clear()
        response.surveyStocks?.let { mSurveyStocks.addAll(it) }
        // A null scrollList empties the recent list.
        mAdapterRecent.setNewData(response.scrollList?.toMutableList() ?: mutableListOf())
    }

    /** 随机一只 */
    private fun testRandomStock() {
        if (mSurveyStocks.isEmpty()) {
            JumpEnum.INSTANCE.goTestSearchAct()
            return
        }
        // random() throws on an empty list, which is why the emptiness check above must come
        // first.
        JumpEnum.INSTANCE.goTestStockResult(mSurveyStocks.random().stockCode)
    }
}
