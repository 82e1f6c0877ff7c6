/*
 * Holds one payload for a K-line chart screen: candle data, indicator values for the top, two
 * middle and bottom panes, each pane's indicator dropdown list, available trade dates and a
 * strategy object.
 */
package cn.ralrator.live.index.bean

import cn.welravio.library.kline.bean.IndexModel
import cn.welravio.library.kline.bean.KIndexModel
import cn.welravio.library.kline.bean.KLine

/**
 * Only tradeDates is non-null and mutable; every other field may be null, so consumers must handle
 * missing sections.
 */
data class Response(
        val responseStatus: ResponseStatus?,
        //日期切换
        val tradeDates: MutableList<String>,
        val kline: List<KLine>?,
        val topIdxVo: KIndexModel?,
        val middleIdxFirstVo: IndexModel?,
        val middleIdxSecondVo: IndexModel?,
        val bottomIdxVo: IndexModel?,
        val tradeDate: String?,
        val isTradeTime: Int?,
        /**
         * 主图指标下拉列表
         */
        val topIndexTypes: ArrayList<StockIndexModel>?,
        /**
         * K线顶部展示类型
         */
        val klineType: String?,

        /**
         * 中图1 指标下拉列表
         */
        val middleIndexFirstTypes: ArrayList<StockIndexModel>?,

        /**
         * 底部 指标下拉列表
         */
        val bottomIndexTypes: ArrayList<StockIndexModel>?,

        /**
         * 中图2 指标下拉列表
         */
        val middleIndexSecondTypes: ArrayList<StockIndexModel>?,
        val horizontalTypes: List<StockIndexModel>?,


        val strategyVo: StrategyVo?


)
