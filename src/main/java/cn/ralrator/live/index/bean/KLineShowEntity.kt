/*
 * Holds mutable display settings for a K-line chart: date range, counts, Y bounds, candle width
 * and strategy text.
 */
package cn.ralrator.live.index.bean

/**
 * Data class equality and copy() cover every listed property.
 */
data class KLineShowEntity(

    var startDate: String?,
    var endDate: String?,
    var leftNum: Int,
    var rightNum: Int,
    var stockInfoTime: String?,
    var maxY: Int?,
    var minY: Int?,
    var showNum: Int?,
    var mDataStartIndex:Int,
    var dateCount:Int,
    var mCandleWidth:Float,
    var strategy:String?,
    var strategyInfo:String?,
    var strategyType:String?,
    //点击策略是的描述
    var lineDesc:String?
)
