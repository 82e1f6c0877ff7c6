/*
 * Parcelable holder for one community entry, whose parcel code @Parcelize generates and whose
 * fields may all be null.
 */
package cn.ralrator.live.quotes.positionSystem

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CommunityModel(
    var imgUrl:String?,  // 图片
    var title:String?,/// 标题
    var slogan:String?,// 概述
    var viewZoneId:String?, // 投资观点专区id
    var chatZoneId:String?// 实时交流专区id
):Parcelable
