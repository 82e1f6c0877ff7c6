/*
 * Holds the market-research screen's server payload, which Gson fills from JSON by matching each
 * SerializedName key to its property.
 */
package cn.ralrator.alph.activity.marketResearch

import cn.welravio.library.kline.bean.GraphList
import cn.welravio.library.kline.bean.ResponseStatus
import cn.welravio.library.kline.bean.RiseDownInfo
import cn.welravio.library.kline.bean.TemperatureModel
import cn.ralrator.live.investment.guanShi.DiamondStrategy
import cn.ralrator.live.investment.guanShi.ShortStrategy
import com.google.gson.annotations.SerializedName

/**
 * Every field except diamondStrategy is nullable, so readers must handle each block being absent
 * from the JSON; allowed and studyUrl come through uncommented and untouched here.
 */
data class Response(

    @SerializedName("allowed")
    val allowed: Int?,

    @SerializedName("declare")
    val declare: String?, // 本策略风险投资提示

    @SerializedName("graphList")
    val graphList: GraphList?, //  预警线数据

    @SerializedName("responseStatus")
    val responseStatus: ResponseStatus?,

    @SerializedName("riseDownInfo")
    val riseDownInfo: RiseDownInfo?, // 涨跌分布界面数据

    @SerializedName("shortStrategy")
    val shortStrategy: ShortStrategy?, // 短线王数据

    @SerializedName("temperatureInfo")
    val temperatureInfo: TemperatureModel?, // 温度值数据

    @SerializedName("studyUrl")
    val studyUrl: String?,

    @SerializedName("diamondStrategy")
    val diamondStrategy: DiamondStrategy // 指标细节数据
)
