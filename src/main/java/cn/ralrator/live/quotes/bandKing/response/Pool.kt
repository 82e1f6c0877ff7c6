/*
 * Holds one pool entry as Gson maps it from JSON. Each field is filled from the key named in its
 * SerializedName annotation and stays null when that key is missing.
 */
package cn.ralrator.live.quotes.bandKing.response

import com.google.gson.annotations.SerializedName

data class Pool(
        @SerializedName("icon") val icon: String?,
        @SerializedName("instruction") val instruction: String?,
        @SerializedName("poolName") val poolName: String?,
        @SerializedName("poolType") val poolType: String?,
        @SerializedName("tab") val tab: String?,
        @SerializedName("bgImg") val bgImg: String?
)
