package cn.ralrator.live.protocol.to

import android.os.Parcelable
import cn.ralrator.live.model.LiveGiftPack
import cn.ralrator.live.model.ResponseStatus
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GiftPackResponse(
    val responseStatus: ResponseStatus,
    val giftPack: LiveGiftPack): Parcelable
