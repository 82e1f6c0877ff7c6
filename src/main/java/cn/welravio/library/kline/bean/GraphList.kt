/*
 * Bundles nullable rise and fall counts and ratios with a list of bar points for a graph.
 */
package cn.welravio.library.kline.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel code from these constructor properties.
 */
@Parcelize
data class GraphList(
    val desc: String?,
    val fallRation: Double?,
    val fallTotal: Int?,
    val poList: List<GraphBarPoint>?,
    val raisRatio: Double?,
    val raisTotal: Int?
) : Parcelable
