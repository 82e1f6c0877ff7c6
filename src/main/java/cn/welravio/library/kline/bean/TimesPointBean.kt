/*
 * A mutable point holding x and y coordinates, a label color, and price text.
 */
package cn.welravio.library.kline.bean

data class TimesPointBean(
    var x: Float,
    var y: Float,
    var labelColor: Int,
    var price: String
)
