/*
 * Parcelable item record generated by @Parcelize; every field is mutable, and only answerUserName
 * is non-null.
 */
package cn.ralrator.live.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ScripItem(
    var id: String?,
    var answerTime: String?,
    var asker: String?,
    var question: String?,
    var answer: String?,
    var stockCode: String?,
    var stockName: String?,
    var isSpecificUser: String?,
    var askId: String?,
    var answerUserName: String
) : Parcelable
