/*
 * Pairs a status string with its descriptive text.
 */
package cn.ralrator.live.index.bean

data class ResponseStatus (
        val statusInfo: String ,
        val status: String
)
