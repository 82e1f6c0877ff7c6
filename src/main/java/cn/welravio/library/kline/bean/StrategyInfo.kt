/*
 * Carries one strategy record of ten read-only strings that Android components can pass to each
 * other as a Parcelable.
 */
package cn.welravio.library.kline.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StrategyInfo(
    /**
     * 更新策略的时间
     */
    val strategyDate: String,

    /**
     * 策略类型
     */
    val strategyType: String,

    /**
     * 策略信息
     */
    val strategyInfo: String,

    /**
     * 策略标题
     */
    val strategyTitle: String,

    /**
     * 策略描述
     */
    val strategyDesc: String,

    /**
     * 止损止盈策略类型
     */
    val zsStrategyType: String,

    /**
     * 止损止盈策略信息
     */
    val zsStrategyInfo: String,

    /**
     * 止损止盈策略标题(zs_strategy_type描述（止损/止盈）)
     */
    val zsStrategyTitle: String,

    /**
     * 策略副描述信息
     */
    val strategySubDesc: String,

    /**
     * 止损止盈策略建议
     */
    val zsStrategyAdvice: String,
) : Parcelable
