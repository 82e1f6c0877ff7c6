/*
 * Shows a title and content dialog for a tapped push notification and, on confirm, opens the
 * screen that matches the notification's message type. onResume reloads the title, content,
 * NotificationReceiverModel and related notification-id groups from the current intent.
 * onNewIntent swaps that intent in, so a reused instance shows the newest notification. Confirm
 * clears related tray notifications, updates the stored stock or data-bank "has new" flags, starts
 * the target and cancels this notification. Discard only logs an event and closes the dialog.
 */
package cn.ralrator.live.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.db.DataBankDBAdapter;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.share.SharePreferenceConstant;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.model.MyDataBankModel;
import cn.ralrator.live.model.NotificationReceiverModel;
import cn.ralrator.live.util.StringUtils;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *	点击推送消息弹出的Dialog
 *
 */
public class NotificationDialogActivity extends Activity implements
		OnClickListener {
	private TextView titleView;
	private TextView contentView;
	private TextView confirmButton;
	private TextView discardButton;
	private int notificationId;
	// 股票推送notificationId的集合
	private List<Integer> stockNotificationIds = new ArrayList<Integer>();
	/**
	 * Maps a data-bank id to the notification ids posted for it. On confirm, only the list for the
	 * tapped notification's id is cancelled.
	 */
	private HashMap<String, List<Integer>> databankNotificationMap = new HashMap<String, List<Integer>>();
	private List<Integer> tempIds = new ArrayList<Integer>();
	private String title;
	private String content;
	private String msgType;
	private NotificationReceiverModel notificationModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notification_dialog_layout);
		// Touches outside the dialog are ignored, so it is dismissed only by its buttons or by
		// Back.
		setFinishOnTouchOutside(false);
		initVars();
	}

	private void initVars() {
		titleView = (TextView) findViewById(R.id.notification_title);
		contentView = (TextView) findViewById(R.id.notification_content);
		confirmButton = (TextView) findViewById(R.id.confirm_bt);
		discardButton = (TextView) findViewById(R.id.discard_bt);
		confirmButton.setOnClickListener(this);
		discardButton.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// onResume reads its extras from getIntent(). Without this swap, a reused instance would
		// keep showing the older notification.
		this.setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// finish() does not end this method, so the extras below are still read and shown.
		if (!CowboySetting.isActive) {
			finish();
		}

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// A missing extra gives 0 for the id and null for the strings. When there is no bundle
			// at all, the fields keep their earlier values.
			notificationId = bundle.getInt("NotificationId");
			title = bundle.getString("NotificationTitle");
			content = bundle.getString("NotificationContent");
			notificationModel = bundle.getParcelable("NotificationModel");
			msgType = notificationModel.getMsgType();
			// Only "script" and "dataBank" bring id groups. Other types, such as "all", leave
			// whatever groups were loaded before.
			if (msgType.equals("script")) {
				stockNotificationIds = bundle
						.getIntegerArrayList("StockNotificationId");
			} else if (msgType.equals("dataBank")) {
				databankNotificationMap = (HashMap<String, List<Integer>>) bundle
						.get("DatabankNotificationMap");
			}
		}
		titleView.setText(title);
		contentView.setText(content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Builds a target for the message type, starts it in a new task with CLEAR_TOP, and then
		// cancels this notification by its own id. An unmatched type starts nothing, since its
		// intent has no target class set.
		case R.id.confirm_bt:
			//弹窗确定按钮
			StatService.onEvent(NotificationDialogActivity.this,ClickEnum.index_notification_confirm.getId(), ClickEnum.index_notification_confirm.getCode());
			MobclickAgent.onEvent(NotificationDialogActivity.this, ClickEnum.index_notification_confirm.getId());
			Intent intent = new Intent();
			if ("script".equals(msgType)) {
				// A logged-in user goes to the asking-stock screen, and the stock "has new" flag
				// is cleared both in memory and in shared preferences. Otherwise login opens with
				// a flag to return to the main screen afterwards.
				if (!StringUtils.isEmpty(CowboySetting.VALID_ID)) {
					intent.setClass(this, MyAskingStockActivity.class);
					intent.putExtra("notificationClick", true);
					CowboySetting.personStockHasNew = false;
					CowboySharedPreferences.getInstance(this).putBoolean(
							"persion_stock_has_new", false);
				} else {
					intent.putExtra("backToMainActivityAfterLogin", true);
					intent.setClass(this, LoginActivity.class);
				}
				// 将所有股票推送的通知取消
				for (int id : stockNotificationIds) {
					NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					mNotificationManager.cancel(id);
				}
				// Emptying the list after cancelling stops a later confirm from cancelling the
				// same ids again.
				stockNotificationIds.clear();
			} else if ("dataBank".equals(msgType)) {
				// Only the update time and data id are set; updateHistoryDataBank uses them to
				// refresh this entry's stored state.
				MyDataBankModel dataBankModel = new MyDataBankModel();
				dataBankModel.setUpdateTime(notificationModel
						.getLastUpdateTime());
				dataBankModel.setDataId(notificationModel.getDataBankId());
				// 点击通知时，修改资料库更新时间和是否有新更新。
				DataBankDBAdapter dataBankDbHelper = new DataBankDBAdapter(this);
				dataBankDbHelper.open();
				dataBankDbHelper.updateHistoryDataBank(dataBankModel);
				// Both flags are recomputed from the database after the update, then copied to
				// shared preferences so they outlast the process.
				CowboySetting.databankHasNew = dataBankDbHelper.queryDataBankHasNew();
				CowboySetting.historyDatabankHasNew = dataBankDbHelper.queryHistoryDataBankHasNew();
				CowboySharedPreferences.getInstance(this).putBoolean(
						"history_data_bank_has_new", CowboySetting.historyDatabankHasNew);
				CowboySharedPreferences.getInstance(this).putBoolean(
						"data_bank_has_new", CowboySetting.databankHasNew);
				intent.setClass(this, DataBankWebViewActivity.class);
				intent.putExtra("databankUrl", notificationModel.getPageUrl());
				if (databankNotificationMap.get(notificationModel
						.getDataBankId()) != null) {// 如果不为空，则说明有对应此id的资料库的推送消息在系统通知栏中
					tempIds = databankNotificationMap.get(notificationModel
							.getDataBankId());
					for (int id : tempIds) {
						NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						mNotificationManager.cancel(id);
					}
				}
				// The entry is set to null rather than removed. A later lookup returns null either
				// way, so these ids are not cancelled twice.
				databankNotificationMap.put(notificationModel.getDataBankId(),
						null);

			} else if("all".equals(msgType)){
				// allDataType chooses the target: "2" opens a live room, "3" stock details, "4" a
				// video, "5" a data-bank page, and any other value a web page.
				if(notificationModel.getAllDataType().equals("2")){ 
					String roomId = notificationModel.getRoomId();
					intent.setClass(NotificationDialogActivity.this, LiveRoomActivity.class);
					intent.putExtra("roomId", roomId);
				}else if(notificationModel.getAllDataType().equals("3")){
					//跳转股票详情页面
					intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, notificationModel.getStockCode());
					intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, notificationModel.getStockName());
					intent.setClass(NotificationDialogActivity.this, StockInfoActivity.class);
				}else if(notificationModel.getAllDataType().equals("4")){
					intent.setClass(NotificationDialogActivity.this, VideoInfoActivity.class);
					intent.putExtra("videoId", notificationModel.getVideoId());
				}else if(notificationModel.getAllDataType().equals("5")){
					intent.setClass(NotificationDialogActivity.this, DataBankWebViewActivity.class);
					intent.putExtra("databankUrl", notificationModel.getPageUrl());
				}else{
					intent.setClass(NotificationDialogActivity.this, WebViewActivity.class);
					intent.putExtra("url", notificationModel.getPageUrl());
					intent.putExtra("content", notificationModel.getShareDescrip());
					// A share flag of "1" makes the page shareable; any other value passes
					// "false".
					intent.putExtra("share_able", notificationModel.getIsShare().equals("1")?"true" : "false"); // 根据该字段设置是否有分享权限
				    intent.putExtra("share_type", SharePreferenceConstant.SHARE_CONTENT_TYPE_AD);
				}
				
			}
			// NEW_TASK with CLEAR_TOP means that if the target already runs in the task, the
			// activities above it are cleared and it is brought forward.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			if (intent.getComponent() != null) {
				startActivity(intent);
			}
			// finish() does not stop this case from running on, so this notification is still
			// cancelled below even when no target was started.
			finish();
			// 将此条推送取消
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(notificationId);
			break;
		case R.id.discard_bt:
			//弹窗取消按钮
			StatService.onEvent(NotificationDialogActivity.this,ClickEnum.index_notification_cancel.getId(), ClickEnum.index_notification_cancel.getCode());
			MobclickAgent.onEvent(NotificationDialogActivity.this, ClickEnum.index_notification_cancel.getId());
			finish();
			break;
		default:
			break;
		}
	}

}
