/*
 * One entry in a pane's indicator dropdown lists in Response.
 */
package cn.ralrator.live.index.bean

data class StockIndexModel (
        val right: Int ,
        val name: String ,
        val indexType: String
)
