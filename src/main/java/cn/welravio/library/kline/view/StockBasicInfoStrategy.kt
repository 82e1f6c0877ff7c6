/*
 * Displays a stock's quote fields and a timing strategy badge from the stock_basic_info_strategy
 * layout. setData handles its two inputs independently: a null stockInfo or a null strategyModel
 * leaves that section as it was, so either half can be refreshed alone. Price colours come
 * ready-made from the ExpMinData fields. The strategy image and text colour are chosen here from
 * productType, isWithFive and zsStrategyType. Views are found by id on each call, which relies on
 * every constructor having inflated the layout through initView.
 */
package cn.welravio.library.kline.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.welravio.library.R
import cn.welravio.library.kline.bean.ExpMinData
import cn.welravio.library.kline.bean.StrategyVo
import cn.welravio.library.kline.utils.MathUtils

/**
 * 股票基本信息与择时策略信息
 *
 */
class StockBasicInfoStrategy : FrameLayout {


    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.stock_basic_info_strategy, this, true)
    }


    /**
     * 设置股票基本信息与择时策略信息
     *
     * @param stockInfo 股票行情数据
     * @param strategyModel 择时策略数据
     * @param productType 产品类型，"2"、"6" 使用五档策略样式
     */
    fun setData(
        stockInfo: ExpMinData?,
        strategyModel: StrategyVo?,
        productType: String?
    ) {
        if (stockInfo != null) {
            val ratioColor = stockInfo.ratioColor

            findViewById<TextView>(R.id.tvPriceStockBasicInfo).setTextColor(ratioColor)
            findViewById<TextView>(R.id.tvPriceStockBasicInfo).text = stockInfo.lastPx

            // Joins the signed change amount and the signed change percentage with two spaces. A
            // null amount is formatted as an empty string and a null ratio as "0".
            val priceRatio = StringBuilder()
                .append(MathUtils.formatDoubleDigitWithSymbol(stockInfo.pxChg ?: ""))
                .append("  ")
                .append(MathUtils.formatDoubleDigitPercentWithSymbol(stockInfo.pxChgRatio ?: "0"))
                .toString()

            findViewById<TextView>(R.id.tvRatioStockBasicInfo).setTextColor(ratioColor)
            findViewById<TextView>(R.id.tvRatioStockBasicInfo).text = priceRatio

            findViewById<TextView>(R.id.tvTodayOpenValueStockBasicInfo).setTextColor(stockInfo.openPriceColor)
            findViewById<TextView>(R.id.tvTodayOpenValueStockBasicInfo).text = stockInfo.openPx

            findViewById<TextView>(R.id.tvMaxHighValueStockBasicInfo).setTextColor(stockInfo.maxPriceColor)
            findViewById<TextView>(R.id.tvMaxHighValueStockBasicInfo).text = stockInfo.highPx

            findViewById<TextView>(R.id.tvMaxLowValueStockBasicInfo).setTextColor(stockInfo.minPriceColor)
            findViewById<TextView>(R.id.tvMaxLowValueStockBasicInfo).text = stockInfo.lowPx

            // No colour is set for the previous close, so it keeps the colour from the layout.
            findViewById<TextView>(R.id.tvYesterdayCloseValueStockBasicInfo).text = stockInfo.preClosePx

            // Volume and turnover are both formatted by MathUtils.numFormat with 2, and a null
            // value becomes an empty string.
            findViewById<TextView>(R.id.tvVolumeValueStockBasicInfo).text =
                MathUtils.numFormat(stockInfo.volume ?: "", 2)

            findViewById<TextView>(R.id.tvTurnoverValueStockBasicInfo).text =
                MathUtils.numFormat(stockInfo.value ?: "", 2)

        }

        if (strategyModel != null) {
            val imageView = findViewById<ImageView>(R.id.ivStrategyStockBasicInfo)

            // Product types "2" and "6" use the five-level style. Without isWithFive they show
            // position_cang_noright. With it, type 1 maps to icon_diamond_bottom_bg, -1 to
            // icon_diamond_top_bg, and any other type to position_cang_noright. Any other
            // productType, including null, maps types 1 to 4 to the four position_cang images and
            // everything else to position_cang_noright. Example: productType "6", isWithFive true
            // and type -1 give icon_diamond_top_bg.
            val imgResId = when (productType) {
                "2", "6" -> if (!strategyModel.isWithFive) R.mipmap.position_cang_noright
                else when (strategyModel.zsStrategyType) {
                    1 -> R.mipmap.icon_diamond_bottom_bg
                    -1 -> R.mipmap.icon_diamond_top_bg
                    else -> R.mipmap.position_cang_noright
                }

                else -> when (strategyModel.zsStrategyType) {
                    1 -> R.mipmap.position_cang_jia
                    2 -> R.mipmap.position_cang_null
                    3 -> R.mipmap.position_cang_jian
                    4 -> R.mipmap.position_cang_create
                    else -> R.mipmap.position_cang_noright
                }
            }

            imageView.setImageResource(imgResId)

            findViewById<TextView>(R.id.tvStrategyTitleStockBasicInfo).text = strategyModel.zsStrategyName

            // The text colour follows the same branches as the image choice, so one combination of
            // productType, isWithFive and zsStrategyType picks a matching image and colour. In the
            // five-level branch, the fallback colour is the same as the colour used when
            // isWithFive is false.
            findViewById<TextView>(R.id.tvStrategyValueStockBasicInfo).setTextColor(
                when (productType) {
                    "2", "6" -> if (!strategyModel.isWithFive) Color.parseColor("#999999")
                    else when (strategyModel.zsStrategyType) {
                        1 -> Color.parseColor("#e0453c")
                        -1 -> Color.parseColor("#00b167")
                        else -> Color.parseColor("#999999")
                    }

                    else -> when (strategyModel.zsStrategyType) {
                        // Kotlin types these hex literals as Long because they exceed
                        // Int.MAX_VALUE. toInt keeps the low 32 bits, giving the ARGB colour int
                        // that setTextColor expects.
                        1 -> 0xFFFE5B0B.toInt()
                        2 -> 0xFF8296B1.toInt()
                        3 -> 0xFF4B85FB.toInt()
                        4 -> 0xFFBB51FF.toInt()
                        else -> 0xFF666666.toInt()
                    }
                }
            )
            // The strategy text is set after its colour, and a null strategyModel skips both.
            findViewById<TextView>(R.id.tvStrategyValueStockBasicInfo).text = strategyModel.zsStrategyInfo

        }

    }


}
