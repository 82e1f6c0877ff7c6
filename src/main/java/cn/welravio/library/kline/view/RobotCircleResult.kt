/*
 * Draws a circular progress ring: a full background ring, a foreground arc whose sweep is
 * proportional to a 0–100 value, and centered text showing either the value with a percent sign or
 * a custom top text, optionally with a description line below it. The XML constructors read styled
 * attributes before `init` builds the paints from those fields. `onSizeChanged` then derives the
 * center, the radii and the arc rectangle that `drawChart` uses on every draw. The public setters
 * only change fields and call `postInvalidate`. A value of zero switches the ring and the value
 * text to grey colors.
 */
package cn.welravio.library.kline.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import cn.welravio.library.R

import kotlin.math.min

class RobotCircleResult : View {

    /**
     * Code-only construction reads no attributes, so every color, size and text keeps its field
     * initializer.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Must run before `init`, because `init` copies the ring width and the text colors into
        // the paints; in the other order the XML values would not reach the paints.
        readStyleAttrs(attrs)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readStyleAttrs(attrs)
        init()
    }

    /**
     * Used as the gap between the value line and the description line, and as horizontal slack
     * when fitting the value text inside the inner circle.
     */
    private val DP4 =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
    private val COLOR_BG = Color.parseColor("#51aa31")
    private val COLOR_FOREGROUND = Color.parseColor("#e43a3d")
    private val COLOR_VALUE = Color.parseColor("#f64343")
    private val COLOR_DESC = Color.parseColor("#666666")

    private var mColorBg = COLOR_BG
    private var mColorFore = COLOR_FOREGROUND

    private val mColorRingZero = Color.parseColor("#E8E8E8")
    private val mColorValueZero = Color.parseColor("#333333")

    /**
     * 控件最小边长
     */
    private var mSideMin = 0f

    /**
     * 画笔：绘制圆环
     */
    private var mPaintCircle: Paint? = null

    //边框宽度
    private val mWidthBorder =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)

    //圆环宽度
    private var mCircleWidth =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, resources.displayMetrics)

    /**
     * 数值内圆半径
     */
    private var mRadiusIn = 0f

    /**
     * 数值外圆半径
     */
    private var mRadiusOut = 0f
    private var mCenterX = 0f
    private var mCenterY = 0f

    //文字区域-> 数值
    private val mRectValue = Rect()

    //文字区域 -> 描述
    private val mRectDesc = Rect()

    //文字大小 -> 数值
    private var mTextValue =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)

    //文字大小 -> 描述
    private var mTextDesc =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)

    //文字颜色 -> 数值
    private var mColorValue = COLOR_VALUE

    //文字颜色 -> 描述
    private var mColorDesc = COLOR_DESC

    //drawArc所需要的RectF
    private val mRectFCircle = RectF()

    /**
     * 数值画笔
     */
    private var mPaintValue: Paint? = null

    /**
     * 描述画笔
     */
    private var mPaintDesc: Paint? = null

    /**
     * 圆环顶部的文字
     */
    private var mTextTop: String? = null

    /**
     * 圆环底部的文字
     */
    private var mValueDesc: String? = ""

    /**
     * 圆环的值
     */
    private var mValue = "0"

    /**
     * 百分比对应的角度值
     */
    private var mValueSweepAngle = 0f

    /**
     * 圆环底部文字加粗
     */
    private var mIsBoldBtmText = false

    /**
     * 圆环顶部文字加粗
     */
    private var mIsBoldTopText = false

    /**
     * Only attributes actually set in the XML are visited. Unset ones keep their field
     * initializers, for example 14sp for the value text, rather than the fallbacks passed to
     * `getDimension`/`getColor` here.
     */
    private fun readStyleAttrs(attrs: AttributeSet?) {
        val displayMetrics = resources.displayMetrics
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RobotCircleResult)
        val indexCount = ta.indexCount
        for (i in 0 until indexCount) {
            val index = ta.getIndex(i)
            when (index) {
                R.styleable.RobotCircleResult_mCircleBg -> {
                    mColorBg = ta.getColor(index, COLOR_BG)
                }
                R.styleable.RobotCircleResult_mCircleForeground -> {
                    mColorFore = ta.getColor(index, COLOR_FOREGROUND)
                }
                R.styleable.RobotCircleResult_mCircleWidth -> {
                    mCircleWidth = ta.getDimension(
                        index,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, displayMetrics)
                    )
                }
                R.styleable.RobotCircleResult_mCircleTopTextSize -> {
                    mTextValue = ta.getDimension(
                        index,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, displayMetrics)
                    )
                }
                R.styleable.RobotCircleResult_mCircleTopTextColor -> {
                    mColorValue = ta.getColor(index, COLOR_VALUE)
                }

                R.styleable.RobotCircleResult_mCircleBtmTextSize -> {
                    mTextDesc = ta.getDimension(
                        index,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, displayMetrics)
                    )
                }

                R.styleable.RobotCircleResult_mCircleBtmTextColor -> {
                    mColorDesc = ta.getColor(index, COLOR_DESC)
                }
                R.styleable.RobotCircleResult_mCircleBtmText -> {
                    // An empty or missing attribute string leaves the description at its initial
                    // empty value.
                    val mBtmText = ta.getString(index)
                    if (!TextUtils.isEmpty(mBtmText)) {
                        mValueDesc = ta.getString(index)
                    }
                }
                R.styleable.RobotCircleResult_mCircleBtmTextBold -> {
                    mIsBoldBtmText = ta.getBoolean(index, false)
                }

                R.styleable.RobotCircleResult_mCircleTopTextBold -> {
                    mIsBoldTopText = ta.getBoolean(index, false)
                }
            }
        }
        // The `TypedArray` must be recycled after reading; its values have already been copied
        // into fields.
        ta.recycle()
    }

    private fun init() {

        // 初始化绘制圆弧的画笔：绘制背景圆环
        mPaintCircle = Paint()
        // 抗锯齿
        mPaintCircle!!.isAntiAlias = true
        // The stroke width is copied once at construction, so later changes to `mCircleWidth` do
        // not affect the ring.
        mPaintCircle!!.strokeWidth = mCircleWidth.toFloat()
        mPaintCircle!!.style = Paint.Style.STROKE

        // 初始化绘制文字的画笔：绘制内部
        mPaintValue = Paint()
        mPaintValue!!.run {
            // 抗锯齿
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            // This is only an initial color: `drawChart` reassigns the value paint color on every
            // draw according to the zero check.
            color = mColorValue
        }

        mPaintDesc = Paint()
        mPaintDesc!!.run {
            // 抗锯齿
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            color = mColorDesc
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 取最小值
        mSideMin = min(w, h).toFloat()

        mCenterX = w / 2f
        mCenterY = h / 2f

        mRadiusOut = mSideMin / 2f
        // The inner radius limits the value text width: the text must stay narrower than 2 *
        // mRadiusIn - DP4.
        mRadiusIn = mRadiusOut - mCircleWidth

        // 设置界面绘制圆弧的矩形大小，以及圆弧的粗细
        // 由于setStrokeWidth绘制画笔时是居中绘制的，因此需要设置圆弧的矩形缩小mCircleWidth/2的同时边框缩小mWidthBorder
        val radius = mRadiusOut - mCircleWidth / 2f - mWidthBorder
        mRectFCircle.set(
            mCenterX - radius,
            mCenterY - radius,
            mCenterX + radius,
            mCenterY + radius
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawChart(canvas)
    }

    private fun drawChart(canvas: Canvas) {

        // 绘制圆环背景
        mPaintCircle!!.color = mColorBg
        // A start angle of -90 begins at twelve o'clock and positive sweeps run clockwise. The
        // background is drawn first so the foreground arc covers it.
        canvas.drawArc(mRectFCircle, -90f, 360f, false, mPaintCircle!!)

        //绘制前景
        mPaintCircle!!.color = mColorFore
        canvas.drawArc(mRectFCircle, -90f, mValueSweepAngle, false, mPaintCircle!!)

        //值为零时绘制环颜色
        if (mValue.toFloat() == 0f) {
            mPaintCircle!!.color = mColorRingZero
            canvas.drawArc(mRectFCircle, -90f, 360f, false, mPaintCircle!!)
            mPaintValue!!.color = mColorValueZero
        } else {
            mPaintValue!!.color = mColorValue
        }

        // 提示文案
        val text = if (TextUtils.isEmpty(mTextTop)) "$mValue%" else mTextTop!!
        mPaintValue!!.textSize = mTextValue
        if (mIsBoldTopText) {
            mPaintValue!!.typeface = Typeface.DEFAULT_BOLD
        }
        var measureText = mPaintValue!!.measureText(text)
        var textSize = mTextValue
        // 文字过宽时逐步缩小字号
        while (measureText >= mRadiusIn * 2 - DP4 && textSize > 2f) {
            textSize -= 2f
            mPaintValue!!.textSize = textSize
            // 测绘文字宽度
            measureText = mPaintValue!!.measureText(text)
        }
        // 获取文字区域
        mPaintValue!!.getTextBounds(text, 0, text.length, mRectValue)

        if (!TextUtils.isEmpty(mValueDesc)) {
            mPaintDesc!!.color = mColorDesc
            mPaintDesc!!.textSize = mTextDesc
            if (mIsBoldBtmText) {
                mPaintDesc!!.typeface = Typeface.DEFAULT_BOLD
            }
            // 获取文字区域
            mPaintDesc!!.getTextBounds(mValueDesc, 0, mValueDesc!!.length, mRectDesc)
            // 数值与描述整体高度的一半，整体高度 = 数值高度 + 数值与描述之间的间距 + 描述高度
            // 以圆心为上下分界线
            val halfHeight = (mRectValue.height() + DP4 + mRectDesc.height()) / 2f
            // Centering pattern: a baseline of (bandTop + bandBottom - fm.bottom - fm.top) / 2
            // centers the font box in a band. Here the band runs from cy - half to cy - half +
            // valueHeight. Worked example: value height 20, description height 14 and DP4 4 give
            // half = 19; with cy = 60 the value band is 41..61.
            val top1 =
                mCenterY - halfHeight + (mCenterY - halfHeight + mRectValue.height())
            val baseline1 = top1 - mPaintValue!!.fontMetrics.bottom
            val valueY = (baseline1 - mPaintValue!!.fontMetrics.top) / 2f
            canvas.drawText(text, mCenterX, valueY, mPaintValue!!)
            // The same pattern is applied to the band from cy + half - descHeight to cy + half. In
            // the example above that is 65..79, leaving the DP4 gap below the value band.
            val top2 = mCenterY + halfHeight + mCenterY + halfHeight - mRectDesc.height()
            val baseline2 = top2 - mPaintDesc!!.fontMetrics.bottom
            val descY = (baseline2 - mPaintDesc!!.fontMetrics.top) / 2f
            canvas.drawText(mValueDesc!!, mCenterX, descY, mPaintDesc!!)
        } else {
            // Without a description the band is the whole view height from 0 to h, so the value
            // text is centered vertically in the view.
            val top3 = mCenterY * 2f
            val baseline3 = top3 - mPaintValue!!.fontMetrics.bottom
            val startY = (baseline3 - mPaintValue!!.fontMetrics.top) / 2f
            canvas.drawText(text, mCenterX, startY, mPaintValue!!)
        }
    }

    /**
     * 设置圆环底部提示文字，为空时忽略
     *
     * @param btmText 底部文字
     */
    fun setBtmText(btmText: String) {
        // An empty string is ignored, so this setter cannot clear an existing description.
        // `postInvalidate` can be called from any thread.
        if (!TextUtils.isEmpty(btmText)) {
            mValueDesc = btmText
            // 说明：更新数据后，需要手动刷新界面；也可以在主线程中调用刷新界面方法
            postInvalidate()
        }
    }

    /**
     * 设置圆环顶部字体颜色
     *
     * @param color 颜色值
     */
    fun setValueTextColor(color: Int) {
        mColorValue = color
        // 说明：更新数据后，需要手动刷新界面；也可以在主线程中调用刷新界面方法
        postInvalidate()
    }

    /**
     * 设置顶部字体颜色以及前景色
     *
     * @param color 颜色值
     */
    fun setTopTextAndForeColor(color: Int) {
        // The value text and the foreground arc share one color. A later non-zero draw uses the
        // new value color.
        mColorFore = color
        mColorValue = mColorFore
        // 说明：更新数据后，需要手动刷新界面；也可以在主线程中调用刷新界面方法
        postInvalidate()
    }

    /**
     * 设置底部字体颜色以及前景色
     *
     * @param color 颜色值
     */
    fun setBtmTextAndForeColor(color: Int) {
        // The description text and the foreground arc share one color; the value text keeps its
        // own color.
        mColorDesc = color
        mColorFore = mColorDesc
        // 说明：更新数据后，需要手动刷新界面；也可以在主线程中调用刷新界面方法
        postInvalidate()
    }

    /**
     * 设置圆环底部字体颜色
     *
     * @param color 颜色值
     */
    fun setBtmTextColor(color: Int) {
        mColorDesc = color
        // 说明：更新数据后，需要手动刷新界面；也可以在主线程中调用刷新界面方法
        postInvalidate()
    }

    /**
     * 设置圆环背景颜色
     *
     * @param color 颜色值
     */
    fun setCircleBackground(color: Int) {
        mColorBg = color
        // 说明：更新数据后，需要手动刷新界面；也可以在主线程中调用刷新界面方方法
        postInvalidate()
    }

    /**
     * 设置圆前景
     *
     * @param color ColorInt值
     */
    fun setCircleForeground(color: Int) {
        mColorFore = color
        // 说明：更新数据后，需要手动刷新界面；也可以在主线程中调用刷新界面方方法
        postInvalidate()
    }

    /**
     * 重置背景颜色
     */
    fun resetCircleBackground() {
        // This restores the green default background, not any color that came from an XML
        // attribute.
        mColorBg = COLOR_BG
        // 说明：更新数据后，需要手动刷新界面；也可以在主线程中调用刷新界面方方法
        postInvalidate()
    }

    /**
     * 设置数值
     *
     * @param value 数值(0 - 100)
     */
    fun setValue(value: String?) {
        // A null or blank value returns with no change. A non-numeric string throws from `toFloat`
        // before any field is assigned.
        if (value.isNullOrBlank()) return
        val degree = value.toFloat()
        // The string is stored as given, so "25.0" is displayed as "25.0%".
        mValue = value
        // Worked example: "25" gives 360 * 25 / 100 = 90 degrees, which fills a quarter of the
        // ring clockwise from the top.
        mValueSweepAngle = 360 * degree / 100f
        // 说明：更新数据后，需要手动刷新界面；也可以在主线程中调用刷新界面方法
        postInvalidate()
    }

    /**
     *设置圆环顶部提示文字，为空时忽略
     *
     * @param topText 提示文字
     */
    fun setTopText(topText: String) {
        // Once set, the top text replaces the percentage text on every later draw, and an empty
        // string cannot clear it.
        if ((!TextUtils.isEmpty(topText))) {
            mTextTop = topText
            // 说明：更新数据后，需要手动刷新界面；也可以在主线程中调用刷新界面方法
            postInvalidate()
        }
    }
}
