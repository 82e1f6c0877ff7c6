/*
 * Shows one K-line snapshot as four text fields: time, opening price, change and change rate.
 * Every constructor inflates the layout and binds the fields, so setData works on any instance. A
 * null entity returns early and leaves the previous text in place.
 */
package cn.welravio.library.kline.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cn.welravio.library.R
import cn.welravio.library.kline.bean.KLineCurrentEntity
import cn.welravio.library.kline.utils.MathUtils
import cn.welravio.library.kline.utils.StockUtils

class TimeInfoView : FrameLayout {
    private lateinit var timeView: TextView
    private lateinit var priceView: TextView
    private lateinit var swingView: TextView
    private lateinit var swingRateView: TextView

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

    private fun initView() {
        val v: View = LayoutInflater.from(context).inflate(R.layout.time_info_layout, this, true)
        timeView = v.findViewById(R.id.timeView)
        priceView = v.findViewById(R.id.priceView)
        swingView = v.findViewById(R.id.swingView)
        swingRateView = v.findViewById(R.id.swingRateView)
    }

    fun setData(kLineCurrentEntity: KLineCurrentEntity?) {
        if (null == kLineCurrentEntity) {
            return
        }
        val open = kLineCurrentEntity.open
        val stockInfoTime = kLineCurrentEntity.stockInfoTime
        val fluctuate = kLineCurrentEntity.fluctuate.toString()
        val fluctuateRate = kLineCurrentEntity.fluctuateRate.toString()
        timeView.text = stockInfoTime
        // One color, chosen by comparing the change with 0.0, is shared by price, change and rate
        // so all three match in direction.
        val color: Int = StockUtils.checkColor(fluctuate.toDouble(), 0.0)
        priceView.setTextColor(color)
        // The opening price, not a latest price, fills the price field, with precision argument 2.
        priceView.text = MathUtils.numPrecisionFormat(open, 2)
        swingView.setTextColor(color)
        swingView.text = MathUtils.formatDoubleDigitWithSymbol(fluctuate)
        // The percent sign is appended after formatting, so the helper's output gets a trailing %.
        val swingRate = MathUtils.formatDoubleDigitWithSymbol(fluctuateRate) + "%"
        swingRateView.setTextColor(color)
        swingRateView.text = swingRate
    }
}
