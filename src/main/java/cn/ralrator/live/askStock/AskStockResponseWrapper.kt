/*
 * Parcelable holder that wraps one non-null AskStockOrderResponse.
 */
package cn.ralrator.live.askStock

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class AskStockResponseWrapper(val response: AskStockOrderResponse) : Parcelable
