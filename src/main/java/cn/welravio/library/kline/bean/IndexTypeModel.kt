package cn.welravio.library.kline.bean

/**
 * 指标类型的集合
 */
data class IndexTypeModel(
    val indexList: ArrayList<IndexSelectedModel>?
)
