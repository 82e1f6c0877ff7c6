/*
 * Runs the increase-break initial request, which takes no parameters, in the background and posts
 * the resulting Bundle to a Handler under CONDITION_INCREASE_BREAK_INIT_HANDLER_KEY. The handler
 * must be set through setHandler before execute, because onPostExecute reads it.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.impl.F10ProtocolImpl;
import cn.ralrator.live.protocol.to.IncreaseInitResponse;

public class IncreaseBreakInitAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private Handler handler;

	@Override
	
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle data = new Bundle();
			IncreaseInitResponse r = F10ProtocolImpl.getIntance().increaseBreakInit();
			data.putParcelable("response", r);
			// Status fields are added only when both the response and its status exist; otherwise
			// the Bundle holds just the "response" entry, which may be null.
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
		// After cancellation, no message is obtained or sent.
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.CONDITION_INCREASE_BREAK_INIT_HANDLER_KEY;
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
