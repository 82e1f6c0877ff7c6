package cn.ralrator.live.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 礼包信息
 *
 * @param actionId 行为ID
 * @param actionType 行为类型
 * @param imgUrl 礼包封面
 * @param webUrl 礼包webUrl
 * @param headTitle 头部标题
 * @param prizeTitle 奖品名称标题
 * @param lotteryDesc 抽奖规则
 * @param prizeType 获奖类型
 * @param btnDesc 按钮文字
 */
@Parcelize
data class LiveGiftPack(
    val actionId: String,
    val actionType: String,
    val imgUrl: String?,
    val webUrl: String?,
    val headTitle: String?,
    val prizeTitle: String?,
    val lotteryDesc: String?,
    val prizeType: String,
    val btnDesc: String?
    ): Parcelable
