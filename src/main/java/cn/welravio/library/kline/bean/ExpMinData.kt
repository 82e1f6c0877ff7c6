/*
 * Holds one index's quote as nullable strings and derives display colors from it: ratioColor from
 * the sign of the change, and the open, high and low prices each compared against the previous
 * close. Every getter parses on each read, treats a null field as zero, and throws
 * NumberFormatException for text that is not a number, including an empty string. Parcelize
 * generates parceling for the constructor fields.
 */
package cn.welravio.library.kline.bean

import android.graphics.Color
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ExpMinData(
    val expCode: String?,
    val expName: String?,
    val highPx: String?,
    val lastPx: String?,
    val lowPx: String?,
    val openPx: String?,
    val preClosePx: String?,
    val pxChg: String?,
    val pxChgRatio: String?,
    val value: String?,
    val volume: String?
) : Parcelable {

    //涨跌颜色
    val ratioColor: Int
        get() {
            // A null change counts as 0 and gets the level color; "0.35" gives the rise color and
            // "-0.2" the fall color.
            val chr = (pxChg ?: "0").toFloat()
            return when {
                chr > 0f -> Color.parseColor(COLOR_RISE)
                chr < 0 -> Color.parseColor(COLOR_FALL)
                else -> Color.parseColor(COLOR_LEVEL)
            }
        }


    //前收盘价
    private val preClosePrice: Float
        get() = preClosePx?.toFloat() ?: 0f


    //今开颜色
    val openPriceColor: Int
        get() {
            // With a null preClosePx the base is 0, so any positive open price such as "10.2" gets
            // the rise color.
            val openPrice = (openPx ?: "0").toFloat()
            return when {
                openPrice > preClosePrice -> Color.parseColor(COLOR_RISE)
                openPrice < preClosePrice -> Color.parseColor(COLOR_FALL)
                else -> Color.parseColor(COLOR_LEVEL)
            }
        }


    //最高颜色
    val maxPriceColor: Int
        get() {
            //最高价格
            val maxPrice = (highPx ?: "0").toFloat()
            return when {
                maxPrice > preClosePrice -> Color.parseColor(COLOR_RISE)
                maxPrice < preClosePrice -> Color.parseColor(COLOR_FALL)
                else -> Color.parseColor(COLOR_LEVEL)
            }

        }

    //最低颜色
    val minPriceColor: Int
        get() {
            val minPrice = (lowPx ?: "0").toFloat()
            return when {
                minPrice > preClosePrice -> Color.parseColor(COLOR_RISE)
                minPrice < preClosePrice -> Color.parseColor(COLOR_FALL)
                else -> Color.parseColor(COLOR_LEVEL)
            }
        }

    companion object {
        const val COLOR_RISE = "#e1524b"
        const val COLOR_FALL = "#5fbb72"
        const val COLOR_LEVEL = "#666666"
    }

}
