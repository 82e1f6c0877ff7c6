/*
 * Wraps a possibly null PositionStockPool as a Parcelable and adds no behavior.
 */
package cn.ralrator.live.quotes.positionSystem

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PositionStockPoolWrapper(
    val response: PositionStockPool?
):Parcelable {}
