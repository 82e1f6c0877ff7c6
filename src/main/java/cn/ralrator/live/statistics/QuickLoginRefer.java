/*
 * Lists each login entry point as a constant with a fixed label, made of page, area and action
 * joined by hyphens. getDesc returns that label unchanged.
 */
package cn.ralrator.live.statistics;

/**
 * 快捷登录来源：从哪个页面的哪个操作跳到登录页。desc 随登录请求作为 referUrl 发给服务端。
 */
public enum QuickLoginRefer {
    INDEX_ASK_SUBMIT("首页-问股-提交"),
    INDEX_SEARCH_LIVE_CONCERN("首页-搜索-关注解盘室"),
    INDEX_SEARCH_STOCK_CONCERN("首页-搜索-关注股票"),
    LIVE_CONCERN("解盘-关注"),
    LIVE_LIVEROOM_CONCERN("解盘-解盘室-关注"),
    LIVE_CHANNEL_MY_CONCERN("解盘-频道-我的关注"),
    LIVE_CHANNEL_CONCERN_MORE_CONCERN("解盘-频道-关注更多"),
    LIVE_SEARCH_LIVE_CONCERN("解盘-搜索-关注解盘室"),
    LIVE_SEARCH_STOCK_CONCERN("解盘-搜索-关注股票"),
    LIVE_MENU_MESSAGE("解盘-菜单-留言"),
    LIVE_GIFT_SEND("解盘-送礼物"),
    LIVE_TAB_ASK_ASK_STOCK("解盘-问股-问股票"),
    LIVE_TAB_ASK_CLICK_SEE("解盘-问股-点击查看"),
    LEAVE_MESSAGE("留言"),
    BLOG_COMMENT_SEND("博文-发表评论"),
    BLOG_COMMENTS_SUPPORT("博文-评论点赞"),
    STOCK_CONCERN("股票页-添加自选"),
    STOCK_SET_WARNING("股票页-设置预警"),
    STOCK_VIEWS_TAB_CLICK_SEE("股票页-观点-点击查看"),
    QUOTES_SEARCH_ITEM_ADD("行情-搜索-添加自选"),
    QUOTES_SELECT_STOCK_ADD("行情-自选-添加自选"),
    MINE_LOGIN("我-登录"),
    MINE_COIN("我-牛币"),
    MINE_COUPON("我-优惠券"),
    MINE_SCORE("我-积分"),
    MINE_CONCERN_LIVES("我-关注的解盘室");

    /**
     * Set once by the constructor and never changed afterwards.
     */
    private String desc;

    QuickLoginRefer(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
