/*
 * Shows a paged list of stocks that hit the daily rise or fall limit, chosen by an intent flag,
 * and lets the user flip the sort order of the time column. onCreate picks the list type, initView
 * wires the toolbar, adapter and listeners, and then asyncData loads the first page. Later loads
 * come from the pull-up listener and the sort toggle. All of these share mType, mSortType and
 * mPageNum, and each non-empty page moves mPageNum forward.
 */
package cn.ralrator.live.investment.guanShi

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.investment.guanShi.hotspotTracking.HotTrackRiseFallAdapter
import cn.ralrator.live.investment.guanShi.hotspotTracking.Stock
import cn.ralrator.live.model.StocksList
import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum

import kotlinx.android.synthetic.main.activity_rise_fall_stock.*

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Description : 涨停/跌停股列表
 */
class RiseFallStockActivity :BasicActivity(),CoroutineScope{

    /**
     * Every coroutine launched here runs on the main thread under mJob, so cancelling mJob in
     * onDestroy stops pending loads; mJob must be set before the first launch, which onCreate
     * does.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob.plus(Dispatchers.Main)
    private lateinit var mJob: Job
    /**
     * TYPE_RISE and TYPE_FALL are sent as the request's type field; mType holds one of them for
     * the whole screen.
     */
    private val TYPE_RISE ="1"
    private val TYPE_FALL ="2"
    private lateinit var mType: String
    val SORT_DOWN =1
    private val SORT_UP =2
    /**
     * Sort direction sent as its number in the request; starts descending.
     */
    var mSortType =SORT_DOWN
    /**
     * Page to request next; reset to 1 by the sort toggle and raised after each non-empty page.
     */
    var mPageNum =1
    private lateinit var mAdapter : HotTrackRiseFallAdapter
    /**
     * Buffer reused by getStockCodeList on every call.
     */
    private val stockCodeList = ArrayList<StocksList>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mJob = Job()
        setContentView(R.layout.activity_rise_fall_stock)
        // A missing extra defaults to true, so the rise list shows unless the caller passes false.
        mType = if (intent.getBooleanExtra(CowboyTransDocument.IS_RISE_STOP_ANA, true)) {
            //涨停股列表
            TYPE_RISE
        } else {
            TYPE_FALL
        }
        // initView must run before asyncData, because the response handler uses mAdapter and its
        // empty view.
        initView()
        asyncData()
    }


    override fun onDestroy() {
        super.onDestroy()
        mJob.cancel()
    }
    private fun initView() {
        toolbar.navigationIcon =getDrawableById(R.drawable.back_dark_selector)
        toolbar.title = intent.getStringExtra("pageTitle")
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        tvTimeRiseFallAct.setOnClickListener {
           // Flipping the direction restarts from page 1, so the next result replaces the rows
           // instead of appending.
           mSortType = if (mSortType ==SORT_DOWN) SORT_UP else SORT_DOWN
            mPageNum =1
            srlRiseFallStockAct.setLoadmoreFinished(false)
            asyncData()
        }

        rvRiseFallStockAct.layoutManager = LinearLayoutManager(this)
        val isRise =mType ==TYPE_RISE
        mAdapter = HotTrackRiseFallAdapter(isRise, mutableListOf())
        mAdapter.setEmptyView(getEmptyView())
        // The empty view stays hidden until a load finds no data, so it doesn't show while the
        // first page loads.
        mAdapter.emptyView.visibility = View.INVISIBLE
        rvRiseFallStockAct.adapter = mAdapter
        mAdapter.setOnItemChildClickListener { adapter,view,position->
            when(view.id){
                R.id.tvReasonRiseFallItem->{
                    mAdapter.clickReasonTxtByPosition(position)
                    mAdapter.notifyDataSetChanged()
                }

                R.id.tvStockNameFallItem->{
                    val stock = adapter.data[position] as Stock
                   JumpEnum.goStockInfoAct(stock.stockCode,stock.stockName)
                }
            }
        }
        //添加上拉加载回调
        srlRiseFallStockAct.setOnLoadmoreListener {
            // Load-more reuses asyncData, which fetches mPageNum, already pointing past the last
            // page shown.
            asyncData()
        }
    }
    //------------------------接口请求
    private fun asyncData(){
        launch {
            try {
                val body =
                    withContext(Dispatchers.IO){
                        // The blocking execute call runs on IO, and withContext hands the Response
                        // back to the main thread for the UI updates.
                        PostRequestInterface.getInstance("https://quotes-api.example/")
                            .riseFallList(RiseFallListRequest(mType,mSortType.toString(),mPageNum.toString()))
                            .execute()
                    }
                if (body.isSuccessful){
                    // Only an HTTP success whose inner status equals "10000" updates the list;
                    // anything else falls through to the toast.
                    if (body.body()?.response?.responseStatus?.status =="10000"){
                        groupRiseFallAct.visibility =View.VISIBLE


                       val listData =body.body()?.response?.stockList
                        // An empty list ends load-more, and the header is hidden only when nothing
                        // was loaded before, so earlier pages stay visible; a null list takes the
                        // else branch.
                        if(listData?.isEmpty()==true){
                          //数据为空的时候
                            srlRiseFallStockAct.finishLoadmoreWithNoMoreData()
                            if (mAdapter.getData().isNullOrEmpty()){
                                groupListHeadRiseFallAct.visibility =View.INVISIBLE
                                mAdapter.emptyView.visibility = View.VISIBLE
                            }
                        }else{
                            mAdapter.emptyView.visibility = View.INVISIBLE
                            srlRiseFallStockAct.finishLoadmore()
                            // After a sort toggle mPageNum is 1, so the new order replaces the
                            // rows and mPageNum becomes 2; later pages append.
                            if (mPageNum ==1){
                                mAdapter.setNewData(listData)
                            }else{
                                mAdapter.appendDatas(listData)
                            }
                            mPageNum++
                        }

                        //排序方式
                        tvTimeRiseFallAct.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, getDrawableById(
                                if (mSortType == SORT_DOWN) R.mipmap.icon_selection_down else R.mipmap.icon_selection_up
                            ), null);
                        // A blank name label means the headers aren't set yet; a tableList whose
                        // size isn't exactly three is ignored.
                        if(tvStockNameRiseFallAct.text.isNullOrBlank()){//只初始化一次
                            val tableList =body.body()?.response?.tableList
                            if (tableList !=null && tableList.isNotEmpty()&& tableList.size ==3){
                                //0.名称，1.时间，2.概念
                                tvStockNameRiseFallAct.text =	tableList[0].name
                                tvTimeRiseFallAct.text =	tableList[1].name
                                tvGaiNianRiseFallAct.text =	tableList[2].name
                            }
                        }
                        // Returning skips the toast, which is reached only on failure.
                        return@launch
                    }
                }
                showToast(body.message())
            }catch (e:Exception){
                if (e is CancellationException) throw e
                srlRiseFallStockAct.finishLoadmore(false)
                showToast(e.message ?: e.toString())
            }
        }

    }

    /**
     *@description:提取所有的Stock
     *@return
     */
    private fun getStockCodeList(stocks:ArrayList<Stock>?):ArrayList<StocksList>{
        // Each call clears and refills the same shared list, so a returned list changes on the
        // next call; stocks must be non-null or the !! throws.
        stockCodeList.clear()
        val len =stocks!!.size
        for (index in 0 until len){
            val stock = stocks[index]
            val item =StocksList()

            item.stockName =stock.stockName
            item.stockCode =stock.stockCode
            stockCodeList.add(item)
        }
        return stockCodeList
    }

}
