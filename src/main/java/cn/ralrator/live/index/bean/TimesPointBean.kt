package cn.ralrator.live.index.bean

/**
 * title：函数极值点
 */
data class TimesPointBean(var x: Float, var y: Float, var labelColor: Int, var price: String)
