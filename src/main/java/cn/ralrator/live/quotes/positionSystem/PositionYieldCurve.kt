/*
 * Draws a horizontally scrollable chart of three percentage series (robot, stock, stock index)
 * with a dated x axis, legend titles that show each series' newest value, and a centered no-data
 * placeholder when it has no data. setList supplies the series newest first, and later calls
 * append older history. onSizeChanged turns the view size into layout coordinates and the number
 * of points per screen. recalculateDrawValue rescales the y axis to the visible window. The arrow
 * methods start a 100 ms repeating task on a single-thread executor that shifts
 * mCurrentIndexInList and redraws with postInvalidate, holding the same monitor as the
 * @Synchronized methods. onDraw and the left-scroll task report arrow visibility, arrival at the
 * newest data and history requests through OnPositionYieldCurveMoveListener.
 */
package cn.ralrator.live.quotes.positionSystem

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import cn.ralrator.live.R
import cn.ralrator.live.util.DateUtil
import cn.ralrator.live.util.MathUtil
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

class PositionYieldCurve : View {

    private val mColorStockTitle =  Color.parseColor("#666666")
    private val mColorLineStockRobot = Color.parseColor("#ff4240")
    private val mColorLineStock = Color.parseColor("#5fa6fd")
    private val mColorLineStockIndex = Color.parseColor("#ffd466")
    private val mColorLineHor = Color.parseColor("#eeeeee")
    private val mColorValueUnit = Color.parseColor("#999999")
    private val mColorDate = Color.parseColor("#666666")
    private val mStockTitleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    private val mStockValueSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    private val mChartValueDateSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics)
    /**
     * Stroke width of the four horizontal grid lines; mLineWidthValue below is the stroke width of
     * the three curves.
     */
    private val mLineWidthBg = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.6f, resources.displayMetrics)
    private val mLineWidthValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
    /**
     * Length of the short colored legend stroke left of each title; mWidthDividerStockTitleLine is
     * the gap between that stroke and the title text.
     */
    private val mWidthLineHintStockTitleLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
    private val mWidthDividerStockTitleLine = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)

    private var mWidth : Int = 0
    private var mHeight : Int = 0
    // bg
    private var mXCenterLine = 0f
    private var mXStartLine = 0f
    private var mXEndLine = 0f
    private var mXStartLineBg = 0f
    private var mXEndLineBg = 0f
    /**
     * Stays 80 only until onSizeChanged derives it from the plot width, so a setList before the
     * first layout picks its start index from 80 and onSizeChanged redoes that.
     */
    private var mNumListOneShot = 80 // 一屏可显示
    /**
     * Half a screen rounded up, e.g. 81 points give 41; drawThreeLine uses it to pick the date
     * printed under the plot center.
     */
    private var mIndexCenterOneShot = Math.ceil(mNumListOneShot / 2.0).toInt()
    private var mMaxValue = 0.0
    private var mMinValue = 0.0
    /**
     * One third of the visible value range, the step between neighbouring y-axis labels.
     */
    private var mStepValueBgLine = 0.0
    /**
     * Horizontal distance in raw pixels between adjacent points; it is not scaled by screen
     * density.
     */
    private var mStepLine = 12
    /**
     * Pixels per percentage unit: a value v is drawn at mYLineBtm - (v - mMinValue) *
     * mStepLineHeight. It is zero when the visible range is flat, which puts every point on the
     * bottom line.
     */
    private var mStepLineHeight: Float = 0f
    /**
     * Right edge of the right-aligned y-axis labels, set in onSizeChanged to the measured width of
     * a four-digit percent label.
     */
    private var mXEndChatValue = 0f  // 单位最大长度
    private var mYLineTop = 0f
    private var mYLineBtm = 0f
    private var mYLineSecond = 0f
    private var mYLineThird = 0f
    /**
     * Baseline of the date row under the plot.
     */
    private var mYDate = 0f
    // title
    private var mXStockTitleLeft = 0f
    private var mXStockTitleCenter = 0f
    private var mXStockTitleRight = 0f
    private var mYStockTitle = 0f
    private var mYStockTitleValue = 0f
    /**
     * x where each title's text ends. The newest value is right-aligned there, so these are
     * remeasured whenever a title or the view width changes.
     */
    private var mXEndTitleStockRobot = 0f
    private var mXEndTitleStock = 0f
    private var mXEndTitleStockIndex = 0f

    /**
     * The four lists run in parallel with index 0 the newest point. setList only appends
     * equal-length batches, and drawThreeLine reads all four at the same index.
     */
    private val mArrayStockRobot = mutableListOf<Double>()
    private val mArrayStock = mutableListOf<Double>()
    private val mArrayStockIndex = mutableListOf<Double>()
    private val mArrayTradeDate = mutableListOf<String>()
    private var mIsDrawStockData = false // unselected未选中个股时仅显示基准线和策略曲线

    /**
     * Paints are shared by the draw methods, so each method sets the color and alignment it needs
     * before drawing.
     */
    private lateinit var mPaintStockTitle : Paint
    private lateinit var mPaintChartValueDate : Paint
    private lateinit var mPaintLine : Paint
    private lateinit var mPaintNoData: Paint
    /**
     * Reset and rebuilt from the visible window on every drawThreeLine call.
     */
    private val mPathLineRobot = Path()
    private val mPathLineStock = Path()
    private val mPathLineStockIndex = Path()
    private var mTitleStockRobot = ""
    private var mTitleStock = ""
    private var mTitleStockIndex = ""
    private lateinit var mBitmapNoData: Bitmap
    private val mStrNoData = "暂无数据"
    private val mDivTextIconNoData = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
    private var mTopNoDataIcon = 0f // centerY - bitmapNoData.h/2
    private var mLeftNoDataIcon = 0f
    /**
     * Set by the owner. Once true, onDraw hides the left arrow when the oldest loaded point is on
     * screen.
     */
    var mIsLoadFinish: Boolean = false
    /**
     * While true, the left-scroll task skips its ticks and sends no further history requests.
     */
    var mIsLoadHistoryData: Boolean = false

    // 当前屏最左侧数据在列表中的索引（数据从新到旧排列）
    private var mCurrentIndexInList = 0
    /**
     * Every constructor calls initPaint, so the paints and the no-data bitmap exist before
     * onSizeChanged measures with them.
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

    private fun initPaint() {
        mPaintStockTitle = Paint().apply {
            isAntiAlias = true
            textSize = mStockTitleSize
            style = Paint.Style.FILL
        }
        mPaintChartValueDate = Paint().apply{
            isAntiAlias = true
            textSize = mChartValueDateSize
            style = Paint.Style.FILL
        }
        mPaintLine = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        mPaintNoData = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = Color.parseColor( "#999999")
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
            textAlign = Paint.Align.LEFT
        }
        mBitmapNoData = BitmapFactory.decodeResource(resources, R.mipmap.tips)
    }

    /**
     * Holds the view's monitor because the scroll task reads mNumListOneShot and these coordinates
     * from its executor thread.
     */
    @Synchronized
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h

        // 水平居中
        val wTextNoData = mPaintNoData.measureText(mStrNoData)
        // Space left over after the icon, the gap and the text; using half of it as the left
        // margin centers the whole group.
        val widthNoDataIconTextTotal = mWidth - wTextNoData - mDivTextIconNoData - mBitmapNoData.width
        mLeftNoDataIcon = widthNoDataIconTextTotal / 2
        // 垂直居中
        val centerY = mHeight / 2
        mTopNoDataIcon = (centerY - mBitmapNoData.height / 2).toFloat()

        // Reserves room for a label as wide as "8888%". The curves start 18dp after it and the
        // grid lines start 8dp after it.
        mXEndChatValue = mPaintChartValueDate.measureText("8888%")
        mXStartLine = mXEndChatValue + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, resources.displayMetrics)
        mXEndLine = mWidth - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, resources.displayMetrics)
        mXCenterLine = mXStartLine + (mXEndLine - mXStartLine) / 2
        mXStartLineBg = mXEndChatValue + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
        mXEndLineBg = mWidth - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics)
        // Example: a 960 px span from mXStartLine to mXEndLine gives 960 / 12 = 80 steps, so 81
        // points fill a screen and mIndexCenterOneShot becomes 41.
        mNumListOneShot = ((mXEndLine - mXStartLine) / mStepLine).toInt() + 1
        mIndexCenterOneShot = Math.ceil(mNumListOneShot / 2.0).toInt()

        // bg
        mYLineTop = (mHeight * 0.33).toFloat()
        mYLineBtm = (mHeight * 0.9).toFloat()
        mYLineSecond = (mYLineBtm - mYLineTop) / 3 + mYLineTop
        mYLineThird = (mYLineBtm - mYLineTop) / 3 + mYLineSecond

        // title
        mXStockTitleLeft = (mWidth * 0.064).toFloat()
        mXStockTitleCenter = (mWidth * 0.45).toFloat()
        mXStockTitleRight = (mWidth * 0.784).toFloat()
        mXEndTitleStockRobot = mXStockTitleLeft + mPaintStockTitle.measureText(mTitleStockRobot)
        mXEndTitleStock = mXStockTitleCenter + mPaintStockTitle.measureText(mTitleStock)
        mXEndTitleStockIndex = mXStockTitleRight + mPaintStockTitle.measureText(mTitleStockIndex)

        mYStockTitle = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
        mYStockTitleValue = mYStockTitle + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics)

        // Baseline that centers the date text at 2dp plus half the text size below the bottom grid
        // line. It uses the same (2y - bottom - top) / 2 step as the titles, because
        // fontMetrics.top is negative and bottom is positive.
        mYDate = ((mYLineBtm + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics) + mPaintChartValueDate.textSize / 2) * 2 - mPaintChartValueDate.fontMetrics.bottom - mPaintChartValueDate.fontMetrics.top) / 2
        if (mArrayStockRobot.isNotEmpty()) {
            // On the first layout, recompute the start index with the real points per screen,
            // since setList may have used the default of 80; later resizes keep the scroll
            // position.
            if (oldw == 0) mCurrentIndexInList = if(mArrayStockRobot.size >mNumListOneShot) mNumListOneShot-1 else mArrayStockRobot.size-1
            recalculateDrawValue()
        }
    }


    /**
     * Locked against the scroll task so a draw never sees a half-updated index or scale.
     */
    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawStockTitle(canvas)

        if(mArrayStockRobot.isEmpty()){
            // 绘制No data 居中
            canvas.drawBitmap(mBitmapNoData, mLeftNoDataIcon, mTopNoDataIcon, mPaintNoData)
            val x = mLeftNoDataIcon + mBitmapNoData.width + mDivTextIconNoData
            val y = (mTopNoDataIcon*2+mBitmapNoData.height-mPaintNoData.fontMetrics.bottom-mPaintNoData.fontMetrics.top) / 2 // -y 默认y为基准线向下 fontMetrics.top负 文字顶部 距离基准线的距离 所以最终textBaseline比基准线更偏上
            canvas.drawText(mStrNoData, x, y, mPaintNoData)
        } else {
            drawLineBg(canvas)
            drawChatValue(canvas)
            drawThreeLine(canvas)
            // The right arrow shows whenever the newest point is off screen to the right.
            mOnLoadHistoryDataListener?.onVisibleArrowRight(getIndexRight() != 0)
            // Only the right-scroll task raises mIsArriveNew, so onArriveNew fires once per
            // arrival rather than on every draw at the newest position.
            if(getIndexRight() == 0 && mIsArriveNew) {
                mIsArriveNew = false
                mOnLoadHistoryDataListener?.onArriveNew()
            }
            // 数据加载完且已到最早一条时隐藏左箭头
            mOnLoadHistoryDataListener?.onVisibleArrowLeft(!(mIsLoadFinish && mCurrentIndexInList == mArrayStockRobot.size -1))
        }
    }

    /**
     * Draws three legend entries, each made of a 2dp colored stroke, the title and, one row lower,
     * the newest value. The stock entry appears only when mIsDrawStockData is true, and every
     * value reads "--%" when there is no data.
     */
    private fun drawStockTitle(canvas: Canvas) {
        // Reset first, because the value row at the end of this method leaves the paint
        // right-aligned at the value size.
        mPaintStockTitle.apply {
            color = mColorStockTitle
            textAlign = Paint.Align.LEFT
            textSize = mStockTitleSize
        }
        // 根据y基准线居中
        val y = (mYStockTitle*2-mPaintStockTitle.fontMetrics.bottom-mPaintStockTitle.fontMetrics.top) / 2 // 默认y为基准线向下 fontMetrics.bottom为正 距离基准线的距离 fontMetrics.top为负（文字顶部 距离基准线的距离）所以最终textBaseline比基准线更偏上
        canvas.drawText(mTitleStockRobot, mXStockTitleLeft, y, mPaintStockTitle)
        if(mIsDrawStockData) canvas.drawText(mTitleStock, mXStockTitleCenter, y, mPaintStockTitle)
        canvas.drawText(mTitleStockIndex, mXStockTitleRight, y, mPaintStockTitle)

        mPaintStockTitle.apply {
            strokeWidth =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
            color = mColorLineStockRobot
        }
        // The stroke sits at the title row's center height and ends mWidthDividerStockTitleLine
        // before the title text.
        canvas.drawLine(mXStockTitleLeft-mWidthLineHintStockTitleLeft-mWidthDividerStockTitleLine, mYStockTitle, mXStockTitleLeft-mWidthDividerStockTitleLine, mYStockTitle, mPaintStockTitle)
        if (mIsDrawStockData) {
            mPaintStockTitle.color = (mColorLineStock)
            canvas.drawLine(mXStockTitleCenter-mWidthLineHintStockTitleLeft-mWidthDividerStockTitleLine, mYStockTitle, mXStockTitleCenter-mWidthDividerStockTitleLine, mYStockTitle, mPaintStockTitle)
        }
        mPaintStockTitle.color = (mColorLineStockIndex)
        canvas.drawLine(mXStockTitleRight-mWidthLineHintStockTitleLeft-mWidthDividerStockTitleLine, mYStockTitle, mXStockTitleRight-mWidthDividerStockTitleLine, mYStockTitle, mPaintStockTitle)

        mPaintStockTitle.apply {
            textAlign = Paint.Align.RIGHT
            textSize = mStockValueSize
        }
        // The value row sits 16dp below the title row. Values are right-aligned at the x where
        // each title's text ends, as computed in setStockRobotTitle and onSizeChanged.
        val yValue = y + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics)
        // Index 0 is the newest point. MathUtil picks the color and the shown text from the
        // value's string form.
        if (mArrayStockRobot.isNotEmpty()) {
            mPaintStockTitle.color = MathUtil.getColorByStockRatio(mArrayStockRobot[0].toString())
            canvas.drawText(MathUtil.getStockRatioShow(mArrayStockRobot[0].toString()), mXEndTitleStockRobot, yValue, mPaintStockTitle)
        }
        if (mIsDrawStockData && mArrayStock.isNotEmpty()) {
            mPaintStockTitle.color = MathUtil.getColorByStockRatio(mArrayStock[0].toString())
            canvas.drawText(MathUtil.getStockRatioShow(mArrayStock[0].toString()), mXEndTitleStock, yValue, mPaintStockTitle)
        }
        if (mArrayStockIndex.isNotEmpty()) {
            mPaintStockTitle.color = MathUtil.getColorByStockRatio(mArrayStockIndex[0].toString())
            canvas.drawText(MathUtil.getStockRatioShow(mArrayStockIndex[0].toString()), mXEndTitleStockIndex, yValue, mPaintStockTitle)
        }
        if(mArrayStockRobot.isEmpty()){
            mPaintStockTitle.color = ContextCompat.getColor(context, R.color.stock_balance)
            canvas.drawText("--%", mXEndTitleStockRobot, yValue, mPaintStockTitle)
            if (mIsDrawStockData) {
                canvas.drawText("--%", mXEndTitleStock, yValue, mPaintStockTitle)
            }
            canvas.drawText("--%", mXEndTitleStockIndex, yValue, mPaintStockTitle)
        }
    }

    /**
     * Grid lines run wider than the curves, from mXStartLineBg to mXEndLineBg.
     */
    private fun drawLineBg(canvas: Canvas){
        mPaintLine.strokeWidth = mLineWidthBg
        mPaintLine.color = mColorLineHor
        canvas.drawLine(mXStartLineBg, mYLineTop, mXEndLineBg, mYLineTop, mPaintLine)
        canvas.drawLine(mXStartLineBg, mYLineSecond, mXEndLineBg, mYLineSecond, mPaintLine) // 1/3
        canvas.drawLine(mXStartLineBg, mYLineThird, mXEndLineBg, mYLineThird, mPaintLine)
        canvas.drawLine(mXStartLineBg, mYLineBtm, mXEndLineBg, mYLineBtm, mPaintLine)
    }

    private fun drawChatValue(canvas: Canvas) {
        mPaintChartValueDate.color = mColorValueUnit
        mPaintChartValueDate.textAlign = Paint.Align.RIGHT
        // 根据y坐标居中
        val centerH = mPaintChartValueDate.fontMetrics.bottom + mPaintChartValueDate.fontMetrics.top
        // Each label's vertical middle sits on its grid line, because y - (bottom + top) / 2
        // shifts the baseline by half the text height.
        val y1 = (mYLineTop*2-centerH) / 2
        val y2 = (mYLineSecond*2-centerH) / 2
        val y3 = (mYLineThird*2-centerH) / 2
        val y4 = (mYLineBtm*2-centerH) / 2

        // Labels step down from ceil(max) by ceil(range / 3). Example: max 4.2 and min -1.8 give a
        // step of 2, so the labels read 5%, 3%, 1% and -1%.
        val v1 = ceil(mMaxValue).toInt()
        val v2 = ceil(mStepValueBgLine).toInt()
        canvas.drawText("${v1}%", mXEndChatValue, y1, mPaintChartValueDate)
        canvas.drawText("${v1-v2}%", mXEndChatValue, y2, mPaintChartValueDate)
        canvas.drawText("${v1-v2*2}%", mXEndChatValue, y3, mPaintChartValueDate)
        canvas.drawText("${v1-v2*3}%", mXEndChatValue, y4, mPaintChartValueDate)
    }

    /**
     * Walks from the oldest visible point (mCurrentIndexInList) down to the newest
     * (getIndexRight), so x grows left to right as dates get newer. Each point adds a segment to
     * all three paths, and date labels are drawn under the left edge and under the center or the
     * right edge.
     */
    private fun drawThreeLine(canvas: Canvas) {
        if (mArrayStockRobot.isEmpty()) return  // item can visible at first time when didn't get data for data handle
        mPathLineRobot.reset()
        mPathLineStock.reset()
        mPathLineStockIndex.reset()
        mPaintChartValueDate.color = mColorDate

        val indexRight = getIndexRight()
        var x : Float
        var yRobot : Float
        var yStock : Float
        var yStockIndex : Float
        var step = 0
        for (i in mCurrentIndexInList downTo  indexRight) {
            // Example: min -2, max 4 and a band from 100 to 280 px give 30 px per unit, so a value
            // of 1.0 lands at 280 - 3 * 30 = 190.
            yRobot = (mYLineBtm - (mArrayStockRobot[i] - mMinValue) * mStepLineHeight).toFloat()
            yStock = (mYLineBtm - (mArrayStock[i] - mMinValue) * mStepLineHeight).toFloat()
            yStockIndex = (mYLineBtm - (mArrayStockIndex[i] - mMinValue) * mStepLineHeight).toFloat()
            // 起始端特殊处理
            if (step == 0) {
                mPathLineRobot.moveTo(mXStartLine, yRobot)
                mPathLineStock.moveTo(mXStartLine, yStock)
                mPathLineStockIndex.moveTo(mXStartLine, yStockIndex)

                mPaintChartValueDate.textAlign = Paint.Align.LEFT
                // The oldest visible date is printed left-aligned under the start of the curves.
                canvas.drawText(DateUtil.df3Date(mArrayTradeDate[i]), mXStartLine, mYDate, mPaintChartValueDate)
            } else {
                x = mXStartLine + mStepLine * step
                mPathLineRobot.lineTo(x, yRobot)
                mPathLineStock.lineTo(x, yStock)
                mPathLineStockIndex.lineTo(x, yStockIndex)
            }

           // With 81 points per screen, 41 to 80 points of data put the date at index size - 41
           // under the center, e.g. tradeDate[19] for 60 points. The first branch wins when both
           // conditions match, so the right-edge date appears only with 81 or more points and is
           // printed at the newest visible point. Below 41 points only the left date shows.
           if(mIndexCenterOneShot <= mArrayStockRobot.size && mNumListOneShot - 1 >= mArrayStockRobot.size){
                mPaintChartValueDate.textAlign = Paint.Align.CENTER
                canvas.drawText(DateUtil.df3Date(mArrayTradeDate[mArrayStockRobot.size - mIndexCenterOneShot]), mXCenterLine, mYDate, mPaintChartValueDate)
           } else if (mArrayStockRobot.size >= mNumListOneShot -1 && i==indexRight) {
                mPaintChartValueDate.textAlign = Paint.Align.RIGHT
                canvas.drawText(DateUtil.df3Date(mArrayTradeDate[i]), mXEndLine, mYDate, mPaintChartValueDate)
            }
            step++
        }

        // STROKE makes drawPath outline each curve instead of filling the area it encloses.
        mPaintLine.apply {
            strokeWidth = mLineWidthValue
            style = Paint.Style.STROKE
            color = mColorLineStockRobot
        }
        canvas.drawPath(mPathLineRobot, mPaintLine)
        if (mIsDrawStockData) {
            mPaintLine.color = mColorLineStock
            canvas.drawPath(mPathLineStock, mPaintLine)
        }
        mPaintLine.color = mColorLineStockIndex
        canvas.drawPath(mPathLineStockIndex, mPaintLine)
    }

    /**
     * Newest visible index: the leftmost index minus one screen of points, clamped at 0. Example:
     * with 81 per screen, mCurrentIndexInList 100 gives 20 and 50 gives 0.
     */
    private fun getIndexRight() = if (mCurrentIndexInList - (mNumListOneShot - 1) < 0) 0 else mCurrentIndexInList - (mNumListOneShot - 1)

    /**
     * A null or blank name keeps the previous title. Each accepted title remeasures where its text
     * ends so its value stays right-aligned, and postInvalidate lets callers use any thread.
     */
    fun setStockRobotTitle(stockRobot: String?, stockName: String?, stockIndexName: String?) {
        if (!stockRobot.isNullOrBlank()) {
            mTitleStockRobot = stockRobot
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
        postInvalidate()
    }

    @Synchronized
    fun setList(stockRobot: Array<String>?, stock: Array<String>?, stockIndex: Array<String>?, tradeDate: Array<String>?) {
        if ( stockRobot == null || stock == null || stockIndex == null || tradeDate == null
            || stockRobot.isEmpty() || stock.isEmpty()  || stockIndex.isEmpty() || tradeDate.isEmpty()
            || stockRobot.size != stock.size || stock.size != stockIndex.size || stockIndex.size != tradeDate.size) {
            return
        }

        // 仅首次加载时设置起始索引，加载历史数据时保持不变
        if(mArrayStockRobot.isEmpty()){
            // Example: 200 points with 81 per screen start at 80 and show the newest 81; 30 points
            // start at 29.
            mCurrentIndexInList = if(stockRobot.size >mNumListOneShot) mNumListOneShot-1 else stockRobot.size-1
        }

        // Appended at the end because later batches hold older history, which keeps index 0 the
        // newest.
        mArrayTradeDate.addAll(tradeDate)
        mArrayStockRobot.addAll(stockRobot.map { it.toDouble() })
        mArrayStock.addAll(stock.map { it.toDouble() })
        mArrayStockIndex.addAll(stockIndex.map { it.toDouble() })
        recalculateDrawValue()
        postInvalidate()
    }

    /**
     * Takes the min and max over the visible window of all three series, so the y scale fits what
     * is on screen and changes while scrolling. The subList end is exclusive, hence
     * mCurrentIndexInList + 1.
     */
    private fun recalculateDrawValue() {
        val indexRight = getIndexRight()
        val subRobot = mArrayStockRobot.subList(indexRight, mCurrentIndexInList + 1)
        val subStock = mArrayStock.subList(indexRight, mCurrentIndexInList + 1)
        val subStockIndex = mArrayStockIndex.subList(indexRight, mCurrentIndexInList + 1)

        var maxR = subRobot.maxOrNull() ?: 0.0
        var maxS = subStock.maxOrNull() ?: 0.0
        var maxSIndex = subStockIndex.maxOrNull() ?: 0.0
        mMaxValue = if(maxR > maxS) {
            if (maxR > maxSIndex) maxR else maxSIndex
        } else {
            if (maxS > maxSIndex) maxS else maxSIndex
        }
        var minR = subRobot.minOrNull() ?: 0.0
        var minS = subStock.minOrNull() ?: 0.0
        var minSIndex = subStockIndex.minOrNull() ?: 0.0
        mMinValue = if(minR < minS) {
            if (minR < minSIndex) minR else minSIndex
        } else {
            if (minS < minSIndex) minS else minSIndex
        }
        mStepValueBgLine = (mMaxValue - mMinValue) / 3
        // A flat window gets a zero scale instead of a division by zero.
        mStepLineHeight = if (mMaxValue == mMinValue) 0f else (mYLineBtm - mYLineTop) / (mMaxValue - mMinValue).toFloat()
    }
    // ----- MOVE start -----

    private var mIsArriveNew = false
    /**
     * The running scroll task's executor, or null when none runs. Each arrow click shuts down the
     * previous one and starts a new one.
     */
    private var mServiceMove : ScheduledExecutorService? = null
    /**
     * Points moved per tick; with mUpdateTime at 100 ms, a running task moves 80 points per
     * second.
     */
    private var mStepMove = 8
    private var mUpdateTime : Long = 100

    /**
     * Starts a task that scrolls toward older data by mStepMove every mUpdateTime ms until
     * cancelMove. It runs on the executor thread, so it takes the view's lock and redraws through
     * postInvalidate.
     */
    fun clickArrowLeft() {
        if (mArrayStockRobot.isEmpty()) return // IndexOutOfBoundsException

        cancelMove()
         if (mServiceMove == null) {
            mServiceMove = Executors.newScheduledThreadPool(1)
            mServiceMove!!.scheduleWithFixedDelay(object : Runnable {
                override fun run() {
                    // Ticks are skipped while history loads. The lock is the same monitor that
                    // onDraw, onSizeChanged and setList hold.
                    if(!mIsLoadHistoryData) synchronized(this@PositionYieldCurve) {
                        val maxIndex = mArrayStockRobot.size - 1
                        // Example: with 200 points and index 195, 195 + 8 passes 199, so the index
                        // stops at 199 and tradeDate[199] goes to onLoadHistoryData.
                        val holeM8 = mCurrentIndexInList + mStepMove > maxIndex
                        // 超出已有数据时停在最早一条，并请求更早的历史数据
                        mCurrentIndexInList = if (holeM8) maxIndex else mCurrentIndexInList + mStepMove
                        recalculateDrawValue()
                        if(holeM8){
                            // Every tick that ends at the oldest point calls this again, unless
                            // mIsLoadHistoryData pauses the task.
                            mOnLoadHistoryDataListener?.onLoadHistoryData(getTradeDateLast())
                        }
                        postInvalidate()
                    }
                }
            }, 0, mUpdateTime, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * shutdown stops further periodic ticks, while a tick that is already running finishes.
     */
    fun cancelMove() {
        mServiceMove?.shutdown()
        mServiceMove = null
    }

    /**
     * Starts a task that scrolls toward newer data by mStepMove every mUpdateTime ms until
     * cancelMove, using the same lock and postInvalidate as the left-scroll task.
     */
    fun clickArrowRight() {
        if (mArrayStockRobot.isEmpty()) return // IndexOutOfBoundsException

        cancelMove()
        if (mServiceMove == null) {
            mServiceMove = Executors.newScheduledThreadPool(1)
            mServiceMove!!.scheduleWithFixedDelay(object : Runnable {
                override fun run() = synchronized(this@PositionYieldCurve) {
                    // When all data fits one screen, the index stays at the oldest point, so
                    // nothing moves.
                    mCurrentIndexInList = if(mArrayStockRobot.size<=mNumListOneShot) mArrayStockRobot.size-1 else {
                        // Example with 81 per screen: from 85, 85 - 8 = 77 is at most 80, so the
                        // index clamps to 80 with the newest point at the right edge, and
                        // mIsArriveNew is raised. A later tick from 80 clamps again without
                        // raising it.
                        val isAtNew = mCurrentIndexInList - mStepMove <= mNumListOneShot-1
                        if (isAtNew && mCurrentIndexInList > mNumListOneShot-1) mIsArriveNew = true
                        if(isAtNew) {
                            mNumListOneShot-1
                        } else mCurrentIndexInList - mStepMove
                    }
                    recalculateDrawValue()
                    postInvalidate()
                }
            }, 0, mUpdateTime, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Date of the oldest loaded point, since the list runs newest to oldest, or null when nothing
     * is loaded. It is sent with onLoadHistoryData as the point to load history from.
     */
    fun getTradeDateLast(): String? {
        return if(mArrayTradeDate.isNotEmpty()) mArrayTradeDate[mArrayTradeDate.size-1] else null
    }

    // ----- MOVE end -----
    // listener
    private var mOnLoadHistoryDataListener: OnPositionYieldCurveMoveListener? = null
    /**
     * Hides both arrows at once. invalidate, which must run on the UI thread, then lets onDraw
     * report the real visibility.
     */
    fun setOnLoadHistoryDataListener(listener: OnPositionYieldCurveMoveListener) {
        this.mOnLoadHistoryDataListener = listener
        listener.onVisibleArrowRight(false)
        listener.onVisibleArrowLeft(false)
        invalidate()
    }

    // 加载历史数据那就左右的箭头都可控，初始进来默认右箭头隐藏，左隐藏
    interface OnPositionYieldCurveMoveListener {
        // 加载历史数据
        fun onLoadHistoryData(tradeDate: String?)
        // 到达最新时提示
        fun onArriveNew()
        /**
         * Both visibility callbacks come from onDraw, on every draw that has data.
         */
        fun onVisibleArrowLeft(visible: Boolean)
        fun onVisibleArrowRight(visible: Boolean)
    }

}
