/*
 * Privacy policy title and text, with the request status; @Parcelize makes it Parcelable so it can
 * go into a Bundle.
 */
package cn.ralrator.alph.firstpage

import android.os.Parcelable
import cn.welravio.library.kline.bean.ResponseStatus
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PrivacyResponse (
    val responseStatus: ResponseStatus,
    //隐私政策标题
    val privacyTitle: String,
    //隐私政策内容
    val privacyContent: String
): Parcelable
