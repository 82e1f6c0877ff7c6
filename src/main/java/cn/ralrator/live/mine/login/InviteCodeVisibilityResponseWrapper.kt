/*
 * Parcelable wrapper around one non-null InviteCodeVisibilityResponse for Bundle passing.
 */
package cn.ralrator.live.mine.login

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class InviteCodeVisibilityResponseWrapper(
    val response: InviteCodeVisibilityResponse
) : Parcelable
