/*
 * Static helpers that turn numeric strings and doubles into display text for amounts, prices and
 * ratios, mostly through BigDecimal with a fixed rounding mode and scale. Many formatters share
 * one rule: a magnitude of at least 100000000 is divided by YI and suffixed 亿, one of at least
 * 10000 is divided by WAN and suffixed 万, and anything smaller is only rescaled. Unit getters such
 * as getUint, getNetCapUnit and getPriceUint apply the same thresholds on their own, so a caller
 * can show the number and the unit in separate views. Several string-taking methods return a
 * placeholder such as "" or "--" on null or blank input. A few map any parse failure to a neutral
 * result, including a color resource.
 */
package cn.ralrator.live.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cn.ralrator.live.CowboyApplication;
import cn.ralrator.live.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Holds no state besides the two constants WAN (10000) and YI (100000000), which serve as both
 * thresholds and divisors in the unit branches.
 */
public class CowboyMathUtil {
    //每万
    private static BigDecimal WAN = new BigDecimal(10000);
    //每亿
    private static BigDecimal YI = new BigDecimal(100000000);


    /**
     * ‘/1W’ 处理数值
     *
     * @param str
     * @return
     */
    public static String num2WanWith2Precision(String str) {
        return num2Wan(str, 2);
    }

    /**
     * ‘/1W’ 处理数值
     *
     * @param str
     * @return
     */
    public static String num2WanWith2Precision(float str) {
        // new BigDecimal(float) works on the float's exact binary value widened to double, so
        // 12345f gives 1.2345, which rounds half-up to "1.23".
        return new BigDecimal(str).divide(WAN, 2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * ‘/1W’ 处理数值
     *
     * @param str
     * @return
     */
    public static String num2WanWith2Precision(double str) {
        // For example, 123456.0 / 10000 = 12.3456, which rounds half-up to "12.35".
        return new BigDecimal(str).divide(WAN, 2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * ‘/1W’ size 自定义精度
     *
     * @param str
     * @return
     */
    public static String num2Wan(String str, int size) {
        // Blank or whitespace-only text short-circuits to "". Anything else must be a plain
        // BigDecimal literal without surrounding spaces, or the constructor throws
        // NumberFormatException, which is not caught here.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str.trim())) {
            // For example, "123456" with size 2 gives 12.3456, which becomes "12.35".
            return new BigDecimal(str).divide(WAN, size, BigDecimal.ROUND_HALF_UP).toString();
        }
        return "";
    }


    /**
     * ‘/1Y’ 处理数值
     *
     * @param str
     * @return
     */
    public static String num2YiWith2Precision(double str) {
        // For example, 250000000 becomes "2.50".
        return new BigDecimal(str).divide(YI, 2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * ‘/1Y’ 处理数值
     *
     * @param str
     * @return
     */
    public static String num2Yi(String str, int size) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str.trim())) {
            // For example, "150000000" with size 1 gives "1.5".
            return new BigDecimal(str).divide(YI, size, BigDecimal.ROUND_HALF_UP).toString();
        }
        return "";
    }

    /**
     * StockQuotationFragment display
     *
     * @param amount
     * @return
     */
    public static String num2StockQuoDisplayStr(String amount, int size) {
        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(amount.trim())) {
            BigDecimal bigDecimalAmount = new BigDecimal(amount);
            // The thresholds use the absolute value, so a negative amount gets the same unit as
            // its magnitude: "-56789" with size 2 gives -5.6789, which becomes "-5.68万".
            if (bigDecimalAmount.abs().compareTo(YI) >= 0) {
                return bigDecimalAmount.divide(YI, size, BigDecimal.ROUND_HALF_UP).toString() + "亿";
            } else if (bigDecimalAmount.abs().compareTo(WAN) >= 0) {
                return bigDecimalAmount.divide(WAN, size, BigDecimal.ROUND_HALF_UP).toString() + "万";
            } else {
                // Below 10000 no unit is added and only the scale changes: "12.345" with size 2
                // gives "12.35".
                return bigDecimalAmount.setScale(size, BigDecimal.ROUND_HALF_UP).toString();
            }
        } else {
            return "";
        }
    }

    /**
     * StockQuotationFragment display
     *
     * @param amount
     * @return
     */
    public static String num2StockQuoDisplay(String amount, int size) {
        // Takes the same branches and rounding as num2StockQuoDisplayStr(String), so it gives the
        // same output for the same input.
        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(amount.trim())) {
            BigDecimal bigDecimalAmount = new BigDecimal(amount);
            if (bigDecimalAmount.abs().compareTo(YI) >= 0) {//亿
                return bigDecimalAmount.divide(YI, size, BigDecimal.ROUND_HALF_UP).toString() + "亿";
            } else if (bigDecimalAmount.abs().compareTo(WAN) >= 0) {//万
                return bigDecimalAmount.divide(WAN, size, BigDecimal.ROUND_HALF_UP).toString() + "万";
            } else {
                return bigDecimalAmount.setScale(size, BigDecimal.ROUND_HALF_UP).toString();
            }
        } else {
            return "";
        }
    }

    /**
     * amount display
     *
     * @param amount
     * @return
     */
    public static String numDisplay(String amount, int size) {
        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(amount.trim())) {
            // The text is parsed as a double and its magnitude is converted with new
            // BigDecimal(double), so the result reflects the double's binary value. The sign is
            // restored afterwards from a leading '-' in the original text, not from the parsed
            // number.
            BigDecimal bigDecimalAmount = new BigDecimal(Math.abs(Double.parseDouble(amount)));
            if (bigDecimalAmount.compareTo(YI) >= 0) {//亿
                if (!amount.startsWith("-")) {
                    return bigDecimalAmount.divide(YI, size, BigDecimal.ROUND_HALF_UP).toString() + "亿";
                } else {
                    return "-" + bigDecimalAmount.divide(YI, size, BigDecimal.ROUND_HALF_UP).toString() + "亿";
                }

            } else if (bigDecimalAmount.compareTo(WAN) >= 0) {//万
                if (!amount.startsWith("-")) {
                    return bigDecimalAmount.divide(WAN, size, BigDecimal.ROUND_HALF_UP).toString() + "万";
                } else {
                    return "-" + bigDecimalAmount.divide(WAN, size, BigDecimal.ROUND_HALF_UP).toString() + "万";
                }
            } else {
                if (!amount.startsWith("-")) {
                    // Below 10000 the unit 元 is appended, matching getPriceUint; for example,
                    // "-12.5" with size 2 gives "-12.50元".
                    return "" + bigDecimalAmount.setScale(size, BigDecimal.ROUND_HALF_UP).toString() + "元";
                } else {
                    return "-" + bigDecimalAmount.setScale(size, BigDecimal.ROUND_HALF_UP).toString() + "元";
                }
            }
        } else {
            // Blank input gives "--" here, not "".
            return "--";
        }

    }

    /**
     * StockQuotationFragment display
     *
     * @param amount
     * @return
     */
    public static String num2StockQuoDisplayStr(double amount, int size) {
        // This double overload has no blank check; it works on the double's exact binary value.
        BigDecimal bigDecimalAmount = new BigDecimal(amount);
        if (bigDecimalAmount.abs().compareTo(YI) >= 0) {
            return bigDecimalAmount.divide(YI, size, BigDecimal.ROUND_HALF_UP).toString() + "亿";
        } else if (bigDecimalAmount.abs().compareTo(WAN) >= 0) {
            return bigDecimalAmount.divide(WAN, size, BigDecimal.ROUND_HALF_UP).toString() + "万";
        } else {
            return bigDecimalAmount.setScale(size, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    /**
     * @param amount
     * @param size
     * @return 超过1W这面统一显示amount.setScale(size - 1, BigDecimal.ROUND_HALF_UP)
     */
    public static String num2formate(double amount, int size) {
        BigDecimal bigDecimalAmount = new BigDecimal(amount);
        if (bigDecimalAmount.abs().compareTo(WAN) >= 0) {
            // From 10000 upward one fewer decimal place is kept and no unit is added: 12345.678
            // with size 2 gives "12345.7". Size must be at least 1 for this branch, because a
            // negative scale makes toString switch to exponent notation.
            return bigDecimalAmount.setScale(size - 1, BigDecimal.ROUND_HALF_UP).toString();
        } else {
            return bigDecimalAmount.setScale(size, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    public static String numToDisplay(double num, int size) {
        // Works on the magnitude and re-adds '-' for a negative num. The unit branches test num >
        // 0 and the small branch tests num >= 0, so zero lands in the small branch without a sign.
        BigDecimal bigDecimalAmount = new BigDecimal(Math.abs(num));
        if (bigDecimalAmount.compareTo(YI) >= 0) {//亿
            if (num > 0) {
                return bigDecimalAmount.divide(YI, size, BigDecimal.ROUND_HALF_UP).toString() + "亿";
            } else {
                return "-" + bigDecimalAmount.divide(YI, size, BigDecimal.ROUND_HALF_UP).toString() + "亿";
            }

        } else if (bigDecimalAmount.compareTo(WAN) >= 0) {//万
            if (num > 0) {
                return bigDecimalAmount.divide(WAN, size, BigDecimal.ROUND_HALF_UP).toString() + "万";
            } else {
                return "-" + bigDecimalAmount.divide(WAN, size, BigDecimal.ROUND_HALF_UP).toString() + "万";
            }
        } else {
            // Below 10000 size is ignored and two places are always kept: -3.456 gives "-3.46".
            if (num >= 0) {
                return bigDecimalAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            } else {
                return "-" + bigDecimalAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            }
        }

    }


    public static String personNumToDisplay(double num, int size) {
        BigDecimal bigDecimalAmount = new BigDecimal(num);
        if (bigDecimalAmount.abs().compareTo(YI) >= 0) {//亿
            return bigDecimalAmount.divide(YI, size, BigDecimal.ROUND_HALF_UP).toString() + "亿";
        } else if (bigDecimalAmount.abs().compareTo(WAN) >= 0) {//万
            return bigDecimalAmount.divide(WAN, size, BigDecimal.ROUND_HALF_UP).toString() + "万";
        } else {
            // Under 10000 the count is rounded to a whole number away from zero, so 12.1 gives
            // "13" and -12.1 gives "-13". Size only affects the 万 and 亿 branches.
            return bigDecimalAmount.setScale(0, BigDecimal.ROUND_UP).toString();
        }
    }

    public static String stringNumToDisplay(String num, int size) {
        if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(num.trim())) {
            // Uses the same branches as personNumToDisplay, but parses the text exactly instead of
            // going through a double.
            BigDecimal bigDecimalAmount = new BigDecimal(num);
            if (bigDecimalAmount.abs().compareTo(YI) >= 0) {//亿
                return bigDecimalAmount.divide(YI, size, BigDecimal.ROUND_HALF_UP).toString() + "亿";
            } else if (bigDecimalAmount.abs().compareTo(WAN) >= 0) {//万
                return bigDecimalAmount.divide(WAN, size, BigDecimal.ROUND_HALF_UP).toString() + "万";
            } else {
                return bigDecimalAmount.setScale(0, BigDecimal.ROUND_UP).toString();
            }
        }
        return "";
    }

    public static String formatDoubleDigit(double num) {
        BigDecimal bigDecimalAmount = new BigDecimal(num);
        // ROUND_UP moves any nonzero tail away from zero, so 0.001 becomes "0.01" and then
        // "+0.01". Only results above zero get the '+', so 0 stays "0.00" and negatives keep their
        // own '-'.
        String tempStr = bigDecimalAmount.setScale(2, BigDecimal.ROUND_UP).toString();
        if (bigDecimalAmount.setScale(2, BigDecimal.ROUND_UP).doubleValue() > 0) {
            tempStr = "+" + tempStr;
        }
        return tempStr;
    }

    public static String getUint(double num) {
        BigDecimal bigDecimalAmount = new BigDecimal(num);
        // Compares the signed value, so any negative number yields "". The thresholds match
        // numSplit, which returns the divided number without a unit.
        if (bigDecimalAmount.compareTo(YI) >= 0) {//亿
            return "亿";
        } else if (bigDecimalAmount.compareTo(WAN) >= 0) {//万
            return "万";
        } else {
            return "";
        }
    }

    public static String num2formate2(double num, int size) {
        BigDecimal bigDecimalAmount = new BigDecimal(num);
        return bigDecimalAmount.setScale(size, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String stringNum2formate(String num, int size) {
        if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(num.trim())) {
            BigDecimal bigDecimalAmount = new BigDecimal(num.trim());
            // A negative size falls back to two places. The text is trimmed before parsing, unlike
            // most of the string overloads here.
            return bigDecimalAmount.setScale(size < 0 ? 2 : size, BigDecimal.ROUND_HALF_UP).toString();
        }
        return "--";
    }

    public static String formatNum2String2Precision(String num) {
        return stringNum2formate(num, 2);
    }

    public static String formatNum2String2Precision(double num) {
        return num2formate2(num, 2);
    }

    /**
     * 将 0.xx 转换成 百分化  x.xx%
     *
     * @param num
     * @return
     */
    public static String num2percenage(double num) {
        // The percent pattern multiplies by 100 before formatting with two places: 0.1234 gives
        // "12.34%".
        DecimalFormat decimalFormat = new DecimalFormat("#0.00%");
        return decimalFormat.format(num);
    }

    /**
     * 将num四舍五入只保留两位数字
     *
     * @param num 需要转换的数据
     * @return
     */
    public static String num2percent(double num) {
        String tempStr = new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        // When rounding to two places would show "0.00", the raw double text is returned instead,
        // so small values stay visible: 0.001 gives "0.001", and 0.0 gives "0.0".
        if ("0.00".equals(tempStr)) {
            tempStr = String.valueOf(num);
        }
        return tempStr;
    }

    /**
     * 获取保留size位小数的字符串//向上取
     *
     * @param amount
     * @return
     */
    public static String getStrByPrecisionUp(String amount, int size) {
        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(amount.trim())) {
            BigDecimal bigDecimalAmount = new BigDecimal(amount);
            // Rounds half-up, not away from zero: "1.005" with size 2 gives "1.01".
            return bigDecimalAmount.setScale(size, BigDecimal.ROUND_HALF_UP).toString();
        } else {
            return "";
        }
    }

    public static String getStrByPrecisionUp(double amount, int size) {
        // This overload sees the double's binary value, so 1.005, which is stored as slightly
        // less, gives "1.00", unlike the string overload.
        BigDecimal bigDecimalAmount = new BigDecimal(amount);
        return bigDecimalAmount.setScale(size, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 获取保留size位小数的字符串//向上取
     *
     * @param amount
     * @return
     */
    public static String getStrUp(String amount, int size) {
        // Rounds like getStrByPrecisionUp(String), but blank input gives "--" instead of "".
        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(amount.trim())) {
            BigDecimal bigDecimalAmount = new BigDecimal(amount);
            return bigDecimalAmount.setScale(size, BigDecimal.ROUND_HALF_UP).toString();
        } else {
            return "--";
        }
    }

    /**
     * 数字拆分后处理 万 亿
     *
     * @param amount
     * @param size
     * @return
     */
    public static double numSplit(double amount, int size) {
        // Uses signed comparisons and returns a plain double with no unit. Pair it with getUint,
        // which uses the same thresholds, to show the unit.
        BigDecimal bigDecimalAmount = new BigDecimal(amount);
        if (bigDecimalAmount.compareTo(YI) >= 0) {//亿
            return bigDecimalAmount.divide(YI, size, BigDecimal.ROUND_HALF_UP).doubleValue();

        } else if (bigDecimalAmount.compareTo(WAN) >= 0) {//万
            return bigDecimalAmount.divide(WAN, size, BigDecimal.ROUND_HALF_UP).doubleValue();

        } else {
            return bigDecimalAmount.setScale(size, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }

    /**
     * 返回指定精度
     *
     * @param amount
     * @param size
     * @param rounding
     * @return
     */
    public static String getStrByPrecision(String amount, int size, int rounding) {
        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(amount.trim())) {
            BigDecimal bigDecimalAmount = new BigDecimal(amount);
            // rounding must be one of the BigDecimal.ROUND_* constants. An out-of-range value
            // throws IllegalArgumentException, and ROUND_UNNECESSARY throws ArithmeticException
            // when digits would be dropped.
            return bigDecimalAmount.setScale(size, rounding).toString();
        } else {
            return "--";
        }
    }

    /**
     * 获取num的科学计数法的10的次数
     *
     * @param amount
     * @return
     */
    public static int power(double amount) {
        BigDecimal bigDecimalAmount = new BigDecimal(amount);
        String tempStr = String.valueOf(bigDecimalAmount.setScale(2, BigDecimal.ROUND_UP).toString());
        // Counts the integer digits in the two-place, rounded-up text and subtracts one: 1234.5
        // gives "1234.50", so the result is 3. Rounding up can add a digit, so 9.999 gives "10.00"
        // and the result is 1. Any value below 1 gives 0.
        return tempStr.indexOf(".") - 1;
    }

    //e -> 0-10的小数
    public static float decimal(double amount) {
        int p = power(amount);
        // Scales amount into roughly [1, 10) using power, then formats it through numToDisplay,
        // whose small branch keeps two places: 1234.5 becomes 1.2345, then "1.23", then 1.23f.
        return Float.parseFloat(CowboyMathUtil.numToDisplay(amount / Math.pow(10, p), 2));
    }

    /**
     * 去小数
     *
     * @param amount
     * @return
     */
    public static int upInt(double amount) {
        BigDecimal bigDecimalAmount = new BigDecimal(amount);
        // ROUND_UP moves away from zero: 2.1 gives 3 and -2.1 gives -3.
        return bigDecimalAmount.setScale(0, BigDecimal.ROUND_UP).intValue();
    }

    /**
     * Get the corresponding color value according to the up and down
     *
     * @param radio
     * @return
     */
    public static int getStockShowColorByRadio(Context mContext, String radio) {
        try {
            // Rounding up to two places makes any nonzero ratio, however small, count as up or
            // down rather than flat: "0.001" becomes 0.01, which picks stock_up.
            double upRadio = new BigDecimal(radio).setScale(2, BigDecimal.ROUND_UP).doubleValue();

            if (upRadio > 0.0) {
                return ContextCompat.getColor(mContext, R.color.stock_up);
            } else if (upRadio == 0.0) {
                return ContextCompat.getColor(mContext, R.color.stock_balance);
            } else {
                return ContextCompat.getColor(mContext, R.color.stock_down);
            }
        } catch (Exception e) {
            // A null or unparsable ratio falls back to the flat color instead of throwing.
            return ContextCompat.getColor(mContext, R.color.stock_balance);
        }
    }

    public static int getStockShowColorByRadio(String radio) {
        // Resolves colors against the context returned by CowboyApplication.getContext().
        return getStockShowColorByRadio(CowboyApplication.getContext(), radio);
    }

    public static String formatDoubleDigitWithSymbol(String num) {
        if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(num.trim())) {
            BigDecimal bigDecimalAmount = new BigDecimal(num.trim());
            String tempStr = bigDecimalAmount.setScale(2, BigDecimal.ROUND_UP).toString();
            // Trims first, then applies the same sign rule as formatDoubleDigit: " -0.004" gives
            // "-0.01".
            if (bigDecimalAmount.setScale(2, BigDecimal.ROUND_UP).doubleValue() > 0) {
                tempStr = "+" + tempStr;
            }
            return tempStr;
        }
        return "";
    }

    public static String formatDoubleDigitPercentWithSymbol(String ratio) {
        try {
            BigDecimal bigDecimalAmount = new BigDecimal(ratio);
            String tempStr = bigDecimalAmount.setScale(2, BigDecimal.ROUND_UP).toString();
            // The ratio is not multiplied by 100, only suffixed with '%': "1.234" gives "+1.24%".
            // Any failure, including null input, gives "0.00%".
            if (bigDecimalAmount.setScale(2, BigDecimal.ROUND_UP).doubleValue() > 0) {
                tempStr = "+" + tempStr;
            }
            tempStr += "%";
            return tempStr;
        } catch (Exception e) {
            return "0.00%";
        }
    }

    public static double strToDouble(String num) {
        if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(num.trim())) {
            // Rounds away from zero before converting: "1.231" gives 1.24. Blank input gives 0.0.
            return new BigDecimal(num).setScale(2, BigDecimal.ROUND_UP).doubleValue();
        } else {
            return 0.0;
        }
    }

    public static float strToFloat(String num) {
        if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(num.trim())) {
            return new BigDecimal(num).setScale(2, BigDecimal.ROUND_UP).floatValue();
        } else {
            return 0.0f;
        }
    }

    public static String numToTreeMap(double num, int size) {
        BigDecimal bigDecimalAmount = new BigDecimal(Math.abs(num));
        if (bigDecimalAmount.compareTo(YI) >= 0) {//亿
            if (num > 0) {
                return "+" + bigDecimalAmount.divide(YI, size, BigDecimal.ROUND_HALF_UP).toString() + "亿";
            } else {
                return "-" + bigDecimalAmount.divide(YI, size, BigDecimal.ROUND_HALF_UP).toString() + "亿";
            }

        } else if (bigDecimalAmount.compareTo(WAN) >= 0) {//万
            if (num > 0) {
                return "+" + bigDecimalAmount.divide(WAN, size, BigDecimal.ROUND_HALF_UP).toString() + "万";
            } else {
                return "-" + bigDecimalAmount.divide(WAN, size, BigDecimal.ROUND_HALF_UP).toString() + "万";
            }
        } else {
            // Unlike numToDisplay, positive values carry an explicit '+', and only exact zero is
            // left unsigned: 0 gives "0.00" and 2.5 gives "+2.50". Size is ignored under 10000.
            if (num > 0) {
                return "+" + bigDecimalAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            } else if (num < 0) {
                return "-" + bigDecimalAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            } else {
                return bigDecimalAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            }
        }
    }

    public static String num2NetCap(String num, int size) {
        if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(num.trim())) {
            BigDecimal bigDecimalAmount = new BigDecimal(num);
            if (bigDecimalAmount.abs().compareTo(YI) >= 0) {
                // Returns the divided number with no suffix. Blank input gives "--" here, while
                // getNetCapUnit gives "" for the same input.
                return bigDecimalAmount.divide(YI, size, BigDecimal.ROUND_HALF_UP).toString();
            } else if (bigDecimalAmount.abs().compareTo(WAN) >= 0) {
                return bigDecimalAmount.divide(WAN, size, BigDecimal.ROUND_HALF_UP).toString();
            } else {
                return bigDecimalAmount.setScale(size, BigDecimal.ROUND_HALF_UP).toString();
            }
        } else {
            return "--";
        }
    }

    public static String getNetCapUnit(String num) {
        if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(num.trim())) {
            BigDecimal bigDecimalAmount = new BigDecimal(num);
            // Unit is chosen at the same thresholds used by num2NetCap, so the pair agree.
            if (bigDecimalAmount.abs().compareTo(YI) >= 0) {
                return "亿";
            } else if (bigDecimalAmount.abs().compareTo(WAN) >= 0) {
                return "万";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    public static String getPriceUint(String num) {
        if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(num.trim())) {
            // Parses through the double's magnitude, as numDisplay does, and returns 元 under
            // 10000, so its units line up with numDisplay's output.
            BigDecimal bigDecimalAmount = new BigDecimal(Math.abs(Double.parseDouble(num)));
            if (bigDecimalAmount.abs().compareTo(YI) >= 0) {//亿
                return "亿";
            } else if (bigDecimalAmount.abs().compareTo(WAN) >= 0) {//万
                return "万";
            } else {
                return "元";
            }
        } else {
            return "";
        }
    }

    public static String num2Rate(String amount, int size) {
        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(amount.trim())) {
            // For example, "3.14159" with size 2 gives "3.14%".
            return new BigDecimal(amount).setScale(size, BigDecimal.ROUND_HALF_UP).toString() + "%";
        }
        return "--";
    }

    public static String formatString2Precision(String str) {
        try {
            BigDecimal bigDecimal = new BigDecimal(str);
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
            // On any failure the input is returned unchanged; str + "" turns null into "null".
            return str + "";
        }
    }
}
