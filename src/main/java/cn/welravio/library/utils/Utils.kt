/*
 * Stateless helpers for dp and px conversion by display density, screen and window size reads, an
 * alpha-only black color string, matching an image's size to the window, and mapping numeric text
 * to colors by its sign or by comparison with 1. Display metrics are read from the Context on
 * every call and nothing is cached.
 */
package cn.welravio.library.utils

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import cn.welravio.library.picture.model.ImageProperty

object Utils {
    /**
     * 将dp转化为px
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds positive results to the nearest integer: 10dp at
        // density 2.75 gives 27.5 + 0.5, so 28px.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 判断集合是否为空
     */
    fun isListEmpty(list: List<*>?): Boolean {
        return list == null || list.isEmpty()
    }

    /**
     * 根据手机的分辨率从 px（像素）的单位 转成为 dp
     */
    fun px2dip(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Same rounding as dip2px: 28px at density 2.75 gives about 10.18 + 0.5, truncated to
        // 10dp.
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * 获取屏幕的高度，单位px
     */
    fun getScreenHeight(context: Context):Float{
        // A non-positive reading falls back to a fixed value passed through px2dip, so that
        // branch's result depends on density.
        return (if (context.resources.displayMetrics.heightPixels > 0)
            context.resources.displayMetrics.heightPixels else px2dip(context, 1920f)).toFloat()
    }

    /**
     * 获取屏幕的宽度，单位px
     */
    fun getScreenWidth(context: Context):Float{
        return (if (context.resources.displayMetrics.widthPixels > 0)
            context.resources.displayMetrics.widthPixels else px2dip(context, 1080f)).toFloat()
    }

    /**
     * 获取状态栏的高度
     */
    fun getStatusBarHeight(context: Context): Int {
        // getIdentifier returns 0 when the system dimen is absent, and getDimensionPixelSize then
        // throws Resources.NotFoundException.
        return context.resources.getDimensionPixelSize(
            context.resources.getIdentifier("status_bar_height", "dimen", "android")
        )
    }


    /**
     * 返回背景色渐变透明的颜色
     */
    fun getBlackAlphaBg(alpha: Float): String {
        var alpha = alpha
        if (alpha >= 1) {
            alpha = 1f
        }
        // Alpha is clamped to 0..1 and scaled to 0..255 with truncation: 0.5 gives 127, hex 7f.
        var alphaHex = Integer.toHexString((if (alpha <= 0) 0f else alpha * 255).toInt())
        // Zero-padding keeps the alpha byte two characters wide, e.g. 0.03 gives 7, then 07.
        if (alphaHex.length == 1) {
            alphaHex = "0$alphaHex"
        }
        if (alphaHex.isEmpty()) {
            alphaHex = "00"
        }
        // Color.parseColor reads #AARRGGBB, so this yields black with the computed alpha, e.g.
        // #7f000000.
        return "#${alphaHex}000000"
    }

    /**
     * 关于图片的缩放
     * 图片宽高比不小于窗口宽高比时,原始缩放值 = 原始宽度 除 窗口宽度
     * 否则,原始缩放值 = 原始高度 除 窗口高度
     */
    fun getCurrentPicOriginalScale(context: Context, infos: ImageProperty): Float {
        val width = infos.width
        val height = infos.height
        // Aspect ratios pick the binding side: a 1080x2400 image in a 1080x1920 window has ratio
        // 0.45, below 0.5625, so the scale is 2400 / 1920 = 1.25.
        val scale: Float =
            if (getImgScale(width, height) >= getWindowScale(context)) width * 1f / getWindowWidth(
                context
            ) else height * 1f / getWindowHeight(context)
        return scale
    }

    /**
     * 获取窗口高度
     */
    fun getWindowHeight(context: Context): Int {
        // Reads the application context's metrics, unlike getScreenHeight, which reads the passed
        // context.
        return context.applicationContext.resources.displayMetrics.heightPixels
    }

    /**
     * 获取窗口宽度
     */
    fun getWindowWidth(context: Context): Int {
        return context.applicationContext.resources.displayMetrics.widthPixels
    }

    /**
     * 获取窗口的宽高比
     */
    fun getWindowScale(context: Context): Float {
        return getWindowWidth(context) * 1f / getWindowHeight(context)
    }

    /**
     * 获取图片的宽高比
     */
    fun getImgScale(width: Int, height: Int): Float {
        // Float division, so a zero height yields Infinity, or NaN when both are zero, instead of
        // throwing.
        return width * 1f / height
    }


    /**
     * 根据涨跌幅获取不同颜色文字
     *
     * @param ratio 涨跌幅百分比比值，如0.007，0.1、-0.1的情况
     */
    fun getColorByStockRatio(ratio: String?): Int {
        try {
            // 默认灰色
            if (ratio.isNullOrBlank()) {
                return Color.parseColor("#717171")
            }
            return try {
                if (ratio.toDouble() > 0) {
                    // 红色
                    Color.parseColor("#E94B4B")
                } else if (ratio.toDouble() < 0) {
                    // 绿色
                    Color.parseColor("#65BA5F")
                } else {
                    Color.parseColor("#717171")
                }
            } catch (e: Exception) {
                Color.parseColor("#717171")
            }
        } catch (e: Exception) {
            // 默认灰色
            return Color.parseColor("#717171")
        }
    }


    /**
     * 根据涨跌幅获取不同颜色文字
     * @param ratio 涨跌幅百分比比值，如0.007，0.1、-0.1的情况
     * @param isBlackTheme 背景主题是否为black，白天背景默认值为灰色 717171， 黑天为默认值为白色 FFFFFF
     */
    fun getColorByStockRatio(ratio: String?, isBlackTheme: Boolean): Int {
        // Same sign test as the one-argument overload; only the zero, blank and unparsable cases
        // depend on isBlackTheme.
        try {
            // 默认灰色
            if (ratio.isNullOrBlank()) {
                return if (isBlackTheme) {
                    Color.parseColor("#FFFFFF")
                } else {
                    Color.parseColor("#717171")
                }
            }
            try {
                return if (ratio.toDouble() > 0) {
                    // 红色
                    Color.parseColor("#E94B4B")
                } else if (ratio.toDouble() < 0) {
                    // 绿色
                    Color.parseColor("#65BA5F")
                } else {
                    return if (isBlackTheme) {
                        Color.parseColor("#FFFFFF")
                    } else {
                        Color.parseColor("#717171")
                    }
                }
            } catch (e: Exception) {
                return if (isBlackTheme) {
                    Color.parseColor("#FFFFFF")
                } else {
                    Color.parseColor("#717171")
                }
            }
        } catch (e: Exception) {
            // 默认灰色
            return if (isBlackTheme) {
                Color.parseColor("#FFFFFF")
            } else {
                Color.parseColor("#717171")
            }
        }
    }


    /**
     * 根据以 1 为基数的基数进行比较值来获取不同的颜色
     * 有两种默认值，白色和灰色
     */
    fun getColorStandardByOne(value: String?, isBlackTheme: Boolean): Int {
        try {
            // 默认灰色
            if (value.isNullOrBlank()) {
                return if (isBlackTheme) {
                    Color.parseColor("#FFFFFF")
                } else {
                    Color.parseColor("#717171")
                }
            }
            try {
                // The threshold is 1 rather than 0: "1.2" takes the first branch, "0.8" the second
                // and "1.0" the neutral one, while unparsable text falls to the catch.
                return if (value.toDouble() > 1) {
                    // 红色
                    Color.parseColor("#E94B4B")
                } else if (value.toDouble() < 1) {
                    // 绿色
                    Color.parseColor("#65BA5F")
                } else {
                    return if (isBlackTheme) {
                        Color.parseColor("#FFFFFF")
                    } else {
                        Color.parseColor("#717171")
                    }
                }
            } catch (e: Exception) {
                return if (isBlackTheme) {
                    Color.parseColor("#FFFFFF")
                } else {
                    Color.parseColor("#717171")
                }
            }
        } catch (e: Exception) {
            // 默认灰色
            return if (isBlackTheme) {
                Color.parseColor("#FFFFFF")
            } else {
                Color.parseColor("#717171")
            }
        }
    }

    fun getPlateName(plateName: String?): Spannable {
        // A null name becomes "#null" through the string template.
        val ss = SpannableStringBuilder("#$plateName")
        // The span covers only index 0, so only the leading # gets this color and the name keeps
        // the view's own text color.
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#c94c0f")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ss
    }

}
