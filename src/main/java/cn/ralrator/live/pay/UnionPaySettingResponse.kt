package cn.ralrator.live.pay

import android.os.Parcelable

import cn.welravio.library.kline.bean.ResponseStatus

import kotlinx.android.parcel.Parcelize

/**
 * 银联渠道
 */
@Parcelize
data class UnionPaySettingResponse(val responseStatus: ResponseStatus, val isShow: Int, val iconUrl: String?,
                                   val title: String?, val url: String?) : Parcelable
