/*
 * Parcelable search result row. isConcerned is true only when liked equals LIKE_YES, so a null
 * liked or any other value reads as not concerned.
 */
package cn.ralrator.live.quotes.searchStock.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SearchStockModel(var liked: String?, val stockCode: String?, val stockName: String?, val transactionInfo: String?, var isChecked: Boolean, val pubTime: String?) : Parcelable {

    val isConcerned: Boolean
        get() = liked == LIKE_YES

    companion object {
        const val LIKE_YES = "1"
    }

}
