/*
 * Logs in with a login token and, for status "1200", updates the stored user data. The result is
 * posted to the Handler under LOGIN_BY_H5_INTERFACE.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.mine.login.LoginSuccessUpdateData;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.LoginResponse;

public class LoginWithTokenAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;

	private String loginToken;

	public LoginWithTokenAsyncTask(Handler handler, String loginToken) {
		this.handler = handler;
		this.loginToken = loginToken;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {

			Bundle bundle = new Bundle();
			LoginResponse response = UserCenterProtocol.getInstance()
					.loginWithToken(loginToken);
			if (response != null && response.getResponseStatus() != null) {
				String status = response.getResponseStatus().getStatus();
				String statusInfo = response.getResponseStatus().getStatusInfo();
				// The response is stored only when it carries a response status. Otherwise the
				// bundle holds just the network-error text.
				bundle.putParcelable("response", response);
				bundle.putString("statusInfo", statusInfo);
				bundle.putString("status", status);
				if ("1200".equals(status)) {
					LoginSuccessUpdateData loginSuccess = new LoginSuccessUpdateData();
					// This is called inside doInBackground before the bundle is returned, so the
					// update comes before the posted message.
					loginSuccess.updateUserData(response);
				}
			} else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}

			return bundle;
		} catch (CowboyException e) {
			return doException(e);
		}
	}

	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		// There is no isCancelled check here, so the message is posted whether or not the task was
		// cancelled.
		Message message = handler.obtainMessage();
		message.what = CowboyHandlerKey.LOGIN_BY_H5_INTERFACE;
		message.setData(bundle);
		message.sendToTarget();
	}

}
