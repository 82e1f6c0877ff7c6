/*
 * Stacks a candlestick chart, an intraday time-sharing chart and up to three indicator charts in
 * one widget, and turns a single touch stream on the inner layout into panning, pinch zoom, a
 * long-press crosshair and tap actions. Host code calls setKLineInfo first to store which
 * indicator types each chart offers and which one is selected. It then calls setKLineData with no
 * action for a full load, LOAD_MORE to append older bars, or LOAD_NEW to refresh the newest ones;
 * setTimeData switches to the intraday mode instead. indexMap and tradeDateList hold the merged
 * series that every index chart reads, and the keys topIdx, middleIdxFirst, middleIdxSecond and
 * bottomIdx pick which series each chart draws. Chart callbacks push the bar under the crosshair
 * into the cursor and index views, and outward events reach the host through the listener
 * interfaces at the end.
 */
package cn.welravio.library.kline.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.welravio.library.R
import cn.welravio.library.kline.adapter.DetailAdapter
import cn.welravio.library.kline.bean.Index
import cn.welravio.library.kline.bean.IndexDataModel
import cn.welravio.library.kline.bean.IndexInfoModel
import cn.welravio.library.kline.bean.IndexModel
import cn.welravio.library.kline.bean.IndexSelectedModel
import cn.welravio.library.kline.bean.IndexTypeModel
import cn.welravio.library.kline.bean.KChartDataModel
import cn.welravio.library.kline.bean.KLineBasicResponse
import cn.welravio.library.kline.bean.KLineCurrentEntity
import cn.welravio.library.kline.bean.KLineDataModel
import cn.welravio.library.kline.bean.KLineShowEntity
import cn.welravio.library.kline.bean.TimesModel
import cn.welravio.library.kline.bean.TradingDetailModel
import cn.welravio.library.utils.Utils

/**
 * K线视图
 */
class KLineView : FrameLayout, KChartView.ActionNote, KChartView.OnLoadMoreKlineListener, View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener, IndexSelectPopWindow.OnDismissListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Identifiers of the three index charts. viewClick also multiplies them by quotaHeight to find
     * a chart's vertical band, so the values 0, 1 and 2 must follow the charts' stacking order
     * from the top.
     */
    companion object {
        private const val VIEW_FIRST = 0
        private const val VIEW_SECOND = 1
        private const val VIEW_THIRD = 2
        /**
         * Action values for setKLineData. LOAD_NEW merges the newest entries in front of the
         * stored lists and LOAD_MORE appends older history behind them; any other value, null
         * included, runs a full reload.
         */
        const val LOAD_NEW = "1" //请求最新数据
        const val LOAD_MORE = "2"  //请求历史数据
    }

    /**
     * Main candlestick chart, bound in initStockView. In candle mode, panning, zooming and the
     * crosshair all go to it.
     */
    private lateinit var kChartsView: KChartView
    private var mMoreDetailClickListener: OnMoreTradingClickListener? = null
    /**
     * Indicator picker popup created in initView; the chosen entry comes back through
     * sendIndexResult.
     */
    private var kLineWindow: IndexSelectPopWindow? = null
    private var mOnShowInfoListener: OnShowInfoListener? = null
    private var mOnTabShowListener: OnTabShowListener? = null
    private var mOnLoadMoreListener: OnLoadMoreListener? = null
    private var mOnPermissionClickListener: OnPermissionClickListener? = null
    private var mOnIndexInfoClickListener: OnIndexInfoClickListener? = null
    /**
     * Layout of the visible candles as last reported by kChartsView. onScroll uses its candle
     * width as the pan step and onSingleTapUp uses its xStart for the locked-area test. Until the
     * chart has reported, panning does nothing and taps are ignored unless they dismiss a
     * crosshair.
     */
    private var kShowEntity: KLineShowEntity? = null
    /**
     * Bar most recently reported under the crosshair by either chart.
     */
    private var kLineEntity: KLineCurrentEntity? = null
    /**
     * Position of the last tap or long press. The hide paths pass it back to setShowDetailInfo,
     * and tap hit-testing reads it.
     */
    private var mDownX = 0
    private var mDownY = 0
    private var mMoveX = 0
    private var mMoveY = 0
    /**
     * Raw screen X from which the current pan step is measured. It is set on every down and again
     * each time onScroll actually moves the chart.
     */
    private var mInitStartX = 0f
    /**
     * True from onLongPress until ACTION_UP or a pinch step. While it is set, onTouch consumes
     * every event itself, and finger moves drive the crosshair instead of panning.
     */
    private var isLongClick = false
    /**
     * True while the crosshair is shown. The next tap, scroll or setCursorInvisibility call hides
     * it and resets the tabs.
     */
    private var showCursor = false
    /**
     * Selects whether gestures go to kChartsView or to the timesView. setKLineInfo clears it and
     * setTimeData sets it.
     */
    var showTimes = false
    /**
     * Running sums of absolute X and Y movement within one gesture. Once X is larger, the parent
     * is kept from taking the touch. Example: moves of (5,2) and then (4,3) give 9 against 5, so
     * the swipe counts as horizontal.
     */
    private var xDistance = 0f
    private var xLast = 0f
    private var yDistance = 0f
    private var yLast = 0f
    /**
     * Heights captured in onDown: the main chart (or the timesView in intraday mode) and the first
     * index chart. onSingleTapUp and viewClick split the touch area into horizontal bands with
     * them.
     */
    private var kLineHeight = 0f
    /**
     * Scale factor at the last zoom step. onScale steps again only after the factor moves at least
     * 0.01 away from it, and nothing resets it between separate pinches.
     */
    private var preScale = 1f
    private var quotaHeight = 0

    private var detector: GestureDetector? = null
    /**
     * Set when a second finger goes down outside intraday mode. While it is true, onTouch feeds
     * the scale detector instead of the gesture detector.
     */
    private var multiDown = false //多指按下
    private var mScaleGestureDetector: ScaleGestureDetector? = null
    var isDrawShadow = false
    /**
     * Read from the drawMA attribute and copied into kChartsView once in initStockView; changing
     * the field afterwards does not reach the chart.
     */
    private var drawMA = false  //是否绘制MA
    /**
     * showTitle and showTitleBar are also copied into kChartsView only in initStockView. The
     * context-only constructor skips initAttr, so showTitle stays false there although the
     * attribute default is true.
     */
    var showTitle = false //是否显示标题栏（MA、BOLL、VOL）
    var showTitleBar = true//是否显示标题栏（涨跌幅信息、定位、MA、BOLL、VOL）
    /**
     * Checked at every long press in onLongPress, so changing it at runtime takes effect on the
     * next press.
     */
    var longClickAble = true //是否可以长按

    //是否显示
    var showQuotaTitle = false

    /**
     * From the showTradingDetail attribute. In setTimeData it selects the tabbed panel, with the
     * five-level quote and the trade list, over the five-level quote alone.
     */
    private var showTradingDetail = false //是否显示成交明细

    //成交明细控件
    private var adapter: DetailAdapter? = null

    //K线数据
    private lateinit var indexMap: HashMap<String, List<Index>>

    //交易日列表
    private var tradeDateList: MutableList<String>? = null
    /**
     * Value from the last setKLineInfo. A full load hands it to the main chart and all three index
     * charts.
     */
    private var cleanSize = 0
    /**
     * Selectable types of the first and second index charts. viewClick opens the picker or cycles
     * only when a list holds at least two entries.
     */
    private var middleIndexFirstTypes: ArrayList<IndexSelectedModel>? = null
    private var middleIndexSecondTypes: ArrayList<IndexSelectedModel>? = null
    private lateinit var firstIndexView: IndexChartView
    private lateinit var secondIndexView: IndexChartView
    private lateinit var thirdIndexView: IndexChartView
    /**
     * Per-type info from setKLineInfo, keyed by the same type strings as indexMap. Its right field
     * decides whether a tap opens the permission callback, and it also supplies the titles and
     * URLs passed to that callback.
     */
    private var indexInfo: HashMap<String, IndexInfoModel>? = null
    /**
     * First entry of tradeDateList after the last full load or LOAD_NEW refresh.
     */
    var latestDate: String? = ""
    /**
     * Read in initAttr, with 24 when the attribute is unset, and handed to kChartsView in
     * initStockView.
     */
    private var imageDivider = 0f
    /**
     * Which index chart opened the picker, so that sendIndexResult knows which chart receives the
     * chosen type.
     */
    private var viewIndex = 0
    /**
     * Selected type keys of the two middle charts, the bottom chart and the main chart. They are
     * used to look up both indexMap and indexInfo.
     */
    private var middleIdxFirst: String? = ""
    private var middleIdxSecond: String? = ""
    private var bottomIdx: String? = ""
    private var topIdx: String? = ""
    /**
     * Types offered for the main chart; only two or more entries turn on its title icon.
     */
    private var topIndexTypes: ArrayList<IndexSelectedModel>? = null
    private var bottomIndexTypes: ArrayList<IndexSelectedModel>? = null
    /**
     * Auxiliary groups from setKLineInfo; their count decides how many index charts are shown.
     */
    private var auxiliaryIndex: ArrayList<IndexTypeModel>? = null

    /**
     * Skips initAttr, so every attribute-backed field keeps its declaration default.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    /**
     * initAttr must run before initView, because initStockView copies the attribute values into
     * kChartsView.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttr(attrs)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttr(attrs)
        initView()
    }

    /**
     * Switches the panel between the five-level quote and the trade list. Choosing the list
     * scrolls it to its last row.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (checkedId == R.id.fiveStepRbn) {
            findViewById<PankouView>(R.id.pankouLayout).visibility = VISIBLE
            findViewById<ConstraintLayout>(R.id.detailLayout).visibility = GONE
        } else if (checkedId == R.id.tradingDetailRtn) {
            findViewById<PankouView>(R.id.pankouLayout).visibility = GONE
            findViewById<ConstraintLayout>(R.id.detailLayout).visibility = VISIBLE
            if (adapter != null) {
                findViewById<RecyclerView>(R.id.detailRecyclerView).scrollToPosition(adapter!!.itemCount - 1)
            }
        }
    }

    /**
     * Installed on kLineLayout in initStockView, so every touch on the chart stack passes through
     * here first.
     */
    override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
        // Masking drops the pointer-index bits, so POINTER_DOWN and POINTER_UP match for whichever
        // finger caused them.
        when (motionEvent.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                mInitStartX = motionEvent.rawX
                // A new gesture clears both direction sums and sets the pan anchor to the finger's
                // raw X.
                yDistance = 0f
                xDistance = yDistance
                xLast = motionEvent.x
                yLast = motionEvent.y
            }
            MotionEvent.ACTION_MOVE -> {
                mMoveX = motionEvent.x.toInt()
                mMoveY = motionEvent.y.toInt()
                // During a long press, moving only drags the crosshair; it never pans.
                if (isLongClick) {
                    if (!showTimes) { //非分时走势
                        kChartsView.setShowDetailInfo(mMoveX.toFloat(), mMoveY.toFloat(), true)
                    } else {
                        findViewById<TimesView>(R.id.timesView).setShowDetailInfo(mMoveX, mMoveY, true)
                    }
                    // Keeps mDownY at the latest move height, so later hide calls that pass mDownY
                    // use the crosshair's current row.
                    mDownY = mMoveY //相当于锁定Y轴
                    findViewById<MyCursorView>(R.id.cursorView).visibility = VISIBLE //显示十字坐标线
                    //阻止父控件响应事件
                    findViewById<MyLinearLayout>(R.id.kLineLayout).isForbidParentClick = true
                } else if (!showTimes) { //非分时走势
                    // Without a long press, and in candle mode only, the movement direction is
                    // tracked here; the actual panning is done in onScroll.
                    val curX = motionEvent.x
                    val curY = motionEvent.y

                    xDistance += Math.abs(curX - xLast)
                    yDistance += Math.abs(curY - yLast)
                    xLast = curX
                    yLast = curY
                    // Mostly horizontal movement keeps the parent from intercepting, so the pan is
                    // not stolen by vertical scrolling.
                    if (xDistance > yDistance) {
                        //阻止父控件响应事件
                        findViewById<MyLinearLayout>(R.id.kLineLayout).isForbidParentClick = true
                    }
                }
            }
            // Lifting an extra finger ends pinch routing, and the remaining finger goes back to
            // the gesture detector.
            MotionEvent.ACTION_POINTER_UP -> multiDown = false
            // A second finger hides the crosshair. In intraday mode multiDown stays false, so
            // pinches never reach the scale detector.
            MotionEvent.ACTION_POINTER_DOWN -> {
                //准备接收开启切换
                findViewById<MyLinearLayout>(R.id.kLineLayout).isForbidParentClick = true
                findViewById<MyCursorView>(R.id.cursorView).visibility = GONE
                if (!showTimes) {
                    multiDown = true
                }
            }
            // ACTION_UP ends a long press and a pinch and gives touch handling back to the parent.
            MotionEvent.ACTION_UP -> {
                //恢复父View的事件响应
                findViewById<MyLinearLayout>(R.id.kLineLayout).isForbidParentClick = false
                isLongClick = false
                multiDown = false
            }
        }
        // During a long press the event is consumed here without any detector. Otherwise the scale
        // detector or the gesture detector handles it, and its result becomes the return value.
        return if (!isLongClick) {
            if (multiDown) {
                mScaleGestureDetector!!.onTouchEvent(motionEvent)
            } else {
                detector!!.onTouchEvent(motionEvent)
            }
        } else true
    }

    /**
     * Passes kChartsView's request for older bars, with its date, to the host. The LOAD_MORE path
     * of setKLineData is the one that merges such a page.
     */
    override fun onLoadMore(date: String) {
        mOnLoadMoreListener?.onLoadMore(date)
    }

    /**
     * Only shows the date in a short toast.
     */
    override fun onLoadNewData(date: String) {
        Toast.makeText(context, date, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows the given string resource in a short toast.
     */
    override fun sendNote(resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Measured on every down, so the tap bands follow layout changes. Returning true lets the
     * detector keep delivering the rest of the gesture.
     */
    override fun onDown(motionEvent: MotionEvent): Boolean {
        kLineHeight = if (showTimes) findViewById<View>(R.id.timesView).height.toFloat() else kChartsView.height.toFloat()
        quotaHeight = firstIndexView.height
        return true
    }

    /**
     * Acts only while isLongClick is already set. On a fresh press it returns at once, and
     * onLongPress shows the crosshair later.
     */
    override fun onShowPress(motionEvent: MotionEvent) {
        if (!isLongClick) {
            return
        }
        mMoveX = motionEvent.x.toInt()
        mMoveY = motionEvent.y.toInt()
        //阻止父控件响应事件
        findViewById<MyLinearLayout>(R.id.kLineLayout).isForbidParentClick = true
        showCursor = true
        findViewById<MyCursorView>(R.id.cursorView).visibility = VISIBLE //显示十字坐标线
        if (!showTimes) {  //非分时走势
            kChartsView.setShowDetailInfo(mMoveX.toFloat(), mMoveY.toFloat(), true)
        } else {
            findViewById<TimesView>(R.id.timesView).setShowDetailInfo(mMoveX, mMoveY, true)
        }
    }

    /**
     * A tap first dismisses a visible crosshair; only when none is shown does it hit-test the
     * charts.
     */
    override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
        mDownX = motionEvent.x.toInt()
        mDownY = motionEvent.y.toInt()
        //恢复父View的事件响应
        findViewById<MyLinearLayout>(R.id.kLineLayout).isForbidParentClick = false
        if (showCursor) {
            mOnTabShowListener?.showTab(VISIBLE, GONE, GONE)
            showCursor = false
            findViewById<MyCursorView>(R.id.cursorView).visibility = GONE //隐藏十字坐标线
            firstIndexView.setShowDetails(false)
            secondIndexView.setShowDetails(false)
            thirdIndexView.setShowDetails(false)
            if (!showTimes) {  //非分时走势
                kChartsView.setShowDetailInfo(mDownX.toFloat(), mDownY.toFloat(), false)
            } else {
                findViewById<TimesView>(R.id.timesView).setLongClick(false)
                findViewById<TimesView>(R.id.timesView).setShowDetailInfo(mDownX, mDownY, false)
            }
        } else {
            // Until kChartsView has reported its layout, taps are ignored.
            if (kShowEntity == null) return true
            val xStart = kShowEntity?.xStart
            // The main chart is locked when its selected type's right value is not 1. A tap above
            // kLineHeight, from two candle widths left of xStart up to the chart's right edge,
            // then goes to the permission callback. Example: xStart 300 with a candle width of 8
            // locks x from 284 on.
            if ((indexInfo ?: throw NullPointerException())[topIdx]?.right != 1 && mDownY < kLineHeight && xStart != null && indexInfo != null && mDownX >= xStart - 2 * kShowEntity!!.mCandleWidth && mDownX < kChartsView.width) {
                //蒙层,需要权限
                if (mOnPermissionClickListener != null) {
                    mOnPermissionClickListener!!.onClick("", (indexInfo ?: throw NullPointerException())[topIdx]?.right, (indexInfo ?: throw NullPointerException())[topIdx]?.webTitle, (indexInfo ?: throw NullPointerException())[topIdx]?.contractUrl, (indexInfo ?: throw NullPointerException())[topIdx]?.protocolUrl)
                }
                return true
            }

            //第一个指标view
            if (mDownY >= kLineHeight && mDownY < kLineHeight + quotaHeight) {
                viewClick(middleIndexFirstTypes, firstIndexView, VIEW_FIRST)
            } else if (mDownY >= kLineHeight + quotaHeight && mDownY < kLineHeight + quotaHeight * 2) {
                //第二个指标view
                if (secondIndexView.visibility == VISIBLE) {
                    if (middleIndexSecondTypes == null || middleIndexSecondTypes!!.isEmpty()) {
                        return true
                    }
                    viewClick(middleIndexSecondTypes, secondIndexView, VIEW_SECOND)
                    return true
                }
            }
            // The third band has no lower bound, so any tap below the second band reaches it.
            if (mDownY >= kLineHeight + quotaHeight * 2) {
                //第三个指标view
                if (thirdIndexView.visibility == VISIBLE) {
                    if (bottomIndexTypes == null || bottomIndexTypes!!.isEmpty()) {
                        return true
                    }
                    viewClick(bottomIndexTypes, thirdIndexView, VIEW_THIRD)
                }
            }
        }
        return true
    }

    //点击指标图标 展示对应指标字段、免费指标跳转H5、非免费指标弹出消耗弹窗(有指标字段列表，设置可见。)
    private fun viewClick(indexList: java.util.ArrayList<IndexSelectedModel>?, chatView: IndexChartView, chatNum: Int) {
        //下拉框展示指标
        if (mDownX <= Utils.dip2px(context, 70f) && mDownY <= kLineHeight + quotaHeight * chatNum + Utils.dip2px(context, 26f)) {
            // The picker opens only when there are at least two types to choose from.
            if (indexList == null || indexList.isEmpty() || indexList.size < 2) {
                return
            }
            viewIndex = chatNum
            // The picker preselects the chart's current type through getChartIndex.
            val typePosition = getChartIndex(indexList, chatView.chartType)
            kLineWindow?.let {
                it.setWindowData(indexList, typePosition, "up")
                it.showWindow(chatView)
                // The open-label flag stays set until sendIndexResult or onIndexDismiss clears it.
                chatView.setOpenLabelList(true)
            }
            return
        }
        //权限弹窗示跳转（点击文字指标进入H网页，点击非文字指标弹出权限弹窗。）
        if (mDownX > chatView.width - Utils.dip2px(context, 50f) && mDownY <= kLineHeight + quotaHeight * chatNum + Utils.dip2px(context, 26f)) {
            mOnIndexInfoClickListener?.onClick(chatView.getmUrl(), chatView.webTitle)
            return
        }
        // The lock test needs only that the main chart has reported its layout; the x range uses
        // this index chart's own xStart and stops 8dp before its right edge.
        if (chatView.getmHasRight() != 1 && kShowEntity?.xStart != null && mDownX >= chatView.xStart && mDownX < chatView.width - Utils.dip2px(context, 8f)) {
            mOnPermissionClickListener?.onClick(chatView.getmUrl(), chatView.getmHasRight(), chatView.webTitle, chatView.contractUrl, chatView.protocolUrl)
            return
        }
        //点击切换数据
        if (indexList == null || indexList.isEmpty() || indexList.size < 2) {
            return
        }
        // Cycling stores the new key and rebuilds the chart from the shared tradeDateList and the
        // indexMap series for that key.
        when (chatNum) {
            VIEW_FIRST -> {
                middleIdxFirst = confirmNextChartType(indexList, chatView.chartType)
                firstIndexView.setIndexData(IndexDataModel(tradeDateList, indexMap[middleIdxFirst], indexInfo!![middleIdxFirst]))
            }
            VIEW_SECOND -> {
                middleIdxSecond = confirmNextChartType(indexList, chatView.chartType)
                secondIndexView.setIndexData(IndexDataModel(tradeDateList, indexMap[middleIdxSecond], indexInfo!![middleIdxSecond]))
            }
            VIEW_THIRD -> {
                bottomIdx = confirmNextChartType(indexList, chatView.chartType)
                thirdIndexView.setIndexData(IndexDataModel(tradeDateList, indexMap[bottomIdx], indexInfo!![bottomIdx]))
            }
        }
    }

    /**
     * 根据类型获取指标位置
     */
    private fun getChartIndex(indexList: java.util.ArrayList<IndexSelectedModel>, currentType: String?): Int {
        // Finds where currentType sits in the list, for the picker's preselection. An empty or
        // null type is searched as "0", and a miss falls back to position 0. Example: types [A, B]
        // with current B give 1.
        val size = indexList.size
        var type = currentType
        if (TextUtils.isEmpty(type)) {
            type = "0"
        }
        for (i in 0 until size) {
            if (type == indexList[i].type) {
                return i
            }
        }
        return 0
    }

    /**
     * Returns the type after currentType, wrapping at the end. Example: with [A, B, C] and current
     * C, i is 2 and i + 1 runs past the end, so A comes back. When currentType is not in the list
     * the result is an empty string, which matches no key stored by dealWithKLineResponse.
     */
    private fun confirmNextChartType(indexList: ArrayList<IndexSelectedModel>, currentType: String?): String {
        val size = indexList.size
        for (i in 0 until size) {
            if (currentType == indexList[i].type) {
                val index = if (i + 1 > size - 1) 0 else i + 1
                return indexList[index].type
            }
        }
        return ""
    }


    /**
     * Starts the crosshair unless a second finger is down or longClickAble is false. The tab
     * listener gets (INVISIBLE, VISIBLE, GONE) in candle mode and (INVISIBLE, GONE, VISIBLE) in
     * intraday mode.
     */
    override fun onLongPress(motionEvent: MotionEvent) {
        if (multiDown || !longClickAble) //多指操作则不进行响应
            return
        mDownX = motionEvent.x.toInt()
        mDownY = motionEvent.y.toInt()
        isLongClick = true
        //阻止父控件响应事件
        findViewById<MyLinearLayout>(R.id.kLineLayout).isForbidParentClick = true
        // The crosshair's date box is placed at the bottom of the main chart area measured in
        // onDown.
        findViewById<MyCursorView>(R.id.cursorView).setDateBottom(kLineHeight) //设置日期框底部位置
        showCursor = true
        findViewById<MyCursorView>(R.id.cursorView).visibility = VISIBLE //显示十字坐标线
        if (!showTimes) { //非分时走势
            kChartsView.setShowDetailInfo(mDownX.toFloat(), mDownY.toFloat(), true)
            mOnTabShowListener?.showTab(INVISIBLE, VISIBLE, GONE)
        } else {
            findViewById<TimesView>(R.id.timesView).setShowDetailInfo(mDownX, mDownY, true)
            mOnTabShowListener?.showTab(INVISIBLE, GONE, VISIBLE)
        }
    }

    /**
     * Any scroll first hides a visible crosshair. Panning then moves in whole candles: when the
     * drag from mInitStartX exceeds one candle width, the chart moves by twice the number of whole
     * candles covered.
     */
    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (showCursor) {
            mOnTabShowListener?.showTab(VISIBLE, GONE, GONE)
            showCursor = false
            findViewById<MyCursorView>(R.id.cursorView).visibility = GONE //隐藏十字坐标线
            firstIndexView.setShowDetails(false)
            secondIndexView.setShowDetails(false)
            thirdIndexView.setShowDetails(false)
            if (!showTimes) {  //非分时走势
                kChartsView.setShowDetailInfo(mDownX.toFloat(), mDownY.toFloat(), false)
            } else {
                findViewById<TimesView>(R.id.timesView).setShowDetailInfo(mDownX, mDownY, false)
            }
        }
        if (!showTimes && kShowEntity != null) { //非分时走势
            // Example: with a candle width of 10 and the finger 35px left of the anchor, length is
            // -35, moveLen is 3 and setRightMove(6) runs, then the anchor resets. Drags shorter
            // than one candle keep accumulating until they pass the threshold.
            val length = e2.rawX - mInitStartX
            if (length < 0) { //往左移动
                if (Math.abs(length) > kShowEntity?.mCandleWidth ?: throw NullPointerException()) {
                    val moveLen = (Math.abs(length) / (kShowEntity?.mCandleWidth ?: throw NullPointerException())).toInt()
                    kChartsView.setRightMove(moveLen * 2)
                    mInitStartX = e2.rawX
                }
            } else if (length > 0) { //往右移动
                if (Math.abs(length) > kShowEntity?.mCandleWidth ?: throw NullPointerException()) {
                    val moveLen = (Math.abs(length) / (kShowEntity?.mCandleWidth ?: throw NullPointerException())).toInt()
                    kChartsView.setLeftMove(moveLen * 2)
                    mInitStartX = e2.rawX
                }
            }
        }
        return true
    }

    /**
     * Flings are ignored, so panning only ever happens in onScroll's whole-candle steps.
     */
    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    /**
     * Pinch zoom, candle mode only. Returning false means the detector treats no event as handled,
     * so scaleFactor keeps growing from the pinch start. Example: with preScale 1, a factor of
     * 1.005 does nothing, 1.02 calls setZoomOut and stores 1.02, 1.025 does nothing, and 0.99
     * calls setZoomIn.
     */
    override fun onScale(scaleGestureDetector: ScaleGestureDetector): Boolean {
        if (showTimes) {
            return false
        }
        // A pinch cancels a long press, hides the crosshair and restores the tabs before zooming.
        isLongClick = false
        mOnTabShowListener?.showTab(VISIBLE, GONE, GONE)
        findViewById<MyCursorView>(R.id.cursorView).visibility = GONE //隐藏十字坐标线
        kChartsView.setShowDetailInfo(mMoveX.toFloat(), mMoveY.toFloat(), false)
        val f = scaleGestureDetector.scaleFactor
        if (Math.abs(f - preScale) >= 0.01) {
            if (f > 1) {//放大
                kChartsView.setZoomOut() //向外拉了就蜡烛会比较粗
            } else {//缩小
                kChartsView.setZoomIn() //向内推了就蜡烛会比较细
            }
            preScale = f
        }
        return false
    }

    /**
     * Returning true is what lets onScale receive the rest of the pinch.
     */
    override fun onScaleBegin(scaleGestureDetector: ScaleGestureDetector): Boolean {
        return true
    }

    override fun onScaleEnd(scaleGestureDetector: ScaleGestureDetector) {}

    /**
     * Result from the picker. viewIndex, set in viewClick, decides which chart switches to the
     * chosen type; a null model is ignored.
     */
    override fun sendIndexResult(text: String?, position: Int, stockIndexModel: IndexSelectedModel?) {
        if (stockIndexModel == null) {
            return
        }
        val index = stockIndexModel.type
        when (viewIndex) {
            VIEW_FIRST -> {
                middleIdxFirst = index
                firstIndexView.setIndexData(IndexDataModel(tradeDateList, indexMap[index], indexInfo!![index]))
                //展示完了，置为false
                firstIndexView.setOpenLabelList(false)
            }
            VIEW_SECOND -> {
                middleIdxSecond = index
                secondIndexView.setIndexData(IndexDataModel(tradeDateList, indexMap[index], indexInfo!![index]))
                secondIndexView.setOpenLabelList(false)
            }
            VIEW_THIRD -> {
                bottomIdx = index
                thirdIndexView.setIndexData(IndexDataModel(tradeDateList, indexMap[index], indexInfo!![index]))
                thirdIndexView.setOpenLabelList(false)
            }
        }
    }

    /**
     * Clears the open-label flag on all three index charts and sets the main chart's flag.
     */
    override fun onIndexDismiss() {
        firstIndexView.setOpenLabelList(false)
        secondIndexView.setOpenLabelList(false)
        thirdIndexView.setOpenLabelList(false)
        kChartsView.setOpenLabelList(true)
    }


    //初始化
    private fun initView() {
        // Inflates kline_layout attached to this view. initStockView must come next, because it
        // looks up the inflated children.
        val view = LayoutInflater.from(context).inflate(R.layout.kline_layout, this, true)
        initStockView(view)
        // Both gesture detectors and the picker report back to this view through the interfaces it
        // implements.
        kLineWindow = IndexSelectPopWindow(context, this, Utils.dip2px(context, 1f))
        detector = GestureDetector(context, this)
        mScaleGestureDetector = ScaleGestureDetector(context, this)

        // The trade list starts with an empty adapter, which setTimeData fills later.
        findViewById<RecyclerView>(R.id.detailRecyclerView).setLayoutManager(LinearLayoutManager(context))
        findViewById<RecyclerView>(R.id.detailRecyclerView).setNestedScrollingEnabled(false)
        findViewById<RecyclerView>(R.id.detailRecyclerView).setHasFixedSize(true)
        val modelList = ArrayList<TradingDetailModel>()
        val detailAdapter = DetailAdapter(modelList)
        adapter = detailAdapter
        findViewById<RecyclerView>(R.id.detailRecyclerView).adapter = detailAdapter
        findViewById<TextView>(R.id.moreDetailView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mMoreDetailClickListener?.onClick()
            }
        })
        // Long-press detection must stay on for onLongPress to fire.
        detector!!.setIsLongpressEnabled(true)
    }

    /**
     * 初始化属性
     */
    private fun initAttr(attributeSet: AttributeSet) {
        // Attribute defaults: drawMA false, showTitle true, showTitleBar true, imageDivider 24,
        // longClickAble true and showTradingDetail false. The typed array is recycled once all
        // values are read.
        val array: TypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.KLineView)
        drawMA = array.getBoolean(R.styleable.KLineView_drawMA, false)
        showTitle = array.getBoolean(R.styleable.KLineView_showTitle, true)
        showTitleBar = array.getBoolean(R.styleable.KLineView_showTitleBar, true)
        imageDivider = array.getDimension(R.styleable.KLineView_imageDivider, 24f)
        longClickAble = array.getBoolean(R.styleable.KLineView_longClickAble, true)
        showTradingDetail = array.getBoolean(R.styleable.KLineView_showTradingDetail, false)
        array.recycle()
    }

    /**
     * 初始化数据
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initStockView(view: View) {
        // Registers this view for the main chart's load-more and note callbacks and copies the
        // attribute-backed settings into it.
        kChartsView = view.findViewById(R.id.kChartsView)
        kChartsView.setOnLoadMoreKlineListener(this)
        kChartsView.setActionNote(this)
        kChartsView.imageDivider = imageDivider
        kChartsView.showTitleBar = showTitleBar
        kChartsView.showTitle = showTitle
        kChartsView.drawMA = drawMA

        firstIndexView = view.findViewById(R.id.firstIndexView)
        secondIndexView = view.findViewById(R.id.secondIndexView)
        thirdIndexView = view.findViewById(R.id.thirdIndexView)
        // The crosshair bar from the main chart goes to the cursor and to all three index charts,
        // which switch their detail display on, and then to the host.
        kChartsView.setOnShowDetailListener(object : KChartView.OnShowDetailListener {
            override fun onShowDetailListener(kLineCurrentEntity: KLineCurrentEntity) {
                kLineEntity = kLineCurrentEntity
                findViewById<MyCursorView>(R.id.cursorView).setKLineCurrentEntity(kLineCurrentEntity)
                firstIndexView.setkLineCurrentEntity(kLineCurrentEntity)
                firstIndexView.setShowDetails(true)
                secondIndexView.setkLineCurrentEntity(kLineCurrentEntity)
                secondIndexView.setShowDetails(true)
                thirdIndexView.setkLineCurrentEntity(kLineCurrentEntity)
                thirdIndexView.setShowDetails(true)
                mOnShowInfoListener?.onKLineInfoListener(kLineCurrentEntity)
            }
        })
        // Layout reports are kept in kShowEntity for the gesture code and shared with the index
        // charts.
        kChartsView.setOnKLineInfoListener(object : KChartView.OnKLineInfoListener {
            override fun onKLineInfoListener(kLineShowEntity: KLineShowEntity) {
                kShowEntity = kLineShowEntity
                firstIndexView.setkLineShowEntity(kLineShowEntity)
                secondIndexView.setkLineShowEntity(kLineShowEntity)
                thirdIndexView.setkLineShowEntity(kLineShowEntity)
            }
        })
        // In intraday mode only the first index chart follows the crosshair, which matches
        // setTimeData filling only that chart.
        findViewById<TimesView>(R.id.timesView).setOnShowDetailListener(object : TimesView.OnShowDetailListener {
            override fun onShowDetailListener(kLineCurrentEntity: KLineCurrentEntity) {
                kLineEntity = kLineCurrentEntity
                findViewById<MyCursorView>(R.id.cursorView).setKLineCurrentEntity(kLineCurrentEntity)
                firstIndexView.setkLineCurrentEntity(kLineCurrentEntity)
                firstIndexView.setShowDetails(true)
                mOnShowInfoListener?.onTimeInfoListener(kLineCurrentEntity)
            }
        })
        // The touch listener and the focus and click flags on kLineLayout are what route gestures
        // into onTouch.
        findViewById<MyLinearLayout>(R.id.kLineLayout).setOnTouchListener(this)
        findViewById<MyLinearLayout>(R.id.kLineLayout).isFocusable = true
        findViewById<MyLinearLayout>(R.id.kLineLayout).isClickable = true
        findViewById<MyLinearLayout>(R.id.kLineLayout).isLongClickable = true
        findViewById<MyLinearLayout>(R.id.kLineLayout).isForbidParentClick = false
    }

    /**
     * Switches to candle mode and stores the type lists and selected keys. It must come before
     * setKLineData, which reads indexInfo and those keys; a null response changes nothing.
     */
    fun setKLineInfo(kLineBasicResponse: KLineBasicResponse?) {
        if (kLineBasicResponse == null) {
            return
        }
        showTimes = false
        // Candle mode gives the cursor a 16dp top offset, while setTimeData sets it to 0.
        findViewById<MyCursorView>(R.id.cursorView).topDistance = Utils.dip2px(context, 16f).toFloat()
        findViewById<ConstraintLayout>(R.id.quotaLayout).visibility = GONE
        cleanSize = kLineBasicResponse.cleanSize

        indexInfo = kLineBasicResponse.indexInfo
        kChartsView.showSplitAdjusted = kLineBasicResponse.subscribe //复权情况
        topIndexTypes = kLineBasicResponse.klineInfo?.primaryIndex //第一视图左上角图标集合：MA图/BOLL图
        topIdx = kLineBasicResponse.klineInfo?.primaryIndexSelected
        val auxiliaryIndexSelected = kLineBasicResponse.klineInfo?.auxiliaryIndexSelected
        auxiliaryIndex = kLineBasicResponse.klineInfo?.auxiliaryIndex
        val auxiliarySize = kLineBasicResponse.klineInfo?.auxiliaryIndex?.size
        // The number of auxiliary groups picks the visible charts: 1 shows the first chart only, 2
        // the first two, and any other count shows all three and reads groups 0 to 2.
        when (auxiliarySize) { //第二视图和第三视图指标集合:公式图标/量能图标/分时量图标/MACD图标等
            1 -> {
                firstIndexView.visibility = VISIBLE
                secondIndexView.visibility = GONE
                thirdIndexView.visibility = GONE
                middleIndexFirstTypes = kLineBasicResponse.klineInfo.auxiliaryIndex[0].indexList
                middleIdxFirst = auxiliaryIndexSelected?.get(0)
            }
            2 -> {
                firstIndexView.visibility = VISIBLE
                secondIndexView.visibility = VISIBLE
                thirdIndexView.visibility = GONE
                middleIndexFirstTypes = kLineBasicResponse.klineInfo.auxiliaryIndex[0].indexList
                middleIndexSecondTypes = kLineBasicResponse.klineInfo.auxiliaryIndex[1].indexList
                middleIdxFirst = auxiliaryIndexSelected?.get(0)
                middleIdxSecond = auxiliaryIndexSelected?.get(1)
            }
            else -> {
                firstIndexView.visibility = VISIBLE
                secondIndexView.visibility = VISIBLE
                thirdIndexView.visibility = VISIBLE
                middleIndexFirstTypes = kLineBasicResponse.klineInfo?.auxiliaryIndex?.get(0)?.indexList
                middleIndexSecondTypes = kLineBasicResponse.klineInfo?.auxiliaryIndex?.get(1)?.indexList
                bottomIndexTypes = kLineBasicResponse.klineInfo?.auxiliaryIndex?.get(2)?.indexList
                middleIdxFirst = auxiliaryIndexSelected?.get(0)
                middleIdxSecond = auxiliaryIndexSelected?.get(1)
                bottomIdx = auxiliaryIndexSelected?.get(2)
            }
        }
    }


    //设置K线数据
    fun setKLineData(kLineDataModel: KLineDataModel?, action: String?, kLineType: String?) {
        // Merges the response into indexMap and tradeDateList first, then either inserts the page
        // into every chart (LOAD_MORE or LOAD_NEW) or resets and reloads every chart.
        if (kLineDataModel == null || (kLineDataModel.tradeDateList as List<String>?) == null) {
            return
        }
        dealWithKLineResponse(kLineDataModel, action)
        // The incremental paths pass the page's candles and dates together with the indexMap
        // series for each selected key.
        if (LOAD_MORE == action) {
            //加载历史数据
            kChartsView.insertDataLeft(KChartDataModel(kLineDataModel.kLine, kLineDataModel.tradeDateList,(indexInfo ?: throw NullPointerException())[topIdx], indexMap[topIdx]))
            firstIndexView.insertDataLeft(IndexDataModel(kLineDataModel.tradeDateList, indexMap[middleIdxFirst], indexInfo!![middleIdxFirst]))
            secondIndexView.insertDataLeft(IndexDataModel(kLineDataModel.tradeDateList, indexMap[middleIdxSecond], indexInfo!![middleIdxSecond]))
            thirdIndexView.insertDataLeft(IndexDataModel(kLineDataModel.tradeDateList, indexMap[bottomIdx], indexInfo!![bottomIdx]))
            return
        } else if (LOAD_NEW == action) {
            kChartsView.insertDataRight(KChartDataModel(kLineDataModel.kLine, kLineDataModel.tradeDateList, (indexInfo ?: throw NullPointerException())[topIdx], indexMap[topIdx]))
            firstIndexView.insertDataRight(IndexDataModel(kLineDataModel.tradeDateList, indexMap[middleIdxFirst], indexInfo!![middleIdxFirst]))
            secondIndexView.insertDataRight(IndexDataModel(kLineDataModel.tradeDateList, indexMap[middleIdxSecond], indexInfo!![middleIdxSecond]))
            thirdIndexView.insertDataRight(IndexDataModel(kLineDataModel.tradeDateList, indexMap[bottomIdx], indexInfo!![bottomIdx]))
            return
        }
        // A full load clears the main chart and sets its type, trade state and date before its
        // data arrives.
        kChartsView.clearListData() //清除数据
        kChartsView.cleanSize = cleanSize
        kChartsView.setKlineType(kLineType)
        kChartsView.isTradeTime = kLineDataModel.isTradeTime == 1
        kChartsView.tradeDate = kLineDataModel.tradeDate
        //主图，副图均有多个指标，显示图标。 否则不显示
        val showIcon = if (topIndexTypes == null || topIndexTypes!!.isEmpty()) {
            false
        } else topIndexTypes!!.size >= 2
        kChartsView.showTitleIcon = showIcon //第一个属性


        //首次加载数据
        kChartsView.setKLineData(KChartDataModel(kLineDataModel.kLine, kLineDataModel.tradeDateList, (indexInfo ?: throw NullPointerException())[topIdx], indexMap[topIdx])) //设置第一个数据
        // A title icon appears only when a chart offers two or more types; the main chart uses the
        // same rule through showIcon.
        firstIndexView.setShowTitleIcon(middleIndexFirstTypes != null && !middleIndexFirstTypes!!.isEmpty() && middleIndexFirstTypes!!.size >= 2) //第二个属性
        secondIndexView.setShowTitleIcon(!(middleIndexSecondTypes == null || middleIndexSecondTypes!!.isEmpty()) && middleIndexSecondTypes!!.size >= 2)
        thirdIndexView.setShowTitleIcon(!(bottomIndexTypes == null || bottomIndexTypes!!.isEmpty()) && bottomIndexTypes!!.size >= 2)

        firstIndexView.cleanSize = cleanSize
        secondIndexView.cleanSize = cleanSize
        thirdIndexView.cleanSize = cleanSize

        // The index charts get their data after cleanSize is set, using the series for their
        // selected keys.
        firstIndexView.setIndexData(IndexDataModel(kLineDataModel.tradeDateList, indexMap[middleIdxFirst], indexInfo!![middleIdxFirst]))
        secondIndexView.setIndexData(IndexDataModel(kLineDataModel.tradeDateList, indexMap[middleIdxSecond], indexInfo!![middleIdxSecond]))
        thirdIndexView.setIndexData(IndexDataModel(kLineDataModel.tradeDateList, indexMap[bottomIdx], indexInfo!![bottomIdx]))
    }

    /**
     * LOAD_MORE appends to the stored lists, LOAD_NEW merges entries in front of them, and any
     * other action replaces them.
     */
    private fun dealWithKLineResponse(model: KLineDataModel, action: String?) {
        when (action) {
            LOAD_MORE -> { //加载历史
                // Older dates go after the existing ones; nothing is added when tradeDateList is
                // null.
                tradeDateList?.addAll(model.tradeDateList)
                dealWithLeftIndexData("1", model.totalNetInflow)
                dealWithLeftIndexData("10", model.expTrenceLine)
                dealWithLeftIndexData("11", model.diamondXy)
                dealWithLeftIndexData("12", model.llvolume)
                dealWithLeftIndexData("13", model.signalPoint)
                dealWithLeftIndexData("14", model.shortWave)
                dealWithLeftIndexData("15", model.multiSpace)
                dealWithLeftIndexData("22", model.trendLine)
                dealWithLeftIndexData("23", model.positionLine)
                dealWithLeftIndexData("24", model.energyLine)
                dealWithLeftIndexData("3", model.zlNetInflow)
                dealWithLeftIndexData("30", model.holdColor4Line)
                dealWithLeftIndexData("5", model.zlFundEnergy)
                dealWithLeftIndexData("8", model.zlFundActivity)
                dealWithLeftIndexData("27", model.bsPoint)
                dealWithLeftIndexData("37", model.diamondTopBottom)
                dealWithLeftIndexData("42", model.CCI)
                dealWithLeftIndexData("39", model.RSI)
                dealWithLeftIndexData("43", model.KDJ)
                dealWithLeftIndexData("41", model.WR)
                dealWithLeftIndexData("40", model.OBV)
                return
            }
            LOAD_NEW -> { //定时刷新
                // A refresh needs dates from an earlier full load; otherwise it leaves everything
                // unchanged.
                if (tradeDateList == null || tradeDateList!!.isEmpty()) {
                    return
                }
                val newDateList = model.tradeDateList
                val oldDateList = tradeDateList
                if (newDateList == null || newDateList.isEmpty() || oldDateList == null || oldDateList.isEmpty()) {
                    return
                }
                val size = model.tradeDateList.size
                // Example: old [d3, d2, d1] and new [d5, d4, d3'] give old[0] = d3', then d5 and
                // d4 are inserted in front, so the list becomes [d5, d4, d3', d2, d1] and
                // latestDate becomes d5.
                oldDateList[0] = model.tradeDateList[size - 1] //取最后一个bean替换第一个bean进行刷新
                if (size > 1) { //存在多个数据
                    oldDateList.addAll(0, model.tradeDateList.subList(0, size - 1))
                }
                latestDate = oldDateList[0]
                dealWithRightIndexData("1", model.totalNetInflow)
                dealWithRightIndexData("10", model.expTrenceLine)
                dealWithRightIndexData("11", model.diamondXy)
                dealWithRightIndexData("12", model.llvolume)
                dealWithRightIndexData("13", model.signalPoint)
                dealWithRightIndexData("14", model.shortWave)
                dealWithRightIndexData("15", model.multiSpace)
                dealWithRightIndexData("22", model.trendLine)
                dealWithRightIndexData("23", model.positionLine)
                dealWithRightIndexData("24", model.energyLine)
                dealWithRightIndexData("3", model.zlNetInflow)
                dealWithRightIndexData("30", model.holdColor4Line)
                dealWithRightIndexData("5", model.zlFundEnergy)
                dealWithRightIndexData("8", model.zlFundActivity)
                dealWithRightIndexData("27", model.bsPoint)
                dealWithRightIndexData("37", model.diamondTopBottom)
                dealWithRightIndexData("42", model.CCI)
                dealWithRightIndexData("39", model.RSI)
                dealWithRightIndexData("43", model.KDJ)
                dealWithRightIndexData("41", model.WR)
                dealWithRightIndexData("40", model.OBV)
                return
            }
        }
        //初始化数据
        indexMap = HashMap()
        // A full load replaces the map and the date list. When there are no dates it returns
        // before storing any series, which leaves the map empty and latestDate unchanged.
        tradeDateList = model.tradeDateList as MutableList<String>?
        if (tradeDateList == null || tradeDateList!!.isEmpty()) {
            return
        }
        latestDate = tradeDateList!!.get(0)
        // Keys are the type strings that the selected keys and indexInfo use.
        indexMap["1"] = model.totalNetInflow
        indexMap["10"] = model.expTrenceLine
        indexMap["11"] = model.diamondXy
        indexMap["12"] = model.llvolume
        indexMap["13"] = model.signalPoint
        indexMap["14"] = model.shortWave
        indexMap["15"] = model.multiSpace
        indexMap["22"] = model.trendLine
        indexMap["23"] = model.positionLine
        indexMap["24"] = model.energyLine
        indexMap["3"] = model.zlNetInflow
        indexMap["30"] = model.holdColor4Line
        indexMap["5"] = model.zlFundEnergy
        indexMap["8"] = model.zlFundActivity
        indexMap["27"] = model.bsPoint
        indexMap["37"] = model.diamondTopBottom
        indexMap["42"] = model.CCI
        indexMap["39"] = model.RSI
        indexMap["43"] = model.KDJ
        indexMap["41"] = model.WR
        indexMap["40"] = model.OBV
    }

    /**
     * Appends one series' older entries after its existing ones. It is skipped when the page is
     * empty or the key has no stored series.
     */
    private fun dealWithLeftIndexData(key: String, list: List<Index>?) {
        if (list == null || list.isEmpty()) return
        val indexList = indexMap[key] as MutableList<Index>?
        if (indexList == null || indexList.isEmpty()) return
        indexList.addAll(list)
        indexMap[key] = indexList
    }

    /**
     * Same front merge as the date list in dealWithKLineResponse: the page's last entry replaces
     * the first stored one and the rest go in front. A page of one entry only replaces that first
     * entry.
     */
    private fun dealWithRightIndexData(key: String, list: List<Index>?) {
        if (list == null || list.isEmpty()) return
        val indexList = indexMap[key] as MutableList<Index>?
        if (indexList == null || indexList.isEmpty()) return
        val size = list.size
        indexList[0] = list[size - 1] //取最后一个bean替换第一个bean进行刷新
        if (list.size > 1) { //存在多个数据
            indexList.addAll(0, list.subList(0, size - 1))
        }
        indexMap[key] = indexList
    }

    //分时走势
    fun setTimeData(timesModel: TimesModel?, indexModel: IndexModel?, quotaVisibility: Int) {
        // Intraday mode: gestures now target the timesView, and the panel's visibility comes from
        // the caller.
        showTimes = true
        //行情数据
        findViewById<ConstraintLayout>(R.id.quotaLayout).visibility = quotaVisibility
        //需要隐藏最新成交五档 则设置Text
        if (showQuotaTitle) {
            findViewById<TextView>(R.id.pankouTitle).visibility = VISIBLE
        }
        findViewById<MyCursorView>(R.id.cursorView).topDistance = 0f //十字虚线位置
        // A null model returns after only the panel visibility and the cursor offset have been
        // set.
        if (timesModel == null) {
            return
        }
        findViewById<TimesView>(R.id.timesView).setDrawShadow(isDrawShadow)
        // Only the first index chart is reset and filled in this mode.
        findViewById<TimesView>(R.id.timesView).setData(timesModel)
        firstIndexView.resetChart()
        firstIndexView.setData(indexModel)
        firstIndexView.setShowTitleIcon(false)
        // The panel's content is filled only when the panel is visible.
        if (quotaVisibility != VISIBLE) {
            return
        }
        val preClose = timesModel.preClose.toDouble()
        if (showTradingDetail) {
            findViewById<TextView>(R.id.pankouTitle).visibility = INVISIBLE
            findViewById<RadioGroup>(R.id.pankouRb).visibility = VISIBLE
            // The visibility of the list and the five-level quote follows whichever tab is
            // checked.
            findViewById<ConstraintLayout>(R.id.detailLayout).visibility = if (findViewById<RadioButton>(R.id.fiveStepRbn).isChecked) GONE else VISIBLE
            findViewById<PankouView>(R.id.pankouLayout).visibility = if (findViewById<RadioButton>(R.id.fiveStepRbn).isChecked) VISIBLE else GONE
            findViewById<RadioGroup>(R.id.pankouRb).setOnCheckedChangeListener(this)

            val details = timesModel.tradingDetail
            if (details != null) {
                val modelList = ArrayList<TradingDetailModel>()
                for (item in details) {
                    //分隔数据
                    val array = item.trim().split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // Each trade string is split on '|' with trailing empty fields dropped, and
                    // fields are taken by position. Example: "10.5|200|B|09:30" fills price,
                    // count, direction and time, and oddNum stays null.
                    var strTradePrice: String? = null
                    var strTradeNum: String? = null
                    var strDirect: String? = null
                    var strTradeTime: String? = null
                    var strOddNum: String? = null
                    if (array.size >= 1) {
                        strTradePrice = array[0]
                    }
                    if (array.size >= 2) {
                        strTradeNum = array[1]
                    }
                    if (array.size >= 3) {
                        strDirect = array[2]
                    }
                    if (array.size >= 4) {
                        strTradeTime = array[3]
                    }
                    if (array.size >= 5) {
                        strOddNum = array[4]
                    }
                    modelList.add(TradingDetailModel(strTradePrice, strTradeNum, strDirect, strTradeTime, strOddNum))
                }
                adapter?.preClose = preClose
                // The list height given to the adapter is this view's height minus 52dp.
                adapter?.recyclerViewHeight = getHeight() - Utils.dip2px(context, 52f)
                adapter?.setNewData(modelList)
                if (adapter != null) {
                    findViewById<RecyclerView>(R.id.detailRecyclerView).scrollToPosition(adapter!!.itemCount - 1)
                }
            }
            setPankouData(timesModel.quote, preClose)
        } else { //显示五档行情
            findViewById<TextView>(R.id.pankouTitle).visibility = VISIBLE
            findViewById<RadioGroup>(R.id.pankouRb).visibility = INVISIBLE
            findViewById<ConstraintLayout>(R.id.detailLayout).visibility = GONE
            findViewById<PankouView>(R.id.pankouLayout).visibility = VISIBLE
            setPankouData(timesModel.quote, preClose)
        }
    }

    /**
     * Splits each quote string on '|' into one row. The panel is made visible only when there is a
     * quote list.
     */
    private fun setPankouData(quote: ArrayList<String>?, preClose: Double) {
        if (quote != null) {
            val listData = ArrayList<Array<String>>()
            for (quoteItem in quote) {
                //分隔数据
                val split = quoteItem.trim().split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                listData.add(split)
            }
            findViewById<ConstraintLayout>(R.id.quotaLayout).visibility = VISIBLE
            findViewById<PankouView>(R.id.pankouLayout).setData(listData, preClose)
        }
    }

    /**
     * 设置OnShowInfoListener
     */
    fun setOnShowInfoListener(listener: OnShowInfoListener) {
        mOnShowInfoListener = listener
    }

    /**
     * 设置OnTabShowListener
     */
    fun setOnTabShowListener(listener: OnTabShowListener) {
        mOnTabShowListener = listener
    }

    /**
     * 设置OnLoadMoreListener
     */
    fun setOnLoadMoreListener(mOnLoadMoreListener: OnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener
    }

    /**
     * 设置OnPermissionClickListener
     *
     * @param listener
     */
    fun setOnPermissionClickListener(listener: OnPermissionClickListener) {
        mOnPermissionClickListener = listener
    }

    /**
     * 设置OnIndexInfoClickListener
     *
     * @param listener
     */
    fun setOnIndexInfoClickListener(listener: OnIndexInfoClickListener) {
        mOnIndexInfoClickListener = listener
    }

    /**
     * 清除K线数据
     */
    fun cleanKLineData() {
        // Resets all four charts and empties the stored type lists in place; indexMap and the
        // selected keys are kept.
        kChartsView.clearListData()
        firstIndexView.resetChart()
        secondIndexView.resetChart()
        thirdIndexView.resetChart()
        if (topIndexTypes != null)
            topIndexTypes?.clear()
        if (middleIndexFirstTypes != null)
            middleIndexFirstTypes?.clear()
        if (bottomIndexTypes != null)
            bottomIndexTypes?.clear()
        if (middleIndexSecondTypes != null)
            middleIndexSecondTypes?.clear()
    }

    /**
     * 设置视图是否显示
     *
     * @param kLineVisibility
     * @param timeVisibility
     * @param firstVisibility
     * @param secondVisibility
     * @param thirdVisibility
     */
    fun setIndexViewShow(kLineVisibility: Int, timeVisibility: Int, firstVisibility: Int, secondVisibility: Int, thirdVisibility: Int) {
        // Applies the five visibility values exactly as given.
        kChartsView.setVisibility(kLineVisibility)
        findViewById<TimesView>(R.id.timesView).setVisibility(timeVisibility)
        firstIndexView.setVisibility(firstVisibility)
        secondIndexView.setVisibility(secondVisibility)
        thirdIndexView.setVisibility(thirdVisibility)
    }

    /**
     * 设置十字虚线隐藏
     */
    fun setCursorInvisibility() {
        // Same dismissal as a tap on a shown crosshair, so the host can hide it.
        if (showCursor) {
            mOnTabShowListener?.showTab(VISIBLE, GONE, GONE)
            showCursor = false
            findViewById<MyCursorView>(R.id.cursorView).visibility = GONE //隐藏十字坐标线
            firstIndexView.setShowDetails(false)
            secondIndexView.setShowDetails(false)
            thirdIndexView.setShowDetails(false)
            if (!showTimes) {  //非分时走势
                kChartsView.setShowDetailInfo(mDownX.toFloat(), mDownY.toFloat(), false)
            } else {
                findViewById<TimesView>(R.id.timesView).setLongClick(false)
                findViewById<TimesView>(R.id.timesView).setShowDetailInfo(mDownX, mDownY, false)
            }
        }
    }

    /**
     * Forwards the five moving-average toggles to the main chart.
     */
    fun setDrawMa(drawMa5: Boolean, drawMa10: Boolean, drawMa20: Boolean, drawMa30: Boolean, drawMa60: Boolean) {
        kChartsView.setDrawMa(drawMa5, drawMa10, drawMa20, drawMa30, drawMa60)
    }

    /**
     * 设置更多成交点击事件
     */
    fun setMoreDetailClickListener(listener: OnMoreTradingClickListener) {
        mMoreDetailClickListener = listener
    }

    /**
     * onKLineInfoListener reports the crosshair bar in candle mode and onTimeInfoListener reports
     * it in intraday mode.
     */
    interface OnShowInfoListener {
        fun onKLineInfoListener(kLineCurrentEntity: KLineCurrentEntity)

        fun onTimeInfoListener(kLineCurrentEntity: KLineCurrentEntity)
    }

    /**
     * Receives the date of kChartsView's request for older bars.
     */
    interface OnLoadMoreListener {
        fun onLoadMore(date: String)
    }

    /**
     * Gets (VISIBLE, GONE, GONE) whenever the crosshair hides, and the long-press values set in
     * onLongPress when it appears.
     */
    interface OnTabShowListener {
        fun showTab(tabVisibility: Int?, kLineVisibility: Int?, timeVisibility: Int?)
    }

    /**
     * From the main chart the url is an empty string; from an index chart it carries that chart's
     * url and right value.
     */
    interface OnPermissionClickListener {
        fun onClick(url: String?, hasRight: Int?, webTitle: String?, contractUrl: String?, protocolUrl: String?)
    }

    /**
     * Called from the top-right zone of an index chart's title row.
     */
    interface OnIndexInfoClickListener {
        fun onClick(url: String?, webTitle: String?)
    }

    //更多成交的点击事件
    interface OnMoreTradingClickListener {
        /**
         * Called when the "more trades" view below the trade list is clicked.
         */
        fun onClick()
    }

}
