/*
 * Parcelable holder around one possibly null IndexListResponse.
 */
package cn.ralrator.live.live.index

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class IndexListResponseWrapper(
    val response: IndexListResponse?
) : Parcelable
