/*
 * Sets up process-wide state at app start: it installs multidex, fills static CowboySetting fields
 * from device info, the install channel and saved preferences, and starts the push and X5 web
 * SDKs. The application context is kept in a static field so getContext can hand it to code
 * without its own Context. An activity lifecycle callback counts started minus stopped activities
 * and reports an app launch each time that count rises from zero.
 */
package cn.ralrator.live;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.ralrator.live.constant.PageStatisticsHashMap;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.MobileUtils;
import cn.ralrator.live.util.Utils;
import cn.jpush.android.api.JPushInterface;

import com.meituan.android.walle.WalleChannelReader;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class CowboyApplication extends MultiDexApplication {
	private static final int MSG_SET_TAGS = 1002;
	private static Context mContext;
	public static final String TAG = "CowboyApplication";
	private int mFinalCount;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Loads the secondary dex files; this belongs in attachBaseContext, which runs before
		// onCreate.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored first because getContext, used below to start the polling service, reads this
		// field.
		mContext = getApplicationContext();
		JumpEnum.INSTANCE.initJumpEnum(getApplicationContext());
		// On API 18 and later, sets the process VM policy to the one built from a new builder.
		if(Build.VERSION.SDK_INT>=18) {
			StrictMode.VmPolicy.Builder builder=new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			builder.detectFileUriExposure();
		}
		CowboySharedPreferences cowboySharedPreferences = CowboySharedPreferences.getInstance(getApplicationContext());
		String uuid = cowboySharedPreferences.getString("uuid");
		// A missing or empty saved uuid falls back to MobileUtils.getUUID; the result is not
		// written back to preferences here.
		if (TextUtils.isEmpty(uuid)) {
			uuid = MobileUtils.getUUID(getApplicationContext());
		}
		CowboySetting.MODEL = android.os.Build.MODEL;
		CowboySetting.PHONE_BRAND = android.os.Build.BRAND;
		CowboySetting.SDK = String.valueOf(android.os.Build.VERSION.RELEASE);
		CowboySetting.UUID = uuid;
		String channel = WalleChannelReader.getChannel(getApplicationContext());
		// A null or empty channel falls back to the default "cowboy".
		CowboySetting.CHANNEL = TextUtils.isEmpty(channel) ? "cowboy" : channel;
		CowboySetting.CLIENT_VERSION = MobileUtils.getVersion();
		CowboySetting.IMEI = MobileUtils.getIMEI(this);
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		// preInitCallback is an instance field, so it is already initialized by the time onCreate
		// runs and can be passed here.
		QbSdk.initX5Environment(getApplicationContext(),  preInitCallback);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("use_speedy_classloader", true);
		QbSdk.initTbsSettings(map);
		// When a key is absent, the first setting defaults to true and the two Wi-Fi-only settings
		// default to false.
		CowboySetting.isDataTrafficUpdateAutoLiving = cowboySharedPreferences.getBooleanSettings("data_traffic_update_auto_liv_preferences", true);
		CowboySetting.ONLY_WIFI_IMAGE_ENABLE = cowboySharedPreferences.getBooleanSettings("only_wifi_image_preferences", false);
		CowboySetting.ONLY_WIFI_AUTO_UPDATE_STOCK = cowboySharedPreferences.getBooleanSettings("only_wifi_update_auto_preferences", false);
		CowboySetting._CBCAT = cowboySharedPreferences.getString("cbcat");
		CowboySetting._CBCIM = cowboySharedPreferences.getString("cbcim");
		CowboySetting._CBPMT = cowboySharedPreferences.getString("cbpmt");
		CowboySetting._CBSSN = cowboySharedPreferences.getString("cbssn");
		CowboySetting._CBUID = cowboySharedPreferences.getString("cbuid");
		String cookie_user = cowboySharedPreferences.getString("cowboy_cookie");
		CowboySetting.NICK_NAME = cowboySharedPreferences.getString("nick_name");
		CowboySetting.USER_NAME = cowboySharedPreferences.getString("user_name");
		// A missing user name becomes an empty string, so later reads need no null check.
		if(CowboySetting.USER_NAME == null) {
			CowboySetting.USER_NAME = "";
		}
		// Any saved cookie, even an empty one, counts as a login: it becomes VALID_ID and the
		// polling service starts.
		if (cookie_user != null) {
			CowboySetting.VALID_ID = cookie_user;
			CowboySetting.IS_LOGIN = true;
			Utils.startPollingService(getContext());
		}
		CowboySetting.LIVE_ROOM_FONT = cowboySharedPreferences.getInt("live_room_font_preferences", CowboySetting.LIVE_ROOM_FONT);
		CowboySetting.NOTIFICATION_LATEST_ID = cowboySharedPreferences.getString("notification_latest_id");
		CowboySetting.MAX_ASK_STOCK_LATEST_ID = cowboySharedPreferences.getString("max_ask_stock_latest_id");
		CowboySetting.databankHasNew = cowboySharedPreferences.getBoolean("data_bank_has_new");
		CowboySetting.historyDatabankHasNew = cowboySharedPreferences.getBoolean("history_data_bank_has_new");
		CowboySetting.personStockHasNew = cowboySharedPreferences.getBoolean("persion_stock_has_new");
		// True if any of the three saved flags is set or newVersion holds text; with all flags
		// false and newVersion null or empty, it is false.
		CowboySetting.HAS_NEW = CowboySetting.databankHasNew || CowboySetting.historyDatabankHasNew || CowboySetting.personStockHasNew || !TextUtils.isEmpty(CowboySetting.newVersion);

		CowboySetting.AVATAR_URL = cowboySharedPreferences.getString("login_user_head_img");

		//初始化页面映射表key-value
		PageStatisticsHashMap.initAllPageMap();
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

			@Override
			public void onActivityResumed(Activity activity) {

			}

			@Override
			public void onActivityStarted(Activity activity) {
				// When moving from activity A to B, B starts (count 2) before A stops (back to 1),
				// so only a return from zero reports a launch.
				mFinalCount++;
				// 如果mFinalCount ==1，说明是从后台到前台
				if (mFinalCount == 1) {
					CowboyAgent.appLaunch();
				}

			}

			@Override
			public void onActivityStopped(Activity activity) {
				mFinalCount--;
				// 如果mFinalCount ==0，说明是前台到后台
				Log.i("onActivityStopped", mFinalCount+"");
				if (mFinalCount == 0) {

				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}


			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}
		});
	}

	//x5内核初始化接口
	QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
		@Override
		public void onViewInitFinished(boolean arg0) {
			// x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
			Log.d("app", " onViewInitFinished is " + arg0);
		}
		@Override
		public void onCoreInitFinished() {
		}
	};

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return mContext;
    }

}
