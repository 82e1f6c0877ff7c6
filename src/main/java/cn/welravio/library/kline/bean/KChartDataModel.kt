/*
 * Groups one chart payload: kLine entries, trade date strings and index data.
 */
package cn.welravio.library.kline.bean

/**
 * Only tradeDateList is non-nullable; the other three fields may be null.
 */
data class KChartDataModel(
    val kLine: List<KLine>?,
    val tradeDateList: List<String>,
    val kIndexVo: IndexInfoModel?,
    val indexData: List<Index>?
)
