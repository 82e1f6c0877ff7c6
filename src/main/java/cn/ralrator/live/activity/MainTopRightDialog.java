/*
 * Shows a small top-right menu for a live room as its own activity, where the user can follow or
 * unfollow the room, open its introduction, share it, resize text or send a gift. Room id, follow
 * state, the room-open flag and the gift address come from the launching intent. Share fields are
 * read from LiveRoomActivity's static fields at creation. Follow and unfollow run as async tasks
 * that post their outcome to this activity's handler, which updates isMyFav, the icon and the
 * label through handleFavResult. Every item click logs events to both analytics SDKs and finishes
 * the menu.
 */
package cn.ralrator.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.CancelCollectionAsyncTask;
import cn.ralrator.live.asyncTask.CollectionAsyncTask;
import cn.ralrator.live.share.SharePreferenceConstant;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.StringUtils;
import cn.ralrator.live.CowboyHandlerKey;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 *	右上角menu项
 */
public class MainTopRightDialog extends Activity implements OnClickListener{

	private LinearLayout mainDialogLayout;
	private LinearLayout myFavLayout;
	private ImageView myFavIcon;
	private LinearLayout tipBriefLayout;
	private LinearLayout shareLayout;
	// 调整字体
	private LinearLayout resizeTextLayout;
	// 调整字体下的线
	private View resizeLine;
	private LinearLayout sendGiftLayout;
	private TextView favRoomText;
	/**
	 * Current follow state. It starts from the "isMyFav" extra (false if absent) and flips only
	 * when a follow or unfollow reply carries status "1200".
	 */
	private boolean isMyFav;
	private String roomId;
	private boolean isRoomOpen;
	private String giftAddress;

	/**
	 * Base of the room introduction page. The room id is appended directly with no separator
	 * added, so roomId "88" gives this base followed by "88".
	 */
	private String roomIntroUrl = "https://m.live.example/roomIntroduction/";
	private String shareUrl;
	private String shareTitle;
	private String shareContent;
	private String shareImgUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_top_right_dialog);
		// Share data is copied from LiveRoomActivity's static fields once, here. Later changes
		// there are seen only when the menu is opened again.
		shareUrl = LiveRoomActivity.shareUrl;
		shareTitle = LiveRoomActivity.shareTitle;
		shareContent = LiveRoomActivity.shareContent;
		shareImgUrl = LiveRoomActivity.shareMasterHeader;
		isMyFav = getIntent().getBooleanExtra("isMyFav", false);
		isRoomOpen = getIntent().getBooleanExtra("isRoomOpen", false);
		roomId = getIntent().getStringExtra("roomId");
		giftAddress = getIntent().getStringExtra("giftAddress");

		favRoomText = (TextView) findViewById(R.id.fav_room_textview);
		getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);// 设置对话框位置
		mainDialogLayout = (LinearLayout)findViewById(R.id.main_dialog_layout);
		// 调整字体分割线
		resizeLine = findViewById(R.id.resize_line);
		myFavLayout = (LinearLayout)findViewById(R.id.my_fav_layout);
		myFavIcon = (ImageView) findViewById(R.id.my_fav_icon);
		tipBriefLayout = (LinearLayout)findViewById(R.id.tip_breif_layout);
		shareLayout = (LinearLayout)findViewById(R.id.share_layout);
		resizeTextLayout = (LinearLayout)findViewById(R.id.resize_text_layout);
		sendGiftLayout = (LinearLayout)findViewById(R.id.send_gift_layout);

		// 赠送礼物按钮只有当直播房间打开后才显示
		if(isRoomOpen){
			sendGiftLayout.setVisibility(View.VISIBLE);
		}else{
			sendGiftLayout.setVisibility(View.GONE);
		}

		myFavLayout.setOnClickListener(this);
		tipBriefLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		resizeTextLayout.setOnClickListener(this);
		sendGiftLayout.setOnClickListener(this);
		// This must run after the views are looked up, because it writes to myFavIcon and
		// favRoomText based on isMyFav.
		updateFavIcon();
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity itself rather than a clickable item closes the menu.
		// Returning true marks the event as handled.
		finish();
		return true;
	}
	public void favoriteRoom(String roomId){
		// The task is given the handler so its result comes back to handleFavResult on the main
		// thread.
		CollectionAsyncTask favoriteRoomTask = new CollectionAsyncTask(handler, roomId);
		favoriteRoomTask.execute();
	}

	public void unfavoriteRoom(String roomId){
		// This follows the same flow as favoriteRoom, but this task takes its room id and handler
		// through setters, and both are set before execute.
		CancelCollectionAsyncTask unfavoriteRoomTask = new CancelCollectionAsyncTask();
		unfavoriteRoomTask.setRoomId(roomId);
		unfavoriteRoomTask.setHandler(handler);
		unfavoriteRoomTask.execute();
	}

	@Override
	public void onClick(View v) {
		// This one intent is shared by the branches that open a target screen. The login branches
		// build their own intent instead.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.my_fav_layout:
			// An empty VALID_ID is treated as not logged in. The user is sent to login instead,
			// and the follow state is left unchanged.
			if(StringUtils.isEmpty(CowboySetting.VALID_ID)){
				startActivity(new Intent(MainTopRightDialog.this, LoginActivity.class));
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else{
				if(!isMyFav){
					this.favoriteRoom(roomId);
					//对于关注直播间点击事件的统计
					StatService.onEvent(MainTopRightDialog.this, ClickEnum.live_room_menu_uncollect.getId(), ClickEnum.live_room_menu_uncollect.getCode());
					MobclickAgent.onEvent(MainTopRightDialog.this, ClickEnum.live_room_menu_uncollect.getId());
				}else{
					this.unfavoriteRoom(roomId);
					//对于取消关注直播间点击事件的统计
					StatService.onEvent(MainTopRightDialog.this, ClickEnum.live_room_menu_collect.getId(), ClickEnum.live_room_menu_collect.getCode());
					MobclickAgent.onEvent(MainTopRightDialog.this, ClickEnum.live_room_menu_collect.getId());
				}
			}
			// The menu closes right after the request starts, before the async reply arrives. The
			// same finish call is made again at the end of the method.
			finish();
			break;
		case R.id.tip_breif_layout:
			//直播间简介点击事件的统计
			StatService.onEvent(MainTopRightDialog.this,ClickEnum.live_menu_introduction.getId(), ClickEnum.live_menu_introduction.getCode());
			MobclickAgent.onEvent(MainTopRightDialog.this, ClickEnum.live_menu_introduction.getId());

			String url = roomIntroUrl + roomId;
			intent.setClass(MainTopRightDialog.this, WebViewActivity.class);
			intent.putExtra("url", url);
			// share_able is passed as the string "false", not as a boolean.
			intent.putExtra("share_able", "false");
			startActivity(intent);
			break;
		case R.id.share_layout:
			//直播间分享点击事件的统计
			StatService.onEvent(MainTopRightDialog.this, ClickEnum.live_menu_share_live.getId(), ClickEnum.live_menu_share_live.getCode());
			MobclickAgent.onEvent(MainTopRightDialog.this, ClickEnum.live_menu_share_live.getId());
			intent.setClass(MainTopRightDialog.this, MyShareActivity.class);
			intent.putExtra("shareUrl", shareUrl);
			intent.putExtra("shareTitle", shareTitle);
			intent.putExtra("shareContent", shareContent);
			intent.putExtra("share_img_url", shareImgUrl);
			intent.putExtra("roomId", roomId);
			intent.putExtra("share_type", SharePreferenceConstant.SHARE_CONTENT_TYPE_LIVE_ROOM);
			startActivity(intent);
			break;
		case R.id.resize_text_layout:
			//跳转到调整字号的界面
			StatService.onEvent(MainTopRightDialog.this,ClickEnum.live_menu_resize.getId(), ClickEnum.live_menu_resize.getCode());
			MobclickAgent.onEvent(MainTopRightDialog.this,ClickEnum.live_menu_resize.getId());
			intent.setClass(MainTopRightDialog.this, ReSizeTextActivity.class);
			startActivity(intent);
			break;
			// 礼物
		case R.id.send_gift_layout:
			//跳转到赠送礼物的界面
			StatService.onEvent(MainTopRightDialog.this,ClickEnum.live_room_menu_gift.getId(), ClickEnum.live_room_menu_gift.getCode());
			MobclickAgent.onEvent(MainTopRightDialog.this,ClickEnum.live_room_menu_gift.getId());
			if(StringUtils.isEmpty(CowboySetting.VALID_ID)){
				startActivity(new Intent(MainTopRightDialog.this, LoginActivity.class));
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else{
				intent.setClass(MainTopRightDialog.this, WebViewActivity.class);
				// The room is passed as a query parameter; for example, roomId 88 gives
				// giftAddress followed by "?roomId=88".
				intent.putExtra("url", giftAddress + "?roomId=" + roomId);
				intent.putExtra("share_able", "false");
				startActivity(intent);
			}
			break;
		default:
			break;
		}
		// Every click, including an unmatched view id, hides the menu body and finishes the
		// activity.
		mainDialogLayout.setVisibility(View.GONE);
		finish();

	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Both SDKs get paired resume and pause calls. The page name passed to onPageStart matches
		// the one passed to onPageEnd in onPause.
		StatService.onResume(MainTopRightDialog.this);
		MobclickAgent.onPageStart("MainTopRightDialog");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPageEnd("MainTopRightDialog");
		MobclickAgent.onPause(this);
	}

	/**
	 * When followed, it shows the chosen icon with the cancel-follow label; otherwise it shows the
	 * unchosen icon with the follow label.
	 */
	private void updateFavIcon(){
		if(isMyFav){
			myFavIcon.setImageResource(R.drawable.setup_chosen);
			favRoomText.setText(R.string.cancel_fav_room);
		}else{
			myFavIcon.setImageResource(R.drawable.setup_notchosen);
			favRoomText.setText(R.string.fav_room);
		}
	}

	/**
	 * The handler is created during field initialisation on the UI thread, so it uses the main
	 * looper and handleFavResult may touch views.
	 */
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			handleFavResult(msg);
		}
	};
	
	protected void handleFavResult(Message msg) {
		Bundle data = msg.getData();
		// A null status is treated as a connection error whatever msg.what is, so no follow state
		// changes.
		String status = data.getString("status");
		String statusInfo = data.getString("statusInfo");
		if (status == null) {
			Toast.makeText(MainTopRightDialog.this,
					R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
		} else if (msg.what == CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_DELETE_HANDLER_KEY) {
			// Only "1200" counts as success. Any other status shows the server's statusInfo text,
			// and isMyFav is left as it was.
			if ("1200".equals(status)) {// 成功标志
				isMyFav = false;
				updateFavIcon();
				Toast.makeText(MainTopRightDialog.this, "取消关注成功",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(MainTopRightDialog.this,statusInfo,
						Toast.LENGTH_SHORT).show();
			}
			
		
        } else if (msg.what == CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_ADD_HANDLER_KEY) {
			if ("1200".equals(status)) {// 成功标志
				isMyFav = true;
				updateFavIcon();
				Toast.makeText(MainTopRightDialog.this, "关注成功",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(MainTopRightDialog.this,statusInfo,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
