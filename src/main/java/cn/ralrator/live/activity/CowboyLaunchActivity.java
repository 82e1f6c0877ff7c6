package cn.ralrator.live.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import cn.ralrator.live.R;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.util.JumpEnum;

/**
 * 启动页: the launcher. Opens the guide on the first run; otherwise shows the launch ad that
 * MainActivity cached (a tap opens MainActivity with isClickLaunchAD), with the avatar and greeting
 * on the user's birthday, and then MainActivity.
 */
public class CowboyLaunchActivity extends BasicActivity {

	private static final long AD_SHOW_MILLIS = 3000;

	private final Handler delayHandler = new Handler(Looper.getMainLooper());
	private final Runnable goMain = new Runnable() {
		@Override
		public void run() {
			openAct(MainActivity.class);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CowboySharedPreferences preferences = CowboySharedPreferences.getPreferences();
		if (!preferences.getBoolean("guide_page_shown")) {
			preferences.putBoolean("guide_page_shown", true);
			// the first run asks once to turn on notifications (MainActivity, after the privacy consent)
			preferences.putBoolean(CowboySharedPreferences.KEY_SP_ALERT_NOTIFICATION, true);
			openAct(GuidePageActivity.class);
			finish();
			return;
		}
		File adFile = new File(getCacheDir(), "cowboy_loading_ad_img");
		Bitmap ad = preferences.getBoolean("launch_page_ad_pic_is_show") && adFile.exists()
				? BitmapFactory.decodeFile(adFile.getPath()) : null;
		boolean birthday = preferences.getBoolean(CowboySharedPreferences.LAUNCH_PAGE_BIRTHDAY_SHOW);
		if (ad == null && !birthday) {
			goMain.run();
			return;
		}
		setContentView(R.layout.activity_cowboy_launch);
		ImageView ivAd = (ImageView) findViewById(R.id.iv_launch_ad);
		ivAd.setImageBitmap(ad);
		if (birthday) {
			showBirthday(preferences);
		}
		if (ad != null) ivAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delayHandler.removeCallbacks(goMain);
				JumpEnum.INSTANCE.goMainActByClickLaunchAD();
				finish();
			}
		});
		delayHandler.postDelayed(goMain, AD_SHOW_MILLIS);
	}

	/** 生日启动页: the avatar and greeting that MainActivity cached from startPage (isBirthday). */
	private void showBirthday(CowboySharedPreferences preferences) {
		File avatarFile = new File(getCacheDir(), CowboySharedPreferences.BIRTHDAY_AVATAR_IMG_NAME);
		if (avatarFile.exists()) {
			ImageView ivAvatar = (ImageView) findViewById(R.id.iv_launch_birthday_avatar);
			ivAvatar.setImageBitmap(BitmapFactory.decodeFile(avatarFile.getPath()));
			ivAvatar.setVisibility(View.VISIBLE);
		}
		TextView tvMessage = (TextView) findViewById(R.id.tv_launch_birthday_message);
		tvMessage.setText(preferences.getString(CowboySharedPreferences.LAUNCH_PAGE_BIRTHDAY_MESSAGE));
		tvMessage.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		delayHandler.removeCallbacks(goMain);
		super.onDestroy();
	}

	@Override
	protected void doMessage(Message msg) {
	}
}
