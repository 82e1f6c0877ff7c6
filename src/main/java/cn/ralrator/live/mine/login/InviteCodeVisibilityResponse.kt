/*
 * Parcelable invite-code visibility result: a ResponseStatus and an Int isShowInviteCode value,
 * both non-null.
 */
package cn.ralrator.live.mine.login

import android.os.Parcelable

import cn.welravio.library.kline.bean.ResponseStatus

import kotlinx.android.parcel.Parcelize

@Parcelize
data class InviteCodeVisibilityResponse(
    val responseStatus: ResponseStatus,
    val isShowInviteCode: Int
) : Parcelable
