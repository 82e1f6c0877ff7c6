/*
 * Int codes that name chart and indicator types, such as K-line, net inflows, fund activity,
 * signal lines and position-system views. They are const vals in a companion object, so they are
 * compile-time constants and can be used directly as when branches or switch labels.
 */
package cn.ralrator.live.constant

/**
 * No instance is needed. Every value is read as IndexProductType.NAME.
 */
class IndexProductType {
    /**
     * The values run 0 to 28 and then 30 to 33. No constant uses 29. The compiler does not check
     * that the codes are unique, so a new constant must take an unused number.
     */
    companion object {
        /**
         * K线图
         */
        const val K_LINE = 0
        /**
         * 总净流入
         */
        const val TOTAL_NET_INFLOW = 1
        /**
         * 游资净流入
         */
        const val YZ_NET_INFLOW = 2
        /**
         * 庄力净流入
         */
        const val ZL_NET_INFLOW = 3
        /**
         * 总资金活跃度
         */
        const val TOTAL_FUND_ENERGY = 4
        /**
         * 庄力资金活跃度
         */
        const val ZL_FUND_ENERGY = 5
        /**
         * 游资资金活跃度
         */
        const val YZ_FUND_ENERGY = 6
        /**
         * 总资金主有活跃度
         */
        const val TOTAL_FUND_AVTIVITY = 7
        /**
         * 庄力资金主有活跃度
         */
        const val ZL_FUND_AVTIVITY = 8
        /**
         * 游资资金主有活跃度
         */
        const val YZ_FUND_AVTIVITY = 9
        /**
         * 期望轨迹线
         */
        const val EXP_TRENCE_LINE = 10
        /**
         * 王者caption
         */
        const val DIAMOND_XY = 11
        /**
         * 低量高升
         */
        const val LLVOLUME = 12
        /**
         * 信号点
         */
        const val SIGNAL_POINT = 13
        /**
         * 短波
         */
        const val SHORTWAVE = 14
        /**
         * 升腾空间
         */
        const val MULTI_SPACE = 15
        /**
         * 操盘信号
         */
        const val TRADING_SIGNAL = 16
        /**
         * 安全线
         */
        const val SAFE_LINE = 17
        /**
         * 操盘信号明细
         */
        const val TRADE_AFTER_SIGNAl = 18
        /**
         * 操盘信号基本面详情
         */
        const val FUNDAMENTAL_DETAIL = 19
        /**
         * 操盘信号活动详情
         */
        const val ACTIVITY_DETAIL = 20
        /**
         * 持仓线
         */
        const val HOLD_LINE = 21
        /**
         * 趋势线
         */
        const val TREND_LINE = 22
        /**
         * 部位线
         */
        const val POSITION_LINE = 23
        /**
         * 能量线
         */
        const val ENERGY_LINE = 24
        /**
         * 选股
         */
        const val INDEX_SELECT_STOCK = 25
        /**
         * 5分钟k线图 RS
         */
        const val RS_POINT = 26
        /**
         * 5分钟k线图 BS
         */
        const val BS_POINT = 27
        /**
         * 多维
         */
        const val MULTIPOINT = 28
        /**
         * 持仓系统
         */
        const val POSITION_SYSTEM = 30
        /**
         * 持仓系统-操盘信号
         */
        const val HOLD_TRADING = 31
        /**
         * 持仓系统-支撑压力线
         */
        const val HOLD_SUPPORT_PRESSURE = 32
        /**
         * 多维测试表头
         */
        const val MULTIDIMENSION = 33

    }
}
