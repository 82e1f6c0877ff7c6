package cn.welravio.library.kline.bean

/**
 * 选中的指标
 */
data class IndexSelectedModel(
    val type: String,
    val name: String,
    val selected: String
)
