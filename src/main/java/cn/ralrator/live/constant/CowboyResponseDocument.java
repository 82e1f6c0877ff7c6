/*
 * Holds string constants used as keys into the server's JSON responses, plus a few plain values
 * and one message text. Every member is a public static final String, so each one is a
 * compile-time constant that can be used as a switch case label. The class keeps no state and has
 * no methods. Matching is exact, so changing case or adding an underscore here changes which field
 * gets read. The value, not the constant name, is what must agree with the data.
 */
package cn.ralrator.live.constant;

/**
 * Http服务返回json解析key常量
 * 
 */
public class CowboyResponseDocument {
	
	/**
	 * Similar names hold different spellings: this one is "tabSelected", TAB_ID is "tab_id" and
	 * PERSONG_STOCK_ACT_TAB is "tabId", so each reads a different field and none can stand in for
	 * another.
	 */
	public static final String FIRST_TAB_ID = "tabSelected";
	public static final String GRAB_RED_ENVELOPE = "grabRedEnvelope";
	

	/** 网络连接失败 */
	public static final String NETWORK_ERROR = "网络连接不可用";

	/* 分享所用参数 ***/
	public static final String SHARE_TITLE = "shareTitle";
	public static final String SHARE_CONTENT = "shareContent";
	public static final String SHARE_URL = "shareUrl";
	/**
	 * This group mixes camelCase ("shareUrl", "shareAble") with snake_case ("share_img_url",
	 * "share_type"), and each key must be written exactly as the data spells it.
	 */
	public static final String SHARE_IMG_URL = "share_img_url";
	public static final String SHARE_TYPE = "share_type";
	public static final String SHARE_ABLE = "shareAble";


	/** 响应头 */
	public static final String RESPONSE = "response";

	/** Http请求返回状态 */
	public static final String STATUS = "status";

	/** 错误提示 */
	public static final String STATUS_INFO = "statusInfo";

	public static final String RESPONSE_NAME_POLLING = "polling";

	/** 登录 返回response**/
	public static final String RESPONSE_ELEMENT_LOGIN = "loginResponse";

	/** 获取视频直播间列表返回response**/
	public static final String RESPONSE_ELEMENT_CHATS = "chats";

	/** 获取视频直播间列表返回response中room相关信息**/
	public static final String RESPONSE_ELEMENT_ROOM_NAME = "roomName";
	public static final String RESPONSE_ELEMENT_ROOM_HEADER = "roomHeader";
	public static final String RESPONSE_ELEMENT_ROOM_TAB = "roomTab";
	public static final String RESPONSE_ELEMENT_ROOM_MODEL = "roomModel";
	/**
	 * Holds "roomId", the same string as CowboyTransDocument.TRANS_ELEMENT_ROOM_ID, but the two
	 * are separate constants, so editing one leaves the other unchanged.
	 */
	public static final String RESPONSE_ELEMENT_ROOM_ID = "roomId";

	/** 获取我已回答的问股的接口返回response || StockIndexQuryService**/
	public static final String RESPONSE_ELEMENT_LIVE_ROOM_OPINION_LIST = "roomOpinion";
	public static final String RESPONSE_ELEMENT_MY_ANSWER_STOCK_LIST = "myAnswerStockList";
	public static final String RESPONSE_ELEMENT_MY_NOT_ANSWER_STOCK_LIST = "myNotAnswerStockList";

	/** 弹窗信息*/
	public static final String GUESS_POP_INFO = "guess_pop_info";
	/**
	 * Uses snake_case like GUESS_POP_INFO above, while the two PERSONAL keys below use camelCase.
	 */
	public static final String GUESS_BASIC_INFO= "guess_basic_info";
	public static final String PERSONAL_HEAD_IMG = "personalHeadImg";
	public static final String PERSONAL_NICK_NAME = "personalNickName";

	/** 验证当前用户是否能点赞,如果能点赞,点赞 */
	public static final String BLOG_COMMENT_ADD_SUPPORT = "blog_comment_add_support";
	/** 点赞评论的ID */
	public static final String BLOG_COMMENT_ID = "blogCommentId";

	/** 客户端提交点赞成功后,服务器回复response返回最新点赞用户的全部信息*/
	public static final String  RESPONSE_ELEMENT_BLOG_COMMENT_LIST = "blogCommentList";

	public static final String RESPONSE_DELETE_MY_FAV_ROOM_LIST = "myFavRoomDeleteList";

	/** Response Element Title*/
	public static final String RESPONSE_ELEMENT_TITLE = "title";
	public static final String RESPONSE_ELEMENT_URL = "url";
	public static final String RESPONSE_ELEMENT_CONTENT = "content";
	public static final String RESPONSE_ELEMENT_LEAVE_MESSAGE = "leaveMessage";
	public static final String RESPONSE_ELEMENT_LEAVE_MESSAGE_SEND = "leaveMessageSend";
	public static final String RESPONSE_ELEMENT_ALI_PAY = "aliPayResponese";
	/**
	 * The value does not follow the constant name: RESPONSE_ELEMENT_WECHAT_PAY holds
	 * "webChatPayResponese" and the line above holds "aliPayResponese", and only these exact
	 * strings are matched.
	 */
	public static final String RESPONSE_ELEMENT_WECHAT_PAY = "webChatPayResponese";

	
	/**百宝箱中列表信息**/
	public static final String TREASURE_LIST = "treasureList";
	public static final String TREASURE_LIST_COLUMN_ID = "treasureListColumnId";
	
	/** Response Element LiveBroadcast */
	public static final String RESPONSE_ELEMENT_RECOMMEND_VIDEO_LIST = "recommendVideoList";

	/**百宝箱主页名称*/
	public static final String TREASURE = "treasure";
	public static final String TITLE_NAME = "titleName";

	/********** 回答过的问股界面响应 **********/
	public static final String ASK_STOCK_FROM = "askStockFrom";
	/**
	 * Holds a value rather than a key. It is the same "1" as ASK_STOCK_HAS_PERMISSION, so equals()
	 * on either constant also accepts the other's value, and only the field it is compared with
	 * tells them apart.
	 */
	public static final String ASK_STOCK_FROM_STOCK = "1";
	public static final String ASK_STOCK_ASK_ID = "askStockAnswerId";
	public static final String ASK_STOCK_LIVEROOM = "askStockLiveRoom";
	/** 跳转界面对应的Tab_id **/
	public static final String TAB_ID = "tab_id";
	public static final String PERSONG_STOCK_ACT_TAB = "tabId";
	public static final String ASK_STOCK_HAS_PERMISSION = "1";



	public static final String NOTIFICATION_CLICK = "notificationClick";


	/**百宝箱*/
	/** 获取百宝箱数据*/
	public static final String RESPONSE_ELEMENT_TRADELIST = "tradeList";

	/**点击百宝箱单项，跳转到百宝箱购买页面*/
	public static final String DATABANK_NOTIFICATION_MODEL = "DatabankNotificationModel";


	/**
	 * Starts with a capital D, unlike "databankUrl" on the next line; string matching is
	 * case-sensitive, so "databankId" would not match this key.
	 */
	public static final String DATABANK_ID = "DatabankId";
	public static final String DATABANK_URL = "databankUrl";

	/** 账户余额 */
	public static final String RESPONSE_ELEMENT_ACCOUNTBALANCE = "accountBalance";

	/** Gold概念 */
	public static final String BETA_B = "goldB";

	/** 三鼎响应 */
	public static final String ALPHA_PRODUCT = "alphaProduct";
	public static final String ALPHA_HISTORY_STOCK = "alpha_history_stock";
	public static final String ALPHA_DAILY_REVIEW = "alpha_daily_review";
	public static final String ALPHA_STOCK_INFO = "alpha_stock_info";
	public static final String ALPHA_STOCK_SPIDER = "alpha_stock_spider";

	public static final String ALPHA_CHANNEL = "alphaChannel";

	//游戏币信息
	public static final String TURNTABLE_BASIC_INFO = "turntable_basic_info";
	public static final String TURNTABLE_START = "turntable_start";
	public static final String TURNTABLE_LIST_WINS ="turntable_list_wins";
	public static final String TURNTABLE_MY_WINS = "turntable_my_wins";

	/** 意见反馈 get历史 */
	public static final String FEED_BACK_HISTORY = "feed_back_history";
	/** 意见反馈 get会话 */
	public static final String FEED_BACK_GET_CONVERSATION = "feed_back_get_conversation";
	/** 意见反馈 add会话 */
	public static final String FEED_BACK_ADD_CONVERSATION = "feed_back_add_conversation";

	public static final String GUESS_GAS_STATION= "guess_gas_station";

	/** 风险等级类型 */
	public static final String PERSON_RISK = "person_risk";
	/** 人气榜主力再动网页数据返回 */
	public static final String FOLLOW_ROOM_TOP = "follow_room_top";

	public static final String GUESS_POP_SUBMIT= "guess_pop_submit";
	public static final String TREASURE_LIST_NAME = "treasureListName";
	public static final String TREASURE_LIST_INTRODUCE = "treasureListIntroduce";
	/**
	 * These three build on "goldB", the value of BETA_B, rather than on the BETA in the constant
	 * names.
	 */
	public static final String BETA_B_HISTORY = "goldBHistory";
	public static final String BETA_B_FOLLOW = "goldBFollow";
	public static final String BETA_B_STOCK_INFO = "goldBStockInfo";
	public static final String GUESS_EARN_POINTS = "guess_earn_points";

	/**
	 * The value "direct_pay" has no databank prefix, so only the constant name places it with the
	 * DATABANK keys.
	 */
	public  static final String DATABANK_DIRECT_PAY = "direct_pay";
}
