/*
 * Gson model of the hot-tracking reply: a title, a bottom description, the list of columns, a
 * status and a refresh flag.
 */
package cn.ralrator.live.investment.guanShi.hotspotTracking

import cn.welravio.library.kline.bean.ResponseStatus

import com.google.gson.annotations.SerializedName

// 数据类 Response
data class Response(

    // 是否允许刷新
    @SerializedName("allowed")
    val allowed: Int?,

    // 底部描述
    @SerializedName("bottomDesc")
    val bottomDesc: String?,

    // 内容列表
    @SerializedName("content")
    val content: List<Content>?,

    // 响应状态
    @SerializedName("responseStatus")
    val responseStatus: ResponseStatus?,

    // 标题
    @SerializedName("title")
    val title: String?
) {
    /**
     * True only when allowed is exactly 1; null or any other value means refresh is not allowed.
     */
    fun isAllowedRefresh(): Boolean = allowed != null && allowed == 1
}
