/*
 * Requests a registration verification code for mobileNo in the background and posts the result to
 * a Handler under REGISTER_GET_MOBILE_VERIFY_CODE. Both fields come from the two-argument
 * constructor. The no-argument constructor leaves the handler null, and onPostExecute dereferences
 * it.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.impl.UserCenterProtocolImpl;

public class GetVerificationCodeAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	private String mobileNo;
	private UserCenterProtocol userCenterProtocol = UserCenterProtocolImpl.getInstance();
	public GetVerificationCodeAsyncTask(){}
	public GetVerificationCodeAsyncTask(Handler handler, String mobileNo){
		this.handler = handler;
		this.mobileNo = mobileNo;
	}
	@Override
	protected Bundle doInBackground(Void... params) {
		ResponseStatus response = null;
		// The exception is kept rather than handled in place, so the bundle can be built once,
		// after the call, from whichever outcome occurred.
		CowboyException error = null;
		try {
			response = userCenterProtocol.getVerificationCodeForRegisterNoCaptcha(mobileNo);
		} catch (CowboyException e) {
			error = e;
		}
		Bundle bundle = new Bundle();
		// statusInfo is chosen in this order: the server's status text when a response exists,
		// else the exception message, else the generic network text. For example, a
		// CowboyException with message "timeout" yields statusInfo "timeout" and no status key.
		if (null != response) {
			bundle.putParcelable("response", response);
			bundle.putString("statusInfo", response.getStatusInfo());
			bundle.putString("status", response.getStatus());
		} else if (null != error && null != error.getMessage()) {
			bundle.putString("statusInfo", error.getMessage());
		} else {
			bundle.putString("statusInfo", "网络异常，请连接网络后重试");
		}
		return bundle;
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.REGISTER_GET_MOBILE_VERIFY_CODE;
			msg.setData(result);
			msg.sendToTarget();
		}
	}
}
