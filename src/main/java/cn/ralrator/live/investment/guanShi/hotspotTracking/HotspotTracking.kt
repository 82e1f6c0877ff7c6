package cn.ralrator.live.investment.guanShi.hotspotTracking

import com.google.gson.annotations.SerializedName

// 数据类 HotspotTracking
data class HotspotTracking(

    // 响应对象
    @SerializedName("response")
    val response: Response?
)
