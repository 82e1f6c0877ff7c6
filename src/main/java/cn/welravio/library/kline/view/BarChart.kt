/*
 * Draws a bar chart where each bar's height is its value as a fraction of the largest value.
 * setList turns each entry's number string into that fraction, gives each index a color and asks
 * for a redraw. onDraw splits the width into equal slots and draws each bar as a thick line up
 * from the bottom edge. The size comes from onSizeChanged, so drawing uses zero sizes until a
 * layout pass has run.
 */
package cn.welravio.library.kline.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import cn.welravio.library.kline.bean.GraphBarPoint

/**
 * 柱状图：每根柱子的高度按列表中最大值归一化
 */
class BarChart : View {

    companion object {
        private var DEFAULT_BAR_WIDTH = 20f
        private var DEFAULT_BASE_LINE_WIDTH = 1f
    }

    private var mRenderPaint: Paint
    private var mBaseLinePaint: Paint
    private var points: MutableList<Float>? = null
    private var colors: MutableList<Int>? = null

    private var mViewWidth = 0f
    private var mViewHeight = 0f
    /**
     * Set by setBarWidth; it replaces the width computed in onDraw, but bar positions still use
     * the computed width.
     */
    private var mCustomBarWidth: Float? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mRenderPaint = Paint()
        mBaseLinePaint = Paint()


        mBaseLinePaint.style = Paint.Style.FILL_AND_STROKE
        mBaseLinePaint.strokeWidth = DEFAULT_BASE_LINE_WIDTH
        mBaseLinePaint.color = Color.LTGRAY

        mRenderPaint.style = Paint.Style.FILL_AND_STROKE
        mRenderPaint.strokeWidth = DEFAULT_BAR_WIDTH
    }


    fun setBarWidth(barWidth: Float) {
        mRenderPaint.strokeWidth = barWidth
        mCustomBarWidth = barWidth
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        mViewWidth = w.toFloat()
        mViewHeight = h.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (points == null) {
            return
        }
        // Drawn half its stroke above the bottom so the whole base line stays inside the view.
        canvas.drawLine(
            0f, mViewHeight - DEFAULT_BASE_LINE_WIDTH / 2, mViewWidth, mViewHeight - DEFAULT_BASE_LINE_WIDTH / 2,
            mBaseLinePaint
        )


        // barWidth is a third of a slot, so the first center (1.5 × barWidth) is mid-slot: width
        // 300 and 5 points give barWidth 20, slot 60 and centers at 30, 90, 150, 210 and 270.
        val barWidth: Float = mViewWidth / (points!!.size * 3)
        mRenderPaint.strokeWidth = mCustomBarWidth ?: barWidth
        val xP: Float = mViewWidth / points!!.size
        var startX: Float = barWidth + barWidth / 2
        for (i in points!!.indices) {
            val color: Int = colors!![i]
            val point: Float = points!![i]
            // A value of 1 reaches the top and 0 stays at the bottom; the clamp keeps the top of a
            // full bar half a pixel inside.
            var y: Float = mViewHeight * (1 - point)
            if (y <= 0.5f) {
                y = 0.5f
            }
            mRenderPaint.color = color
            canvas.drawLine(startX, mViewHeight, startX, y, mRenderPaint)
            startX += xP
        }
    }


    fun setList(poList: List<GraphBarPoint>?) {
        // Null or empty input returns early and keeps the previous data.
        if (poList == null || poList.isNullOrEmpty()) {
            return
        }
        points = ArrayList()
        colors = ArrayList()


        // Stays 0, so each value is number / max: 5, 10 and a blank number give 0.5, 1.0 and 0.
        var min = 0f

        var max = poList[0].number?.let { number ->
            when (number.isBlank()) {
                true -> 0f

                else -> number.toFloat()
            }
        } ?: 0f


        for (i in 1 until poList.size) {
            val number = poList[i].number?.let { number ->
                when (number.isBlank()) {
                    true -> 0f

                    else -> number.toFloat()
                }
            } ?: 0f


            if (number > max) {
                max = number
            }
        }

        for (i in poList.indices) {
            val number = poList[i].number?.let { number ->
                when (number.isBlank()) {
                    true -> 0f

                    else -> number.toFloat()
                }
            } ?: 0f
            val value = ((number - min) / (max - min))
            points!!.add(value)
            // Chosen by position only: the first ten entries get one color and the rest get
            // another.
            if (i < 10) {
                colors!!.add(Color.parseColor("#f45757"))
            } else {
                colors!!.add(Color.parseColor("#58c369"))
            }
        }

        postInvalidate()
    }
}
