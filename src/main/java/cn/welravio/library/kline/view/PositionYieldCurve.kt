/*
 * Draws percentage yield curves as a custom View: a red line, an optional blue line shown only
 * when mIsDrawStockData is true, and a yellow line. Above them it draws a title row, four labelled
 * grid lines and start and end dates. Data arrives newest-first through setList, and a window of
 * mNumListOneShot points ending at mCurrentIndexInList is drawn from oldest on the left to newest
 * on the right. onSizeChanged fixes the geometry, and recalculateDrawValue rescales the vertical
 * axis to the visible window. onDraw renders everything and reports arrow visibility to the
 * listener. The arrow handlers move the window from a scheduled worker thread, which shares the
 * lists and window index with the UI thread.
 */
package cn.welravio.library.kline.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import cn.welravio.library.R
import cn.welravio.library.kline.utils.DateUtils
import cn.welravio.library.kline.utils.MathUtils
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

/**
 * 持仓收益曲线图
 */
class PositionYieldCurve : View {

    /** 控件宽 */
    private var mWidth = 0
    /**
     * Height in pixels, set in onSizeChanged; the grid lines, the no-data icon and the date
     * baseline are derived from it.
     */
    private var mHeight = 0

    /** 标题大小 */
    private val mStockTitleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    /**
     * Text size for the percentage values in the title row; drawStockTitle switches the title
     * paint between this and mStockTitleSize.
     */
    private val mStockValueSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    /**
     * Text size shared by the left axis labels and the two date labels, which all use
     * mPaintChartValueDate.
     */
    private val mChartValueDateSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics)

    /**
     * Stroke width of the background grid lines; mLineWidthValue below is used for the curves.
     */
    private val mLineWidthBg = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.6f, resources.displayMetrics)
    private val mLineWidthValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)

    /** 股票标题左边代表颜色的短线长度 */
    private val mWidthLineHintStockTitleLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)

    /** 短线与标题文字之间的间隔 */
    private val mWidthDividerStockTitleLine = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)

    /** 股票标题的颜色 */
    private val mColorStockTitle = Color.parseColor("#666666")

    /** 机器人曲线颜色 */
    private val mColorLineStockRobot = Color.parseColor("#ff4240")

    /** 股票曲线颜色 */
    private val mColorLineStock = Color.parseColor("#5fa6fd")

    /** 指数曲线颜色 */
    private val mColorLineStockIndex = Color.parseColor("#ffd466")

    /** 横线颜色 */
    private val mColorLineHor = Color.parseColor("#eeeeee")

    /** 图表左侧数值和%的颜色 */
    private val mColorValueUnit = Color.parseColor("#999999")

    /** 日期颜色 */
    private val mColorDate = Color.parseColor("#666666")

    /** 画笔 */
    private lateinit var mPaintStockTitle: Paint
    /**
     * Paint for the axis labels and dates; drawChatValue and drawThreeLine set its colour and
     * alignment before every use.
     */
    private lateinit var mPaintChartValueDate: Paint
    private lateinit var mPaintLine: Paint

    /**
     * Paint for the empty state, used for both the icon and the text.
     */
    private lateinit var mPaintNoData: Paint

    /**
     * Text shown beside the icon when there is no curve data.
     */
    private val mStrNoData = "暂无数据"

    /** 文字跟icon之间的间隔 */
    private val mDivTextIconNoData = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)

    /**
     * Icon decoded once in initPaint; its size is used to centre the empty-state group in
     * onSizeChanged.
     */
    private lateinit var mBitmapNoData: Bitmap
    /**
     * Top-left corner of the no-data icon, computed in onSizeChanged so that icon, gap and text
     * together are centred.
     */
    private var mLeftNoDataIcon = 0f
    private var mTopNoDataIcon = 0f

    /** 股票标题起始X坐标 */
    private var mXStockTitleLeft = 0f

    /** 股票标题居中X坐标 */
    private var mXStockTitleCenter = 0f


    /** 股票标题右侧X坐标 */
    private var mXStockTitleRight = 0f


    /** 股票标题起始Y坐标 */
    private var mYStockTitle = 0f


    /** 股票标题值Y坐标 */
    private var mYStockTitleValue = 0f


    /**
     * Baseline for the date labels, computed in onSizeChanged so that the date text sits just
     * below the bottom grid line.
     */
    private var mYDate = 0f

    /** 线的起始X坐标 */
    private var mXStartLine = 0f

    private var mXCenterLine = 0f

    /** 线的结束X坐标 */
    private var mXEndLine = 0f

    /** 左侧y上第一坐标 */
    private var mYLineTop = 0f
    /**
     * Bottom grid line at 90% of the height; a value equal to mMinValue is drawn on it.
     */
    private var mYLineBtm = 0f

    /** 左侧y上第2坐标 */
    private var mYLineSecond = 0f

    /** 左侧y上3坐标 */
    private var mYLineThird = 0f

    /**
     * The grid lines start 8dp right of the label column, which is 10dp further out than the
     * curves start.
     */
    private var mXStartLineBg = 0f

    /**
     * The grid lines end 16dp from the right edge, which is 16dp further out than the curves end.
     */
    private var mXEndLineBg = 0f

    /** 图表值结束X坐标 */
    private var mXEndChatValue = 0f

    /** 股票标题结束X坐标 */

    private var mXEndTitleStockRobot = 0f
    /**
     * End x of the middle title text, computed in setStockRobotTitle; drawStockTitle draws the
     * middle value here when data exists.
     */
    private var mXEndTitleStock = 0f
    private var mXEndTitleStockIndex = 0f

    /** start->end数据之间的间距 */
    private var mStepLine = 0f

    /** 每单位数值占的高度 */
    private var mStepLineHeight = 0f
    /** 纵向数值占的间距 */
    private var mStepValueBgLine = 0.0

    /**
     * All four lists are kept at equal length by setList, with index 0 holding the newest point
     * and later appends holding older history.
     */
    private val mArrayStockRobot = mutableListOf<Double>() // 机器人数据
    private val mArrayStock = mutableListOf<Double>() // 股票数据
    private val mArrayStockIndex = mutableListOf<Double>() // 指数数据
    private val mArrayTradeDate = mutableListOf<String>() // 日期数据

    /** 当前横向的数据个数 */
    private var mNumListOneShot = 80

    /**
     * Paths are reused and reset at the start of every drawThreeLine call.
     */
    private val mPathLineRobot = Path()
    private val mPathLineStock = Path()
    private val mPathLineStockIndex = Path()

    /** 股票标题 */
    private var mTitleStockRobot = ""
    /**
     * Titles stay empty until setStockRobotTitle receives a non-blank value; a blank argument
     * keeps the previous title.
     */
    private var mTitleStock = ""
    private var mTitleStockIndex = ""

    /**
     * It also decides whether the blue series takes part in the max and min scaling in
     * recalculateDrawValue.
     */
    private var mIsDrawStockData = false // 为 false 时只画 机器人 + 指数数据

    /**
     * Each tick of an arrow move shifts mCurrentIndexInList by this many points, older on the left
     * arrow and newer on the right.
     */
    private var mStepMove = 8 // 每次移动的数据个数
    private var mCurrentIndexInList = 0 // 当前即将第一个的下标，作为 mStepMove 的起点
    /**
     * Single-thread scheduler that drives an arrow move; cancelMove shuts it down and clears it,
     * and each arrow click starts a new one.
     */
    private var mServiceMove: ScheduledExecutorService? = null
    /**
     * Delay in milliseconds between ticks of an arrow move; the first tick runs immediately.
     */
    private var mUpdateTime: Long = 100

    /**
     * Receives arrow visibility on every draw with data, plus the arrive-new and load-history
     * events.
     */
    private var mOnLoadHistoryDataListener: OnPositionYieldCurveMoveListener? = null

    /**
     * Set from outside; while true and the window is at the oldest index, onDraw hides the left
     * arrow.
     */
    var mIsLoadFinish = false // 是否当前界面加载完成，K线数据不够了

    /**
     * Set from outside; while true, the left-arrow tick does nothing, so the window stays put
     * until the flag is cleared.
     */
    var mIsLoadHistoryData = false // 是否正在加载最新数据和历史记录

    /**
     * Axis bounds for the visible window, set by recalculateDrawValue; max is an integer and max -
     * min is exactly three label steps.
     */
    private var mMaxValue = 0.0
    private var mMinValue = 0.0

    /**
     * Set by a right-arrow tick that snaps to the newest page; onDraw fires onArriveNew once and
     * clears it.
     */
    private var mIsArriveNew = false //  是否到达最新的数据

    /**
     * onLoadHistoryData is called from the scheduler's worker thread during a left-arrow move, not
     * from the UI thread.
     */
    interface OnPositionYieldCurveMoveListener {
        /**
         * 触发是否显示向右的箭头
         */
        fun onVisibleArrowRight(visible: Boolean)

        /**
         * 触发是否显示向左的箭头
         */
        fun onVisibleArrowLeft(visible: Boolean)

        /**
         * 滑到最新的
         */
        fun onArriveNew()

        /**
         * 开始加载更多的历史数据
         *
         * @param tradeDate 界面上缓存的最后一个时间
         */
        fun onLoadHistoryData(tradeDate: String?)
    }

    /**
     * Each constructor only creates the paints; sizes and positions wait for onSizeChanged.
     */
    constructor(context: Context) : super(context) {
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initPaint()
    }

    /**
     * The four paints are created once here and then mutated during each draw; the draw methods
     * set colour, size and alignment before use instead of relying on earlier state.
     */
    private fun initPaint() {
        // 股票标题
        mPaintStockTitle = Paint()
        mPaintStockTitle.isAntiAlias = true
        mPaintStockTitle.textSize = mStockTitleSize
        mPaintStockTitle.style = Paint.Style.FILL
        // 图表值和日期
        mPaintChartValueDate = Paint()
        mPaintChartValueDate.isAntiAlias = true
        mPaintChartValueDate.textSize = mChartValueDateSize
        mPaintChartValueDate.style = Paint.Style.FILL
        // 线
        mPaintLine = Paint()
        mPaintLine.isAntiAlias = true
        mPaintLine.style = Paint.Style.FILL
        // No Data
        mPaintNoData = Paint()
        mPaintNoData.isAntiAlias = true
        mPaintNoData.style = Paint.Style.FILL
        mPaintNoData.color = Color.parseColor("#999999")
        mPaintNoData.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
        mPaintNoData.textAlign = Paint.Align.LEFT
        mBitmapNoData = BitmapFactory.decodeResource(resources, R.mipmap.tips)
    }

    /**
     * Every layout coordinate is derived here from the new size; if data already exists, the axis
     * is rescaled because its pixel scale depends on mYLineTop and mYLineBtm.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
        val widthContent = mPaintNoData.measureText(mStrNoData)
        // Centres icon, gap and text as one group: with width 1080, text 168, gap 6 and icon 48,
        // the icon starts at (1080 - 168 - 6 - 48) / 2 = 429.
        mLeftNoDataIcon = ((mWidth - widthContent.let { it } - mDivTextIconNoData) - mBitmapNoData.width) / 2
        // Integer division on height and bitmap height puts the icon's vertical centre at the
        // view's centre, rounded down to whole pixels.
        mTopNoDataIcon = (mHeight / 2 - mBitmapNoData.height / 2).toFloat()

        // 图表左侧值
        mXEndChatValue = mPaintChartValueDate.measureText("8888%")

        // mXEndChatValue is the width of "8888%", which reserves a right-aligned label column; the
        // curves start 18dp past it.
        mXStartLine = mXEndChatValue + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, resources.displayMetrics)
        mXEndLine = mWidth - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, resources.displayMetrics)
        mXCenterLine = mXStartLine + (mXEndLine - mXStartLine) / 2

        // 背景宽度要往外拓展
        mXStartLineBg = mXEndChatValue + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
        // The right ends of the curve and the grid are both measured from the view's right edge.
        mXEndLineBg = mWidth - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics)

        // The grid spans 20%–90% of the height; with height 300 the lines fall at 60, 130, 200 and
        // 270.
        mYLineTop = (mHeight * 0.2).toFloat()
        mYLineBtm = (mHeight * 0.9).toFloat()
        mYLineSecond = (mYLineBtm - mYLineTop) / 3 + mYLineTop
        mYLineThird = (mYLineBtm - mYLineTop) / 3 + mYLineSecond
        // Horizontal pixels per data point; setList recomputes it whenever the first batch changes
        // mNumListOneShot.
        mStepLine = (mXEndLine - mXStartLine) / mNumListOneShot
        // recalculateDrawValue reads mCurrentIndexInList as a valid index, so it only runs once
        // data exists.
        if (mArrayStockRobot.isNotEmpty()) recalculateDrawValue()


        // 股票标题
        mXStockTitleLeft = (mWidth * 0.064).toFloat()
        // The middle title is placed at 45% of the width; the right title is right-aligned 16dp
        // from the edge.
        mXStockTitleCenter = (mWidth * 0.450).toFloat()
        mXStockTitleRight = (mWidth - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics))
        mYStockTitle = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
        mYStockTitleValue = mYStockTitle + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics)

        // 日期
        mYDate = mYLineBtm + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
        // These steps give baseline = c - (top + bottom) / 2 with c = mYLineBtm + 2dp + textSize /
        // 2, which centres the glyph box on c so the text hangs about 2dp under the bottom grid
        // line.
        mYDate = (mYDate + mPaintChartValueDate.textSize / 2) * 2
        mYDate -= mPaintChartValueDate.fontMetrics.bottom
        mYDate = (mYDate - mPaintChartValueDate.fontMetrics.top) / 2
    }

    /**
     * The title row is drawn even with no data; the grid, labels, curves and listener callbacks
     * follow only when data exists.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawStockTitle(canvas)

        // 判断是否有数据
        if (mArrayStockRobot.isEmpty()) {
            // The empty-state text's baseline is set so its glyph box is vertically centred on the
            // icon's centre line, using the same centring formula as the dates.
            canvas.drawBitmap(mBitmapNoData, mLeftNoDataIcon, mTopNoDataIcon, mPaintNoData)

            val widthContent = mLeftNoDataIcon + mBitmapNoData.width + mDivTextIconNoData
            var heightContent = mTopNoDataIcon + mTopNoDataIcon + mBitmapNoData.height
            heightContent -= mPaintNoData.fontMetrics.bottom
            heightContent = (heightContent - mPaintNoData.fontMetrics.top) / 2
            canvas.drawText(mStrNoData, widthContent, heightContent, mPaintNoData)
            return
        }

        // Grid lines come before the curves so the curves are drawn on top of them.
        drawLineBg(canvas)
        // 画图表左边文字
        drawChatValue(canvas)
        // 画 3 条线
        drawThreeLine(canvas)

        // The right arrow shows whenever the window's newest index is not 0. The left arrow shows
        // unless loading is finished and the window already reaches the last, oldest index.
        mOnLoadHistoryDataListener?.onVisibleArrowRight(getIndexRight() != 0)
        // The event fires once per snap to the newest page because the flag is cleared before
        // notifying.
        if (getIndexRight() == 0 && mIsArriveNew) {
            // 点击向右的箭头，到达最新值
            mIsArriveNew = false
            mOnLoadHistoryDataListener?.onArriveNew()
        }
        // 显示向左：还没加载完、或者还没到最左边
        mOnLoadHistoryDataListener?.onVisibleArrowLeft(!mIsLoadFinish || mCurrentIndexInList != mArrayStockRobot.size - 1)
    }

    /**
     * Lays out three title groups: the red one at the left, the blue one at 45% of the width when
     * enabled, and the yellow one right-aligned. Each group has a short coloured legend line at
     * the vertical centre mYStockTitle, then the name, then the newest value (index 0).
     */
    private fun drawStockTitle(canvas: Canvas) {
        mPaintStockTitle.color = mColorStockTitle
        mPaintStockTitle.textAlign = Paint.Align.LEFT

        mPaintStockTitle.textSize = mStockTitleSize
        // Baseline that centres the glyph box on mYStockTitle: 2c minus the font's bottom and top
        // metrics, halved.
        var yValue = mYStockTitle * 2 - mPaintStockTitle.fontMetrics.bottom
        yValue = (yValue - mPaintStockTitle.fontMetrics.top) / 2

        // xValue tracks where the red value starts, right after the measured "title: " text.
        var xValue = mXStockTitleLeft
        var title = "$mTitleStockRobot: "
        canvas.drawText(title, mXStockTitleLeft, (yValue), mPaintStockTitle)
        xValue += mPaintStockTitle.measureText(title)

        if (mIsDrawStockData) {
            canvas.drawText(mTitleStock, mXStockTitleCenter, (yValue), mPaintStockTitle)
        }
        // End of the middle title, used for the "--%" placeholder when the blue list is empty.
        val xEndStockTitle = mXStockTitleCenter + mPaintStockTitle.measureText(mTitleStock)

        // 2dp stroke for the legend lines, each 8dp long and ending 2dp before its title text.
        var width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
        mPaintStockTitle.strokeWidth = width

        mPaintStockTitle.color = mColorLineStockRobot
        canvas.drawLine(mXStockTitleLeft - mWidthLineHintStockTitleLeft - mWidthDividerStockTitleLine, mYStockTitle, mXStockTitleLeft - mWidthDividerStockTitleLine, mYStockTitle, mPaintStockTitle)

        if (mIsDrawStockData) {
            mPaintStockTitle.color = mColorLineStock
            canvas.drawLine(mXStockTitleCenter - mWidthLineHintStockTitleLeft - mWidthDividerStockTitleLine, mYStockTitle, mXStockTitleCenter - mWidthDividerStockTitleLine, mYStockTitle, mPaintStockTitle)
        }

        // 绘制数值
        mPaintStockTitle.textSize = mStockValueSize
        // Values are coloured by MathUtils.getColorByStockRatio for the newest point, or by its
        // null case with a "--%" placeholder when the list is empty.
        if (mArrayStockRobot.isNotEmpty()) {
            mPaintStockTitle.color = MathUtils.getColorByStockRatio(mArrayStockRobot[0].toString())
            title = MathUtils.formatDoubleDigitPercentWithSymbol(mArrayStockRobot[0].toString())
            canvas.drawText(title, xValue, (yValue), mPaintStockTitle)
        } else {
            mPaintStockTitle.color = MathUtils.getColorByStockRatio(null)
            title = "--%"
            canvas.drawText(title, xValue, (yValue), mPaintStockTitle)
        }

        // With data the value is drawn at mXEndTitleStock from setStockRobotTitle; without data it
        // is drawn at the locally measured xEndStockTitle.
        if (mIsDrawStockData) {
            if (mArrayStock.isNotEmpty()) {
                mPaintStockTitle.color = MathUtils.getColorByStockRatio(mArrayStock[0].toString())
                title = MathUtils.formatDoubleDigitPercentWithSymbol(mArrayStock[0].toString())
                canvas.drawText(title, mXEndTitleStock, (yValue), mPaintStockTitle)
            } else {
                mPaintStockTitle.color = MathUtils.getColorByStockRatio(null)
                title = "--%"
                canvas.drawText(title, xEndStockTitle, (yValue), mPaintStockTitle)
            }
        }

        // 指数
        mPaintStockTitle.textAlign = Paint.Align.RIGHT
        // 指数数值
        mPaintStockTitle.color = MathUtils.getColorByStockRatio(if (mArrayStockIndex.isNotEmpty()) mArrayStockIndex[0].toString() else null)
        // The yellow value is right-aligned at mXStockTitleRight, and xValue becomes its left edge
        // so the name can be right-aligned against it.
        title = if (mArrayStockIndex.isNotEmpty()) MathUtils.formatDoubleDigitPercentWithSymbol(mArrayStockIndex[0].toString()) else "--%"
        canvas.drawText(title, mXStockTitleRight, yValue, mPaintStockTitle)
        xValue = mXStockTitleRight - mPaintStockTitle.measureText(title)

        // 指数文字
        mPaintStockTitle.color = mColorStockTitle
        // The size is set back before the name is drawn and measured, because the legend line
        // position depends on the name's width.
        mPaintStockTitle.textSize = mStockTitleSize
        title = "$mTitleStockIndex："
        canvas.drawText(title, xValue, yValue, mPaintStockTitle)

        mPaintStockTitle.color = mColorLineStockIndex
        // The alignment is still RIGHT, so the name spans from xValue minus its width to xValue,
        // and the legend line ends 2dp before that left edge.
        canvas.drawLine(xValue - mPaintStockTitle.measureText(title) - mWidthLineHintStockTitleLeft - mWidthDividerStockTitleLine, mYStockTitle, xValue - mPaintStockTitle.measureText(title) - mWidthDividerStockTitleLine, mYStockTitle, mPaintStockTitle)
    }

    /**
     * 画 4 条横线
     */
    private fun drawLineBg(canvas: Canvas) {
        // Canvas.drawLine always strokes, so the paint's style setting from drawThreeLine has no
        // effect here.
        mPaintLine.strokeWidth = mLineWidthBg
        mPaintLine.color = mColorLineHor
        canvas.drawLine(mXStartLineBg, mYLineTop, mXEndLineBg, mYLineTop, mPaintLine)
        canvas.drawLine(mXStartLineBg, mYLineSecond, mXEndLineBg, mYLineSecond, mPaintLine)
        canvas.drawLine(mXStartLineBg, mYLineThird, mXEndLineBg, mYLineThird, mPaintLine)
        canvas.drawLine(mXStartLineBg, mYLineBtm, mXEndLineBg, mYLineBtm, mPaintLine)
    }

    /**
     * 画图表左边文字
     */
    private fun drawChatValue(canvas: Canvas) {
        mPaintChartValueDate.color = mColorValueUnit
        mPaintChartValueDate.textAlign = Paint.Align.RIGHT

        // Labels are right-aligned to the label column and centred on each grid line with the same
        // metric formula as the titles.
        var yValue = mPaintChartValueDate.fontMetrics.bottom + mPaintChartValueDate.fontMetrics.top
        val yTopValue = (mYLineTop * 2 - yValue) / 2
        val ySecondValue = (mYLineSecond * 2 - yValue) / 2
        val yThirdValue = (mYLineThird * 2 - yValue) / 2
        yValue = (mYLineBtm * 2 - yValue) / 2

        // Labels count down from the integer max in steps of mStepValueBgLine: with max 6 and step
        // 3 they read 6%, 3%, 0% and -3% from top to bottom.
        var value = ceil(mMaxValue).toInt()
        val valueGap = ceil(mStepValueBgLine).toInt()

        canvas.drawText("$value%", mXEndChatValue, yTopValue, mPaintChartValueDate)
        canvas.drawText("${value - valueGap}%", mXEndChatValue, ySecondValue, mPaintChartValueDate)
        canvas.drawText("${value - valueGap * 2}%", mXEndChatValue, yThirdValue, mPaintChartValueDate)
        canvas.drawText("${value - valueGap * 3}%", mXEndChatValue, yValue, mPaintChartValueDate)
    }

    /**
     * Walks the window from mCurrentIndexInList, the oldest point and left edge, down to
     * getIndexRight(), the newest point and right edge. Point k of that walk is placed at
     * mXStartLine + k * mStepLine. The oldest date is drawn left-aligned at the curve start, and
     * the newest date right-aligned at the curve end.
     */
    private fun drawThreeLine(canvas: Canvas) {
        if (mArrayStockRobot.isEmpty()) {
            return
        }
        mPathLineRobot.reset()
        mPathLineStock.reset()
        mPathLineStockIndex.reset()
        mPaintChartValueDate.color = mColorDate
        // 画曲线和日期，数据是倒序
        var last2FirstIndex = 0
        // The loop indexes all four lists with the same i, so it needs them at equal length;
        // setList only appends batches of matching sizes.
        for (i in mCurrentIndexInList downTo getIndexRight()) {
            // Maps a percentage to y: with bottom 270, min -3 and 210 px over 9 units, a value of
            // 0 lands at 270 - 3 * 23.33 = 200, which is the third grid line, labelled 0%.
            val dataYRobot = (mYLineBtm - (mArrayStockRobot[i] - mMinValue) * mStepLineHeight).toFloat()
            val dataYStock = (mYLineBtm - (mArrayStock[i] - mMinValue) * mStepLineHeight).toFloat()
            val dataYIndex = (mYLineBtm - (mArrayStockIndex[i] - mMinValue) * mStepLineHeight).toFloat()

            // k == 0 is the oldest visible point, so each path starts there.
            if (last2FirstIndex == 0) {
                mPathLineRobot.moveTo(mXStartLine, dataYRobot)
                mPathLineStock.moveTo(mXStartLine, dataYStock)
                mPathLineStockIndex.moveTo(mXStartLine, dataYIndex)

                // 绘制日期
                mPaintChartValueDate.textAlign = Paint.Align.LEFT
                canvas.drawText(DateUtils.df2Date(mArrayTradeDate[i]), mXStartLine, mYDate, mPaintChartValueDate)
            } else {
                // start->end 百分比间距
                val startEnd = mXStartLine + mStepLine * last2FirstIndex
                // With a full window of mNumListOneShot + 1 points, the last k equals
                // mNumListOneShot and lands exactly on mXEndLine.
                mPathLineRobot.lineTo(startEnd, dataYRobot)
                mPathLineStock.lineTo(startEnd, dataYStock)
                mPathLineStockIndex.lineTo(startEnd, dataYIndex)
            }

            // 绘制日期
            if (i == getIndexRight()) {
                mPaintChartValueDate.textAlign = Paint.Align.RIGHT
                // The date is read from mArrayTradeDate at the same index, so dates follow the
                // same newest-first order.
                canvas.drawText(DateUtils.df2Date(mArrayTradeDate[i]), mXEndLine, mYDate, mPaintChartValueDate)
            }
            last2FirstIndex++
        }

        // The curves are stroked with a 1dp line. The blue path is always built, but it is stroked
        // only when mIsDrawStockData is true.
        mPaintLine.strokeWidth = mLineWidthValue
        mPaintLine.style = Paint.Style.STROKE
        mPaintLine.color = mColorLineStockRobot
        canvas.drawPath(mPathLineRobot, mPaintLine)
        if (mIsDrawStockData) {
            mPaintLine.color = mColorLineStock
            canvas.drawPath(mPathLineStock, mPaintLine)
        }
        mPaintLine.color = mColorLineStockIndex
        canvas.drawPath(mPathLineStockIndex, mPaintLine)
    }

    /**
     * Newest index of the window, clamped at 0.
     */
    private fun getIndexRight(): Int {
        // With mNumListOneShot 80, a current index of 87 gives 7, and a current index of 50 gives
        // 0.
        return if (mCurrentIndexInList - mNumListOneShot < 0) 0 else mCurrentIndexInList - mNumListOneShot
    }

    /**
     * 设置顶部股票标题
     */
    fun setStockRobotTitle(stockRobot: String?, stockName: String?, stockIndexName: String?) {
        // The end x values are computed from anchors set in onSizeChanged, so they reflect the
        // layout at the time of the call, measured with the paint's current text size.
        if (!stockRobot.isNullOrBlank()) {
            mTitleStockRobot = stockRobot
            // 重新计算标题xy
            mXEndTitleStockRobot = mXStockTitleLeft + mPaintStockTitle.measureText(mTitleStockRobot)
        }
        if (!stockName.isNullOrBlank()) {
            mTitleStock = stockName
            mXEndTitleStock = mXStockTitleCenter + mPaintStockTitle.measureText(mTitleStock)
        }
        if (!stockIndexName.isNullOrBlank()) {
            mTitleStockIndex = stockIndexName

            mXEndTitleStockIndex = mXStockTitleRight + mPaintStockTitle.measureText(mTitleStockIndex)
        }
        // postInvalidate lets this be called off the UI thread.
        postInvalidate()
    }

    /**
     * 设置曲线数据
     *
     * @param stockRobot 机器人
     * @param stock      股票
     * @param stockIndex 股票指数
     * @param tradeDate  日期
     */
    fun setList(stockRobot: Array<String>?, stock: Array<String>?, stockIndex: Array<String>?, tradeDate: Array<String>?) {
        // Null or empty input, or arrays of unequal length, are dropped silently and leave the
        // current data unchanged.
        if (stockRobot.isNullOrEmpty() || stock.isNullOrEmpty() || stockIndex.isNullOrEmpty() || tradeDate.isNullOrEmpty()) {
            return
        }
        if (stockRobot.size != stock.size || stock.size != stockIndex.size || stockIndex.size != tradeDate.size) {
            return
        }
        // With no data held, the first batch defines the window width, so the first page fills the
        // chart exactly.
        if (mArrayStockRobot.isEmpty()) {
            // 第一次还没有长度，初始化 mCurrentIndexInList
            mNumListOneShot = stockRobot.size
        }
        mStepLine = (mXEndLine - mXStartLine) / mNumListOneShot
        if (mArrayStockRobot.isEmpty()) {
            // On the first batch this is always size - 1, which puts the window at the newest page
            // with right index 0. Later batches keep the current index.
            mCurrentIndexInList = (if (stockRobot.size > mNumListOneShot) mNumListOneShot else stockRobot.size) - 1 // 默认指向页面上的最后一个元素，数据默认第0个是最新的，数据是倒序
        }
        // Later batches are appended after the existing data, as older history; getTradeDateLast
        // then returns the oldest date for the next history request.
        mArrayTradeDate.addAll(tradeDate)
        mArrayStockRobot.addAll(stockRobot.toList().map { it.toDouble() })
        mArrayStock.addAll(stock.toList().map { it.toDouble() })
        mArrayStockIndex.addAll(stockIndex.toList().map { it.toDouble() })
        // The axis is rescaled for the current window, which may now include points from the new
        // batch.
        recalculateDrawValue()
        postInvalidate()
    }

    /**
     * Leaves the window index and width untouched; with the lists empty, the next setList goes
     * through the first-batch branch, which resets both. No redraw is requested here.
     */
    fun clearList() {
        mArrayTradeDate.clear()
        mArrayStockRobot.clear()
        mArrayStock.clear()
        mArrayStockIndex.clear()
    }

    /**
     * 重新计算绘制的数据
     */
    private fun recalculateDrawValue() {
        // Takes the visible window as subList(getIndexRight(), mCurrentIndexInList + 1). It finds
        // the highest and lowest value across the red and yellow series, plus the blue series when
        // it is drawn. It rounds the max up, then splits the range into three whole-number steps
        // and rebuilds the min from the max. This keeps the four grid labels integral.
        val indexLeft = getIndexRight()
        // 包含当前下标，与绘制的范围一致
        val indexRight = mCurrentIndexInList + 1
        // subList needs mCurrentIndexInList < size, so callers must run this only with data
        // present.
        var maxRobot = mArrayStockRobot.subList(indexLeft, indexRight).maxOrNull()
                ?: 0.0
        var maxStock = mArrayStock.subList(indexLeft, indexRight).maxOrNull()
                ?: 0.0
        var maxIndex = mArrayStockIndex.subList(indexLeft, indexRight).maxOrNull()
                ?: 0.0

        // When mIsDrawStockData is false, the blue series is ignored, so its values can fall
        // outside the drawn range.
        mMaxValue = if (mIsDrawStockData) {
            // 画股票数据，取3个最大值
            if (maxRobot > maxStock) {
                if (maxRobot > maxIndex) maxRobot else maxIndex
            } else {
                if (maxStock > maxIndex) maxStock else maxIndex
            }
        } else {
            // 只画指数，取2个最大值
            if (maxRobot > maxIndex) {
                maxRobot
            } else {
                maxIndex
            }
        }
        // 向上取整数
        mMaxValue = ceil(mMaxValue)


        // 找出最小值
        var minRobot = mArrayStockRobot.subList(indexLeft, indexRight).minOrNull()
                ?: 0.0
        // Example: max 5.3 rounds up to 6; with min -2.1 the range is 8.1, giving a step of
        // ceil(2.7) = 3.
        var minStock = mArrayStock.subList(indexLeft, indexRight).minOrNull()
                ?: 0.0
        var minIndex = mArrayStockIndex.subList(indexLeft, indexRight).minOrNull()
                ?: 0.0

        mMinValue = if (mIsDrawStockData) {
            // 画股票数据，取3个最小值
            if (minRobot < minStock) {
                if (minRobot < minIndex) minRobot else minIndex
            } else {
                if (minStock < minIndex) minStock else minIndex
            }
        } else {
            // 只画指数，取2个最小值
            if (minRobot < minIndex) {
                minRobot
            } else {
                minIndex
            }
        }

        // Continuing the example: (6 - -2.1) / 3 = 2.7 before rounding.
        mStepValueBgLine = (mMaxValue - mMinValue) / 3

        // 向上取整
        val stepValue = ceil(mStepValueBgLine).toInt().coerceAtLeast(1)
        // The rounded step is stored back so drawChatValue's ceil returns it unchanged.
        mStepValueBgLine = stepValue.toDouble()

        // 重新计算最小值
        mMinValue = mMaxValue - stepValue * 3
        // This is pixels per percent. The step is at least 1, so the min is always below the max
        // and the divisor is never 0.
        mStepLineHeight = (mYLineBtm - mYLineTop) / (mMaxValue - mMinValue).toFloat()
    }

    /**
     * Moves the window toward older data by mStepMove every mUpdateTime ms on a worker thread
     * until cancelMove. When the next step would pass the end, it parks at the last index and asks
     * the listener for history. Example: with size 120, current 115 + 8 > 119, so it clamps to 119
     * and requests history.
     */
    private fun clickArrowLeft() {
        if (mArrayStockRobot.isEmpty()) {
            return
        }
        // Any running move is stopped first, so only one scheduler at a time changes
        // mCurrentIndexInList.
        cancelMove()
        if (mServiceMove == null) {
            mServiceMove = Executors.newScheduledThreadPool(1)
            mServiceMove?.scheduleWithFixedDelay(object : Runnable {
                override fun run() {
                    // While this flag stays false and the window is at the end, every tick clamps
                    // again and repeats the history request.
                    if (!mIsLoadHistoryData) {
                        // 触发加载历史数据
                        var isLoadHistoryData = false// 更新当前展示数据
                        mCurrentIndexInList = if (mCurrentIndexInList + mStepMove > mArrayStockRobot.size - 1) {
                            isLoadHistoryData = true
                            // 到头了，停在最后一个
                            mArrayStockRobot.size - 1
                        } else {
                            mCurrentIndexInList + mStepMove
                        }
                        // The rescale and the index change run on the worker thread;
                        // postInvalidate hands the redraw to the UI thread.
                        recalculateDrawValue()
                        if (isLoadHistoryData) {
                            // 加载历史
                            mOnLoadHistoryDataListener?.onLoadHistoryData(getTradeDateLast())
                        }
                        postInvalidate()
                    }
                }
            }, 0, mUpdateTime, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Shutting the scheduler down stops further periodic runs; clearing the field lets the next
     * click create a fresh one.
     */
    private fun cancelMove() {
        mServiceMove?.shutdown()
        mServiceMove = null
    }

    /**
     * 点击向右移动
     */
    private fun clickArrowRight() {
        // Moves the window toward newer data by mStepMove per tick until cancelMove. If all the
        // data fits in one window, it pins the index at size - 1 instead.
        if (mArrayStockRobot.isEmpty()) {
            return
        }
        cancelMove()
        if (mServiceMove == null) {
            mServiceMove = Executors.newScheduledThreadPool(1)
            mServiceMove?.scheduleWithFixedDelay(object : Runnable {
                override fun run() {
                    // 更新当前展示数据
                    mCurrentIndexInList = if (mArrayStockRobot.size <= mNumListOneShot) {
                        // 数据太少，不移动
                        mArrayStockRobot.size - 1
                    } else {
                        // A step that would take the right index below 0 snaps the window to the
                        // newest page instead, and the step that gets there marks the newest data
                        // as reached.
                        val isAtNew = mCurrentIndexInList - mStepMove <= mNumListOneShot - 1
                        // Example with mNumListOneShot 60: current 65 - 8 = 57 <= 59 snaps to 59
                        // and sets the flag. On the next tick current is 59, which is not above
                        // 59, so the flag stays unset and the index stays at 59.
                        if (isAtNew && mCurrentIndexInList > mNumListOneShot - 1) mIsArriveNew = true
                        if (!isAtNew) mCurrentIndexInList - mStepMove else mNumListOneShot - 1
                    }
                    // The same background rescale and postInvalidate sequence as the left arrow.
                    recalculateDrawValue()
                    postInvalidate()
                }
            }, 0, mUpdateTime, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * 获取列表中最后一个日期，如果列表为空，返回 null
     */
    private fun getTradeDateLast(): String? {
        // The last element is the oldest date held, because newer data sits at index 0.
        return if (mArrayTradeDate.isEmpty()) null else mArrayTradeDate[mArrayTradeDate.size - 1]
    }

    /**
     * Both arrows start hidden; the redraw requested here recomputes their visibility if data
     * exists. invalidate requires the UI thread, so this must be called there.
     */
    fun setOnLoadHistoryDataListener(listener: OnPositionYieldCurveMoveListener) {
        mOnLoadHistoryDataListener = listener
        mOnLoadHistoryDataListener?.onVisibleArrowRight(false)
        mOnLoadHistoryDataListener?.onVisibleArrowLeft(false)
        invalidate()
    }
}
