/*
 * Draws one indicator sub-chart chosen by the chartType string, in one of two modes. In time-share
 * mode, setData supplies an IndexModel and isTimesIndex is true. In per-period mode, setIndexData
 * supplies an Index list, and the visible window comes from the KLineShowEntity's showNum and
 * mDataStartIndex. Each onDraw runs drawChart in a fixed order: border, help icon, title, the
 * chart for the type, the permission overlay, then the detail text for the selected or first
 * visible entry. onSizeChanged fixes the geometry that every drawer shares, and the Paint objects
 * are shared and restyled by each drawer. drawChartTitle sets valueDetailLeft for the detail text,
 * and the chart drawers move xStart, which drawPermission reads afterwards.
 */
package cn.welravio.library.kline.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import cn.welravio.library.R
import cn.welravio.library.kline.bean.Index
import cn.welravio.library.kline.bean.IndexDataModel
import cn.welravio.library.kline.bean.IndexModel
import cn.welravio.library.kline.bean.KLineCurrentEntity
import cn.welravio.library.kline.bean.KLineShowEntity
import cn.welravio.library.kline.utils.MathUtils
import cn.welravio.library.kline.utils.StockUtils
import cn.welravio.library.utils.Utils
import java.math.BigDecimal
import kotlin.math.abs

/**
 * 指标视图
 */
class IndexChartView : View {
    // 是否展示选中详情
    private var showDetails = false
    /**
     * Picks pack_up over pack_down for the icon beside the title; drawChartTitle reads it only
     * while showTitleIcon is true.
     */
    private var openLabelList = false
    /**
     * When true, the title is drawn with a trailing space plus an arrow icon; when false, the
     * title is drawn only if it is non-empty.
     */
    private var showTitleIcon = false

    /**
     * Paired with COLOR_MA5_GREEN across the file: positive values and most color flags other than
     * "0" use this one.
     */
    private val COLOR_MA5_RED = Color.parseColor("#ff413f")

    private val COLOR_MA5_GREEN = Color.parseColor("#27bd6b")

    private val COLOR_YELLOW = Color.parseColor("#fabd76")

    private val COLOR_ORANGE = Color.parseColor("#ff421d")

    /**
     * Used for values that confirmDataException rejects and for entries whose color flag is empty.
     */
    private val COLOR_DEFAULT = Color.parseColor("#666666")

    /**
     * 融资相关指标
     */
    private val COLOR_FUNDING_RELATED_MA4 = Color.parseColor("#f421f9")

    /**
     * Line color of the ma8 series in the funding chart and of its "中期" detail text; ma4 uses the
     * color above.
     */
    private val COLOR_FUNDING_RELATED_MA8 = Color.parseColor("#2a8ef1")

    /**
     * Stroke color of the dashed guide lines drawn with mPaintDashEffect.
     */
    private val COLOR_LINE = Color.parseColor("#dadada")

    /**
     * Fill of the small rectangle behind the chart title.
     */
    private val COLOR_TEXT_BACKGROUND = Color.parseColor("#f3f0f0")

    private val COLOR_TEXT = Color.parseColor("#767676")

    /**
     * Color of the no-data message drawn by drawNoData.
     */
    private val COLOR_TEXT_NO_DATA = Color.parseColor("#999999")

    /**
     * The eight-digit form carries an alpha byte, so this and the next color give translucent
     * fills under the trend line.
     */
    private val COLOR_BACKGROUND_RED = Color.parseColor("#12f75e3e")

    private val COLOR_BACKGROUND_GREEN = Color.parseColor("#124eaa30")

    /**
     * Its width is measured once in initPaint and kept in lengthPermissionText.
     */
    private val PERMISSION_HINT = "解锁指标"

    // 默认线的宽度
    private val DEFAULT_LINE_WIDTH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.8f, resources.displayMetrics)

    // 默认展示的天数
    private var showNum = 80

    // 标题
    private val mTitleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f, resources.displayMetrics)
    /**
     * Text size of mPaintPermission; also offsets mYPermissionText below the center line.
     */
    private val mPermissionSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f, resources.displayMetrics)

    // 当前没有数据
    private val mNoDataSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0f, resources.displayMetrics)
    /**
     * Base spacing unit; dp8 and dp2 are derived from it, and most offsets are multiples of it.
     */
    private val dp4 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)

    // 坐标文字大小
    private val mValueTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10.0f, resources.displayMetrics)


    // 行情数据起始位置
    private var mDataStartIndex = 0

    /**
     * Per-period series for the K-line mode; drawers walk it in reverse, so higher indices land
     * further left.
     */
    private var indexData: MutableList<Index>? = null
    /**
     * Time-share data: strValue, mark, powerPres, powerPosts and yAxisScales are read from it.
     */
    private var indexVo: IndexModel? = null
    /**
     * Index threshold for the locked overlay: slots whose index is below it fall under the
     * overlay, and a value at or above the list size covers the whole plot.
     */
    var cleanSize = 0

    /**
     * Plot width set in onSizeChanged as the view width minus 16 dp; every slot width is this
     * divided by the slot count.
     */
    private var mWidth = 0
    private var mHeight = 0
    /**
     * Right border at dp8 + mWidth, so the plot spans exactly mWidth between mXLChart and
     * mXRChart.
     */
    private var mXRChart = 0f
    private var mXLChart = 0f
    /**
     * Baseline for the title area; drawChartTitle and drawValueTitle place text relative to it.
     */
    private var mYText = 0f
    /**
     * Bottom border, 4 dp above the view bottom; volume, energy and position charts grow upward
     * from it.
     */
    private var mYLineBtm = 0f
    private var mYLineTop = 0f
    /**
     * Midpoint between mYLineTop and mYLineBtm, used as the zero line by the symmetric charts.
     */
    private var mYLineCenter = 0f
    private val dp8 = dp4 * 2
    private val dp2 = dp4 / 2
    private var mYPermissionText = 0f
    /**
     * Step height for the short-wave and market-trend charts: 7/9 of the distance from the center
     * line up to mYLineTop.
     */
    private var mHeightShortWave = 0f

    // 权限状态，1 为已有权限，2 需合约
    private var mHasRight = 0
    /**
     * Stretched over the locked region by drawPermission.
     */
    private var backgroundPermission: Bitmap? = null
    private var lengthPermissionText = 0f
    /**
     * Re-decoded on every drawPermission call; the choice depends on mHasRight.
     */
    private var bitmapPermission: Bitmap? = null
    /**
     * Decoded once in init and drawn at the top right by drawHelpIcon on every frame.
     */
    private var helpIcon: Bitmap? = null
    private var infoIcon: Bitmap? = null
    private var bitmapWidth = 0
    private var bitmapHeight = 0
    /**
     * Supplies showNum and mDataStartIndex; drawChart sends the K-line mode to drawNoData while it
     * is null.
     */
    private var kLineShowEntity: KLineShowEntity? = null
    /**
     * When true, drawChart stops after the border, help icon and drawNoData; resetChart sets it
     * and setData or setIndexData clears it.
     */
    var drawNoData = false

    // 副图类型
    var chartType: String = ""
    /**
     * Only stored here, along with contractUrl and protocolUrl, for callers to read.
     */
    var webTitle = ""

    // 是否时时点图
    var isTimesIndex = false
    /**
     * Trade dates kept beside indexData; resetChart clears it, and the insert methods append or
     * prepend to it.
     */
    private var mTradeDates = mutableListOf<String>()
    /**
     * mPaintText is shared by the title, the detail text and the no-data message, so each user
     * sets color, size and alignment before drawing.
     */
    private var mPaintText = Paint()
    private var mPaintValueText = Paint()
    private var mPaintChart = Paint()
    private var mPaintChartLine = Paint()
    private var mPaintPermission = Paint()
    private var mPaintDashEffect = Paint()

    private var mUrlProduct = ""

    /**
     * 标题
     */
    private var chartTitle: String = ""

    /**
     * 基金相关指标参数
     */
    private var fundIndexParameter: String = ""
    /**
     * In positionLinesChart, element 1 gives the pressure line and element 0 gives the support
     * line.
     */
    private var yAxisScales: List<String>? = null
    /**
     * X where detail text starts: 21 dp4 by default, pushed right by drawChartTitle when
     * fundIndexParameter is shown.
     */
    private var valueDetailLeft = 21 * dp4
    private val chartNoData = "暂无数据"
    /**
     * Maps Index.desc to the text shown after a value; detail drawing falls back to key "0" when
     * the lookup is empty.
     */
    private var descMap: HashMap<String, String>? = null
    /**
     * Its selectIndex is used as the detail index while showDetails is true.
     */
    private var kLineCurrentEntity: KLineCurrentEntity? = null
    /**
     * Left edge of the locked overlay. Chart drawers move it to mXRChart (no overlay) or to just
     * after the cleanSize slot, and drawPermission fills from here to the right border.
     */
    var xStart = dp8
    var contractUrl = ""
    var protocolUrl = ""

    /**
     * Field initializers, including the resource-based sizes, run before this body, so initPaint
     * can read mTitleSize and the other sizes.
     */
    constructor(context: Context) : super(context) {
        init()
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
        initPaint()
    }

    /**
     * Permission state from the last setData or setIndexData: 1 means granted, and drawPermission
     * shows the contract icon for 2.
     */
    fun getmHasRight(): Int {
        return mHasRight
    }

    fun getmUrl(): String? {
        return mUrlProduct
    }

    /**
     * Configures the shared Paints once. Drawers later change color, style, size or alignment per
     * use, so none of these settings is guaranteed at draw time.
     */
    private fun initPaint() {
        mPaintText.apply {
            isAntiAlias = true
            strokeWidth = 1f
            style = Paint.Style.FILL
            color = Color.BLACK
            textSize = mTitleSize
        }
        mPaintValueText.apply {
            isAntiAlias = true
            strokeWidth = 1f
            style = Paint.Style.FILL
            textSize = mValueTextSize
            color = -0x666667
        }
        mPaintChart.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 1f
        }
        mPaintChartLine.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 1f
        }
        mPaintDashEffect.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 1f
            color = COLOR_LINE
            pathEffect = StockUtils.DEFAULT_DASH_EFFECT
        }
        mPaintPermission.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = 1f
            color = -0x9b5b06
            textSize = mPermissionSize
        }
        // Computed after textSize is set, so the width matches the permission text size.
        lengthPermissionText = mPaintPermission.measureText(PERMISSION_HINT)
    }

    /**
     * Loads the bitmaps once. The !! dereferences in drawHelpIcon, drawNoData and drawPermission
     * rely on this having run in every constructor.
     */
    private fun init() {
        backgroundPermission = BitmapFactory.decodeResource(resources, R.mipmap.permission_background)
        helpIcon = BitmapFactory.decodeResource(resources, R.mipmap.icon_stock_ask)
        infoIcon = BitmapFactory.decodeResource(resources, R.mipmap.tips)
    }

    /**
     * 重新计算尺寸
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Example at dp4 = 12 px and a title size of 36 px, with w = 1080 and h = 300: mWidth =
        // 1032, mXRChart = 1056, mYLineTop = 60, mYLineBtm = 288, mYLineCenter = 174,
        // mHeightShortWave ≈ 88.7 and mYText = 42.
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = (w - dp4 * 4).toInt()
        mHeight = h
        mYText = dp4 + mTitleSize / 6 * 5
        mYLineTop = mTitleSize + dp8
        mYLineBtm = mHeight - dp4
        mYLineCenter = (mYLineBtm - mYLineTop) / 2 + mYLineTop
        mHeightShortWave = (mYLineCenter - mYLineTop) / 9 * 7
        mYPermissionText = mYLineCenter + dp8 + mPermissionSize * 2 / 3
        mXLChart = dp8
        mXRChart = dp4 * 2 + mWidth
    }

    /**
     * All drawing happens in drawChart; onSizeChanged must have run first so the geometry fields
     * are set.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawChart(canvas)
    }


    /**
     * 绘制总共
     */
    private fun drawChart(canvas: Canvas) {
        // Border and help icon are drawn even in the no-data state, so the frame never disappears.
        drawChartBorder(canvas)
        drawHelpIcon(canvas)
        // Returns before the title and details, so a reset chart shows only the frame, the icon
        // and the message.
        if (drawNoData) {
            drawNoData(canvas)
            return
        }
        // Must run before the detail drawers, because it recomputes valueDetailLeft from
        // fundIndexParameter.
        drawChartTitle(canvas) // 绘制标题
        // In time-share mode only types "32" and "12" draw a chart; any other type shows just the
        // frame, title and details.
        if (isTimesIndex) {
            when (chartType) {
                "32" -> { // 支撑线压力线
                    drawSupportingPressureLines(canvas)
                    drawPermission(canvas)
                }
                "12" -> { // 成交量
                    drawTimesVolumeChart(canvas)
                }
            }
        } else {
            // K-line drawers dereference indexData and kLineShowEntity with !!, so both must be
            // present before reaching the type switch.
            if (indexData.isNullOrEmpty() || kLineShowEntity == null) {
                drawNoData(canvas)
            } else {
                when (chartType) {
                    "10" -> { // 市场趋势指标
                        drawMarketTrends(canvas)
                        drawPermission(canvas)
                    }
                    "11" -> { // 强弱线
                        drawStrengthLine(canvas)
                        drawPermission(canvas)
                    }
                    "12" -> { // 成交量
                        drawVolume(canvas)
                    }
                    "22" -> { // 趋势线
                        drawTrendLines(canvas)
                        drawPermission(canvas)
                    }
                    "23" -> { // 仓位线
                        drawPositionLines(canvas)
                        drawPermission(canvas)
                    }
                    "24" -> { // 能量指标
                        drawEnergyLines(canvas)
                        drawPermission(canvas)
                    }
                    "40",
                    "39", "41", "43" -> {
                        drawBasicIndexLine(canvas)
                        drawPermission(canvas)
                    }
                    "42" -> {
                        drawCCIIndexChart(canvas)
                        drawPermission(canvas)
                    }
                    "14" -> { // 短波交易
                        drawShortWave(canvas)
                        drawPermission(canvas)
                    }
                    "8" -> { // 基金活跃度
                        drawFundActivity(canvas)
                        drawPermission(canvas)
                    }
                    "5" -> { // 融资能量
                        drawFundingEnergy(canvas)
                        drawPermission(canvas)
                    }
                    "1",
                    "3" -> { // 融资相关
                        drawFundingRelated(canvas)
                        drawPermission(canvas)
                    }
                    else -> {
                        drawDefault(canvas)
                    }
                }
            }
        }
        // 明细
        if (indexData.isNullOrEmpty()) {
            if (showDetails) {
                drawTimesDetails(canvas, kLineCurrentEntity!!.selectIndex)
            } else {
                drawTimesDetails(canvas, mDataStartIndex)
            }
        } else {
            if (showDetails) {
                drawDetails(canvas, kLineCurrentEntity!!.selectIndex)
            } else {
                drawDetails(canvas, mDataStartIndex)
            }
        }
    }

    /**
     * 绘制帮助图标
     * @param canvas
     */
    private fun drawHelpIcon(canvas: Canvas) {
        // Placed 3 dp4 left of mWidth, at dp2 from the top, at the bitmap's own pixel size.
        val left = mWidth - dp4 * 3 // 右往左减3个dp
        val src = Rect(0, 0, helpIcon!!.width, helpIcon!!.height)
        val dst = Rect(left.toInt(), (dp4 / 2).toInt(), left.toInt() + helpIcon!!.width, (dp4 / 2).toInt() + helpIcon!!.height)
        canvas.drawBitmap(helpIcon!!, src, dst, mPaintChart)
    }

    /**
     * 绘制基础详情数据
     * 以第一个数据显示
     */
    private fun drawDetails(canvas: Canvas, index: Int) {
        // Sets FILL because the color and text drawing below uses mPaintChart for some types.
        mPaintChart.style = Paint.Style.FILL
        var selectIndex = index
        // Clamps an out-of-range selection to the last entry; for example, selectIndex 120 with
        // 100 entries shows entry 99.
        if (selectIndex > indexData!!.size - 1) {
            selectIndex = indexData!!.size - 1
        }
        when (chartType) {
            "1", "3" -> {
                drawItemDetailDataByType(canvas, selectIndex, chartType)
            }
            "5", "8" -> {
                drawItemDetailByType(canvas, selectIndex, chartType)
            }
            "10", "14" -> {// 市场趋势指标和短波交易
                drawIndexMarketAndShort(canvas, selectIndex, chartType)
            }
            "11" -> {// 强弱线
                drawStrengthInfo(canvas, selectIndex)
            }
            "12" -> {// 成交量
                // Volume text uses green when the color flag is "0" and red otherwise, matching
                // the bars in drawVolumeChart.
                if (!indexData.isNullOrEmpty() && selectIndex < indexData!!.size) {
                    val value = indexData!![selectIndex].value
                    val isException = confirmDataException(value)
                    mPaintText.color = if ("0" == indexData!![selectIndex].color) COLOR_MA5_GREEN else COLOR_MA5_RED
                    val cjl = if (isException) "--手" else {
                        val volume = value.toDouble()
                        // Below 10000 the value goes through MathUtils.numFormat with one digit
                        // plus "手"; from 10000 up it goes through MathUtils.num2Wan with two
                        // digits plus "万手".
                        if (volume < 10000) {
                            MathUtils.numFormat(volume, 1).toString() + "手"
                        } else {
                            MathUtils.num2Wan(value, 2) + "万手"
                        }
                    }
                    mPaintText.textAlign = Paint.Align.LEFT
                    mPaintText.textSize = mTitleSize
                    canvas.drawText(cjl, mXLChart + dp4 * 19, 7 * dp2, mPaintText)
                }
            }
            "22", "23" -> {// 趋势线和仓位线
                // Flag "0" gives green, an empty flag gives the default color, and any other flag
                // gives orange.
                val color = if ("0" == indexData!![selectIndex].color) {
                    COLOR_MA5_GREEN
                } else if (TextUtils.isEmpty(indexData!![selectIndex].color)) {// 默认颜色
                    COLOR_DEFAULT
                } else {
                    COLOR_ORANGE
                }
                // Unknown or empty desc keys fall back to the text stored under "0", which
                // requires descMap to be set.
                var desc = descMap!![indexData!![selectIndex].desc]
                if (TextUtils.isEmpty(desc)) {
                    desc = descMap!!["0"]
                }
                drawDetails(indexData!![selectIndex].value, desc, canvas, mPaintChart, color)
            }
            "24" -> {// 能量指标
                val color = if ("0" == indexData!![selectIndex].color) { // 黄色
                    COLOR_YELLOW
                } else if (TextUtils.isEmpty(indexData!![selectIndex].color)) {// 默认颜色
                    COLOR_DEFAULT
                } else {// 非默认和黄色就是红色
                    COLOR_MA5_RED
                }
                var desc = descMap!![indexData!![selectIndex].desc]
                if (TextUtils.isEmpty(desc)) {
                    desc = descMap!!["0"]
                }
                drawDetails(indexData!![selectIndex].value, desc, canvas, mPaintChart, color)
            }
            "39" -> {
                if (indexData!!.isNotEmpty() && selectIndex < indexData!!.size) {
                    // Each label is prefixed with its series name and formatted to two places by
                    // MathUtils.numPrecisionFormat.
                    val value = "RSI1:" + MathUtils.numPrecisionFormat(indexData!![selectIndex].value, 2)
                    val value1 = "  RSI2:" + MathUtils.numPrecisionFormat(indexData!![selectIndex].value1, 2)
                    val value2 = "  RSI3:" + MathUtils.numPrecisionFormat(indexData!![selectIndex].value2, 2)
                    mPaintText.color = -0xce6901
                    mPaintText.textAlign = Paint.Align.LEFT
                    mPaintText.textSize = mTitleSize
                    // Each later label starts where the previous ones end, measured with the
                    // current paint, so the three colored labels sit end to end.
                    var left = valueDetailLeft
                    canvas.drawText(value, left, 7 * dp2, mPaintText)
                    mPaintText.color = -0x88af5
                    canvas.drawText(value1, left + mPaintText.measureText(value), 7 * dp2, mPaintText)
                    left = left + mPaintText.measureText(value) + mPaintText.measureText(value1)
                    mPaintText.color = -0xceb08
                    canvas.drawText(value2, left, 7 * dp2, mPaintText)
                }
            }
            "41" -> {
                // Same layout as type "39", with two labels instead of three.
                if (indexData!!.isNotEmpty() && selectIndex < indexData!!.size) {
                    val value = "WR1:" + MathUtils.numPrecisionFormat(indexData!![selectIndex].value, 2)
                    val value1 = "  WR2:" + MathUtils.numPrecisionFormat(indexData!![selectIndex].value1, 2)
                    mPaintText.color = -0xce6901
                    mPaintText.textAlign = Paint.Align.LEFT
                    mPaintText.textSize = mTitleSize
                    val left = valueDetailLeft
                    canvas.drawText(value, left, 7 * dp2, mPaintText)
                    mPaintText.color = -0x88af5
                    canvas.drawText(value1, left + mPaintText.measureText(value), 7 * dp2, mPaintText)
                }
            }
            "43" -> {
                // Same three-label layout as type "39", showing value, value1 and value2.
                if (indexData!!.isNotEmpty() && selectIndex < indexData!!.size) {
                    val value = "K:" + MathUtils.numPrecisionFormat(indexData!![selectIndex].value, 2)
                    val value1 = "  D:" + MathUtils.numPrecisionFormat(indexData!![selectIndex].value1, 2)
                    val value2 = "  J:" + MathUtils.numPrecisionFormat(indexData!![selectIndex].value2, 2)
                    mPaintText.color = -0xce6901
                    mPaintText.textAlign = Paint.Align.LEFT
                    mPaintText.textSize = mTitleSize
                    var left = valueDetailLeft
                    canvas.drawText(value, left, 7 * dp2, mPaintText)
                    mPaintText.color = -0x88af5
                    canvas.drawText(value1, left + mPaintText.measureText(value), 7 * dp2, mPaintText)
                    left = left + mPaintText.measureText(value) + mPaintText.measureText(value1)
                    mPaintText.color = -0xceb08
                    canvas.drawText(value2, left, 7 * dp2, mPaintText)
                }
            }
            "42" -> {
                // Single-label case: only the value is shown, at valueDetailLeft.
                if (indexData!!.isNotEmpty() && selectIndex < indexData!!.size) {
                    val value = "CCI:" + MathUtils.numPrecisionFormat(indexData!![selectIndex].value, 2)
                    mPaintText.color = -0xce6901
                    mPaintText.textAlign = Paint.Align.LEFT
                    mPaintText.textSize = mTitleSize
                    canvas.drawText(value, valueDetailLeft, 7 * dp2, mPaintText)
                }
            }
            "40" -> {
                // Two-label layout, with the value first and value1 after it.
                if (indexData!!.isNotEmpty() && selectIndex < indexData!!.size) {
                    val value = "OBV:" + MathUtils.numPrecisionFormat(indexData!![selectIndex].value, 2)
                    val value1 = "  MAOBV:" + MathUtils.numPrecisionFormat(indexData!![selectIndex].value1, 2)
                    mPaintText.color = -0xce6901
                    mPaintText.textAlign = Paint.Align.LEFT
                    mPaintText.textSize = mTitleSize
                    val left = valueDetailLeft
                    canvas.drawText(value, left, 7 * dp2, mPaintText)
                    mPaintText.color = -0x88af5
                    canvas.drawText(value1, left + mPaintText.measureText(value), 7 * dp2, mPaintText)
                }
            }
        }
    }

    /**
     * 绘制时时点明细数据
     */
    private fun drawTimesDetails(canvas: Canvas, index: Int) {
        // Time-share details are read from indexVo at the given index.
        mPaintChart.style = Paint.Style.FILL
        when (chartType) {
            "32" -> { // 支撑压力线
                // Draws nothing unless both mark and powerPosts have entries.
                if (!indexVo?.mark.isNullOrEmpty() && !indexVo?.powerPosts.isNullOrEmpty()) {
                    var color = COLOR_MA5_RED
                    var value = "--"
                    // Indices past the end of mark keep red and "--" as the shown value.
                    if (index <= indexVo!!.mark.size - 1) {
                        color = if ("0" == indexVo!!.mark[index]) {
                            COLOR_MA5_GREEN
                        } else {
                            COLOR_MA5_RED
                        }
                        value = indexVo!!.powerPosts!![index]!!
                        value = indexVo!!.powerPosts!![index].toString()
                    }
                    mPaintChart.color = color
                    mPaintChart.textSize = mTitleSize
                    canvas.drawText("动力线　$value", mXLChart + dp4 * 19, 7 * dp2, mPaintChart)
                }
            }
            "12" -> {
                // Reads strValue at the index, colored by mark at the same index, with the same
                // 10000 threshold as the K-line volume detail.
                if (!indexVo?.strValue.isNullOrEmpty() && index < indexVo!!.strValue!!.size) {
                    val value = indexVo!!.strValue!![index]
                    val isException = confirmDataException(value)
                    mPaintText.color = if ("0" == indexVo!!.mark[index]) COLOR_MA5_GREEN else COLOR_MA5_RED
                    var cjl = if (isException) "--手" else {
                        if (value!!.toDouble() < 10000) {
                            MathUtils.numFormat(value.toDouble(), 1).toString() + "手"
                        } else {
                            MathUtils.num2Wan(value, 2) + "万手"
                        }
                    }
                    mPaintText.textAlign = Paint.Align.LEFT
                    mPaintText.textSize = mTitleSize
                    canvas.drawText(cjl, mXLChart + dp4 * 19, 7 * dp2, mPaintText)
                }
            }
        }
    }

    /**
     * 绘制明细数据
     */
    private fun drawItemDetailDataByType(canvas: Canvas, index: Int, type: String) {
        // Shows the ma5 value in 万元, followed by the short-term ma4 and medium-term ma8 labels in
        // their own line colors.
        indexData?.let {
            if (it.isNotEmpty() && index < it.size) {
                val isException = confirmDataException(it[index].ma5)
                val value: String
                mPaintText.textSize = mTitleSize
                if (isException) {
                    value = "-- "
                    mPaintText.color = COLOR_DEFAULT
                } else {
                    val ma5 = it[index].ma5
                    val num = ma5.toFloat()
                    value = MathUtils.num2Wan(ma5, 2) + "万元 "
                    // Positive ma5 is red; zero or negative is green.
                    mPaintText.color = if (num > 0) COLOR_MA5_RED else COLOR_MA5_GREEN
                }
                mPaintText.textAlign = Paint.Align.LEFT
                // formatDataException returns the "-- " placeholder for bad data, which the
                // comparison detects to drop the 万元 suffix.
                val ma4 = formatDataException(it[index].ma4, "-- ", type)
                val value4 = if ("-- " == ma4) "短期:-- " else "短期:${ma4}万元 "
                val ma8 = formatDataException(it[index].ma8, "-- ", type)
                val value8 = if ("-- " == ma8) "中期:-- " else "中期:${ma8}万元 "
                // 确保不超出边界
                if (mPaintText.measureText("$value4$value$value8") > mWidth - dp4 * 25) {
                    mPaintText.textSize = mValueTextSize
                } else {
                    mPaintText.textSize = mTitleSize
                }
                // ma4 and ma8 are placed after the value text, measured from valueDetailLeft. The
                // value itself is drawn at valueDetailLeft.
                val left = valueDetailLeft + mPaintText.measureText(value)
                val right = left + mPaintText.measureText(value4)
                canvas.drawText(value, valueDetailLeft, 7 * dp2, mPaintText)
                mPaintText.color = COLOR_FUNDING_RELATED_MA4
                canvas.drawText(value4, left, 7 * dp2, mPaintText)
                mPaintText.color = COLOR_FUNDING_RELATED_MA8
                canvas.drawText(value8, right, 7 * dp2, mPaintText)
            }
        }
    }

    /**
     * 绘制明细
     */
    private fun drawItemDetailByType(canvas: Canvas, index: Int, type: String) {
        indexData?.let {
            if (it.isNotEmpty() && index < it.size) {
                // Type "8" passes the value through Float.toString before formatting; other types
                // format the raw string.
                val isException = confirmDataException(it[index].value)
                val isBsRatio = "8" == type
                val value: String
                mPaintText.textSize = mTitleSize
                if (isException) {
                    value = "-- "
                    mPaintText.color = COLOR_DEFAULT
                } else {
                    val v = it[index].value
                    val f = v.toFloat()
                    value = MathUtils.formatNum2String2Precision(if (isBsRatio) f.toString() else v)
                    mPaintText.color = if (f > 0) COLOR_MA5_RED else COLOR_MA5_GREEN
                }
                mPaintText.textAlign = Paint.Align.LEFT
                mPaintText.textSize = mTitleSize
                canvas.drawText(value, valueDetailLeft, 7 * dp2, mPaintText)
            }
        }
    }

    /**
     * 绘制市场趋势和短波交易的信息
     * str "1" -> "乐观" / "短线看多"
     * str "-1" -> "悲观" / "短线看空"
     * str "0" -> "震荡"
     */
    private fun drawIndexMarketAndShort(canvas: Canvas, index: Int, type: String) {
        indexData?.let {
            if (it.isNotEmpty() && index < it.size) {
                // Type "10" gets the wording from the doc above; type "14" uses the short-wave
                // wording and keeps "--" for "0".
                val isPALine = "10" == type
                val str = it[index].value
                val isException = confirmDataException(str)
                var info = "--" // 异常显示两个横线
                if (!isException) {
                    when (str) {
                        "0" -> {
                            // For "0" only type "10" gets its own color; type "14" uses the
                            // default color.
                            info = if (isPALine) "震荡" else info
                            mPaintText.color = if (isPALine) -0x1a44ef else COLOR_DEFAULT
                        }
                        "1" -> {
                            info = if (isPALine) "乐观" else "短线看多"
                            mPaintText.color = COLOR_MA5_RED
                        }
                        "-1" -> {
                            info = if (isPALine) "悲观" else "短线看空"
                            mPaintText.color = COLOR_MA5_GREEN
                        }
                        else -> {
                            mPaintText.color = COLOR_DEFAULT
                        }
                    }
                }
                mPaintText.textAlign = Paint.Align.LEFT
                mPaintText.textSize = mTitleSize
                canvas.drawText(info, valueDetailLeft, 7 * dp2, mPaintText)
            }
        }
    }

    /**
     * 绘制强弱线明细
     */
    private fun drawStrengthInfo(canvas: Canvas, index: Int) {
        indexData?.let {
            if (it.isNotEmpty() && index < it.size) {
                // Both values go through the three-argument formatDataException with "--" as the
                // fallback for bad data.
                val strong = "强:${formatDataException(it[index].strong, "--", chartType)}"
                val weak = " 弱:${formatDataException(it[index].weak, "--", chartType)}"
                mPaintText.color = COLOR_MA5_RED
                mPaintText.textAlign = Paint.Align.LEFT
                mPaintText.textSize = mTitleSize
                canvas.drawText(strong, valueDetailLeft, 7 * dp2, mPaintText)
                mPaintText.color = COLOR_MA5_GREEN
                canvas.drawText(weak, valueDetailLeft + mPaintText.measureText(strong), 7 * dp2, mPaintText)
            }
        }
    }

    /**
     * 默认
     */
    private fun drawDefault(canvas: Canvas) {
        // Draws no dashed line, since the flag passed is false.
        drawChartTitle(canvas)
        drawVerticalLine(canvas, false)
    }

    /**
     * 没有数据
     */
    private fun drawNoData(canvas: Canvas) {
        // Draws only when indexData is null or empty; with entries present, the no-data flag
        // leaves just the frame and help icon.
        if (indexData.isNullOrEmpty()) {
            val rect = Rect(mXLChart.toInt(), dp4.toInt() * 4, mXRChart.toInt(), mYLineBtm.toInt())
            val fontMetrics = mPaintText.fontMetrics
            val top = fontMetrics.top
            val bottom = fontMetrics.bottom
            mPaintText.textAlign = Paint.Align.CENTER
            mPaintText.color = COLOR_TEXT_NO_DATA
            mPaintText.textSize = mNoDataSize
            // Baseline is the box center minus half of (top + bottom) of the font metrics, which
            // centers the glyphs vertically.
            val y = (rect.centerY() - top / 2 - bottom / 2).toInt()
            canvas.drawText(chartNoData, rect.centerX().toFloat(), y.toFloat(), mPaintText)
            // 绘制图标
            val icon = Rect(0, 0, infoIcon!!.width, infoIcon!!.height)
            // Icon left is half the plot width minus half the message width, less 5 dp2, so the
            // icon sits just before the text.
            val left = ((mXRChart - mXLChart).toInt() / 2 - mPaintText.measureText(chartNoData).toInt() / 2 - dp2 * 5).toInt()
            val dst = Rect(left, y - infoIcon!!.height + dp4.toInt(), left + infoIcon!!.width, y + dp4.toInt())
            canvas.drawBitmap(infoIcon!!, icon, dst, mPaintText)
        }
    }

    /**
     * 指标权限绘制
     */
    private fun drawPermission(canvas: Canvas) {
        // Skipped when permission is granted, or when xStart has reached the right border and no
        // region is left to cover.
        if (mHasRight != 1 && xStart < mXRChart) {
            mPaintChart.style = Paint.Style.FILL
            mPaintChart.color = -0x170e02
            // Vertical anchor is halfway between mYLineTop and the view height; the icon's bottom
            // edge is placed on it.
            val center = mYLineTop + (mHeight - mYLineTop) / 2
            val rect = Rect(xStart.toInt(), mYLineTop.toInt(), mXRChart.toInt(), mYLineBtm.toInt())
            val src = Rect(0, 0, backgroundPermission!!.width, backgroundPermission!!.height)
            canvas.drawBitmap(backgroundPermission!!, src, rect, mPaintChart)

            // mHasRight 2 picks the contract icon; any other value other than 1 picks the lock
            // icon.
            bitmapPermission = if (mHasRight == 2) { // 合约
                BitmapFactory.decodeResource(resources, R.mipmap.index_contract_blue)
            } else { // 锁定
                BitmapFactory.decodeResource(resources, R.mipmap.index_lock_blue)
            }

            bitmapWidth = bitmapPermission!!.width
            bitmapHeight = bitmapPermission!!.height
            // The icon is drawn only if the locked strip is at least as wide as the bitmap,
            // centered between xStart and mXRChart.
            if (mXRChart - xStart >= bitmapWidth) {
                val leftStart = (xStart + mXRChart) / 2 - bitmapWidth / 2
                canvas.drawBitmap(bitmapPermission!!, leftStart.toFloat(), center.toFloat() - bitmapHeight, mPaintPermission)
            }
        }
    }

    private fun drawShortWave(canvas: Canvas) {
        // Passes true so the dashed center line is the baseline the triangles rise from and fall
        // to.
        drawVerticalLine(canvas, true)
        drawShortWaveChart(canvas)
    }

    /**
     * 绘制标题
     */
    private fun drawChartTitle(canvas: Canvas) {
        // 绘制标题背景
        mPaintText.color = COLOR_TEXT_BACKGROUND
        // Title box is 9 dp8 wide from the left border, from y = 2 to 1 dp4 below mYText.
        val right = mXLChart.toInt() + dp8.toInt() * 9
        val bottom = mYText.toInt() + dp4.toInt()
        val rect = Rect(mXLChart.toInt() + 1, 2, right, bottom)
        canvas.drawRect(rect, mPaintText)
        // 标题居中绘制
        mPaintText.apply {
            color = COLOR_TEXT
            textSize = mTitleSize
            textAlign = Paint.Align.CENTER
        }
        val fontMetrics = mPaintText.fontMetrics
        val top = fontMetrics.top
        val bottom1 = fontMetrics.bottom
        // Same font-metric centering as in drawNoData, applied to the title box.
        val centerY = (rect.centerY() - top / 2 - bottom1 / 2).toInt()
        if (showTitleIcon) {
            canvas.drawText("$chartTitle ", rect.centerX().toFloat(), centerY.toFloat(), mPaintText)
            val icon = if (openLabelList) BitmapFactory.decodeResource(resources, R.mipmap.pack_up)
            else BitmapFactory.decodeResource(resources, R.mipmap.pack_down)
            val iconRect = Rect(0, 0, icon.width, icon.height)
            // Icon left is 9 dp4 plus half the title's measured width, approximately the right end
            // of the centered title; its top is at dp8.
            val left = dp4.toInt() * 9 + mPaintText.measureText("$chartTitle　 ").toInt() / 2
            val top1 = dp8.toInt()
            val right1 = left + icon.width
            val bottom11 = top1 + icon.height
            canvas.drawBitmap(icon, iconRect, Rect(left, top1, right1, bottom11), mPaintText)
        } else if (!TextUtils.isEmpty(chartTitle)) {
            canvas.drawText(chartTitle, rect.centerX().toFloat(), centerY.toFloat(), mPaintText)
        }

        // The parameter is drawn at 21 dp4, and the detail text is shifted to start after it plus
        // one space.
        if (!TextUtils.isEmpty(fundIndexParameter)) {
            mPaintText.apply {
                textAlign = Paint.Align.LEFT
                canvas.drawText(fundIndexParameter, 21 * dp4, 7 * dp2, this)
            }
            // 下一个显示详情的位置
            valueDetailLeft = 21 * dp4 + mPaintText.measureText("$fundIndexParameter ")
        } else {
            valueDetailLeft = 21 * dp4
        }
    }

    /**
     * 绘制表格
     */
    private fun drawChartBorder(canvas: Canvas) {
        // Sets stroke width and color on the shared mPaintChart; later drawers override these as
        // needed.
        mPaintChart.apply {
            strokeWidth = 1f
            color = -0x5f5f60
        }
        // 上下边
        canvas.drawLine(mXLChart, 1f, mXRChart, 1f, mPaintChart)
        canvas.drawLine(mXLChart, mYLineBtm, mXRChart, mYLineBtm, mPaintChart)
        // 左右边
        canvas.drawLine(mXLChart, 0f, mXLChart, mYLineBtm, mPaintChart)
        canvas.drawLine(mXRChart, 0f, mXRChart, mYLineBtm, mPaintChart)
    }

    /**
     * 画垂直的虚线
     */
    private fun drawVerticalLine(canvas: Canvas, isDrawCenterLine: Boolean) {
        // Draws only a horizontal dashed line at mYLineCenter, and only when the flag is true;
        // with false it just resets the dash color.
        mPaintDashEffect.color = COLOR_LINE
        if (isDrawCenterLine) {
            val path4 = Path().apply {
                moveTo(mXLChart, mYLineCenter)
                lineTo(mXRChart, mYLineCenter)
            }
            canvas.drawPath(path4, mPaintDashEffect)
        }
    }

    /**
     * 绘制短线交易
     */
    private fun drawShortWaveChart(canvas: Canvas) {
        // Each slot is five units wide: one unit of gap and a four-unit triangle base.
        showNum = kLineShowEntity!!.showNum!!
        // Example: mWidth 1032 and showNum 80 give 1032 / 401 ≈ 2.57 after HALF_UP rounding to two
        // places, so split is about 10.28.
        val width = BigDecimal(mWidth).divide(BigDecimal(showNum * 5 + 1), 2, BigDecimal.ROUND_HALF_UP).toFloat()
        val split = width * 4
        val size = indexData!!.size
        mDataStartIndex = kLineShowEntity!!.mDataStartIndex
        var left: Int
        var x: Float
        var y: Float
        var startDraw: String?
        var doubleHandle: Float
        mPaintChart.strokeWidth = DEFAULT_LINE_WIDTH
        mPaintChart.style = Paint.Style.STROKE
        // Without permission, the overlay starts at the right border (nothing covered) until the
        // loop finds cleanSize.
        if (mHasRight != 1) xStart = mXRChart
        // 利用path
        var showLength = showNum
        // Never draws more slots than there are entries.
        if (showLength > size) {
            showLength = size
        }
        for (i in 0 until showLength) {
            if (mDataStartIndex + i >= size) break
            // Walks the window backwards: with start 10 and showLength 80, i = 0 draws entry 89 at
            // the left and i = 79 draws entry 10 at the right.
            left = mDataStartIndex + showLength - i - 1
            if (left > size - 1) break
            // A cleanSize at or above the list size locks the whole plot. Otherwise the overlay
            // begins right after the slot holding entry cleanSize.
            if (cleanSize >= size) xStart = dp8 else if (left == cleanSize) {
                xStart = dp8 + (width + split) * (i + 1) + width
            }
            // Bad values become "0.00", which matches none of the cases below and draws a flat
            // transparent path.
            startDraw = formatDataException2Zero(indexData!![left].value)
            x = dp8 + width * (i + 1) + split * i
            doubleHandle = x + split / 2
            // "1" peaks above the center by mHeightShortWave in red, and "-1" dips below it in
            // green.
            y = when (startDraw) {
                "1" -> {
                    mPaintChart.color = COLOR_MA5_RED
                    mYLineCenter - mHeightShortWave
                }
                "-1" -> {
                    mPaintChart.color = COLOR_MA5_GREEN
                    mYLineCenter + mHeightShortWave
                }
                else -> {
                    // A transparent color keeps the path call uniform while leaving the slot
                    // visually empty.
                    mPaintChart.color = Color.TRANSPARENT
                    mYLineCenter
                }
            }
            val path = Path()
            path.moveTo(x, mYLineCenter)
            path.lineTo(doubleHandle, y)
            path.lineTo(x + split, mYLineCenter)
            canvas.drawPath(path, mPaintChart)
        }
    }

    /**
     * 绘制市场趋势
     */
    private fun drawMarketTrends(canvas: Canvas) {
        drawVerticalLine(canvas, true)
        drawMarketTrendsChart(canvas)
    }

    /**
     * 绘制趋势线——动线、阴阳
     */
    private fun drawTrendLines(canvas: Canvas) {
        drawVerticalLine(canvas, true)
        trendLinesChart(canvas)
    }

    /**
     * 绘制趋势线
     * 分析当前屏幕内的最大最小值,然后根据最大最小值适配自身的高度
     */
    private fun trendLinesChart(canvas: Canvas) {
        // Scale is symmetric around the center line, from -max to +max of the visible absolute
        // values.
        val size = indexData!!.size
        showNum = kLineShowEntity!!.showNum!!
        mDataStartIndex = kLineShowEntity!!.mDataStartIndex
        if (mHasRight != 1) {
            xStart = mXRChart
        }
        // 根据可视化范围取最大最小值
        var max = 0f
        var i = mDataStartIndex
        // Scans only the visible window, entries mDataStartIndex up to showNum past it.
        while (i < size && i < showNum + mDataStartIndex) {
            val join = abs(formatDataException2Zero(indexData!![i].value).toFloat())
            if (join > max) max = join
            i++
        }
        // 最大最小值以零点轴对称
        var range = max * 2
        // An all-zero window would give a zero range and a division by zero, so the range becomes
        // 1.
        if (range == 0f) {
            range = 1f
        }
        // 计算相对于一个基准值的高
        val itemH = (mYLineBtm - mYLineTop) / range
        // startX equal to 0 marks that no point has been placed yet; real x values are always at
        // least dp8.
        var startX = 0f
        var startY = 0f
        val width = mWidth / showNum.toFloat()
        mPaintChart.apply {
            strokeWidth = DEFAULT_LINE_WIDTH
            style = Paint.Style.FILL
        }
        var left: Int
        var x: Float
        var y: Float
        var value: String?
        var oldVal = 0f
        var showLength = showNum
        if (showLength > size) {
            showLength = size
        }
        var valFloat: Float
        for (i in 0 until showLength) {
            if (mDataStartIndex + i >= size) break
            left = mDataStartIndex + showLength - i - 1
            if (left > size - 1) break
            if (left > size - 1) break
            value = formatDataException2Zero(indexData!![left].value)
            valFloat = value.toFloat()
            // Only data rejected by confirmDataException is skipped; a genuine zero is still
            // drawn.
            if (valFloat == 0f && confirmDataException(indexData!![left].value)) {
                continue
            }
            // Overlay placement is the same as in drawShortWaveChart, using this chart's slot
            // width.
            if (cleanSize >= size) xStart = dp8 else if (left == cleanSize) {
                xStart = dp8 + width * (i + 1)
            }
            // For the first valid slot only the starting point is recorded. Slots skipped as
            // invalid before it set no start point.
            if (startX == 0f) {
                // Example: with a plot height of 228 and max 50, itemH is 2.28, so a value of 50
                // lands at 174 − 114 = 60, which is mYLineTop.
                startX = width * i + (dp8 + width / 2f)
                startY = mYLineCenter - valFloat * itemH
            } else {
                x = width * i + (dp8 + width / 2f)
                y = mYLineCenter - valFloat * itemH
                // A sign change between neighbours splits the segment at the zero crossing, so
                // each part can be filled toward the center line in its own color.
                if (valFloat * oldVal < 0) { // 相邻值异号
                    // 绘制相交区域
                    mPaintChart.color = if ("0" == indexData!![left].color) COLOR_MA5_RED else COLOR_MA5_GREEN
                    // Crossing fraction: from 2 to −3, ratio = 2 / 5 = 0.4, so the line meets the
                    // center at startX + 0.4 × width.
                    val ratio = oldVal / (oldVal - valFloat)
                    canvas.drawLine(startX, startY, startX + abs(ratio) * width, mYLineCenter, mPaintChart)
                    var path = Path()
                    path.moveTo(startX, startY)
                    path.lineTo(startX + abs(ratio) * width, mYLineCenter)
                    path.lineTo(startX, mYLineCenter)
                    path.close()
                    mPaintChart.color = if ("0" == indexData!![left].color) COLOR_BACKGROUND_RED else COLOR_BACKGROUND_GREEN
                    canvas.drawPath(path, mPaintChart)
                    // 绘制不想交区域
                    mPaintChart.color = if ("0" == indexData!![left].color) COLOR_MA5_GREEN else COLOR_MA5_RED
                    canvas.drawLine(startX + abs(ratio) * width, mYLineCenter, x, y, mPaintChart)
                    path = Path()
                    path.moveTo(startX + abs(ratio) * width, mYLineCenter)
                    path.lineTo(x, y)
                    path.lineTo(x, mYLineCenter)
                    path.close()
                    mPaintChart.color = if ("0" == indexData!![left].color) COLOR_BACKGROUND_GREEN else COLOR_BACKGROUND_RED
                    canvas.drawPath(path, mPaintChart)
                } else {
                    mPaintChart.color = if ("0" == indexData!![left].color) COLOR_MA5_GREEN else COLOR_MA5_RED
                    canvas.drawLine(startX, startY, x, y, mPaintChart)
                    val path = Path()
                    path.moveTo(startX, startY)
                    path.lineTo(x, y)
                    path.lineTo(x, mYLineCenter)
                    path.lineTo(startX, mYLineCenter)
                    path.close()
                    mPaintChart.color = if ("0" == indexData!![left].color) COLOR_BACKGROUND_GREEN else COLOR_BACKGROUND_RED
                    canvas.drawPath(path, mPaintChart)
                }
                startX = x
                startY = y
                oldVal = valFloat
            }
        }
        // Labels mirror the symmetric scale: −max at the bottom and +max at the top.
        drawValueTitle(MathUtils.numFormat(-max, 2).toString(), MathUtils.numFormat(max, 2).toString(), canvas)
    }

    /**
     * 绘制仓位线
     */
    private fun drawPositionLines(canvas: Canvas) {
        drawVerticalLine(canvas, false)
        positionLinesChart(canvas)
    }

    /**
     * 绘制仓位线线
     */
    private fun positionLinesChart(canvas: Canvas) {
        // Scale is a fixed 0–100 range from the bottom border, with dashed pressure and support
        // lines read from yAxisScales.
        val size = indexData!!.size
        mPaintDashEffect.color = COLOR_LINE

        showNum = kLineShowEntity!!.showNum!!
        mDataStartIndex = kLineShowEntity!!.mDataStartIndex
        if (mHasRight != 1) {
            xStart = mXRChart
        }
        // 绘制压力线
        val xAxis = formatDataException(yAxisScales!![1])
        // formatDataException(String) uses toInt, so scale entries must be whole-number strings or
        // flagged as bad data.
        val xAxis1 = formatDataException(yAxisScales!![0])
        val itemH = (mYLineBtm - mYLineTop) / 100f
        // BigDecimal rounding mode 5 is ROUND_HALF_DOWN, giving a slot width with two decimals.
        val width = BigDecimal(mWidth).divide(BigDecimal(showNum), 2, 5).toFloat()
        // 压力线
        val path = Path().apply {
            moveTo(mXLChart, mYLineBtm - (xAxis - 0) * itemH)
            lineTo(mXRChart, mYLineBtm - (xAxis - 0) * itemH)
        }
        canvas.drawPath(path, mPaintDashEffect)
        // 支撑线
        val pathF = Path()
            .apply {
                moveTo(mXLChart, mYLineBtm - (xAxis1 - 0) * itemH)
                lineTo(mXRChart, mYLineBtm - (xAxis1 - 0) * itemH)
            }
        canvas.drawPath(pathF, mPaintDashEffect)
        // 绘制左侧刻度
        mPaintValueText.color = -0x666667
        // Scale labels sit at the left border, nudged down by dp2 and by 1.5 dp2 from their dashed
        // lines.
        canvas.drawText("" + xAxis.toString(), mXLChart, mYLineBtm - (xAxis - 0) * itemH + dp2, mPaintValueText)
        canvas.drawText("" + xAxis1.toString(), mXLChart, mYLineBtm - (xAxis1 - 0) * itemH + dp2 * 1.5f, mPaintValueText)
        var left: Int
        var y: Float
        var avgUpDown: Float
        var radius: Float
        var value: String?
        var valueF: Float
        // 7 / 100 rounds to 0.07, the radius added or removed per unit of value.
        val dotWidth = BigDecimal(7).divide(BigDecimal(100), 2, 5).toFloat()
        // 显示范围
        var showLength = showNum
        if (showLength > size) {
            showLength = size
        }

        mPaintChart.style = Paint.Style.FILL
        mPaintChart.isAntiAlias = true
        // Same reverse walk and window clamping as the other per-period drawers.
        for (i in 0 until showLength) {
            if (mDataStartIndex + i >= size) break
            left = mDataStartIndex + showLength - i - 1
            if (left > size - 1) break
            value = formatDataException2Zero(indexData!![left].value)
            valueF = value.toFloat()
            // Only data rejected by confirmDataException is skipped; a genuine zero still gets a
            // dot.
            if (valueF == 0f && confirmDataException(indexData!![left].value)) continue
            avgUpDown = dp8 + width / 2 + width * i
            if (cleanSize >= size) xStart = dp8 else if (left == cleanSize) {
                xStart = dp8 + width * (i + 1)
            }
            y = mYLineBtm - (valueF - 0) * itemH
            if ("0" == indexData!![left].color) { // 绿色点
                mPaintChart.color = COLOR_MA5_GREEN
                // Green dots grow with the value and orange ones shrink: a value of 100 gives
                // radius 8 for green and 1 for orange, and 0 gives the reverse.
                radius = 1 + valueF * dotWidth
            } else { // 橙色
                mPaintChart.color = COLOR_ORANGE
                radius = 8 - valueF * dotWidth
            }
            canvas.drawCircle(avgUpDown, y, radius, mPaintChart)
        }
    }

    /**
     * 绘制压力线
     */
    private fun drawSupportingPressureLines(canvas: Canvas) {
        drawVerticalLine(canvas, false)
        supportingPressureLinesChart(canvas)
    }


    /**
     * 绘制压力线线
     */
    private fun supportingPressureLinesChart(canvas: Canvas) {
        // Needs indexVo and a non-empty mark list; otherwise the no-data message is shown.
        if (indexVo != null && !indexVo!!.mark.isNullOrEmpty()) {
            val mark = indexVo!!.mark
            val powerPre = indexVo!!.powerPres
            val powerPost = indexVo!!.powerPosts
            // Time-share charts always use 241 slots regardless of how many entries arrive.
            showNum = 241 // 固定显示天数
            val xAxis = formatDataException(indexVo!!.yAxisScales!![1])
            val xAxis1 = formatDataException(indexVo!!.yAxisScales!![0])
            val itemH = (mYLineBtm - mYLineTop) / 100
            // Two pixels narrower than the plot, divided over the fixed 241 slots.
            val width = BigDecimal(mWidth - 2).divide(BigDecimal(showNum), 2, 5).toFloat()
            // 压力线
            val path = Path().apply {
                moveTo(mXLChart, mYLineBtm - (xAxis + 0) * itemH)
                lineTo(mXRChart, mYLineBtm - (xAxis + 0) * itemH)
            }
            mPaintDashEffect.color = COLOR_MA5_GREEN
            canvas.drawPath(path, mPaintDashEffect)
            // 支撑线
            val pathF = Path().apply {
                moveTo(mXLChart, mYLineBtm - (xAxis1 + 0) * itemH)
                lineTo(mXRChart, mYLineBtm - (xAxis1 + 0) * itemH)
            }
            mPaintDashEffect.color = COLOR_MA5_RED
            canvas.drawPath(pathF, mPaintDashEffect)
            // 绘制左侧刻度
            mPaintValueText.color = COLOR_MA5_GREEN
            canvas.drawText("压力线$xAxis", mXLChart, mYLineBtm - (xAxis + 0) * itemH + dp2 * 1.5f, mPaintValueText)
            mPaintValueText.color = COLOR_MA5_RED
            canvas.drawText("支撑线$xAxis1", mXLChart, mYLineBtm - (xAxis1 + 0) * itemH + dp2 * 1.5f, mPaintValueText)

            var height: Float
            var avgUpDown: Float
            var start: Float
            var end: Float
            var posts: String?
            var pres: String?
            mPaintChart.style = Paint.Style.FILL
            mPaintChart.isAntiAlias = true
            mPaintChart.strokeWidth = 1f
            // Bars are drawn only when powerPres, powerPosts and mark all have the same length;
            // any mismatch draws no bars.
            if (powerPre!!.size == powerPost!!.size) {
                if (mark!!.size == powerPre.size) {
                    mDataStartIndex = powerPre.size - 1
                    var i = 0
                    while (i < powerPre.size) {
                        pres = formatDataException2Zero(powerPre[i]).toFloat().toString()
                        posts = formatDataException2Zero(powerPost[i]).toFloat().toString()
                        if (!confirmDataException(powerPre[i]) && !confirmDataException(powerPost[i])) {
                            // Each bar is 3/4 of a slot wide, shifted left by width/8, and spans
                            // from the pres value to the posts value on the 0–100 scale.
                            height = width * 3 / 4
                            avgUpDown = dp8 + width * i - width / 8
                            start = mYLineBtm - (0 + pres.toFloat()) * itemH
                            end = mYLineBtm - (0 + posts.toFloat()) * itemH
                            if ("0" == mark[i]) {
                                mPaintChart.color = COLOR_MA5_GREEN
                            } else {
                                mPaintChart.color = COLOR_MA5_RED
                            }
                            canvas.drawRect(avgUpDown, start, avgUpDown + height, end, mPaintChart)
                            canvas.drawLine(avgUpDown, start, avgUpDown, end, mPaintChart)
                        }
                        i++
                    }
                }
            }
        } else {
            drawNoData(canvas)
        }
    }

    /**
     * 显示能量指标
     * @param canvas
     */
    private fun drawEnergyLines(canvas: Canvas) {
        // Only the top label "100" is drawn, and no bottom label.
        drawVerticalLine(canvas, false)
        positionEnergyChart(canvas)
        drawValueTitle("", "100", canvas)
    }

    /**
     * 绘制能量指标
     */
    private fun positionEnergyChart(canvas: Canvas) {
        // Bars rise from the bottom border, scaled so the largest absolute visible value reaches
        // mYLineTop.
        val size = indexData!!.size
        showNum = kLineShowEntity!!.showNum!!
        mDataStartIndex = kLineShowEntity!!.mDataStartIndex
        if (mHasRight != 1) {
            xStart = mXRChart
        }

        // 根据显示屏幕区域动态获取最大值，因为可以为负值，所以可以取绝对值的最大值
        // 根据可视化范围取最大最小值
        var max = 0f
        var i = mDataStartIndex
        while (i < size && i < showNum + mDataStartIndex) {
            val join = abs(formatDataException2Zero(indexData!![i].value).toFloat())
            if (join > max) max = join
            i++
        }
        // Guards the division below when every visible value is zero or bad.
        if (max == 0f) {
            max = 1f
        }
        // 计算相对于一个基准值的高
        val itemH = ((mYLineBtm - mYLineTop) / max).toDouble()
        val width = BigDecimal(mWidth).divide(BigDecimal(showNum), 2, 5).toFloat()

        var value: String?
        var valueF: Double
        var x: Float
        var y: Float
        var red: Float
        var left: Int
        mPaintChart.style = Paint.Style.FILL
        var showLength = showNum
        if (showLength > size) {
            showLength = size
        }
        for (i in 0 until showLength) {
            if (mDataStartIndex + i >= size) break
            left = mDataStartIndex + showLength - i - 1
            if (left > size - 1) break
            // Empty values leave a gap; other bad strings become "0.00" and draw a zero-height
            // bar.
            if (TextUtils.isEmpty(indexData!![left].value)) continue
            value = formatDataException2Zero(indexData!![left].value)
            valueF = value.toDouble()
            // Each bar covers the middle half of its slot, from width/4 to 3/4 width.
            x = dp8 + width / 4 + width * i
            if (cleanSize >= size) xStart = dp8 else if (left == cleanSize) {
                xStart = dp8 + width * (i + 1)
            }
            y = (mYLineBtm - valueF * itemH).toFloat()
            red = dp8 + width * 3 / 4 + width * i
            if ("0" == indexData!![left].color) { // 黄色
                mPaintChart.color = COLOR_YELLOW
            } else { // 红色
                mPaintChart.color = COLOR_MA5_RED
            }
            canvas.drawRect(x, y, red, mYLineBtm, mPaintChart)
            canvas.drawLine(x, mYLineBtm, red, mYLineBtm, mPaintChart)
        }
    }

    /**
     * 绘制市场趋势图
     */
    private fun drawMarketTrendsChart(canvas: Canvas) {
        // Draws a step line at three levels, above, on or below the center, with vertical
        // connectors wherever the level changes.
        val size = indexData!!.size
        showNum = kLineShowEntity!!.showNum!!
        mDataStartIndex = kLineShowEntity!!.mDataStartIndex
        mPaintChart.apply {
            strokeWidth = DEFAULT_LINE_WIDTH
            style = Paint.Style.STROKE
        }
        val width = BigDecimal(mWidth).divide(BigDecimal(showNum), 2, 5).toFloat()
        var startY = 0f

        var left: Int
        var svrStatus: String?
        var x: Float
        var startLineY: Float
        var showLength = showNum
        if (showLength > size) {
            showLength = size
        }
        // Nothing to draw when the list is empty; returning here keeps the loop from running with
        // no entries.
        if (showLength == 0) return

        var svrStatusTemp: String? = null
        // Overlay starts at the right border and is moved by the loop, as in the other per-period
        // drawers.
        if (mHasRight != 1) xStart = mXRChart
        for (i in 0 until showLength) {
            if (mDataStartIndex + i >= size) break
            left = mDataStartIndex + showLength - i - 1
            if (left > size - 1) break
            if (cleanSize >= size) {
                xStart = dp8
            } else if (left == cleanSize) {
                xStart = dp8 + width * (i + 1)
            }
            svrStatus = formatDataException2Zero(indexData!![left].value)
            // Entries whose raw value is "2" are skipped entirely, so the next connector compares
            // against the last drawn level.
            if ("2" == indexData!![left].value) continue
            startLineY = mYLineCenter
            // "1" steps up by mHeightShortWave in red, "-1" steps down in green, and "0" and
            // anything else stay on the center line.
            when (svrStatus) {
                "0" -> {
                    mPaintChart.color = -0x1a44ef// 震荡指标的颜色
                    startLineY = mYLineCenter
                }
                "1" -> {
                    mPaintChart.color = COLOR_MA5_RED // 上涨走势的颜色
                    startLineY = mYLineCenter - mHeightShortWave
                }
                "-1" -> {
                    mPaintChart.color = COLOR_MA5_GREEN // 下跌走势的颜色
                    startLineY = mYLineCenter + mHeightShortWave
                }
                else -> {
                    mPaintChart.color = -0x5f5f60
                    startLineY = mYLineCenter
                }
            }
            x = dp8 + width * i
            canvas.drawLine(x, startLineY, x + width, startLineY, mPaintChart)
            // 划线使两线连起来 start
            if (i != 0 && svrStatusTemp != svrStatus) {
                // On a change the connector is split at the center: the half leaving the old level
                // and the half reaching the new one get opposite colors.
                if (startLineY > mYLineCenter) { // 绿色
                    mPaintChart.color = COLOR_MA5_RED
                    canvas.drawLine(x, startY, x, mYLineCenter, mPaintChart)
                    mPaintChart.color = COLOR_MA5_GREEN
                    canvas.drawLine(x, mYLineCenter, x, startLineY, mPaintChart)
                } else if (startLineY < mYLineCenter) { // 红
                    mPaintChart.color = COLOR_MA5_GREEN
                    canvas.drawLine(x, startY, x, mYLineCenter, mPaintChart)
                    mPaintChart.color = COLOR_MA5_RED
                    canvas.drawLine(x, mYLineCenter, x, startLineY, mPaintChart)
                } else {
                    // For a change onto the center line, one segment runs from the old level to
                    // the center, colored by the old status.
                    when (svrStatusTemp) {
                        "1" -> {
                            mPaintChart.color = COLOR_MA5_RED
                        }
                        "-1" -> {
                            mPaintChart.color = COLOR_MA5_GREEN
                        }
                    }
                    canvas.drawLine(x, startY, x, mYLineCenter, mPaintChart)
                }
            }
            // 划线使两线连起来 end
            startY = startLineY
            // Remembered only for entries actually drawn, so the connector test compares
            // consecutive drawn levels.
            svrStatusTemp = svrStatus
        }
    }

    /**
     * 绘制强弱线
     */
    private fun drawStrengthLine(canvas: Canvas) {
        drawVerticalLine(canvas, false)
        drawStrengthLineChart(canvas)
    }

    /**
     * 绘制强弱线
     */
    private fun drawStrengthLineChart(canvas: Canvas) {
        // Scale runs from the minimum to the maximum of both strong and weak over the window,
        // seeded from the window's first entry.
        val size = indexData!!.size
        showNum = kLineShowEntity!!.showNum!!
        mDataStartIndex = kLineShowEntity!!.mDataStartIndex
        if (mHasRight != 1) {
            xStart = mXRChart
        }
        // Seeding reads entry mDataStartIndex directly, so it must be a valid index into
        // indexData.
        var max = formatDataException2Zero(indexData!![mDataStartIndex].strong).toFloat()
        var min = formatDataException2Zero(indexData!![mDataStartIndex].weak).toFloat()

        // 根据可视化范围取最大最小值 start
        var strong: String
        var weak: String
        var strongF: Float
        var weakF: Float
        var i = mDataStartIndex
        while (i < size && i < showNum + mDataStartIndex) {
            strong = formatDataException2Zero(indexData!![i].strong)
            weak = formatDataException2Zero(indexData!![i].weak)
            strongF = strong.toFloat()
            weakF = weak.toFloat()
            if (strongF > max) max = strongF
            if (weakF > max) max = weakF
            if (strongF < min) min = strongF
            if (weakF < min) min = weakF
            i++
        }
        // 最大值和最小值 end
        // 计算相对于一个基准值的高
        var diff = max - min
        if (diff == 0f) {
            diff = 1f
        }
        // The usable height is reduced by the Utils.dip2px(context, 4.0f) margin, so the minimum
        // sits that far above the bottom border.
        val itemH = (mYLineBtm - mYLineTop - Utils.dip2px(context, 4.0f)) / diff
        val width = BigDecimal(mWidth).divide(BigDecimal(showNum), 2, 5).toFloat()
        var showLength = showNum
        if (showLength > size) {
            showLength = size
        }
        // 显示的最大值时需要原点的位置加上四个dp的高度
        var startX = 0f
        var startYPre = 0f
        var startYAfter = 0f
        var left: Int
        var x: Float
        var offsetY: Float
        var pre: String?
        var aft: String?
        var preF: Float
        var afterF: Float
        var preY: Float
        var afterY: Float
        mPaintChart.apply {
            strokeWidth = DEFAULT_LINE_WIDTH
            style = Paint.Style.STROKE
        }
        // Example: min −10, max 30, plot height 228, margin 12: itemH = 216 / 40 = 5.4 and originY
        // = 288 − 54 − 12 = 222, so −10 maps to 276 and 30 maps to 60.
        val originY = mYLineBtm + min * itemH - Utils.dip2px(context, 4.0f)
        for (i in 0 until showLength) {
            if (mDataStartIndex + i >= size) break
            left = mDataStartIndex + showLength - i - 1
            if (left > size - 1) break
            // Entries with an empty strong value are skipped without moving startX, so the line
            // joins across the gap.
            if (TextUtils.isEmpty(indexData!![left].strong)) continue
            pre = formatDataException2Zero(indexData!![left].strong)
            aft = formatDataException2Zero(indexData!![left].weak)
            preF = pre.toFloat()
            afterF = aft.toFloat()
            if (cleanSize >= size) xStart = dp8 else if (left == cleanSize) {
                xStart = dp8 + width * (i + 1)
            }
            // The first drawn entry only records both starting points; segments begin from the
            // second one.
            if (startX == 0f) {
                startX = dp8 + width / 2 + width * i
                startYPre = originY - afterF * itemH
                startYAfter = originY - preF * itemH
            } else {
                offsetY = dp8 + width / 2
                x = offsetY + width * i
                preY = originY - afterF * itemH
                afterY = originY - preF * itemH
                // The red line follows strong and the green line follows weak, even though the
                // local names are crossed.
                mPaintChart.color = COLOR_MA5_RED
                canvas.drawLine(startX, startYAfter, x, afterY, mPaintChart)
                mPaintChart.color = COLOR_MA5_GREEN
                canvas.drawLine(startX, startYPre, x, preY, mPaintChart)
                startX = x
                startYPre = preY
                startYAfter = afterY
            }
        }
        drawValueTitle(MathUtils.numFormat(min, 2).toString(), MathUtils.numFormat(max, 2).toString(), canvas)
    }

    /**
     * 绘制基本指标的数据
     * 绘制最多三个值，分为三色
     */
    private fun drawBasicIndexLine(canvas: Canvas) {
        drawVerticalLine(canvas, false)
        drawBasicIndexChart(canvas)
    }

    /**
     * 绘制基本指标的数据
     */
    private fun drawBasicIndexChart(canvas: Canvas) {
        // Draws up to three polylines from value, value1 and value2, on a min-max scale over all
        // three.
        val size = indexData!!.size
        var hasValue1 = false
        var hasValue2 = false
        showNum = kLineShowEntity!!.showNum!!
        mDataStartIndex = kLineShowEntity!!.mDataStartIndex
        if (mHasRight != 1) {
            xStart = mXRChart
        }
        // 最大值和最小值 start
        var max = formatDataException2Zero(indexData!![mDataStartIndex].value).toFloat()
        var min = formatDataException2Zero(indexData!![mDataStartIndex].value).toFloat()
        var i = mDataStartIndex
        while (i < size && i < showNum + mDataStartIndex) {
            // The hasValue flags turn on if any visible entry has that series, which decides
            // whether the series is drawn at all.
            if (!TextUtils.isEmpty(indexData!![i].value)) {
                val subVolume = formatDataException2Zero(indexData!![i].value)
                val subVolumeF = subVolume.toFloat()
                if (subVolumeF > max) max = subVolumeF
                if (subVolumeF < min) min = subVolumeF
            }
            if (!TextUtils.isEmpty(indexData!![i].value1)) {
                val subVolume1 = formatDataException2Zero(indexData!![i].value1)
                val subVolume1F = subVolume1.toFloat()
                if (subVolume1F > max) max = subVolume1F
                if (subVolume1F < min) min = subVolume1F
                hasValue1 = true
            }
            if (!TextUtils.isEmpty(indexData!![i].value2)) {
                val subVolume2 = formatDataException2Zero(indexData!![i].value2)
                val subVolume2F = subVolume2.toFloat()
                if (subVolume2F > max) max = subVolume2F
                if (subVolume2F < min) min = subVolume2F
                hasValue2 = true
            }
            i++
        }
        // 最大值和最小值 end
        var diff = max - min
        if (diff == 0f) {
            diff = 1f
        }
        // Same margin scheme as the strength chart, with originY as the y at which a value of zero
        // would land.
        val itemH = (mYLineBtm - mYLineTop - Utils.dip2px(context, 4.0f)) / diff
        val width = BigDecimal(mWidth).divide(BigDecimal(showNum), 2, 5).toFloat()
        var preMainY: Float? = null
        var preValue1: Float? = null
        var preValue2: Float? = null
        var showLength = showNum
        if (showLength > size) {
            showLength = size
        }
        var dataAfter: String
        var dataPre: String
        var dataAfter1: String
        // 显示的最大值时需要原点的位置加上四个dp的高度
        var startX = 0f
        var x: Float
        var left: Int
        mPaintChart.style = Paint.Style.STROKE
        mPaintChart.strokeWidth = DEFAULT_LINE_WIDTH
        // Any value v is drawn at originY − v × itemH, which puts min at the bottom margin and max
        // at mYLineTop.
        val originY: Float = mYLineBtm + min * itemH - Utils.dip2px(context, 4.0f)
        for (i in 0 until showLength) {
            if (mDataStartIndex + i >= size) break
            left = mDataStartIndex + showLength - i - 1
            if (left > size - 1) break
            dataAfter = indexData!![left].value // k
            dataPre = indexData!![left].value1 // d
            dataAfter1 = indexData!![left].value2 // j
            if (cleanSize >= size) {
                xStart = dp8
            } else if (left == cleanSize) {
                xStart = dp8 + width * (i + 1)
            }
            // i == 0 only stores starting points. Unlike the strength chart, it does not skip bad
            // entries; they become null points.
            if (i == 0) {
                startX = dp8 + width / 2
                preMainY = getPreValue(originY, itemH, dataAfter) // k
                if (hasValue1) {
                    preValue1 = getPreValue(originY, itemH, dataPre) // d
                }
                if (hasValue2) {
                    preValue2 = getPreValue(originY, itemH, dataAfter1) // j
                }
            } else {
                x = dp8 + width / 2 + width * i
                val preMainY1 = getPreValue(originY, itemH, dataAfter) // k
                mPaintChart.color = -0xce6901
                // A null point on either end suppresses the segment, so one bad entry removes both
                // segments that touch it.
                if (preMainY != null && preMainY1 != null) {
                    canvas.drawLine(startX, preMainY, x, preMainY1, mPaintChart)
                }
                if (hasValue1) {
                    val preValue11 = getPreValue(originY, itemH, dataPre) // d
                    mPaintChart.color = -0x88af5
                    if (preValue1 != null && preValue11 != null) {
                        canvas.drawLine(startX, preValue1, x, preValue11, mPaintChart)
                    }
                    preValue1 = preValue11
                }
                if (hasValue2) {
                    val preValue21 = getPreValue(originY, itemH, dataAfter1) // j
                    mPaintChart.color = -0xceb08
                    if (preValue2 != null && preValue21 != null) {
                        canvas.drawLine(startX, preValue2, x, preValue21, mPaintChart)
                    }
                    preValue2 = preValue21
                }
                startX = x
                preMainY = preMainY1
            }
        }
        drawValueTitle(MathUtils.numFormat(min, 2).toString(), MathUtils.numFormat(max, 2).toString(), canvas)
    }

    /**
     * 绘制CCI指标的数据
     * 绘制一个值
     */
    private fun drawCCIIndexChart(canvas: Canvas) {
        // Single-series version of the generic chart, plus a dashed line at the zero level.
        val size = indexData!!.size
        showNum = kLineShowEntity!!.showNum!!
        mDataStartIndex = kLineShowEntity!!.mDataStartIndex
        if (mHasRight != 1) {
            xStart = mXRChart
        }
        // 最大值和最小值 start
        var max = formatDataException2Zero(indexData!![mDataStartIndex].value).toFloat()
        var min = formatDataException2Zero(indexData!![mDataStartIndex].value).toFloat()
        var i = mDataStartIndex
        while (i < size && i < showNum + mDataStartIndex) {
            if (!TextUtils.isEmpty(indexData!![i].value)) {
                val subVolume = formatDataException2Zero(indexData!![i].value)
                val subVolumeF = subVolume.toFloat()
                if (subVolumeF > max) max = subVolumeF
                if (subVolumeF < min) min = subVolumeF
            }
            i++
        }
        // 最大值和最小值 end
        var diff = max - min
        if (diff == 0f) {
            diff = 1f
        }
        val itemH = (mYLineBtm - mYLineTop - Utils.dip2px(context, 4.0f)) / diff
        val width = BigDecimal(mWidth).divide(BigDecimal(showNum), 2, 5).toFloat()
        var preMainY: Float? = null
        var showLength = showNum
        if (showLength > size) {
            showLength = size
        }
        var dataAfter: String
        // 显示的最大值时需要原点的位置加上四个dp的高度
        var startX = 0f
        var x: Float
        var left: Int
        mPaintChart.style = Paint.Style.STROKE
        mPaintChart.strokeWidth = DEFAULT_LINE_WIDTH
        val originY: Float = mYLineBtm + min * itemH - Utils.dip2px(context, 4.0f)
        mPaintDashEffect.color = COLOR_LINE
        // The dashed line at originY is where a value of zero maps, and falls outside the plot
        // when all values share one sign.
        run {
            val path4 = Path().apply {
                moveTo(mXLChart, originY)
                lineTo(mXRChart, originY)
            }
            canvas.drawPath(path4, mPaintDashEffect)
        }
        for (i in 0 until showLength) {
            if (mDataStartIndex + i >= size) break
            left = mDataStartIndex + showLength - i - 1
            if (left > size - 1) break
            dataAfter = indexData!![left].value
            if (cleanSize >= size) {
                xStart = dp8
            } else if (left == cleanSize) {
                xStart = dp8 + width * (i + 1)
            }
            if (i == 0) {
                startX = dp8 + width / 2
                preMainY = getPreValue(originY, itemH, dataAfter)
            } else {
                x = dp8 + width / 2 + width * i
                val preMainY1 = getPreValue(originY, itemH, dataAfter)
                mPaintChart.color = -0xce6901
                if (preMainY != null && preMainY1 != null) {
                    canvas.drawLine(startX, preMainY, x, preMainY1, mPaintChart)
                }
                startX = x
                preMainY = preMainY1
            }
        }
        drawValueTitle(MathUtils.numFormat(min, 2).toString(), MathUtils.numFormat(max, 2).toString(), canvas)
    }


    /**
     * Example: origin 222, unit height 5.4 and "10" give 222 − 54 = 168.
     */
    private fun getPreValue(minValue: Float, hItem: Float, currentValue: String?): Float? {
        // Maps a value string to y as origin minus value times unit height. A blank, "NaN" or
        // "null" string gives null so callers can leave a gap.
        return if (confirmDataException(currentValue)) null else minValue - hItem * currentValue!!.toFloat()
    }

    /**
     * 绘制成交量指标
     */
    private fun drawVolume(canvas: Canvas) {
        drawVerticalLine(canvas, false)
        drawVolumeChart(canvas)
    }

    /**
     * 绘制成交量
     */
    private fun drawVolumeChart(canvas: Canvas) {
        // Bars scale from zero at the bottom border to the largest absolute visible value at
        // mYLineTop.
        val size = indexData!!.size
        showNum = kLineShowEntity!!.showNum!!
        mDataStartIndex = kLineShowEntity!!.mDataStartIndex
        // 最大值
        var max = 0.0
        var i = mDataStartIndex
        var subVolume: String
        var join: Double
        while (i < size && i < showNum + mDataStartIndex) {
            subVolume = formatDataException2Zero(indexData!![i].value)
            join = abs(subVolume.toFloat()).toDouble()
            if (join > max) max = join
            i++
        }
        if (max == 0.0) {
            max = 1.0
        }
        // 计算相对于一个基准值的高
        val itemH = (mYLineBtm - mYLineTop) / max
        // Slot width uses the same ROUND_HALF_DOWN two-place division as the other per-period
        // charts.
        val width = BigDecimal(mWidth).divide(BigDecimal(showNum), 2, 5).toFloat()
        var value: String?
        var backgroundRed: Float
        var backgroundGreen: Float
        var green: Float
        var yellow: Float
        var left: Int
        var showLength = showNum
        if (showLength > size) {
            showLength = size
        }
        for (i in 0 until showLength) {
            if (mDataStartIndex + i >= size) break
            left = mDataStartIndex + showLength - i - 1
            if (left > size - 1) break
            // Each bar covers the slot from width/8 to 7/8 width.
            green = dp8 + width / 8 + width * i
            backgroundRed = (mYLineBtm - formatDataException2Zero(indexData!![left].value).toDouble() * itemH).toFloat()
            backgroundGreen = dp8 + width * 7 / 8 + width * i
            yellow = mYLineBtm
            value = indexData!![left].color
            // Flag "0" gives a filled green bar; any other flag gives a red outlined bar.
            if ("0" == value) { // 绿色
                mPaintChart.color = COLOR_MA5_GREEN
                mPaintChart.style = Paint.Style.FILL
            } else { // 红色
                mPaintChart.color = COLOR_MA5_RED
                mPaintChart.style = Paint.Style.STROKE
            }
            canvas.drawRect(green, backgroundRed, backgroundGreen, yellow, mPaintChart)
            canvas.drawLine(green, yellow, backgroundGreen, yellow, mPaintChart)
        }
        drawValueTitle("", MathUtils.numFormat(max, 2).toString(), canvas)
    }

    /**
     * 绘制成交量
     */
    private fun drawTimesVolumeChart(canvas: Canvas) {
        // Time-share volume uses every entry of strValue, with no window, over 241 fixed slots.
        if (indexVo == null || indexVo!!.strValue.isNullOrEmpty()) return
        val size = indexVo!!.strValue.size
        showNum = 241
        mDataStartIndex = size - 1

        // 最大值
        var max = 0.0
        // The maximum is taken over the whole series, not just the visible part, since everything
        // is on screen.
        for (i in 0 until size) {
            val join = abs(formatDataException2Zero(indexVo!!.strValue[i]).toDouble())
            if (join > max) max = join
        }
        if (max == 0.0) {
            max = 1.0
        }
        // 计算相对于一个基准值的高
        val itemH = (mYLineBtm - mYLineTop) / max
        val width = BigDecimal(mWidth - 2).divide(BigDecimal(showNum), 2, 5).toFloat()
        var value: String?
        var backgroundRed: Float
        var backgroundGreen: Float
        var green: Float
        var green1: Float

        mPaintChart.style = Paint.Style.FILL
        for (i in 0 until size) {
            // The first bar starts exactly at the left border instead of the usual width/8 inset.
            green = if (i == 0) { // 0点坐标特殊处理
                dp8
            } else {
                dp8 + width / 8 + width * i
            }
            backgroundRed = (mYLineBtm - formatDataException2Zero(indexVo!!.strValue[i]).toDouble() * itemH).toFloat()
            backgroundGreen = dp8 + width * 7 / 8 + width * i
            green1 = mYLineBtm
            value = indexVo!!.mark[i]
            if ("0" == value) { // 绿色
                mPaintChart.color = COLOR_MA5_GREEN
            } else { // 红色
                mPaintChart.color = COLOR_MA5_RED
            }
            // Clamps the bar's right edge to the border so a bar can never extend past it.
            val backgroundGreenRight = if (backgroundGreen > mXRChart) mXRChart else backgroundGreen
            canvas.drawRect(green, backgroundRed, backgroundGreenRight, green1, mPaintChart)
            canvas.drawLine(green, green1, backgroundGreenRight, green1, mPaintChart)
        }
        drawValueTitle("", MathUtils.numFormat(max, 2).toString(), canvas)
    }

    /**
     * 融资相关指标
     */
    private fun drawFundingRelated(canvas: Canvas) {
        drawVerticalLine(canvas, true) // 绘制中线
        drawFundingRelatedChart(canvas)
    }

    /**
     * Draws ma5 as bars around the center line and ma4 and ma8 as lines, all on one symmetric
     * scale.
     */
    private fun drawFundingRelatedChart(canvas: Canvas) {
        val size = indexData!!.size
        showNum = kLineShowEntity!!.showNum!!
        mDataStartIndex = kLineShowEntity!!.mDataStartIndex
        // 绘制MA5柱和两条线
        val width = BigDecimal(mWidth).divide(BigDecimal(showNum), 2, 5).toFloat()
        mPaintChart.style = Paint.Style.FILL
        // Bars are drawn as thick lines, so the stroke width of 3/4 slot sets the bar width.
        mPaintChart.strokeWidth = width * 3 / 4
        if (mHasRight != 1) {
            xStart = mXRChart
        }
        // 计算最大值 start
        var max = 0f
        var i = mDataStartIndex
        while (i < size && i < showNum + mDataStartIndex) {
            val subVolume = abs(formatDataException2Zero(indexData!![i].ma5).toFloat())
            if (subVolume > max) max = subVolume
            val subVolume4 = abs(formatDataException2Zero(indexData!![i].ma4).toFloat())
            val subVolume8 = abs(formatDataException2Zero(indexData!![i].ma8).toFloat())
            if (subVolume4 > max) max = subVolume4
            if (subVolume8 > max) max = subVolume8
            i++
        }
        // 计算最大值 end
        // 中线图的高度
        val itemHeight = (mYLineCenter - mYLineTop) / max
        var showLength = showNum
        if (showLength > size) {
            showLength = size
        }
        var startX = 0f
        var startRzYPre = 0f
        var startRzYAfter = 0f
        var left: Int
        var x: Float
        var ma5Str: String?
        var rzYPre: Float
        var rzYAfter: Float
        for (i in 0 until showLength) {
            if (mDataStartIndex + i >= size) break
            left = mDataStartIndex + showLength - i - 1
            if (left > size - 1) break
            x = dp8 + width / 2 + width * i
            ma5Str = indexData!![left].ma5
            if (cleanSize >= size) xStart = dp8 else if (left == cleanSize) {
                xStart = dp8 + width * (i + 1)
            }
            val ma5 = formatDataException2Zero(ma5Str).toFloat()
            val ma5Y = mYLineCenter - ma5 * itemHeight
            // Zero values get color 0, which is fully transparent, so no bar is seen.
            mPaintChart.color = if (ma5 > 0) COLOR_MA5_RED else if (ma5 < 0) COLOR_MA5_GREEN else 0
            canvas.drawLine(x, mYLineCenter, x, ma5Y, mPaintChart)

            // 绘制两条线
            if (TextUtils.isEmpty(indexData!![left].ma4)) {
                // An empty ma4 skips the lines for this slot without updating startX, so the next
                // segment joins across the gap.
                continue
            }
            val rzPre = formatDataException2Zero(indexData!![left].ma4).toFloat()
            val rzAfter = formatDataException2Zero(indexData!![left].ma8).toFloat()
            mPaintChartLine.strokeWidth = DEFAULT_LINE_WIDTH
            rzYPre = mYLineCenter - rzPre * itemHeight
            rzYAfter = mYLineCenter - rzAfter * itemHeight
            // Lines are drawn from the second slot onward, starting from the previous slot's
            // points.
            if (i != 0) {
                mPaintChartLine.color = COLOR_FUNDING_RELATED_MA4
                canvas.drawLine(startX, startRzYPre, x, rzYPre, mPaintChartLine)
                mPaintChartLine.color = COLOR_FUNDING_RELATED_MA8
                canvas.drawLine(startX, startRzYAfter, x, rzYAfter, mPaintChartLine)
            }
            startX = x
            startRzYPre = rzYPre
            startRzYAfter = rzYAfter
        }
        drawValueTitle(MathUtils.numFormat(-max, 2).toString(), MathUtils.numFormat(max, 2).toString(), canvas)
    }


    /**
     * 融资能量指标
     */
    private fun drawFundingEnergy(canvas: Canvas) {
        drawVerticalLine(canvas, true) // 绘制中线
        drawFundingEnergyChart(canvas)
    }

    /**
     * 融资能量
     */
    private fun drawFundingEnergyChart(canvas: Canvas) {
        // Draws the value series as bars around the center line, scaled to the largest absolute
        // visible value.
        if (indexData.isNullOrEmpty()) return
        val size = indexData!!.size
        showNum = kLineShowEntity!!.showNum!!
        mDataStartIndex = kLineShowEntity!!.mDataStartIndex
        val width = BigDecimal(mWidth).divide(BigDecimal(showNum), 2, 5).toFloat()
        mPaintChart.style = Paint.Style.FILL
        mPaintChart.strokeWidth = width * 3 / 4
        // 计算最大值 start
        var max = 0f
        if (mHasRight != 1) xStart = mXRChart
        // 根据可视化范围取最大最小值
        var i = mDataStartIndex
        while (i < size && i < showNum + mDataStartIndex) {
            val join = abs(formatDataException2Zero(indexData!![i].value).toFloat())
            if (join > max) max = join
            i++
        }
        // 计算最大值 end
        // 最大最小值以零点轴对称
        // 中线图的高度
        val itemHeight = (mYLineCenter - mYLineTop) / max

        var showLength = showNum
        if (showLength > size) {
            showLength = size
        }
        var left: Int
        var x: Float
        var ma5Str: String?
        var ma5Y: Float
        var ma5: Float
        for (i in 0 until showLength) {
            if (mDataStartIndex + i >= size) break
            left = mDataStartIndex + showLength - i - 1
            if (left > size - 1) break
            x = dp8 + width / 2 + width * i
            ma5Str = indexData!![left].value
            if (cleanSize >= size) xStart = dp8 else if (left == cleanSize) {
                xStart = dp8 + width * (i + 1)
            }
            ma5 = formatDataException2Zero(ma5Str).toFloat()
            ma5Y = mYLineCenter - ma5 * itemHeight
            // Same transparent-at-zero coloring as the funding bars.
            mPaintChart.color = if (ma5 > 0) COLOR_MA5_RED else if (ma5 < 0) COLOR_MA5_GREEN else 0
            canvas.drawLine(x, mYLineCenter, x, ma5Y, mPaintChart)
        }
        drawValueTitle(MathUtils.numFormat(-max, 2).toString(), MathUtils.numFormat(max, 2).toString(), canvas)
    }

    /**
     * 基金活跃度
     * @param canvas
     */
    private fun drawFundActivity(canvas: Canvas) {
        drawVerticalLine(canvas, true) // 绘制中线
        drawFundActivityChart(canvas)
    }

    /**
     * 基金活跃度指标
     */
    private fun drawFundActivityChart(canvas: Canvas) {
        // Same bar layout as the funding energy chart, but values come through
        // formatDataExceptionFundAct.
        val size = indexData!!.size
        showNum = kLineShowEntity!!.showNum!!
        mDataStartIndex = kLineShowEntity!!.mDataStartIndex
        val width = BigDecimal(mWidth).divide(BigDecimal(showNum), 2, 5).toFloat()
        mPaintChart.style = Paint.Style.FILL
        mPaintChart.strokeWidth = width * 3 / 4
        if (mHasRight != 1) xStart = mXRChart
        // 计算最大值
        var max = 0f
        run {
            var i = mDataStartIndex
            while (i < size && i < showNum + mDataStartIndex) {
                val join = abs(formatDataExceptionFundAct(indexData!![i].value))
                if (join > max) max = join
                i++
            }
        }
        // An all-zero window would make the scale divide by zero, so max becomes 1.
        if (max == 0f) max = 1f
        // 中线图的高度
        val itemHeight = (mYLineCenter - mYLineTop) / max
        var x: Float
        var left: Int

        var showLength = showNum
        if (showLength > size) {
            showLength = size
        }
        var fundActYPre: Float
        var preValue: Float
        for (i in 0 until showLength) {
            if (mDataStartIndex + i >= size) break
            left = mDataStartIndex + showLength - i - 1
            if (left > size - 1) break
            x = dp8 + width / 2 + width * i
            if (cleanSize >= size) xStart = dp8 else if (left == cleanSize) {
                xStart = dp8 + width * (i + 1)
            }
            preValue = formatDataExceptionFundAct(indexData!![left].value)
            fundActYPre = mYLineCenter - preValue * itemHeight
            mPaintChart.color = if (preValue > 0) COLOR_MA5_RED else if (preValue < 0) COLOR_MA5_GREEN else 0
            canvas.drawLine(x, mYLineCenter, x, fundActYPre, mPaintChart)
        }
        drawValueTitle(MathUtils.numFormat(-max, 2).toString(), MathUtils.numFormat(max, 2).toString(), canvas)
    }

    /**
     * Converts directly to Float, returning 0 for blank, "NaN" or "null" strings.
     */
    private fun formatDataExceptionFundAct(data: String): Float {
        return if (confirmDataException(data)) 0f else data.toFloat()
    }


    /**
     * Puts the view in the no-data state and empties the date and index lists; it uses
     * postInvalidate, so it can be called from any thread.
     */
    fun resetChart() {
        drawNoData = true
        mTradeDates.clear()
        if (!indexData.isNullOrEmpty()) {
            indexData!!.clear()
        }
        mTradeDates.clear()
        postInvalidate()
    }

    /**
     * Enters time-share mode. It always resets first, so old K-line data is cleared even when
     * indexVo is null.
     */
    fun setData(indexVo: IndexModel?) {
        resetChart()
        isTimesIndex = true
        if (indexVo == null) {
            invalidate() // 刷新
            return
        }
        drawNoData = false
        this.indexVo = indexVo
        chartType = indexVo.indexType
        chartTitle = indexVo.name
        mUrlProduct = indexVo.url
        mHasRight = indexVo.hasRight
        webTitle = indexVo.webTitle
        contractUrl = indexVo.contractUrl
        protocolUrl = indexVo.protocolUrl
        descMap = indexVo.descMap

        // A missing index type falls back to "12", the time-share volume chart.
        if (TextUtils.isEmpty(chartType)) {
            chartType = "12"
        }
        invalidate() // 刷新
    }

    /**
     * Enters K-line mode and replaces indexData. Header fields change only when kIndexVo is
     * present; otherwise the previous values stay.
     */
    fun setIndexData(indexDataModel: IndexDataModel?) {
        if (indexDataModel == null) {
            invalidate()
            return
        }
        // 重置绘制标记,否者不能绘制了
        drawNoData = false
        isTimesIndex = false
        this.indexData = indexDataModel.indexData as MutableList<Index>?
        val indexVo = indexDataModel.kIndexVo
        // chartType, title, permission state and URLs come from the header when it is present.
        if (indexVo != null) {
            chartType = indexVo.type
            chartTitle = indexVo.name
            fundIndexParameter = indexVo.fundIndexParameter
            mUrlProduct = indexVo.promotionUrl
            mHasRight = indexVo.right
            webTitle = indexVo.webTitle
            contractUrl = indexVo.contractUrl
            protocolUrl = indexVo.protocolUrl
            descMap = indexVo.descMap
            yAxisScales = indexVo.yAxisScales
        }

        // Without trade dates it redraws with the new data but keeps the old mTradeDates.
        if (indexDataModel.tradeDateList.isNullOrEmpty() && !isTimesIndex) {
            invalidate()
            return
        }
        this.mTradeDates = indexDataModel.tradeDateList!! as MutableList<String>
        // With an empty type no redraw is requested here.
        if (TextUtils.isEmpty(chartType)) return
        invalidate() //刷新
    }

    /**
     * 追加数据，重新刷新视图
     */
    fun insertDataLeft(indexDataModel: IndexDataModel?) {
        // Replaces indexData with the given list and appends the given trade dates to the end of
        // mTradeDates.
        if (indexDataModel == null) {
            invalidate()
            return
        }
        this.indexData = indexDataModel.indexData as MutableList<Index>?
        if (!indexDataModel.tradeDateList.isNullOrEmpty()) {
            mTradeDates.addAll(indexDataModel.tradeDateList!!)
        }
        postInvalidate()
    }

    /**
     * 起始位置插入数据，重新刷新视图
     */
    fun insertDataRight(indexDataModel: IndexDataModel?) {
        if (indexDataModel == null) {
            invalidate()
            return
        }
        this.indexData = indexDataModel.indexData as MutableList<Index>?
        if (!indexDataModel.tradeDateList.isNullOrEmpty() && !mTradeDates.isNullOrEmpty()) {
            // The last incoming date overwrites mTradeDates[0], and the rest are inserted before
            // it.
            val size = indexDataModel.tradeDateList!!.size
            // Example: existing [d5, d6] and incoming [d3, d4, d5] give [d3, d4, d5, d6].
            mTradeDates[0] = indexDataModel.tradeDateList!![size - 1]
            if (size > 1) {
                mTradeDates.addAll(0, indexDataModel.tradeDateList!!.subList(0, size - 1))
            }
            postInvalidate()
        }
    }

    /**
     * 绘制最大值和最小值
     */
    private fun drawValueTitle(min: String, max: String, canvas: Canvas) {
        // The max label goes near the top (4 dp4 below mYText) and the min label just above the
        // bottom border; an empty string skips that label.
        mPaintValueText.color = -0x666667
        if (!TextUtils.isEmpty(max)) canvas.drawText(max, mXLChart + dp2 / 2, mYText + dp4 * 4, mPaintValueText)
        if (!TextUtils.isEmpty(min)) canvas.drawText(min, mXLChart + dp2 / 2, mYLineBtm - dp2 / 2, mPaintValueText)
    }

    /**
     * 绘制详情数据
     */
    private fun drawDetails(value: String, desc: String?, canvas: Canvas, paint: Paint, color: Int) {
        // Shows the value, or "----" when it is empty, followed by a space and the description, at
        // 19 dp4 right of the left border.
        paint.color = color
        paint.textSize = mTitleSize
        val volume = (if (TextUtils.isEmpty(value)) "----" else value) + " " + desc
        canvas.drawText(volume, mXLChart + dp4 * 19, 7 * dp2, paint)
    }

    /**
     * 确认数据是否异常
     * @return 如果数据异常返回true，否则返回false
     */
    private fun confirmDataException(data: String?): Boolean {
        // Treats null, the empty string and the literal strings "NaN" and "null" as bad data.
        return "NaN" == data || "null" == data || TextUtils.isEmpty(data)
    }

    private fun formatDataException2Zero(date: String?): String {
        // Gives "0.00" for bad data so callers can call toFloat without a separate check.
        return if (confirmDataException(date)) "0.00" else date!!
    }

    private fun formatDataException(date: String): Int {
        // Bad data gives 0, which places a scale line on the bottom border.
        return if (confirmDataException(date)) 0 else date.toInt()
    }

    fun setShowDetails(showDetails: Boolean) {
        // Changes which index the detail line reads and redraws.
        this.showDetails = showDetails
        invalidate()
    }

    fun setkLineShowEntity(kLineShowEntity: KLineShowEntity) {
        this.kLineShowEntity = kLineShowEntity
        invalidate()
    }

    fun setOpenLabelList(openLabelList: Boolean) {
        this.openLabelList = openLabelList
        invalidate()
    }

    fun setkLineCurrentEntity(kLineCurrentEntity: KLineCurrentEntity) {
        this.kLineCurrentEntity = kLineCurrentEntity
        invalidate()
    }

    fun setShowTitleIcon(showTitleIcon: Boolean) {
        // Only stores the flag; unlike the other setters it does not request a redraw.
        this.showTitleIcon = showTitleIcon
    }

    /**
     * 格式化值带类型，有些需要格式化为万、有些需要格式化为两位小数
     */
    private fun formatDataException(data: String, result: String, type: String): String {
        // Bad data returns the caller's placeholder. Type "8" and unknown types use two-decimal
        // formatting, and types "1" and "3" use the 万 form.
        if (confirmDataException(data)) return result
        if ("8" == type) return MathUtils.formatNum2String2Precision(data)
        return if ("1" == type || "3" == type) {
            MathUtils.num2Wan(data, 2)
        } else {
            MathUtils.formatNum2String2Precision(data)
        }
    }
}
