/*
 * Wraps a PrivacyResponse in a single response field.
 */
package cn.ralrator.alph.firstpage

data class PrivacyShowResponse (
    val response : PrivacyResponse
)
