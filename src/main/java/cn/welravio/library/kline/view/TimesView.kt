/*
 * Parses a TimesModel in setData into Minute rows and limit prices. onDraw then recomputes the
 * plot rectangle from the current size and draws the grid and time labels. It draws the price
 * scale only when the previous close is positive, and the lines only when minutes exist. The
 * rectangle and mMaxDiff are kept in fields during onDraw and are reused by getX, getY and
 * setShowDetailInfo. Because of this, a touch before the first draw finds chartRight <= chartLeft
 * and does nothing. The y scale is symmetric about the previous close, which lands on the dashed
 * middle line.
 */
package cn.welravio.library.kline.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import cn.welravio.library.kline.bean.KLineCurrentEntity
import cn.welravio.library.kline.bean.TimesModel
import java.util.Locale

/**
 * 分时走势
 *
 * Draws one trading day (241 minutes) of TimesModel.stockMinLine against the previous close: the
 * price line (with a fading fill under it when shadow is on) and the average price line. Each
 * minute line is "time|price|change|changeRate|volume|amount|totalVolume|totalAmount|avgPrice".
 * While the detail is shown (long press) the minute under x is marked and handed to the
 * OnShowDetailListener; the cross lines themselves are drawn by the cursor view.
 */
class TimesView : View {

    companion object {
        //一天的分钟数 09:30-11:30 + 13:00-15:00
        private const val TOTAL_MINUTES = 241
        private const val COLOR_RISE = "#e0453c"
        private const val COLOR_FALL = "#00b167"
        private const val COLOR_PRICE = "#3d7cf2"
        private const val COLOR_AVG = "#f5a623"
        private const val COLOR_GRID = "#e5e5e5"
        private const val COLOR_TEXT = "#999999"
    }

    /**
     * Holds fields 0, 1, 2, 3, 6 and 8 of a minute line. allVolume is the cumulative volume field.
     */
    private class Minute(val time: String, val price: Float, val fluctuate: Float, val fluctuateRate: Float,
                         val allVolume: Double, val avgPrice: Float)

    private val mLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mGridPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mShadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mPath = Path()

    private var mMinutes: List<Minute> = ArrayList()
    private var mPreClose = 0f
    private var mHighLimitPx = 0f
    private var mLowLimitPx = 0f
    private var isDrawShadow = false
    private var isLongClick = false
    private var showDetails = false
    /**
     * -1 means no minute is selected.
     */
    private var mSelectIndex = -1
    private var mOnShowDetailListener: OnShowDetailListener? = null

    /**
     * Plot rectangle in px, rewritten on every onDraw.
     */
    private var chartLeft = 0f
    private var chartRight = 0f
    private var chartTop = 0f
    private var chartBottom = 0f
    /**
     * Half of the symmetric price range around mPreClose, set in onDraw by getMaxDiff.
     */
    private var mMaxDiff = 0f

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        mLinePaint.style = Paint.Style.STROKE
        mLinePaint.strokeWidth = dp2px(1f)
        mGridPaint.style = Paint.Style.STROKE
        mGridPaint.strokeWidth = 1f
        mGridPaint.color = Color.parseColor(COLOR_GRID)
        mTextPaint.color = Color.parseColor(COLOR_TEXT)
        mTextPaint.textSize = dp2px(10f)
        mShadowPaint.style = Paint.Style.FILL
    }

    fun setDrawShadow(drawShadow: Boolean) {
        isDrawShadow = drawShadow
        invalidate()
    }

    fun setData(timesModel: TimesModel) {
        // A previous close that is not numeric becomes 0, and onDraw then stops after the grid.
        mPreClose = timesModel.preClose.toFloatOrNull() ?: 0f
        mHighLimitPx = timesModel.highLimitPx.toFloatOrNull() ?: 0f
        mLowLimitPx = timesModel.lowLimitPx.toFloatOrNull() ?: 0f
        val minutes = ArrayList<Minute>()
        timesModel.stockMinLine?.forEach { line ->
            val fields = line.trim().split("|")
            // Rows too short or not numeric are skipped.
            if (fields.size >= 9) {
                // A row without a numeric price is skipped (return@forEach moves on to the next
                // line). Other non-numeric fields become 0, and a missing average falls back to
                // the price.
                val price = fields[1].toFloatOrNull() ?: return@forEach
                minutes.add(Minute(fields[0], price, fields[2].toFloatOrNull() ?: 0f, fields[3].toFloatOrNull() ?: 0f,
                        fields[6].toDoubleOrNull() ?: 0.0, fields[8].toFloatOrNull() ?: price))
            }
        }
        // Rows beyond 241 are dropped, so getX never maps a row past chartRight.
        mMinutes = if (minutes.size > TOTAL_MINUTES) minutes.subList(0, TOTAL_MINUTES) else minutes
        // Clears a selection that would now point past the end of the new data.
        if (mSelectIndex >= mMinutes.size) mSelectIndex = -1
        invalidate()
    }

    fun setLongClick(longClick: Boolean) {
        isLongClick = longClick
    }

    fun setOnShowDetailListener(listener: OnShowDetailListener) {
        mOnShowDetailListener = listener
    }

    /**
     * Shows (or with showDetail false hides) the minute nearest to x.
     */
    fun setShowDetailInfo(x: Int, y: Int, showDetail: Boolean) {
        showDetails = showDetail
        if (!showDetail) {
            mSelectIndex = -1
            invalidate()
            return
        }
        if (mMinutes.isEmpty() || chartRight <= chartLeft) return
        // With the plot spanning 4..484 and x = 244, (240 / 480) * 240 rounds to slot 120. The
        // slot is then clamped to the rows present, so a touch right of the last minute selects
        // the last minute.
        val index = Math.round((x - chartLeft) / (chartRight - chartLeft) * (TOTAL_MINUTES - 1))
        mSelectIndex = index.coerceIn(0, mMinutes.size - 1)
        val minute = mMinutes[mSelectIndex]
        // The listener gets an entity built from the selected minute, its point on the chart and
        // the previous close.
        mOnShowDetailListener?.onShowDetailListener(KLineCurrentEntity(null, "stockTime", minute.time,
                getX(mSelectIndex), getY(minute.price), minute.price, mPreClose.toDouble(), minute.fluctuateRate,
                mSelectIndex, minute.fluctuate, mPreClose.toDouble(), minute.allVolume, null, null, null, null, ""))
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val padding = dp2px(4f)
        val textHeight = mTextPaint.descent() - mTextPaint.ascent()
        chartLeft = padding
        chartRight = width - padding
        chartTop = padding
        // The bottom band, one text height tall, is kept for the time labels.
        chartBottom = height - padding - textHeight
        if (chartRight <= chartLeft || chartBottom <= chartTop) return
        drawGrid(canvas, textHeight)
        // Without a positive previous close there is no scale, so only the grid is shown.
        if (mPreClose <= 0f) return
        mMaxDiff = getMaxDiff()
        drawPriceLabels(canvas)
        if (mMinutes.isEmpty()) return
        drawLines(canvas)
        if (showDetails && mSelectIndex in mMinutes.indices) {
            val minute = mMinutes[mSelectIndex]
            // The shader is cleared because drawLines may have left the gradient on this paint.
            mShadowPaint.shader = null
            mShadowPaint.color = Color.parseColor(COLOR_PRICE)
            canvas.drawCircle(getX(mSelectIndex), getY(minute.price), dp2px(3f), mShadowPaint)
        }
    }

    /**
     * Half the price range around the previous close, not beyond the limit prices when known.
     */
    private fun getMaxDiff(): Float {
        var maxDiff = 0f
        mMinutes.forEach {
            // The range covers both the price and the average line, measured as distance from the
            // previous close.
            maxDiff = maxOf(maxDiff, Math.abs(it.price - mPreClose), Math.abs(it.avgPrice - mPreClose))
        }
        // Limits are applied only when they lie on the right side of the previous close, so a
        // limit of 0 is ignored. With close 10, a largest move of 0.5 and a high limit of 11, the
        // result stays 0.5.
        if (mHighLimitPx > mPreClose) maxDiff = minOf(maxDiff, mHighLimitPx - mPreClose)
        if (mLowLimitPx > 0f && mLowLimitPx < mPreClose) maxDiff = minOf(maxDiff, mPreClose - mLowLimitPx)
        // A flat day gets 1% of the close, so a close of 10 gives a range of ±0.1.
        if (maxDiff <= 0f) maxDiff = mPreClose * 0.01f
        return maxDiff
    }

    private fun drawGrid(canvas: Canvas, textHeight: Float) {
        mGridPaint.pathEffect = null
        canvas.drawRect(chartLeft, chartTop, chartRight, chartBottom, mGridPaint)
        val midX = (chartLeft + chartRight) / 2
        canvas.drawLine(midX, chartTop, midX, chartBottom, mGridPaint)
        // A dashed line through the vertical middle marks the previous-close level. The path
        // effect is cleared afterwards so the next border is drawn solid.
        mGridPaint.pathEffect = DashPathEffect(floatArrayOf(dp2px(3f), dp2px(3f)), 0f)
        mPath.reset()
        val midY = (chartTop + chartBottom) / 2
        mPath.moveTo(chartLeft, midY)
        mPath.lineTo(chartRight, midY)
        canvas.drawPath(mPath, mGridPaint)
        mGridPaint.pathEffect = null

        // The baseline is chosen so the text bottom meets the bottom of the reserved label band.
        val y = chartBottom + textHeight - mTextPaint.descent()
        canvas.drawText("09:30", chartLeft, y, mTextPaint)
        val mid = "11:30/13:00"
        canvas.drawText(mid, midX - mTextPaint.measureText(mid) / 2, y, mTextPaint)
        val end = "15:00"
        canvas.drawText(end, chartRight - mTextPaint.measureText(end), y, mTextPaint)
    }

    private fun drawPriceLabels(canvas: Canvas) {
        val inset = dp2px(2f)
        // With close 10 and range 0.5, the labels are 10.50 at the top, 9.50 at the bottom, and
        // 5.00% and -5.00% on the right.
        val top = String.format(Locale.CHINA, "%.2f", mPreClose + mMaxDiff)
        val bottom = String.format(Locale.CHINA, "%.2f", mPreClose - mMaxDiff)
        val rate = String.format(Locale.CHINA, "%.2f%%", mMaxDiff / mPreClose * 100)
        val topY = chartTop - mTextPaint.ascent() + inset
        val bottomY = chartBottom - mTextPaint.descent() - inset
        mTextPaint.color = Color.parseColor(COLOR_RISE)
        canvas.drawText(top, chartLeft + inset, topY, mTextPaint)
        canvas.drawText(rate, chartRight - mTextPaint.measureText(rate) - inset, topY, mTextPaint)
        mTextPaint.color = Color.parseColor(COLOR_FALL)
        canvas.drawText(bottom, chartLeft + inset, bottomY, mTextPaint)
        canvas.drawText("-$rate", chartRight - mTextPaint.measureText("-$rate") - inset, bottomY, mTextPaint)
        // Restores the grey used for the grid's time labels on the next draw.
        mTextPaint.color = Color.parseColor(COLOR_TEXT)
    }

    private fun drawLines(canvas: Canvas) {
        mPath.reset()
        mMinutes.forEachIndexed { i, minute ->
            if (i == 0) mPath.moveTo(getX(i), getY(minute.price)) else mPath.lineTo(getX(i), getY(minute.price))
        }
        if (isDrawShadow) {
            // Works on a copy, so mPath still holds the open price line to be stroked over the
            // fill.
            val shadow = Path(mPath)
            shadow.lineTo(getX(mMinutes.size - 1), chartBottom)
            shadow.lineTo(getX(0), chartBottom)
            shadow.close()
            // The gradient runs vertically from the top to the bottom of the plot, whatever the
            // line's height.
            mShadowPaint.shader = LinearGradient(0f, chartTop, 0f, chartBottom,
                    Color.parseColor("#553d7cf2"), Color.parseColor("#003d7cf2"), Shader.TileMode.CLAMP)
            canvas.drawPath(shadow, mShadowPaint)
        }
        mLinePaint.color = Color.parseColor(COLOR_PRICE)
        canvas.drawPath(mPath, mLinePaint)

        // mPath is reused for the average line after the price line has been drawn.
        mPath.reset()
        mMinutes.forEachIndexed { i, minute ->
            if (i == 0) mPath.moveTo(getX(i), getY(minute.avgPrice)) else mPath.lineTo(getX(i), getY(minute.avgPrice))
        }
        mLinePaint.color = Color.parseColor(COLOR_AVG)
        canvas.drawPath(mPath, mLinePaint)
    }

    private fun getX(index: Int): Float {
        // With the plot spanning 4..484, index 120 maps to 4 + 480 * 120 / 240 = 244, the middle.
        return chartLeft + (chartRight - chartLeft) * index / (TOTAL_MINUTES - 1)
    }

    private fun getY(price: Float): Float {
        // Before the first draw mMaxDiff is 0, so prices map to the vertical middle.
        if (mMaxDiff <= 0f) return (chartTop + chartBottom) / 2
        // With close 10, range 0.5 and the plot spanning 4..204, 10.5 maps to 4, 10 maps to 104
        // and 9.5 maps to 204. Values beyond the limit-capped range are clamped to the edges.
        val y = chartTop + (chartBottom - chartTop) * (mPreClose + mMaxDiff - price) / (mMaxDiff * 2)
        return y.coerceIn(chartTop, chartBottom)
    }

    private fun dp2px(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }

    interface OnShowDetailListener {
        fun onShowDetailListener(kLineCurrentEntity: KLineCurrentEntity)
    }
}
