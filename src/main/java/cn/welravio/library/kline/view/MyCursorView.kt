/*
 * Draws a crosshair cursor over a chart area, with a price label and a time label for the point it
 * marks. Nothing is drawn until setKLineCurrentEntity supplies an entity and triggers a redraw.
 * onDraw then calls drawCursor, which draws the two lines and passes on to drawValue for the
 * labels. Margins, line width and text size are fixed dip values converted to pixels in every
 * constructor. topDistance comes from layout attributes, and dateBottom must be set by the caller
 * for the time label to land in place.
 */
package cn.welravio.library.kline.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import cn.welravio.library.R
import cn.welravio.library.kline.bean.KLineCurrentEntity
import cn.welravio.library.kline.utils.DateUtils
import cn.welravio.library.kline.utils.MathUtils

class MyCursorView : View {

    private var leftDistance: Float = 0.toFloat()
    private var rightDistance: Float = 0.toFloat()
    /**
     * Top end of the vertical cursor line. It is read from the topDistance styled attribute when
     * the view is built from XML, otherwise it stays 0 unless assigned from outside.
     */
    var topDistance: Float = 0.toFloat()
    private var paintWidth: Float = 0.toFloat()
    private var textSize: Float = 0.toFloat()
    /**
     * Bottom edge of the time label box. It stays 0 until setDateBottom is called, and at 0 the
     * box is drawn at negative y, above the view's top edge.
     */
    private var dateBottom: Float = 0.toFloat()

    /**
     * Shared by both cursor lines only. The label boxes use their own paint, built on each draw in
     * drawValue.
     */
    private lateinit var mPaintPress: Paint
    private var kLineCurrentEntity: KLineCurrentEntity? = null

    /**
     * Every constructor must create mPaintPress before initPaint, because initPaint configures
     * this lateinit paint.
     */
    constructor(context: Context) : super(context) {
        leftDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
        rightDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
        paintWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
        mPaintPress = Paint()
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        leftDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
        rightDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
        paintWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
        mPaintPress = Paint()
        initAttr(attrs)
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        leftDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
        rightDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
        paintWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
        mPaintPress = Paint()
        initAttr(attrs)
        initPaint()
    }

    private fun initAttr(attributeSet: AttributeSet) {
        // topDistance falls back to 0 when the attribute is absent. The typed array is recycled
        // right after the read.
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MyCursorView)
        topDistance = typedArray.getDimension(R.styleable.MyCursorView_topDistance, 0f)
        typedArray.recycle()
    }

    private fun initPaint() {
        mPaintPress.color = -0x9a9a9b
        mPaintPress.strokeWidth = paintWidth
        mPaintPress.style = Paint.Style.FILL
    }

    fun setDateBottom(b: Float) {
        dateBottom = b
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Without an entity the view stays blank. The entity only arrives through
        // setKLineCurrentEntity.
        if (null != kLineCurrentEntity) {
            drawCursor(canvas)
        }
    }

    private fun drawCursor(canvas: Canvas) {
        // startX, startY, nowPrice and stockInfoTime must all be non-null here. Any null throws
        // NullPointerException in the middle of onDraw.
        val currentEntity = kLineCurrentEntity!!

        val startX = currentEntity.startX!!
        // The line runs from topDistance down to leftDistance / 2 above the bottom edge. For
        // example, with leftDistance at 24 px it ends 12 px above the bottom.
        canvas.drawLine(startX, topDistance, startX, height - leftDistance / 2, mPaintPress)

        val startY = currentEntity.startY!!
        canvas.drawLine(leftDistance, startY, width - rightDistance, startY, mPaintPress)

        drawValue(canvas, currentEntity.nowPrice!!, currentEntity.stockInfoTime!!)
    }

    fun setKLineCurrentEntity(kLineCurrentEntity: KLineCurrentEntity) {
        this.kLineCurrentEntity = kLineCurrentEntity
        // invalidate schedules onDraw so the new position is drawn. Each call replaces the
        // previous entity.
        invalidate()
    }

    private fun drawValue(canvas: Canvas, nowPrice: Float, stockInfoTime: String) {
        var stockInfoTimeTemp = stockInfoTime
        val currentEntity = kLineCurrentEntity!!

        val floatValue = currentEntity.startX!!
        val floatValue1 = currentEntity.startY!!

        // A fresh anti-aliased paint is built on every draw. Its color and style are switched
        // between steps, so each block below depends on the state the previous block left.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.textSize = textSize
        paint.color = Color.BLACK
        paint.strokeWidth = 2f
        paint.style = Paint.Style.STROKE
        val nowPriceValue = MathUtils.numFormat(nowPrice, 2)
        val textPriceWidth = paint.measureText(nowPriceValue)

        // Min15, Min30 and Min60 times go through df2DateTime, and stockTime keeps the raw string.
        // Any other type, including a null type, goes through df2Date.
        when (kLineCurrentEntity?.mKLineType) {
            "Min15" -> stockInfoTimeTemp = DateUtils.df2DateTime(stockInfoTime)
            "stockTime" -> {
            }
            "Min30" -> stockInfoTimeTemp = DateUtils.df2DateTime(stockInfoTime)
            "Min60" -> stockInfoTimeTemp = DateUtils.df2DateTime(stockInfoTime)
            else -> stockInfoTimeTemp = DateUtils.df2Date(stockInfoTime)
        }
        val textTimeWidth = paint.measureText(stockInfoTimeTemp)
        // The price box is vertically centred on startY: its top sits textSize / 2 + 2 above it
        // and is clamped at 0. With textSize 30 and startY 100, the top is 83 and the box ends at
        // 115.
        var left1 = floatValue1 - textSize / 2 - 2
        if (left1 < 0) {
            left1 = 0f
        }
        // A cursor in the right half puts the price label at the left margin, otherwise it goes at
        // the right margin.
        if (floatValue > width / 2) {
            // The box is 1.5 times the price text width, and the text starts a quarter width in,
            // leaving equal padding. For example, a 40 px price gives a 60 px box with text from
            // 10 to 50.
            canvas.drawRect(
                    leftDistance,
                    left1,
                    leftDistance + textPriceWidth + textPriceWidth / 2,
                    left1 + textSize + 2,
                    paint)
            // The black stroke outline comes first, then a white fill inset by 2 px, so only a
            // thin black frame stays around the text.
            paint.color = Color.WHITE
            paint.style = Paint.Style.FILL
            canvas.drawRect(
                    leftDistance + 2,
                    left1 + 2,
                    leftDistance + textPriceWidth + textPriceWidth / 2 - 2,
                    left1 + textSize, paint)

            paint.color = Color.BLACK
            paint.style = Paint.Style.FILL
            canvas.drawText(
                    nowPriceValue,
                    leftDistance + textPriceWidth / 4, left1 + textSize - 2, paint)
        } else {
            // Mirror of the left case, anchored at width - rightDistance.
            canvas.drawRect(
                    width - rightDistance - textPriceWidth - textPriceWidth / 2,
                    left1,
                    width - rightDistance,
                    left1 + textSize + 2, paint)
            paint.color = Color.WHITE
            paint.style = Paint.Style.FILL
            canvas.drawRect(
                    width - rightDistance - textPriceWidth - textPriceWidth / 2 + 2,
                    left1 + 2,
                    width - rightDistance - 2,
                    left1 + textSize, paint)

            paint.color = Color.BLACK
            paint.style = Paint.Style.FILL
            canvas.drawText(nowPriceValue, width - rightDistance - textPriceWidth - textPriceWidth / 4, left1 + textSize - 2, paint)
        }

        // The time box is centred on startX with width textTimeWidth + textSize / 2, then shifted
        // to stay inside the margins. With text width 100, textSize 30, startX 40 and leftDistance
        // 24, left starts at -17.5, so the box moves to 24..139. The right check runs after the
        // left one, so a box wider than the space ends up pinned to the right margin.
        var left = floatValue - textTimeWidth / 2 - textSize / 4
        var right = floatValue + textTimeWidth / 2 + textSize / 4
        if (left <= leftDistance) {
            left = leftDistance
            right = leftDistance + textTimeWidth + textSize / 2
        }

        if (right > width - rightDistance) {
            right = width - rightDistance
            left = right - textTimeWidth - textSize / 2
        }

        // paint is still black FILL from the price block, so this outer rectangle is solid and the
        // white inset turns it into a 2 px frame. The box is 1.6 times textSize tall and ends at
        // dateBottom.
        canvas.drawRect(left, dateBottom - textSize * 1.6f, right, dateBottom, paint)
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        canvas.drawRect(
                left + 2,
                dateBottom - textSize * 1.6f + 2,
                right - 2,
                dateBottom - 2,
                paint)

        paint.color = Color.BLACK
        paint.style = Paint.Style.FILL
        // Text starts 5 px inside the box, with its baseline textSize / 2 above dateBottom.
        canvas.drawText(
                stockInfoTimeTemp,
                left + 5,
                dateBottom - textSize / 2, paint)
    }

}
