/*
 * Pairs a non-null response status with one gift pack as an immutable Parcelable for passing
 * between Android components.
 */
package cn.ralrator.live.protocol.to

import android.os.Parcelable
import cn.ralrator.live.model.LiveGiftPack
import cn.welravio.library.kline.bean.ResponseStatus
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GiftPackResponse(
    val responseStatus: ResponseStatus,
    val giftPack: LiveGiftPack): Parcelable
