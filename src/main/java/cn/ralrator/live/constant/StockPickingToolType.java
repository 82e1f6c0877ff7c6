/*
 * Holds string codes for the stock-picking tools: click-type names, tool numbers, product ids and
 * type numbers. Values repeat across groups, so a code only has a meaning together with the group
 * it is read from. The class has no methods and no state.
 */
package cn.ralrator.live.constant;

public class StockPickingToolType {
    public static final String CLICK_TYPE_SEARCH = "search";//顶部搜索框
    public static final String CLICK_TYPE_HOT_SEARCH = "hotSearch";//热门搜索名称
    public static final String CLICK_TYPE_OPTIONAL = "optional";//加自选
    public static final String CLICK_TYPE_HELP = "help";//开通帮助
    public static final String CLICK_TYPE_CHAT = "chat";//聊一聊
    public static final String CLICK_TYPE_RENEW = "renew";//更新时间条目
    public static final String CLICK_TYPE_SERVICE = "service";//右上角-服务说明


    /**
     * These values overlap the *_TYPE group at the bottom, which also uses "1", "2" and "4"; for
     * example, FIXED_STOCK_SELECTION equals RISING_POINT_TYPE, so equals() cannot tell them apart.
     */
    public static final String LONG_HU_LIST = "2";//龙虎榜
    public static final String NEW_STOCK_CALENDAR = "1";//新股日历
    public static final String CONDITIONAL_STOCK_SELECTION = "3";//条件选股
    public static final String FIXED_STOCK_SELECTION = "4";//固定选股

    public static final String INDEX_BETA = "60001";//金百股
    public static final String INDEX_PROFESSIONAL = "60002";//专业K线

    /**
     * One name can carry two codes in different groups: RISING_POINT is "80001" while
     * RISING_POINT_TYPE is "4", and the same split holds for POSITION_LINE, BAND_KING,
     * SHORT_STRATEGY and DIAMOND_TOP_BOTTOM.
     */
    public static final String RISING_POINT = "80001";//起涨点
    public static final String POSITION_LINE = "80002";//位置线
    public static final String MARKET_RESEARCH = "80003";//市场调研
    public static final String VALUE_ANALYSIS = "80004";//价值分析
    public static final String STOCK_ANALYSIS = "80005";//个股分析
    public static final String BAND_KING = "80006";//波段王
    public static final String SHORT_STRATEGY = "80007";//短线策略
    public static final String DIAMOND_TOP_BOTTOM = "80008";//钻石顶底


    public static final String RISING_POINT_TYPE = "4";//起涨点
    public static final String POSITION_LINE_TYPE = "6";//位置线
    public static final String BAND_KING_TYPE = "5";//波段王
    public static final String SHORT_STRATEGY_TYPE = "1";//短线策略
    public static final String DIAMOND_TOP_BOTTOM_TYPE = "2";//钻石顶底
}
