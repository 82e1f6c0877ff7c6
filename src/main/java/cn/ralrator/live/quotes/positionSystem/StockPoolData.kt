/*
 * Immutable parcelable stock pool row, with @Parcelize generating the parcel write and read code
 * from its constructor properties.
 */
package cn.ralrator.live.quotes.positionSystem

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StockPoolData(
    val stockCode: String?,
    val stockName: String?,
    val sortType: Int,
    val tradingStatus: String?,
    val value: String?,
    val message: String?,
    val color: String?
) : Parcelable
