/*
 * Parcelable holder that wraps a single HotStockResponse.
 */
package cn.ralrator.live.firstpage

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HotStockResponseWrapper(var response: HotStockResponse) : Parcelable
