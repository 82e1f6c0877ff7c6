/*
 * Collects the keys used to pass values between screens, plus two request codes, sort words and
 * small status values. Most keys are public static but not final, so they are ordinary static
 * variables rather than compile-time constants and cannot appear as switch case labels. Several
 * keys share one string: PHONE and KEY_LOGIN_CAPTCHA_PHONE are both "phone", so if both are put
 * into the same Android Bundle or Intent, the later put replaces the earlier value. The class has
 * no methods and keeps no state beyond these static fields.
 */
package cn.ralrator.live.constant;

/**
 * Activity/fragment之前数据传递时的Key
 * 
 */
public class CowboyTransDocument {

	/**webview界面跳转页面**/
	public static String IS_RISE_STOP_ANA = "isRiseStopAna";
	/**
	 * POOL_TYPE and SELECTION_HISTORY_POOLTYPE both hold "poolType", so they name one extra, not
	 * two.
	 */
	public static String POOL_TYPE = "poolType";
	public static String SELECTION_POOLINFO_TRADEDATE = "tradeDate";
	public static String SELECTION_HISTORY_POOLTYPE = "poolType";
	public static String STOCK_INFO_CODES = "stockCodes";
	public static String STOCK_INFO_F10_TAB = "pageType";
	public static String STOCK_CURRENT_PRICE = "stockCurrentPrice";
	public static String STOCK_FLUCTUATE_RATE = "stockFluctuateRate";
	public static String STOCK_FLUCTUATE = "stockFluctuate";
	public static String STOCK_STATUS = "stockStatus";
	public static String STOCK_TRADE_TIME = "isTradeTime";
	/**
	 * The key text "avgPxChRatio" does not follow from the constant name, so sender and receiver
	 * should both use this field instead of retyping a string.
	 */
	public static String STOCK_AVG_RATIO = "avgPxChRatio";
	public static String STOCK_MODULE_CODE = "sectionCode";
	/**
	 * XBanner图片界面内容
	 */
	public static String TRANS_POP_ACTIVITY_WIDTH = "popActivityWidth";
	public static String TRANS_POP_ACTIVITY_HEIGHT = "popActivityHeight";
	public static String TRANS_POP_ACTIVITY_SCALING_RATIO = "scalingRatio";
	public static String TRANS_POP_ACTIVITY_SHOW_CLOSE = "showCloseBtn";
	/**
	 * 点击按钮跳转界面内容
	 */
	public static String TAG_ACTIVITY_ID = "activityId";
	public static String TAG_BUSSINESS_ID = "bussinessId";
	public static String TAG_CLASSNAME = "className";

	/**百宝箱界面交互*/
	public static String TREASURE_BUY_RESULT = "treasureBuyResult";
	/**这是跳转目标界面关键信息*/
	public static String TAG_PRODUCT_TYPE = "productType";
	public static String TAG_ORDER_ID = "orderId";
	public static String URL_PIC = "imageUrl";

	/** Flex调用系统界面拍照和相册 */
	public static final int REQUEST_CODE_LAUNCH_CAMERA = 1;
	/**
	 * Kept apart from the camera code 1, so a result carrying 2 can be told from one carrying 1;
	 * another request code of 1 or 2 would blur that.
	 */
	public static final int REQUEST_CODE_LAUNCH_PHOTO = 2;
	/** Flex订单号需要的参数*/
	public static String FREE_ORDER_ID = "freeOrderId";
	public static String FREE_ORDER_DESC = "freeOrderDesc";
	public static final String RISK_STATUS = "-9";
	public static final String DEFAULT_SORT = "";
	/**
	 * Lower-case sort words; String.equals is case-sensitive, so "ASC" would not match.
	 */
	public static final String ASC = "asc";
	public static final String DESC = "desc";

	/** 状态值 */
	public static final String STATUS01 = "0";
	/**
	 * Each STATUSnn holds one less than its suffix: STATUS01 is "0", STATUS03 is "2" and STATUS05
	 * is "4".
	 */
	public static final String STATUS02 = "1";
	public static final String STATUS03 = "2";
	public static final String STATUS04 = "3";
	public static final String STATUS05 = "4";

	/** 融合JS */
	public static String KEY_NATIVE_ORDER_RESPONSE = "nativeOrderResponse";

	/**0:信息界面 1:视频界面*/
	public final static int TYPE_LIVE_TREASURE_FRAGMENT = 0;

	
	/**首页交互通信数据**/
	public static String PHONE = "phone";
	
	/**
	 * The same "productType" as TAG_PRODUCT_TYPE and PRODUCT_TYPE, so all three address a single
	 * extra.
	 */
	public static String KEY_STOCK_INDEX_SEARCH_TYPE = "productType";
	public static String KEY_STOCK_INDEX_SOURCE = "indexProductSource";
	public static String KEY_STOCK_INDEX_RENEW = "reNew";
	public static String KEY_ASK_STOCK_ID = "askStockId";
	public static String ROOM_ASK_TYPE = "askStockType";

	/**
	 * These four are final, unlike most keys here. Their "roomId" and "roomName" match the
	 * CowboyResponseDocument keys with the same text, yet they are separate constants.
	 */
	public static final String TRANS_ELEMENT_ROOM_COLLECTION = "roomCollection";
	public static final String TRANS_ELEMENT_ROOM_ID = "roomId";
	public static final String TRANS_ELEMENT_ROOM_NAME = "roomName";
	public static final String TRANS_ELEMENT_SEQUENCE_ID = "sequenceId";
	public static String TRANS_ELEMENT_ASK_STOCK_COTENT = "askContent";
	public static String TRANS_ELEMENT_FUNCTION_ID = "functionId";
	public static String TRANS_ELEMENT_OPINION_ID = "opinionId";
	public static String TRANS_ELEMENT_STOCK_NAME = "stockName";
	public static String TRANS_ELEMENT_STOCK_CODE = "stockCode";
	/**
	 * Holds "whereZSStock", whose wording differs from the constant name, and reading the extra
	 * back needs this exact string.
	 */
	public static String TRANS_ELEMENT_STOCK_WHETHER_ZS ="whereZSStock";


	/** 跳转指定的H5页面，此时H5页面存在title跟关闭按钮*/
	public static final String PAGE_TITLE = "pageTitle";

	public static String KEY_BIND_IS_ALERT = "isAlertDialog";

	/** 增加关注*/
	public static String INCREASE_RECORDID = "recordId";
	public static String INCREASE_ENDDATE = "actEndDate";
	public static String KEY_HAS_PASSWORD = "hasPassword";
	
	/** 跳转直播室时，需要首页跳转的位置信息列表 */
	public static String POSITION_ENTER_TAB_INDEX = "tabIndex";
	
	/**收益福利界面用于更新图形验证码*/
	public static String KEY_IMG_CODE_RETURN = "imgCode";
	/**修改密码跳转时需要的手机号*/
	public static String KEY_PHONE_CHANGE_PSD = "phoneForPsd";
	
	/** 获取短信验证码需要的手机号 */
	public static String KEY_LOGIN_CAPTCHA_PHONE = "phone";
	/** 获取短信验证码需要的用户名 */
	public static String KEY_LOGIN_CAPTCHA_USERNAME = "userName";

	/** 问股发送内容的会话ID */
	public static final String KEY_CONVERSATION_ID = "conversationId";
	/** 问股发送内容的消息类型 */
	public static final String KEY_MESSAGE_TYPE = "messageType";
	
	/** 内嵌网页传参key */
	public static final String KEY_TREASURE_ID = "treasureID";
	public static final String KEY_ENTER_TREASURE_WEB_PAGE_TYPE = "enterTreasureType";

	/** 自选股搜索从首页跳转去搜索为true，否则为false */
	public static final String KEY_ENTER_SEARCH_LIVE_STOCK_FROM_INDEX = "toSearchLiveStockFromIndexPage";
	/** 开始过渡页点击传递状态 */
	public static final String KEY_IS_CLICK_LAUNCH_AD = "isClickLaunchAD";
	
	/**互动直播直播间视频播放交互**/
	public static  String KEY_LIVE_BROAD_VIDEO_END="liveBroadVideoPlayEnd";
	public static  String KEY_LIVE_BROAD_VIDEO_PAUSE="liveBroadVideoPause";
	public static  String KEY_LIVE_BROAD_VIDEO_PROGRESS="liveBroadProgress";
	public static  String KEY_LIVE_BROAD_IS_LIVE="isLive";
	public static  String KEY_LIVE_BROAD_URL="liveBroadUrl";
	public static  String KEY_LIVE_BROAD_VIDEO_MDOEL ="videoVo";
	public static  String KEY_QUICK_LOGIN_REFER ="referUrl";

	/**二级界面返回分享内容**/
	public static String KEY_SHARE_IS_VIDEO_LIVE ="isVideoLive";

	/** 三鼎-类型 */
	public static String ALPHA_TYPE_PAGE = "alphaTypePage";	
	/** 三鼎-品牌 */
	public static String ALPHA_PRODUCT_TITLE = "alphaProductTitle";
	
	/** 雷达-概念ID */
	public static String RADAR_CONCEPT_ID = "conceptId";
	/** 雷达-概念TAB */
	public static String RADAR_CONCEPT_TAB = "conceptTab";
	/** 雷达-概念内容 */
	public static String RADAR_CONCEPT_CONTENT = "conceptContent";
	/** 雷达-概念类型/行业 */
	public static String RADAR_CONCEPT_TYPE = "conceptType";
	/** 雷达-异动类型 */
	public static String RADAR_CHANGE_ID = "changeId";

	/** 三鼎-房间ID */
	public static String ALPHA_PRODUCT_ROOMID = "alphaProductRoomId";

	/** 三鼎-私聊 */
	public static String ALPHA_PRODUCT_CHAT = "alphaProductChat";
	
	/** 三鼎-Tab标题 */
	public static String ALPHA_PRODUCT_TAB_TITLES = "alphaProductTabTitles";
	/**研报类型*/
	public static String ALPHA_LEAFLET_TYPE = "alphaLeafletType";
	/**三鼎操作信息**/
	public static String ALPHA_GOLD_OPERATION = "alphaGoldOperation";
	/**三鼎指数点位,涨跌比**/
	public static String ALPHA_ANALYZE_DIAGNOSE_TITLE = "alphaAnalyzeDiagnoseTitle";

	/** 热点概念行业*/
	public static String TAG_HOT_CONCEPT_INDUSTRY = "type";
	/**
	 * These values go with the key TAG_HOT_CONCEPT_INDUSTRY ("type") declared just above; as
	 * non-final Strings they need equals checks rather than switch cases.
	 */
	public static String TYPE_HOT_CONCEPT = "1"; //概念
	public static String TYPE_HOT_INDUSTRY = "2"; //行业


	/**公信宝股票池类型*/
	public static String PRODUCT_TYPE = "productType";

	/**直播间聊天-股票筛选跳转业务*/
	public static String TAG_LIVE_SERVICE_POINT_ID = "servicePointId";

	/** 跳转到h5界面后进行跳转 */
	public static String TAG_REDIRECT_INFO = "redirectInfo";

	/** 由首页指数进入个股页 */
	public static String KEY_STOCK_IS_FROM_INDEX = "isFromIndex";

	/** 个股涨跌幅的显示文字 */
	public static String STOCK_FLUCTUATE_RATE_TEXT = "stockFluctuateRateText";

}
