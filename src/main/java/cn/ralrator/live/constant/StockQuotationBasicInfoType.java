/*
 * Maps quotation status codes, held as strings such as "-2" or "902", to display text. Several
 * constants share the same description, so the description alone does not identify a constant;
 * only shortKey does.
 */
package cn.ralrator.live.constant;

/**
 * <p>Title:	行情实时数据
 */
public enum StockQuotationBasicInfoType {
    PRE_OPEN("-2", "未开盘"),
    CALL_AUCTION("-1", "停牌"),

    SUSPENSION("2", "停牌"),
    RESTORE("3", "正常"),
    FIRST_LISTED("101", "正常"),
    ADDITIONAL_ISSUANCE("102", "正常"),
    NORMOAL("103", "正常"),
    NOT_LISTED("104", "未上市"),
    BIDDING("105", "正常"),
    SUSPENSION_LONG("107", "停牌"),

    STOP_LISTED("901", "停牌"),
    DELISTING("902", "已退市");

    /**
     * Status code as text, compared as a string rather than parsed as a number.
     */
    private String shortKey;
    private String description;

    StockQuotationBasicInfoType(String shortKey, String description) {
        this.shortKey = shortKey;
        this.description = description;
    }

    public String getShortKey() {
        return shortKey;
    }

    public String getDescription() {
        return description;
    }
}
