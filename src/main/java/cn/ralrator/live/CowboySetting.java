/*
 * Holds the app's process-wide state as public static fields that any class reads and writes
 * directly, with no accessors, locking or change notification. Device identity and client info
 * travel with requests, login fields hold the session, and display, polling and Wi-Fi fields steer
 * how screens draw and refresh. The many boolean flags and latest-id strings drive the new-content
 * badges. Because values live only in memory, anything not written back to storage is lost when
 * the process ends.
 */
package cn.ralrator.live;

/**
 * 全局会话与设置：设备信息、登录状态、屏幕尺寸、刷新周期和各种“有新内容”标记。
 * CowboyApplication 启动时从 CowboySharedPreferences 读入，各界面运行时改写。
 */
public class CowboySetting {

	/** 客户端平台，随每个请求发送 */
	public static String PLATFORM = "android";
	/** 应用名，随每个请求发送 */
	public static String APP_NAME = "cowboy";
	/** 客户端版本号 */
	public static String CLIENT_VERSION = "";
	/** 渠道号（Walle），为空时为 "cowboy" */
	public static String CHANNEL = "cowboy";
	/** 设备标识 */
	public static String UUID = "";
	/**
	 * Empty until it is assigned; no value is read here.
	 */
	public static String IMEI = "";
	/** 机型 */
	public static String MODEL = "";
	/** 手机品牌 */
	public static String PHONE_BRAND = "";
	/** 系统版本 */
	public static String SDK = "";

	/** 登录后的 cookie，空串表示未登录 */
	public static String VALID_ID = "";
	/** 是否已登录 */
	public static boolean IS_LOGIN = false;
	/**
	 * Login fields are independent statics, and nothing here keeps IS_LOGIN, VALID_ID, the names
	 * and the cookie segments in step, so login and logout code must set each one.
	 */
	public static String USER_NAME = "";
	public static String NICK_NAME = "";
	/** 头像地址 */
	public static String AVATAR_URL = "";
	/** 登录返回的 cookie 各段 */
	public static String _CBSSN = "";
	/**
	 * Further cookie segments, each empty until a login response fills it.
	 */
	public static String _CBPMT = "";
	public static String _CBUID = "";
	public static String _CBCAT = "";
	public static String _CBCIM = "";
	/** 极光推送设置别名的返回状态 */
	public static String JPUSH_SET_ALIAS_CODE = "0";

	/** 屏幕宽高（像素）与密度 */
	public static int DISPLAY_WIDTH = 0;
	/**
	 * Both stay 0 until assigned, so any size computed from them before then comes out as 0.
	 */
	public static int DISPLAY_HEIGHT = 0;
	/**
	 * Defaults to 1.0, so a dp-to-pixel conversion made before this is set treats one dp as one
	 * pixel.
	 */
	public static float DISPLAY_METRICS_DENSITY = 1.0f;

	/** 直播室字号：14 / 18 / 22 */
	public static int LIVE_ROOM_FONT = 18;

	/** 行情、直播轮询周期（毫秒） */
	public static long POLLING_PERIOD_TIME = 5000;
	/** 分时图轮询周期（毫秒） */
	public static long POLLING_FENSHI_TIME = 60000;
	/** 轮询首次延迟（毫秒） */
	public static long POLLING_DELAY_TIME = 5000;
	/** 当前是否交易时间，行情允许自动刷新 */
	public static boolean isAutoRefreshTime = false;
	/** 当前是否允许刷新分时 */
	public static boolean isFenshiRefreshTime = false;
	/** 仅 WiFi 下显示图片 */
	public static boolean ONLY_WIFI_IMAGE_ENABLE = false;
	/** 仅 WiFi 下自动刷新行情 */
	public static boolean ONLY_WIFI_AUTO_UPDATE_STOCK = false;
	/** 流量下自动刷新直播 */
	public static boolean isDataTrafficUpdateAutoLiving = true;

	/** 个股页当前图表页签（分时、五日、日K…） */
	public static int currentStockIndex = 0;
	/** 自选页的子页签 */
	public static int STOCK_INDEX = 0;
	/** 行情图是否显示十字线详情 */
	public static boolean isShowDetail = false;

	/** 主界面是否存活；为 false 时返回键先打开主界面 */
	public static boolean isActive = false;
	/** 是否有新版本待更新 */
	public static boolean isUpdate = false;
	/** 新版本号 */
	public static String newVersion;
	/** 关于我们的新版本红点 */
	public static boolean versionHasNew = false;
	/** 下载新版本中 */
	public static boolean IS_LOADING = false;
	/** 充值完成后返回时刷新 */
	public static boolean isFinishRecharge = false;
	/** 直播室公告是否展开 */
	public static boolean isLiveRoomNoticeOpen = true;
	/** 通知对话框是否正在显示 */
	public static boolean isNotificationDialogShow = false;
	/** 由华为通知栏进入 */
	public static boolean HUAWEI_NOTIFICATION = false;

	/** “我的”红点：任一项有新内容 */
	public static boolean HAS_NEW = false;
	/**
	 * Separate per-source flags; HAS_NEW is its own field and is not derived from these here.
	 */
	public static boolean databankHasNew = false;
	public static boolean historyDatabankHasNew = false;
	public static boolean personStockHasNew = false;
	public static boolean hasNewMessage = false;
	/** 未读消息数，超过 99 为 "99+" */
	public static String messageNum = "";
	/** 最新通知、问股回答、订单、数据宝更新的标识 */
	public static String NOTIFICATION_LATEST_ID = "";
	/**
	 * These ids start as "0", while NOTIFICATION_LATEST_ID starts as an empty string.
	 */
	public static String MAX_ASK_STOCK_LATEST_ID = "0";
	public static String MAX_ORDER_ITEM_ID = "0";
	public static String DATABANK_LATEST_UPDATE = "0";

	/** 底部标签文字颜色（#RRGGBB），由服务端下发 */
	public static String TAB_TITLE_COLOR_DEFAULT;
	/**
	 * Without an initializer both colours are null until the server value is stored, so readers
	 * must handle null.
	 */
	public static String TAB_TITLE_COLOR_SELECTED;

	/** 首页是否允许轮询三大指数行情（服务端随行情返回） */
	public static boolean quotationAllowed = false;
	/** 首页行情请求状态：0 空闲，可以发起下一次请求 */
	public static int requestState = 0;
	/** 其他新内容红点：公告、回复、订单、奖励、问股回答 */
	public static boolean hasNewNotice = false;
	/**
	 * Each flag is independent and starts false.
	 */
	public static boolean hasNewReply = false;
	public static boolean hasNewOrder = false;
	public static boolean hasNewReward = false;
	public static boolean hasNewAnswer = false;
	/** 写入 H5 页面 cookie 的域；为空时不带 domain */
	public static String WEB_DOMAIN;
}
