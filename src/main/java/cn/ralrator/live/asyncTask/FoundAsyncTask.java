/*
 * Loads the discovery image list on a background thread and hands it to a Handler under
 * INDEX_FOUND_ACTIVITY_HANDLER_KEY. Unlike the tasks that call doException, this one only prints a
 * CowboyException. The response is left null, so the bundle carries the generic network message.
 * The handler must be set before execution because onPostExecute uses it.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyFoundProtocol;
import cn.ralrator.live.protocol.to.FoundResponse;

public class FoundAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	/**
	 * The protocol singleton is fetched once, when the task is constructed, and reused in
	 * doInBackground.
	 */
	private CowboyFoundProtocol cowboyFoundProtocol = CowboyFoundProtocol.getInstance();

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		FoundResponse foundResponse = null;
		try {
			foundResponse = cowboyFoundProtocol.getFoundImages();
		} catch (CowboyException e) {
			e.printStackTrace();
		}
		bundle.putParcelable("foundList", foundResponse);
		if (null != foundResponse) {
			bundle.putString("statusInfo", foundResponse.getResponseStatus().getStatusInfo());
			bundle.putString("status", foundResponse.getResponseStatus().getStatus());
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
			msg.what = CowboyHandlerKey.INDEX_FOUND_ACTIVITY_HANDLER_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}
