/*
 * Holds a payment outcome as a nullable success flag and message, made parcelable by @Parcelize.
 */
package cn.ralrator.live.protocol.to

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CoinPayResponse(var success : Boolean?, var message : String?) : Parcelable
