/*
 * Holds a booking result: an order id, a change description with an integer change flag, and the
 * order price. @Parcelize generates the Parcel read and write code from the constructor
 * properties.
 */
package cn.ralrator.live.protocol.to

import android.os.Parcelable

import cn.welravio.library.kline.bean.ResponseStatus

import kotlinx.android.parcel.Parcelize

@Parcelize
data class BookingResponse(val responseStatus: ResponseStatus?,
                           val orderId: String?,
                           val changedDesc: String?,
                           val isChanged: Int,
                           val orderPrice: Int) : Parcelable
