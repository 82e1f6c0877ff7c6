/*
 * Parcelable row for one index product; the fragment reads redirectInfo to open its target screen.
 */
package cn.ralrator.live.live.index

import android.os.Parcelable

import cn.ralrator.live.model.RedirectInfo

import kotlinx.android.parcel.Parcelize

@Parcelize
class IndexModel(
    val productName: String?,
    val summary: String?,
    val refBusinessId: String?,
    val icon: String?,
    val label: String?,
    val redirectInfo: RedirectInfo?
) : Parcelable
