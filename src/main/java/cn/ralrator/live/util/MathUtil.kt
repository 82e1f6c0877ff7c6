package cn.ralrator.live.util

import android.graphics.Color
import androidx.core.content.ContextCompat
import cn.ralrator.live.CowboyApplication
import cn.ralrator.live.R
import java.math.BigDecimal

object MathUtil {
    val COLOR_UP = ContextCompat.getColor(CowboyApplication.getContext(), R.color.stock_up)
    val COLOR_DOWN = ContextCompat.getColor(CowboyApplication.getContext(), R.color.stock_down)
    val COLOR_BALANCE = ContextCompat.getColor(CowboyApplication.getContext(), R.color.stock_balance)

    /**
     * Divisor for converting a raw amount into the 亿 unit: 250000000 becomes 2.50亿.
     */
    private val UNIT_YI = BigDecimal(100000000)

    fun format2Precision(num: String?): String {
        var value: String

        try {
            if (num.isNullOrBlank()) {
                return "0.00"
            }
            // Rounds half up to two places, so "3.145" gives "3.15" and "7" gives "7.00". A
            // non-numeric string falls into the catch and is returned unchanged.
            value = BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        } catch (e: Exception) {
            value = num.toString()
        }
        return value
    }


    /**
     * 获取显示的涨跌幅
     * @param ratio String
     * @return String
     */
    fun getStockRatioShow(ratio: String?): String {
        var value: String

        try {
            value = "0.00%"
            if (!ratio.isNullOrBlank()) {
                // A positive ratio gets a leading plus, so "1.234" becomes "+1.23%". Zero keeps
                // the "0.00%" default, and a negative value keeps its own minus sign.
                if (ratio.toDouble() > 0) {
                    val pluesPrefix = "+"
                    value = pluesPrefix + BigDecimal(ratio).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "%"
                } else if (ratio.toDouble() < 0) {
                    value = BigDecimal(ratio).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "%"
                }
            }
        } catch (e: Exception) {
            // Any ratio text that cannot be parsed is shown as "--".
            value = "--"
        }
        return value
    }

    fun getStockQuotaShow(quota: String?): String {
        var value: String

        try {
            value = "0.00"
            if (!quota.isNullOrBlank()) {
                // Uses the same sign handling as getStockRatioShow but without the percent sign,
                // so "-0.505" rounds away from zero to "-0.51".
                if (quota.toDouble() > 0) {
                    val pluesPrefix = "+"
                    value = pluesPrefix + BigDecimal(quota).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                } else if (quota.toDouble() < 0) {
                    value = BigDecimal(quota).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                }
            }
        } catch (e: Exception) {
            // Unlike the ratio version, a value that cannot be parsed is echoed back as given.
            value = quota.toString()
        }
        return value
    }

    fun getColorByStockRatio(ratio: String?): Int {
        try {
            // Null or blank ratios use the balance color.
            if (ratio.isNullOrBlank()) {
                return COLOR_BALANCE
            }

            try {
                // Only the sign decides the color. Zero and unparseable text both give the balance
                // color.
                if (ratio.toDouble() > 0) {
                    return COLOR_UP
                } else if (ratio.toDouble() < 0) {
                    return COLOR_DOWN
                } else {
                    return COLOR_BALANCE
                }
            } catch (e: Exception) {
                return COLOR_BALANCE
            }
        } catch (e: Exception) {
            return COLOR_BALANCE
        }
    }

    /**
     * 诊股分析资金面、基本面等
     */
    fun getColorByStockAnalysisValue(stockAnalysis: String?): Int {
        try {
            if (stockAnalysis.isNullOrBlank()) {
                return Color.parseColor("#222222")
            } else {
                val score = stockAnalysis!!.toDouble()
                // Each band of width 20 picks its own color. For example, 45 lands in the 40–60
                // band, which uses the same value as the blank default. Negative scores, scores of
                // 100 and above, and parse failures also use that default.
                return if (score >= 0 && score < 20) {
                    Color.parseColor("#06813e")
                } else if (score >= 20 && score < 40) {
                    Color.parseColor("#26BE6A")
                } else if (score >= 40 && score < 60) {
                    Color.parseColor("#222222")
                } else if (score >= 60 && score < 80) {
                    Color.parseColor("#ff5252")
                } else if (score >= 80 && score < 100) {
                    Color.parseColor("#EB5149")
                } else {
                    Color.parseColor("#222222")
                }
            }
        } catch (e: Exception) {
            return Color.parseColor("#222222")
        }
    }

    /**
     * 资金总量
     */
    fun getQuotaAllUnitYI(quotaAll: String?): String {
        try {
            if (quotaAll.isNullOrBlank()) {
                return "0.00亿"
            } else {
                // Divides by UNIT_YI to two places, rounding half up, and appends 亿, so
                // "123456789" gives "1.23亿". A non-numeric string is returned as given.
                return BigDecimal(quotaAll).divide(UNIT_YI, 2, BigDecimal.ROUND_HALF_UP).toString() + "亿"
            }
        } catch (e: Exception) {
            return quotaAll.toString()
        }
    }
}
