/*
 * Fetches the discovery page address on a background thread and packs the response plus its status
 * into a Bundle. That Bundle is then posted to the handler, unless the task was cancelled.
 */
package cn.ralrator.live.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.MessageCodes;
import cn.ralrator.live.asyncTask.BasicAsyncTask;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyFoundProtocol;
import cn.ralrator.live.protocol.to.DiscoveredResponse;

/**
 * 获取发现页 H5 地址，结果以 MessageCodes.DISCOVERY_URL 发回，
 * "discovered" 为 DiscoveredResponse，另带 status、statusInfo。
 */
public class DiscoveryRequestTask extends BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		DiscoveredResponse discoveredResponse = null;
		// A protocol failure is only printed, and the task continues with a null response.
		try {
			discoveredResponse = CowboyFoundProtocol.getInstance().getDiscoveryUrl();
		} catch (CowboyException e) {
			e.printStackTrace();
		}
		// The key is written even when the response is null, so the receiver finds a null value
		// instead of a missing key.
		bundle.putParcelable("discovered", discoveredResponse);
		if (null != discoveredResponse) {
			bundle.putString("statusInfo", discoveredResponse.getResponseStatus().getStatusInfo());
			bundle.putString("status", discoveredResponse.getResponseStatus().getStatus());
		} else {
			bundle.putString("statusInfo", "网络异常，请连接网络后重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if (!isCancelled()) {
			// setHandler must be called before the task runs, because handler is used here without
			// a check.
			Message msg = handler.obtainMessage();
			msg.what = MessageCodes.DISCOVERY_URL;
			msg.setData(result);
			msg.sendToTarget();
		}
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
