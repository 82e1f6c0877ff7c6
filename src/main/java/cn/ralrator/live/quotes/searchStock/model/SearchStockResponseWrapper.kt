/*
 * Outer parcelable envelope around a search response that may be null.
 */
package cn.ralrator.live.quotes.searchStock.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SearchStockResponseWrapper(val response: SearchStockResponse?) : Parcelable
