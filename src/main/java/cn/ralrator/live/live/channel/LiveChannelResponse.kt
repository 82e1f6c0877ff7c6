/*
 * Holds one live-channel reply as a Parcelable value so it can travel inside a Bundle or Intent;
 * every field is nullable and mutable, so any part may be missing.
 */
package cn.ralrator.live.live.channel

import android.os.Parcelable

import cn.ralrator.live.model.CollectionLiveRoom
import cn.ralrator.live.model.LiveChannelItemModel
import cn.ralrator.live.model.LiveTabModel
import cn.welravio.library.kline.bean.ResponseStatus

import java.util.ArrayList

import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveChannelResponse(var responseStatus: ResponseStatus?,
                               var boardList: ArrayList<LiveTabModel>?,
                               var liveList: ArrayList<LiveChannelItemModel>?,
                               var myliveRoomList: ArrayList<CollectionLiveRoom>?,
                               var desc: String?) : Parcelable
