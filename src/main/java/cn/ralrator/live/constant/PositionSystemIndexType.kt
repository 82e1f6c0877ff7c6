/*
 * Int codes for the item types of the position-system screen. They are declared out of numeric
 * order, 3 and 4 are unused, and any new code must avoid the existing values 0–2 and 5–12.
 */
package cn.ralrator.live.constant

class PositionSystemIndexType {
    companion object {
        /**
         * 股票名称
         */
        const val TYPE_STOCK_NAME = 0
        /**
         * 最新价格以及涨跌幅
         */
        const val TYPE_PRICE_NEW = 1
        /**
         * 持仓成本以及创新高点
         */
        const val TYPE_RATIO = 2
        /**
         * 换手率
         */
        const val TYPE_HAND_CHANGE = 8
        /**
         * 仓位额度
         */
        const val TYPE_QUOTA = 7
        /**
         * 仓位额度全局
         */
        const val TYPE_QUOTA_ALL = 9
        /**
         * 价值分析
         */
        const val TYPE_VALUE_ANALYSIS = 5
        /**
         * 股价位置分析
         */
        const val TYPE_STOCK_ANALYSIS = 6
        /**
         * 波段价格布局
         */
        const val TYPE_BUY_SELL_POINT = 10
        /**
         * 上升趋势明细
         */
        const val TYPE_RISING_POINT = 11
        /**
         * 波段筹码布局
         */
        const val TYPE_HOLD_LINE = 12

    }
}
