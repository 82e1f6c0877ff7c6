/*
 * Gson-mapped result whose nullable fields hold nested market data, alongside a non-null allowed
 * flag and a modelType code that the predicate methods classify.
 */
package cn.ralrator.live.investment.guanShi.plateHotCool

import cn.ralrator.live.investment.response.ExpInfo
import cn.ralrator.live.investment.response.RadarChangeList
import cn.ralrator.live.model.CategoryRankModel
import cn.ralrator.live.model.ConceptModel
import cn.ralrator.live.model.PersonStock

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("modelType")
    val modelType: Int?,
    @SerializedName("modelName")
    val modelName: String?,
    @SerializedName("expInfo")
    val expInfo: ExpInfo?,
    @SerializedName("plateOpportunity")
    val plateOpportunity: String?,
    @SerializedName("radarChangeList")
    val radarChangeList: List<RadarChangeList>?,
    @SerializedName("stockInfo")
    val stockInfo: PersonStock?,

    @SerializedName("allowed")
    val allowed: Int,

    @SerializedName("hotModuleConcept")
    val hotModuleConcept: List<ConceptModel>?,
    @SerializedName("categoryRank")
    val categoryRank: List<CategoryRankModel>?
) {
    /**
     * True only when allowed is exactly 1, so 0 or any other value means no refresh.
     */
    fun allowedRefresh(): Boolean {
        return allowed == 1
    }

    /**
     * The three type checks accept disjoint values (4–5, 2–3, 1), so at most one is true, and a
     * null or unlisted modelType such as 6 makes all three false.
     */
    fun isHot(): Boolean {
        return modelType == 4 || modelType == 5
    }
    fun isMoney(): Boolean {
        return modelType == 2 || modelType == 3
    }
    fun isBanKuai(): Boolean {
        return modelType == 1
    }
}
