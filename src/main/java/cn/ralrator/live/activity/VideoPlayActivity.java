/*
 * Plays a video full-screen from the address in the "roomModel" extra, with a system
 * MediaController and a back button that hides itself. onCreate starts playback and turns every
 * extra into the JSON string mParam, which onResume and onPause pass to CowboyAgent along with
 * videoId. They also resume and pause MobclickAgent. Once the player is prepared, the spinner goes
 * away, the back button appears and touch handling starts. showBackView arms a Timer whose thread
 * posts HIDE_BACK_VIEW to imgHandler, and imgHandler hides the button; onDestroy cancels the timer
 * and drops queued hide messages.
 */
package cn.ralrator.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.statistics.CowboyAgent;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayActivity extends Activity implements View.OnClickListener, MediaPlayer.OnPreparedListener, View.OnTouchListener {
	public static final String TAG = VideoPlayActivity.class.getSimpleName();
	private ImageView backView;
	private String videoId = "";
	private VideoView videoView;
	private MediaController mController;
	private String mParam;
	private ProgressBar progressBar;
	private Timer backTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.video_play_view_layout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// SRC_IN keeps the spinner drawable's shape and alpha but replaces its color with the
		// given opaque red.
		progressBar.getIndeterminateDrawable().setColorFilter(0xffe94b4b, android.graphics.PorterDuff.Mode.SRC_IN);
		mController = new MediaController(this);
		Intent intent = getIntent();
		String roomModel = intent.getExtras().getString("roomModel");
		videoId = intent.getExtras().getString("videoId");
		backView = (ImageView) findViewById(R.id.ic_back);
		backView.setOnClickListener(this);
		// The "roomModel" extra holds the video address that is parsed here.
		Uri uri = Uri.parse(roomModel);
		videoView = (VideoView) this.findViewById(R.id.my_video_view);
		backView.setVisibility(View.VISIBLE);
		videoView.setMediaController(mController);
		videoView.setVideoURI(uri);
		videoView.setOnPreparedListener(this);
		// VideoView keeps start() as its target state and begins playing once the media is
		// prepared, when onPrepared also fires.
		videoView.start();
		videoView.requestFocus();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Every extra, including roomModel and videoId, is copied, e.g. {roomModel, videoId}
			// gives a two-key JSON object; with no extras mParam stays null.
			Map<String, Object> paramMap = new HashMap<>();
			for (String key : bundle.keySet()) {
				paramMap.put(key, bundle.get(key));
			}
			if (!paramMap.isEmpty()) {
				mParam = new Gson().toJson(paramMap);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// onPause sends pageOff with the same page key and videoId, so each resume/pause pair
		// brackets one viewing span.
		CowboyAgent.pageOn("ACADEMY_COURSE_PLAY", videoId, "", "1");
		CowboyAgent.pageEnter(this.getClass().getSimpleName(), mParam);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		CowboyAgent.pageOff("ACADEMY_COURSE_PLAY", videoId, "", "1");
		CowboyAgent.pageQuit(this.getClass().getSimpleName(), mParam);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the Timer stops a hide task that has not run yet; removing messages covers a
		// hide already posted.
		if (backTimer != null) {
			backTimer.cancel();
			backTimer = null;
		}
		imgHandler.removeMessages(CowboyHandlerKey.HIDE_BACK_VIEW);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ic_back) {
			onBackPressed();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		showBackView();
		// The touch listener is attached only here, so touches before the video is ready never
		// toggle the back button.
		videoView.setOnTouchListener(this);
		videoView.setBackgroundResource(0);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!mController.isShowing()) {
			showBackView();
		} else {
			backView.setVisibility(View.GONE);
		}
		// Returning false passes the event on to the VideoView's own touch handling.
		return false;
	}

	/**
	 * Each call cancels the previous Timer and starts a new one whose one-shot task hides the
	 * button 3000 ms later.
	 */
	public void showBackView() {
		if (backView != null) {
			backView.setVisibility(View.VISIBLE);
			if (backTimer != null) {
				backTimer.cancel();
			}
			backTimer = new Timer();
			backTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// This runs on the Timer's thread, so it only posts a message and leaves the
					// view change to imgHandler.
					imgHandler.sendEmptyMessage(CowboyHandlerKey.HIDE_BACK_VIEW);
				}
			}, 3000);
		}
	}

	/**
	 * Created during construction of the Activity, so it uses the main looper and backView is
	 * changed on the UI thread.
	 */
	Handler imgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == CowboyHandlerKey.HIDE_BACK_VIEW) {
				backView.setVisibility(View.GONE);
			}
		}
	};

}
