/*
 * Wraps one nullable StockToolResponse in its own parcelable holder.
 */
package cn.ralrator.live.firstpage

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StockToolResponseWrapper(
        var response: StockToolResponse?
): Parcelable
