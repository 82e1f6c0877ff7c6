/*
 * Bundles optional string parameters, such as webUrl and shareUrl, into one Parcelable object.
 */
package cn.ralrator.live.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class WebViewParamModel(
        val title: String?,
        val orderId: String?,
        val userInfoStatus: String?,
        val level: String?,
        val productType: String?,
        val shareTitle: String?,
        val shareUrl: String?,
        val roomId: String?,
        val selectedIndex: String?,
        val headImg: String?,
        val message: String?,
        //咨询标题
        val webTitle: String?,
        val webUrl: String?,
        //活动id
        val eventId: String?,
        val eventMessage: String?,
        val blogId: String?,
        val commentNum: String?,
        val description: String?
) : Parcelable
