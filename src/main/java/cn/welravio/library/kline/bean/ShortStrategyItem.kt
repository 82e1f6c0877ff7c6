/*
 * Parcelable row pairing a stock's code and name with a strategy label and a color string, all
 * nullable.
 */
package cn.welravio.library.kline.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ShortStrategyItem(val stockCode: String?,
                             val stockName: String?,
                             val strategy: String?,
                             val color: String?) : Parcelable
