/*
 * Reports the notification-open value through UserCenterProtocolImpl in the background and returns
 * the outcome as a Bundle. The Bundle holds the response under "response", plus status and
 * statusInfo when a response status exists, or else only a fallback statusInfo; any exception
 * yields doException's Bundle instead.
 */
package cn.ralrator.live.indexPage.notificationOpen

import android.os.Bundle
import android.os.Handler
import android.os.Parcelable

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.UserCenterProtocolImpl

/**
 * 上报通知开启状态统计
 */
class NotificationOpenStatisticsAsync(
    val handler: Handler,
    var notificationOpen: String
) : BasicAsyncTask<Void, Void, Bundle>() {
    override fun doInBackground(vararg params: Void): Bundle {
        try {
            val notificationOpen = UserCenterProtocolImpl.getInstance().notificationOpen(notificationOpen)
            return Bundle().apply {
                // A response that is not Parcelable makes this cast throw, which the catch below
                // handles.
                putParcelable("response", notificationOpen as Parcelable?)
                if (notificationOpen?.responseStatus != null) {
                    putString("status", notificationOpen.responseStatus?.status)
                    putString("statusInfo", notificationOpen.responseStatus?.statusInfo)
                } else {
                    putString("statusInfo", "网络异常，检查网络并重试")
                }
            }
        } catch (ex: Exception) {
            return doException(ex)
        }
    }
}
