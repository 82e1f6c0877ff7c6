package cn.ralrator.live.index.bean

/**
 * title：分时数据
 */
data class TradingTimesEntity(

    var date: String?,
    var nowPrice: Float,
    var fluctuate: Float,
    var fluctuateRate: Float,
    var volume: Float,
    var turnVolume: Double,
    var allVolume: Double,
    var allTurnVolume: Double,
    var avgPrice: Double,
    var showLabel: String?

)
