/*
 * Parcelable column header with its label text and two integer sort settings.
 */
package cn.ralrator.live.quotes.positionSystem

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StockPoolHead(
    val text: String?,
    val sort: Int,
    val sortType: Int
) : Parcelable
