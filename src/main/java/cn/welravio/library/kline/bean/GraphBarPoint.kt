/*
 * Parcelable holder for one distribution bucket: a count, a change-ratio distribution and two
 * names.
 */
package cn.welravio.library.kline.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GraphBarPoint(
    val number: String?,//数量
    val chgratioDistribution: String?,//涨跌比例分布
    val distributionName: String?,
    val typeName: String?
) : Parcelable
