/*
 * Parcelable on/off setting for one chest event type; eventStatus stays mutable so switch toggles
 * can rewrite it, and isWarningOpen is true only when it equals SWITCH_OPEN, so null gives false.
 */
package cn.ralrator.live.live.treasure

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 *
 * @description 开启更新提示功能
 */
@Parcelize
internal class TreasureUpdateModel(
        val eventType: String?,
        var eventStatus: String?,
        val eventName: String?
) : Parcelable {

    fun isWarningOpen(): Boolean {
        return SWITCH_OPEN == eventStatus
    }

    companion object {
        val TYPE_UPDATE = "1"
        val TYPE_LEAVE_MESSAGE = "2"
        val SWITCH_OPEN = "1"
        val SWITCH_CLOSE = "0"
    }
}
