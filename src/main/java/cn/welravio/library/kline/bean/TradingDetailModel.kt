package cn.welravio.library.kline.bean

/** 成交明细 */
data class TradingDetailModel(
    var tradingDate: String?,
    var tradingTime: String?,
    var price: String?,
    var volume: String?,
    var transaction: String?
)
