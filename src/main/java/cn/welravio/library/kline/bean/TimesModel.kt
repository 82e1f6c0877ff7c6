package cn.welravio.library.kline.bean

/** 图表数据模型 */
data class TimesModel(
    val status: String,
    val lowLimitPx: String,
    val serverTime: String,
    val highLimitPx: String,
    val preClose: String,
    val name: String,
    val contractUrl: String,
    val hasRight: Int,
    val indexType: String,
    val protocolUrl: String,
    val stockMinLine: ArrayList<String>?,
    val url: String,
    val rainbowValues: ArrayList<Float>?,
    val rainbowColors: ArrayList<Int>?,
    val strValue: ArrayList<Float>?,
    val webTitle: String,
    val safeLineDesc: String,
    val goldenPosition: String?,
    val quote: ArrayList<String>?,
    val tradingDetail: ArrayList<String>?
)
