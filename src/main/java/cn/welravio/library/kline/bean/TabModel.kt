/*
 * Parcelable tab description; only type is required, the others may be null.
 */
package cn.welravio.library.kline.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize data class TabModel(
	val type : String /* app跳转key */,
	val typeName : String? /* tab名称 */,
	val labelName: String? /* 指标特征 */
) : Parcelable
