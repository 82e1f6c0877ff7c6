/*
 * Maps each trading-status code, held as a string in shortKey, to a Chinese label in description.
 * Several codes share one label, such as the four marked 停牌, so description cannot identify a
 * single constant.
 */
package cn.welravio.library.kline.utils

/**
 * 交易状态
 */
enum class StockQuotationType(val shortKey: String, val description: String) {
    /**
     * 盘前
     */
    PRE_OPEN("-2", "未开盘"),

    /**
     * 停牌
     */
    CALL_AUCTION("-1", "停牌"),

    /**
     * 停牌
     */
    SUSPENSION("2", "停牌"),
    /**
     * 正常
     */
    RESTORE("3", "正常"),


    /**
     * 上市：首次上市
     */
    FIRST_LISTED("101", "正常"),

    /**
     * 上市：增发交易
     */
    ADDITIONAL_ISSUANCE("102", "正常"),

    /**
     * 上市：正常
     */
    NORMOAL("103", "正常"),

    /**
     * 上市：未上市
     */
    NOT_LISTED("104", "未上市"),
    /**
     * 上市：未上市 ， 但可以交易
     */
    BIDDING("105", "正常"),

    /**
     * 上市：状态为X的停牌
     */
    SUSPENSION_LONG("107", "停牌"),

    /**
     * 上市:除牌日之前停牌状态
     */
    STOP_LISTED("901", "停牌"),

    /**
     * 上市:除牌日之后去权状态
     */
    DELISTING("902", "已退市"),
    ;

}
