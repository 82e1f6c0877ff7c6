/*
 * Customer service reply with a status, a title and a contact list, parceled by code that
 * @Parcelize generates.
 */
package cn.ralrator.live.protocol.to.wapper

import android.annotation.SuppressLint
import android.os.Parcelable
import cn.ralrator.live.model.ContactModel
import cn.welravio.library.kline.bean.ResponseStatus
import kotlinx.android.parcel.Parcelize

/**
 * Silences lint's missing-CREATOR warning, since the plugin supplies it.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class CustomerServiceResponse(
    val responseStatus: ResponseStatus?,
    val title:String?,
    val services: ArrayList<ContactModel>
) : Parcelable
