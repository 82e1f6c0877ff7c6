/*
 * Declares the Gson-mapped shape of a concept's basic-info reply: a response with a change id, a
 * delete flag and an info block. The info block holds the concept's description, its components
 * with their stocks, and a list of key notes. Every property and every list element is nullable,
 * so a missing key or a JSON null leaves that value null, and readers must null-check at each
 * level of the tree.
 */
package cn.ralrator.live.investment.activity

import com.google.gson.annotations.SerializedName

/**
 * Maps the top-level "response" key of the reply.
 */
data class ConceptBasicInfoWrapper(
    @SerializedName("response")
    val response: cn.ralrator.live.investment.activity.Response?
) {
    /**
     * isDelete is a Boolean here but a String in ConceptInfo and ComponentStock, so checks on the
     * isDelete fields must be written differently at each level.
     */
    data class Response(
        @SerializedName("changeId")
        val changeId: String?,
        @SerializedName("info")
        val info: Info?,
        @SerializedName("isDelete")
        val isDelete: Boolean?
    ) {
        /**
         * Groups the three parts of the reply body; each list may be absent, empty, or hold null
         * entries.
         */
        data class Info(
            @SerializedName("components")
            val components: List<Component?>?,
            @SerializedName("conceptInfo")
            val conceptInfo: ConceptInfo?,
            @SerializedName("keynotesList")
            val keynotesList: List<KeynotesList?>?
        ) {
            /**
             * Nearly every value is a String, including the status, id and delete fields, and
             * applyTime is kept as a String too; currentChangeTime is the one Long. The current
             * change, upstreamDownstream and core driver each appear as a plain field plus Id and
             * Name fields, and the core driver also has a list form in coreDriver.
             */
            data class ConceptInfo(
                @SerializedName("applyTime")
                val applyTime: String?,
                @SerializedName("changeId")
                val changeId: String?,
                @SerializedName("conceptId")
                val conceptId: String?,
                @SerializedName("conceptName")
                val conceptName: String?,
                @SerializedName("conceptStatus")
                val conceptStatus: String?,
                @SerializedName("conceptStatusName")
                val conceptStatusName: String?,
                @SerializedName("coreDriver")
                val coreDriver: List<CoreDriver?>?,
                @SerializedName("coreDriverId")
                val coreDriverId: String?,
                @SerializedName("coreDriverName")
                val coreDriverName: String?,
                @SerializedName("currentChange")
                val currentChange: String?,
                @SerializedName("currentChangeId")
                val currentChangeId: String?,
                @SerializedName("currentChangeName")
                val currentChangeName: String?,
                @SerializedName("currentChangeRemark")
                val currentChangeRemark: String?,
                @SerializedName("currentChangeTime")
                val currentChangeTime: Long?,
                @SerializedName("frequency")
                val frequency: String?,
                @SerializedName("isDelete")
                val isDelete: String?,
                @SerializedName("prosperityDegree")
                val prosperityDegree: String?,
                @SerializedName("remark")
                val remark: String?,
                @SerializedName("researchAspect")
                val researchAspect: String?,
                @SerializedName("researchAspectRemark")
                val researchAspectRemark: String?,
                @SerializedName("stockStatus")
                val stockStatus: String?,
                @SerializedName("stockStatusName")
                val stockStatusName: String?,
                @SerializedName("unit")
                val unit: String?,
                @SerializedName("upstreamDownstream")
                val upstreamDownstream: String?,
                @SerializedName("upstreamDownstreamId")
                val upstreamDownstreamId: String?,
                @SerializedName("upstreamDownstreamName")
                val upstreamDownstreamName: String?
            ) {
                // Holds one id and name pair of the coreDriver list.
                data class CoreDriver(
                    @SerializedName("id")
                    val id: String?,
                    @SerializedName("name")
                    val name: String?
                )
            }

            /**
             * A named group of stocks with its own remark; componentStocks may be null or hold
             * null entries.
             */
            data class Component(
                @SerializedName("componentName")
                val componentName: String?,
                @SerializedName("componentRemark")
                val componentRemark: String?,
                @SerializedName("componentStocks")
                val componentStocks: List<ComponentStock?>?
            ) {
                /**
                 * Carries a componentId next to the stock code and name; its isDelete is a String,
                 * unlike the Boolean on Response.
                 */
                data class ComponentStock(
                    @SerializedName("componentId")
                    val componentId: String?,
                    @SerializedName("componentRemark")
                    val componentRemark: String?,
                    @SerializedName("isDelete")
                    val isDelete: String?,
                    @SerializedName("stockCode")
                    val stockCode: String?,
                    @SerializedName("stockName")
                    val stockName: String?
                )
            }

            /**
             * Each key note carries its own changeId, conceptId, and core-driver id and name next
             * to the note text in keyNotes.
             */
            data class KeynotesList(
                @SerializedName("changeId")
                val changeId: String?,
                @SerializedName("conceptId")
                val conceptId: String?,
                @SerializedName("coreDriverId")
                val coreDriverId: String?,
                @SerializedName("coreDriverName")
                val coreDriverName: String?,
                @SerializedName("keyNotes")
                val keyNotes: String?,
                @SerializedName("keynotesId")
                val keynotesId: String?,
                @SerializedName("stockStatus")
                val stockStatus: String?
            )
        }
    }
}
