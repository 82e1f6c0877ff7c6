/*
 * Parcelable payload of the service notification request.
 */
package cn.ralrator.live.firstpage

import android.os.Parcelable
import cn.welravio.library.kline.bean.ResponseStatus
import kotlinx.android.parcel.Parcelize

/**
 * Only responseStatus is non-null; readers must handle a missing flag, title, content or publish
 * time.
 */
@Parcelize
data class ServiceResponse(var responseStatus: ResponseStatus,
                           var showNotification: Int?,
                           var title: String?,
                           var content: String?,
                           var publishTime: String?) : Parcelable
