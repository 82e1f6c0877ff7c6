/*
 * Holds one response: a status plus banner ads, navigation entries, three lists of score products,
 * winning strings and a new-user string, every field nullable and reassignable so any may be
 * absent.
 */
package cn.ralrator.live.protocol.to

import android.os.Parcelable
import cn.ralrator.live.model.AdModel
import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.model.ScoreColumnEnter
import cn.ralrator.live.model.ScoreProductItem
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes only these constructor properties, so each element type must be one it can
 * write.
 */
@Parcelize
data class FindResponse(var responseStatus: ResponseStatus?,
                        var bannerList: List<AdModel>?,
                        var navigations: List<ScoreColumnEnter>?,
                        var integralLotteryList: List<ScoreProductItem>?,
                        var winningList: List<String>?,
                        var integralVideoList: List<ScoreProductItem>?,
                        var couponList: List<ScoreProductItem>?,
                        var isNewUser: String?
                        ): Parcelable
