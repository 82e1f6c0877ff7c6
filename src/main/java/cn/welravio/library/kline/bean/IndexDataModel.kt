/*
 * Groups nullable trade dates, indicator rows and an IndexInfoModel, so readers must handle any of
 * them being absent.
 */
package cn.welravio.library.kline.bean

data class IndexDataModel(
    val tradeDateList: List<String>?,
    val indexData: List<Index>?,
    val kIndexVo: IndexInfoModel?
)
