/*
 * Wraps a LiveChannelResponse in a non-null Parcelable holder.
 */
package cn.ralrator.live.live.channel

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveChannelResponseWrapper(var response: LiveChannelResponse) : Parcelable
