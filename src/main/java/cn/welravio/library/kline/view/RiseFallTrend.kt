/*
 * Draws the up and down count lists as two polylines in one plot. setRiseFallTrendStopData stores
 * the lists and the legend choice and schedules a redraw; onDraw then lays out, from the view's
 * current size, a legend row, a count scale over the grid lines, the plot and a row of time
 * labels. Both lines share one x step, taken from the longer list, and one y scale, so point i of
 * either list sits at the same x. drawLine and drawLegend share mLinePaint and change its color
 * and style as they go.
 */
package cn.welravio.library.kline.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import cn.welravio.library.R
import cn.welravio.library.kline.bean.RiseDownInfo
import cn.welravio.library.kline.bean.RiseFallItem

/**
 * 涨跌趋势 / 涨跌停：按小时统计的上涨（涨停）与下跌（跌停）家数折线
 *
 * The red line is upStockList and the green line downStockList, both scaled to the larger of the
 * two lists' highest count. The time of each point is written under the axis.
 */
class RiseFallTrend : View {

    companion object {
        private const val COLOR_UP = "#f45757"
        private const val COLOR_DOWN = "#58c369"
        private const val COLOR_GRID = "#e5e5e5"
        private const val COLOR_TEXT = "#999999"
        /**
         * Four bands give five grid lines (i from 0 to 4), labelled with integer division; with
         * max 10 the labels read 10, 8, 5, 3, 0 from top to bottom.
         */
        private const val GRID_LINES = 4
    }

    private val mLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mGridPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Reused for each polyline; drawLine resets it before building a line.
     */
    private val mPath = Path()

    private var upList: List<RiseFallItem>? = null
    private var downList: List<RiseFallItem>? = null
    /**
     * Only chooses which legend strings drawLegend reads.
     */
    private var isTrend = true

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Called from every constructor, so all three creation paths get the same stroke widths,
     * colors and text size in dp.
     */
    private fun init() {
        mLinePaint.style = Paint.Style.STROKE
        mLinePaint.strokeWidth = dp2px(1.5f)
        mGridPaint.style = Paint.Style.STROKE
        mGridPaint.strokeWidth = 1f
        mGridPaint.color = Color.parseColor(COLOR_GRID)
        mTextPaint.color = Color.parseColor(COLOR_TEXT)
        mTextPaint.textSize = dp2px(10f)
    }

    /**
     * @param info the two hourly lists; null clears the chart
     * @param isTrend true for the rise/fall trend tab, false for limit-up/limit-down counts; only
     * the legend differs
     */
    fun setRiseFallTrendStopData(info: RiseDownInfo?, isTrend: Boolean) {
        upList = info?.upStockList
        downList = info?.downStockList
        this.isTrend = isTrend
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val up = upList.orEmpty()
        val down = downList.orEmpty()
        // Full ascent-to-descent height, used to reserve the legend row at the top and the time
        // row at the bottom.
        val textHeight = mTextPaint.fontMetrics.let { it.descent - it.ascent }
        // With both lists empty, only the no-data string is drawn, centred horizontally, with its
        // baseline at mid-height.
        if (up.isEmpty() && down.isEmpty()) {
            val noData = resources.getString(R.string.riseFallNoData)
            canvas.drawText(noData, (width - mTextPaint.measureText(noData)) / 2, height / 2f, mTextPaint)
            return
        }
        val padding = dp2px(8f)
        // Legend row on top, time labels at the bottom, the chart between them.
        val legendBottom = padding + textHeight
        // The baseline is lifted by the descent, so the bottom of the legend text sits on
        // legendBottom.
        drawLegend(canvas, padding, legendBottom - mTextPaint.fontMetrics.descent)
        // The left margin is the width of four digits, which leaves room for the count labels.
        val left = padding + mTextPaint.measureText("0000")
        val right = width - padding
        val top = legendBottom + padding
        val bottom = height - padding - textHeight
        // If the view is too small for a plot, only the legend is drawn.
        if (right <= left || bottom <= top) return

        var max = 0
        up.forEach { if (it.stockNum > max) max = it.stockNum }
        down.forEach { if (it.stockNum > max) max = it.stockNum }
        // A floor of 1 keeps the divisions below from dividing by zero when every count is 0.
        if (max <= 0) max = 1

        // Grid lines with their counts on the left.
        for (i in 0..GRID_LINES) {
            // i = 0 is the top line (count max) and i = GRID_LINES is the bottom line (count 0).
            val y = top + (bottom - top) * i / GRID_LINES
            canvas.drawLine(left, y, right, y, mGridPaint)
            val label = (max - max * i / GRID_LINES).toString()
            // Labels are right-aligned 4dp left of the plot, and the baseline drops by a third of
            // the text height so the label sits roughly centred on its line.
            canvas.drawText(label, left - mTextPaint.measureText(label) - dp2px(4f), y + textHeight / 3, mTextPaint)
        }

        val count = maxOf(up.size, down.size)
        // With a plot 300px wide and 7 points, the step is 50px. With a single point the step is 0
        // and the point is drawn at the horizontal centre.
        val step = if (count > 1) (right - left) / (count - 1) else 0f
        drawLine(canvas, up, COLOR_UP, if (count > 1) left else (left + right) / 2, bottom, top, step, max)
        drawLine(canvas, down, COLOR_DOWN, if (count > 1) left else (left + right) / 2, bottom, top, step, max)

        // Times of the longer list under the axis, skipping any that would overlap the previous one.
        val times = if (up.size >= down.size) up else down
        // Starting at the lowest float means the first label with a time is always drawn; each
        // drawn label then reserves its width plus 4dp.
        var lastEnd = -Float.MAX_VALUE
        for (i in times.indices) {
            val time = times[i].time ?: continue
            val w = mTextPaint.measureText(time)
            val x = (if (count > 1) left + step * i else (left + right) / 2) - w / 2
            // Clamping keeps the first and last labels inside the view instead of half cut off at
            // its edges.
            val drawX = x.coerceIn(0f, width - w)
            if (drawX < lastEnd) continue
            canvas.drawText(time, drawX, height - padding - mTextPaint.fontMetrics.descent, mTextPaint)
            lastEnd = drawX + w + dp2px(4f)
        }
    }

    private fun drawLine(canvas: Canvas, list: List<RiseFallItem>, color: String, left: Float, bottom: Float,
                         top: Float, step: Float, max: Int) {
        if (list.isEmpty()) return
        mLinePaint.color = Color.parseColor(color)
        mPath.reset()
        for (i in list.indices) {
            val x = left + step * i
            // With top 20, bottom 120, count 5 and max 10, y is 120 - 100 * 5 / 10 = 70.
            val y = bottom - (bottom - top) * list[i].stockNum / max
            if (i == 0) mPath.moveTo(x, y) else mPath.lineTo(x, y)
        }
        // A path with a single moveTo draws nothing, so a one-point list is shown as a 2dp circle
        // at the first x instead.
        if (list.size == 1) {
            canvas.drawCircle(left, bottom - (bottom - top) * list[0].stockNum / max, dp2px(2f), mLinePaint)
        } else {
            canvas.drawPath(mPath, mLinePaint)
        }
    }

    private fun drawLegend(canvas: Canvas, x: Float, baseline: Float) {
        val upText = resources.getString(if (isTrend) R.string.riseFallTrendUp else R.string.riseFallStopUp)
        val downText = resources.getString(if (isTrend) R.string.riseFallTrendDown else R.string.riseFallStopDown)
        val dot = dp2px(3f)
        // The dot's centre sits about a third of the text size above the baseline, level with the
        // middle of the text.
        val centerY = baseline - mTextPaint.textSize / 3
        var startX = x
        for ((text, color) in listOf(upText to COLOR_UP, downText to COLOR_DOWN)) {
            mLinePaint.color = Color.parseColor(color)
            // The dot is filled, then the style goes back to STROKE, because drawLine draws its
            // polylines with this same paint.
            mLinePaint.style = Paint.Style.FILL
            canvas.drawCircle(startX + dot, centerY, dot, mLinePaint)
            mLinePaint.style = Paint.Style.STROKE
            canvas.drawText(text, startX + dot * 3, baseline, mTextPaint)
            // The next entry starts after the dot area, the text width and a 12dp gap.
            startX += dot * 3 + mTextPaint.measureText(text) + dp2px(12f)
        }
    }

    private fun dp2px(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }
}
