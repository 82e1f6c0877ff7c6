/*
 * Pairs a push type with its open status, both as integers.
 */
package cn.ralrator.live.mine.settings

data class PushSettingRequest(
        var pushType: Int,
        var openStatus: Int
)
