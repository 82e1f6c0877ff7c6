/*
 * Wraps one nullable chat response so it can travel as a Parcelable.
 */
package cn.ralrator.live.protocol.to.wapper

import android.os.Parcelable
import cn.ralrator.live.protocol.to.LiveChatResponse
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveChatResponseWapper(
    var response: LiveChatResponse?
) : Parcelable
