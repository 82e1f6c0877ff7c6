/*
 * Bundles a stock's code, name and update date with its overview and section models in one
 * parcelable record.
 */
package cn.ralrator.live.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Every nested model is nullable, so readers must handle null for each one.
 */
@Parcelize
data class BaseStockModel(
    var hasRightval: Int,
    var stockCode: String,
    var stockName: String,
    var updateDate: String,
    var overview: BaseOverView?,
    var profit: BaseItemModel?,
    var debt: BaseItemModel?,
    var effective: BaseItemModel?,
    var institutionRating: InstitutionRatingModel?,
    var industryStockTop: IndustryStockTop?
): Parcelable
