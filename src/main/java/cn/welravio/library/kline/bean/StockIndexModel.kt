package cn.welravio.library.kline.bean

/**
 * 指标类型
 *
 */
data class StockIndexModel(
        /**
         * 指标
         */
        val type: String?,
        /**
         * 指标中文名称
         */
        val typeName: String?

)
