/*
 * Holds one indicator entry in which every field, including time, price and numeric-looking
 * values, is a non-null String.
 */
package cn.welravio.library.kline.bean

data class Index(
    val color: String,
    val desc: String,
    val desc2: String,
    val desc3: String,
    val time: String,
    val price: String,
    val ma4: String,
    val ma5: String,
    val ma8: String,
    val strong: String,
    val weak: String,
    val value: String,
    val value1: String,
    val value2: String
)
