/*
 * Logs the user in with a phone number and verification code, plus a referral URL and an invite
 * code, and reports the outcome to a Handler. When the status is "10000", doInBackground also
 * stores the user data through LoginSuccessUpdateData before returning. That update therefore runs
 * on the background thread and finishes before the handler sees the message. onPostExecute posts
 * the Bundle as QUICK_LOGIN, unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.mine.login.LoginSuccessUpdateData;
import cn.ralrator.live.protocol.impl.UserCenterProtocolImpl;
import cn.ralrator.live.protocol.to.LoginResponse;

public class QuickLoginAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private Handler handler;
	private String phoneNum;
	private String verificationCode;
	private String referUrl;
	private String inviteCode;
	
	public QuickLoginAsyncTask(Handler handler, String phoneNum,
			String verificationCode, String referUrl, String inviteCode) {
		this.handler = handler;
		this.phoneNum = phoneNum;
		this.verificationCode = verificationCode;
		this.referUrl = referUrl;
		this.inviteCode = inviteCode;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			LoginResponse response = UserCenterProtocolImpl.getInstance()
					.quickLogin(phoneNum, verificationCode, referUrl, inviteCode);
			bundle.putParcelable("response", response);
			if (null != response && null != response.getResponseStatus()){
				String status = response.getResponseStatus().getStatus();
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", status);
				if ("10000".equals(status)) { // 登录成功，更新用户信息
					// A new LoginSuccessUpdateData is created for each successful login; any other
					// status leaves stored user data untouched by this task.
					LoginSuccessUpdateData loginSuccessUpdateData = new LoginSuccessUpdateData();
					loginSuccessUpdateData.updateUserData(response);
				}
			} else {
				// Without a response or status, only the fallback message is set, so no "status"
				// key reaches the receiver.
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		} catch (Exception e) {
			// Any Exception is caught, including one thrown inside updateUserData, and
			// doException's Bundle then replaces the partly built one.
			return doException(e);
		}
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if(!isCancelled()) {
			Message msg = this.handler.obtainMessage();
			msg.what = CowboyHandlerKey.QUICK_LOGIN;
			msg.setData(result);
			msg.sendToTarget();
		}
	}
}
