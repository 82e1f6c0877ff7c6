package cn.ralrator.live.share;

/**
 * Content type codes, compared with the share_type value passed in the share Bundle.
 */
public class SharePreferenceConstant {
	public static int SHARE_CONTENT_TYPE_BLOG = 1; //牛人专栏
	public static int SHARE_CONTENT_TYPE_AD  = 2; //广告图
	public static int SHARE_CONTENT_TYPE_LIVE_ROOM = 3; //直播间直播中
	public static int SHARE_CONTENT_TYPE_DATABANK = 4; //数据库

	public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

	/**
	 * 应用的授权回调页。
	 *
	 * 注：关于授权回调页对移动客户端应用来说对用户是不可见的，所以定义为何种形式都将不影响，
	 * 但是没有定义将无法使用 SDK 认证登录。
	 */
	public static final String REDIRECT_URL = "http://app.example/";

	/**
	 * Scope （应用申请的高级权限）
	 *
	 * Scope 是 OAuth2.0 授权机制中 authorize 接口的一个参数。
	 *
	 * 支持传入多个 Scope 权限，用逗号分隔。
	 */
	public static final String SCOPE =
			"email,direct_messages_read,direct_messages_write,"
					+ "friendships_groups_read,friendships_groups_write,"
					+ "statuses_to_me_read,follow_app_official_microblog,"
					+ "invitation_write";
}
