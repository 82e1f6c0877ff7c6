/*
 * Carries one indicator's series and metadata: lists such as mark, strValue, ma4 and powerPres sit
 * beside an Int access flag, page links and descriptions.
 */
package cn.welravio.library.kline.bean

import java.util.HashMap

/**
 * Every list except yAxisScales is a MutableList of nullable strings, so callers can edit entries
 * in place and must handle null elements.
 */
@Suppress("HardCodedStringLiteral")
data class IndexModel(

    val mark: MutableList<String?>,
    val strValue: MutableList<String?>,
    val ma4: MutableList<String?>,
    val ma5: MutableList<String?>,
    val ma8: MutableList<String?>,
    val powerPres: MutableList<String?>,
    val powerPosts: MutableList<String?>,
    val hasRight: Int,
    val indexType: String,
    val url: String,
    val webTitle: String,
    val contractUrl: String,
    val descs: MutableList<String?>,
    val protocolUrl: String,//协议
    val yAxisScales: List<String>,
    val descMap: HashMap<String, String>,
    val name: String,
)
