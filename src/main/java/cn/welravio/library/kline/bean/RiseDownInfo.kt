/*
 * Groups lists of rising and falling items as one Parcelable value, and either list may be null;
 * Parcelize generates the parceling code.
 */
package cn.welravio.library.kline.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class RiseDownInfo(val upStockList: List<RiseFallItem>?,
                        val downStockList: List<RiseFallItem>?) : Parcelable
