/*
 * Runs the increase initial request in the background and posts the resulting Bundle to the
 * handler passed at construction, under CONDITION_INCREASE_INIT_HANDLER_KEY. setHandler can
 * replace that handler; the replacement is used if it is set before onPostExecute runs.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.protocol.impl.F10ProtocolImpl;
import cn.ralrator.live.protocol.to.IncreaseInitResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class IncreaseInitAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private Handler handler;
	
	public IncreaseInitAsyncTask(Handler handler){
		this.handler = handler;
	}
	
	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle data = new Bundle();
			IncreaseInitResponse r = F10ProtocolImpl.getIntance().increaseInit();
			data.putParcelable("response", r);
			// Without a response or status, the Bundle carries only the "response" entry.
			if(r != null && r.getResponseStatus() != null){
				data.putString("statusInfo", r.getResponseStatus().getStatusInfo());
				data.putString("status", r.getResponseStatus().getStatus());
			}
			return data;
		} catch (Exception e) {
			return doException(e);
		}
	}
	
	@Override
	protected void onPostExecute(Bundle data) {
		super.onPostExecute(data);
		// A cancelled task delivers nothing.
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.CONDITION_INCREASE_INIT_HANDLER_KEY;
			msg.setData(data);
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
