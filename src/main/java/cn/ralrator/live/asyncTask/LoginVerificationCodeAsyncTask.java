/*
 * Requests a phone verification code for login or registration, using the phone number and image
 * code given to the constructor. The outcome is posted to the Handler under
 * QUICK_LOGIN_VERIFICATION_CODE unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.impl.UserCenterProtocolImpl;
import cn.ralrator.live.protocol.to.LoginVerificationCodeResponse;

/**
 * 登录/注册短信验证码获取异步线程
 *
 */
public class LoginVerificationCodeAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;

	private String phoneNum;
	private String imgCode;

	public LoginVerificationCodeAsyncTask(Handler handler, String phoneNum, String imgCode) {
		this.handler = handler;
		this.phoneNum = phoneNum;
		this.imgCode = imgCode;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {

			Bundle bundle = new Bundle();
			LoginVerificationCodeResponse response = UserCenterProtocolImpl.getInstance()
					.getLoginPhoneVerificationCode(phoneNum, imgCode);
			// The response goes into the bundle even when it is null or has no status. Only the
			// status-bearing case also adds "status".
			bundle.putParcelable("response", response);
			if (response != null && response.getResponseStatus() != null) {
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			} else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}

			return bundle;
		} catch (Exception e) {
			// Any Exception, not only a protocol one, is turned into doException's bundle, which
			// is still posted.
			return doException(e);
		}
	}

	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);

		if (!isCancelled()) {
			Message message = handler.obtainMessage();
			message.what = CowboyHandlerKey.QUICK_LOGIN_VERIFICATION_CODE;
			message.setData(bundle);
			message.sendToTarget();
		}
	}

}
