/*
 * Custom view that draws a half-circle gauge for a value from 0 to 100. It shows an arc across the
 * top half of a circle centred three quarters of the way down the view, 51 radial ticks, labels at
 * 0°, 50° and 100°, optional captions under the ends, and a rotated pointer bitmap. onSizeChanged
 * fixes the centre, the radius and the scaled pointer bitmap. onDraw paints everything from
 * mCurrentValue, which setValue either sets directly or hands to a ValueAnimator that moves it
 * from 0 to mValue and invalidates on each frame. With the stock-tab attribute the scale always
 * shows full green, yellow and red bands; otherwise grey parts are drawn first and colored only up
 * to the current value.
 */
package cn.welravio.library.kline.view

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast

import cn.welravio.library.R
import cn.welravio.library.kline.bean.TemperatureModel
import cn.welravio.library.utils.Utils

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin

/**
 * 股市温度计
 */
class StockMarketTemperature : View {
    /**
     * Shared by every arc: it is created with FILL, and drawChartBorderScale or
     * drawBorderScaleGradientDefault switch it to a 3dp stroke, which then stays on the paint for
     * later arcs.
     */
    private lateinit var mPaintChart: Paint
    private lateinit var mPaintTike: Paint
    private lateinit var mPaintText: Paint
    private lateinit var mPaintNum: Paint
    private lateinit var mPaintNumGradient: Paint
    /**
     * Pointer bitmap that is actually drawn: the decoded resource until the first size change,
     * then a copy scaled so its height is 1.5 times the arc radius.
     */
    private lateinit var mBitmapIndex: Bitmap
    private lateinit var mBitmapIndexOrigin: Bitmap
    /**
     * Kept so that a new doAnimation call can cancel the running animation before it starts
     * another.
     */
    private var mAnimator: ValueAnimator? = null

    //用户自定义属性
    private var mTextChartLeft: String? = "弱势"
    /**
     * The captions may be replaced by XML attributes or by setValue; a null or empty caption is
     * not drawn.
     */
    private var mTextChartRight: String? = "强势"

    private var mCenterY = 0f
    private var mCenterX = 0f
    /**
     * Y of the arc centre and of the 0° and 100° labels; the half-circle sits above this line and
     * the captions go below it.
     */
    private var mYChartBtm = 0f
    /**
     * Value currently drawn, from 0 to 100: the animator moves it frame by frame, or setValue sets
     * it at once.
     */
    private var mCurrentValue = 0f
    /**
     * Animation target; only setValue with animation writes it, so the public doAnimation replays
     * up to the last animated value, or to 0 if there was none.
     */
    private var mValue = 0f
    private val mScaleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics)
    /**
     * Ticks 0 through 50 make 51 ticks, each covering 2 value units and spaced 180 / 50 = 3.6
     * degrees apart, so tick 50 lands 180 degrees from tick 0.
     */
    private val mTikeCount = 50f
    private val mTikeRotateAngle = 180 / mTikeCount
    private val mMaxValue = 100f

    private val ARC_WIDTH_OUT =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics)

    private val mColorGray = Color.parseColor("#C4C3C3")
    private val mColorGreen = Color.parseColor("#60BF12")
    private val mColorYellow = Color.parseColor("#F0BB04")
    private val mColorRed = Color.parseColor("#D54739")
    /**
     * Tick stroke widths are raw pixels, unlike the dp-based sizes above.
     */
    private val mTikeWidthBig = 4
    private val mTikeWidthSmall = 2
    private var mRadiusChart = 0f
    /**
     * Eleven label slots spread over 180 degrees, one every 18 degrees or 10 value units; only the
     * two ends and the middle slot carry text, and the empty slots draw nothing.
     */
    private val sNums = arrayOf("0°", "", "", "", "", "50°", "", "", "", "", "100°")
    private var mFNumTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics)
    /**
     * Extra distance beyond the arc radius at which the label baselines are placed.
     */
    private var mDistanceTikeBorder = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
    private val mMatrixBitmap: Matrix = Matrix()
    private var mMinBorder = 0f
    private var mIsSelectStockTab = false //是否为股票选项卡
    private var mIsDrawBottomText = true //是否绘制底部文字

    /**
     * Attributes must be read before init(), because init() copies mFNumTextSize into the label
     * paints; the property initialisers have already run, so any attribute left unset keeps its
     * default.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initDefineAttrs(context, attrs)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initDefineAttrs(context, attrs)
        init()
    }

    private fun init() {
        // The size is not known yet, so the unscaled bitmap stands in until onSizeChanged makes a
        // scaled copy.
        mBitmapIndexOrigin = BitmapFactory.decodeResource(resources, R.mipmap.market_research_temperature_index)
        mBitmapIndex = mBitmapIndexOrigin
        //绘制圆弧图
        mPaintChart = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        //绘制刻度
        mPaintTike = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        //绘制刻多余字符
        mPaintNum = TextPaint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            setColor(Color.GRAY)
            textSize = mFNumTextSize
            textAlign = Paint.Align.CENTER
        }
        //绘制刻度梯度字符
        mPaintNumGradient = TextPaint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            textSize = mFNumTextSize
            textAlign = Paint.Align.CENTER
        }
        //绘制底部文字
        mPaintText = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
            textAlign = Paint.Align.CENTER
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        getDrawNeedCoordinate(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //画图表
        drawChart(canvas)
    }

    /**
     * Derives the arc geometry from the new size: the radius is half of the shorter side less
     * Utils.dip2px(context, 6f). For example, if that call gives 18 and the view is 400 x 300, the
     * radius is (300 - 18) / 2 = 141, the arc centre is at (200, 225) and the pointer is scaled to
     * a height of 211.5. Each call scales from mBitmapIndexOrigin, so repeated resizes do not
     * compound the scaling.
     */
    private fun getDrawNeedCoordinate(w: Int, h: Int) {
        mMinBorder = (if (w < h) w else h).toFloat()
        mCenterX = (w / 2).toFloat() //横坐标
        mCenterY = (h / 2).toFloat() //纵坐标

        mYChartBtm = (h * 3 / 4).toFloat()
        mRadiusChart = (mMinBorder - Utils.dip2px(context, 6f).toFloat()) / 2 //圆半径

        //图片缩放比例
        val scaleRatio = mRadiusChart * 3 / 2 / mBitmapIndexOrigin.height
        // setScale replaces the previous scale on the shared matrix rather than adding to it.
        mMatrixBitmap.setScale(scaleRatio, scaleRatio)
        mBitmapIndex = Bitmap.createBitmap(mBitmapIndexOrigin, 0, 0, mBitmapIndexOrigin.width, mBitmapIndexOrigin.height, mMatrixBitmap, true)
    }

    /**
     * 初始化自定义属性
     * @param context
     * @param attrs
     */
    private fun initDefineAttrs(context: Context, attrs: AttributeSet?) {
        // indexCount and getIndex cover only the attributes actually present, so every other field
        // keeps its initial value.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StockMarketTemperature)
        val indexCount = typedArray.indexCount
        for (i in 0 until indexCount) {
            val attr = typedArray.getIndex(i)
            when (attr) {
                R.styleable.StockMarketTemperature_stockMarketTemperatureLeftText -> mTextChartLeft = typedArray.getString(attr)
                R.styleable.StockMarketTemperature_stockMarketTemperatureRightText -> mTextChartRight = typedArray.getString(attr)
                R.styleable.StockMarketTemperature_stockMarketTemperatureTikeTextSize -> mFNumTextSize = typedArray.getDimension(
                    attr,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics)
                )
                R.styleable.StockMarketTemperature_stockMarketTemperatureTikeDistance -> mDistanceTikeBorder = typedArray.getDimension(attr, mDistanceTikeBorder)
                R.styleable.StockMarketTemperature_stockMarketTemperatureStockTab -> mIsSelectStockTab = typedArray.getBoolean(attr, false)
                R.styleable.StockMarketTemperature_stockMarketTemperatureDrawBottomText -> mIsDrawBottomText = typedArray.getBoolean(attr, true)
            }
        }
        typedArray.recycle()
    }

    /**
     * 画图表
     * @param canvas 画布
     */
    private fun drawChart(canvas: Canvas) {
        // Draw order decides what overlaps. In the default layout the grey arc, ticks, captions
        // and grey labels come first, then drawScrollIndexCurrent draws the pointer and, for a
        // non-zero value, the colored arc and labels on top. The stock-tab layout always passes
        // 100 so that the full colored scale shows, and it draws no captions and no grey labels.
        if (mIsSelectStockTab) {
            //股票选项卡
            drawBorderScaleGradientDefault(canvas,100)
            drawChartTikeAllColor(canvas)
        } else {
            drawChartBorderScale(canvas)
            drawChartTike(canvas)
            if (mIsDrawBottomText) {
                drawChartLeftRightText(canvas)
            }
            drawBorderScaleGray(canvas)
        }
        //画游标
        drawScrollIndexCurrent(canvas)
    }

    /**
     * 图表外边框
     * @param canvas 画布
     */
    private fun drawChartBorderScale(canvas: Canvas) {
        mPaintChart.apply {
            strokeWidth = ARC_WIDTH_OUT
            style = Paint.Style.STROKE //仅描边
        }
        //计算弧形的范围
        val oval = RectF(
            (mCenterX - mRadiusChart).toFloat(),
            (mYChartBtm - mRadiusChart).toFloat(),
            (mCenterX + mRadiusChart).toFloat(), (mYChartBtm + mRadiusChart).toFloat()
        )
        mPaintChart.color = mColorGray
        // Sweeping 180 degrees from -180 traces the upper half-circle from the left end over the
        // top to the right end.
        canvas.drawArc(oval, -180f, 180f, false, mPaintChart)
    }

    /**
     * 图表刻度多绿黄红三种颜色
     * @param canvas 画布
     */
    private fun drawChartTikeAllColor(canvas: Canvas) {
        // Uses fixed coloring: with endGreenTike at 17.5 and endYellowTike at 32.5, ticks 0-17 are
        // green, 18-32 yellow and 33-50 red, matching the value bands 0-35, 35-65 and 65-100.
        canvas.save()
        canvas.translate(mCenterX, mYChartBtm) //将原点移动到圆弧底部中心
        // After moving to the arc centre, a 90 degree clockwise turn makes the local positive y
        // axis point left, so tick 0 is drawn at the left end; each later 3.6 degree turn walks
        // the ticks over the top to the right end.
        canvas.rotate(90f)
        /**
         * 1 将刻度分组
         */
        //绿色组
         val endGreenTike: Float = 7* mTikeCount /20//绿色刻度结束位置
        //黄色组
         val endYellowTike: Float = mTikeCount - endGreenTike//黄色刻度结束位置
        //红色组
         val endRedTike: Float = mMaxValue / 2//结束红色刻度位置
        var i = 0
        while (i < mTikeCount + 1) {
            //绘制颜色为前n个刻度
            if (i < endGreenTike) {
                //绘制绿色
                mPaintTike.color = mColorGreen
            } else if (i < endYellowTike) {
                //绘制黄色
                mPaintTike.color = mColorYellow
            } else if (i <= endRedTike) {
                //绘制红色
                mPaintTike.color = mColorRed
            } else {
                //绘制灰色
                mPaintTike.color = mColorGray
            }
            // Every fifth tick (values 0, 10, ..., 100) is long and thick, and the rest are half
            // as long and thinner; each line starts 2px inside the arc stroke and runs toward the
            // centre.
            if (i % 5 == 0) {
                mPaintTike.setStrokeWidth(mTikeWidthBig.toFloat())
                canvas.drawLine(
                    0f, mRadiusChart - ARC_WIDTH_OUT - 2f, 0f, mRadiusChart - ARC_WIDTH_OUT - 2f - mScaleWidth,
                    mPaintTike
                )
            } else {
                mPaintTike.setStrokeWidth(mTikeWidthSmall.toFloat())
                canvas.drawLine(
                    0f, mRadiusChart - ARC_WIDTH_OUT - 2f, 0f,
                    mRadiusChart - ARC_WIDTH_OUT - 2f - mScaleWidth / 2, mPaintTike
                )
            }
            canvas.rotate(mTikeRotateAngle)
            i++
        }
        // Restoring undoes the translation and all the accumulated rotations before later steps
        // draw.
        canvas.restore()
    }

    /**
     * 图表刻度多绿黄红三种颜色
     * @param canvas 画布
     */
    private fun drawChartTike(canvas: Canvas) {
        // Colors ticks up to the current value and leaves the rest grey; value is mCurrentValue
        // expressed as a tick index. For example, 50 gives 25: ticks 0-17 green, 18-25 yellow,
        // 26-50 grey. A value of 80 gives 40: green to 17, yellow 18-32, red 33-40, grey beyond.
        canvas.save()
        canvas.translate(mCenterX, mYChartBtm) //将原点移动到圆弧底部中心
        canvas.rotate(90f)
        /**
         * 1 将刻度分组
         */
        //绿色组
        val endGreenTike: Float = 7* mTikeCount /20//绿色刻度结束位置
        //红色组
        val startRedTike: Float = mTikeCount - endGreenTike//红色刻度开始位置
        var i = 0
        while (i < mTikeCount + 1) {
            val value = mCurrentValue / 2
            // A zero value greys every tick, including tick 0, which the test i <= value would
            // otherwise light.
            if (mCurrentValue != 0f){
                if (value < startRedTike){
                    if (value < endGreenTike){
                        if (i <= value){
                            //绘制绿色
                            mPaintTike.color = mColorGreen
                        } else {
                            mPaintTike.color = mColorGray
                        }
                    } else {
                        if (i < endGreenTike){
                            mPaintTike.color = mColorGreen
                        } else if (i <= value){
                            mPaintTike.color = mColorYellow
                        } else {
                            mPaintTike.color = mColorGray
                        }
                    }
                } else {
                    // Here value is at least 32.5, so green and yellow fill their whole bands and
                    // red runs only up to the value.
                    if (i < endGreenTike){
                        mPaintTike.color = mColorGreen
                    } else if (i < startRedTike){
                        mPaintTike.color = mColorYellow
                    } else if (i <= value) {
                        mPaintTike.color = mColorRed
                    } else {
                        mPaintTike.color = mColorGray
                    }
                }
            } else {
                mPaintTike.color = mColorGray
            }
            if (i % 5 == 0) {
                mPaintTike.setStrokeWidth(mTikeWidthBig.toFloat())
                canvas.drawLine(
                    0f, mRadiusChart - ARC_WIDTH_OUT - 2f, 0f, mRadiusChart - ARC_WIDTH_OUT - 2f - mScaleWidth,
                    mPaintTike
                )
            } else {
                mPaintTike.setStrokeWidth(mTikeWidthSmall.toFloat())
                canvas.drawLine(
                    0f, mRadiusChart - ARC_WIDTH_OUT - 2f, 0f,
                    mRadiusChart - ARC_WIDTH_OUT - 2f - mScaleWidth / 2, mPaintTike
                )
            }
            canvas.rotate(mTikeRotateAngle)
            i++
        }
        canvas.restore()
    }


    /**
     * 画温度计两边颜色文字
     * @param canvas 画布
     */
    private fun drawChartLeftRightText(canvas: Canvas) {
        // The baseline sits one text size plus Utils.dip2px(context, 2f) below the arc centre
        // line; centre alignment puts the middle of each caption under an end of the arc, at
        // centre x minus or plus the radius.
        val heightOfPaintText = mPaintText.textSize + mYChartBtm + Utils.dip2px(context, 2f)
        // TextUtils.isEmpty also treats null as empty, so a null caption from the attributes is
        // skipped before the !! is reached.
        if (!TextUtils.isEmpty(mTextChartLeft)) {
            mPaintText.color = Color.parseColor("#75c454")
            canvas.drawText(mTextChartLeft!!, mCenterX - mRadiusChart, heightOfPaintText, mPaintText)
        }
        if (!TextUtils.isEmpty(mTextChartRight)) {
            mPaintText.color = Color.RED
            canvas.drawText(mTextChartRight!!, mCenterX + mRadiusChart, heightOfPaintText, mPaintText)
        }
    }

    /**
     * 画游标两边灰色刻度
     * @param canvas 画布
     */
    private fun drawBorderScaleGray(canvas: Canvas) {
        //扇形路径依赖的半径为背景圆半径+刻度与背景圆的距离
        val angel = PI / (sNums.size - 1) //刻度间隔弧度
        //圆弧数据距离
        val numberRadius = mRadiusChart + mDistanceTikeBorder
        mPaintNum.color = Color.GRAY

        //第一圈，画出0°-100°
        for (i in sNums.indices) {
            // 以圆弧底部中心为圆心
            var x = (mCenterX - numberRadius * cos(angel * i)).toFloat() //角度为angel的X点坐标
            var y = (mYChartBtm - numberRadius * sin(angel * i)).toFloat() //角度为angel的Y点坐标
            canvas.drawText(sNums[i], x, y, mPaintNum)
        }
    }

    /**
     * 画游标两边绿色黄色红色刻度
     * @param canvas 画布
     */
    private fun drawBorderScaleGradientDefault(canvas: Canvas, value: Int) {
        // Draws the full colored scale for the stock tab. With value 100, scaleValue is 10, so the
        // loop reaches every slot, but it draws only slots 0, 5 and 10, giving 0° in green, 50° in
        // yellow and 100° in red.
        val angel = PI / (sNums.size - 1)//刻度间隔弧度
        //圆弧数据距离
        val numberRadius = mRadiusChart + mDistanceTikeBorder
        var x: Float
        var y: Float
        // value / 10 is already integer division; for example, 47 gives 4.
        val scaleValue = floor((value / (sNums.size - 1)).toDouble()).toInt()
        if (scaleValue < sNums.size && scaleValue >= 0) {
            for (i in 0..scaleValue) {
                if (i == 0 || i == 5 || i == 10) {
                    // 以圆弧底部中心为圆心
                    x = (mCenterX - numberRadius * kotlin.math.cos(angel * i)).toFloat()
                    y = (mYChartBtm - numberRadius * kotlin.math.sin(angel * i)).toFloat()
                    if (i <= 3) {
                        //绿色
                        mPaintNumGradient.color = mColorGreen
                    } else if (i in 4..6) {
                        //黄色
                        mPaintNumGradient.color = mColorYellow
                    } else {
                        //红色
                        mPaintNumGradient.color = mColorRed
                    }
                    canvas.drawText(sNums[i], x, y, mPaintNumGradient)
                }
                if (i == scaleValue) {
                    break
                }
            }
        }
        val oval = RectF(
            (mCenterX - mRadiusChart).toFloat(),
            (mYChartBtm - mRadiusChart).toFloat(),
            (mCenterX + mRadiusChart).toFloat(), (mYChartBtm + mRadiusChart).toFloat()
        )
        // Sets the stroke here because drawChartBorderScale never runs in the stock-tab layout.
        mPaintChart.apply {
            strokeWidth = ARC_WIDTH_OUT
            style = Paint.Style.STROKE //仅描边
        }
        //滑动绿色渐变
        mPaintChart.color = mColorGreen
        // Arc bands follow value * 180 / 100 degrees: values 0-35 make 63 degrees of green from
        // the left end, and 35-65 make 54 degrees of yellow from -117. The red band from -63
        // sweeps (value - 65) * 1.8, which is 63 degrees for 100 and closes the half-circle at 0.
        canvas.drawArc(oval, -180f, 63f, false, mPaintChart)

        //画黄色渐变
        mPaintChart.color = mColorYellow
        canvas.drawArc(oval, -117f, 54f, false, mPaintChart)

        //画红色渐变
        mPaintChart.color = mColorRed
        canvas.drawArc(oval, -63f, ((value - 65) * 180 / 100).toFloat(), false, mPaintChart)
    }

    /**
     * 画游标两边绿色黄色红色刻度
     * @param canvas 画布
     */
    private fun drawBorderScaleGradient(canvas: Canvas) {
        // Colors labels and the arc up to mCurrentValue, drawn over the grey ones. Labels are lit
        // through slot floor(mCurrentValue / 10), so 47 lights slots 0-4, of which only 0° has
        // text; 50° lights once the value reaches 50, and 100° only at 100.
        val angel = PI / (sNums.size - 1)//刻度间隔弧度
        //圆弧数据距离
        val numberRadius = mRadiusChart + mDistanceTikeBorder
        var x: Float
        var y: Float
        val scaleValue = floor((mCurrentValue / (sNums.size - 1)).toDouble()).toInt()
        if (scaleValue < sNums.size && scaleValue >= 0) {
            for (i in 0..scaleValue) {
                // 以圆弧底部中心为圆心
                x = (mCenterX - numberRadius * kotlin.math.cos(angel * i)).toFloat()
                y = (mYChartBtm - numberRadius * kotlin.math.sin(angel * i)).toFloat()
                // Slot colors follow the value bands: slots 0-3 green, 4-6 (which holds 50°)
                // yellow, 7-10 red.
                if (i <= 3) {
                    //绿色
                    mPaintNumGradient.color = mColorGreen
                } else if (i in 4..6) {
                    //黄色
                    mPaintNumGradient.color = mColorYellow
                } else {
                    //红色
                    mPaintNumGradient.color = mColorRed
                }
                canvas.drawText(sNums[i], x, y, mPaintNumGradient)
                if (i == scaleValue) {
                    break
                }
            }
        }
        val oval = RectF(
            (mCenterX - mRadiusChart).toFloat(),
            (mYChartBtm - mRadiusChart).toFloat(),
            (mCenterX + mRadiusChart).toFloat(), (mYChartBtm + mRadiusChart).toFloat()
        )
        // The stroke width and style come from drawChartBorderScale earlier in the same draw. For
        // example, 20 sweeps 36 degrees of green; 50 draws full green plus 27 degrees of yellow;
        // 80 draws green, full yellow and 27 degrees of red. The yellow and red sweeps are
        // truncated to whole degrees.
        if (mCurrentValue < 35) { //画绿色渐变
            mPaintChart.color = mColorGreen
            canvas.drawArc(oval, -180f, mCurrentValue * 180 / 100.toFloat(), false, mPaintChart)
        } else if (mCurrentValue >= 35 && mCurrentValue < 65) { //画黄色渐变
            //绿色
            mPaintChart.color = mColorGreen
            canvas.drawArc(oval, -180f, 63f, false, mPaintChart)

            //黄色
            mPaintChart.color = mColorYellow
            canvas.drawArc(oval, -117f, ((mCurrentValue - 35) * 180 / 100).toInt().toFloat(), false, mPaintChart)
        } else { //画红色渐变
            //绿色
            mPaintChart.color = mColorGreen
            canvas.drawArc(oval, -180f, 63f, false, mPaintChart)

            //黄色
            mPaintChart.color = mColorYellow
            canvas.drawArc(oval, -117f, 54f, false, mPaintChart)

            //红色
            mPaintChart.color = mColorRed
            canvas.drawArc(oval, -63f, ((mCurrentValue - 65) * 180 / 100).toInt().toFloat(), false, mPaintChart)
        }
    }

    /**
     * 画游标
     * @param canvas 画布
     */
    private fun drawScrollIndexCurrent(canvas: Canvas) {
        // The pointer angle is value * 1.8 - 90 degrees, truncated: 0 gives -90 (left end), 25
        // gives -45, 50 gives 0 (top) and 100 gives 90 (right end). The zero branch lands on the
        // same -90 but skips the colored arc and labels, so the default layout stays all grey at
        // 0.
        if (mCurrentValue == 0f) {
            drawScrollIndex(canvas, -90)
        } else {
            drawScrollIndex(canvas, (mCurrentValue / 100f * 180f - 90f).toInt())
            // The stock-tab layout has already drawn the full colored scale, so the value-based
            // coloring is left out.
            if (!mIsSelectStockTab){
                drawBorderScaleGradient(canvas)
            }
        }
    }

    /**
     * 画游标
     * @param canvas 画布
     * @param degrees 旋转角度
     */
    private fun drawScrollIndex(canvas: Canvas, degrees: Int) {
        //画游标
        drawRotateBitmap(canvas, null, mBitmapIndex, degrees.toFloat(), mCenterX - mBitmapIndex.width / 2, mYChartBtm - mBitmapIndex.height / 2)
    }

    /****
     * 绘制图片/根据中心轴旋转，按指定坐标展示
     * @param canvas
     * @param paint
     * @param bitmap
     * @param rotate 旋转角度
     * @param bitmapX 绘制图片x坐标
     * @param bitmapY 绘制图片Y坐标
     */
    private fun drawRotateBitmap(canvas: Canvas, paint: Paint?, bitmap: Bitmap, rotate: Float, bitmapX: Float, bitmapY: Float) {
        // drawScrollIndex passes the arc centre minus half the bitmap size as the top-left corner,
        // so after these three steps the bitmap's centre sits on the arc centre and the bitmap
        // turns about that point.
        val matrix = Matrix()
        val translateX = bitmap.width / 2
        val translateY = bitmap.height / 2
        //第一步:将旋转中心移动到图片中心
        matrix.postTranslate((-translateX).toFloat(), (-translateY).toFloat())
        //第二步:执行图片的选旋转操作
        matrix.postRotate(rotate)
        //第三步:将bitmap平移回之前的位置
        matrix.postTranslate(bitmapX + translateX, bitmapY + translateY)
        canvas.drawBitmap(bitmap, matrix, paint)
    }

    /**
     * 开始动画
     */
    fun doAnimation() {
        // Replays from 0 to mValue after a 1000 ms delay, with a 400 ms run.
        doAnimation(1000, 400)
    }

    /**
     * 动画
     */
    private fun doAnimation(delay: Long, time: Long) {
        // Cancelling first stops an earlier animation from going on writing mCurrentValue.
        mAnimator?.cancel()
        // Always starts at 0, so each animated update sweeps the pointer up from the left end
        // rather than from the value shown before.
        val va = ValueAnimator.ofObject(PositiveEvaluator(), 0f, mValue.toFloat())
        mAnimator = va
        va.addUpdateListener { animation ->
            mCurrentValue = animation.animatedValue as Float
            this@StockMarketTemperature.invalidate()
        }
        va.startDelay = delay //延迟时间
        va.duration = time //执行时间
        // The interpolator shapes the fraction passed to PositiveEvaluator, so the pointer speeds
        // up and then slows down even though the evaluator is linear.
        va.interpolator = AccelerateDecelerateInterpolator()
        va.start()
    }

    /**
     * 设置数据
     * @param temperatureModel
     * @param withAnim
     */
    fun setValue(temperatureModel: TemperatureModel?, withAnim: Boolean) {
        // A null model leaves the view untouched.
        if (temperatureModel == null){
            return
        }

        val textDesc = temperatureModel.temperatureGraphDesc
        // The captions are replaced only when exactly two descriptions are given.
        if (textDesc != null && textDesc.size == 2) {
            mTextChartLeft = textDesc[0]
            mTextChartRight = textDesc[1]
        }
        // A blank, missing or non-numeric value counts as 0; a decimal is cut to its whole part.
        val value: Int = if (temperatureModel.temperatureValue.isNullOrBlank()) 0 else temperatureModel.temperatureValue!!.toFloatOrNull()?.toInt() ?: 0
        // A value outside 0 to 100 shows a toast and leaves the drawn value unchanged; captions
        // set above are kept, but this call requests no redraw for them.
        if (value.toFloat() > mMaxValue || value < 0) {
            Toast.makeText(context, "数据值超过范围", Toast.LENGTH_SHORT).show()
        } else {
            if (withAnim) {
                mValue = value.toFloat() //设置目标数值
                // Run time scales with the value: 60 runs for 600 ms and 100 for 1000 ms, each
                // after a 1000 ms delay, while 0 gives a zero-length run.
                doAnimation(1000, (value * 1000 / mMaxValue).toLong())
            } else {
                mCurrentValue = value.toFloat()
                // postInvalidate queues the redraw on the UI thread, so this path can also be
                // called off that thread.
                postInvalidate()
            }
        }
    }

    /**
     * 设置底部文字是否可见
     * @param visible 是否可见
     */
    fun setShowBottomText(visible: Boolean) {
        // Only the default layout reads this flag; the stock-tab layout never draws the captions.
        mIsDrawBottomText = visible
        postInvalidate()
    }

    /**
     * 动画辅助类
     */
    private inner class PositiveEvaluator : TypeEvaluator<Float> {
        /**
         * Linear blend of start and end; both are non-null here because doAnimation always passes
         * 0f and mValue.
         */
        override fun evaluate(fraction: Float, startValue: Float?, endValue: Float?): Float? {
            return startValue!! + fraction * (endValue!! - startValue)
        }
    }
}
