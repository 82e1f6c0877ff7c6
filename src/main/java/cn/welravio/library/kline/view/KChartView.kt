/*
 * Draws a candlestick chart on an Android View that can be scrolled and zoomed, with
 * moving-average lines, date labels, indicator icons, a crosshair readout and an optional
 * permission mask. Data comes in through setKLineData, insertDataLeft and insertDataRight; index 0
 * of mKLineData is the newest bar and sits at the right edge, and higher indices go further left.
 * setCurrentData clamps the window and computes the visible price range. onDraw then lays out the
 * plot, draws the borders first (they set xRight), then candles, MA lines, labels and indicators,
 * and finally paints white margins. The scroll and zoom methods move the window, ask the listener
 * for older or newer bars, and redraw through postInvalidate.
 */
package cn.welravio.library.kline.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import cn.welravio.library.R
import cn.welravio.library.kline.bean.Index
import cn.welravio.library.kline.bean.IndexInfoModel
import cn.welravio.library.kline.bean.KChartDataModel
import cn.welravio.library.kline.bean.KLineCurrentEntity
import cn.welravio.library.kline.bean.KLineEntity
import cn.welravio.library.kline.bean.KLineShowEntity
import cn.welravio.library.kline.utils.MathUtils
import cn.welravio.library.kline.utils.StockUtils
import cn.welravio.library.utils.Utils

class KChartView : View {
    /**
     * Fill colour of the box drawn behind the chart title in drawChartTitle; COLOR_TEXT below is
     * the title text colour drawn over it.
     */
    private val COLOR_TEXT_BACKGROUND = Color.parseColor("#f3f0f0")

    private val COLOR_TEXT = Color.parseColor("#666666")

    //上证等级权限标识大小
    private val mPermissionSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics)

    //左下角标注字体大小
    private val TEXT_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)

    //左下角标注字体大小 距离底部距离
    private val DEFAULT_BOTTOM_DISTANCE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)

    //距离左边距离
    private val DEFAULT_LEFT_DISTANCE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)

    //距离右边距离
    private val DEFAULT_RIGHT_DISTANCE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)

    //坐标轴字体大小
    private val DEFAULT_AXIS_TITLE_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics)

    //多空箭头距离离蜡烛顶部的距离
    private val DEFAULT_DUOKONG_DISTANCE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics)

    //上部份图表的纬线数量
    private val DEFAULT_UPPER_LATITUDE_NUM = 3

    /**
     * K线数据
     */
    private var mKLineData: MutableList<KLineEntity> = ArrayList()
    /**
     * Trade dates kept parallel to mKLineData: entry i is the date of bar i, so drawBuySell and
     * drawDkPoint read mTradeDates[positionIndex] for the same bar they draw.
     */
    private var mTradeDates: MutableList<String> = ArrayList()
    private var desc: MutableList<String> = ArrayList()

    /**
     * 一屏显示的数据量
     */
    private var mShowDataNum = DEFAULT_CANDLE_NUM

    /**
     * 坐标点
     */
    private var mStartX = 0f
    /**
     * mStartX and mStartY hold the raw touch point from setShowDetailInfo; drawCandleDetails
     * clamps them to the plot and then snaps mStartX to the centre of the nearest candle.
     */
    private var mStartY = 0f

    /**
     * 是否按月日显示日期
     */
    private var showMonthDay = false

    /**
     * 是否显示十字线详情
     */
    private var showDetails = false

    /**
     * One dp in pixels; the title rectangle, the icon offsets and topDistance are all written as
     * multiples of it.
     */
    private val oneDP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)

    /**
     * 界面顶部两个图表之间的距离
     */
    var imageDivider // 图间距
            = 0f
    /**
     * Pixels per price unit, set in drawUpperRegion from the current range; getData and drawMALine
     * multiply by it, so both depend on drawUpperRegion having already run in the same frame.
     */
    private var rate = 0.0

    private val DEFAULT_ADD_MORE_TEXT_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, resources.displayMetrics)
    /**
     * Six times the 18dp text size, about 108dp; setCurrentData uses it only as an upper cap on
     * moveDistance.
     */
    private val DEFAULT_ADD_MORE_LENGTH = DEFAULT_ADD_MORE_TEXT_SIZE * 6
    private var moveDistance = 0f
    var indexType: String? = "0"
    /**
     * One shared object that is reused on every frame: onDraw fills minY and maxY, drawUpperRegion
     * fills the window fields, and the same instance then goes to OnKLineInfoListener and is
     * returned by getkLineShowEntity.
     */
    private var kLineShowEntity = KLineShowEntity("", "", 0, 0, "", 0, 0, 0, 0, 0, 0f, "", "", "", "",null)

    /**
     * 十字架X轴拖动的实体
     */
    private var kLineCurrentEntity = KLineCurrentEntity(null,"", "", 0f, 0f, 0f, 0.0, 0F, 0, 0F, 0.0, 0.0, "", "", "", "", "")
    /**
     * Bar index where the permission mask begins: bars with a lower index (newer, further right)
     * are covered, and a value at or above dataSize covers the whole plot.
     */
    var cleanSize = 0
    /**
     * Scroll and zoom limit flags; zoomIn and zoomOut make sure the limit note is sent once until
     * the opposite zoom direction resets them.
     */
    private var rightMove = true
    private var leftMove = true
    private var zoomIn = true
    private var zoomOut = true
    private var mOnLoadMoreKlineListener: OnLoadMoreKlineListener? = null
    /**
     * Per-bar indicator entries, indexed like mKLineData; each draw path checks the index against
     * the size, because this list may be shorter than the bars.
     */
    private var indexData: List<Index>? = null
    private var mOnShowDetailListener: OnShowDetailListener? = null
    private var mOnKLineInfoListener: OnKLineInfoListener? = null
    /**
     * Receives string resource ids for user notes: zoom limits reached, and no more history.
     */
    private var actionNote: ActionNote? = null

    /**
     * kline类型
     */
    private var mKlineType: String? = null

    /**
     * 是否要加载更多
     */
    private var isLoadMore = false
    /**
     * True while a request for older bars is pending; setLeftMove will not ask again until
     * setKLineData, insertDataLeft or insertDataRight clears it.
     */
    private var isLoading = false
    private var isLoadNewData = false

    /**
     * 是否要展示工具条
     */
    var showTitleBar = true

    /**
     * 整个k线view的最大显示最小显示
     */
    private var mMaxPrice = -1.0
    /**
     * mMinPrice and mMaxPrice: price range of the visible window, including any enabled MAs. They
     * stay at -1 until setCurrentData runs, and every y coordinate is measured from mMaxPrice.
     */
    private var mMinPrice = -1.0

    /**
     * 画笔定义
     */
    private lateinit var mPaintRect: Paint //矩形的画笔
    private lateinit var mPaintLine: Paint
    private lateinit var mPaintDate: Paint //title
    private lateinit var mPaintDetailData: Paint //画坐标
    private lateinit var mPaintGreen //绿色情况，下跌
            : Paint
    /**
     * Starts as STROKE, so rising candles are drawn hollow; setMutiPaintColor may switch it to
     * FILL, and that style stays on the paint until it is reset.
     */
    private lateinit var mPaintRed //红色情况，上涨
            : Paint
    private lateinit var mPaintMA5: Paint
    private lateinit var mPaintMA20: Paint
    private lateinit var mPaintMA10: Paint
    private lateinit var mPaintMA30: Paint
    private lateinit var mPaintMA60: Paint
    private lateinit var mPaintPermission: Paint //上证等级标识画笔
    private lateinit var mPaintBorder: Paint

    //界面宽高（px）
    private var viewWidth = 0
    /**
     * mWidth is the plot width after the left and right margins; mHeight is the height minus the
     * bottom margin and topDistance. Both are set only in measureWidthHeight.
     */
    private var mWidth = 0
    private var mHeight = 0

    /**
     * 是否画均线条件
     */
    var drawMA = true

    /**
     * 是否画总的title
     */
    var showTitle = true

    /**
     * 是否画展开示图标
     */
    var showTitleIcon = true

    /**
     * 是否有权限 1:有权限，2：签署三方协议，其他：无权限
     */
    private var mHasRight = 0
    /**
     * The four indicator bitmaps are assigned only in setKLineData, depending on kindexType. The
     * "26" case loads redBitmap alone, while "13", "27" and "37" load all four, and those three
     * types are the ones whose draw methods read them.
     */
    private lateinit var redBitmap: Bitmap
    private lateinit var greenBitmap: Bitmap
    private lateinit var dottedRedBitmap: Bitmap
    private lateinit var dottedGreenBitmap: Bitmap

    /**
     * 标题栏的属性
     */
    private var topDistance = 1 * 16 * oneDP
    /**
     * Filled from kIndexVo.name in setKLineData; drawChartTitle dereferences it with !!, so it
     * must not be null when the title bar is shown.
     */
    var chartTitle: String? = ""
    /**
     * Date compared with each bar's date: while isTradeTime is true, the bar with this date gets
     * the dotted icon variant in drawBuySell and drawDkPoint.
     */
    var tradeDate: String? = ""
    /**
     * Any non-empty value makes drawChartTitle draw the 前复权 label near the right edge; the text of
     * the value itself is never shown.
     */
    var showSplitAdjusted: String? = ""
    private lateinit var bitmapPermission: Bitmap

    //红绿光图标的宽高
    private var picWidth = 0
    private var picHeight = 0

    //日期标注之间的最小间距
    private var defaultDistance = 0F

    var isZsStock = false
    /**
     * Indicator type code taken from kIndexVo, or "0" when there is none; onDraw picks the icon
     * pass from it, and drawUpperRegion recolours candles when it is "15" or "30".
     */
    private var kindexType: String? = null
    private var kIndexVo: IndexInfoModel? = null

    private var mContext: Context? = null

    /**
     * 分时交易时间为true
     */
    var isTradeTime: Boolean = false

    /**
     * 是否绘制各条均线
     */
    private var mMa5 = true
    /**
     * MA5, MA10 and MA30 start enabled, MA20 and MA60 disabled. Each flag controls both whether
     * the line and label are drawn and whether that average widens the price range in
     * setCurrentData.
     */
    private var mMa10 = true
    private var mMa20 = false
    private var mMa30 = true
    private var mMa60 = false
    /**
     * Chooses between the pack_up and pack_down icons next to the title in drawChartTitle.
     */
    private var openLabelList = false
    /**
     * Set when setRightMove hits the newest bar and requests newer data, so the first swipe there
     * asks for data instead of moving; setLeftMove clears it.
     */
    var isRightNow = false

    /**
     * 蜡烛的宽度
     */
    private var mCandleWidth = 0f

    /**
     * 当前显示的起始数据索引
     */
    private var mDataStartIndex = 0

    /**
     * Every constructor passes its arguments to View and then calls init, so the paints exist
     * before the first onDraw.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    /**
     * Builds the paints shared across frames. Several draw methods later change colour, style or
     * text size on these same objects, so a paint's state can carry over from one draw step, or
     * one frame, to the next.
     */
    private fun init() {
        mMaxPrice = -1.0
        mMinPrice = -1.0
        mPaintRect = Paint()
        mPaintRect.run {
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = 2f
            color = Color.DKGRAY
        }
        mPaintLine = Paint()
        mPaintLine.run {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 2f
        }
        mPaintPermission = Paint()
        mPaintPermission.run {
            isAntiAlias = true
            color = -0x9b5b06
            style = Paint.Style.FILL
            strokeWidth = 1f
            textSize = mPermissionSize
        }
        /**
         * 画均线条件
         * */
        if (drawMA) {
            // MA paints get a text size as well, because drawMAData draws the numeric labels with
            // the same paint as the line.
            mPaintMA5 = getMaPaint(-0xceb08)
            mPaintMA10 = getMaPaint(-0x88af5)
            mPaintMA30 = getMaPaint(-0xce6901)
            mPaintMA20 = getMaPaint(-0x6aa609)
            mPaintMA60 = getMaPaint(-0xa42704)
        }
        mPaintRed = Paint()
        mPaintRed.run {
            isAntiAlias = true
            strokeWidth = 2f
            color = -0xbec1 //正数涨得时候的框框颜色
            style = Paint.Style.STROKE
        }
        // Used for falling candles, and for flat candles whose close is below the previous close;
        // it is filled, unlike the default red paint.
        mPaintGreen = Paint()
        mPaintGreen.run {
            isAntiAlias = true
            strokeWidth = 2f
            style = Paint.Style.FILL
            color = -0xd84295 //负数跌得时候的框框颜色
        }
        // Shared by the date labels and the title. drawChartTitle leaves its text size at
        // mPermissionSize, so the next frame's date labels are drawn at that size.
        mPaintDate = Paint()
        mPaintDate.run {
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
            color = -0x99999a //灰色字
            textSize = DEFAULT_AXIS_TITLE_SIZE
        }
        mPaintDetailData = Paint()
        mPaintDetailData.run {
            isAntiAlias = true
            color = -0x99999a //灰色字
            textSize = DEFAULT_AXIS_TITLE_SIZE
        }
        // Used for the border lines and for the no-data text; drawNoData changes its alignment and
        // text size, which only matter for text.
        mPaintBorder = Paint()
        mPaintBorder.run {
            isAntiAlias = true
            color = -0x131314
        }

    }

    /**
     * All five MA paints differ only in colour.
     */
    private fun getMaPaint(color: Int): Paint {
        val paint = Paint()
        paint.color = color
        paint.isAntiAlias = true
        paint.strokeWidth = 2f
        paint.textSize = mPermissionSize
        return paint
    }

    /**
     * The only place layout sizes are recomputed, so changes to showTitleBar or imageDivider take
     * effect in mWidth, mHeight and topDistance only after the next size change.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.measureWidthHeight()
    }

    /**
     * Drawing order matters here: borders set xRight, drawUpperRegion sets rate and xStart, MA
     * lines and indicators use rate, and the white margins go last so they cover anything that
     * spilled outside the plot.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        defaultDistance = (mWidth / 6).toFloat()
        // The upper chart loses one text line for the date labels and two dividers. For example,
        // mHeight 300, TEXT_SIZE 36 and imageDivider 0 give 264px, and spacing between grid lines
        // becomes 264 / 4 = 66px.
        mUperChartHeight = mHeight - TEXT_SIZE - 2 * imageDivider
        upperLatitudeSpacing = mUperChartHeight / (DEFAULT_UPPER_LATITUDE_NUM + 1)
        // Bottom of the plot in view coordinates, stored in a companion property and therefore
        // shared by every KChartView instance.
        UPPER_CHART_BOTTOM = mUperChartHeight + 2 * imageDivider + topDistance
        // These minY and maxY are pixel bounds of the plot, not prices; listeners get them through
        // kLineShowEntity.
        kLineShowEntity.minY = this.yDistanceAppend.toInt() //绘图区域顶部位置
        kLineShowEntity.maxY = (UPPER_CHART_BOTTOM - imageDivider).toInt() //绘图区域底部位置
        // Must run before anything that reads xRight, because drawBorders is where xRight is set
        // for the frame.
        drawBorders(canvas, mWidth, mPaintBorder)
        // With no bars, only the frame and the no-data hint are drawn; mMaxPrice and mMinPrice are
        // not touched.
        if (mKLineData.isEmpty()) {
            drawNoData(canvas)
            return
        }
        //纬线
        drawLatitudes(canvas, mWidth, upperLatitudeSpacing)
        //分钟K线按月日显示日期
        showMonthDay = mKlineType == "Min15" || mKlineType == "Min30" || mKlineType == "Min60"
        //界面上方的图表
        if (mHasRight != 1) {
            // Without permission, the mask start is reset to the right edge; drawUpperRegion moves
            // it left to the cleanSize bar, and drawPermission draws nothing if it stays at
            // xRight.
            xStart = xRight
        }
        // Sets dataSize, mCandleWidth and rate, which the MA lines, the indicators and the
        // crosshair below all use.
        drawUpperRegion(canvas)
        if (mHasRight != 1) {
            //上证权限遮板
            drawPermission(canvas)
        }
        // Drawn after the candles so the title box sits on top of them.
        if (showTitleBar) {
            //画总的title
            drawChartTitle(canvas)
        }
        if (drawMA) {
            //画均线
            drawMALine(canvas)
        }
        //绘制最大值和最小值
        drawTitles(canvas, mPaintDetailData)
        // Only one of these indicator passes matches a given kindexType; each one reads bitmaps
        // loaded for that type in setKLineData.
        if ("27" == kindexType) {
            //买卖点指标
            drawBuySell(canvas)
        }
        if ("13" == kindexType) {
            //多空指标
            drawDkPoint(canvas)
        }
        if ("37" == kindexType) {
            //短线波段
            drawShortWave(canvas)
        }
        // With the crosshair on, the MA labels show the selected bar; otherwise they show bar
        // mDataStartIndex, the rightmost visible bar.
        if (showDetails) {
            drawCandleDetails(canvas)
        } else {
            if (drawMA) {
                //绘制MA均线数据
                drawMAData(canvas, mDataStartIndex)
            }
        }
        //画白边
        drawWhitePadding(canvas)
    }


    /**
     * 没有数据时的提示
     *
     * @param canvas
     */
    private fun drawNoData(canvas: Canvas) {
        // The hint appears only when indexData is also empty. The rectangle spans the chart area,
        // and the text and icon are centred inside it.
        if (indexData.isNullOrEmpty()) {
            //矩形区域
            val rect = Rect(DEFAULT_LEFT_DISTANCE.toInt(), topDistance.toInt(), DEFAULT_LEFT_DISTANCE.toInt() + viewWidth, UPPER_CHART_BOTTOM.toInt())
            //文字
            val fontMetrics = mPaintBorder.fontMetrics
            val fontTop = fontMetrics.top
            val fontBottom = fontMetrics.bottom
            mPaintBorder.textAlign = Paint.Align.CENTER
            mPaintBorder.textSize = DEFAULT_AXIS_TITLE_SIZE * 1.4f
            // Baseline chosen so the middle of the glyph box falls on the rectangle centre: top is
            // negative and bottom positive, so subtracting half of each shifts the baseline down
            // by half the text height.
            val centerY = (rect.centerY() - fontTop / 2 - fontBottom / 2).toInt()
            canvas.drawText("暂无数据", rect.centerX().toFloat(), centerY.toFloat(), mPaintBorder)

            //获取图片
            val bmp = BitmapFactory.decodeResource(resources, R.mipmap.tips)
            val bmpw = bmp.width
            val bmph = bmp.height
            val src = Rect(0, 0, bmpw, bmph)

            // Left x of the centred text; the icon is placed 2.5 bottom-margin units left of it,
            // and its bottom sits one bottom margin below the text baseline.
            val textYStart = viewWidth / 2 - mPaintBorder.measureText("暂无数据").toInt() / 2
            val dst = Rect((textYStart - (DEFAULT_BOTTOM_DISTANCE * 2.5)).toInt(), centerY - bmp.height + DEFAULT_BOTTOM_DISTANCE.toInt(),
                    (textYStart - (DEFAULT_BOTTOM_DISTANCE * 2.5)).toInt() + bmp.width, centerY + DEFAULT_BOTTOM_DISTANCE.toInt())
            //添加图片
            canvas.drawBitmap(bmp, src, dst, mPaintBorder)

        }
    }

    /**
     * 测量界面宽高
     */
    private fun measureWidthHeight() {
        // Stores the full view width; mWidth below is the plot width after both margins are
        // removed.
        viewWidth = width
        topDistance = if (!showTitleBar) {
            0f
        } else {
            1 * 16 * oneDP
        }

        this.yDistanceAppend = topDistance + imageDivider
        // Truncates to Int, so the plot can be up to one pixel narrower than viewWidth minus the
        // margins.
        mWidth = (viewWidth - DEFAULT_LEFT_DISTANCE - DEFAULT_RIGHT_DISTANCE).toInt()
        mHeight = (this.height - DEFAULT_BOTTOM_DISTANCE - topDistance).toInt()
    }

    /**
     * 绘制边框
     */
    private fun drawBorders(canvas: Canvas, viewWidth: Int, paint: Paint) {
        // The viewWidth parameter here is the plot width (onDraw passes mWidth), so rightTrans is
        // the right edge of the plot and not of the view.
        paint.color = -0x5f5f60
        val leftTrans = DEFAULT_LEFT_DISTANCE
        val rightTrans = viewWidth + DEFAULT_LEFT_DISTANCE

        val topLineTrans = topDistance + imageDivider
        val rightImageTranx = viewWidth + DEFAULT_LEFT_DISTANCE
        val bottomLineTrans = UPPER_CHART_BOTTOM - imageDivider
        canvas.drawLine(leftTrans, 1f, rightTrans, 1f, paint)
        canvas.drawLine(leftTrans, UPPER_CHART_BOTTOM, rightTrans, UPPER_CHART_BOTTOM, paint)
        // Right edge of the plot, used by onDraw, drawPermission and drawShortWave; it is
        // refreshed only here.
        xRight = viewWidth + DEFAULT_LEFT_DISTANCE
        canvas.drawLine(DEFAULT_LEFT_DISTANCE, 0f, DEFAULT_LEFT_DISTANCE, UPPER_CHART_BOTTOM, paint)
        canvas.drawLine(leftTrans, 0f, leftTrans, UPPER_CHART_BOTTOM, paint)
        canvas.drawLine(rightImageTranx, 0f, rightImageTranx, UPPER_CHART_BOTTOM, paint)
        if (mKLineData.isEmpty()) {
            return
        }
        // Inner separator lines are drawn only when there is data: under the title bar, at the
        // plot top, and at the plot bottom.
        paint.color = -0x131314
        if (showTitleBar) {
            canvas.drawLine(leftTrans, topDistance, rightTrans, topDistance, paint)
        }
        canvas.drawLine(leftTrans, topLineTrans, rightTrans, topLineTrans, paint)
        canvas.drawLine(leftTrans, bottomLineTrans, rightTrans, bottomLineTrans, paint)
    }

    /**
     * 左右画白边
     *
     * @param canvas
     */
    private fun drawWhitePadding(canvas: Canvas) {
        //向左边移动这么多
        drawRect(0, 0, DEFAULT_LEFT_DISTANCE.toInt() - 1, UPPER_CHART_BOTTOM.toInt(), canvas)
        //向右边移动这么多
        drawRect(viewWidth - DEFAULT_RIGHT_DISTANCE.toInt() + 1, 0, viewWidth, UPPER_CHART_BOTTOM.toInt(), canvas)
    }

    /**
     * Fills the rectangle with opaque white. drawWhitePadding calls it last in onDraw for the left
     * and right margins, covering MA segments, labels or icons that spill past the plot edges.
     */
    private fun drawRect(left: Int, top: Int, right: Int, bottom: Int, canvas: Canvas): Rect {
        val paint = Paint()
        val rect = Rect(left, top, right, bottom)
        paint.color = Color.WHITE
        canvas.drawRect(rect, paint)
        return rect
    }


    /**
     * 绘制纬线
     */
    private fun drawLatitudes(canvas: Canvas, viewWidth: Int, divider: Float) {
        // Draws three horizontal grid lines at topDistance + imageDivider + i * divider, which
        // split the plot into four equal bands.
        val paint = Paint()

        /*
         * 上部份
         */
        for (i in 1..DEFAULT_UPPER_LATITUDE_NUM) {

            paint.run {
                strokeWidth = 1f
                color = -0x131314
            }
            canvas.drawLine(DEFAULT_LEFT_DISTANCE, topDistance + i * divider + imageDivider, DEFAULT_LEFT_DISTANCE + viewWidth - 1, topDistance + i * divider + imageDivider, paint)
        }
    }

    /**
     * 画十字架
     *
     * @param canvas
     */
    private fun drawCandleDetails(canvas: Canvas) {
        var xIndex: Int
        val yIndex: Int
        // Clamps the touch x into the plot, so a touch in the margin still selects the edge bar.
        if (mStartX < DEFAULT_LEFT_DISTANCE) {
            mStartX = DEFAULT_LEFT_DISTANCE
        } else if (mStartX >= viewWidth - DEFAULT_RIGHT_DISTANCE) {
            mStartX = viewWidth - DEFAULT_RIGHT_DISTANCE
        }
        // When bars don't fill the screen, they are laid out from the left with the oldest at the
        // left. Example: dataSize 10, width 20, x = LEFT + 40 gives slot 2, so xIndex = 10 - 2 - 1
        // = 7, and x snaps to LEFT + 3 * 20 - 10, the centre of bar 7.
        if (mShowDataNum > dataSize) {
            if (mStartX > mCandleWidth * dataSize + DEFAULT_LEFT_DISTANCE) {
                mStartX = mCandleWidth * dataSize + DEFAULT_LEFT_DISTANCE
            }
            //减1位的不做处理
            xIndex = dataSize - ((mStartX - DEFAULT_LEFT_DISTANCE) / mCandleWidth).toInt() - 1
            if (xIndex < 0) {
                xIndex = 0
            }
            if (xIndex >= dataSize) {
                xIndex = dataSize - 1
            }
            mStartX = DEFAULT_LEFT_DISTANCE + (dataSize - xIndex) * mCandleWidth - mCandleWidth / 2
        } else {
            // On a full screen, slots are counted from the right edge. Example: start 5, width 10,
            // right edge 600, x 575 gives (600 - 575) / 10 = 2, so xIndex = 7, and x snaps to 600
            // - 2 * 10 - 5 = 575.
            xIndex = mDataStartIndex + ((viewWidth - DEFAULT_RIGHT_DISTANCE - mStartX) / mCandleWidth).toInt()
            if (xIndex < 0) {
                xIndex = 0
            }
            if (xIndex >= dataSize) {
                xIndex = dataSize - 1
            }
            mStartX = viewWidth - DEFAULT_RIGHT_DISTANCE - (xIndex - mDataStartIndex) * mCandleWidth - mCandleWidth / 2
        }
        // Keeps the crosshair's horizontal line inside the plot, between its top and bottom lines.
        if (mStartY < this.yDistanceAppend) {
            mStartY = this.yDistanceAppend
        } else if (mStartY > UPPER_CHART_BOTTOM - imageDivider) {
            mStartY = UPPER_CHART_BOTTOM - imageDivider
        }
        //当前点的价格：价差/高度==当前价格/当前Y座标
        val nowPrice = (mMaxPrice - (mStartY - topDistance - imageDivider).toDouble() * ((mMaxPrice - mMinPrice) / mUperChartHeight)).toFloat()
        // The price row needs no separate lookup, so the selected bar index serves as the data
        // index for the rest of this method.
        yIndex = xIndex //十字交叉点X索引偏移量

        val date = mKLineData[yIndex].tradeDate //当前点K线的时间

        kLineCurrentEntity.startX = mStartX
        kLineCurrentEntity.startY = mStartY
        kLineCurrentEntity.nowPrice = nowPrice
        kLineCurrentEntity.kLineEntity = mKLineData[yIndex]
        kLineCurrentEntity.stockInfoTime = date
        kLineCurrentEntity.selectIndex = yIndex

        // Strategy text is filled only when both kIndexVo and an indexData entry for this bar
        // exist; otherwise the previous values stay in the reused kLineCurrentEntity.
        if (kIndexVo != null) {
            if (!indexData.isNullOrEmpty() && yIndex < indexData!!.size) {
                if ("Day" == mKlineType) {
                    kLineCurrentEntity.strategy = "${getMonthDay(mKLineData[yIndex].tradeDate)}策略"
                }
                //背景颜色
                kLineCurrentEntity.strategyType = indexData!![yIndex].color

                if (!kIndexVo!!.descMap.isNullOrEmpty()) {
                    val s = kIndexVo!!.descMap[indexData!![yIndex].desc]
                    kLineCurrentEntity.desc = s
                }
                if (!kIndexVo!!.desc2Map.isNullOrEmpty()) {
                    val s = kIndexVo!!.desc2Map[indexData!![yIndex].desc2]
                    kLineCurrentEntity.desc2 = s
                }

                if (!kIndexVo!!.desc3Map.isNullOrEmpty()) {
                    val s = kIndexVo!!.desc3Map[indexData!![yIndex].desc3]
                    if (!TextUtils.isEmpty(s)) {
                        // The desc3 template has placeholder markers that are replaced with the
                        // entry's time and price; an empty template becomes "--".
                        val s1 = s!!.replace("####", indexData!![yIndex].time)
                        val s2 = s1.replace("\$\$\$\$", indexData!![yIndex].price)
                        kLineCurrentEntity.desc3 = s2
                    } else {
                        kLineCurrentEntity.desc3 = "--"
                    }
                }

            }
        }
        /**
         * 更新MA数据
         */
        if (drawMA) {
            // Redraws the MA label row for the selected bar instead of the rightmost one.
            drawMAData(canvas, yIndex)
        }
        // Sent on every frame while the crosshair is shown, with the same reused entity object.
        mOnShowDetailListener?.onShowDetailListener(kLineCurrentEntity)
    }

    /**
     * 日K条件时候显示日期
     * @param date
     * @return
     */
    private fun getMonthDay(date: String?): String {

        // Expects a yyyyMMdd string: characters 4–5 are the month and 6–7 the day, and toInt()
        // removes leading zeros before the 月 and 日 suffixes.
        return if (!TextUtils.isEmpty(date)) {
            "${date!!.substring(4, 6).toInt()}月${date.substring(6, 8).toInt()}日"
        } else {
            "日策略"
        }

    }


    /**
     * 价格最大最小标记
     *
     * @param canvas
     */
    private fun drawTitles(canvas: Canvas, paint: Paint) {
        // Labels the price range: the minimum just above the bottom line and the maximum just
        // below the top line, both with two decimals.
        paint.color = -0x666667
        var left = MathUtils.numPrecisionFormat(mMinPrice, 2)
        canvas.drawText(left, DEFAULT_LEFT_DISTANCE + 2, UPPER_CHART_BOTTOM - 2 - imageDivider, paint)
        left = MathUtils.numPrecisionFormat(mMaxPrice, 2)
        canvas.drawText(left, DEFAULT_LEFT_DISTANCE + 2, topDistance + DEFAULT_AXIS_TITLE_SIZE + imageDivider, paint)
    }

    /**
     * Keeps the first six characters (year and month) and inserts '-' after the year, giving
     * yyyy-MM.
     */
    private fun yearMonthDate(date: String): String {
        var date = date
        if (date.length > 6) {
            date = date.substring(0, 6)
        }
        val sb = StringBuilder(date)
        sb.insert(4, '-')
        date = sb.toString()
        return date
    }

    /**
     * Takes characters 4–7 (month and day) and inserts '-' between them, giving MM-dd; strings
     * shorter than 8 characters give an empty label.
     */
    private fun monthDayDate(date: String): String {
        if (date.length < 8) {
            return ""
        }
        var date = date
        date = date.substring(4, 8)
        val sb = StringBuilder(date)
        sb.insert(2, '-')
        date = sb.toString()
        return date
    }

    /**
     * Maps a price to y: with max 20, min 10 and a plot height of 204, rate is 200 / 10 = 20 px
     * per unit, so price 15 lands 100px below the plot top.
     */
    private fun getData(data: Double): Float {
        return ((mMaxPrice - data) * rate).toFloat() + topDistance + imageDivider
    }


    private fun drawUpperRegion(canvas: Canvas) {
        // Candle width divides the plot by the slot count, not by the bar count: 600px with 60
        // slots gives 10px even when only 20 bars exist.
        dataSize = mKLineData.size
        mCandleWidth = (mWidth.toFloat()) / mShowDataNum
        // Uses four pixels less than the plot height, so the highest and lowest prices stay just
        // inside the frame.
        rate = (mUperChartHeight - 4) / (mMaxPrice - mMinPrice)
        var lastDate: String
        var lastDateX = 0f
        // lastDate starts as the month (or day) of the oldest visible bar, which is drawn
        // leftmost, so the first label appears only where that value changes.
        val tempEndIndex = mDataStartIndex + mShowDataNum
        val endIndex = if (tempEndIndex > dataSize) dataSize else tempEndIndex
        lastDate = if (showMonthDay) {
            mKLineData[if (endIndex - 1 < 0) 0 else endIndex - 1].tradeDate!!.substring(6, 8)
        } else {
            mKLineData[if (endIndex - 1 < 0) 0 else endIndex - 1].tradeDate!!.substring(4, 6)
        }
        // Walks slots from the leftmost (i = mShowDataNum - 1) to the rightmost, so labels go left
        // to right and lastDateX grows.
        for (i in mShowDataNum - 1 downTo 0) {
            val curIndex: Int = mDataStartIndex + i
            var klineEntity: KLineEntity? = null
            // Slots beyond the data reuse the last bar, so a partly filled screen adds no date
            // changes and no extra labels.
            if (curIndex >= dataSize) {
                klineEntity = mKLineData[dataSize - 1]
            } else if (curIndex < 0) {
                if (mKLineData.isNotEmpty()) {
                    klineEntity = mKLineData[0]
                }
            } else {
                klineEntity = mKLineData[curIndex]
            }
            val dateString: String = if (showMonthDay) {
                klineEntity!!.tradeDate!!.substring(6, 8)
            } else {
                klineEntity!!.tradeDate!!.substring(4, 6)
            }
            // A label is a candidate only where month (or day, for minute bars) differs from the
            // previous slot.
            if (dateString != lastDate) {
                val startX: Float = if (mShowDataNum > dataSize) {
                    //距离左边位置
                    mCandleWidth * (dataSize - i - 1) + DEFAULT_LEFT_DISTANCE + 2f
                } else {
                    //距离左边位置
                    viewWidth + 1 - (i + 1) * mCandleWidth - DEFAULT_RIGHT_DISTANCE
                }
                // Skips a change that would sit closer than defaultDistance to the previous label;
                // lastDateX starts at 0, so the first label must be that far from the left.
                if (startX - lastDateX >= defaultDistance) {
                    val format = if (showMonthDay) {
                        monthDayDate(klineEntity.tradeDate!!)
                    } else {
                        yearMonthDate(klineEntity.tradeDate!!)
                    }
                    // The label is centred on startX, so it is drawn only if its right half still
                    // fits inside the view width.
                    val forward = mPaintDate.measureText(format)
                    //判断文字显示的位置是否越界
                    if (forward / 2 + startX <= viewWidth) {
                        //画竖线
                        mPaintDate.color = -0x131314

                        canvas.drawLine(startX - 2 + mCandleWidth / 2, topDistance, startX - 2 + mCandleWidth / 2, UPPER_CHART_BOTTOM, mPaintDate)
                        //日期标注
                        mPaintDate.color = -0x99999a
                        canvas.run {
                            drawText(format, startX - 2 + mCandleWidth / 2, UPPER_CHART_BOTTOM + TEXT_SIZE, mPaintDate)
                        }
                        lastDateX = startX
                    }
                }
                // Updated even when the label was skipped, so a change that was too close is not
                // labelled later.
                lastDate = dateString
            }
        }
        // The candle loop goes from the rightmost slot (i = 0, bar mDataStartIndex) leftward and
        // stops at the end of the data.
        for (i in 0 until mShowDataNum) {
            if (mDataStartIndex + i >= dataSize) {
                break
            }
            val curIndex: Int = mDataStartIndex + i
            val currentPoint = mKLineData[curIndex]
            //计算y轴坐标
            val openY = getData(currentPoint.openPrice!!)
            val closeY = getData(currentPoint.closePrice!!)
            val maxY = getData(currentPoint.highPrice!!)
            val minY = getData(currentPoint.lowPrice!!)
            val preClose = getData(currentPoint.preClosePrice!!)
            val left: Float
            val right: Float
            val centerX: Float
            // Each candle body is inset by an eighth of the slot on both sides, leaving three
            // quarters of the slot for the body.
            if (mShowDataNum > dataSize) {
                //数据不够一屏时
                left = DEFAULT_LEFT_DISTANCE + (dataSize - i - 1) * mCandleWidth + mCandleWidth / 8
                right = DEFAULT_LEFT_DISTANCE + (dataSize - i) * mCandleWidth - mCandleWidth / 8
                centerX = DEFAULT_LEFT_DISTANCE + (dataSize - i - 1) * mCandleWidth + mCandleWidth / 2
            } else {
                left = DEFAULT_LEFT_DISTANCE + mWidth - (i + 1) * mCandleWidth + mCandleWidth / 8
                right = DEFAULT_LEFT_DISTANCE + mWidth - i * mCandleWidth - mCandleWidth / 8
                centerX = DEFAULT_LEFT_DISTANCE + mWidth - i * mCandleWidth - mCandleWidth / 2
            }
            //将清除条去掉之后的位置
            if (cleanSize >= dataSize) {
                // The mask starts at the plot's left edge, covering every bar.
                xStart = DEFAULT_LEFT_DISTANCE
            } else {
                if (curIndex == cleanSize) {
                    // The slot's left edge plus 1.25 slot widths: the mask starts a quarter of a
                    // slot into the neighbour on the right, covering the newer bars.
                    xStart = mCandleWidth / 8 + left + mCandleWidth
                }
            }
            //多空指标判断

            if (!indexData.isNullOrEmpty()) {
                // Types "15" and "30" colour each candle by its indicator entry; for other types
                // the paints are reset to their defaults, undoing any earlier recolouring.
                when (kindexType) {
                    "15", "30" -> {
                        setMutiPaintColor(indexData!!.getOrNull(curIndex)?.color)
                    }

                    else -> {
                        mPaintRed.style = Paint.Style.STROKE
                        mPaintRed.color = -0xbec1 //正数涨得时候的框框颜色
                        mPaintGreen.color = -0xd84295 //负数跌得时候的框框颜色

                    }

                }
            }

            // Screen y grows downward, so openY > closeY means the close is above the open (a
            // rising bar), drawn with mPaintRed as a box with wicks above and below.
            if (openY > closeY) {
                canvas.drawRect(left, closeY, right, openY, mPaintRed)
                canvas.drawLine(centerX, maxY, centerX, closeY, mPaintRed)
                canvas.drawLine(centerX, openY, centerX, minY, mPaintRed)
                canvas.drawLine(left, closeY, right, closeY, mPaintRed)
            } else if (openY == closeY) {
                // For a flat bar, the colour comes from the previous close: a larger closeY means
                // the close is below the previous close, so it is drawn with mPaintGreen.
                val paint = if (closeY > preClose) mPaintGreen else mPaintRed
                canvas.drawLine(left, openY, right, openY, paint)
                canvas.drawLine(centerX, maxY, centerX, minY, if (closeY > preClose) mPaintGreen else mPaintRed)
            } else {
                canvas.drawRect(left, openY, right, closeY, mPaintGreen)
                canvas.drawLine(centerX, maxY, centerX, openY, mPaintGreen)
                canvas.drawLine(centerX, closeY, centerX, minY, mPaintGreen)
            }
        }
        //给K 线的位置和宽度显示赋值
        kLineShowEntity.mDataStartIndex = mDataStartIndex
        // After the candles, the window position, candle width, bar count and mask start are
        // published to OnKLineInfoListener on every frame.
        kLineShowEntity.showNum = mShowDataNum
        kLineShowEntity.mDataStartIndex = mDataStartIndex //等于当前开始的值
        kLineShowEntity.mCandleWidth = mCandleWidth
        kLineShowEntity.dateCount = mTradeDates.size
        kLineShowEntity.xStart = xStart
        //赋值蜡烛的值
        mOnKLineInfoListener?.onKLineInfoListener(kLineShowEntity)

    }

    /**
     * 根据多空指标设置不同的画笔颜色
     */
    private fun setMutiPaintColor(color: String?) {
        // Codes "1"/"5", "2", "3" and "4" give both paints one filled colour, so rising and
        // falling bars look the same; any other code, null included, restores the default colours
        // and the hollow rising style.
        mPaintGreen.style = Paint.Style.FILL
        when (color) {
            "1", "5" -> {
                mPaintRed.style = Paint.Style.FILL
                mPaintRed.color = -0x1a4f5
                mPaintGreen.color = -0x1a4f5
            }

            "2" -> {
                mPaintRed.style = Paint.Style.FILL
                mPaintRed.color = -0x7d694f
                mPaintGreen.color = -0x7d694f
            }

            "3" -> {
                mPaintRed.style = Paint.Style.FILL
                mPaintRed.color = -0xb47a05
                mPaintGreen.color = -0xb47a05

            }

            "4" -> {
                mPaintRed.style = Paint.Style.FILL
                mPaintRed.color = -0x44ae01
                mPaintGreen.color = -0x44ae01

            }

            else -> {
                mPaintRed.style = Paint.Style.STROKE
                mPaintRed.color = -0xbec1 //正数涨得时候的框框颜色
                mPaintGreen.color = -0xd84295 //负数跌得时候的框框颜色

            }
        }
    }

    /**
     * 绘制均线
     *
     * @param canvas
     */
    private fun drawMALine(canvas: Canvas) {
        // Draws the MA lines from the leftmost visible bar to the right, so x simply grows by one
        // candle width per step.
        this.yDistanceAppend = topDistance + imageDivider
        var showNum = mShowDataNum
        if (showNum > dataSize) {
            showNum = dataSize
        }
        var preX = 0f

        var preAvgMa5Price = 0f
        var preAvgMa10Price = 0f
        var preAvgMa20Price = 0f
        var preAvgMa30Price = 0f
        var preAvgMa60Price = 0f

        var curIndex: Int
        for (i in 0 until mShowDataNum) {
            if (mDataStartIndex + i >= dataSize) {
                break
            }
            // Maps a left-to-right step i to the data index, which decreases from the oldest
            // visible bar. Example: start 0, 20 bars visible, i = 0 is bar 19 and i = 19 is bar 0.
            curIndex = mDataStartIndex + showNum - i - 1
            if (curIndex >= dataSize) {
                curIndex = dataSize - 1
            }
            if (i == 0) {
                // First point: the centre of the leftmost slot, which matches the candle centres
                // because the visible bars fill the plot from the left.
                preX = DEFAULT_LEFT_DISTANCE + 1 / 2 + mCandleWidth / 2

                if (mMa5) {
                    if (mKLineData[curIndex].ma5 != null) {
                        preAvgMa5Price = ((mMaxPrice - mKLineData[curIndex].ma5!!) * rate + yDistanceAppend).toFloat()
                    }
                }

                if (mMa10) {
                    if (mKLineData[curIndex].ma10 != null) {
                        preAvgMa10Price = ((mMaxPrice - mKLineData[curIndex].ma10!!) * rate + yDistanceAppend).toFloat()
                    }
                }
                if (mMa20) {
                    if (mKLineData[curIndex].ma20 != null) {
                        preAvgMa20Price = ((mMaxPrice - mKLineData[curIndex].ma20!!) * rate + yDistanceAppend).toFloat()
                    }
                }
                if (mMa30) {
                    if (mKLineData[curIndex].ma30 != null) {
                        preAvgMa30Price = ((mMaxPrice - mKLineData[curIndex].ma30!!) * rate + yDistanceAppend).toFloat()
                    }
                }
                if (mMa60) {
                    if (mKLineData[curIndex].ma60 != null) {
                        preAvgMa60Price = ((mMaxPrice - mKLineData[curIndex].ma60!!) * rate + yDistanceAppend).toFloat()
                    }
                }
            } else {
                val curX = preX + mCandleWidth
                //没有均线值时沿用上一个点
                var avgMa5Price = preAvgMa5Price
                var avgMa10Price = preAvgMa10Price
                var avgMa20Price = preAvgMa20Price
                var avgMa30Price = preAvgMa30Price
                var avgMa60Price = preAvgMa60Price
                if (mMa5) {
                    if (mKLineData[curIndex].ma5 != null) {
                        avgMa5Price = ((mMaxPrice - mKLineData[curIndex].ma5!!) * rate + yDistanceAppend).toFloat()
                        // A previous y of 0 means no earlier value has been seen, so a segment is
                        // drawn only once there is a real previous point.
                        if (preAvgMa5Price>0){
                            canvas.drawLine(preX, preAvgMa5Price, curX, avgMa5Price, mPaintMA5)
                        }
                    }
                }
                if (mMa10) {
                    if (mKLineData[curIndex].ma10 != null) {
                        avgMa10Price = ((mMaxPrice - mKLineData[curIndex].ma10!!) * rate + yDistanceAppend).toFloat()
                        if (preAvgMa10Price>0){
                            canvas.drawLine(preX, preAvgMa10Price, curX, avgMa10Price, mPaintMA10)
                        }
                    }
                }

                if (mMa20) {
                    if (mKLineData[curIndex].ma20 != null) {
                        avgMa20Price = ((mMaxPrice - mKLineData[curIndex].ma20!!) * rate + yDistanceAppend).toFloat()
                        if (preAvgMa20Price>0){
                            canvas.drawLine(preX, preAvgMa20Price, curX, avgMa20Price, mPaintMA20)

                        }
                    }
                }

                if (mMa30) {
                    if (mKLineData[curIndex].ma30 != null) {
                        avgMa30Price = ((mMaxPrice - mKLineData[curIndex].ma30!!) * rate + yDistanceAppend).toFloat()
                        if (preAvgMa30Price>0){
                            canvas.drawLine(preX, preAvgMa30Price, curX, avgMa30Price, mPaintMA30)
                        }
                    }
                }

                if (mMa60) {
                    if (mKLineData[curIndex].ma60 != null) {
                        avgMa60Price = ((mMaxPrice - mKLineData[curIndex].ma60!!) * rate + yDistanceAppend).toFloat()
                        if (preAvgMa60Price>0){
                            canvas.drawLine(preX, preAvgMa60Price, curX, avgMa60Price, mPaintMA60)
                        }
                    }
                }

                // A missing MA keeps the previous y, so the line continues from the last known
                // point instead of breaking.
                preAvgMa60Price = avgMa60Price
                preAvgMa5Price = avgMa5Price
                preAvgMa10Price = avgMa10Price
                preAvgMa20Price = avgMa20Price
                preAvgMa30Price = avgMa30Price

                preX = curX
            }
        }

    }


    /**
     * 绘制标题
     *
     * @param canvas
     */

    private fun drawChartTitle(canvas: Canvas) {
        //画title条件

        mPaintDate.color = COLOR_TEXT_BACKGROUND
        // Title box from one pixel inside the left margin to 72dp right of it, and from 2px below
        // the top to just above the title bar's bottom line.
        val rect = Rect(DEFAULT_LEFT_DISTANCE.toInt() + 1, 2, (DEFAULT_LEFT_DISTANCE + 72 * oneDP).toInt(), topDistance.toInt() - 1)
        if (showTitle) {
            canvas.drawRect(rect, mPaintDate)
        }
        mPaintDate.run {
            color = COLOR_TEXT
            textSize = TEXT_SIZE
            textAlign = Paint.Align.CENTER
        }

        val fontMetrics = mPaintDate.fontMetricsInt
        val fontTop = fontMetrics.top
        val fontBottom = fontMetrics.bottom
        // Same baseline centring as drawNoData, but with integer font metrics.
        val y = (rect.centerY() - fontTop / 2 - fontBottom / 2)
        if (showTitle && showTitleIcon) {
            canvas.drawText("${chartTitle!!} ", rect.centerX().toFloat(), y.toFloat(), mPaintDate)


            //获取图片
            lateinit var bmp: Bitmap
            if (openLabelList) {
                bmp = BitmapFactory.decodeResource(resources, R.mipmap.pack_up)
            } else {
                bmp = BitmapFactory.decodeResource(resources, R.mipmap.pack_down)
            }

            val bmpw = bmp.width
            val bmph = bmp.height
            val src = Rect(0, 0, bmpw, bmph)
            // The title is centred near LEFT + 36dp, so 37dp plus half the width of the title and
            // a full-width space places the icon just right of the text.
            val left = (37 * oneDP + mPaintDate.measureText("${chartTitle!!}　") / 2).toInt()
            val dst = Rect(left, 8 * oneDP.toInt(), left + bmp.width, 8 * oneDP.toInt() + bmp.height)
            //添加图片
            canvas.drawBitmap(bmp, src, dst, mPaintDate)
        } else {
            if (showTitle) {
                canvas.drawText(chartTitle!!, rect.centerX().toFloat(), y.toFloat(), mPaintDate)
            }
        }
        // Leaves mPaintDate at the smaller size for the 前复权 label, and it stays there for the next
        // frame's date labels.
        mPaintDate.textSize = mPermissionSize
        if (!TextUtils.isEmpty(showSplitAdjusted)) {
            canvas.drawText("前复权", width.toFloat() - 26 * oneDP, y - oneDP, mPaintDate)
        }
    }

    /**
     * 买卖点绘制
     *
     * @param canvas
     */
    private fun drawBuySell(canvas: Canvas) {
        // The icon for each visible bar is centred on the candle; it goes below the low for value
        // 3 and above the high for value 2, using the x layout of drawUpperRegion.
        picWidth = redBitmap.width
        picHeight = redBitmap.height
        for (i in 0 until mShowDataNum) {
            if (mDataStartIndex + i >= dataSize) {
                break
            }
            var startX = 0f
            val positionIndex: Int = mDataStartIndex + i

            val currentPoint = mKLineData[positionIndex]
            //计算y轴坐标
            val maxY = getData(currentPoint.highPrice!!)
            val minY = getData(currentPoint.lowPrice!!)
            startX = if (mShowDataNum > dataSize) {
                (dataSize - i - 1) * mCandleWidth + mCandleWidth / 2 + DEFAULT_LEFT_DISTANCE
            } else {
                mWidth - i * mCandleWidth - mCandleWidth / 2 + DEFAULT_LEFT_DISTANCE
            }
            //判断指标类型
            if (indexData.isNullOrEmpty()) {
                // Stops at the first bar with no indicator entry, so entries past the end of
                // indexData draw nothing.
                break
            }
            if (positionIndex >= indexData!!.size) {
                break
            }
            val value: String = indexData!![positionIndex].value
            // The entry value is parsed as an integer, so this type expects numeric codes.
            val type = value.toInt()
            if ("27" == kindexType) {
                val date = mTradeDates[positionIndex]
                if (type == 3) {
                    //买入字样
                    //交易时间内的当前日期显示虚线
                    val bitmap = if (tradeDate == date && isTradeTime) {
                        // The dotted variant marks the current trading day while trading is open.
                        dottedRedBitmap
                    } else {
                        redBitmap
                    }
                    // Horizontally centred on the candle and placed a small gap below the low.
                    canvas.drawBitmap(bitmap, startX - picWidth / 2, minY + DEFAULT_DUOKONG_DISTANCE, null)

                } else if (type == 2) {
                    //交易时间内的当前日期显示虚线
                    val bitmap = if (tradeDate == date && isTradeTime) {
                        dottedGreenBitmap
                    } else {
                        greenBitmap
                    }
                    canvas.drawBitmap(bitmap, startX - picWidth / 2, maxY - picHeight - DEFAULT_DUOKONG_DISTANCE, null)

                }
            }
        }
    }

    /**
     * 画多空指标的位置
     */

    private fun drawDkPoint(canvas: Canvas) {
        // Same layout as drawBuySell: "1" draws redBitmap below the low and "-1" draws greenBitmap
        // above the high, with dotted variants for the current trading day.
        picWidth = redBitmap.width
        picHeight = redBitmap.height
        for (i in 0 until mShowDataNum) { //要绘制这么多根蜡烛图
            if (mDataStartIndex + i >= dataSize) {
                break
            }
            // Unlike drawBuySell, missing data skips only this bar and the loop keeps going.
            if (indexData.isNullOrEmpty()) {
                continue
            }
            if (mTradeDates.isEmpty()) {
                continue
            }
            val positionIndex: Int = mDataStartIndex + i
            if (positionIndex >= indexData!!.size) {
                continue
            }
            val type = indexData!![positionIndex].value

            val currentPoint = mKLineData[positionIndex]
            //计算y轴坐标
            val maxY = getData(currentPoint.highPrice!!)
            val minY = getData(currentPoint.lowPrice!!)
            val startX: Float
            startX = if (mShowDataNum > dataSize) {
                (dataSize - i - 1) * mCandleWidth + mCandleWidth / 2 + DEFAULT_LEFT_DISTANCE
            } else {
                (mWidth - i * mCandleWidth - mCandleWidth / 2) + DEFAULT_LEFT_DISTANCE
            }
            val date = mTradeDates[positionIndex] //当前点K线的时间

            // Any other value, such as "0", draws no icon for that bar.
            when (type) {
                "1" -> {
                    //交易时间内的当前日期显示虚线
                    val bitmap = if (tradeDate == date && isTradeTime) {
                        dottedRedBitmap
                    } else {
                        redBitmap
                    }
                    canvas.drawBitmap(bitmap, startX - picWidth / 2, minY + DEFAULT_DUOKONG_DISTANCE, null)
                }

                "-1" -> {
                    //交易时间内的当前日期显示虚线
                    val bitmap = if (tradeDate == date && isTradeTime) {
                        dottedGreenBitmap
                    } else {
                        greenBitmap
                    }
                    //显示图标
                    canvas.drawBitmap(bitmap, startX - picWidth / 2, maxY - picHeight - DEFAULT_DUOKONG_DISTANCE, null)
                }
            }

        }
    }

    /**
     * 画短线指标方块位置
     */
    private fun drawShortWave(canvas: Canvas) {
        // Walks from the leftmost slot to the right; icons start at the candle centre instead of
        // being centred on it.
        if (indexData.isNullOrEmpty()) {
            return
        }
        picWidth = redBitmap.width
        picHeight = redBitmap.height
        var flag = false

        for (i in mShowDataNum - 1 downTo 0) {
            //要绘制这么多根蜡烛图
            if (i > indexData!!.size) {
                continue
            }
            val positionIndex: Int = mDataStartIndex + i
            //防止报角标越界
            if (positionIndex > indexData!!.size - 1) {
                continue
            }
            if (indexData!![positionIndex].value == "0") {
                continue
            }
            val currentPoint = mKLineData[positionIndex]
            //计算y轴坐标
            val maxY = getData(currentPoint.highPrice!!)
            val minY = getData(currentPoint.lowPrice!!)
            var startX = if (mShowDataNum > dataSize) {
                (dataSize - i - 1) * mCandleWidth + mCandleWidth / 2 + DEFAULT_LEFT_DISTANCE
            } else {
                mWidth - i * mCandleWidth - mCandleWidth / 2 + DEFAULT_LEFT_DISTANCE
            }
            //保证label不超过界面
            if (startX + picWidth > xRight) {
                // An icon that would cross xRight is moved left by its own width, and the dotted*
                // bitmaps are used instead, which this type loads from its own pair of resources.
                flag = true
                startX = (startX - picWidth)
            } else {
                flag = false
            }
            when (indexData!![positionIndex].value) {
                "1" -> {
                    //显示图标
                    val bitmap = if (flag) {
                        dottedRedBitmap
                    } else {
                        redBitmap
                    }
                    canvas.drawBitmap(bitmap, startX, minY + DEFAULT_DUOKONG_DISTANCE, null)
                }

                "-1" -> {
                    //显示图标
                    val bitmap = if (flag) {
                        dottedGreenBitmap
                    } else {
                        greenBitmap
                    }
                    canvas.drawBitmap(bitmap, startX, maxY - picHeight - DEFAULT_DUOKONG_DISTANCE, null)
                }
            }
        }
    }

    /**
     * 绘制MA均线数据
     *
     * */
    private fun drawMAData(canvas: Canvas, curIndex: Int) {
        // Labels live in the title bar, so nothing is drawn without it; each label starts after
        // the measured width of the one before it.
        if (!showTitleBar) {
            return
        }
        val fontheight = TEXT_SIZE
        // With the title shown, labels start about 80dp in (LEFT / 2 + 80dp) to clear the title
        // box; without it they start at LEFT + 4dp.
        var startPoint: Float = (if (showTitle) DEFAULT_LEFT_DISTANCE / 2 else DEFAULT_LEFT_DISTANCE) + 4 * (if (showTitle) 20 else 1) * oneDP

        if (mMa5) {
            val data = "5:" + MathUtils.numFormat(mKLineData[curIndex].ma5, 2) + " "
            // The baseline is TEXT_SIZE from the view top, which puts the row inside the title
            // bar.
            canvas.drawText(data, startPoint + 10f, fontheight, mPaintMA5)
            startPoint += mPaintMA5.measureText(data)
        }

        if (mMa10) {
            val data = "10:" + MathUtils.numFormat(mKLineData[curIndex].ma10, 2) + " "
            canvas.drawText(data, startPoint + 10f, fontheight, mPaintMA10)
            startPoint += mPaintMA10.measureText(data)
        }
        if (mMa20) {
            val data = "20:" + MathUtils.numFormat(mKLineData[curIndex].ma20, 2) + " "
            canvas.drawText(data, startPoint + 10f, fontheight, mPaintMA20)
            startPoint += mPaintMA20.measureText(data)
        }
        if (mMa30) {
            val data = "30:" + MathUtils.numFormat(mKLineData[curIndex].ma30, 2) + " "
            canvas.drawText(data, startPoint + 10f, fontheight, mPaintMA30)
            startPoint += mPaintMA30.measureText(data)
        }
        if (mMa60) {
            val data = "60:" + MathUtils.numFormat(mKLineData[curIndex].ma60, 2)
            canvas.drawText(data, startPoint + 10f, fontheight, mPaintMA60)
        }


    }

    /**
     * @param x
     * @param y
     * @param showDetail
     */
    fun setShowDetailInfo(x: Float, y: Float, showDetail: Boolean) {
        /**
         * 显示详情
         */
        showDetails = showDetail
        /**
         * 设置坐标
         */
        mStartX = x
        mStartY = y
        // postInvalidate can be called off the UI thread; the crosshair is then worked out in the
        // next onDraw.
        postInvalidate()
    }

    /**
     * Bar count cached from mKLineData; setCurrentData, drawUpperRegion and clearListData refresh
     * it, and the scroll checks read it.
     */
    private var dataSize = 0
    /**
     * Changes only the flag; nothing is redrawn until another call invalidates the view.
     */
    fun setShowDetails(showDetails: Boolean) {
        this.showDetails = showDetails
    }

    /**
     * Must run after any change to data, window or zoom: it clamps mDataStartIndex and recomputes
     * the price range that rate and every y coordinate depend on.
     */
    private fun setCurrentData() {
        dataSize = mKLineData.size
        if (dataSize <= 0) {
            return
        }
        //滑动之后的距离超过规定长度之后的处理
        if (moveDistance > DEFAULT_ADD_MORE_LENGTH) {
            moveDistance = DEFAULT_ADD_MORE_LENGTH

        }
        //数据长度不够一屏时从第一条开始
        if (mShowDataNum > dataSize) {
            // When bars don't fill the screen, the window starts at the newest bar.
            mDataStartIndex = 0
        } else {
            // Stops the window from running past the oldest bar. Example: 100 bars and 60 slots
            // give at most start index 40.
            if (mDataStartIndex + mShowDataNum > dataSize) {
                mDataStartIndex = dataSize - mShowDataNum
            }

        }
        if (mDataStartIndex < 0) {
            mDataStartIndex = 0
        }
        // The range starts from the first visible bar, not from -1, so the min and max comparisons
        // below work from real values.
        if (mDataStartIndex < dataSize) {
            mMinPrice = mKLineData[mDataStartIndex].lowPrice!!
            mMaxPrice = mKLineData[mDataStartIndex].highPrice!!

        }
        var stopIndex = mDataStartIndex
        // Scans every visible bar; the lows and highs, plus each enabled MA, widen the range, and
        // null MAs are ignored.
        while (stopIndex < dataSize && stopIndex < mShowDataNum + mDataStartIndex) {
            val entryData = mKLineData[stopIndex]
            compareZeroSelectMinPrice(entryData.lowPrice)
            compareZeroSelectMaxPrice(entryData.highPrice)
            if (drawMA && mMa5) {
                compareZeroSelectMinPrice(entryData.ma5)
                compareZeroSelectMaxPrice(entryData.ma5)
            }
            if (drawMA && mMa10) {
                compareZeroSelectMinPrice(entryData.ma10)
                compareZeroSelectMaxPrice(entryData.ma10)
            }
            if (drawMA && mMa20) {
                compareZeroSelectMinPrice(entryData.ma20)
                compareZeroSelectMaxPrice(entryData.ma20)
            }
            if (drawMA && mMa30) {
                compareZeroSelectMinPrice(entryData.ma30)
                compareZeroSelectMaxPrice(entryData.ma30)
            }
            if (drawMA && mMa60) {
                compareZeroSelectMinPrice(entryData.ma60)
                compareZeroSelectMaxPrice(entryData.ma60)
            }
            stopIndex++
        }
        // A flat window would make the range zero, so it is padded by 5% each way; for example,
        // all prices at 10 give 9.5 to 10.5.
        if (mMinPrice == mMaxPrice) {
            mMinPrice = mMinPrice * 0.95
            mMaxPrice = mMaxPrice * 1.05
        }
    }

    /**
     * xRight is the plot's right edge from drawBorders; xStart is where the permission mask
     * begins, as set in onDraw and drawUpperRegion.
     */
    private var xRight = 0f
    private var xStart = 0f
    /**
     * Set in onDraw on each frame from mHeight; mUperChartHeight is the plot height used to scale
     * prices.
     */
    private var mUperChartHeight = 0f /* 整个上部Y轴区域高度 */
    private var upperLatitudeSpacing = 0f /* 上部Y轴区域每格 */
    /**
     * Top of the plot (topDistance + imageDivider); set in measureWidthHeight and again in
     * drawMALine.
     */
    private var yDistanceAppend = 0f //均线等一些从框框开始计算高度的值

    /**
     * 绘制上证等级权限
     *
     * @param canvas
     */
    private fun drawPermission(canvas: Canvas) {
        //只要不是有权限都绘制封板
        if (mHasRight == 1 || xStart >= xRight) {
            return
        } else {
            //半透明底色
            mPaintPermission.style = Paint.Style.FILL
            // Translucent fill for both the mask rectangle and the circle behind the icon; the
            // icon is decoded again on each draw, contract or lock depending on mHasRight.
            mPaintPermission.color = 0x66f0f0f0
            if (mHasRight == 2) {
                bitmapPermission = BitmapFactory.decodeResource(resources, R.mipmap.index_contract_blue)
            } else {
                bitmapPermission = BitmapFactory.decodeResource(resources, R.mipmap.index_lock_blue)
            }
            val bmpW = bitmapPermission.width
            val bmpH = bitmapPermission.height
            //遮板区域
            val rect = Rect(xStart.toInt(), topDistance.toInt(), xRight.toInt(), UPPER_CHART_BOTTOM.toInt())
            canvas.drawRect(rect, mPaintPermission)
            //半透明外层圆
            //圆心
            val circleX = xStart
            // The circle is centred on the mask's left edge; the icon below is drawn with its top
            // at mid-height and centred on the same edge, so circle and icon overlap.
            val circleY = (UPPER_CHART_BOTTOM - topDistance) / 2 + bmpH / 2
            val radius = 12 * oneDP
            canvas.drawCircle(circleX, circleY, radius, mPaintPermission)

            //图片
            val leftRight = xStart - bmpW / 2
            val topBottom = (UPPER_CHART_BOTTOM - topDistance) / 2
            canvas.drawBitmap(bitmapPermission, leftRight, topBottom, null)
        }
    }


    /**
     * Only raises mMaxPrice; nulls are skipped so missing MAs do not affect the range.
     */
    private fun compareZeroSelectMaxPrice(`val`: Double?) {

        if (`val` == null) {
            return
        }

        if (`val` > mMaxPrice) {
            mMaxPrice = `val`
        }

    }

    /**
     * Only lowers mMinPrice; nulls are skipped in the same way.
     */
    private fun compareZeroSelectMinPrice(`val`: Double?) {

        if (`val` == null) {
            return
        }
        if (`val` < mMinPrice) {
            mMinPrice = `val`
        }

    }

    fun setmContext(mContext: Context) {
        this.mContext = mContext
    }

    /**
     * Shows four fewer slots (larger candles), down to MIN_CANDLE_NUM. Moving the start by 2 keeps
     * the centre: 60 slots from 10 show bars 10–69, and 56 slots from 12 show 12–67.
     */
    fun setZoomOut() {
        mShowDataNum -= 4
        if (actionNote != null) {
            if (!zoomIn) {
                zoomIn = true
            }
        }
        if (mShowDataNum < MIN_CANDLE_NUM) {
            mShowDataNum = MIN_CANDLE_NUM
            if (actionNote != null && zoomOut) {
                zoomOut = false
                // The limit note is sent only once until a zoom in sets zoomOut back to true.
                actionNote!!.sendNote(R.string.stock_kcharts_zoomout)
            }
        } else {
            mDataStartIndex += 2
        }
        setCurrentData()
        postInvalidate()
    }

    /**
     * Shows four more slots, up to MAX_CANDLE_NUM; the start index moves back by 2 and is clamped
     * at 0, and setCurrentData clamps the other end.
     */
    fun setZoomIn() {
        mShowDataNum += 4
        if (actionNote != null) {
            if (!zoomOut) {
                zoomOut = true
            }
        }
        if (mShowDataNum > MAX_CANDLE_NUM) {
            mShowDataNum = MAX_CANDLE_NUM
            if (actionNote != null && zoomIn) {
                zoomIn = false
                actionNote!!.sendNote(R.string.stock_kcharts_zoomin)
            }
        }
        // Even when capped at the maximum, the start still moves back by 2.
        mDataStartIndex -= 2
        if (mDataStartIndex <= 0) {
            mDataStartIndex = 0
        }
        setCurrentData()
        postInvalidate()
    }

    fun setLeftMove(num: Int) {
        /* 接近数据末尾时加载更多 */
        if (!isLoading && isLoadMore) {
            // Asks for older bars once the window is within 10 bars of the oldest. With 100 bars
            // and 60 slots, that is from start index 30; lists of 20 bars or fewer never trigger
            // it.
            if (mDataStartIndex >= dataSize - mShowDataNum - 10 && dataSize > 20) {
                isLoading = true
                loadMoreData()
            }
        }
        // setCurrentData clamps an overshoot here back to the oldest full window.
        mDataStartIndex += num
        isRightNow = false
        rightMove = true
        if (!isLoadMore) {
            if (mDataStartIndex + mShowDataNum >= mTradeDates.size) {
                if (leftMove) {
                    leftMove = false
                }
            }
        }
        setCurrentData()
        postInvalidate()
    }

    /**
     * At the newest bar, the first swipe asks for newer data and doesn't move; later swipes there
     * push the index below 0, and setCurrentData brings it back to 0.
     */
    fun setRightMove(num: Int) {
        if (mDataStartIndex == 0 && !isRightNow) {
            isRightNow = true
            loadNewData()
            return
        }
        mDataStartIndex -= num
        setCurrentData()
        postInvalidate()
    }

    fun setActionNote(actionNote: ActionNote) {
        this.actionNote = actionNote
    }

    /**
     * Also copied into the crosshair entity; onDraw reads the type to choose day labels for the
     * Min15, Min30 and Min60 bars.
     */
    fun setKlineType(mKlineType: String?) {
        this.mKlineType = mKlineType
        kLineCurrentEntity.mKLineType = mKlineType

    }

    fun setOnLoadMoreKlineListener(mOnLoadMoreKlineListener: OnLoadMoreKlineListener) {
        this.mOnLoadMoreKlineListener = mOnLoadMoreKlineListener
    }

    /**
     * Passes the date of the oldest bar (last in the list) so the listener can fetch bars before
     * it.
     */
    private fun loadMoreData() {
        if (null != mOnLoadMoreKlineListener) {
            if (mTradeDates.isNotEmpty()) {
                mOnLoadMoreKlineListener!!.onLoadMore(mTradeDates[mTradeDates.size - 1])
            }
        }
    }

    /**
     * Passes a fixed message instead of a date.
     */
    private fun loadNewData() {
        if (mOnLoadMoreKlineListener != null) {
            mOnLoadMoreKlineListener!!.onLoadNewData("已经到达最新k线")
        }
    }

    /**
     * Replaces all data and resets the loading and limit flags; an empty date list leaves an empty
     * chart, since the lists are cleared and the view redrawn.
     */
    fun setKLineData(kChartData: KChartDataModel) {
        clearListData()
        isLoading = false
        rightMove = true
        leftMove = true
        zoomIn = true
        zoomOut = true
        val dataList = kChartData.tradeDateList
        if (dataList.isNullOrEmpty()) {
            postInvalidate()
            return

        }
        /**
         * 日期的数据
         * */
        mTradeDates = kChartData.tradeDateList as MutableList<String>
        if (dataList.isNullOrEmpty()) {
            return
        }
        //判断是否是有交易日期,不然直接返回
        if (Utils.isListEmpty(kChartData.tradeDateList)) {
            isLoadMore = false
            isRightNow = false
            return
        }
        //功能指标
        indexData = kChartData.indexData

        // Allows loadMoreData from setLeftMove until insertDataLeft gets an empty reply.
        isLoadMore = true
        /**
         * K线的实体类
         */
        mKLineData = StockUtils.formatKlineData(kChartData.kLine)
        // Type, title and permission come from the indicator object; without one, kindexType is
        // "0", so no icon pass runs.
        kIndexVo = kChartData.kIndexVo
        //判断是否是买卖点指标以及权限
        if (null != kIndexVo) {
            kindexType = kIndexVo!!.type
            //设置titlebar title
            chartTitle = kIndexVo!!.name

            //是否有权限
            mHasRight = kIndexVo!!.right
            // Loads the bitmaps that this type's draw method needs; types not listed here keep
            // whatever bitmaps a previous call loaded.
            when (kindexType) {
                "26" -> {
                    redBitmap = BitmapFactory.decodeResource(resources, R.mipmap.up)
                }

                "13" -> {
                    redBitmap = BitmapFactory.decodeResource(resources, R.mipmap.duo)
                    greenBitmap = BitmapFactory.decodeResource(resources, R.mipmap.kong)
                    dottedRedBitmap = BitmapFactory.decodeResource(resources, R.mipmap.duo_dotted_line)
                    dottedGreenBitmap = BitmapFactory.decodeResource(resources, R.mipmap.kong_dotted_line)
                }

                "27" -> {
                    redBitmap = BitmapFactory.decodeResource(resources, R.mipmap.buy)
                    greenBitmap = BitmapFactory.decodeResource(resources, R.mipmap.sell)
                    dottedRedBitmap = BitmapFactory.decodeResource(resources, R.mipmap.buy_dotted_line)
                    dottedGreenBitmap = BitmapFactory.decodeResource(resources, R.mipmap.sell_dotted_line)

                }

                "37" -> {
                    redBitmap = BitmapFactory.decodeResource(resources, R.mipmap.diamond_bottom_left)
                    greenBitmap = BitmapFactory.decodeResource(resources, R.mipmap.diamond_top_left)
                    dottedRedBitmap = BitmapFactory.decodeResource(resources, R.mipmap.diamond_bottom_right)
                    dottedGreenBitmap = BitmapFactory.decodeResource(resources, R.mipmap.diamond_top_right)
                }
            }
        } else {
            kindexType = "0"
        }
        // Computes the window and price range before the redraw so that onDraw has a valid rate.
        setCurrentData()
        postInvalidate()
    }

    /**
     * Appends older bars at the end of the lists, which is the left side of the chart; an empty
     * reply turns off further loading and sends the load-over note.
     */
    fun insertDataLeft(kChartData: KChartDataModel) {
        /**
         * 取消加载
         *
         * **/
        isLoading = false
        /**
         * 当返回的数据为空时候标记
         */
        if (kChartData.tradeDateList.isNullOrEmpty()) {
            isLoadMore = false
            if (null != actionNote) {
                actionNote!!.sendNote(R.string.stock_kcharts_load_over)
            }
            return
        }
        isLoadMore = true
        //插入到数据之后
        mTradeDates.addAll(kChartData.tradeDateList)
        // Bars are appended only if some already exist, while dates are always appended, so
        // mismatched input can make the two lists differ in length.
        if (mKLineData.isNotEmpty() && kChartData.kLine != null && kChartData.kLine.size > 0) {
            mKLineData.addAll(StockUtils.formatKlineData(kChartData.kLine))
        }
        setCurrentData()
        postInvalidate()

    }

    /**
     * Merges newer bars at index 0: the last new item replaces the current newest bar, and the
     * rest are put in front of it.
     */
    fun insertDataRight(kChartData: KChartDataModel) {
        isLoading = false
        isLoadNewData = false
        val kdata = kChartData.tradeDateList
        val data = StockUtils.formatKlineData(kChartData.kLine)

        //判断当前数据是否为空
        if (!mTradeDates.isNullOrEmpty() && !kdata.isNullOrEmpty() && !data.isNullOrEmpty()) {
            // The new list's last item overlaps the current newest bar. With 4 new items, index 0
            // is replaced, 3 are prepended, and a non-zero start index moves by 3 to keep the same
            // bars in view.
            val last = data.size - 1
            //k线开始日期替换
            mTradeDates[0] = kdata[last]
            //修改最后的数据值
            mKLineData[0] = data[last]
            if (kdata.size > 1) {
                //防重复
                mTradeDates.addAll(0, kdata.subList(0, last))
                mKLineData.addAll(0, data.subList(0, data.size - 1))
                if (mDataStartIndex != 0) {
                    mDataStartIndex += kChartData.tradeDateList.size - 1
                }
            }
            kLineShowEntity.dateCount = mTradeDates.size

            setCurrentData()
            postInvalidate()

        }

    }

    /**
     * Empties both lists and rewinds the window; mMinPrice and mMaxPrice keep their old values
     * until the next setCurrentData.
     */
    fun clearListData() {
        mDataStartIndex = 0
        mKLineData.clear()
        dataSize = 0
        mTradeDates.clear()
        desc.clear()

    }

    /**
     * 操作提示回调
     */
    interface ActionNote {
        /**
         * @param resId
         */
        fun sendNote(resId: Int)
    }

    /**
     * 加载更多，目前根据最后一个日期
     */
    interface OnLoadMoreKlineListener {
        /**
         * @param date String 日期
         */
        fun onLoadMore(date: String)
        /**
         * @param date String 日期
         */
        fun onLoadNewData(date: String)

    }


    /**
     * 十字架精确查看
     */
    interface OnShowDetailListener {
        /**
         * 返回x，y信息
         *
         * @param kLineCurrentEntity
         */
        fun onShowDetailListener(kLineCurrentEntity: KLineCurrentEntity)
    }

    /**
     * 返回k 线的位置和宽度信息
     */
    interface OnKLineInfoListener {
        /**
         * 返回K线的位置和宽度信息
         *
         * @param kLineShowEntity 返回显示线条的
         */
        fun onKLineInfoListener(kLineShowEntity: KLineShowEntity)
    }


    /**
     * Returns the same instance that drawUpperRegion updates, so callers see values from the
     * latest frame.
     */
    fun getkLineShowEntity(): KLineShowEntity {
        return kLineShowEntity
    }

    fun setOnShowDetailListener(listener: OnShowDetailListener) {
        this.mOnShowDetailListener = listener
    }

    fun setOnKLineInfoListener(listener: OnKLineInfoListener) {
        this.mOnKLineInfoListener = listener
    }

    fun setOpenLabelList(openLabelList: Boolean) {
        this.openLabelList = openLabelList
    }

    /**
     * Redraws with the new MA set, but the price range is not recomputed until setCurrentData runs
     * on the next scroll, zoom or data change.
     */
    fun setDrawMa(drawMa5: Boolean, drawMa10: Boolean, drawMa20: Boolean, drawMa30: Boolean, drawMa60: Boolean) {
        mMa5 = drawMa5
        mMa10 = drawMa10
        mMa20 = drawMa20
        mMa30 = drawMa30
        mMa60 = drawMa60
        postInvalidate()
    }


    /**
     * Companion values are shared by every instance of the class.
     */
    companion object {
        private const val DEFAULT_CANDLE_NUM = 60 //默认显示的蜡烛数量

        /**
         * Written by each onDraw; with several charts on screen, the most recent draw sets it for
         * all of them.
         */
        var UPPER_CHART_BOTTOM = 0f

        //最大显示数量
        private const val MAX_CANDLE_NUM = 200

        //最小显示数量
        private const val MIN_CANDLE_NUM = 30
    }
}
