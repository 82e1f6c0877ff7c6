/*
 * Fetches the stock tools data from F10ProtocolImpl in the background and posts it to a Handler
 * under QUOTES_RANK_HANDLER_KEY, unless the task was cancelled. The Bundle carries the response
 * plus its status fields. When the response or its status is missing, it carries a fixed
 * connection-error message instead.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.protocol.impl.F10ProtocolImpl;
import cn.ralrator.live.protocol.to.StockToolsResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class QuotesRankAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;

	public QuotesRankAsyncTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		
		try {
			Bundle bundle = new Bundle();
			StockToolsResponse response = F10ProtocolImpl.getIntance().getStockTools();
			// The response is stored even when it is null, so receivers must check it before
			// reading it.
			bundle.putParcelable("response", response);
			if(null != response && null != response.getResponseStatus()) {
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			}else{
				bundle.putString("statusInfo", "网络连接不可用");
			}
			return bundle;
		} catch (Exception e) {
			// Any Exception, not only CowboyException, is routed to the base class's doException
			// for the result Bundle.
			return doException(e);
		}	
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if(!isCancelled()) {
			Message msg = this.handler.obtainMessage();
			msg.what = CowboyHandlerKey.QUOTES_RANK_HANDLER_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}
	
}
