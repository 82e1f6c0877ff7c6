/*
 * Fetches the user's info in the background through PersonalDataProtocolImpl and hands it to the
 * Handler given at construction. doInBackground packs the response and its status into a Bundle.
 * onPostExecute then sends that Bundle on the UI thread under CowboyHandlerKey.PERSON_RISK, unless
 * the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.PersonalDataProtocolImpl;
import cn.ralrator.live.protocol.to.AuthResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class PersonRiskAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	
	public PersonRiskAsyncTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			AuthResponse response = PersonalDataProtocolImpl.getInstance().getUserInfo();
			// The response is stored under "person_risk" even when it is null, so the receiver has
			// to check it before use.
			bundle.putParcelable("person_risk", response);
			if(null != response && null != response.getResponseStatus()) {
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			}else{
				// When the response or its status is missing, only a fixed network-error message
				// is set and no "status" key is added.
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		} catch (CowboyException e) {
			// Only CowboyException is caught here; in that case the returned Bundle comes from the
			// base class's doException instead of the one built above.
			return doException(e);
		}	
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if(!isCancelled()) {
			Message msg = this.handler.obtainMessage();
			msg.what = CowboyHandlerKey.PERSON_RISK;
			msg.setData(result);
			msg.sendToTarget();
		}
	}

}
