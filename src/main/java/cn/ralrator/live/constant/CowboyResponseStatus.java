/*
 * Holds the status codes the server returns, as strings. Because they are Strings, a check must
 * use equals, as in SUCCESS.equals(status). Using == compares references, so it can be false for a
 * string read from parsed data even when the text matches. Codes come in several lengths, with
 * four-digit ones such as "1200" and "1400" beside five-digit ones such as "10000" and "40006",
 * and no two constants share a value. A code that matches none of these constants has no name
 * here, so handling it is left to the caller.
 */
package cn.ralrator.live.constant;

/**
 * Http服务返回json解析Status码常量
 * 
 */
public class CowboyResponseStatus {

	/**
	 * http请求发送消息后返回状态位-SUCCESS，发送成功，Service_status解析出来不为success，发送失败，标记消息发送失败
	 */
	public static final String SUCCESS = "10000";
	/**
	 * Separate from SUCCESS, so a check against SUCCESS alone is false for "1200", and code that
	 * accepts both must test both. Likewise, STATUS_HAVE_ALREADY_LIKE ("10011") and
	 * STATUS_ALREADY_SUPPORT ("10020") carry the same description but are different strings, so a
	 * check on one misses the other.
	 */
	public static final String SUCCESS_STATUS = "1200";

	/** 禁用该功能 */
	public static final String STATUS_NO_TEACHER = "10005";
	/** 脏话 */
	public static final String STATUS_ILLEGAL_CONTENT = "10003";
	/** 发送失败 */
	public static final String STATUS_SEND_FAILED = "10004";
	/** 内容超出字数限制 */
	public static final String STATUS_MORE_TEXT = "10013";
	/** 该直播间禁止进入（暂未开通） */
	public static final String STATUS_LIVE_ROOM_FORBIT = "10016";
	/** 股票未上市或已退市 */
	public static final String STATUS_STOCK_UNLISTED_DELIST = "10031";
	/*** 需要验证码 */
	public static final String STATUS_STOCK_NEED_VERYFI_CODE = "10026";
	/*** 手机号已注册 */
	public static final String STATUS_PHONT_REGISTERED = "10027";
	/*** 验证码验证未通过 */
	public static final String STATUS_VERIFICATION_NOT_PASS = "10029";
	/*** 验证码未通过 */
	public static final String STATUS_VERIFICATION_FREQUENT = "10030";
	
	/*** 该手机号已被其他微信用户绑定，请登录其他微信号 */
	
	public static final String STATUS_PHONE_HAS_BIND = "10028";

	/*** 该直播间暂未开播*/
	public static final String STATUS_LIVE_ROOM_NOT_OPEN = "10014";
	/*** 当前用户不存在 */
	public static final String STATUS_NO_USER = "10019";
	/*** 当前老师没有直播室*/
	public static final String STATUS_NO_ROOM_INFO = "10010";

	/** 当前没有老师在线 */
	public static final String STATUS_NO_TEACHER_ONLINE = "10008";
	/** 请求太过频繁 */
	public static final String STATUS_ASK_FREQUENTLY = "10007";
	/** 普通用户不能观看VIP直播室 */
	public static final String STATUS_CAN_NOT_WATCH_VIP_LIVE_ROOM = "10009";

	/** 需要验证手机号 */
	public static final String STATUS_VERIFY_PHONE = "10012";

	/** 已经点过赞了 */
	public static final String STATUS_HAVE_ALREADY_LIKE = "10011";

	/** 话题次数达到上限 */
	public static final String STATUS_MAX_LIMIT = "10024";

	/**已是我的自选*/
	public static final String STATUS_STOCK_ALREADY_FAVORITE = "10025";
	/** 已关注直播室列表中无内容 */
	public static final String STATUS_NO_FAVORITE_ROOM = "10022";
	/** 微课堂列表中无内容 */
	public static final String STATUS_NO_VIDEO = "10023";
	/** 发送信息失败 */
	public static final String STATUS_MESSAGE_SEND_FAILED = "40006";
	/** 已经点过赞了 */
	public static final String STATUS_ALREADY_SUPPORT = "10020";
	/** 超出触发次数 */
	public static final String STATUS_EXCEED_LIMITED = "10021";

	/** 参数错误 **/
	public static final String STATUS_PARAMETER_ERROR = "1400";
	/** 服务器错误 **/
	public static final String STATUS_SERVER_ERROR = "1500";
	/** 当前用户不存在/密码错误 **/
	public static final String STATUS_USER_PASSWORD_ERROR = "1001";

	/**
	 * 用户名非法
	 */
	public static final String STATUS_USERNAE_INVALID = "10001";
	/**
	 * 用户名违禁词
	 */
	public static final String STATUS_USERNAE_FORBID = "10002";

	/**
	 * 该直播间的聊天功能暂时关闭
	 */
	public static final String STATUS_CLOSE_CHAT = "10015";
	/**
	 * 该直播间已关闭
	 */
	public static final String STATUS_CLOSE_LIVE_ROOM = "10017";
	/**
	 * 该直播间的聊天功能被禁用，具体原因请见返回的错误信息，提示语为：
	 * 聊天功能由于***原因被禁用，关闭时间为***。
	 * 【***原因】表示由于什么原因被禁用，如由于涉嫌宣传私荐、由于语言不文明等，【***】每次都不一样
	 */
	public static final String STATUS_CHAT_ADMIN_FORBID = "10034";
	/**
	 * 该直播间的聊天功能被主播禁用，请重新登录后直至主播解除禁用
	 */
	public static final String STATUS_CHAT_MASTER_FORBID= "10018";
	/**
	 * 该直播间的聊天功能您已被屏蔽，系统拦截消息为***，请***后重试
	 * 第一个【***】表示您当前发送的消息中语言中包含哪种语言
	 * 第三个【***】表示语言文明，请发送文明语言或表达。
	 */
	public static final String STATUS_CHAT_SHIELD = "10035";

	/**
	 * 您未通过风险测评，无权进行此操作
	 */
	public static final String STATUS_ALPHA_UNRISK = "10032";

	/** 抽奖结果通知未中奖结果转换时计算出错 **/
	public static final String STATUS_RESULT_CAL_ERROR = "70001";
	/** 抽奖结果通知无抽奖资格 **/
	public static final String STATUS_SHAKE_RESULT_NO_CHANCE = "71001";
	/** 抽奖结果通知无库存 **/
	public static final String STATUS_SHAKE_RESULT_NO_STOCK = "71002";
}
