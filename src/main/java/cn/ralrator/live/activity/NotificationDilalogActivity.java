/*
 * Shows a push notification's title and text with confirm and discard buttons. onResume reads the
 * id, title, text and NotificationReceviceModel from the current intent, plus the related
 * notification ids for the "script" and "dataBank" message types. Confirm picks a target screen
 * from msgType, cancels the related notifications and updates the new-content flags in
 * CowboySetting and CowboySharedPreferences. It then starts the target when a class was set,
 * finishes, and cancels the originating notification. Discard only logs the click and finishes.
 * onNewIntent replaces the stored intent, so a later notification's extras are the ones read on
 * the next resume.
 */
package cn.ralrator.live.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.db.DataBankDBAdapter;
import cn.ralrator.live.model.MyDataBankModel;
import cn.ralrator.live.protocol.to.wapper.NotificationReceviceModel;
import cn.ralrator.live.share.SharePreferenceConstant;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.MobileUtils;
import cn.ralrator.live.util.Utils;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推送消息对话框
 */
public class NotificationDilalogActivity extends Activity implements View.OnClickListener {
	
	private TextView notificationTitleView;
	private TextView notificationContentView;
	private TextView notificationConfirmView;
	private TextView notificationCancelView;
	private String notificationTitle;
	private String notificationContent;
	/**
	 * Id of the notification that raised this dialog; it is cancelled after confirm.
	 */
	private int notifactionId;
	/**
	 * Ids of the personal ask-stock notifications, all cancelled together when a "script" message
	 * is confirmed.
	 */
	private List<Integer> askStockNotificationId = new ArrayList<Integer>();
	/**
	 * Maps a data bank id to the notification ids posted for it, so confirm cancels only those
	 * belonging to the confirmed entry.
	 */
	private HashMap<String,List<Integer>> databankNotificationMap = new HashMap<String,List<Integer>>();
	private List<Integer> databankNotification = new ArrayList<Integer>();
	
	/**
	 * 推送消息的类型
	 */
	private String msgType;
	private NotificationReceviceModel notificationModel;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notification_dialog_layout);
		// Outside taps do not close the window; only the two buttons end this screen.
		this.setFinishOnTouchOutside(false);
		notificationTitleView = (TextView)findViewById(R.id.notification_title);
		notificationContentView = (TextView)findViewById(R.id.notification_content);
		notificationConfirmView = (TextView)findViewById(R.id.confirm_bt);
		notificationCancelView = (TextView)findViewById(R.id.discard_bt);
		notificationConfirmView.setOnClickListener(this);
		notificationCancelView.setOnClickListener(this);
	}
	
	protected void onPause(){
		super.onPause();
	}
	
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in onResume would still return the first launch intent and
        // show the old notification.
        setIntent(intent);
    }
	
	protected void onResume(){
		super.onResume();
		// finish only schedules the close; the rest of onResume still runs.
		if(!CowboySetting.isNotificationDialogShow){
			finish();
		}
		Bundle notificationBundle = getIntent().getExtras();
		// With no extras, every field keeps its earlier value, and the views show whatever title
		// and text were read before (null on first launch).
		if(notificationBundle!=null){
			notifactionId = notificationBundle.getInt("NotificationId");
			notificationTitle = notificationBundle.getString("NotificationTitle");
			notificationContent = notificationBundle.getString("NotificationContent");
			notificationModel = notificationBundle.getParcelable("NotificationModel");
			msgType = notificationModel.getMsgType();
			// Only these two types carry extra id lists; the other types rely on the model alone.
			if(msgType.equals("script")){
				askStockNotificationId = notificationBundle.getIntegerArrayList("StockNotificationId");
			}else if(msgType.equals("dataBank")){
				databankNotificationMap=(HashMap<String, List<Integer>>)notificationBundle.get("DatabankNotificationMap");
			}
		}
		notificationTitleView.setText(notificationTitle);
		notificationContentView.setText(notificationContent);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.confirm_bt:
			StatService.onEvent(this, ClickEnum.index_notification_confirm.getId(), ClickEnum.index_notification_confirm.getCode());
			MobclickAgent.onEvent(this, ClickEnum.index_notification_confirm.getId());
			Intent notificationIntent = new Intent();
			if("script".equals(msgType)){
				// A non-blank VALID_ID opens the personal ask-stock list. Otherwise LoginActivity
				// opens with the backToMainActivityAfterLogin extra set.
				if(!Utils.isStringBlank(CowboySetting.VALID_ID)){
					notificationIntent.setClass(this, MyAskingStockActivity.class);
					// Clears the ask-stock new marker in memory and in preferences, so the two
					// agree.
					CowboySetting.personStockHasNew = false;
					CowboySharedPreferences.getInstance(this).putBoolean("persion_stock_has_new", false);
				}else{
					notificationIntent.putExtra("backToMainActivityAfterLogin", true);
					notificationIntent.setClass(this, LoginActivity.class);
				}
				for(int i:askStockNotificationId){
					//cancel个人问股的通知栏消息
					NotificationManager notificationManager = (NotificationManager)getSystemService(Service.NOTIFICATION_SERVICE);
	    	        notificationManager.cancel(i);
				}
				askStockNotificationId.clear();
			}else if("dataBank".equals(msgType)){
				// The model passed to cancelHasNew carries only the data id and the update time
				// from the notification.
				MyDataBankModel myDataBankModel = new MyDataBankModel();
				myDataBankModel.setUpdateTime(notificationModel.getLastUpdateTime());
				myDataBankModel.setDataId(notificationModel.getDataBankId());
				DataBankDBAdapter dataBankDBAdapter = new DataBankDBAdapter(NotificationDilalogActivity.this);
				dataBankDBAdapter.open();
				dataBankDBAdapter.cancelHasNew(myDataBankModel);
				// Both flags are re-queried after the change and then saved, so the stored
				// preferences match the database.
				CowboySetting.databankHasNew = dataBankDBAdapter.queryDataBankHasNew();
				CowboySetting.historyDatabankHasNew = dataBankDBAdapter.queryHistoryDataBankHasNew();
				CowboySharedPreferences.getInstance(this).putBoolean("history_data_bank_has_new", CowboySetting.historyDatabankHasNew);
				CowboySharedPreferences.getInstance(this).putBoolean("data_bank_has_new", CowboySetting.databankHasNew);
				notificationIntent.setClass(this, DataBankWebViewActivity.class);
				// isShowImage ends up false only when the Wi-Fi-only setting is on and no Wi-Fi is
				// active.
				boolean isShowImage = true;
				if(CowboySetting.ONLY_WIFI_IMAGE_ENABLE){
					if(MobileUtils.isWiFiActive(this)){
						isShowImage = true;
					}else{
						isShowImage = false;
					}
				}else{
					isShowImage = true;
				}
				// The page gets that choice as a query parameter, e.g. page url P becomes
				// P?showImage=0 on mobile data with the setting on. databankUrl keeps the bare
				// url.
				notificationIntent.putExtra("url", notificationModel.getPageUrl() + "?" + "showImage=" + (isShowImage ? 1 : 0));
				notificationIntent.putExtra("databankUrl", notificationModel.getPageUrl());
				notificationIntent.putExtra("title", notificationModel.getPageTitle());
				// Only the ids recorded for this data bank id are cancelled; notifications for
				// other entries stay.
				if(databankNotificationMap.get(notificationModel.getDataBankId())!=null){
					databankNotification=databankNotificationMap.get(notificationModel.getDataBankId());
					for(int i:databankNotification){
						//cancel投资智库的通知栏消息
						NotificationManager notificationManager = (NotificationManager)getSystemService(Service.NOTIFICATION_SERVICE);
		    	        notificationManager.cancel(i);
					}
				}
				// The key stays in the map but maps to null, so the check above skips it next
				// time.
				databankNotificationMap.put(notificationModel.getDataBankId(), null);
			}else if("all".equals(msgType)){
				// allDataType "2" opens the live room, "3" the stock page and "4" the video page.
				// Any other value opens a web view with share extras.
				if(notificationModel.getAllDataType().equals("2")){
					String roomId = notificationModel.getRoomId();
					notificationIntent.setClass(this, LiveRoomActivity.class);
					notificationIntent.putExtra("roomId", roomId);
				}
				else if(notificationModel.getAllDataType().equals("3")){
					notificationIntent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, notificationModel.getStockCode());
					notificationIntent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, notificationModel.getStockName());
					notificationIntent.setClass(this, StockInfoActivity.class);

				} else if(notificationModel.getAllDataType().equals("4")){
					notificationIntent.setClass(this, VideoInfoActivity.class);
					notificationIntent.putExtra("videoId", notificationModel.getVideoId());
				} else {
					notificationIntent.setClass(this, WebViewActivity.class);
					notificationIntent.putExtra("url", notificationModel.getPageUrl());
					notificationIntent.putExtra("content", notificationModel.getShareDescrip());
					notificationIntent.putExtra("share_able", notificationModel.shareAble().toString());
					notificationIntent.putExtra("share_type", SharePreferenceConstant.SHARE_CONTENT_TYPE_AD);
				}
			}
			// An unmatched type starts nothing, since its intent then has no class set.
			notificationIntent.setFlags(0x14000000);
			if (notificationIntent.getComponent() != null) {
				startActivity(notificationIntent);
			}
			// finish and the cancel below run whether or not a screen was started.
			finish();
			NotificationManager notificationManager = (NotificationManager)getSystemService(Service.NOTIFICATION_SERVICE);
	        // Cancels the notification that opened this dialog, on top of any related ones
	        // cancelled above.
	        notificationManager.cancel(notifactionId); 
			break;
		
		case R.id.discard_bt:
			StatService.onEvent(this, ClickEnum.index_notification_cancel.getId(), ClickEnum.index_notification_cancel.getCode());
			MobclickAgent.onEvent(this, ClickEnum.index_notification_cancel.getId());
			// Discard leaves every notification in place.
			finish();
			break;
		}
	}

}
