/*
 * Holds a name and a numeric type, which Gson reads from matching JSON keys.
 */
package cn.ralrator.live.investment.guanShi.hotspotTracking

import com.google.gson.annotations.SerializedName

data class Table(
        @SerializedName("name")
        val name: String?,
        @SerializedName("type")
        val type: Int?
)
