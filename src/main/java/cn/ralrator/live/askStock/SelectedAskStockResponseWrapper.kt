/*
 * Parcelable holder around one SelectedAskStockResponse, which may be null.
 */
package cn.ralrator.live.askStock

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SelectedAskStockResponseWrapper(var response: SelectedAskStockResponse?) : Parcelable
