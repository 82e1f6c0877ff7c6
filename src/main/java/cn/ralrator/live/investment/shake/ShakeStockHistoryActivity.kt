/*
 * Shows the user's shake-stock history as a scrolling list. onCreate sets up the toolbar and
 * RecyclerView, then starts AsyncUtils.asyncShakeHistory with the activity's handler, and the
 * result arrives later through doMessage. dealWithShakeHistory turns the per-day histories into
 * flat rows, one per stock, with a placeholder row for a day that has no records. Tapping a row
 * follows that row's redirectInfo.
 */
package cn.ralrator.live.investment.shake

import android.os.Bundle
import android.os.Message
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.DateUtil
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum

class ShakeStockHistoryActivity : BasicActivity() {

    private lateinit var mAdapterShakeHistory: ShakeHistoryAdapter

    /**
     * Acts only on SHAKE_STOCK_HISTORY. Null messages and any other message codes are ignored.
     */
    override fun doMessage(msg: Message?) {
        if (msg == null) return
        when (msg.what) {
            CowboyHandlerKey.SHAKE_STOCK_HISTORY -> {
                val data = msg.data
                dealWithShakeHistory(data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shake_stock_history)
        initView()
        // This call must come after initView. The result handler writes into mAdapterShakeHistory,
        // a lateinit that is only set in initRecyclerViewHistory.
        AsyncUtils.asyncShakeHistory(handler)

    }

    private fun initView() {
        initToolbar()
        initRecyclerViewHistory()
    }

    private fun initToolbar() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(getDrawableById(R.drawable.back_dark_selector))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        findViewById<Toolbar>(R.id.toolbar).title = getStr(R.string.shakeStockHistory)
    }

    private fun initRecyclerViewHistory() {
        mAdapterShakeHistory = ShakeHistoryAdapter(arrayListOf())
        mAdapterShakeHistory.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.clRootShakeHistoryItem -> {
                    // position indexes the adapter's current data. Placeholder rows for empty days
                    // carry a null redirectInfo.
                    JumpEnum.skipActivity(mAdapterShakeHistory.data[position].redirectInfo, this@ShakeStockHistoryActivity, false)
                }
            }
        }
        findViewById<RecyclerView>(R.id.rvShakeHistory).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvShakeHistory).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rvShakeHistory).adapter = mAdapterShakeHistory
    }

    private fun dealWithShakeHistory(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        // Only status "10000" is handled as success. Any other status, including a missing one,
        // shows statusInfo as a toast, and so does a success that carries no response.
        if ("10000" == status) {
            val response: ShakeHistoryResponse? = bundle.getParcelable("response")
            if (response == null) {
                showToast(statusInfo)
                return
            }
            findViewById<TextView>(R.id.tvHintShakeStockHistory).text = response.bottomDesc
            val historys = response.historys
            // If the history list is absent or empty, only the hint text is updated and the list
            // is left as it was.
            if (historys == null || historys.isEmpty()) return
            val dataList = ArrayList<ShakeHistoryItem>()
            // Index 0 is labelled as today whatever its createTime. Example: two days, the first
            // with records for two stocks and the second with none, give three rows: two labelled
            // today, and one with the second day's formatted date and the no-shake text.
            historys.forEachIndexed { index, historysItem ->
                val time = if (0 == index) getStr(R.string.today) else DateUtil.formatToMonthDay(historysItem.createTime)
                val recordList = historysItem.recordList
                if (recordList == null || recordList.isEmpty()) {
                    dataList.add(ShakeHistoryItem(time, null, null, null, getStr(R.string.noShakeStock), null))
                } else {
                    recordList.forEach {
                        dataList.add(ShakeHistoryItem(time, it.stockCode, it.stockName, it.productName, null, it.redirectInfo))
                    }
                }
                // This runs once per day with the same growing list, so after the last day the
                // adapter holds every row.
                mAdapterShakeHistory.setNewData(dataList)
            }

        } else {
            showToast(statusInfo)
        }
    }
}
