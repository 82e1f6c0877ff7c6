package cn.ralrator.live.index.response

import cn.welravio.library.kline.bean.IndexModel
import cn.welravio.library.kline.bean.TimesModel
import cn.welravio.library.kline.bean.ResponseStatus

/**
 * 交易时间
 */
data class TradingTimesResponse(
    val isTradeTime: String, //是否交易小时
    val middleIdxFirstVo: IndexModel,  //指数
    val responseStatus: ResponseStatus,   //响应状态
    val tradeDate: String,  //当前交易时间
    val minlineMainVo: TimesModel    //分时
)
