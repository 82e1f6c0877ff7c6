/*
 * Plain holder for live room fields that Gson maps from the keys named in each SerializedName
 * annotation; every field may be null.
 */
package cn.ralrator.live.quotes.bandKing.response

import com.google.gson.annotations.SerializedName

data class Liveroom(
        @SerializedName("iconUrl")
        val iconUrl: String?,
        @SerializedName("introduce")
        val introduce: String?,
        @SerializedName("liveStatus")
        val liveStatus: String?,
        @SerializedName("roomId")
        val roomId: Int?,
        @SerializedName("title")
        val title: String?
)
