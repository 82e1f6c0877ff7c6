/*
 * Request parameters for activity data; only functionId may be null.
 */
package cn.ralrator.live.investment.request

data class ActivityDataRequest(
    val stockCode: String,//股票代码
    val klineType:String,//k线图类型
    val activityType:String,
    val functionId: String? // 可选参数
)
