package cn.ralrator.live.investment.guanShi.plateHotCool

import com.google.gson.annotations.SerializedName

/**
 * 版块冷暖
 */
data class PlateResponseWrapper(
        @SerializedName("response") val response: ResponsePlate?
)
