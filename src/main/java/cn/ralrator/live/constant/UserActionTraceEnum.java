/*
 * Lists user-action tracking types and the sources of visits to the indicator page. Each constant
 * pairs a string id with a display name.
 */
package cn.ralrator.live.constant;

/**
 * 用户行为，埋点类型
 */
public enum UserActionTraceEnum {
    // 用户行为埋点
    WATCH_LIVE_BROAD("1","查看解盘"),
    WATCH_LIVE_VIDEO("2","查看录播"),
    INDEX_PRODUCT_SHARE("3","指标正文页分享"),
    SMART_TAG_LIST_ITEM("4","智能盯盘访问"),

    // 指标正文页访问来源
    INDEX_PRODUCT_SOURCE_STOCK_HELP("1","自选股帮助"),
    INDEX_PRODUCT_SOURCE_STOCK_LIST("2","自选股列表"),
    INDEX_PRODUCT_SOURCE_SMART_TAG("3","智能盯盘");

    private String id;

    private String name;

    UserActionTraceEnum(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
