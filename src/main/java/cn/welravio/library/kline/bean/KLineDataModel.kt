package cn.welravio.library.kline.bean

/**
 * K线数据模型。
 */
data class KLineDataModel (
    val diamondXy: List<Index>,
    val expTrenceLine: List<Index>,
    val isTradeTime: Int,
    val kLine: List<KLine>,
    val klineType: String,
    val llvolume: List<Index>,
    val responseStatus: ResponseStatus,
    val signalPoint: List<Index>,
    val shortWave: List<Index>,
    val multiSpace: List<Index>,
    val trendLine: List<Index>,
    val positionLine: List<Index>,
    val energyLine: List<Index>,
    val holdColor4Line: List<Index>,
    val totalNetInflow: List<Index>,
    val tradeDate: String,
    val tradeDateList: List<String>,
    val zlFundActivity: List<Index>,
    val zlFundEnergy: List<Index>,
    val bsPoint: List<Index>,
    val zlNetInflow: List<Index>,
    val diamondTopBottom: List<Index>,
    val CCI: List<Index>,
    val RSI: List<Index>,
    val KDJ: List<Index>,
    val WR: List<Index>,
    val OBV: List<Index>,
    val strategyInfo: StrategyInfo,
)
