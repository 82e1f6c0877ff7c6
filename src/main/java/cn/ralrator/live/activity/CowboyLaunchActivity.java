package cn.ralrator.live.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import cn.ralrator.live.R;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.util.JumpEnum;

/**
 * 启动页: the launcher. Opens the guide on the first run; otherwise shows the launch ad that
 * MainActivity cached (a tap opens MainActivity with isClickLaunchAD) and then MainActivity.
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
			openAct(GuidePageActivity.class);
			finish();
			return;
		}
		File adFile = new File(getCacheDir(), "cowboy_loading_ad_img");
		Bitmap ad = preferences.getBoolean("launch_page_ad_pic_is_show") && adFile.exists()
				? BitmapFactory.decodeFile(adFile.getPath()) : null;
		if (ad == null) {
			goMain.run();
			return;
		}
		setContentView(R.layout.activity_cowboy_launch);
		ImageView ivAd = (ImageView) findViewById(R.id.iv_launch_ad);
		ivAd.setImageBitmap(ad);
		ivAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delayHandler.removeCallbacks(goMain);
				JumpEnum.INSTANCE.goMainActByClickLaunchAD();
				finish();
			}
		});
		delayHandler.postDelayed(goMain, AD_SHOW_MILLIS);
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
