/*
 * Rounds numeric quote strings half-up to a fixed number of decimals; formatPrice and formatRatio
 * both hand their input to formatDecimal.
 */
package cn.ralrator.live.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 行情数字格式化：按给定小数位四舍五入
 */
public class NumberFormatUtil {

    private NumberFormatUtil() {
    }

    /**
     * 保留 scale 位小数；空值为 "--"，非数字原样返回
     */
    public static String formatDecimal(String value, int scale) {
        if (TextUtils.isEmpty(value)) {
            return "--";
        }
        try {
            // E.g. 3.145 at scale 2 gives 3.15 and -1.235 gives -1.24, and toPlainString avoids
            // exponent form. Text of only spaces trims to empty, fails to parse and comes back
            // unchanged.
            return new BigDecimal(value.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * 价格，保留 scale 位小数
     */
    public static String formatPrice(String price, int scale) {
        return formatDecimal(price, scale);
    }

    /**
     * 涨跌幅（不含 %），保留 scale 位小数
     */
    public static String formatRatio(String ratio, int scale) {
        // The percent sign is dropped before rounding, e.g. -1.234% at scale 2 gives -1.23.
        return formatDecimal(ratio == null ? null : ratio.replace("%", ""), scale);
    }
}
