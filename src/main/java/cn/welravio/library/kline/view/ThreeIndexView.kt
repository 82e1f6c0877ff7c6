/*
 * Shows three stock quotes side by side, each slot with a name, a price and a change line, and
 * reports taps on a slot to a registered listener. initView inflates the layout and fills four
 * parallel lists in start, center, end order, so index i in every list is the same slot. setData
 * writes each Stock into its slot and stores it as the tag of that slot's clickable view. onClick
 * reads the tag back and passes it, with the slot index, to the listener.
 */
package cn.welravio.library.kline.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cn.welravio.library.R
import cn.welravio.library.kline.bean.Stock
import cn.welravio.library.kline.utils.MathUtils

class ThreeIndexView : FrameLayout, View.OnClickListener {

    /**
     * Placeholder for the name and the price when a slot has no data.
     */
    private val mDefaultNamePrice = "--"
    /**
     * Placeholder for the change line; its two-space gap matches the separator getRiseFallText
     * puts between the change and the percentage.
     */
    private val mDefaultRatio = "--  --"
    /**
     * Color for placeholders and for quotes whose change is blank or zero.
     */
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
     * These lists are declared after the constructors but already exist when initView runs,
     * because Kotlin runs every property initializer before a secondary constructor's body.
     */
    private val mStockNamesView = mutableListOf<TextView>()
    private val mPriceView = mutableListOf<TextView>()
    private val mRatioView = mutableListOf<TextView>()
    private val mClickView = mutableListOf<View>()

    /**
     * The layout is inflated with attachToRoot true, so it becomes this FrameLayout's child. The
     * add order makes index 0 the start slot, 1 the center and 2 the end, which the positions in
     * onClick rely on.
     */
    private fun initView() {
        val viewRoot = LayoutInflater.from(context).inflate(R.layout.three_index_view, this, true)
        mStockNamesView.add(viewRoot.findViewById(R.id.tvStockNameStart))
        mStockNamesView.add(viewRoot.findViewById(R.id.tvStockNameCenter))
        mStockNamesView.add(viewRoot.findViewById(R.id.tvStockNameEnd))
        mPriceView.add(viewRoot.findViewById(R.id.tvPriceStart))
        mPriceView.add(viewRoot.findViewById(R.id.tvPriceCenter))
        mPriceView.add(viewRoot.findViewById(R.id.tvPriceEnd))
        mRatioView.add(viewRoot.findViewById(R.id.tvRatioStart))
        mRatioView.add(viewRoot.findViewById(R.id.tvRatioCenter))
        mRatioView.add(viewRoot.findViewById(R.id.tvRatioEnd))
        mClickView.add(viewRoot.findViewById(R.id.vStartThreeIndex))
        mClickView.add(viewRoot.findViewById(R.id.vCenterThreeIndex))
        mClickView.add(viewRoot.findViewById(R.id.vEndThreeIndex))
        mClickView.forEach {
            it.setOnClickListener(this)
        }
    }

    /**
     * A tag is non-null only after setData stored a Stock in it. Taps on slots reset to
     * placeholders, or made before any data arrives, notify no one.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        val tag = v?.tag
        when (id) {
            R.id.vStartThreeIndex -> {
                if (tag != null) mOnIndexItemClickListener?.onIndexItemClick(tag as Stock, 0)
            }
            R.id.vCenterThreeIndex -> {
                if (tag != null) mOnIndexItemClickListener?.onIndexItemClick(tag as Stock, 1)
            }
            R.id.vEndThreeIndex -> {
                if (tag != null) mOnIndexItemClickListener?.onIndexItemClick(tag as Stock, 2)
            }
        }
    }

    fun setData(models: List<Stock>?) {
        // Any list not exactly three long resets all three slots to placeholders and clears their
        // tags. For example, two stocks give three "--" slots rather than two filled ones.
        if (models.isNullOrEmpty() || models.size != 3) {
            mStockNamesView.forEachIndexed { index, textView ->
                textView.text = mDefaultNamePrice
                mPriceView[index].text = mDefaultNamePrice
                mPriceView[index].setTextColor(mColorError)
                mRatioView[index].text = mDefaultRatio
                mRatioView[index].setTextColor(mColorError)
                mClickView[index].tag = null
            }
            return
        }
        // Models map to slots by index, so models[0] fills the start slot.
        models.forEachIndexed { index, model ->
            mClickView[index].tag = model
            mStockNamesView[index].text = model.stockName
            mPriceView[index].text = model.currentPrice
            // One color, taken from the sign of pxChg, is shared by the price and the change line.
            val stockColor = getStockColor(model.pxChg)
            mPriceView[index].setTextColor(stockColor)
            mRatioView[index].text = getRiseFallText(model.pxChg, model.pxChgRatio)
            mRatioView[index].setTextColor(stockColor)
        }
    }

    /**
     * Returns the placeholder if either part is null or blank; otherwise it joins the formatted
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
        // The value is parsed with toFloat, so a non-blank string that is not a number throws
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
     * Null until setOnIndexItemClickListener is called; until then, taps are ignored.
     */
    private var mOnIndexItemClickListener: OnIndexItemClickListener? = null

    fun setOnIndexItemClickListener(listener: OnIndexItemClickListener) {
        this.mOnIndexItemClickListener = listener
    }

    /**
     * position is the slot index: 0 for start, 1 for center, 2 for end.
     */
    interface OnIndexItemClickListener {
        fun onIndexItemClick(stock: Stock, position: Int)
    }
}
