/*
 * Parcelable temperature data; every field is nullable, and the score and level are kept as
 * strings.
 */
package cn.welravio.library.kline.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize data class TemperatureModel(
	val temperatureDesc : String? /* 股吧联动描述 */ ,
	val temperatureGraphDesc : Array<String>? /* 图形化严重性温度描述 */ ,
	val temperatureLevel : String? /* 严重性温度分数的预警等级 */ ,
	val temperatureValue : String? /* 严重性温度分数 */
) : Parcelable
