/*
 * Requests a verification code for a mobile number on a background thread and reports the outcome
 * to a Handler tagged BIND_PHONE_NUMBER_CODE, unless the task was cancelled. The protocol returns
 * a ResponseStatus directly. That object is stored as the "response" parcelable and also split
 * into the status keys.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.protocol.UserCenterProtocol;

public class BindPhoneNumberAsyncTask extends
		BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;
	private String mobileNo;

	public BindPhoneNumberAsyncTask(Handler handler, String mobileNo) {
		this.handler = handler;
		this.mobileNo = mobileNo;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			ResponseStatus status = UserCenterProtocol.getInstance()
					.getVerificationCodeForIdentifyPhone(mobileNo);
			// Here the status object itself is the parcelable response, not a wrapper that holds a
			// status.
			bundle.putParcelable("response", status);
			// A null status yields only the fixed network-error statusInfo, with no "status" key.
			if (status != null) {
				bundle.putString("statusInfo", status.getStatusInfo());
				bundle.putString("status", status.getStatus());
			} else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		} catch (CowboyException e) {
			return doException(e);
		}
	}

	@Override
	protected void onPostExecute(Bundle data) {
		super.onPostExecute(data);
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.BIND_PHONE_NUMBER_CODE;
			msg.setData(data);
			msg.sendToTarget();
		}
	}
}
