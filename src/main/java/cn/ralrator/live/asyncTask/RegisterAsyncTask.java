/*
 * Registers a user with nick name, password, mobile number and verification code, and on status
 * "1200" turns the reply into the current session. doInBackground calls
 * UserCenterProtocol.register and copies the status strings and the response into a Bundle. For
 * "1200" it writes the cookie, names and latest ids into CowboySetting statics and
 * CowboySharedPreferences. It then binds an alias derived from the user name both with JPush and
 * with the server. onPostExecute posts the Bundle under REGISTER_FINISH unless the task was
 * cancelled, so the Context, the handler and the four form fields must be set before execute.
 */
package cn.ralrator.live.asyncTask;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.RegisterResponse;
import cn.ralrator.live.util.Utils;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * @ClassName:RegisterAsyncTask
 * @Description: 注册
 *
 */
public class RegisterAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	private static final String TAG = "RegisterAsyncTask";
	private UserCenterProtocol userCenterProtocol;
	private Handler handler;
	private String mobileNo;
	private String verificationCode;
	private String nickName;
	private String password;
	private Context context;
	/**
	 * Holds the alias computed for the registered user name. It is written on the background
	 * thread inside doInBackground.
	 */
	private String alias ;

	public RegisterAsyncTask(Context context) {
		userCenterProtocol = UserCenterProtocol.getInstance();
		this.context = context;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle result = new Bundle();
		try {
			RegisterResponse response = userCenterProtocol.register(nickName,
					password, mobileNo, verificationCode);
			// Both the response and its status must be present. Otherwise only the network-error
			// statusInfo is returned and no session state changes.
			if (response != null && response.getResponseStatus() != null) {
				result.putString("statusInfo", response.getResponseStatus()
						.getStatusInfo());
				result.putString("status", response.getResponseStatus()
						.getStatus());
				//把response放入bundle，使页面可以接到。
				result.putParcelable("response", response);
				// Only status "1200" touches global and persisted state. Any other status just
				// reaches the handler with its statusInfo and status.
				if (response.getResponseStatus().getStatus().equals("1200")) {
					String cookie = response.getCookie();
					// The cookie from the reply becomes VALID_ID and is also persisted below as
					// "cowboy_cookie", so memory and preferences hold the same value.
					CowboySetting.VALID_ID = cookie;
					CowboySetting.NICK_NAME = response.getNickName();
					CowboySetting.USER_NAME = response.getUserName();
					// The new-content flags are cleared in memory. Only the two databank flags are
					// also cleared in preferences, so personStockHasNew is reset in memory alone.
					CowboySetting.databankHasNew = false;
					CowboySetting.historyDatabankHasNew = false;
					CowboySetting.personStockHasNew = false;
					// This write goes through the given Context, while the later preference writes
					// use its application context.
					CowboySharedPreferences.getInstance(context).putBoolean("data_bank_has_new",
							false);
					CowboySharedPreferences.getInstance(
							context.getApplicationContext()).putBoolean(
							"history_data_bank_has_new", false);
					CowboySharedPreferences sharedPreferences = CowboySharedPreferences
							.getInstance(context.getApplicationContext());
					sharedPreferences.putString(
							"cowboy_cookie",
							cookie);
					sharedPreferences.putString("nick_name",
							response.getNickName());
					sharedPreferences.putString("user_name",
							response.getUserName());
					sharedPreferences.putString(
							"notification_latest_id",
							response.getCowboyNotificationId());
					sharedPreferences.putString(
							"max_ask_stock_latest_id",
							response.getMaxScriptId());
					// DATABANK_LATEST_UPDATE and MAX_ASK_STOCK_LATEST_ID are reset to "0" in
					// memory, even though "max_ask_stock_latest_id" was just persisted from
					// getMaxScriptId. NOTIFICATION_LATEST_ID takes the server's notification id,
					// the same value saved under "notification_latest_id".
					CowboySetting.DATABANK_LATEST_UPDATE = "0";
					CowboySetting.NOTIFICATION_LATEST_ID = response
							.getCowboyNotificationId();
					CowboySetting.MAX_ASK_STOCK_LATEST_ID = "0";
						CowboySetting.MAX_ORDER_ITEM_ID = "0";
					//调用绑定服务接口以及极光推送的别名
					String userName = response.getUserName();
					// A null user name skips both alias steps. Otherwise the alias is Utils.MD5 of
					// the name rather than the name itself.
					if (userName!=null) {
						alias = Utils.MD5(userName);//将用户名MD5化，定为别名
						// The JPush registration is requested first. Its result arrives later in
						// mAliasCallback and does not hold up the server binding.
						setAlias(alias);//设置别名和标签
						setAliasToService(alias);//将别名保存到服务器
					}
				}
			} else {
				result.putString("statusInfo", "网络异常，请连接网络后重试");
			}
		} catch (CowboyException e) {
			// A protocol failure produces the same statusInfo as a null response, with no "status"
			// or "response" key.
			result.putString("statusInfo", "网络异常，请连接网络后重试");


		}

		return result;
	}
	/**
	 * @category 调用绑定服务接口(把用户名的md5值绑定到服务器)
	 * @param aliasName
	 */
	private void setAliasToService(String aliasName) {
		// A binding failure is only logged, so the Bundle still reports the registration status it
		// already holds.
		try {
			userCenterProtocol.bindAliases(aliasName);
		} catch (CowboyException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			// Both registration tasks post under REGISTER_FINISH, so one handler can serve either
			// form.
			msg.what = CowboyHandlerKey.REGISTER_FINISH;
			msg.setData(result);
			msg.sendToTarget();
		}
	}
	public Handler getHandler() {
		return handler;
	}
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public String getVerificationCode() {
		return verificationCode;
	}
	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public UserCenterProtocol getUserCenterProtocol() {
		return userCenterProtocol;
	}
	public void setUserCenterProtocol(UserCenterProtocol userCenterProtocol) {
		this.userCenterProtocol = userCenterProtocol;
	}

	//设置极光推送的别名
	public void setAlias(String alias){
		// The alias and the single tag "cowboy" are sent in one setAliasAndTags call, with the
		// result reported to mAliasCallback.
		Set<String> tagSet = new LinkedHashSet<String>();
		tagSet.add("cowboy");//添加标签
		JPushInterface.setAliasAndTags(context, alias, tagSet, mAliasCallback);

	}
	/**
	 * Receives JPush's result code. Code 0 is logged as success and 6002 as a timeout, both at
	 * info level, and any other code at error level with its number.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs ;
			switch (code) {
				case 0:
					logs = "Set tag and alias success";
					Log.i(RegisterAsyncTask.TAG, logs);
					break;
				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					Log.i(RegisterAsyncTask.TAG, logs);
					break;
				default:
					logs = "Failed with errorCode = " + code;
					Log.e(RegisterAsyncTask.TAG, logs);
			}
		}
	};
}
