/*
 * Wraps one non-null MessageDetailResponse in a Parcelable holder.
 */
package cn.ralrator.live.protocol.to

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MessageDetailResponseWaller(var response: MessageDetailResponse) : Parcelable
