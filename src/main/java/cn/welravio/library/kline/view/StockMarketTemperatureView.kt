/*
 * A card that shows a stock market temperature gauge together with its numeric value, a
 * description and a suggestion line, all taken from a TemperatureModel. The views are bound once
 * at construction, and setData passes the model to the gauge and fills the text views. The value
 * is coloured by one of three bands chosen from its integer value. Callers can also resize the
 * card's root layout in dp and switch the gauge's bottom text on or off.
 */
package cn.welravio.library.kline.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.welravio.library.R
import cn.welravio.library.kline.bean.TemperatureModel

/**
 * 股市温度计视图
 */
class StockMarketTemperatureView : FrameLayout {

    /**
     * These views are bound in initView, which every constructor calls before any setter can be
     * used.
     */
    private lateinit var mTvValue: TextView
    private lateinit var mTvValueDesc: TextView
    private lateinit var mTemperature: StockMarketTemperature
    private lateinit var mTvSuggestion: TextView

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        val view = LayoutInflater.from(context).inflate(
            R.layout.stock_market_temperature, this, true
        )
        mTemperature = view.findViewById(R.id.stockMarketTemLibrary)
        mTvValue = view.findViewById(R.id.tvTemperatureLibrary)
        mTvValueDesc = view.findViewById(R.id.tvTemperatureDescLibrary)
        mTvSuggestion = view.findViewById(R.id.tvSuggestionLibrary)
    }

    fun setData(data: TemperatureModel?) {
        data?.let {
            // 赋值
            mTemperature.setValue(it, false)
            mTvValue.text = it.temperatureValue + "°"
            // The bands are: below 35, 35 to 64, and 65 or more. A null value counts as 0 and
            // falls in the first band, and "50" falls in the second. A non-integer string such as
            // "35.5" makes toInt throw NumberFormatException.
            val valueColor: String? =
                if ((it.temperatureValue?.toInt() ?: 0) < 35) {
                    "#60BF12"
                } else if ((it.temperatureValue?.toInt() ?: 0) < 65) {
                    "#F0BB04"
                } else {
                    "#D54739"
                }
            mTvValue.setTextColor(Color.parseColor(valueColor))
            mTvValueDesc.text = it.temperatureDesc
            mTvSuggestion.text = it.temperatureLevel
        }
    }

    /**
     * 设置布局的高度
     */
    fun setRootHeight(dpValue: Float) {
        val layout = findViewById<ConstraintLayout>(R.id.clRootTemperatureView)
        val layoutParams = layout.layoutParams
        // The dp value is turned into pixels using the display density and truncated by toInt, so
        // 100dp at density 2.0 becomes 200px.
        val height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue,
            resources.displayMetrics
        ).toInt()
        // The height is written into the layout params, which are then set back on the view so
        // that a new layout pass is requested.
        layoutParams.height = height
        layout.layoutParams = layoutParams
    }

    // 设置温度计下边文字是否显示
    fun setTemperatureBottomDescVisible(visible: Boolean) {
        // The flag is forwarded to the gauge, which is looked up by the same id that initView
        // binds.
        findViewById<StockMarketTemperature>(R.id.stockMarketTemLibrary).setShowBottomText(visible)
    }

}
