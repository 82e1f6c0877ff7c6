/*
 * Shows the stock-selection screen. onCreate builds the toolbar and list, then starts a background
 * StockAsyncTask whose result comes back as a handler Message. doMessage hides the loading view
 * and passes the STOCK_HANDLER_KEY bundle to dealWithStockResponse, which fills in the declaration
 * text and the adapter rows. initView must run before getStockData because the response path uses
 * the lateinit selectAdapter.
 */
package cn.ralrator.live.investment.selectstock

import android.os.Bundle
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity

import kotlinx.android.synthetic.main.activity_select_stock.*

class SelectStockActivity : BasicActivity() {

    // Assigned in initView; reading it before then throws UninitializedPropertyAccessException.
    private lateinit var selectAdapter: SelectStockAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_stock)
        initView()
        getStockData()
    }

    private fun initView(){
        toolbar.title = getString(R.string.selectStockTitle)
        setSupportActionBar(toolbar)

        toolbar.setNavigationIcon(R.drawable.back_dark_selector)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        rvSelectStock.layoutManager = LinearLayoutManager(this)
        rvSelectStock.setHasFixedSize(true)

        // The adapter starts with an empty list, and rows arrive through setNewData once the task
        // reports back.
        selectAdapter = SelectStockAdapter(requestManager,ArrayList())
        selectAdapter.setViewTypeLayout()

        rvSelectStock.adapter = selectAdapter

    }


    private fun getStockData(){
        var selectStockAsyncTask = StockAsyncTask()
        // The task reports back through this activity's handler, which delivers its result to
        // doMessage.
        selectStockAsyncTask.setHandler(handler)
        selectStockAsyncTask.execute()
    }

    override fun doMessage(msg: Message) {
        super.doMessage(msg)
        // The loading view is hidden for every message, whatever its what code.
        loadingView.visibility = View.GONE
        val data = msg.data
        if (msg.what == CowboyHandlerKey.STOCK_HANDLER_KEY){
            dealWithStockResponse(data)
        }
    }

    private fun dealWithStockResponse(bundle: Bundle){

        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        // A missing status is treated as a connection failure.
        if (status == null){
            showToast(R.string.tip_connect_io_exception)
            return
        }
        val stockResponse = bundle.getParcelable<StockResponse>("response")

        if (stockResponse != null){
            // Only status "10000" counts as success, and any other status shows statusInfo. A null
            // response parcel skips both branches without any message.
            if ("10000" == status){
                tvSelectDelcare.visibility = View.VISIBLE
                tvSelectDelcare.reset()
                tvSelectDelcare.setText(stockResponse.declare)

                var stockData = stockResponse.result
                selectAdapter.setNewData(stockData)
            }else{
                showToast(statusInfo)
            }
        }


    }

}
