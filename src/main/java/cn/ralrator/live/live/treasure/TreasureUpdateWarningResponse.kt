/*
 * Parcelable load result: a status plus the chest events that fill the settings screen's switches.
 */
package cn.ralrator.live.live.treasure

import android.os.Parcelable

import cn.welravio.library.kline.bean.ResponseStatus

import kotlinx.android.parcel.Parcelize

@Parcelize
internal class TreasureUpdateWarningResponse(
        val responseStatus: ResponseStatus?,
        val chestEvents: List<TreasureUpdateModel>?) : Parcelable
