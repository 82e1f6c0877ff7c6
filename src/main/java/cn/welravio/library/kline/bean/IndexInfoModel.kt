/*
 * Holds one indicator's settings as a data class, so equality, copy and toString are all built
 * from these fields.
 */
package cn.welravio.library.kline.bean

import java.util.HashMap

/**
 * The three description maps are mutable HashMaps, so their entries can still change after
 * construction.
 */
@Suppress("HardCodedStringLiteral")
data class IndexInfoModel(
    val type: String,
    val name: String,
    val right: Int,//权限
    val webTitle: String,
    val promotionUrl: String,//推广链接
    val contractUrl: String,
    val protocolUrl: String,//协议
    val yAxisScales: List<String>,
    val descMap: HashMap<String, String>,//主图描述信息
    val desc2Map: HashMap<String, String>,//副图1描述信息
    val desc3Map: HashMap<String, String>,//副图2描述信息
    val fundIndexParameter: String //资金指标配置
)
