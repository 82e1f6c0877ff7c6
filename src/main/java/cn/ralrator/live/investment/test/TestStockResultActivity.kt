/*
 * Shows a stock's test result screen: a header with name, code and price, two rating panels with
 * grades, radar lists and charts, a trading-point panel with a robot summary and a daily K-line
 * chart, and a button to add or remove the stock from the user's watch list. Background requests
 * started through AsyncUtils post their results back as handler messages, and doMessage routes
 * each message to a dealWith method that checks the status and fills the views. The K-line chart
 * is fetched separately through Retrofit once a trading point arrives. The stock code from the
 * intent is the key shared by every request and jump.
 */
package cn.ralrator.live.investment.test

import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.welravio.library.kline.bean.KChartDataModel
import cn.welravio.library.kline.view.KChartView
import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.customview.stockactiveview.GradeView
import cn.ralrator.live.customview.stockactiveview.SpiderChart
import cn.ralrator.live.customview.stockactiveview.TriangleView
import cn.ralrator.live.index.utils.StockUtils
import cn.ralrator.live.investment.request.ActivityDataRequest
import cn.ralrator.live.investment.response.ActivityDataResponse
import cn.ralrator.live.model.RadarModel
import cn.ralrator.live.protocol.to.StockQuotationBasicInfoResponse
import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
import cn.ralrator.live.quotes.bandKing.view.RobotCircleResult
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.BBCodeRule
import cn.ralrator.live.util.CowboyHttpsClientUtil
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.Utils
import com.google.android.flexbox.FlexboxLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Receives async results through doMessage and view taps through onClick; all view state is
 * rebuilt from the latest response.
 */
class TestStockResultActivity : BasicActivity(), View.OnClickListener {
    /**
     * Product type of the trading point, null until a successful result response sets it; passed
     * unchanged to every jump into the index detail screen.
     */
    private var productType: String? = null

    /**
     * Marker drawables for the comparison stocks under the triangle chart, chosen by list index
     * modulo 3, so the fourth stock reuses the first colour.
     */
    private val valueAnalysisIcon = arrayOf(R.drawable.shape_rect_yellow,R.drawable.shape_rect_purple,R.drawable.shape_rect_dark_blue)
    /**
     * Read from the intent in onCreate before initView, because the click listeners and every
     * request use it.
     */
    private lateinit var mStockCode: String
    /**
     * Created with an empty list in initBuySellPointOperationList and refilled by setNewData on
     * each successful result.
     */
    private lateinit var mAdapterOperation: TestStockResultOperationAdapter

    /**
     * Dispatches on msg.what; a null message or an unknown code matches no branch and is ignored.
     */
    override fun doMessage(msg: Message?) {

        when (msg?.what) {
            // Result of the test request started in onResume: hides the loader, then fills every
            // panel.
            CowboyHandlerKey.TEST_STOCK_RESULT -> {
                //隐藏加载控件
                findViewById<LoadingView>(R.id.lvTestStockResult).setVisibility(View.INVISIBLE)
                dealWithStockResultResponse(msg.data)
            }
            // Basic quote info, requested once from onCreate.
            CowboyHandlerKey.STOCK_QUOTATION_BASIC_INFO_ALL_HANDLER_KEY -> {
                val bundle = msg.data
                dealWithStockBaseInfo(bundle)
            }
            // Reply to an add request; the button was disabled in onClick and is re-enabled here
            // whether or not the add succeeded.
            CowboyHandlerKey.STOCK_CONCERN -> {
                //启用按钮
                findViewById<TextView>(R.id.tvConcernTestStockResult).isEnabled = true
                //1.获取数据
                val data = msg.data
                //2.处理  dealWithStockConcern
                dealWithStockConcern(data)
            }
            // Reply to a remove request, handled the same way as an add reply but through
            // dealWithStockConcernCancel.
            CowboyHandlerKey.STOCK_CONCERN_CANCEL -> {
                //启用按钮
                findViewById<TextView>(R.id.tvConcernTestStockResult).isEnabled = true
                //1.获取数据
                val data = msg.data
                //2.处理
                dealWithStockConcernCancel(data)
            }
        }
    }

    /**
     * Requests the basic quote only once, while the full test result is requested in onResume so
     * that concern state, grades and trading points refresh each time the screen returns to the
     * foreground.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_stock_result)
        // Must come before initView, since mStockCode is lateinit and the listeners capture it.
        mStockCode = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE)
        initView()
        //获取股票基础信息
        AsyncUtils.asyncStockListBaseInfo(handler, mStockCode)
    }

    /**
     * Runs after onCreate and on every return to the screen, so dealWithStockResultResponse can
     * run many times; the panels it fills clear their old children first to avoid duplicates.
     */
    override fun onResume() {
        super.onResume()
        //获取测股结果
        AsyncUtils.asyncTestStockResult(handler, mStockCode)
    }

    /**
     * Wires click listeners for the concern button, both analysis links, the trading-point title
     * and the permission overlay, then sets up text sizing and the operation list.
     */
    private fun initView() {
        initToolbar()
        findViewById<TextView>(R.id.tvConcernTestStockResult).setOnClickListener(this)
        findViewById<TextView>(R.id.tvValueAnalysisTestStockResult).setOnClickListener(this)
        findViewById<TextView>(R.id.tvStockAnalysisTestStockResult).setOnClickListener(this)
        findViewById<TextView>(R.id.tvBuySellPointTestStockResult).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.permissionLayout).setOnClickListener(this)


        //设置title自适应字号
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                findViewById(R.id.atvRateValueTestStockResult), 4, 12, 2, TypedValue.COMPLEX_UNIT_DIP)

        // Both rating texts auto-size between 4 and 12 dip in 2 dip steps, so a long score and
        // rank string shrinks rather than wrapping.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                findViewById(R.id.atvRateStockTestStockResult), 4, 12, 2, TypedValue.COMPLEX_UNIT_DIP)

        initBuySellPointOperationList()
    }


    /**
     * The navigation icon acts as a back press.
     */
    private fun initToolbar() {
        findViewById<Toolbar>(R.id.toolbar).title = getStr(R.string.testOnce)
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = getDrawableById(R.drawable.back_dark_selector)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * 交易点操作记录列表
     */
    private fun initBuySellPointOperationList() {
        // The rule object is handed to the adapter for rendering item text.
        val rule = BBCodeRule(this)
        val mList = mutableListOf<TestStockResultWrapper.OperateItem>()
        mAdapterOperation = TestStockResultOperationAdapter(rule, mList)

        // Only taps on the content view inside an item react, opening the same detail screen as
        // the trading-point title with the current productType.
        mAdapterOperation.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.atvContentTestOperationItem -> {
                    JumpEnum.goIndexDetailAct(productType, mStockCode, null, "")
                    UmengStatistics(ClickEnum.testUnlockOptionHistoryItem)
                }
            }
        }
        // A fixed-size vertical list.
        findViewById<RecyclerView>(R.id.rvTestStockResult).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvTestStockResult).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rvTestStockResult).adapter = mAdapterOperation
    }

    /**
     * Stores the concern state as the button's tag; onClick reads that tag to choose between
     * adding and removing, so the tag stays null until the first successful result calls this.
     * Concerned shows the remove text on a red-text background; otherwise the add text in white.
     */
    private fun changeStockConcernBtnUI(isConcerned: Boolean) {
        findViewById<TextView>(R.id.tvConcernTestStockResult).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvConcernTestStockResult).tag = isConcerned
        findViewById<TextView>(R.id.tvConcernTestStockResult).text = if (isConcerned) getStr(R.string.deleStock) else getStr(R.string.add_select)
        findViewById<TextView>(R.id.tvConcernTestStockResult).background = if (isConcerned) getDrawableById(R.drawable.test_stock_result_unconcern_bg)
        else getDrawableById(R.drawable.search_live_stock_concern_shape)
        findViewById<TextView>(R.id.tvConcernTestStockResult).setTextColor(Color.parseColor(if (isConcerned) "#d12e2e" else "#ffffff"))
    }

    /**
     * Fills all panels only when status is "10000" and a response is present; any other outcome
     * shows statusInfo as a toast and leaves the views as they were.
     */
    private fun dealWithStockResultResponse(data: Bundle) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        val response = data.getParcelable<TestStockResultWrapper.TestStockResultResponse>("response")

        if ("10000" == status && null != response) {
            //改变关注btn状态
            changeStockConcernBtnUI(response.stockIsConcerned())
            //底部提示语
            findViewById<TextView>(R.id.tvHintTestStockResult).text = response.bottomDesc

            //本股分析
            if (null != response.fundamental) {
                // The three numbers are turned into strings first because their lengths fix the
                // span ranges below.
                val scoreIndex = response.fundamental.score.toString()
                val rateIndex = response.fundamental.rank.toString()
                val rankIndex = response.fundamental.totalRank.toString()

                val ssbRateValue = SpannableString(
                        getStrFormat(R.string.stockAnalysisRateRank, scoreIndex, rateIndex, rankIndex)
                )
                // Assumes the formatted text puts the score at offset 3; for score "85" the span
                // covers characters 3 to 5.
                ssbRateValue.setSpan(
                        ForegroundColorSpan(getColorByRes(R.color.testResultScoreRank)),
                        3, 3 + scoreIndex.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Measured from the end: with total rank "300", rank "12" and a 20-character text,
                // this covers 13 to 16 (the rank plus one character before it) and the next span
                // covers 16 to 20.
                ssbRateValue.setSpan(
                        ForegroundColorSpan(getColorByRes(R.color.testResultScoreRank)),
                        ssbRateValue.length - rankIndex.length - 1 - rateIndex.length - 1, ssbRateValue.length - rankIndex.length - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Colours the total rank plus the one character before it in the total-rank
                // colour.
                ssbRateValue.setSpan(
                        ForegroundColorSpan(getColorByRes(R.color.testResultTotalRank)),
                        ssbRateValue.length - rankIndex.length - 1, ssbRateValue.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                //设置评分和排名
                findViewById<AppCompatTextView>(R.id.atvRateValueTestStockResult).text = ssbRateValue
                //设置雷达指标评级
                findViewById<GradeView>(R.id.gradeViewValueTestStockResult).setData(response.fundamental.showTypeScore)

                //本股分析指标雷达分数事列表
                if (null != response.fundamental.scoreList && response.fundamental.scoreList.isNotEmpty()) {
                    setValueStockAnalysisIndex(findViewById(R.id.llValueAnalysisIndexTestStockResult), response.fundamental.scoreList)
                }

                //设置三角形评分
                if (null != response.fundamental.stockList && response.fundamental.stockList.isNotEmpty()) {
                    // Triangle chart, flex legend and the radar lists are drawn only when their
                    // lists are non-empty, so an empty list leaves any earlier drawing in place.
                    findViewById<TriangleView>(R.id.triangleViewTestStockResult).setData(response.fundamental.stockList!!)

                    // Cleared first because this method runs on every resume.
                    findViewById<FlexboxLayout>(R.id.fblValueTestStockResult).removeAllViews()

                    response.fundamental.stockList.forEachIndexed { index, radarModel ->
                        val stockNameTV = TextView(this).apply {
                            textSize = 12f
                            setTextColor(Color.parseColor("#999999"))
                            // Icon only on the left, with 2 px between icon and name and 20 px
                            // right padding to separate legend entries.
                            setCompoundDrawablesWithIntrinsicBounds(valueAnalysisIcon[index % valueAnalysisIcon.size], 0, 0, 0)
                            compoundDrawablePadding = getPx(2)
                            text = radarModel.stockName
                            setPadding(0, 0, getPx(20), 0)
                        }
                        findViewById<FlexboxLayout>(R.id.fblValueTestStockResult).addView(stockNameTV)
                    }
                }
            }

            //交易量评级
            if (null != response.activeDegree) {
                // Same span layout as the fundamental panel, built from the activity number, rank
                // and total rank; the span offsets rely on the same format string.
                val scoreIndex = response.activeDegree.activityNum.toString()
                val rateIndex = response.activeDegree.rank.toString()
                val rankIndex = response.activeDegree.totalRank.toString()
                val ssbRateValue = SpannableString(
                        getStrFormat(R.string.stockAnalysisRateRank, scoreIndex, rateIndex, rankIndex)
                )
                ssbRateValue.setSpan(
                        ForegroundColorSpan(getColorByRes(R.color.testResultScoreRank)),
                        3, 3 + scoreIndex.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ssbRateValue.setSpan(
                        ForegroundColorSpan(getColorByRes(R.color.testResultScoreRank)),
                        ssbRateValue.length - rankIndex.length - 1 - rateIndex.length - 1, ssbRateValue.length - rankIndex.length - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ssbRateValue.setSpan(
                        ForegroundColorSpan(getColorByRes(R.color.testResultTotalRank)),
                        ssbRateValue.length - rankIndex.length - 1, ssbRateValue.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                //设置评分和排名
                findViewById<AppCompatTextView>(R.id.atvRateStockTestStockResult).text = ssbRateValue
                // This grade uses the activity score, while the fundamental grade uses
                // showTypeScore.
                findViewById<GradeView>(R.id.gradeViewStockTestStockResult).setData(response.activeDegree.score)

                //交易量指标雷达分数事列表
                if (null != response.activeDegree.showList && response.activeDegree.showList.isNotEmpty()) {
                    setValueStockAnalysisIndex(findViewById(R.id.llStockAnalysisIndexTestStockResult), response.activeDegree.showList)
                }
                //交易量雷达图
                if (null != response.activeDegree.radarList && response.activeDegree.radarList.isNotEmpty()) {
                    // Copies the response items into the chart's model, turning a null name or
                    // showType into an empty string and the rating into text.
                    val listRadarModel = mutableListOf<RadarModel>()
                    response.activeDegree.radarList.forEach {
                        val radarModel = RadarModel()
                        radarModel.name = it.name ?: ""
                        radarModel.rating = it.rating.toString()
                        radarModel.showType = it.showType ?: ""
                        listRadarModel.add(radarModel)
                    }
                    findViewById<SpiderChart>(R.id.spiderChartTestStockResult).doAnimation(listRadarModel)
                }
            }

            //交易点建议
            if (null != response.tradingPoint) {
                // Trading-point panel: title, robot block, permission overlay, operation list and
                // the K-line request all depend on this object.
                val tradingPoint = response.tradingPoint
                findViewById<TextView>(R.id.tvBuySellPointTestStockResult).text = tradingPoint.productName
                productType = tradingPoint.productType
                val riskManageControl = tradingPoint.riskManageControl
                // The robot summary block is shown only when risk management control is on.
                findViewById<ConstraintLayout>(R.id.cslRobot).visibility = if (riskManageControl) View.VISIBLE else View.GONE
                // Requested on every result, so the chart is reloaded on each resume.
                asyncStockData(mStockCode)
                // The permission overlay covers the panel when the user lacks rights; tapping it
                // opens the detail screen.
                if (tradingPoint.isHasRight())
                    findViewById<ConstraintLayout>(R.id.permissionLayout).visibility = View.GONE
                else
                    findViewById<ConstraintLayout>(R.id.permissionLayout).visibility = View.VISIBLE

                // Replaces the adapter's list with the new operations.
                mAdapterOperation.setNewData(tradingPoint.operateList)

                if (null != tradingPoint.robotSummary) {
                    val robotSummary = tradingPoint.robotSummary
                    // Win rate drives the circular robot result view.
                    findViewById<RobotCircleResult>(R.id.robotCircleTestStockResult).setValue(robotSummary.winRate)

                    findViewById<TextView>(R.id.tvDaysOptionTestStockResult).text =
                            getStrFormat(R.string.operationStockXDays, robotSummary.operateDays ?: "")

                    // Skipped for a null or blank rate, leaving the previous text.
                    if (!robotSummary.yieldRate.isNullOrBlank()) {
                        val strGainWinStrLoss = StringBuilder()
                        strGainWinStrLoss.append(getStrFormat(R.string.cumulativeIncomeX, robotSummary.yieldRate))
                                .append("%")
                        val ssbGainWinStrLoss = SpannableString(strGainWinStrLoss.toString())
                        var textColorValue: Int
                        // The whole view's text colour follows the sign of the rate: for "-2.5" it
                        // is the down colour, for "0" the balance colour.
                        if (robotSummary.yieldRate.toDouble() > 0) {
                            textColorValue = getColorByRes(R.color.stock_up)
                        } else if (robotSummary.yieldRate.toDouble() < 0) {
                            textColorValue = getColorByRes(R.color.stock_down)
                        } else {
                            textColorValue = getColorByRes(R.color.stock_balance)
                        }
                        findViewById<TextView>(R.id.tvGainOptionTestStockResult).setTextColor(textColorValue)
                        // The first five characters, the label from cumulativeIncomeX, are
                        // overridden with the robot label colour so only the number and "%" keep
                        // the sign colour.
                        ssbGainWinStrLoss.setSpan(
                                ForegroundColorSpan(getColorByRes(R.color.bandKingRobotResultText)),
                                0,
                                5,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        findViewById<TextView>(R.id.tvGainOptionTestStockResult).text =
                                ssbGainWinStrLoss
                    }

                    // Needs exactly two values, wins then losses; each is truncated to an integer,
                    // so 3.7 shows as "3".
                    if (robotSummary.profitLoss != null) {
                        if (robotSummary.profitLoss.size == 2) {
                            val winStr = robotSummary.profitLoss[0].toInt().toString()
                            val lossStr = robotSummary.profitLoss[1].toInt().toString()
                            val profitLossString = SpannableString(getStrFormat(R.string.profitLossX, winStr, lossStr))
                            // Assumes the win count starts at offset 6 of the formatted text.
                            profitLossString.setSpan(ForegroundColorSpan(Color.parseColor("#f64343")), 6, 6 + winStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            // The loss count is taken to end one character before the end; for a
                            // 15-character text and loss "3" this colours 13 to 14.
                            val lossStart = profitLossString.length - lossStr.length - 1
                            val lossEnd = lossStart + lossStr.length
                            profitLossString.setSpan(ForegroundColorSpan(Color.parseColor("#51aa31")), lossStart, lossEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            findViewById<TextView>(R.id.tvProfitLossOptionTestStockResult).text = profitLossString

                        }
                    }


                }
            }


        } else {
            // A null statusInfo is passed to showToast as it is.
            showToast(statusInfo)
        }
    }

    //洞察房K线数据请求
    private fun asyncStockData(stockCode: String) {
        //动态代理对象
        val requestInterface = CowboyHttpsClientUtil.getRetrofit(
                "https://analysis.example/").create(PostRequestInterface::class.java)

        // Requests daily bars for the stock with the fixed arguments the endpoint takes.
        val repose = ActivityDataRequest(
                stockCode,
                "Day",
                "2",
                null)

        val result = requestInterface.actvityKLineData(repose)

        // Runs asynchronously; a failure is only logged and leaves the chart unchanged.
        result.enqueue(object : Callback<ActivityDataResponse> {
            override fun onFailure(call: Call<ActivityDataResponse>, t: Throwable) {
                Log.e("COWBOY", "reqPostHttp onFailure: $t")
            }

            override fun onResponse(call: Call<ActivityDataResponse>, response: Response<ActivityDataResponse>) {

                // Any status other than "10000", including a missing body, returns without
                // touching the chart.
                val status = response.body()?.response?.responseStatus?.status
                if (status != "10000") {
                    return
                } else {
                    response.body()?.let {

                        // 获取响应数据
                        val data = it.response

                        // Clears old bars, then sets size, type, trade-time state, trade date and
                        // display options before the data, so the new data is drawn with these
                        // settings.
                        findViewById<KChartView>(R.id.tvBuySellChart).clearListData()
                        findViewById<KChartView>(R.id.tvBuySellChart).cleanSize = data.cleanSize
                        findViewById<KChartView>(R.id.tvBuySellChart).setKlineType("Day")
                        findViewById<KChartView>(R.id.tvBuySellChart).isTradeTime = data.isTradeTime == 1
                        findViewById<KChartView>(R.id.tvBuySellChart).tradeDate = data.tradeDate
                        findViewById<KChartView>(R.id.tvBuySellChart).drawMA = false
                        findViewById<KChartView>(R.id.tvBuySellChart).showTitleBar = false
                        findViewById<KChartView>(R.id.tvBuySellChart).showTitleIcon = false
                        findViewById<KChartView>(R.id.tvBuySellChart).showTitleIcon = false

                        // Wraps bars, dates, index info and index data into the chart's data
                        // model.
                        val impl = KChartDataModel(
                                data.kLine,
                                data.tradeDateList,
                                data.indexInfo,
                                data.indexData
                        )
                        findViewById<KChartView>(R.id.tvBuySellChart).setKLineData(impl)
                    }
                }
            }

        })
    }

    /**
     * Fills the header from the first quote entry when status is "1200"; otherwise shows
     * statusInfo as a toast.
     */
    private fun dealWithStockBaseInfo(data: Bundle) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        val response = data.getParcelable<StockQuotationBasicInfoResponse>("response")

        if ("1200" == status && null != response) {
            if (null != response.infos && response.infos!!.isNotEmpty()) {
                // Only the first entry is used, even if the response holds several.
                val stock = response.infos!![0]
                if (null != response.infos!![0]) {
                    if (!stock.stockCode.isNullOrBlank() && !stock.stockName.isNullOrBlank()) {
                        // Builds "name(code)" and enlarges only the name to 1.35 times, for
                        // example "ABC" in "ABC(600000)".
                        val info = SpannableString(stock.stockName + "(" + stock.stockCode + ")")
                        info.setSpan(
                                RelativeSizeSpan(1.35f), 0, stock.stockName.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        findViewById<TextView>(R.id.tvStockNameCodeTestStockResult).text = info
                    }
                }
                // The price colour is set from the stock even when the trading status check below
                // fails.
                findViewById<TextView>(R.id.tvPriceInfoTestResult).setTextColor(StockUtils.getStockColor(stock))
                // With a normal trading status the price, change and ratio are formatted;
                // otherwise the status description replaces them.
                if (StockUtils.isStockStatusOk(stock.tradingStatus)) {
                    val baseInfo = StockUtils.getStockPriceInfo(stock)
                    val info = SpannableString(
                            getStrFormat(
                                    R.string.xStockPricePxChangeRatio,
                                    baseInfo[0],
                                    baseInfo[1],
                                    baseInfo[2]
                            )
                    )
                    // Enlarges the first value to 1.6 times, assuming the format string starts
                    // with it.
                    info.setSpan(RelativeSizeSpan(1.60f), 0, baseInfo[0].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    findViewById<TextView>(R.id.tvPriceInfoTestResult).text = info
                } else {
                    findViewById<TextView>(R.id.tvPriceInfoTestResult).text = StockUtils
                            .getStockStatusDescription(stock.tradingStatus)
                }
            }

        } else {
            showToast(statusInfo)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //关注
            R.id.tvConcernTestStockResult -> {
                // Not logged in sends the user to login without calling any request.
                if (CowboySetting.IS_LOGIN) {
                    // A null tag means no result has arrived yet, so the tap is ignored.
                    if (null != v?.tag) {
                        //如果已关注
                        if (findViewById<TextView>(R.id.tvConcernTestStockResult).tag as Boolean) {
                            AsyncUtils.asyncStockConcernCancel(handler, mStockCode)
                        } else {
                            AsyncUtils.asyncStockConcern(handler, mStockCode)
                            UmengStatistics(ClickEnum.testResultStockConcern)
                        }
                        // Disabled until the reply message re-enables it in doMessage, preventing
                        // a second request while one is pending.
                        findViewById<TextView>(R.id.tvConcernTestStockResult).isEnabled = false
                    }
                } else {
                    JumpEnum.goLoginAct()
                }
            }
            //价值分析
            R.id.tvValueAnalysisTestStockResult -> {
                // Both analysis links open the stock base screen with a fixed type code and this
                // stock.
                JumpEnum.goStockBaseAct("80004", mStockCode, null)
                UmengStatistics(ClickEnum.testResultValueAnalysisDetail)
            }
            //交易量分析
            R.id.tvStockAnalysisTestStockResult -> {
                JumpEnum.goStockBaseAct("80005", mStockCode, null)
                UmengStatistics(ClickEnum.testResultStockAnalysisDetail)
            }

            //交易点动态详情
            R.id.tvBuySellPointTestStockResult -> {
                JumpEnum.goIndexDetailAct(productType, mStockCode, null, "")
                UmengStatistics(ClickEnum.testResultBandKingDetail)
            }


            // Same destination as the trading-point title, but recorded as an unlock click.
            R.id.permissionLayout->{
                JumpEnum.goIndexDetailAct(productType, mStockCode, null, "")
                UmengStatistics(ClickEnum.testUnlockBandKing)
            }
        }


    }


    /**
     * 设置价值分析 or 本股分析 or 交易量分析 雷达数据列表
     */
    private fun setValueStockAnalysisIndex(rootLayout: LinearLayout, data: List<TestStockResultWrapper.RadarItem>?) {
        // Cleared first so repeated results replace rather than add rows; a null list leaves the
        // layout empty.
        rootLayout.removeAllViews()
        data?.forEachIndexed { index, scoreItem ->
            val elementTV = TextView(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                textSize = 12f
                setTextColor(getColorByRes(R.color.abstract_color))

                // Each row reads "name：showType" with the showType part coloured by the item's
                // rating.
                val ssb = SpannableString("${scoreItem.name}：${scoreItem.showType}")
                // The span covers the last showType.length characters; a null showType gives an
                // empty span at the end.
                ssb.setSpan(
                        ForegroundColorSpan(Utils.getTextColor(context, scoreItem.rating.toString())),
                        ssb.length - (scoreItem.showType?.length ?: 0),
                        ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                text = ssb
                setPadding(0, getPx(2), 0, getPx(2))
            }
            rootLayout.addView(elementTV)
        }
    }

    private fun dealWithStockConcernCancel(data: Bundle) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        // On success the button flips to the add state; on failure the server message is shown and
        // the button keeps its old state.
        if ("10000" == status) {
            changeStockConcernBtnUI(false)
            showToast(R.string.delConcernSuccess)
        } else {
            showToast(statusInfo)
        }
    }

    private fun dealWithStockConcern(data: Bundle) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        // On success the button flips to the remove state; on failure only the server message is
        // shown.
        if ("10000" == status) {
            changeStockConcernBtnUI(true)
            showToast(R.string.addConcernSuccess)
        } else {
            showToast(statusInfo)
        }
    }
}
