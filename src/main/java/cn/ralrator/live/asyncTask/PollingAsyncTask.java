/*
 * Polls the home protocol with the latest order-item id, databank update time and script id known
 * to the caller, then applies the reply to global app state before handing it to a Handler.
 * doInBackground clears the session through logout when the status is "1001". It also updates
 * CowboySetting and shared preferences (the message count and the "has new" flags), and broadcasts
 * "polling_broadcast_action" when CowboySetting.HAS_NEW is set. onPostExecute then posts the
 * Bundle under POLLING_SERVICE_HANDLER_KEY. The handler must be set, through the constructor or
 * setHandler, before an uncancelled task finishes, because onPostExecute calls it directly.
 */
package cn.ralrator.live.asyncTask;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.CowboyApplication;
import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.db.DataBankDBAdapter;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyHomeProtocol;
import cn.ralrator.live.protocol.to.PollingResponse;
import cn.ralrator.live.util.AsyncUtils;
import cn.jpush.android.api.JPushInterface;

public class PollingAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	/**
	 * These three cursor values are forwarded unchanged to polling and can be replaced through the
	 * setters before execute.
	 */
	private String maxOrderItemId;
	private String databankMaxUpdateTime;
	private String maxScriptId;
	private Handler handler;
	
	/**
	 * The no-argument constructor leaves every field null, so the cursors and the handler have to
	 * be filled in through the setters.
	 */
	public PollingAsyncTask() {
	}
	
	public PollingAsyncTask(Handler handler, String maxOrderItemId,
			String databankMaxUpdateTime, String maxScriptId) {
		this.handler = handler;
		this.maxOrderItemId = maxOrderItemId;
		this.databankMaxUpdateTime = databankMaxUpdateTime;
		this.maxScriptId = maxScriptId;
	}
	
	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			PollingResponse response = CowboyHomeProtocol.getInstance()
					.polling(maxOrderItemId, databankMaxUpdateTime, maxScriptId);
			if(null != response) {
				// Status "1001" clears the local session through logout, but the rest of the reply
				// is still processed and posted afterwards.
				if("1001".equals(response.getResponseStatus().getStatus())) {
					logout();
				}
				
				bundle.putParcelable("polling", response);
				// 从polling接口获取消息数量
				String msgNum = response.getMessageNum();
				// 当从polling接口获取的消息数量不为空时，更新设置中的消息数
				if(!TextUtils.isEmpty(msgNum)) {
					// parseInt is used only to pick a range; a value from 1 to 99 is stored as the
					// original string. For example, "42" stays "42", "150" becomes "99+", and "0"
					// or "-3" becomes "".
					int msgNumInt = Integer.parseInt(msgNum);
					if(msgNumInt <= 0) {
						// 消息数量小于等于0时，设置消息数为空串
						CowboySetting.messageNum = "";
					}else if(msgNumInt > 99) {
						// 消息数量大于99时，显示99+
						CowboySetting.messageNum = "99+";
					}else {
						CowboySetting.messageNum = msgNum;
					}
				}
				bundle.putString("status", response.getResponseStatus().getStatus());
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				String updateDataBankStatus = response.getUpdateDataBankStatus();
				String updateScriptStatus = response.getUpdateScriptStatus();
				String historyDataBankStaus = response.getHistoryDataBankStaus();
				CowboySharedPreferences sharedPreferences = CowboySharedPreferences.getPreferences();
				// Each flag equal to "1" sets both the in-memory CowboySetting field and its
				// preference key, and other values touch neither. This method only raises these
				// flags; logout is what clears them.
				if("1".equals(updateDataBankStatus)) {
					CowboySetting.databankHasNew = true;
					sharedPreferences.putBoolean("data_bank_has_new", true);
				}
				if("1".equals(historyDataBankStaus)) {
					CowboySetting.historyDatabankHasNew = true;
					sharedPreferences.putBoolean("history_data_bank_has_new", true);
				}
				if("1".equals(updateScriptStatus)) {
					CowboySetting.personStockHasNew = true;
					sharedPreferences.putBoolean("persion_stock_has_new", true);
				}
				// HAS_NEW is read from CowboySetting but not set in this method, so whether the
				// broadcast is sent depends on state kept outside this task.
				if(CowboySetting.HAS_NEW){
					Intent intent = new Intent("polling_broadcast_action");
					CowboyApplication.getContext().sendBroadcast(intent);
				}
			}
			// With a null response, the Bundle returned here is empty, with no status and no
			// fallback message.
			return bundle;
		} catch (CowboyException e) {
			return doException(e);
		}	
	}

	/**
	 * Runs on the background thread inside doInBackground. It deletes all stored databank rows,
	 * resets the user fields and flags in CowboySetting, and writes null to the persisted cookie
	 * and profile preference keys. It then rebinds the push aliases with the current JPush
	 * registration ID.
	 */
	private void logout() {
		DataBankDBAdapter dataBankAdapter = new DataBankDBAdapter(
				CowboyApplication.getContext());
		dataBankAdapter.open();
		dataBankAdapter.deleteAllDataBank();
		// The chained assignment gives all three fields the same empty string.
		CowboySetting.VALID_ID = CowboySetting.NICK_NAME = CowboySetting.USER_NAME = "";
		CowboySetting.databankHasNew = CowboySetting.historyDatabankHasNew = CowboySetting.personStockHasNew = false;
		CowboySetting.hasNewMessage = false;
		CowboySetting.IS_LOGIN = false;
		CowboySetting.AVATAR_URL = "";
		CowboySetting.messageNum = "";
		CowboySharedPreferences sharedPreferences = CowboySharedPreferences
				.getPreferences();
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
		
		// 绑定别名
		AsyncUtils.INSTANCE.asyncJpushBindAliases(CowboyApplication.getContext(),
				JPushInterface.getRegistrationID(CowboyApplication.getContext()));
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		// Cancellation only suppresses the message; the global state changes made in
		// doInBackground have already happened by this point.
		if(!isCancelled()) {
			Message msg = this.handler.obtainMessage();
			msg.what = CowboyHandlerKey.POLLING_SERVICE_HANDLER_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}

	public String getMaxOrderItemId() {
		return maxOrderItemId;
	}

	public void setMaxOrderItemId(String maxOrderItemId) {
		this.maxOrderItemId = maxOrderItemId;
	}

	public String getDatabankMaxUpdateTime() {
		return databankMaxUpdateTime;
	}

	public void setDatabankMaxUpdateTime(String databankMaxUpdateTime) {
		this.databankMaxUpdateTime = databankMaxUpdateTime;
	}

	public String getMaxScriptId() {
		return maxScriptId;
	}

	public void setMaxScriptId(String maxScriptId) {
		this.maxScriptId = maxScriptId;
	}

}
