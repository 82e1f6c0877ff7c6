/*
 * Carries one stock's overview figures, all kept as strings, along with two lists that may be
 * null.
 */
package cn.ralrator.live.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BaseOverView(
    var stockName: String, var stockCode: String,
    var totalRank: String, var rank: String,
    var score: String,
    var desc: String,
    var showTypeScore: String,
    var showType: String,
    var scoreList: ArrayList<RadarModel>?,
    var stockList: ArrayList<StockOverModel>?
) : Parcelable
