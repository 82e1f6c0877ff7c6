/*
 * Formats numeric values for quote display: scaled strings with 万 or 亿 units, fixed two-decimal,
 * signed and percent forms, null-tolerant parsing to primitives, and a choice among three colours
 * by sign. Most methods parse through BigDecimal and round half up. Failures become "--" or an
 * empty string depending on the method, while a few let parse exceptions escape to the caller.
 */
package cn.welravio.library.kline.utils

import android.graphics.Color
import android.text.TextUtils
import java.math.BigDecimal
import java.text.DecimalFormat

object MathUtils {
    /**
     * Divisors behind the 万 and 亿 suffixes; YI is used only by numFormat.
     */
    private val WAN = BigDecimal(10000)
    private val YI = BigDecimal(100000000)

    /**
     * Returned by getColorByStockRatio for a positive ratio, a negative ratio, and a zero, blank
     * or unparseable ratio respectively.
     */
    val COLOR_UP = Color.parseColor("#EB5149")
    val COLOR_DOWN = Color.parseColor("#26BE6A")
    val COLOR_BALANCE = Color.parseColor("#8B8B8B")

    /**
     * 将传入的数字转换为指定精度的字符串, 不小于一万时以"万"或"亿"为单位
     */
    fun numFormat(num: Any?, precision: Int): String {
        // Any other type, including Long and null, falls through to "--"; text that BigDecimal
        // cannot parse also gives "--".
        if (num is String || num is Int || num is Float || num is Double || num is BigDecimal) {
            val decimal = try {
                BigDecimal(num.toString())
            } catch (e: Exception) {
                return "--"
            }
            return when {
                // The comparison uses the absolute value so negatives get units too: 123456789 at
                // precision 2 gives 1.23亿, -12345 gives -1.23万, and 9999 gives 9999.00.
                decimal.abs().compareTo(YI) >= 0 ->
                    decimal.divide(YI, precision, BigDecimal.ROUND_HALF_UP).toString() + "亿"
                decimal.abs().compareTo(WAN) >= 0 ->
                    decimal.divide(WAN, precision, BigDecimal.ROUND_HALF_UP).toString() + "万"
                else ->
                    decimal.setScale(precision, BigDecimal.ROUND_HALF_UP).toString()
            }
        }
        return "--"
    }

    /**
     * 将传入的数字转换为指定精度的字符串
     */
    fun numPrecisionFormat(num: Any?, precision: Int): String {
        if (num is String || num is Int || num is Float || num is Double || num is BigDecimal) {
            val decimal = try {
                BigDecimal(num.toString())
            } catch (e: Exception) {
                return "--"
            }
            // Same input rules as numFormat but never scales, so 12345.678 at precision 1 gives
            // 12345.7.
            return decimal.setScale(precision, BigDecimal.ROUND_HALF_UP).toString()
        }
        return "--"
    }

    fun num2Wan(num: String, precision: Int): String {
        return if (!TextUtils.isEmpty(num)) {
            // Unlike the formatters above this has no try block, so non-numeric text throws
            // NumberFormatException; 25000 at precision 1 gives 2.5.
            BigDecimal(num)
                .divide(WAN, precision, BigDecimal.ROUND_HALF_UP)
                .toString()
        } else {
            ""
        }
    }

    /**
     * 解析传入的数字字符串
     *
     * @param num       数字字符串
     * @param precision 自定义精度
     * @return 如果字符串能转成[Double]类型则保留[precision]位小数,否则返回[--]
     */
    fun stringNum2formate(num: String, precision: Int): String {
        if (!TextUtils.isEmpty(num)) {
            // Trims characters up to and including space from both ends: st advances past leading
            // ones, then the flag switches the scan so en moves back past trailing ones, leaving
            // st..en as the trimmed range.
            var st = 0
            var en = num.length - 1
            var strCheckFlag = false

            while (st <= en) {
                val checkStr = if (strCheckFlag) num[en] else num[st]
                val checkFlag = checkStr <= ' '
                if (!strCheckFlag) {
                    if (!checkFlag) {
                        strCheckFlag = true
                    } else {
                        st++
                    }
                } else {
                    if (!checkFlag) break
                    en--
                }
            }

            // The trimmed text decides between "--" and parsing, and is what gets parsed; text
            // that is not a number gives "--".
            if (!TextUtils.isEmpty(num.subSequence(st, en + 1).toString())) {
                // A negative precision falls back to 2 decimals, so " 3.14159 " with -1 gives
                // "3.14".
                val p = if (precision < 0) 2 else precision
                return try {
                    BigDecimal(num.substring(st, en + 1))
                        .setScale(p, BigDecimal.ROUND_HALF_UP)
                        .toString()
                } catch (e: NumberFormatException) {
                    "--"
                }
            }
            return "--"
        }
        return "--"
    }

    //将带有前后空格的非格式化字符串数字 保留两位小数
    fun formatNum2String2Precision(num: String): String {
        return stringNum2formate(num, 2)
    }

    /**
     * 对传入的双精度字符串进行保留两位小数并把切去正负号后面的数字
     * <p>如：传入：11 返回：+11.00
     * <p>如：传入：-11 返回：-11.00
     * <p>如：传入：+11 返回：+11.00
     * <p>如：传入：11.000 返回：+11.00
     * <p>如：传入：11.006 返回：+11.01
     * <p>如：传入：-11.006 返回：-11.01
     * <p>如：传入：11.004 返回：+11.00
     * <p>如：传入：-11.004 返回：-11.00
     *
     * @param value
     */
    fun formatDoubleDigitWithSymbol(value: String?): String {
        if (!TextUtils.isEmpty(value)) {
            // Same trim as stringNum2formate, but no exception is caught below, so non-numeric
            // text throws NumberFormatException.
            var st = 0
            var en = value!!.length - 1
            var strCheckFlag = false

            while (st <= en) {
                val str = if (strCheckFlag) value[en] else value[st]
                val padStrFlag = str <= ' '
                if (!strCheckFlag) {
                    if (!padStrFlag) {
                        strCheckFlag = true
                    } else {
                        st++
                    }
                } else {
                    if (!padStrFlag) break
                    en--
                }
            }
            if (!TextUtils.isEmpty(value.subSequence(st, en + 1).toString())) {
                val numFormat = BigDecimal(value.substring(st, en + 1))
                val setScaleNumString = numFormat.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                // The plus sign depends on the rounded value, so "0.004" rounds to 0.00 and stays
                // unsigned as "0.00".
                return if (numFormat.setScale(2, BigDecimal.ROUND_HALF_UP).toDouble() > 0) {
                    "+$setScaleNumString"
                } else setScaleNumString
            }
            return ""
        }
        return ""
    }

    /**
     * 对传入的双精度字符串进行保留两位小数,再添加正负号并在后面添加一个百分号【%】
     * <p>如：传入：11 返回：+11.00%
     * <p>如：传入：-11 返回：-11.00%
     * <p>如：传入：+11 返回：+11.00%
     * <p>如：传入：11.000 返回：+11.00%
     * <p>如：传入：11.006 返回：+11.01%
     * <p>如：传入：-11.006 返回：-11.01%
     * <p>如：传入：11.004 返回：+11.00%
     * <p>如：传入：-11.004 返回：-11.00%
     *
     * @param value
     */
    fun formatDoubleDigitPercentWithSymbol(value: String?): String {
        return try {
            // Null or non-numeric input throws inside the try and yields "--". Whitespace is not
            // trimmed here, so " 11 " also gives "--".
            val numFormat = BigDecimal(value)
            val setScaleNumString = numFormat.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            if (numFormat.setScale(2, BigDecimal.ROUND_HALF_UP).toDouble() > 0) {
                "+$setScaleNumString%"
            } else "$setScaleNumString%"
        } catch (e: Exception) {
            "--"
        }
    }

    //将浮点型转换成百分比格式
    fun num2percenage(num: Double): String {
        // The % pattern multiplies by 100 and rounds half-even by default: 0.1234 gives "12.34%".
        val format = DecimalFormat("#0.00%")
        return format.format(num)
    }

    fun formatPercentWithNoSymbol(value: String?): String {
        return try {
            // The value is already in percent units: nothing is multiplied, so "12.345" gives
            // "12.35%" with no plus sign.
            val setScaleNumString = BigDecimal(value)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toString()

            "$setScaleNumString%"
        } catch (e: Exception) {
            "--"
        }
    }

    /**
     * 将传入的字符串转换为float类型, 为空时返回0.0
     */
    fun formateFloat(string: String?): Float {
        // Only null and "" map to 0. Non-numeric text, including a blank string, makes the parse
        // throw NumberFormatException; formateInt and formateDouble behave the same.
        return if (TextUtils.isEmpty(string)) 0f else string!!.toFloat()
    }

    /**
     * 将传入的字符串转换为int类型, 为空时返回0
     */
    fun formateInt(string: String?): Int {
        return if (TextUtils.isEmpty(string)) 0 else string!!.toInt()
    }

    /**
     * 将传入的字符串转换为double类型, 为空时返回0.0
     */
    fun formateDouble(string: String?): Double {
        return if (TextUtils.isEmpty(string)) 0.0 else string!!.toDouble()
    }

    /**
     * 数字格式处理, 不小于10万时以"万"为单位
     */
    fun numFormateForQuo(num: String?): String {
        return try {
            val bigDecimal = BigDecimal(num)
            // The threshold is 100000 but the divisor is 10000 with no decimals: 123456 gives
            // "12万" while 99999 stays "99999". Null or non-numeric input gives "--".
            if (bigDecimal.abs().compareTo(BigDecimal(100000)) >= 0) {
                bigDecimal.divide(WAN, 0, BigDecimal.ROUND_HALF_UP)
                    .toString() + "万"
            } else bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).toString()
        } catch (e: Exception) {
            "--"
        }
    }

    /**
     * 获取股票涨跌色值
     */
    fun getColorByStockRatio(ratio: String?): Int {
        return try {
            when {
                ratio.isNullOrBlank() -> COLOR_BALANCE
                else -> {
                    try {
                        when {
                            ratio.toDouble() > 0 -> COLOR_UP
                            ratio.toDouble() < 0 -> COLOR_DOWN
                            else -> COLOR_BALANCE
                        }
                    } catch (e: Exception) {
                        COLOR_BALANCE
                    }
                }
            }
        } catch (e: Exception) {
            COLOR_BALANCE
        }
    }
}
