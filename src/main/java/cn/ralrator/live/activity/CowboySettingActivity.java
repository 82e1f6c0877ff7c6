/*
 * Settings screen with three switches that are stored in CowboySharedPreferences and copied into
 * static CowboySetting fields. It also shows the cache size with a clear action and the
 * notification status, links to about, contact and account removal, and offers a logout that wipes
 * local login state. Row and switch clicks run through one onClick switch on the view id. The
 * cache size is computed on a background thread and posted to the handler, where doMessage writes
 * it to the label; this path is set up only once read permission for external storage is held. The
 * notification status and the about-us red dot are refreshed on each resume.
 */
package cn.ralrator.live.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.customview.permissions.AfterPermissionGranted;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.db.DataBankDBAdapter;
import cn.ralrator.live.mine.settings.NotificationSettingActivity;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.AsyncUtils;
import cn.ralrator.live.util.FileCache;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.MobileUtils;
import cn.ralrator.live.util.PermissionUtils;
import cn.ralrator.live.util.Utils;
import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

public class CowboySettingActivity extends BasicActivity implements View.OnClickListener {
	public static final String TAG = "CowboySettingActivity";
	private ImageView wifiOnlyImg;
	private ImageView wifiUpdateAuto;
	private ImageView onlyWifiAutoLivingImg;
	private TextView fileCacheSizeTV;
	private ImageView aboutUsRedDot;
	/**
	 * Message what used by the background size calculation and matched in doMessage; FILE_SIZE_SUM
	 * is the bundle key that carries the size text.
	 */
	private final int FILE_SIZE_OK = 1;
	private final String FILE_SIZE_SUM = "sum";
	private FileCache fileCache;
	/**
	 * In-memory copies of the three switch settings. Each click flips its copy, writes it to
	 * preferences and copies it into a static CowboySetting field.
	 */
	private Boolean isOnlyWifiDisplay;
	private Boolean isOnlyWifiUpdateAuto;
	private Boolean isDataTrafficUpdateAutoLiving;
	private CowboySharedPreferences sharedPreferences;
	private TextView notificationInfo;
	/**
	 * Kept as a field so the dialog's button listeners can dismiss the instance built in
	 * showOpenNotificationDialog.
	 */
	private AlertDialog dialogStockInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_setting_layout);
		sharedPreferences = CowboySharedPreferences.getPreferences();
		initToolbar();
		RelativeLayout aboutUs = (RelativeLayout) findViewById(R.id.my_setting_about_us);
		aboutUs.setOnClickListener(this);
		aboutUsRedDot = (ImageView) findViewById(R.id.setting_about_us_go_pic);

		onlyWifiAutoLivingImg = (ImageView) findViewById(R.id.my_update_living_go_pic);
		onlyWifiAutoLivingImg.setOnClickListener(this);

		Button bt = (Button) findViewById(R.id.logout_bt);
		bt.setVisibility(CowboySetting.IS_LOGIN ? View.VISIBLE : View.GONE);
		bt.setOnClickListener(this);
		// Ripple drawables exist from API 21, so older versions keep the layout's default
		// background.
		if (Build.VERSION.SDK_INT > 20) {
			bt.setBackgroundResource(R.drawable.ripple_btn_radius);
		}
		wifiOnlyImg = (ImageView) findViewById(R.id.my_ask_stock_go_pic);
		wifiUpdateAuto = (ImageView) findViewById(R.id.my_update_auto_go_pic);
		// Defaults when nothing has been saved: wifi-only images off, wifi-only auto update off,
		// and live auto update over mobile data on.
		isOnlyWifiDisplay = sharedPreferences.getBooleanSettings("only_wifi_image_preferences",
				false);
		isOnlyWifiUpdateAuto = sharedPreferences.getBooleanSettings(
				"only_wifi_update_auto_preferences", false);
		isDataTrafficUpdateAutoLiving = sharedPreferences.getBooleanSettings(
				"data_traffic_update_auto_liv_preferences", true);

		if (isDataTrafficUpdateAutoLiving) {
			onlyWifiAutoLivingImg.setImageResource(R.mipmap.switch_on);
		} else {
			onlyWifiAutoLivingImg.setImageResource(R.mipmap.switch_off);
		}
		if (isOnlyWifiDisplay) {
			wifiOnlyImg.setImageResource(R.mipmap.switch_on);
		} else {
			wifiOnlyImg.setImageResource(R.mipmap.switch_off);
		}

		if (isOnlyWifiUpdateAuto) {
			wifiUpdateAuto.setImageResource(R.mipmap.switch_off);
		} else {
			wifiUpdateAuto.setImageResource(R.mipmap.switch_on);
		}

		wifiOnlyImg.setOnClickListener(this);
		wifiUpdateAuto.setOnClickListener(this);
		// 清除缓存
		fileCacheSizeTV = (TextView) findViewById(R.id.my_setting_clean_sum_tv);

		// The cache row is made clickable and sized only once READ_EXTERNAL_STORAGE is held.
		// Otherwise a request is made with code 1, the same code the annotation on
		// initCleanCacheLayout carries, and until then fileCache stays null and the row has no
		// click listener.
		if (PermissionUtils.hasPermissions(CowboySettingActivity.this,
				Manifest.permission.READ_EXTERNAL_STORAGE)) {
			initCleanCacheLayout();
		} else {
			PermissionUtils.requestPermissions(CowboySettingActivity.this,
					getStr(R.string.permission_read_storage), 1,
					Manifest.permission.READ_EXTERNAL_STORAGE);
		}

		findViewById(R.id.notification_layout).setOnClickListener(this);
		notificationInfo = findViewById(R.id.notificationInfo);

		findViewById(R.id.my_setting_telphone_layout).setOnClickListener(this);

		//如果未登录无账号注销
		RelativeLayout removeCountRl = (RelativeLayout) findViewById(R.id.remove_count_layout);
		// Account removal is hidden when no one is logged in, like the logout button above.
		removeCountRl.setVisibility(CowboySetting.IS_LOGIN ? View.VISIBLE : View.GONE);
		removeCountRl.setOnClickListener(this);
	}

	/**
	 * The notification status is read again on every resume because the user can change it in
	 * system settings, for example after the open-notification dialog. pageOn here pairs with
	 * pageOff in onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (isNotificationOpen()) {
			notificationInfo.setText(getText(R.string.notification_has_open));
		} else {
			notificationInfo.setText(getText(R.string.live_broad_has_close));
		}
		aboutUsRedDot.setVisibility(CowboySetting.versionHasNew?View.VISIBLE: View.INVISIBLE);
		CowboyAgent.pageOn("COWBOY_SETTING", "0", "", "1");
	}

	@Override
	protected void onPause() {
		super.onPause();
		CowboyAgent.pageOff("COWBOY_SETTING", "0", "", "1");
	}

	private void initToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.my_setting);
		toolbar.setNavigationIcon(R.drawable.back_dark_selector);
		toolbar.setNavigationOnClickListener((view) -> onBackPressed());
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.ic_back:// 返回键
			onBackPressed();
			break;
		case R.id.logout_bt:// 退出登录
			MobclickAgent.onEvent(this, ClickEnum.my_logout.getId());
			// The confirmation dialog is shown only when a network is available; otherwise the
			// user gets a toast.
			if(MobileUtils.isNetworkAvailable(this)){
				dialog();
			}else{
				showToast(R.string.logout_when_network_ok);
			}
			break;
		case R.id.my_ask_stock_go_pic:// 仅wifi显示图片
			MobclickAgent.onEvent(this, ClickEnum.my_setting_wifi_pic.getId());
			// Flip the copy, update the icon, persist it, then copy it into CowboySetting; the
			// other two switches follow the same steps.
			boolean isActiveBtn = !isOnlyWifiDisplay;
			isOnlyWifiDisplay = isActiveBtn;
			if (isActiveBtn) {
				wifiOnlyImg.setImageResource(R.mipmap.switch_on);
			} else {
				wifiOnlyImg.setImageResource(R.mipmap.switch_off);
			}
			sharedPreferences.putBoolean("only_wifi_image_preferences", isActiveBtn);
			CowboySetting.ONLY_WIFI_IMAGE_ENABLE = isActiveBtn;
			break;
		case R.id.my_update_auto_go_pic:// 仅wifi自动更新
			MobclickAgent.onEvent(this,	ClickEnum.my_setting_wifi_update_auto_stock.getId());
			boolean isActiveBtnUpdateAuto = !isOnlyWifiUpdateAuto;
			isOnlyWifiUpdateAuto = isActiveBtnUpdateAuto;
			if (isActiveBtnUpdateAuto) {
				wifiUpdateAuto.setImageResource(R.mipmap.switch_off);
			} else {
				wifiUpdateAuto.setImageResource(R.mipmap.switch_on);
			}
			sharedPreferences.putBoolean("only_wifi_update_auto_preferences", isActiveBtnUpdateAuto);
			CowboySetting.ONLY_WIFI_AUTO_UPDATE_STOCK = isActiveBtnUpdateAuto;
			break;
		case R.id.my_update_living_go_pic:
			MobclickAgent.onEvent(this, ClickEnum.my_setting_wifi_update_auto_living.getId());
			boolean isActiveBtnLiving = !isDataTrafficUpdateAutoLiving;
			isDataTrafficUpdateAutoLiving = isActiveBtnLiving;
			if (isActiveBtnLiving) {
				onlyWifiAutoLivingImg.setImageResource(R.mipmap.switch_on);
			} else {
				onlyWifiAutoLivingImg.setImageResource(R.mipmap.switch_off);
			}
			sharedPreferences.putBoolean("data_traffic_update_auto_liv_preferences",	isActiveBtnLiving);
			CowboySetting.isDataTrafficUpdateAutoLiving = isActiveBtnLiving;
			break;
		// This case is reachable only after initCleanCacheLayout has registered the listener, so
		// fileCache is set when the dialog clears it.
		case R.id.my_setting_clean_layout:
			UmengStatistics(ClickEnum.mySettingClearCache);
			popCleanCacheDialog();
			break;
		case R.id.my_setting_about_us:
			MobclickAgent.onEvent(this, ClickEnum.my_setting_about_us.getId());
			it.setClass(this, AboutActivity.class);
			startActivity(it);
			break;

		case R.id.my_setting_telphone_layout:
			MobclickAgent.onEvent(this, ClickEnum.my_setting_service_phone.getId());
			JumpEnum.INSTANCE.goCompanyContactAct();
			break;


		case R.id.notification_layout:
			// 通知
			if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
				JumpEnum.INSTANCE.goLoginAct();
			} else {
				if (!isNotificationOpen()) {
					showOpenNotificationDialog();
				} else {
					startActivity(new Intent(this, NotificationSettingActivity.class));
				}
			}
			break;
		case R.id.remove_count_layout:
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", "https://m.stocklive.example/user/setting/logout/protocol/view");
			intent.putExtra("title", getStr(R.string.remove_count));
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Confirming wipes local session state: every DataBank row, the login-related static
	 * CowboySetting fields, and the stored cookie, names, ids and flags in preferences. It then
	 * calls asyncJpushBindAliases with the JPush registration ID and finishes the activity. Cancel
	 * only dismisses the dialog.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.logout_title);

		builder.setNegativeButton(R.string.cancel,
				(dialog, which) -> dialog.dismiss());

		builder.setPositiveButton(R.string.confirm_btn,
				(dialog, which) -> {
					dialog.dismiss();
					DataBankDBAdapter dataBankDBAdapter = new DataBankDBAdapter(this);
					dataBankDBAdapter.open();
					dataBankDBAdapter.deleteAllDataBank();
					CowboySetting.VALID_ID = "";
					CowboySetting.NICK_NAME = "";
					CowboySetting.USER_NAME = "";
					CowboySetting.databankHasNew = false;
					CowboySetting.historyDatabankHasNew = false;
					CowboySetting.personStockHasNew = false;
					CowboySetting.hasNewMessage = false;
					CowboySetting.IS_LOGIN = false;
					CowboySetting.AVATAR_URL = "";
					CowboySetting.messageNum = "";

					sharedPreferences.putBoolean("data_bank_has_new", false);
					sharedPreferences.putBoolean("history_data_bank_has_new", false);
					sharedPreferences.putBoolean("persion_stock_has_new", false);
					sharedPreferences.putString("cowboy_cookie", null);
					sharedPreferences.putString("nick_name", null);
					sharedPreferences.putString("user_name", null);
					sharedPreferences.putString("notification_latest_id", null);
					sharedPreferences.putString("max_ask_stock_latest_id", null);
					sharedPreferences.putString("login_user_head_img", null);
					sharedPreferences.putString("phone_bind", null);
					sharedPreferences.putString("real_name", null);
					sharedPreferences.putString("real_name_certificate", null);
					sharedPreferences.putString("latestIdSmartTag", null);
					sharedPreferences.putBoolean("launch_page_ad_pic_is_show", false);

					AsyncUtils.INSTANCE.asyncJpushBindAliases(this,
							JPushInterface.getRegistrationID(this));

					finish();
				});
		builder.create().show();
	}

	/**
	 * Only FILE_SIZE_OK is handled, which puts the size text from the bundle into the label; other
	 * messages are ignored.
	 */
	@Override
	public void doMessage(Message msg) {
		if (msg.what == FILE_SIZE_OK) {
			String filesSum = msg.getData().getString(FILE_SIZE_SUM);
			fileCacheSizeTV.setText(filesSum);
		}
	}

	/**
	 * Annotated with request code 1 to match the storage permission request in onCreate. It wires
	 * the clean row, creates the FileCache and starts the first size calculation.
	 */
	@AfterPermissionGranted(1)
	public void initCleanCacheLayout() {
		RelativeLayout cleanCache = (RelativeLayout) CowboySettingActivity.this
				.findViewById(R.id.my_setting_clean_layout);
		cleanCache.setOnClickListener(this);
		// 获得缓存文件夹
		fileCache = new FileCache(this);
		// 设置缓存文件大小
		getFileCacheSize();
	}

	/**
	 * Runs fileCache.getSize on a new thread and hands the text back as a FILE_SIZE_OK message, so
	 * the label is set in doMessage and not from the worker. Each call starts another thread.
	 */
	public void getFileCacheSize() {
		new Thread(()->{
				String filesSum = fileCache.getSize();
				Bundle data = new Bundle();
				data.putString(FILE_SIZE_SUM, filesSum);
				Message msg = handler.obtainMessage();
				msg.what = FILE_SIZE_OK;
				msg.setData(data);
				msg.sendToTarget();
		}).start();
	}

	/**
	 * After clearing, the size is computed again so the label shows the emptied cache.
	 */
	private void popCleanCacheDialog() {
		alert(R.string.setting_clean_cache_dialog_message,
				(dialog, which) -> {
					dialog.dismiss();
					fileCache.clear();
					getFileCacheSize();
				});
	}

	private boolean isNotificationOpen() {
		NotificationManagerCompat manager = NotificationManagerCompat.from(this);
		return manager.areNotificationsEnabled();
	}

	/**
	 * The right button opens the system notification settings and then dismisses; the left button
	 * only dismisses, and so does tapping outside. The window background is made transparent so
	 * only the inflated layout shows.
	 */
	private void showOpenNotificationDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View inflate = LayoutInflater.from(this).inflate(R.layout.item_stock_prompt_pop, null);
		TextView tvPromote = inflate.findViewById(R.id.tv_promote);
		tvPromote.setText(R.string.stockNotification);
		Button btnLeft = inflate.findViewById(R.id.btnCancel);
		btnLeft.setOnClickListener(v -> dialogStockInfo.dismiss());
		Button btnRight = inflate.findViewById(R.id.btnSub);
		btnRight.setText(R.string.goForOpen);
		btnRight.setOnClickListener(v -> {
			Utils.goSystemNotificationSetting(this);
			dialogStockInfo.dismiss();
		});
		builder.setView(inflate);
		dialogStockInfo = builder.create();
		if (dialogStockInfo.getWindow() != null) {
			dialogStockInfo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}
		dialogStockInfo.setCanceledOnTouchOutside(true);
		dialogStockInfo.show();
	}


}
