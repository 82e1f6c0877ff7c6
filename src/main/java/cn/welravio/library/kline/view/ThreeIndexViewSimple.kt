/*
 * Shows three compact quotes, each a price and a change line with no name, and can mark the
 * selected slot with an indicator. initView fills parallel lists of indicators, prices, change
 * lines and clickable areas in start, center, end order, so index i in each list is one slot.
 * setData stores each Stock as its clickable view's tag. onClick moves the indicator to the tapped
 * slot when indicators are enabled, then passes the stored Stock and its index to the listener.
 * setShowIndicator turns indicators and the bottom line on or off.
 */
package cn.welravio.library.kline.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import cn.welravio.library.R
import cn.welravio.library.kline.bean.Stock
import cn.welravio.library.kline.utils.MathUtils

class ThreeIndexViewSimple : FrameLayout, View.OnClickListener {

    private val mDefaultNamePrice = "--"
    /**
     * Placeholder for the change line; its two-space gap matches the separator getRiseFallText
     * uses.
     */
    private val mDefaultRatio = "--  --"
    private val mColorError = Color.parseColor("#666666")

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Changed only by setShowIndicator; while it is false, taps leave the indicators untouched.
     */
    private var mIsShowIndicator = false
    private val mPriceView = mutableListOf<TextView>()
    private val mRatioView = mutableListOf<TextView>()
    private val mClickView = mutableListOf<View>()
    /**
     * One indicator view per slot, in the same start, center, end order as the other lists.
     */
    private val mIndicatorsView = mutableListOf<View>()

    private fun initView() {
        // The layout becomes this view's child. The lists below are already initialized, because
        // property initializers run before a secondary constructor's body.
        val viewRoot = LayoutInflater.from(context).inflate(R.layout.three_index_view_simple, this, true)
        mIndicatorsView.add(viewRoot.findViewById(R.id.vStartIndicator))
        mIndicatorsView.add(viewRoot.findViewById(R.id.vCenterIndicator))
        mIndicatorsView.add(viewRoot.findViewById(R.id.vEndIndicator))
        mPriceView.add(viewRoot.findViewById(R.id.tvPriceStart))
        mPriceView.add(viewRoot.findViewById(R.id.tvPriceCenter))
        mPriceView.add(viewRoot.findViewById(R.id.tvPriceEnd))
        mRatioView.add(viewRoot.findViewById(R.id.tvRatioStart))
        mRatioView.add(viewRoot.findViewById(R.id.tvRatioCenter))
        mRatioView.add(viewRoot.findViewById(R.id.tvRatioEnd))
        mRatioView.forEach {
            // Each change line is auto-sized uniformly between 2 sp and 12 sp in 1 sp steps to fit
            // its bounds.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(it, 2, 12, 1, TypedValue.COMPLEX_UNIT_SP)
        }
        mClickView.add(viewRoot.findViewById(R.id.vStartThreeIndex))
        mClickView.add(viewRoot.findViewById(R.id.vCenterThreeIndex))
        mClickView.add(viewRoot.findViewById(R.id.vEndThreeIndex))
        mClickView.forEach {
            it.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        val tag = v?.tag
        when (id) {
            R.id.vStartThreeIndex -> {
                // The indicator moves before the listener runs, and it moves even when the slot
                // has no Stock tagged.
                if (mIsShowIndicator) switchIndicator(0)
                if (tag != null) mOnIndexItemClickListener?.onIndexItemClick(tag as Stock, 0)
            }
            R.id.vCenterThreeIndex -> {
                if (mIsShowIndicator) switchIndicator(1)
                if (tag != null) mOnIndexItemClickListener?.onIndexItemClick(tag as Stock, 1)
            }
            R.id.vEndThreeIndex -> {
                if (mIsShowIndicator) switchIndicator(2)
                if (tag != null) mOnIndexItemClickListener?.onIndexItemClick(tag as Stock, 2)
            }
        }
    }

    /**
     * Positions outside 0 until the indicator count are ignored. Otherwise every indicator is
     * hidden first and only the given one is shown, so at most one stays visible. This method does
     * not check mIsShowIndicator, so a direct call shows an indicator even while indicators are
     * turned off.
     */
    fun switchIndicator(position: Int) {
        if (position < 0 || position >= mIndicatorsView.size) {
            return
        }
        mIndicatorsView.forEach {
            it.visibility = View.INVISIBLE
        }
        mIndicatorsView[position].visibility = View.VISIBLE
    }

    fun setData(models: List<Stock>?) {
        // Any list not exactly three long, for example four stocks, resets every slot to
        // placeholders and clears its tag, so taps then notify no one.
        if (models.isNullOrEmpty() || models.size != 3) {
            // This view has no name views, so the price list drives the reset loop and each price
            // shows the name placeholder.
            mPriceView.forEachIndexed { index, textView ->
                textView.text = mDefaultNamePrice
                textView.setTextColor(mColorError)
                mRatioView[index].text = mDefaultRatio
                mRatioView[index].setTextColor(mColorError)
                mClickView[index].tag = null
            }
            return
        }
        models.forEachIndexed { index, model ->
            mClickView[index].tag = model
            mPriceView[index].text = model.currentPrice
            // The sign of pxChg picks the single color used for both the price and the change
            // line.
            val stockColor = getStockColor(model.pxChg)
            mPriceView[index].setTextColor(stockColor)
            mRatioView[index].text = getRiseFallText(model.pxChg, model.pxChgRatio)
            mRatioView[index].setTextColor(stockColor)
        }
    }

    /**
     * Returns the placeholder if either value is null or blank; otherwise it joins the formatted
     * change and the formatted percentage with two spaces.
     */
    private fun getRiseFallText(priceChange: String?, ratio: String?): String {
        if (priceChange.isNullOrBlank() || ratio.isNullOrBlank()) {
            return mDefaultRatio
        }
        return "${MathUtils.formatDoubleDigitWithSymbol(priceChange)}  ${MathUtils.formatDoubleDigitPercentWithSymbol(ratio)}"
    }

    // Red for a rise, green for a fall, grey when unchanged or unknown
    private fun getStockColor(priceRatio: String?): Int {
        if (priceRatio.isNullOrBlank()) {
            return mColorError
        }
        // Parsing uses toFloat, so a non-blank value that is not numeric throws
        // NumberFormatException.
        return if (priceRatio.toFloat() > 0) {
            Color.parseColor("#d85c50")
        } else if (priceRatio.toFloat() < 0) {
            Color.parseColor("#5fbb72")
        } else {
            mColorError
        }
    }

    /**
     * Null until setOnIndexItemClickListener is called; taps before then still move the indicator
     * but report nothing.
     */
    private var mOnIndexItemClickListener: OnIndexItemClickListener? = null

    fun setOnIndexItemClickListener(listener: OnIndexItemClickListener) {
        this.mOnIndexItemClickListener = listener
    }

    /**
     * Enabling always selects slot 0, whatever slot was selected before; disabling hides every
     * indicator and the bottom line.
     */
    fun setShowIndicator(visible: Boolean) {
        this.mIsShowIndicator = visible
        // The bottom line is looked up on each call rather than kept in a field. INVISIBLE keeps
        // its space in the layout, so toggling does not shift the row.
        findViewById<View>(R.id.vLineBtmThreeIndexSimple).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        if (visible) {
            switchIndicator(0)
        } else {
            mIndicatorsView.forEach {
                it.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * position is the slot index: 0 for start, 1 for center, 2 for end.
     */
    interface OnIndexItemClickListener {
        fun onIndexItemClick(stock: Stock, position: Int)
    }
}
