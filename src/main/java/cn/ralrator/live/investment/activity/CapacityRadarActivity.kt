/*
 * Shows a minute-line chart (radarTimesView) next to a vertical list of radar change entries, and
 * keeps both refreshed from the server. onResume sends a request for the index quote and one for
 * the radar data. When the network setting allows, a Timer repeats both every 50 seconds, and
 * onStop cancels it. Results come back through doMessage, which fills the chart, the adapter and
 * the quote header. Chart and list stay in step through minTime: picking a chart point scrolls the
 * list to the matching entry, and scrolling the list moves the chart selection to the first
 * visible entry's time.
 */
package cn.ralrator.live.investment.activity

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.activity.LoginActivity
import cn.ralrator.live.asyncTask.StockQuotationBasicInfoAsyncTask
import cn.ralrator.live.investment.activity.adapter.CapacityRadarAdapter
import cn.ralrator.live.investment.request.CapacityRadarAsyncTask
import cn.ralrator.live.investment.response.CapacityRadarResponse
import cn.ralrator.live.investment.response.RadarChangeList
import cn.ralrator.live.investment.response.TableList
import cn.ralrator.live.investment.view.RadarTimesEntity
import cn.ralrator.live.investment.view.RadarTimesView
import cn.ralrator.live.protocol.to.StockQuotationBasicInfoResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.CowboyMathUtil
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.MobileUtils
import cn.ralrator.live.util.Utils

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_capacity_radar.*

class CapacityRadarActivity : BasicActivity(), CapacityRadarAdapter.OnItemClickListener,RadarTimesView.OnItemSelectedListener {

    // Created in initView; item clicks from its rows come back to setOnItemClcik.
    private var capacityRadarAdapter: CapacityRadarAdapter? = null


    // State for the second phase of smoothMoveToPosition. When the target lies below the visible
    // rows, the first smooth scroll only brings it into view. These fields hold the pending target
    // until the scroll listener sees the list go idle and calls smoothMoveToPosition again to pin
    // it at the top.
    private var mShouldScroll: Boolean = false
    private var mToPosition: Int = 0

    // Replaced by every successful radar response. The scroll listener, onItemSelected and
    // setImgColor index into it, so it must be loaded before the list is scrolled or a chart point
    // is picked.
    private var radarChangeList : ArrayList<RadarChangeList>? = null

    private var tableList : ArrayList<TableList>? = null

    // Non-null only while periodic refresh runs. timerStockCancel sets it to null because a
    // cancelled Timer cannot take new tasks, so timerStockStart always builds a new one.
    private var timerStock: Timer? = null

    // Stays true until the first radar response has been handled, whatever its outcome. Later
    // loads re-apply minTime to the chart, so a refresh keeps the current selection.
    private var isFirstLoad : Boolean = true

    // Time key shared by chart and list: it is compared with RadarChangeList.intTime and passed to
    // radarTimesView.setSelectItem.
    private var minTime : String? = ""

    // Every entry whose intTime equals the picked point's date triggers a scroll, so with several
    // matches the list ends at the last one. With no match the list does not move, but the click
    // is still logged.
    override fun onItemSelected(entity: RadarTimesEntity?) {

        minTime = entity?.date

        for (index in 0 until (radarChangeList?.size ?: 0)){

            if(minTime == radarChangeList!![index].intTime){
                scroll2Postion(index)
            }
        }

        UmengStatistics(ClickEnum.radarTimesViewTag)

    }

    // Clicks act only after login; otherwise the login screen opens and nothing else happens, not
    // even the click log. When hasConcept is "0", the first stock of stockList is opened, so that
    // list must hold at least one item. Any other value opens the concept page with the adapter's
    // type, changeId and conceptId.
    override fun setOnItemClcik(type: String?, radarChangeList: RadarChangeList) {
        val hasConcept = radarChangeList.hasConcept

        if (!CowboySetting.IS_LOGIN) {
            openAct(LoginActivity::class.java)
            return
        }

        if ("0" == hasConcept) {
            JumpEnum.goStockInfoAct(radarChangeList.stockList!![0].stockCode, radarChangeList.stockList!![0].stockName)
        }else{
            JumpEnum.goConceptInfoAct(type,radarChangeList.changeId,radarChangeList.conceptId)
        }

        UmengStatistics(ClickEnum.radarPlateConcept)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capacity_radar)
        initToolbar()
        initView()
    }

    private fun initView() {
        // The same layoutManager is captured by the scroll listener below, which reads the first
        // visible position from it.
        var layoutManager : LinearLayoutManager =  LinearLayoutManager(this)

        recyleView.layoutManager = layoutManager
        layoutManager.orientation = LinearLayoutManager.VERTICAL

        recyleView.setHasFixedSize(true)
        recyleView.itemAnimator = DefaultItemAnimator()

        capacityRadarAdapter = CapacityRadarAdapter(this)
        recyleView.adapter = capacityRadarAdapter

        capacityRadarAdapter?.setOnItemClickListener(this)

        recyleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Idle is where the deferred second scroll of smoothMoveToPosition runs. Clearing
                // the flag first keeps that scroll from repeating on the next idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mShouldScroll) {
                        mShouldScroll = false
                        smoothMoveToPosition(recyclerView, mToPosition)
                    }

                    UmengStatistics(ClickEnum.radarScrollList)
                }
            }

            // Runs on every scroll step, including programmatic ones, so the color dot and the
            // chart selection follow the topmost visible entry.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                var findFirstVisibleItemPosition : Int = layoutManager.findFirstVisibleItemPosition()

                val currentList = radarChangeList
                if (currentList == null || findFirstVisibleItemPosition !in currentList.indices) {
                    return
                }

                setImgColor(findFirstVisibleItemPosition)

                minTime = radarChangeList!![findFirstVisibleItemPosition].intTime

                radarTimesView.setSelectItem(minTime)
            }

        })

        radarTimesView.setListener(this)
        radarTimesView.setIsClick(true)

    }

    // Scrolls the list to the given entry and recolors the dot to match that entry.
    private fun scroll2Postion(position: Int) {

        if (position != -1) {
            smoothMoveToPosition(recyleView, position)
        } else {
            smoothMoveToPosition(recyleView, position+ 1)
        }

        setImgColor(position)

    }

    // The dot is red when the entry's color is "1" and green for any other value, including null.
    // The position must be inside the list.
    private fun setImgColor(position: Int){
        if (!Utils.isListEmpty(radarChangeList)) {
            val isRise = radarChangeList!![position].color
            ivStockSelect.setImageResource(if ("1" == isRise) R.drawable.shape_red_circle else R.drawable.shape_green_circle)
        }
    }

    // Example with items 3 to 8 visible. Target 1 scrolls until item 1 is at the top. Target 5
    // gives movePosition 2, and scrolling by that child's top moves item 5 to the top. Target 12
    // is only scrolled into view, so it is recorded for a second pass once the list goes idle.
    private fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        // 第一个可见位置
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        // 最后一个可见位置
        val lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))

        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            val movePosition = position - firstItem
            // Keeps the child index within the views currently attached to the RecyclerView.
            if (movePosition >= 0 && movePosition < mRecyclerView.childCount) {
                val top = mRecyclerView.getChildAt(movePosition).top
                mRecyclerView.smoothScrollBy(0, top)
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position)
            mToPosition = position
            mShouldScroll = true
        }
    }

    // Refresh restarts every time the screen comes to the front and stops in onStop, so no
    // requests are sent while it is hidden.
    override fun onResume() {
        super.onResume()
        timerStockStart()
    }

    override fun onStop() {
        super.onStop()
        timerStockCancel()
    }


    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(com.jph.takephoto.R.id.toolbar)
        toolbar.title = resources.getString(R.string.large_capacity_radar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.back_dark_selector)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
    }

    // The result arrives in doMessage as a message whose what is 4720.
    private fun getData() {
        CapacityRadarAsyncTask(handler).execute()

    }

    // The result arrives in doMessage under STOCK_QUOTATION_BASIC_INFO_ALL_HANDLER_KEY and is
    // shown by dealWithThreeStocks.
    private fun asyncTaskThreeStocks() {
        StockQuotationBasicInfoAsyncTask(handler,"zs000001").execute()
    }

    // Only the radar response hides the loading view; quote responses leave it as it is.
    override fun doMessage(msg: Message?) {

        val data = msg?.data
        if (msg != null && msg.what == CowboyHandlerKey.CAPACITY_RADAR_HANDLER_KEY) {
            loading_view.visibility = View.GONE
            dealWithCapacityRadarResponse(data)
        }else if (msg != null && msg.what == CowboyHandlerKey.STOCK_QUOTATION_BASIC_INFO_ALL_HANDLER_KEY) {
            dealWithThreeStocks(data)
        }
    }

    // A status other than "10000" or a missing parcelable response shows statusInfo and stops
    // periodic refresh. A response whose allowed field is not "1" also stops the refresh, but its
    // data is still shown.
    private fun dealWithCapacityRadarResponse(bundle : Bundle?){
        var status = bundle?.getString("status")
        var statusInfo = bundle?.getString("statusInfo")

        if ("10000" == status) {
            val capacityRadarResponse = bundle?.getParcelable<CapacityRadarResponse>("response")

            if (capacityRadarResponse != null) {

                if ("1" != capacityRadarResponse.allowed) {
                    timerStockCancel()
                }

                val expInfo = capacityRadarResponse?.expInfo
                val preClose = expInfo?.preClose
                val highLimitPx = expInfo?.highLimitPx
                val lowLimitPx = expInfo?.lowLimitPx
                val serverTime = expInfo?.serverTime


                // Each chart bound is set only when the server sent it. An empty value keeps the
                // chart's previous bound, and a non-numeric value throws.
                if (!TextUtils.isEmpty(preClose)) {
                    radarTimesView.setPreClose(preClose!!.toFloat())
                }
                if (!TextUtils.isEmpty(highLimitPx)) {
                    radarTimesView.setHighLimitPx(highLimitPx!!.toFloat())
                }
                if (!TextUtils.isEmpty(lowLimitPx)) {
                    radarTimesView.setLowLimitPx(lowLimitPx!!.toFloat())
                }
                if (!TextUtils.isEmpty(serverTime)) {
                    // Colons are stripped, so a time such as 14:35 becomes the integer 1435.
                    radarTimesView.setServerTime(serverTime!!.replace(":", "").toInt())
                }

                val dataList = getDataList(expInfo?.stockMinLine)

                val list = ArrayList<RadarTimesEntity>()

                // Each row needs at least twelve fields. Fields 0 and 9 to 11 stay strings, fields
                // 1 to 4 become floats and fields 5 to 8 become doubles. A short row or an
                // unparsable number throws. With no minute lines the chart is not updated at all.
                if (dataList != null) {
                    for (index in 0 until dataList.size) {
                        list.add(RadarTimesEntity(dataList[index][0],
                                dataList[index][1].toFloat(),
                                dataList[index][2].toFloat(),
                                dataList[index][3].toFloat(),
                                dataList[index][4].toFloat(),
                                dataList[index][5].toDouble(),
                                dataList[index][6].toDouble(),
                                dataList[index][7].toDouble(),
                                dataList[index][8].toDouble(),
                                dataList[index][9],
                                dataList[index][10],
                                dataList[index][11],
                                false,null))

                    }

                   // isFirstLoad lets the chart tell the first fill from a refresh; on a refresh
                   // the earlier minTime is selected again below.
                   radarTimesView.setTimesList(list, isFirstLoad)

                    if (!isFirstLoad) {
                        radarTimesView.setSelectItem(minTime)
                    }
                }

                radarChangeList = capacityRadarResponse.radarChangeList
                tableList = capacityRadarResponse.tableList

                // An empty or missing list hides the dot and shows the no-data text instead.
                ivStockSelect.visibility = if (Utils.isListEmpty(radarChangeList)) View.GONE else View.VISIBLE
                tvNodata.visibility = if (Utils.isListEmpty(radarChangeList)) View.VISIBLE else View.GONE


                capacityRadarAdapter?.setList(radarChangeList)

                // setImgColor checks for an empty list itself, so this call does nothing when no
                // entries came back.
                setImgColor(0)


            }else{
                showToast(statusInfo)
                timerStockCancel()
            }
        }else{
            showToast(statusInfo)
            timerStockCancel()
        }

        // Set after every radar response, success or failure, so only the first one counts as the
        // first load.
        isFirstLoad = false
    }

    // Splits each minute line on a literal '|', which the backslash escapes from its regex
    // meaning; for example "a|b|c" gives [a, b, c]. A null or empty input returns null rather than
    // an empty list, and the caller then skips the chart update.
    private fun getDataList(minData : ArrayList<String>?): ArrayList<Array<String>>? {
        val dataList : ArrayList<Array<String>> =  ArrayList<Array<String>>()

        if (minData != null && minData!!.size > 0) {
            for (index in minData!!.indices) {
                val lineData = minData[index].split("\\|".toRegex()).toTypedArray()
                dataList.add(lineData)
            }
        }else{
            return null
        }

        return dataList
    }


    /**
     * 处理上证大盘的数据
     */
    private fun dealWithThreeStocks(bundle : Bundle?){
        val status = bundle?.getString("status")
        val statusInfo = bundle?.getString("statusInfo")
        // Only status "1200" counts as success here. Other statuses show statusInfo but, unlike
        // radar failures, leave the timer running. Only the first entry of infos is shown; its
        // color comes from pxChg, and empty price fields show "--".
        if ("1200" == status) {
            val stockResponse = bundle?.getParcelable<StockQuotationBasicInfoResponse>("response")

            if (stockResponse != null ) {
                val infos = stockResponse.infos

                if (!Utils.isListEmpty(infos)) {

                    val info = infos!![0]
                    val currentPrice = info.currentPrice
                    val pxChg = info.pxChg
                    val pxChgRatio = info.pxChgRatio
                    val color = CowboyMathUtil.getStockShowColorByRadio(this, pxChg)

                    tvStockPrice.setTextColor(color)
                    tvStockPxChg.setTextColor(color)
                    tvStockPxChgRatio.setTextColor(color)

                    tvStockPrice.text = if (TextUtils.isEmpty(currentPrice)) "--" else currentPrice
                    val newpxChg = if (TextUtils.isEmpty(pxChg)) "--" else CowboyMathUtil.formatDoubleDigitWithSymbol(pxChg)
                    val newPxChgRatio = if (TextUtils.isEmpty(pxChgRatio)) "--" else CowboyMathUtil.formatDoubleDigitPercentWithSymbol(pxChgRatio)
                    tvStockPxChg.text = newpxChg
                    tvStockPxChgRatio.text = newPxChgRatio
                    tvStockName.text = info!!.stockName

                }
            }
        } else {
            showToast(statusInfo)
        }
    }

    // Both requests are sent at once. The timer is set up only on Wi-Fi, or when auto update is
    // not limited to Wi-Fi; otherwise data loads once per resume.
    private fun timerStockStart() {



        asyncTaskThreeStocks()

        getData()

        if (MobileUtils.isWiFiActive(this) || !CowboySetting.ONLY_WIFI_AUTO_UPDATE_STOCK) {
            // Cancels any timer left from an earlier start, so two never run together.
            timerStockCancel()

            timerStock = Timer()
            if (timerStock != null) {

                // Zero delay with a 50000 ms period: the task fires right away and then every 50
                // seconds on the Timer's own background thread.
                timerStock!!.schedule(object : TimerTask() {
                    override fun run() {
                        asyncTaskThreeStocks()
                        getData()
                    }
                }, 0, 50000)
            }
        }
    }

    // Does nothing when no timer is running, so it can be called from onStop and from every
    // failure path.
    private fun timerStockCancel() {
        if (timerStock != null) {
            if (timerStock != null) {
                timerStock!!.cancel()
            }
            timerStock = null
        }
    }


}
