/*
 * Draws a horizontal tab bar and reports which tab the user picks. Each TabModel gets an
 * equal-width slot with fixed gaps between slots. In each slot the view draws the tab's name, an
 * underline along the bottom edge, and an optional label bitmap with small white text near the
 * top. The selected tab is the one whose type equals mKlingType. Colors for the name and underline
 * depend on that match. setmTitles and onSizeChanged both work out the slot width; it is computed
 * from the tab count and the last known view width. A short tap, or setSelectedTab, changes
 * mKlingType, calls the listener and redraws the view.
 */
package cn.welravio.library.kline.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

import cn.welravio.library.R
import cn.welravio.library.kline.bean.TabModel

/**
 * 股票类型切换
 */
class StockTabView : View {
    /**
     * Time of the last ACTION_DOWN. A tap selects a tab only if ACTION_UP comes within 800 ms of
     * it.
     */
    private var timeLastActionDown: Long = 0
    private var mTabWidth = 0f // 每个Tab的宽度
    private var tabBarWidth = 0
    private var tabBarHeight = 0
    /**
     * Half the view height; the tab names use it as the vertical centre for their baseline.
     */
    private var mTabBarR //tabbar 高度的一半
        = 0f
    private var mTabR
        = 0f
    /**
     * A 4dp gap, converted to pixels once. It sits before the first slot, between slots and after
     * the last slot. It also sets the underline padding and stroke width.
     */
    private val DEFAULT_TAB_DIVIDER //tab之间的间距
            = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
    private var mColorTabBG = Color.WHITE // tabbar的背景色
    /**
     * Underline color for unselected tabs. It stays 0, a fully transparent color, unless the
     * tabColor attribute is set.
     */
    private var mColorTab: Int = 0
    private var mColorTabSelected = Color.WHITE // 选中Tab的背景
    private var mColorTabText: Int = Color.parseColor("#222222") // 正常时字体默认颜色
    private var mColorTabTextSelected = Color.parseColor("#e43a3d") // 选中时 字体的默认颜色
    /**
     * Passed to the listener. A tap sets it to true; setSelectedTab sets it to the caller's value.
     */
    private var isShow = false
    private var mTabTextSize = 0f // 字体大小
    private var mLabelTextSize = // label字体大小
        0f
    private lateinit var mPaintBG: Paint // 绘制下划线
    private lateinit var mPaintText: Paint // 绘制文字
    /**
     * Type string of the selected tab. drawTabBGAndText compares each tab's type with it.
     */
    private var mKlingType = ""
    private lateinit var tabs: ArrayList<TabModel>
    private var mOnTabChangeListener: OnTabChangeListener? = null
    private lateinit var labelBg: Bitmap

    /**
     * Defaults are set first, then any XML attributes override them, and only then are the paints
     * created. The two constructors repeat the same setup.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mColorTabBG = Color.WHITE
        mColorTabSelected = Color.WHITE
        mColorTabText = Color.parseColor("#222222")
        mColorTabTextSelected = Color.parseColor("#e43a3d")
        mTabTextSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0f, resources.displayMetrics)
        mLabelTextSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8.0f, resources.displayMetrics)
        mKlingType = ""
        tabs = ArrayList()
        initDefineAttrs(context, attrs)
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mColorTabBG = Color.WHITE
        mColorTabSelected = Color.WHITE
        mColorTabText = Color.parseColor("#222222")
        mColorTabTextSelected = Color.parseColor("#e43a3d")
        mTabTextSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0f, resources.displayMetrics)
        mLabelTextSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8.0f, resources.displayMetrics)
        mKlingType = ""
        tabs = ArrayList()
        initDefineAttrs(context, attrs)
        initPaint()
    }

    /**
     * indexCount and getIndex visit only the attributes that are present, so an unset attribute
     * keeps its constructor default.
     */
    private fun initDefineAttrs(context: Context, attributeSet: AttributeSet?) {
        val dm = resources.displayMetrics
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.StockTabView)
        val count = typedArray.indexCount
        for (i in 0 until count) {
            val attributeSet_index = typedArray.getIndex(i)
            if (attributeSet_index == R.styleable.StockTabView_tabBarBackground) {
                mColorTabBG = typedArray.getColor(attributeSet_index, Color.WHITE)
            } else if (attributeSet_index == R.styleable.StockTabView_tabColor) {
                mColorTab = typedArray.getColor(attributeSet_index, 0)
            } else if (attributeSet_index == R.styleable.StockTabView_tabSelectedColor) {
                mColorTabSelected =
                    typedArray.getColor(attributeSet_index, Color.parseColor("#e43a3d"))
            } else if (attributeSet_index == R.styleable.StockTabView_tabTextSize) {
                // getDimensionPixelSize already returns pixels, and applying COMPLEX_UNIT_PX
                // leaves the value unchanged.
                mTabTextSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_PX,
                    typedArray.getDimensionPixelSize(attributeSet_index, 14)
                        .toFloat(),
                    dm
                )
            } else if (attributeSet_index == R.styleable.StockTabView_tabTextColor) {
                mColorTabText =
                    typedArray.getColor(attributeSet_index, Color.parseColor("#222222"))
            } else if (attributeSet_index == R.styleable.StockTabView_tabSelectedTextColor) {
                mColorTabTextSelected =
                    typedArray.getColor(attributeSet_index, Color.parseColor("#e43a3d"))
            }
        }
        // The TypedArray goes back to the system here and must not be read afterwards.
        typedArray.recycle()
    }

    private fun initPaint() {
        mPaintBG = Paint()
        mPaintBG.isAntiAlias = true
        mPaintBG.style = Paint.Style.FILL
        mPaintText = Paint()
        mPaintText.isAntiAlias = true
        mPaintText.style = Paint.Style.FILL
        mPaintText.strokeWidth = 1f
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        tabBarWidth = w
        tabBarHeight = h
        mTabBarR = (tabBarHeight / 2).toFloat()
        mTabR = (tabBarHeight / 2).toFloat() - DEFAULT_TAB_DIVIDER
        // Tab width is the bar width minus (tabs.size + 1) dividers, split evenly. For example,
        // with w = 1000px, an 8px divider and 3 tabs, the width is (1000 - 32) / 3 ≈ 322.7px. It
        // is recomputed on size changes and whenever new tabs are set.
        mTabWidth =
            (tabBarWidth - DEFAULT_TAB_DIVIDER * (tabs.size + 1)) / tabs.size
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTabBGAndText(canvas)
    }

    private fun drawTabBGAndText(mCanvas: Canvas) {
        // The stroke is three quarters of the gap, so a 4dp gap gives a 3dp line.
        mPaintBG.strokeWidth = DEFAULT_TAB_DIVIDER * 3 / 4
        var i = 0
        val size = tabs.size
        var startX = 0f
        var startY = 0f
        var stopX = 0f
        var stopY = 0f
        while (i < size) {
            val typeName = tabs[i].typeName
            val type = tabs[i].type
            val labelName = tabs[i].labelName
            val isSelected = mKlingType == type
            // 1.下划线颜色
            mPaintBG.color = if (isSelected) mColorTabTextSelected else mColorTab
            // 2.绘制text
            mPaintText.color = if (isSelected) mColorTabTextSelected else mColorTabText
            mPaintText.textSize = mTabTextSize
            // Centres the name in slot i: slot left edge plus half the slot width, minus half the
            // text width. Example: gap 8, width 322.7, i = 1 gives a left edge of 338.7 and a
            // centre of 500.05. A 100px name then starts at 450.05.
            val fm = mPaintText.measureText(typeName)
            startX =
                DEFAULT_TAB_DIVIDER * (i + 1) + i * mTabWidth + mTabWidth / 2 - fm / 2
            // label背景的起点：文字末尾向左偏移一个label字号
            val startW = startX + mPaintText.measureText(typeName) - mLabelTextSize
            // Shifting the baseline down by a third of the text size roughly centres the glyphs on
            // the bar's middle.
            startY = mTabBarR + mTabTextSize / 3
            mCanvas.drawText(typeName!!, startX, startY, mPaintText)

            // 4 绘制 下划线
            val fmH = mPaintText.measureText(getLongText(tabs))
            startX =
                DEFAULT_TAB_DIVIDER * (i + 1) + i * mTabWidth + mTabWidth / 2 - fmH / 2 - DEFAULT_TAB_DIVIDER
            stopX = startX + fmH + DEFAULT_TAB_DIVIDER * 2
            startY = height.toFloat()
            stopY = height.toFloat()
            mCanvas.drawLine(startX, startY, stopX, stopY, mPaintBG)


            // 3.绘制label背景
            if (!TextUtils.isEmpty(labelName)) {
                startX = startW
                labelBg = BitmapFactory.decodeResource(resources, R.mipmap.label_bg)
                mCanvas.drawBitmap(labelBg, startX, 0f, mPaintText)
                mPaintText.color = Color.WHITE
                mPaintText.textSize = mLabelTextSize
                startX += DEFAULT_TAB_DIVIDER
                startY = mTabTextSize * 3 / 4
                mCanvas.drawText(labelName, startX, startY, mPaintText)
            }
            i++
        }
    }

    /**
     * The view consumes every event. Returning true on ACTION_DOWN is what makes it receive the
     * matching ACTION_UP.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                timeLastActionDown = System.currentTimeMillis()
                return true
            }
            MotionEvent.ACTION_UP -> {
                isShow = true
                val x = event.x
                var i = 0
                val size = tabs.size
                while (i < size) {
                    val model = tabs[i]
                    val timeCurrent = System.currentTimeMillis()
                    // Slot i runs from its left edge to (gap + width) × (i + 1), which equals the
                    // left edge plus the slot width. A tap that lands in a gap matches no tab.
                    if (x >= DEFAULT_TAB_DIVIDER * (i + 1) + i * mTabWidth && x <= (DEFAULT_TAB_DIVIDER + mTabWidth) * (i + 1)) {
                        // Selection changes only when a listener is set and the press was short.
                        // Example: down at 1000 ms and up at 1500 ms gives 500, which is under
                        // 800, so the tab is selected. Without a listener a tap changes nothing.
                        if (mOnTabChangeListener != null && timeCurrent - timeLastActionDown < 800) {
                            mKlingType = model.type
                            mOnTabChangeListener!!.OnTabChanged(
                                isShow,
                                model.type
                            )
                            timeLastActionDown = timeCurrent
                            invalidate()
                        }
                    }
                    i++
                }
                return true
            }
        }
        return true
    }

    /**
     * Passing null leaves the current listener in place.
     */
    fun setOnTabChangeListener(listener: OnTabChangeListener?) {
        if (listener != null) {
            mOnTabChangeListener = listener
        }
    }

    /**
     * If this runs before the first layout, tabBarWidth is still 0. onSizeChanged then recomputes
     * the width once the view has a size.
     */
    fun setmTitles(tabs: kotlin.collections.ArrayList<TabModel>) {
        this.tabs = tabs
        mTabWidth =
            (tabBarWidth - DEFAULT_TAB_DIVIDER * (tabs.size + 1)) / tabs.size
        invalidate()
    }

    /**
     * Sets the selection by type without checking it against the tabs. If no tab matches, none is
     * drawn as selected. The listener is called even when the type is unchanged.
     */
    fun setSelectedTab(isShow: Boolean, tabType: String) {
        this.isShow = isShow
        mKlingType = tabType
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener!!.OnTabChanged(isShow, tabType)
        }
        invalidate()
    }

    interface OnTabChangeListener {
        fun OnTabChanged(isShow: Boolean, tabType: String)
    }

    /**
     * Picks the longest name by character count, not by measured width. An empty list gives an
     * empty string.
     */
    private fun getLongText(desc: ArrayList<TabModel>): String? {
        if (desc.isEmpty()) return ""
        val size = desc.size
        var position = 0
        for (i in 0 until size) {
            // The test is strictly greater, so among names of equal length the earliest one wins.
            if (desc[i].typeName!!.length > desc[position].typeName!!.length) position = i
        }
        return desc[position].typeName
    }
}
