/*
 * Parcelize-generated Parcelable for one notice title and its redirect target; only redirectInfo
 * stays reassignable.
 */
package cn.ralrator.live.quotes.indexProductNotice

import android.os.Parcelable

import cn.ralrator.live.model.RedirectInfo

import kotlinx.android.parcel.Parcelize

@Parcelize
data class IndexProductScrollModel(
    val title: String?,
    var redirectInfo: RedirectInfo?
) : Parcelable
