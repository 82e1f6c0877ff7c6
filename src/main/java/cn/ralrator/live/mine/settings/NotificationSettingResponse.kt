/*
 * Bundles a response status, the system push status and a list of per-type push settings.
 */
package cn.ralrator.live.mine.settings

import cn.welravio.library.kline.bean.ResponseStatus

data class NotificationSettingResponse(
        val responseStatus: ResponseStatus,
        val sysPushStatus: String?,
        val pushSettingList: ArrayList<NotificationModel>
)
