/*
 * Holds one K-line entry together with its type, time text, coordinates, price changes and text
 * fields.
 */
package cn.welravio.library.kline.bean

/**
 * Every property is a var; open, preClose, fluctuate, fluctuateRate, selectIndex and desc3 cannot
 * be null.
 */
data class KLineCurrentEntity(
    var kLineEntity:KLineEntity?,
    var mKLineType:String?,
    var stockInfoTime:String?,
    var startX:Float?,
    var startY:Float?,
    var nowPrice:Float?,
    var open: Double,
    var fluctuateRate:Float,
    var selectIndex:Int,
    var fluctuate:Float,
    var preClose: Double,
    var allVolume:Double?,
    var strategy:String?,
    var desc:String?,
    var strategyType:String?,
    var desc2:String?,
    var desc3:String,
)
