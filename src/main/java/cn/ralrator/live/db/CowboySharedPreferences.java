/*
 * Wraps one private SharedPreferences file in a single process-wide instance, reachable through
 * getPreferences or getInstance, which both fill the same static field. Each put method opens a
 * new editor, writes one value and calls apply, and each getter reads the file directly with
 * either the caller's default or a fixed one. The public constants are the key names callers pass
 * to these methods.
 */
package cn.ralrator.live.db;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ralrator.live.CowboyApplication;

/**
 * 类描述：系统默认sharepreferences工具类(提供了Float类型的保存、获取)
 *
 */
public class CowboySharedPreferences {

    /**
     * Name of the preferences file; changing it opens a different file, so values saved under the
     * old name stop being read.
     */
    private static final String COWBOY_SHARED_PREFERENCES = "cowboy_shared_preferences";
    /**
     * Keys are plain strings; the stored type is set by whichever put method a caller uses, and
     * reading a key back with a getter of another type makes SharedPreferences throw
     * ClassCastException.
     */
    public static final String BAND_KING_PRODUCT_LIVE_SHOW = "bandKingProductLive";
    public static final String BAND_KING_PRODUCT_USE_SHOW = "bandKingProductUse";
    public static final String RISING_POINT_LIVE_SHOW = "risingPointProductLive";
    public static final String RISING_POINT_USE_SHOW = "risingPointProductUse";
    public static final String POSITION_LINE_PRODUCT_LIVE_SHOW = "positionLineProductLive";
    public static final String POSITION_LINE_PRODUCT_USE_SHOW = "positionLineProductUse";

    public static final String LAUNCH_PAGE_CLASSNAME = "launchPageClassname";
    public static final String LAUNCH_PAGE_PARAM_MAP = "launchPageParamMap";

    /**
     *构造函数私有
     */
    private CowboySharedPreferences(Context context)
    {
        // MODE_PRIVATE keeps the file readable only by this app; sp is set only here and used by
        // every getter and put method.
        sp = context.getSharedPreferences(COWBOY_SHARED_PREFERENCES,
                Context.MODE_PRIVATE);
    }
    /**
     * 静态方法获取
     */
    public static CowboySharedPreferences getPreferences()
    {
        // Whichever of getPreferences and getInstance runs first decides the Context, and each
        // later call of either returns that same instance.
        if(sharedPreferencsSingleton == null)
        {
            sharedPreferencsSingleton = new CowboySharedPreferences(
                    CowboyApplication.getContext());
        }
        return sharedPreferencsSingleton;
    }
    /**
     * 采用单例模式
     */
    private static volatile CowboySharedPreferences sharedPreferencsSingleton = null;

    public static CowboySharedPreferences getInstance(Context context){
        // Keeps the application context rather than the one passed in, so the long-lived instance
        // does not hold on to an Activity.
        if(sharedPreferencsSingleton == null) sharedPreferencsSingleton =  new CowboySharedPreferences(context.getApplicationContext());
        return sharedPreferencsSingleton;
    }

    private SharedPreferences sp;

    /**
     * 接口编辑对象
     */
    private SharedPreferences.Editor editor;

    /**
     * 保存开关设置值
     * @param key
     * @param value
     */
    public void saveBooleanSettings(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getBooleanSettings already sees the new value, but no write error is reported.
        editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 获取开关设值
     * @param key
     * @param value
     */
    public boolean getBooleanSettings(String key, boolean value) {
        // The second argument is only the value returned when the key is absent; it is not saved.
        return sp.getBoolean(key, value);
    }
    /**
     * 保存字符串
     * @param key
     * @param value
     */
    public void putString(String key, String value) {
        editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }
    /**
     * 根据key获取字符串
     * @return 没有返回null
     */
    public String getString(String key) {
        // Returns null for a missing key, so callers must check before using the result.
        return sp.getString(key, null);
    }

    /**
     * 保存Boolean型
     * @param key
     * @param value
     */
    public void putBoolean(String key, boolean value) {
        // Same effect as saveBooleanSettings; both write through the shared editor field.
        editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    /**
     * 根据key获取Boolean型,没有返回false
     */
    public boolean getBoolean(String key) {
        // A missing key reads as false, so "never saved" and "saved false" look the same here.
        return sp.getBoolean(key, false);
    }
    /**
     * 根据key获取Boolean型
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * 保存长整型
     * @param key
     * @param value
     */
    public void putLong(String key, long value) {
        editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }
    /**
     * 根据key获取长整型,没有返回默认值
     * @param key
     * @return 没有返回默认值
     */
    public long getLong(String key, long defaultValue) {
        // The default is returned only when the key is missing; a key stored as int rather than
        // long throws instead.
        return sp.getLong(key, defaultValue);
    }
    /**
     * 保存整型
     * @param key
     * @param value
     */
    public void putInt(String key, int value) {
        editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 根据key获取整型,没有返回默认值
     */
    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public int getInt(String key) {
        // Returns 0 for a missing key, the same as a stored 0.
        return sp.getInt(key, 0);
    }


    /**
     * 保存浮点型
     * @param key
     * @param value
     */
    public void putFloat(String key, float value) {
        editor = sp.edit();
        editor.putFloat(key, value);
        editor.apply();
    }


    /**
     * 根据key获取浮点型,没有返回默认值
     */
    public float getFloat(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    public float getFloat(String key) {
        // The literal 0 widens to 0.0f as the default for a missing key.
        return sp.getFloat(key, 0);
    }


    /**
     * 是否仅在wifi下加载图片
     */
    public static final String ONLY_WIFI_IMAGE_PREFERENCES = "only_wifi_image_preferences";
    /**
     *是否仅在wifi下更新数据
     */
    public static final String ONLY_WIFI_UPDATE_AUTO_PREFERENCES = "only_wifi_update_auto_preferences";
    /**
     *直播间字体大小
     */
    public static final String LIVE_ROOM_FONT_PREFERENCES = "live_room_font_preferences";
    /**
     *数据流量是否更新
     */
    public static final String DATA_TRAFFIC_UPDATE_AUTO_LIVE_PREFERENCES = "data_traffic_update_auto_liv_preferences";
    /**
     *我的股票是否有新内容
     */
    public static final String PERSION_STOCK_HAS_NEW = "persion_stock_has_new";
    /**
     *cowboy屏幕高度像素
     */
    public static final String DISPLAY_HEIGHT_PIXELS = "displayHeightPixels";
    /**
     *cowboy屏幕宽度像素
     */
    public static final String DISPLAY_WIDTH_PIXELS = "displayWidthPixels";
    /**
     *屏幕适合系数
     */
    public static final String DISPLAY_METRICS_DENSITY = "displayMetricsDensity";

    //－－－－－－－－－－－－－－启动页广告－－－－－－－－－－－－－－//
    /**
     *启动页广告是否显示
     */
    public static final String LAUNCH_PAGE_AD_PIC_IS_SHOW = "launch_page_ad_pic_is_show";
    /**
     *启动页广告类型
     */
    public static final String LAUNCH_PAGE_AD_PIC_TYPE = "launch_page_ad_pic_type";
    /**
     *启动页广告行为url
     */
    public static final String LAUNCH_PAGE_AD_ACT_URL = "launch_page_ad_act_url";
    /**
     *启动页广告图片url
     */
    public static final String LAUNCH_PAGE_AD_PIC_IMG_URL = "lauch_page_ad_pic_img_url";
    /**
     *启动页生日显示
     */
    public static final String LAUNCH_PAGE_BIRTHDAY_SHOW = "launchPageBirthdayShow";
    /**
     *启动页生日提示语
     */
    public static final String LAUNCH_PAGE_BIRTHDAY_MESSAGE = "launchPageBirthdayMessage";

    //－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－//

    /**
     *cowboy客户端版本号
     */
    public static final String COWBOY_CLIENT_VERSION = "cowboy_client_version";
    /**
     * 用户第一次打开软件的时间
     */
    public static final String FIRST_VISIT_TIME = "first_visit_time";
    /**
     * 用户名
     */
    public static final String USER_NAME = "user_name";
    public static final String KEY_SP_INDEX_STATUS = "indexStatus";
    public static final String KEY_SP_ALERT_NOTIFICATION = "alertNotification";
    public static final String BIRTHDAY_AVATAR_IMG_NAME = "birthdayAvatarImg";

    // 是否显示股票提醒引导
    public static final String STOCK_REMIND_GUIDE = "stock_remind_guide";
    /**
     * 用户uuid(临时)
     */
    public static final String UUID = "uuid";

    /**
     * 用户当前真实姓名
     */
    public static final String REAL_NAME = "real_name";

    /**
     * 用户认证图片路径
     */
    public static final String REAL_NAME_CERTIFICATE = "real_name_certificate";
    /**
     * 用户昵称
     */
    public static final String NICK_NAME = "nick_name";

    /**
     * 用户头像图片网络地址
     */
    public static final String LOGIN_USER_HEAD_IMG = "login_user_head_img";

    /**
     * 当前用户手机号
     */
    public static final String PHONE_BIND = "phone_bind";


    public static final String KEY_SP_LOGIN_USER = "loginUser";
    public static final String KEY_SP_LOGIN_PSD = "loginByPsd";
    /**
     * 当前会话ID
     */
    public static final String CBSSN = "cbssn";
    public static final String CBPMT = "cbpmt";
    public static final String CBUID = "cbuid";
    public static final String CBCAT = "cbcat";
    public static final String CBCIM = "cbcim";
    public static final String COWBOY_COOKIE = "cowboy_cookie";

    // 数据库是否有新数据
    public static final String DATA_BANK_HAS_NEW = "data_bank_has_new";

    // 历史数据库是否有新数据
    public static final String HISTORY_DATA_BANK_HAS_NEW = "history_data_bank_has_new";

    // 股票相关
    public static final String STOCK_SHEN = "stock_shen";
    public static final String STOCK_CHUANG = "stock_chuang";
    public static final String STOCK_SHANG = "stock_shang";

    /**
     * Both WiFi defaults resolve to this one value; for example, setting this to true makes
     * DEFAULT_ONLY_WIFI_UPDATE_STOCK_INFO true as well.
     */
    public static final Boolean DEFAULT_ONLY_WIFI_IMAGE = false;
    public static final Boolean DEFAULT_ONLY_WIFI_UPDATE_STOCK_INFO = DEFAULT_ONLY_WIFI_IMAGE;

    // 配置金币、优惠券、金钻
    public static final String NUM_COIN = "num_coin";
    public static final String NUM_COUPON = "num_coupon";
    public static final String NUM_SCORE = "num_score";

    /**
     * 是否已展示服务公告
     */
    public static final String  SHOW_SERVICE_PUBLICITY = "showServicePublicity";

    /**
     * 是否已展示隐私协议弹框
     */
    public static final String SHOW_PRIVACY_DIALOG = "showPrivacyDialog";

    /**
     * 金币or优惠券购买文件夹
     */
    public static final String DATABANK_PAY_WAY = "databank_pay_way";

    /**
     * 获取所有推送消息id
     */
    public static final String NOTIFICATION_LATEST_ID = "notification_latest_id";

    /**
     * 新问股没有回答的回复id
     */
    public static final String KEY_SP_LATESTID_SMART_TAG = "latestIdSmartTag";

    /**
     * 快捷按钮idArray
     */
    public static final String KEY_SP_QUICKLY_BTN = "quicklyBtn";

    /**
     * 问股最大的ID
     */
    public static final String MAX_ASK_STOCK_LATEST_ID = "max_ask_stock_latest_id";

    /**
     * 加载页广告图片
     */
    public static final String COWBOY_LOADING_AD_IMG = "cowboy_loading_ad_img";

}
