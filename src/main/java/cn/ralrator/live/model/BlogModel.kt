/*
 * Immutable parcelable blog entry record; @Parcelize generates its parcel code, and only readNum
 * rejects null.
 */
package cn.ralrator.live.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BlogModel(
    val title: String?,
    val introduction: String?,
    val url: String?,
    val type: String?,
    val datetime: String?,
    val id: String?,
    val readNum: String,
    val headImg: String?
) : Parcelable
