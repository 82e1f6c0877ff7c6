/*
 * Parcelable holder for an optional CustomerServiceResponse, with its parceling code generated by
 * @Parcelize.
 */
package cn.ralrator.live.protocol.to.wapper

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class CustomerServiceResponseWrapper(val response: CustomerServiceResponse?) : Parcelable
