/*
 * Parcelable strategy entry that can be passed between Android components.
 */
package cn.welravio.library.kline.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize data class StrategyVo(
	val zsStrategyAdvice : String? /* 战法量化建议 */,
	val zsStrategyInfo : String? /* 战法量化提示 */,
	val zsStrategyName : String? /* 战法量化名称 */,
	val zsStrategyType : Int? /* 战法量化类型 */,
	val withinFive : String? /* 是否提前五天预警 */
) : Parcelable {
	/**
	 * True only when withinFive equals "1"; null or any other text gives false.
	 */
	val isWithFive: Boolean
		get() = "1" == withinFive
}
