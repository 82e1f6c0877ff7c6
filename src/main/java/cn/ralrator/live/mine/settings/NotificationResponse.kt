/*
 * Wraps a NotificationSettingResponse under the single property response.
 */
package cn.ralrator.live.mine.settings

data class NotificationResponse(
        val response:NotificationSettingResponse
)
