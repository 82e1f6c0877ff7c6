/*
 * Submits a mobile number and image code to UserCenterProtocolImpl.getVerificationCodeForResetPwd
 * as a step of resetting a password. The outcome is posted to the handler under
 * FORGET_PWD_MOBILE_VERIFY_CODE. All three inputs are fixed by the constructor. A CowboyException
 * is not turned into a null response here; it goes to the inherited doException, and that Bundle
 * becomes the result.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.UserCenterProtocolImpl;
import cn.ralrator.live.protocol.to.VerificationCodeResponse;

/**
 * 修改密码输入注册手机后，确认手机账号正确性的表单提交
 */
public class VerificationCodeForResetPwdAsyncTask extends
		BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;
	private String mobileNo;
	private String imageCode;

	public VerificationCodeForResetPwdAsyncTask(Handler handler, String mobileNo, String imageCode) {
		super();
		this.handler = handler;
		this.mobileNo = mobileNo;
		this.imageCode = imageCode;
	}

	@Override
	protected Bundle doInBackground(Void... arg0) {
		try {
			Bundle bundle = new Bundle();
			VerificationCodeResponse response = UserCenterProtocolImpl
					.getInstance().getVerificationCodeForResetPwd(mobileNo, imageCode);
			// The response is stored under "response" even when it is null.
			bundle.putParcelable("response", response);
			// Checking getResponseStatus for null as well means a response without a status also
			// yields the network-error text instead of a dereference.
			if (response != null && response.getResponseStatus() != null) {
				bundle.putString("statusInfo",
						response.getResponseStatus().getStatusInfo());
				bundle.putString("status",
						response.getResponseStatus().getStatus());
			} else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		} catch (CowboyException e) {
			// The Bundle built by the inherited doException replaces the normal result, and it is
			// still posted in onPostExecute.
			return doException(e);
		}
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		// Only an uncancelled task posts its result.
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.FORGET_PWD_MOBILE_VERIFY_CODE;
			msg.setData(result);
			msg.sendToTarget();
		}
	}
}
