package cn.welravio.library.kline.bean

/**
 * 分时或者K线model
 *
 */

data class KLineModel(
        /**
         * 日期列表
         */
        val tradeDates: List<String>?,

        /**
         * k 线详情
         */
        val kline: List<String>?,

        /**
         * k 线顶部指标明细
         */
        val topIdxVo: KIndexModel?
)
