/*
 * Holds every home page section in one Parcelable data class whose fields are all nullable and
 * mutable, so callers must null-check each section before using it.
 */
package cn.ralrator.live.firstpage

import android.os.Parcelable

import cn.ralrator.live.indexPage.column.IndexColumnItemModel
import cn.ralrator.live.model.AdModel
import cn.ralrator.live.model.BaseModel
import cn.ralrator.live.model.CowboySelectionModel
import cn.ralrator.live.model.ExcellentViewModel
import cn.ralrator.live.model.LiveRoomHotModel
import cn.ralrator.live.model.MiniActivityModel
import cn.ralrator.live.model.OperationItemModel
import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.model.VideoModel

import kotlinx.android.parcel.Parcelize

@Parcelize
data class HomePageResponse(
    var responseStatus: ResponseStatus?,
    var news: ArrayList<BaseModel>?,
    var navigationList: ArrayList<IndexColumnItemModel>?,
    var operations: ArrayList<OperationItemModel>?,
    var excellentViews: ArrayList<ExcellentViewModel>?,
    var hotLiveRooms: ArrayList<LiveRoomHotModel>?,
    var videos: ArrayList<VideoModel>?,
    var cowboySelections: ArrayList<CowboySelectionModel>?,
    var bannerList: ArrayList<AdModel>?,
    var promotions: ArrayList<BaseModel>?,
    var riskManageControl: String?,
    var servicePublicity: ArrayList<String>?,
    var miniActivity: MiniActivityModel?
) : Parcelable
