/*
 * Fetches the common-question list from UserCenterProtocol on the worker thread and posts the
 * outcome to the caller's Handler as CUSTOMER_QUESTION_LIST. The Bundle holds the response, or
 * null, under "response", plus "statusInfo", and "status" only when a response arrived.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.NormalQResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class CustomerQuestionAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	private Handler handler;

	public CustomerQuestionAsyncTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		NormalQResponse response = null;
		Bundle bundle = new Bundle();
		String errorInfo = null;
		// A CowboyException's message is kept; without one, a null response sends the network-error text.
		try {
			response = UserCenterProtocol.getInstance().commonIssue();
		} catch (CowboyException ce) {
			errorInfo = ce.getMessage();
		}

		// "response" is put even when null, so readers must null-check the parcelable.
		bundle.putParcelable("response", response);
		// On success both strings are taken from the response's status object.
		if (response != null) {
			bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
			bundle.putString("status", response.getResponseStatus().getStatus());
		} else {
			bundle.putString("statusInfo", errorInfo != null ? errorInfo : "网络异常，检查网络并重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle bundle) {

		super.onPostExecute(bundle);
		// Skipping the message on cancel means the Handler is never told about a cancelled
		// request.
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.CUSTOMER_QUESTION_LIST;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

}
