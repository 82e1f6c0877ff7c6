/*
 * Carries a status and its message as a Parcelable value; either may be null.
 */
package cn.welravio.library.kline.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ResponseStatus(val status: String?,
                          val statusInfo: String?) : Parcelable
