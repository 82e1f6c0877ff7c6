/*
 * Asks the live protocol to start a new live for a sequence id. The result is posted to the
 * Handler under MASTER_NEW_LIVE unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.CowboyLiveProtocolImpl;
import cn.ralrator.live.protocol.to.Response;

public class MasterNewLiveAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	// 直播发送Handler
	private Handler handler;

	private String sequenceId;

	public MasterNewLiveAsyncTask(Handler handler, String sequenceId) {
		super();
		this.handler = handler;
		this.sequenceId = sequenceId;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		Response response = null;
		try {
			// A CowboyException leaves response null; its message is reported as the status info,
			// falling back to a network error when it has none.
			response = CowboyLiveProtocolImpl.getInstance().newLive(
					sequenceId);
		} catch (CowboyException e) {
			bundle.putString("statusInfo", e.getMessage());
		}
		// The response is stored even when null, so receivers always find the "response" key.
		bundle.putParcelable("response", response);
		if (response != null) {
			// A non-null response overwrites any statusInfo set in the catch.
			bundle.putString("statusInfo", response.getResponseStatus()
					.getStatusInfo());
			bundle.putString("status", response.getResponseStatus().getStatus());
		} else if (bundle.getString("statusInfo") == null) {
			bundle.putString("statusInfo", "网络异常，检查网络并重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		if (!isCancelled()) {
			Message message = handler.obtainMessage();
			message.what = CowboyHandlerKey.MASTER_NEW_LIVE;
			message.setData(bundle);
			message.sendToTarget();
		}

	}

}
