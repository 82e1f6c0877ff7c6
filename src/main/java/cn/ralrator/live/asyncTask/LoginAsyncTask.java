/*
 * Logs a user in with a user name, password and verification code, then posts the result to a
 * Handler. All fields are set through setters before execution. doInBackground calls the
 * user-center login and stores the response and its status. For status "1200" it also runs
 * LoginSuccessUpdateData before returning the bundle. onPostExecute posts under
 * LOGIN_ACTIVITY_HANDLER_KEY unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.mine.login.LoginSuccessUpdateData;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.LoginResponse;

/**
 * 登录的异步线程
 * 
 */
public class LoginAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	// UUID
	private String uuid;

	// 用户名
	private String userName;

	// 密码
	private String password;

	// 验证码
	private String verification;

	// 登录Handler
	private Handler handler;

	// 登录后的跳转需求标识
	private String referUrl;



	@Override
	protected Bundle doInBackground(Void... params) {

		try {
			Bundle bundle = new Bundle();
			LoginResponse loginResponse = UserCenterProtocol.getInstance()
					.login(userName, password, verification, referUrl);
			if (loginResponse != null&& loginResponse.getResponseStatus()!=null) {

				String status = loginResponse.getResponseStatus().getStatus();
				String statusInfo = loginResponse.getResponseStatus()
						.getStatusInfo();
				// The key here is "loginResponse", not the "response" key the other tasks use, so
				// receivers must read this key.
				bundle.putParcelable("loginResponse", loginResponse);
				bundle.putString("statusInfo", statusInfo);
				bundle.putString("status", status);
				// 成功
				if ("1200".equals(status)) {
					// updateUserData is called inside doInBackground before the bundle is
					// returned, so it runs ahead of the message being posted.
					LoginSuccessUpdateData loginSuccess = new LoginSuccessUpdateData();
					loginSuccess.updateUserData(loginResponse);
				}
			} else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		} catch (CowboyException e) {
			// For a CowboyException, the bundle comes from doException in BasicAsyncTask.
			return this.doException(e);
		}
	}

	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);

		if (!isCancelled()) {
			Message message = handler.obtainMessage();
			message.what = CowboyHandlerKey.LOGIN_ACTIVITY_HANDLER_KEY;
			message.setData(bundle);
			message.sendToTarget();
		}
	}

	public String getUUID() {
		return uuid;
	}

	public void setUUID(String uuid) {
		this.uuid = uuid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		// A null or empty argument is ignored and the previous value is kept. Otherwise
		// surrounding whitespace is trimmed, so " bob " is stored as "bob".
		if (!TextUtils.isEmpty(userName)) {
			this.userName = userName.trim();
		}
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		// This follows the same rule as setUserName, so a password with leading or trailing spaces
		// is sent trimmed.
		if (!TextUtils.isEmpty(password)) {
			this.password = password.trim();
		}
	}

	public String getVerification() {
		return verification;
	}

	public void setVerification(String verification) {
		if (!TextUtils.isEmpty(verification)) {
			this.verification = verification.trim();
		}
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public String getReferUrl() {
		return referUrl;
	}

	public void setReferUrl(String referUrl) {
		this.referUrl = referUrl;
	}

}
