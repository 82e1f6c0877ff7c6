/*
 * Gson wrapper for a reply whose payload sits under the JSON key "response"; the field is null
 * when that key is absent or null.
 */
package cn.ralrator.live.investment.guanShi

import com.google.gson.annotations.SerializedName

data class RiseFallResponse(@SerializedName(value = "response") val response : ResponseRiseFall?)
