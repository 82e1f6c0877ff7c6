/*
 * Fetches the initial mixed data set from F10Protocol in the background and posts it to the
 * handler under a single fixed message code. The task takes no parameters, so setHandler is the
 * only call needed before execute.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.F10Protocol;
import cn.ralrator.live.protocol.to.StockMixedInitResponse;

public class StockMixedInitAyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private Handler handler;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	protected Bundle doInBackground(Void... params) {
		
		Bundle bundle = new Bundle();
		StockMixedInitResponse response = null;
		
		try {
			response = F10Protocol.getInstance().getMixedInit();
		} catch (CowboyException e) {
			// After an exception the doException bundle is used, and the null response is still
			// put under "response", so receivers see that key on both paths.
			bundle = doException(e);
		}
		
		bundle.putParcelable("response", response);
		if(response != null) {
			bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
			bundle.putString("status", response.getResponseStatus().getStatus());
		}
		
		return bundle;
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		// A cancelled task sends nothing, so in that case the handler gets no message at all.
		if(!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.STOCK_MIXED_INIT_HANDLER_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}
	
}
