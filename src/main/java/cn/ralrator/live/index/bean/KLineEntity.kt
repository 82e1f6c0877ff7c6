/*
 * Holds one bar's date, previous close, open, high, low and close prices, two volumes, nullable
 * averages and turnover text.
 */
package cn.ralrator.live.index.bean

/**
 * A plain class rather than a data class, so two instances compare by identity, not by field
 * values.
 */
class KLineEntity(var date: String?,
                  var preClose: Double,
                  var open: Double,
                  var high: Double,
                  var low: Double,
                  var close: Double,
                  var turnVolume: Double,
                  var allVolume: Double,
                  var fiveAvgPrice: Double?,
                  var tenAvgPrice: Double?,
                  var thirtyAvgPrice: Double?,
                  var turnOver: String?)
