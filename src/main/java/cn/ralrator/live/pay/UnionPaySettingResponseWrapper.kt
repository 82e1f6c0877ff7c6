/*
 * Parcelable holder that nests one UnionPaySettingResponse as a field.
 */
package cn.ralrator.live.pay

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class UnionPaySettingResponseWrapper(val response: UnionPaySettingResponse) : Parcelable
