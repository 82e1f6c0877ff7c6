/*
 * Parcelable status plus a mutable notice list; ResponseStatus here is the kline library's class,
 * not this package's.
 */
package cn.ralrator.live.quotes.indexProductNotice

import android.os.Parcelable

import cn.welravio.library.kline.bean.ResponseStatus

import kotlinx.android.parcel.Parcelize

@Parcelize
data class IndexProductScrollResponse(
    val responseStatus: ResponseStatus?,
    val noticeList: MutableList<IndexProductScrollModel>?
) : Parcelable
