/*
 * One setting row; openStatus is mutable so toggling edits it in place.
 */
package cn.ralrator.live.mine.settings

data class NotificationModel(
    val pushType:Int,
    val title:String?,
    val subTitle:String?,
    var openStatus:Int
) {
}
