/*
 * Request body for the rise/fall list; Gson writes all three fields, pageNum included, as JSON
 * strings under the keys type, sort and pageNum.
 */
package cn.ralrator.live.investment.guanShi

import com.google.gson.annotations.SerializedName

data class RiseFallListRequest(@SerializedName("type") val type : String,
                               @SerializedName("sort") val sort : String,
                               @SerializedName("pageNum") val pageNum : String)
