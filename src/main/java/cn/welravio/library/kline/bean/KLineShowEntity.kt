/*
 * Holds the display state of a K-line view as one mutable value: date range, left and right
 * counts, vertical bounds, visible count, data start index, candle width, x start and strategy
 * text.
 */
package cn.welravio.library.kline.bean

/**
 * Every property is a var in the primary constructor, so changing one also changes equals and
 * hashCode; the nullable ones may be left unset.
 */
data class KLineShowEntity(var startDate: String?,
                           var endDate: String?,
                           var leftNum: Int,
                           var rightNum: Int,
                           var stockInfoTime: String?,
                           var maxY: Int?,
                           var minY: Int?,
                           var showNum: Int?,
                           var mDataStartIndex: Int,
                           var dateCount: Int,
                           var mCandleWidth: Float,
                           var strategy: String?,
                           var strategyInfo: String?,
                           var strategyType: String?,
                           var lineDesc: String?,
                           var xStart: Float?)
