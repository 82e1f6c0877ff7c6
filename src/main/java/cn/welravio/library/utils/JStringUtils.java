/*
 * Builds a black color string in #AARRGGBB form whose opacity comes from the given fraction.
 */
package cn.welravio.library.utils;

/**
 * 字符串操作工具类
 */

public class JStringUtils {

    public static String getBlackAlphaBg(float alpha) {
        if (alpha >= 1) {
            alpha = 1;
        }
        if (alpha <= 0) {
            alpha = 0;
        }

        // The int cast truncates: alpha 0.5 gives 127.5, which becomes 127, hex "7f", so the
        // result is "#7f000000".
        Integer backgroundAlpha = (int) (255 * alpha);
        String alphaS = Integer.toHexString(backgroundAlpha);
        // Values under 16 give only one hex digit; 0.02 gives 5, which is padded to "05".
        if (alphaS.length() == 1) {
            alphaS = "0" + alphaS;
        }
        if (alphaS.length() == 0) {
            alphaS = "00";
        }

        return "#" + alphaS + "000000";
    }
}
