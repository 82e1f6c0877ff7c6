/*
 * Defines integer keys, each named for a screen, request or result, for matching by value. The
 * class holds only static int fields and no methods, so the only work done here is assigning those
 * fields when the class is first loaded. Most fields are final constants, but many are plain
 * static ints: any code can reassign them, and Java does not accept them as switch case labels.
 * Values run from 403 up to 4816, mostly in runs of consecutive numbers. Several pairs share one
 * value (4744, 4745, 4752, 4753 and 4754 each appear twice), so a number alone does not always
 * name a single key.
 */
package cn.ralrator.live;

/**
 * With no declared constructor the implicit public no-argument constructor exists, but instances
 * carry no state; every key is read through the class name.
 */
public class CowboyHandlerKey {

	/** 主页 */
	public static final int HOME_PRIVARY_SHOW_HANDLER_KEY = 403;
	/** 新闻列表 */
	public static final int HOME_PRIVARY_HANDLER_KEY = 404;
	/** 版本更新 */
	public static final int SERVICE_UPDATE_HANDLER_KEY = 405;
	/** 立即提问 查询关注的人数 */
	public static final int ASKSTOCK_ORDER_HANDLER_KEY = 406;
	/** 邀请领红包 */
	public static final int INVITE_VISIBILITY_HANDLER_KEY = 407;
	/** 立即认购 */
	public static final int NATIVE_ORDER_HANDLER_KEY = 4680;
	/** 零风险认购 */
	public static final int SIMPLE_ZERO_ORDER_HANDLER_KEY = 4681;
	/** 先认购，再付款 */
	public static final int NON_ZERO_ORDER_HANDLER_KEY = 4691;
	/** 点击确认付款 */
	public static final int SAVE_NAME_URL_HANDLER_KEY = 4688;
	/** 关闭订单页面，重新获取订单状态 */
	public static final int CANCEL_ORDER_HANDLER_KEY = 4690;
	/** 查看零风险认购 */
	public static final int SIMPLE_ZERO_ORDER_LOOK_HANDLER_KEY = 4689;
	
	/** 热门标签 */
	public static final int SMART_TAG_LIST = 4692;
	/** 热门标签更多 */
	public static final int SMART_TAG_LIST_MORE = 4693;
	/** 热门标签相关服务 */
	public static final int SMART_TAG_LIST_SERVICE = 4694;
	/** 热门标签入口 */
	public static final int SMART_TAG_ENTER = 4613;
	/** 热门标签入口滚动 */
	public static final int SMART_TAG_ENTER_SCROLL = 4706;

	/** 个股详情页面保存预警设置 */
	public static final int STOCK_WARNING_SETTING_SAVE = 4695;
	/** 关注个股 */
	public static final int STOCK_CONCERN = 4696;
	/** 取消关注个股 */
	public static final int STOCK_CONCERN_CANCEL = 4697;
	
	/** 关注列表 */
	public static final int STOCK_CONCERN_LIST = 4704;
	/** 股票列表 */
	public static final int SELECT_STOCK_LIST = 4705;

	/** H5内部滚动条状态 */
	public static final int INDEX_PRODUCT_SCROLL = 4707;
	/** H5内部滚动条状态(强制滚动到顶部) */
	public static final int INDEX_PRODUCT_SCROLL_TEXT = 4708;
	/** 隐藏全站定期服务时间选择界面 */
	public static final int DISMISS_UPDATE_TIME = 4709;
	/** 通过H5 JS 跳转分享页 */
	public static final int H5_JS_JUMP_SHARE_ACT = 4710;
	/** 检测应用安装权限 */
	public static final int INSTALL_PERMISS_CODE = 4712;
	/** 请求版本更新服务（未知来源的） */
	public static final int REQUEST_UNKNOW_HANDLER_KEY = 4711;
	/** 股票工具 */
	public static int KEY_STOCK_TOOL = 4098;
	/** 搜索股票 */
	public static final int SEARCH_STOCK = 4130;
    /** 不改变操作 */
    public static final int HANDLER_NO_EDIT = 4612;
	/**签到**/
	public static int SCORE_SIGN_IN = 4097;
    /** 查找个股结果 */
    public static final int STOCK_SEARCH_HANDLER_KEY = 4131;
    /** 聊天室所有聊天,提问 */
    public static final int LIVE_ROOM_ACTIVITY_SEND_INTERACTION_HANDLER_KEY = 4121;
    /** elight红宝书 */
	public static final int CONDITION_HANDLER_KEY = 4132;
	/**
	 * Final like its neighbours, so it is a constant expression usable as a switch case; 4133 is
	 * one above CONDITION_HANDLER_KEY (4132).
	 */
	public static final int CONDITION_QUERY_HANDLER_KEY = 4133;
	/**
	 * The MORE key is the query key plus one (4133 + 1 = 4134), the same step used by the increase
	 * query pair below.
	 */
	public static final int CONDITION_QUERY_MORE_HANDLER_KEY = 4134;
	/**
	 * Takes 4135, the next number after the condition query pair; 4136 and 4137 are already held
	 * by the increase detail and init keys.
	 */
	public static final int KEY_VIDEO_FULLSCREEN_CODE = 4135;
    /** 全景图 */
    public static final int CONDITION_INCREASE_DETAIL_HANDLER_KEY = 4136;
    /**
     * One above the detail key (4136 + 1 = 4137) and the last value before the jump to 4144.
     */
    public static final int CONDITION_INCREASE_INIT_HANDLER_KEY = 4137;
    /**
     * Resumes at 4144; no field in this class uses 4138 through 4143, so keys added there would
     * not clash with any key defined here.
     */
    public static final int CONDITION_INCREASE_QUERY_HANDLER_KEY = 4144;
    /**
     * Query plus one (4144 + 1 = 4145); 4146 is taken next by
     * CONDITION_INCREASE_BREAK_DETAIL_HANDLER_KEY.
     */
    public static final int CONDITION_INCREASE_QUERY_MORE_HANDLER_KEY = 4145;

    /** 股票排行榜 */
    public static int STOCK_RANK_HANDLER_KEY = 4112;

    /** 显示轮询视窗 */
    public static int POLLING_SERVICE_HANDLER_KEY = 4113;
    /** 轮询询问有无新信息*/
    public static int POLLING_HAS_NEW_HANDLER_KEY = 4114;
	/** 个股板块 */
	public static final int STOCK_INDIVIDUAL_DATE_HANDLER_KEY = 4116;

    /** 获取新股 */
    public static int NEW_STOCK_HANDLER_KEY = 4100;
    /** 观点 */
    public static int LIVE_ROOM_OPINION_ACTIVITY_HANDLER_KEY = 4099;
    /** 聊天 */
    public static int LIVE_ROOM_CHAT_ACTIVITY_HANDLER_KEY = 4101;
    /** 直播间列表 */
    public static int LIVE_ROOM_INDEX_LIST_HANDLER_KEY = 4736;
    /** 登录 */
    public static int LOGIN_ACTIVITY_HANDLER_KEY = 4102;
    /** 股票行情返回key */
    public static int STOCK_PUBLIC_ASK_HANDLER_KEY = 4181;
    /** 往期新股详情 */
    public static int NEW_STOCK_DETAILS_HANDLER_KEY = 4103;

    /** 股票行情 */
    public static int STOCK_INDIVIDUAL_INIT_HANDLER_KEY = 4104;
    /** 个股详查询下数据返回结果 */
    public static int STOCK_INDIVIDUAL_HANDLER_KEY = 4105;
	/**
	 * Its 4609 lies between DELETE_MESSAGE (4608) and QUOTES_LIST_HANDLER_KEY (4610), so values in
	 * this class do not follow the order of declaration.
	 */
	public static final int QUOTES_RANK_HANDLER_KEY = 4609;
	/** 个股行情 */
	public static final int STOCK_INDIVIDUAL_DETAIL_HANDLER_KEY = 4128;
	/** 个榜板块详情 */
    public static final int STOCK_RANK_DETAIL_HANDLER_KEY = 4129;

    /** 数据思维 */
    public static final int LIVE_ROOM_OLDEST_OPINION_ACTIVITY_HANDLER_KEY = 4115;
    /** 爆料大队 */
    public static final int LIVE_ROOM_OLDEST_CHAT_ACTIVITY_HANDLER_KEY = 4117;
    /** 情报解读 */
	public static int GRAPH_HANDLER_KEY = 4629;
    /** 图文直播详情 */
	public static int GRAPH_DETAIL_HANDLER_KEY = 4630;
	/**编辑收藏返回结果*/
	public static final int MY_FAV_ROOM_ACTIVITY_QUERY_HANDLER_KEY = 4118;
	/**添加收藏返回结果*/
	public static final int MY_FAV_ROOM_ACTIVITY_ADD_HANDLER_KEY = 4120;
	/**删除收藏返回结果*/
	public static final int MY_FAV_ROOM_ACTIVITY_DELETE_HANDLER_KEY = 4119;

	/**闯关页面查询返回结果*/
	public static int CONDITION_INCREASE_BREAK_QUERY_HANDLER_KEY = 4162;
	/**闯关页面查询更多返回结果*/
	public static int CONDITION_INCREASE_BREAK_QUERY_MORE_HANDLER_KEY = 4163;
	/**图文直播帐页上拉下拉数据刷新*/
    public static int GRAPH_DETAIL_MORE_HANDLER_KEY = 4631;
    /** 眼前一亮 最新 */
    public static int HOT_MODULE_DETAIL_HANDLER_KEY = 4632;
    /** 眼前一亮 最热 分页*/
    public static int HOT_MODULE_DETAIL_MORE_HANDLER_KEY = 4633;
    /** 添加关注个股 */
	public static int STOCK_CONCERNED_ADD_HANDLER_KEY = 4164;
	/**删除关注个股 */
	public static int STOCK_CONCERNED_DELETE_HANDLER_KEY = 4165;
	/**闯关结果第一个详情页面查询*/
	public static final int CONDITION_INCREASE_BREAK_DETAIL_HANDLER_KEY = 4146;
	/**闯关页面初始化*/
	public static int CONDITION_INCREASE_BREAK_INIT_HANDLER_KEY = 4150;
	/**添加反馈对话 */
	public static int FEED_BACK_ADD_CONVERSATION = 4161;
	/**获取反馈对话 */
	public static int FEED_BACK_GET_CONVERSATION = 4160;

    /** 课程资料 */
    public static int LIVE_ROOM_DATA_BANK_HANDLER_KEY = 4147;
    /**新手问股分页 初始化*/
    public static int LIVE_ROOM_ASKING_STOCK_HANDLER_KEY = 4151;
    /**意见反馈 */
    public static int FEED_BACK_HANDLER_KEY = 4167;
	/**显示聊天历史记录 */
	public static int FEED_BACK_HISTORY = 4168;
	/**历史记录上滑 */
	public static int FEED_BACK_HISTORY_UP = 4169;
	/**删除反馈 */
	public static int FEED_BACK_DELETE = 4176;
    /** 元石解决方案 */
    public static int GOLD_DETAIL_HANDLER_KEY = 4148;
    /** 账户余额 */
    public static int ACCOUNT_BALANCE_HANDLER_KEY = 4149;
	/**事件点击*/
	public static int CLICK_EVENT = 4374;
	 /** 专家再现行情，最新的爆料大队*/
	public static int LIVE_ROOM_LATEST_CHAT_ACTIVITY_HANDLER_KEY = 4208;
	/** 专家再现行情，最多有多少爆料大队*/
	public static int MORE_BLOG_LIVEROOM_ACTIVITY_HANDLER_KEY = 4210;
	/** 专家再现行情，最新的爆料大队*/
	public static int LATEST_BLOG_LIVEROOM_ACTIVITY_HANDLER_KEY = 4209;
	/** 问股信息*/
	public static int ASK_STOCK_INFO = 4213;
	/** 获取个股 我持有的股票 */
    public static int INDEX_MY_STOCK_ACTIVITY_HANDLER_KEY = 4184;
    /** 获取个股 我未回复的股票*/
    public static int INDEX_MY_NOT_ANSWER_STOCK_ACTIVITY_HANDLER_KEY = 4185;
    /** 我的资料 */
    public static int INDEX_MY_DATABANK_ACTIVITY_HANDLER_KEY = 4192;
    /** 我的历史资料 */
    public static int INDEX_MY_HISTORY_DATABANK_ACTIVITY_HANDLER_KEY = 4193;
    /** 首页直播 */
    public static int INDEX_LIVE_ACTIVITY_HANDLER_KEY = 4153;
    /** 首页推荐视频列表 */
    public static int INDEX_RECOMMEND_VIDEO_LIST_ACTIVITY_HANDLER_KEY = 4177;
    /** 聊天个股详情页*/
    public static int STOCK_SINGLE_DETAIL_HANDLER_KEY = 4196;
	/** 快捷登录验证码*/
	public static int QUICK_LOGIN_VERIFICATION_CODE = 4178;
	/** 我更多的股票*/
    public static int MY_MORE_STOCK_ACTIVITY_HANDLER_KEY = 4198;
	/** 快捷登录*/
	public static int QUICK_LOGIN = 4179;
	/** 最新的专家的观点*/
	public static int LIVE_ROOM_LATEST_OPINION_ACTIVITY_HANDLER_KEY = 4199;
	/** 其他 新手 提问替某一只股票亮灯*/
    public static int MY_NEW_STOCK_ACTIVITY_HANDLER_KEY = 4197;
	/** 重置密码完成*/
	public static int RESET_PWD_FINISH = 4183;
	/** 新手问股 问我最新的股票*/
    public static int LIVE_ROOM_LATEST_ASKING_STOCK_HANDLER_KEY = 4200;
	/** 隐藏视频操作栏*/
	public static int KEY_HIDE_VIDEO_OPTION_BAR = 4182;
    /** html5 打开股票详情 */
	public static int INDEX_PRODUCT_STOCK_DETAIL_ROBOT = 4180;
	/** 隐藏首页的用于展示的图片*/
	public static int HIDE_BACK_VIEW = 4227;
	/**我的页面广告*/
	public static int INDEX_MINE_AD = 4228;
	/**首页股票或者个股详情 支持html5*/
	public static int STOCK_SINGLE_OLD_HANDLER_KEY = 4231;
	/**首页股票或者个股详情 支持html5*/
	public static int STOCK_SINGLE_NEW_HANDLER_KEY = 4232;
	/**绑定手机号验证码*/
	public static int BIND_PHONE_NUMBER_CODE = 4233;
	/**绑定手机号成功*/
	public static int BIND_PHONE_NUMBER_SUCCESS = 4240;
	/**需要下拉小于指定高度的情况才会通知到执行对应事件-拉下*/
	public static int LEAVE_MESSAGE_DOWN_HANDLER_KEY = 4241;
	/**需要下拉小于指定高度的情况才会通知到执行对应事件-拉上*/
	public static int LEAVE_MESSAGE_UP_HANDLER_KEY = 4242;
	/**需要下拉小于指定高度的情况才会通知到执行对应事件*/
	public static int LEAVE_MESSAGE_HANDLER_KEY = 4243;
	/**发送留言消息成功的通知*/
	public static int LEAVE_MESSAGE_SEND_HANDLER_KEY = 4244;
	/**显示/隐藏设置icon*/
	public static int TREASURE_SHOW_SETTING_ICON = 4245;
	/**判断是否是微创的url*/
	public static int GET_INDEX_INFO_ACTIVITY_HANDLER_KEY = 4246;
	/**百宝更新预警*/
	public static int TREASURE_UPDATE_WARNING = 4247;
	/**百宝更新预警 保存*/
	public static int TREASURE_UPDATE_WARNING_SAVE = 4248;
	/**支付宝支付*/
	public static int ALYPAY_HANDLER_KEY = 4249;
    /** 启动主页 */
    public static int LAUNCH_MAIN_ACTIVITY_HANDLER_KEY = 4096;
    /** 获取红包 */
	public static int GRAB_RED_ENVELOPE = 4377;
	/** 获取更多百宝*/
	public static int MORE_TREASURE_LIST_HANDLER_KEY = 4373;
	/** 百宝分类排行 */
	public static int CATEGORY_RANK_HANDLER_KEY = 4376;
	/** 百宝排行 */
	public static int TREASURE_LIST_HANDLER_KEY = 4372;
	/** 百宝 */
	public static int TREASURE_HANDLER_KEY = 4371;
	/** 红包礼包领取 */
	public static int GIFT_PACK_OPEN = 4389;
	/** 修改密码，验证码验证 */
	public static int VERIFICATION_MODIFY_PWD = 4375;
	/** h5本应用直接登录 */
	public static int LOGIN_BY_H5_INTERFACE = 4370;
	/** 更换绑定手机验证 */
	public static int CHANGE_BIND_PHONE_VERIFICATION = 4369;
	/** 处理绑定手机号 */
	public static int PERSONAL_PHONE = 4368;
	/** 个人资料 密码*/
	public static int PERSONAL_PASSWORD = 4361;
	/** 个人资料 昵称*/
	public static int PERSONAL_NICK_NAME = 4360;
	/** 个人资料 头像*/
	public static int PERSONAL_HEAD_IMG = 4359;
	/** 网页分享按钮显示*/
	public static int WEBVIEW_SHARE_BTN_VISIBILITY = 4358;
	/** 评论数更新*/
	public static int BLOG_COMMENTS_NUMBER_UPDATE = 4357;
	/** 评论上拉*/
	public static int BLOG_COMMENTS_UP_HANDLER_KEY = 4356;
	/** 评论点赞*/
	public static final int BLOG_COMMENT_ADD_SUPPORT = 4355;
	/** 评论列表*/
	public static int BLOG_COMMENTS_NORMAL_HANDLER_KEY = 4354;
	/** 评论详情*/
	public static final int BLOG_COMMENT_DETAIL = 4441;
	/** 评论详情请求码*/
	public static final int BLOG_COMMENT_DETAIL_REQUEST_CODE = 4439;
	/** 个股*/
	public static int STOCK_HANDLER_KEY = 4745;
	/** 微信*/
	public static int WEBCHAT_HANDLER_KEY = 4352;
	/** 提交评论*/
	public static int BLOG_COMMENT_SUBMIT_HANDLER_KEY = 4353;

	/**
	 * Not final: a mutable static field rather than a constant expression, so a switch cannot use
	 * it as a case label, and a comparison against it reads whatever value it currently holds.
	 */
	public static int FUND_HANDLER_KEY = 4497;
	/**
	 * One above FUND_HANDLER_KEY (4497 + 1 = 4498); also mutable, so both keep these values only
	 * as long as no code assigns them.
	 */
	public static int INCOME_HANDLER_KEY = 4498;
	/** 风险 */
	public static final int PERSON_RISK = 4500;
	/**
	 * 4611 sits between QUOTES_LIST_HANDLER_KEY (4610) and HANDLER_NO_EDIT (4612), so a new key
	 * near here must be checked against both.
	 */
	public static int PERSON_STOCK_INDEX_RESULT = 4611;
	/**
	 * Valued 4615, one above its result key PERSON_STOCK_LIST_RESULT (4614), so this list key and
	 * its result are not numbered in declaration order.
	 */
	public static int PERSON_STOCK_LIST = 4615;
	/**
	 * One below the list key (4615 − 1 = 4614) and one above SMART_TAG_ENTER (4613), leaving no
	 * free number on either side.
	 */
	public static int PERSON_STOCK_LIST_RESULT = 4614;
	/**
	 * 4501 follows PERSON_RISK (4500); with FUND, INCOME and COMPARE these fill 4497 through 4501
	 * without a gap.
	 */
	public static int CONCEPT_HANDLER_KEY = 4501;
	/**
	 * 4499 fills the hole between INCOME_HANDLER_KEY (4498) and PERSON_RISK (4500).
	 */
	public static int COMPARE_HANDLER_KEY = 4499;
	/** F10 */
	public static int F10_COMPANY_BASIC_HANDLER_KEY = 4467;
	/**
	 * The F10 company keys step by one from F10_COMPANY_BASIC_HANDLER_KEY: basic 4467, info 4468,
	 * par 4469.
	 */
	public static int F10_COMPANY_INFO_HANDLER_KEY = 4468;
	/**
	 * 4469. Every F10 key except the financial detail key is non-final, so only that one can
	 * appear directly as a switch case label.
	 */
	public static int F10_COMPANY_PAR_HANDLER_KEY = 4469;
	/**
	 * F10_ANNOUNMENT list key, 4470, with its MORE and DETAIL keys at 4471 and 4472 right after
	 * it.
	 */
	public static int F10_ANNOUNMENT_HANDLER_KEY = 4470;
	/**
	 * MORE is the list key plus one (4470 + 1 = 4471), the same step as
	 * CONDITION_QUERY_MORE_HANDLER_KEY.
	 */
	public static int F10_ANNOUNMENT_MORE_HANDLER_KEY = 4471;
	/**
	 * 4472 ends the announcement trio. Numbering then jumps to 4481, because 4473 is held by
	 * STOCK_CATEGORY_RANK_HANDLER_KEY and 4480 by MAIN_INDEX_HANDLER_KEY.
	 */
	public static int F10_ANNOUNMENT_DETAIL_HANDLER_KEY = 4472;
	/**
	 * Starts the import-matter pair at 4481, right after MAIN_INDEX_HANDLER_KEY (4480).
	 */
	public static int F10_IMPORT_MATTER_HANDLER_KEY = 4481;
	/**
	 * 4482, the MORE key one above its list key.
	 */
	public static int F10_IMPORT_MATTER_MORE_HANDLER_KEY = 4482;
	/**
	 * 4483. The next six numbers, 4484 to 4489, belong to the SEND_VALUE keys, so the financial
	 * detail key is placed at 4496.
	 */
	public static int F10_FINANCIAL_HANDLER_KEY = 4483;
	/**
	 * The only final F10 key, valued 4496 and followed by FUND_HANDLER_KEY at 4497.
	 */
	public static final int F10_FINANCIAL_DETAIL_HANDLER_KEY = 4496;
	/** 立即更多排行数据 */
	public static int HANDLER_ASK_STOCK_NEW_RESULT = 4419;
	/**
	 * Non-final, valued 4657, just below the index keys that run from the search key at 4658 to
	 * the data key at 4663.
	 */
	public static int HANDLER_STOCK_ASK_NEW = 4657;
	/** 各大指数基本资料 */
	public static int HANDLER_STOCK_INDEX_BASE_INFO = 4659;
	/** 各大指数顶部搜索 */
	public static int HANDLER_STOCK_INDEX_SEARCH = 4658;
	/** 数据刷新时间 */
	public static int HANDLER_STOCK_INDEX_TIME_FRESH = 4660;
	/** 指数开闭市状态 */
	public static int HANDLER_STOCK_INDEX_STATUS = 4661;
	/** 各大指数数据*/
	public static int HANDLER_STOCK_INDEX_DATA = 4663;
	/**
	 * Declared among the 4658–4663 index keys but valued 4742, between POSITION_STOCK_POOL (4741)
	 * and HANDLER_STOCK_INDEX_UPGRADE (4743).
	 */
	public static int HANDLER_STOCK_INDEX_PROMOTE = 4742;
	/** 各大指数预警信息 */
	public static int HANDLER_STOCK_INDEX_SAFELINE = 4662;
	/**
	 * Final, 4455, lying inside the message run between MESSAGE_SEND (4454) and
	 * CUSTOMER_QUESTION_LIST (4456).
	 */
	public static final int HOME_PAGE = 4455;
	/**
	 * 4743 is the promote key plus one (4742 + 1), just before HANDLER_CUSTOMER_SERVICE at 4744.
	 */
	public static int HANDLER_STOCK_INDEX_UPGRADE = 4743;
	/**
	 * Final, 4466, between KEY_PULL_UP (4464) and F10_COMPANY_BASIC_HANDLER_KEY (4467); no field
	 * uses 4465.
	 */
	public static final int KEY_INDEX_HOT_STOCK = 4466;
	/** 股票清单及行业分类*/
	public static int STOCK_CATEGORY_RANK_HANDLER_KEY = 4473;
	/** 获取屏幕截图 */
	public static final int SHARE_BITMAP_HANDLER_KEY = 4664;
	/** 查询关注的王牌专家有关注的直播间 */
	public static int FOLLOW_ROOM_TOP = 4418;
	/** 个股精英圈概念板块信息 */
	public static int CONCEPT_DETAILS = 4152;
	/** 处于机会中的概念信息 */
	public static int CONCEPT_DETAILS_CHANCE = 4166;
	/** 个股详情页面的股票活跃度 */
	public static final int STOCK_ACTIVE_DEGREE_HANDLER_KEY = 4665;
	/** 个股详情页面基础数据 */
	public static final int STOCK_BASE_DEGREE_HANDLER_KEY = 4672;
	/** 个股详情页面基础排行数据 */
	public static final int STOCK_BASE_TOP_HANDLER_KEY = 4673;
	/**
	 * Init key for the base top list, 4674, between STOCK_BASE_TOP_HANDLER_KEY (4673) and its MORE
	 * key.
	 */
	public static final int STOCK_BASE_TOP_INIT_HANDLER_KEY = 4674;
	/**
	 * Init plus one (4674 + 1 = 4675). 4676 is INDEX_PRODUCT_PUSH_SWITCH, so the numbers up to
	 * LOAD_FINISH_HANDLER_KEY at 4677 are all taken.
	 */
	public static final int STOCK_BASE_TOP_MORE_HANDLER_KEY = 4675;
	/** 热点模块 最新*/
	public static int HOT_QUOTES_HANDLER_KEY = 4640;
	/** 热点模块 更多*/
	public static int HOT_QUOTES_MORE_HANDLER_KEY = 4641;
	/** 综合实力初始化 */
	public static int STOCK_MIXED_INIT_HANDLER_KEY = 4646;
	/** 综合实力排行数据 */
	public static int STOCK_MIXED_DETAIL_HANDLER_KEY = 4642;
	/** 综合实力排行数据 */
	public static int STOCK_MIXED_DETAIL_MORE_HANDLER_KEY = 4643;
	/** 综合实力排行数据 */
	public static int STOCK_MIXED_HISTORY_LIST_HANDLER_KEY = 4644;
	/** 综合实力排行数据 */
	public static int STOCK_MIXED_HISTORY_LIST_MORE_HANDLER_KEY = 4645;
	/** 选股标签 */
	public static int SELECT_STOCK_LABELS = 4647;
	/** 个股预警设置 */
	public static int STOCK_REMIND_SHOW_HANDLER_KEY = 4648;
	/** 个股预警设置 */
	public static int STOCK_REMIND_DELETE_HANDLER_KEY = 4649;
	/** 个股预警设置 */
	public static int STOCK_REMIND_ALL_HANDLER_KEY = 4656;
	/** 概念内其他个股列表*/
	public static final int CONCEPT_DETAIL_STOCK = 4729;
	/** 我的金蛋*/
    public static int GRAB_GOLD_EGG = 4752;

	/**
	 * 4215, between ALPHA_HISTORY_STOCK (4214) and FORGET_PWD_MOBILE_VERIFY_CODE (4216).
	 */
	public static int CHECK_NEW_VERSION_HANDLER_KEY = 4215;
	/**
	 * The auth keys take 4624 to 4627 in a row: info, info fix, risk and low risk each differ by
	 * one.
	 */
	public static int AUTH_INFO_HANDLER_KEY = 4624;
	/**
	 * Info key plus one (4624 + 1 = 4625).
	 */
	public static int AUTH_INFO_FIX_HANDLER_KEY = 4625;
	/**
	 * 4626, mutable like the rest of this group.
	 */
	public static int AUTH_RISK_HANDLER_KEY = 4626;
	/**
	 * 4627, the last value before KEY_POP_AD_STATISTICS (4628).
	 */
	public static int LOW_RISK_HANDLER_KEY = 4627;
	/** 弹窗广告统计 */
	public static int KEY_POP_AD_STATISTICS = 4628;

	/** 忘记密码获取手机验证码 */
	public static int FORGET_PWD_MOBILE_VERIFY_CODE = 4216;
	/**
	 * The position keys count down in declaration order: pool 4741, option history 4740, robot
	 * 4739.
	 */
	public static int POSITION_STOCK_POOL = 4741;
    /**
     * 4740, one below the pool key.
     */
    public static int POSITION_STOCK_DETAIL_OPTION_HISTORY = 4740;
    /**
     * 4739, directly above LIVE_SCROLL_AD_SWITCH at 4738.
     */
    public static int POSITION_STOCK_DETAIL_ROBOT = 4739;
    /** 基本资料和数据刷新*/
    public static int STOCK_QUOTATION_BASIC_INFO_ALL_HANDLER_KEY = 4217;
    /** 个股快照*/
    public static int STOCK_QUOTATION_SNAPSHORT_HANDLER_KEY = 4391;
    /** 股票行情 */
    public static int STOCK_QUOTATION_QUOTE_HANDLER_KEY = 4392;
    /** 最大五档*/
    public static int STOCK_QUOTATION_FIVE_TIMES_HANDLER_KEY = 4393;
    /** 消息列表刷新*/
    public static int LIVE_ROOM_INFO_HANDLER_KEY = 4229;
    /** 启动页广告图*/
    public static int LUANCH_AD_IMG_SHOW_KEY = 4226;
    /** 股票秒字段迁移*/
    public static int SNAPSHOT_HANDLER_KEY = 4617;
    /** 预警提醒*/
    public static int SELECT_STOCK_WARNING = 4225;
    /**
     * 4224, one below SELECT_STOCK_WARNING (4225), which is declared just before it.
     */
    public static int MY_GOLD_LIVEROOM_SCRIPT_HANDLER_KEY = 4224;
    /** 美股港股相关数据*/
    public static int STOCK_QUOTATION_K_LINE_HANDLER_KEY = 4400;
    /** 美股港股相关数据*/
    public static int STOCK_QUOTATION_WEEK_LINE_HANDLER_KEY = 4401;
    /** 美股港股相关数据*/
    public static int STOCK_QUOTATION_MONTH_LINE_HANDLER_KEY = 4402;
    /** 分时详情*/
    public static int STOCK_QUOTATION_MIN_HANDLER_KEY = 4390;
    /** 更多日k 历史*/
    public static int STOCK_QUOTATION_K_LINE_MORE_HANDLER_KEY = 4403;
    /** 更多月k 历史*/
    public static int STOCK_QUOTATION_MONTH_LINE_MORE_HANDLER_KEY = 4405;
    /** 更多周k 历史*/
    public static int STOCK_QUOTATION_WEEK_LINE_MORE_HANDLER_KEY = 4404;
    /** 百元炒股*/
    public static int BETA_STOCK_INFO = 4408;
    /** 百元炒股*/
    public static int BETA_HISTORY_OLDEST = 4416;
    /** 精选股*/
    public static int BETA_HISTORY = 4407;
    /** 关注列表*/
    public static int BETA_STOCK_FOLLOW = 4409;
    /** 王牌直播间*/
    public static int BETA_B = 4406;
    /** 王牌直播间 全部*/
    public static int LIVE_ROOM_ALL = 4417;
    /**
     * 4195, between STOCK_ROOM_ASK_HANDLER_KEY (4194) and STOCK_SINGLE_DETAIL_HANDLER_KEY (4196).
     */
    public static int BLOG_LIVEROOM_ACTIVITY_HANDLER_KEY = 4195;
    /** 客服*/
    public static int HANDLER_CUSTOMER_SERVICE = 4744;
    /** 对应个股非持仓状态，行情轮询 */
    public static int HANDLER_QUOTES_NORMAL = 4744;
    /** 给定时间more探测行情数据轮询*/
    public static int HANDLER_QUOTES_MORE = 4745;
    /** 产品股票池 */
    public static int INDEX_PRODUCT_STOCK_POOL = 4211;
    /**
     * Holds 4753, which is also the value of SELECTION_STOCK_POOL_HISTORY_MORE_HANDLER_KEY, so
     * comparing a received number with either key gives the same answer.
     */
    public static int HANDLER_UNIONPAY_SETTING = 4753;
    /** 隐私政策提示*/
    public static final int PERMISSION_PRIVACY_POLICY = 4754;

    /** 首页 */
    public static int MAIN_INDEX_HANDLER_KEY = 4480;
    /** 大师新直播 */
    public static int MASTER_NEW_LIVE = 4616;
    /** 搜索直播股票 */
    public static int SEARCH_LIVE_STOCK = 4230;

    /** 更新行情价格*/
    public static final int SEND_VALUE15_HANDLER_KEY = 4484;
    /** 综合实力*/
    public static final int SEND_VALUE44_HANDLER_KEY = 4489;

    /**
     * Final, 4610, one above QUOTES_RANK_HANDLER_KEY (4609).
     */
    public static final int QUOTES_LIST_HANDLER_KEY = 4610;

    /**
     * Non-final 4194, next to BLOG_LIVEROOM_ACTIVITY_HANDLER_KEY (4195).
     */
    public static int STOCK_ROOM_ASK_HANDLER_KEY = 4194;
    /** 股票快速买卖行情 */
    public static final int SEND_VALUE16_HANDLER_KEY = 4485;
    /**
     * The SEND_VALUE values rise with the number in each name: 15 → 4484, 16 → 4485, 19 → 4486, up
     * to 44 → 4489.
     */
    public static final int SEND_VALUE19_HANDLER_KEY = 4486;
    /**
     * 4487, for the 21 key.
     */
    public static final int SEND_VALUE21_HANDLER_KEY = 4487;
    /**
     * 4488; SEND_VALUE44_HANDLER_KEY, declared earlier, takes the next value, 4489.
     */
    public static final int SEND_VALUE41_HANDLER_KEY = 4488;

    /** 直播滚动广告开关*/
    public static final int LIVE_SCROLL_AD_SWITCH = 4738;
    /** 根据条件显示广告位 */
    public static final int LOAD_FINISH_HANDLER_KEY = 4677;
    /** 根据条件显示广告位-成功显示广告 */
    public static final int LOAD_SUCCESS_HANDLER_KEY = 4678;
    /** 根据条件显示广告位-加载失败隐藏广告 */
    public static final int LOAD_FAILED_HANDLER_KEY = 4679;

    /** 王牌直播间订阅*/
    public static final int TEST_INDEX = 4721;
    /** 王牌直播间订阅结果*/
    public static final int TEST_STOCK_RESULT = 4722;


    /**
     * Final, 4720, one below TEST_INDEX (4721).
     */
    public static final int CAPACITY_RADAR_HANDLER_KEY = 4720;

    /** 机会哨兵搜索*/
    public static int SEARCH_STOCK_RESULT = 4756;

    /** 选股池 */
    public static final int SELECTION_STOCK_POOL_HISTORY_HANDLER_KEY = 4752;
    /**
     * History key plus one (4752 + 1 = 4753); GRAB_GOLD_EGG also holds the history key's 4752.
     */
    public static final int SELECTION_STOCK_POOL_HISTORY_MORE_HANDLER_KEY = 4753;
    /**
     * Holds 4754, the same value as PERMISSION_PRIVACY_POLICY. Both are final, so one switch
     * cannot list both as cases, and a match on one is a match on the other.
     */
    public static final int SELECTION_STOCK_POOL_BASE_HANDLER_KEY = 4754;
    /**
     * 4755 is the last selection pool key; SEARCH_STOCK_RESULT follows at 4756.
     */
    public static final int SELECTION_STOCK_POOL_INIT_HANDLER_KEY = 4755;

    /** 内跳请求码*/
    public static final int IMAGE_DETAIL_REQUEST_CODE = 4438;
    /**
     * Final, 4723, between TEST_STOCK_RESULT (4722) and SHAKE_AUDIO_SHAKE_END (4724).
     */
    public static final int INTEL_INVEST_HANDLER_KEY = 4723;

    /** 订阅集合*/
    public static final int BOOKING_INDEX_CYCLE = 4728;

    /** 摇一摇 */
    public static final int SHAKE_AUDIO_SHAKE_END = 4724;
    /**
     * The shake keys follow the audio end key in order: end 4724, index 4725, result 4726, no
     * result 4727.
     */
    public static final int SHAKE_INDEX = 4725;
    /**
     * 4726, with the no-result key on the next number.
     */
    public static final int SHAKE_RESULT = 4726;
    /**
     * 4727; 4728 is taken by BOOKING_INDEX_CYCLE.
     */
    public static final int SHAKE_RESULT_NO = 4727;
    /**
     * Unlike the final shake keys above it, this one is mutable and valued 4713. That puts it
     * beside INSTALL_PERMISS_CODE (4712), well away from their 4724–4727 run.
     */
    public static int SHAKE_STOCK_HISTORY = 4713;

    /**
     * Final, 4440, between BLOG_COMMENT_DETAIL_REQUEST_CODE (4439) and BLOG_COMMENT_DETAIL (4441).
     */
    public static final int GUESS_EARN_POINTS = 4440;
    /** 竞猜 */
    public static int GUESS_BASIC_INFO = 4425;
    /**
     * The guess keys after basic info run 4432 to 4436 in a row; basic info itself is 4425, right
     * after TURNTABLE_BASIC_INFO (4424).
     */
    public static int GUESS_POP_INFO = 4432;
    /**
     * Pop info plus one (4432 + 1 = 4433).
     */
    public static int GUESS_POP_SUBMIT = 4433;
    /**
     * 4434, the last value before the record pair.
     */
    public static int GUESS_GAS_STATION = 4434;
    /**
     * 4435, with its MORE key directly after.
     */
    public static int GUESS_RECORD = 4435;
    /**
     * Record plus one (4435 + 1 = 4436); 4437 belongs to TURNTABLE_CHANGE_SELECTED_BTN.
     */
    public static int GUESS_RECORD_MORE = 4436;

    /** 转盘 */
    public static int TURNTABLE_START = 4420;
    /**
     * The turntable keys from start through basic info run 4420 to 4424 in a row.
     */
    public static int TURNTABLE_MY_WINS = 4421;
    /**
     * My-wins plus one (4421 + 1 = 4422).
     */
    public static int TURNTABLE_MY_WINS_MORE = 4422;
    public static int TURNTABLE_LIST_WINS = 4423;
    /**
     * 4424, directly before GUESS_BASIC_INFO (4425).
     */
    public static int TURNTABLE_BASIC_INFO = 4424;
    /**
     * Set apart from the other turntable keys at 4437, next to GUESS_RECORD_MORE (4436).
     */
    public static int TURNTABLE_CHANGE_SELECTED_BTN = 4437;

    /**
     * Final, 4676, between STOCK_BASE_TOP_MORE_HANDLER_KEY (4675) and LOAD_FINISH_HANDLER_KEY
     * (4677).
     */
    public static final int INDEX_PRODUCT_PUSH_SWITCH = 4676;

    /** moni 百宝*/
    public static final int COIN_PAY = 4449;
    /**
     * 4448, one below COIN_PAY (4449), with DATABANK_ORDER_RESULT at 4450.
     */
    public static final int DATABANK_DIRECT_PAY = 4448;
    /** 预约直播提醒*/
    public static final int FREE_ORDER_NO_REMIND = 4737;
    /** 订单结果*/
    public static final int DATABANK_ORDER_RESULT = 4450;

    /** 查看用户订阅状态*/
    public static final int MESSAGE_INFO_LIST = 4502;
    /**
     * Down, up and list follow MESSAGE_INFO_LIST in order: 4502, 4503, 4504, 4505.
     */
    public static final int MESSAGE_INFO_LIST_DOWN = 4503;
    public static final int MESSAGE_INFO_LIST_UP = 4504;
    /**
     * 4505 ends the info run; no field uses the numbers from 4506 to 4607.
     */
    public static final int MESSAGE_LIST = 4505;

    /**
     * Detail key 4451, with down and up at 4452 and 4453, the same down-then-up order as the info
     * list keys.
     */
    public static final int MESSAGE_DETAIL = 4451;
    public static final int MESSAGE_DETAIL_DOWN = 4452;
    /**
     * 4453, followed by MESSAGE_SEND at 4454.
     */
    public static final int MESSAGE_DETAIL_UP = 4453;

    /**
     * 4201, one above LIVE_ROOM_LATEST_ASKING_STOCK_HANDLER_KEY (4200).
     */
    public static int LIVE_ROOM_OLDEST_ASKING_STOCK_HANDLER_KEY = 4201;

    /**
     * 4454, with HOME_PAGE at 4455 right after.
     */
    public static final int MESSAGE_SEND = 4454;

    /**
     * 4456, followed by KEY_PULL_DOWN at 4457.
     */
    public static final int CUSTOMER_QUESTION_LIST = 4456;

    /**
     * Declared with the message keys, but 4608 lies far from their 4451–4457 run.
     */
    public static final int DELETE_MESSAGE = 4608;
    /**
     * 4457 is the last value of the 4451–4457 run.
     */
    public static final int KEY_PULL_DOWN = 4457;
    /**
     * 4464 rather than 4458; no field here uses 4458 to 4463.
     */
    public static final int KEY_PULL_UP = 4464;

    /**机会哨兵排行*/
    public static final int ALPHA_SQAPRAGANDA_HANDLER_KEY = 4212;

    /**
     * Final, 4214, one above ASK_STOCK_INFO (4213).
     */
    public static final int ALPHA_HISTORY_STOCK = 4214;
    /**
     * Channel, product and stock info take 4384 to 4386; the spider and daily review keys below
     * continue with 4387 and 4388.
     */
    public static int ALPHA_CHANNEL = 4384;
    public static int ALPHA_PRODUCT = 4385;
    public static int ALPHA_STOCK_INFO = 4386;
    /** alpha */
    public static int ALPHA_DAILY_REVIEW = 4388;
    /** alpha */
    public static int ALPHA_STOCK_SPIDER = 4387;

    /** 博文（早晚评）列表 */
    public static final int BLOG_ACTIVITY_HANDLER_KEY = 4800;

    /** 首页-发现 */
    public static final int INDEX_FOUND_ACTIVITY_HANDLER_KEY = 4801;

    /** 首页条目详情（问股、观点） */
    public static final int INDEX_ITEM_INFO_ACTIVITY_HANDLER_KEY = 4802;

    /** 首页数据 */
    public static final int INDEX_MAIN_ACTIVITY_HANDLER_KEY = 4803;

    /** 首页数据-加载更多 */
    public static final int MORE_INDEX_MAIN_ACTIVITY_HANDLER_KEY = 4804;

    /** 学炒股视频列表 */
    public static final int INDEX_VIDEO_LIST_ACTIVITY_HANDLER_KEY = 4805;

    /** 学炒股视频列表-加载更多 */
    public static final int INDEX_MORE_VIDEO_LIST_ACTIVITY_HANDLER_KEY = 4806;

    /** 首页活动（飘窗） */
    public static final int INDEX_PAGE_ACTIVITY_KEY = 4807;

    /** 自选股列表 */
    public static final int INDEX_PERSON_STOCK_ACTIVITY_HANDLER_KEY = 4808;

    /** 自选股列表-刷新最新 */
    public static final int INDEX_PERSON_NEW_STOCK_ACTIVITY_HANDLER_KEY = 4809;

    /** 自选股列表-加载更早 */
    public static final int INDEX_PERSON_OLD_STOCK_ACTIVITY_HANDLER_KEY = 4810;

    /** 注册-获取手机验证码 */
    public static final int REGISTER_GET_MOBILE_VERIFY_CODE = 4811;

    /** 注册-校验手机号和验证码 */
    public static final int VALIDATE_PHONE_AND_CODE = 4812;

    /** 注册完成 */
    public static final int REGISTER_FINISH = 4813;

    /** 全局搜索（股票和解盘室） */
    public static final int SEARCH_HANDLER_KEY = 4814;

    /** 股票代码联想搜索 */
    public static final int STOCK_ASSOCIATION_SEARCH_HANDLER_KEY = 4815;

    /** 自选股排序保存 */
    public static final int STOCK_SEQUENCE_SAVE_HANDLER_KEY = 4816;

}
