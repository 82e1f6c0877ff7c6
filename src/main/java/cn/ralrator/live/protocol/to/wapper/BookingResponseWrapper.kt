/*
 * Parcelable holder for a BookingResponse, with its parceling code generated by @Parcelize.
 */
package cn.ralrator.live.protocol.to.wapper

import android.os.Parcelable
import cn.ralrator.live.protocol.to.BookingResponse
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BookingResponseWrapper(
    val response: BookingResponse
) : Parcelable
