/*
 * Registers a user from password, mobile number and verification code alone, without sending a
 * nick name, and on status "1200" installs the returned session. doInBackground calls
 * registerNoNickName and fills the Bundle with the status strings and the response. For "1200" it
 * updates CowboySetting statics and CowboySharedPreferences and binds an alias derived from the
 * user name with JPush and the server. onPostExecute posts the Bundle under REGISTER_FINISH unless
 * the task was cancelled. The Context comes from the constructor, and the handler, mobileNo,
 * verificationCode and password must be set before execute.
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
 * @ClassName:RegisterNoNickNameAsyncTask
 * @Description: 注册(不填写昵称)
 *
 */
public class RegisterNoNickNameAsyncTask extends  BasicAsyncTask<Void, Void, Bundle>{
    /**
     * This tag string is the same one RegisterAsyncTask uses, so log lines from both registration
     * flows appear under one tag.
     */
    private static final String TAG = "RegisterAsyncTask";
    /**
     * Set to the shared instance in the constructor. setUserCenterProtocol can replace it before
     * execute, and both the register call and bindAliases go through it.
     */
    private UserCenterProtocol userCenterProtocol;
    private Handler handler;
    private String mobileNo;
    private String verificationCode;
    private String password;
    /**
     * This Context is used for the JPush call and for preferences, reached both directly and
     * through getApplicationContext.
     */
    private Context context;
    private String alias ;

    public RegisterNoNickNameAsyncTask(Context context) {
        userCenterProtocol = UserCenterProtocol.getInstance();
        this.context = context;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        Bundle result = new Bundle();
        try {
            // The arguments are passed as password, mobile number, then verification code. All
            // three are Strings, so a swapped order would still compile.
            RegisterResponse response = userCenterProtocol.registerNoNickName(
                    password, mobileNo, verificationCode);
            // A missing response or status skips all session setup and leaves only the
            // network-error statusInfo in the Bundle.
            if (response != null && response.getResponseStatus() != null) {
                result.putString("statusInfo", response.getResponseStatus()
                        .getStatusInfo());
                // The response is stored under "response" only in this branch, so a failed call
                // gives the receiver no parcelable.
                result.putString("status", response.getResponseStatus().getStatus());
                //把response放入bundle，使页面可以接到。
                result.putParcelable("response", response);
                // Session setup runs only when status equals "1200". Since no nick name was sent,
                // NICK_NAME and "nick_name" are whatever the reply carries.
                if (response.getResponseStatus().getStatus().equals("1200")) {
                    String cookie = response.getCookie();
                    // VALID_ID and the persisted "cowboy_cookie" both take the reply's cookie,
                    // keeping memory and preferences in step.
                    CowboySetting.VALID_ID = cookie;
                    CowboySetting.NICK_NAME = response.getNickName();
                    CowboySetting.USER_NAME = response.getUserName();
                    // These three flags are cleared in memory. Just below, only the two databank
                    // flags are also cleared in preferences.
                    CowboySetting.databankHasNew = false;
                    CowboySetting.historyDatabankHasNew = false;
                    CowboySetting.personStockHasNew = false;
                    // This write uses the given Context directly, while every other preference
                    // write in this block uses its application context.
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
                    // The persisted "max_ask_stock_latest_id" takes getMaxScriptId, while the
                    // in-memory MAX_ASK_STOCK_LATEST_ID below is set to "0".
                    sharedPreferences.putString(
                            "max_ask_stock_latest_id",
                            response.getMaxScriptId());
                    // DATABANK_LATEST_UPDATE, MAX_ASK_STOCK_LATEST_ID and MAX_ORDER_ITEM_ID start
                    // at "0" for the new session. NOTIFICATION_LATEST_ID takes the server's
                    // notification id, matching "notification_latest_id".
                    CowboySetting.DATABANK_LATEST_UPDATE = "0";
                    CowboySetting.NOTIFICATION_LATEST_ID = response
                            .getCowboyNotificationId();
                    CowboySetting.MAX_ASK_STOCK_LATEST_ID = "0";
                    CowboySetting.MAX_ORDER_ITEM_ID = "0";
                    //调用绑定服务接口以及极光推送的别名
                    String userName = response.getUserName();
                    // Without a user name in the reply, neither JPush nor the server gets an
                    // alias, though the rest of the session is already stored.
                    if (userName!=null) {
                        alias = Utils.MD5(userName);//将用户名MD5化，定为别名
						setAlias(alias);//设置别名和标签
                        // The server binding runs after the JPush request has been issued, without
                        // waiting for mAliasCallback.
                        setAliasToService(alias);//将别名保存到服务器
                    }
                }
            } else {
                // This covers both a null response and a response without a status object.
                result.putString("statusInfo", "网络异常，请连接网络后重试");
            }
        } catch (CowboyException e) {
            // A CowboyException from the register call ends the same way as a null response. Bind
            // failures never reach here because setAliasToService catches them.
            result.putString("statusInfo", "网络异常，请连接网络后重试");


        }

        return result;
    }
    /**
     * @category 调用绑定服务接口(把用户名的md5值绑定到服务器)
     * @param aliasName
     */
    private void setAliasToService(String aliasName) {
        try {
            // bindAliases failures are printed and swallowed, so a "1200" registration still
            // reports its original status to the handler.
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
            // The Bundle is posted only when the task was not cancelled, under the same key as the
            // nick-name registration.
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
		// One tag, "cowboy", is sent together with the alias, and the outcome goes to
		// mAliasCallback.
		Set<String> tagSet = new LinkedHashSet<String>();
		tagSet.add("cowboy");//添加标签
		JPushInterface.setAliasAndTags(context, alias, tagSet, mAliasCallback);

	}
	/**
	 * Logs each JPush result under this class's TAG: code 0 and 6002 at info level, and any other
	 * code at error level with its number.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs ;
			switch (code) {
				case 0:
					logs = "Set tag and alias success";
                    Log.i(RegisterNoNickNameAsyncTask.TAG, logs);
					break;
				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(RegisterNoNickNameAsyncTask.TAG, logs);
					break;
				default:
					logs = "Failed with errorCode = " + code;
                    Log.e(RegisterNoNickNameAsyncTask.TAG, logs);
			}
		}
	};
}
