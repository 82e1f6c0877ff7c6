/*
 * Holds two nullable string ids: a change id and a concept id.
 */
package cn.ralrator.live.investment.activity

data class ConceptBasicInfoRequest(
    val changeId: String?,
    val conceptId: String?
)
