/*
 * Parcelable search reply holding a status and the matched stocks, either of which may be null.
 */
package cn.ralrator.live.quotes.searchStock.model

import android.os.Parcelable

import cn.welravio.library.kline.bean.ResponseStatus

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SearchStockResponse(val responseStatus: ResponseStatus?, val stockList: List<SearchStockModel>?) : Parcelable
