/*
 * Follows the same pattern for the mixed history list: F10Protocol.getMixedHistory runs off the
 * main thread with the configured page and type, and the result Bundle is delivered to the
 * handler. Set the handler, page number and type before execute; the fields start as null and are
 * read later as they stand.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.F10Protocol;
import cn.ralrator.live.protocol.to.QueryHistoryResponse;

public class StockMixedHistoryAyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private Handler handler;
	
	private String pageNum;
	
	private String type;

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	protected Bundle doInBackground(Void... params) {
		
		Bundle bundle = new Bundle();
		QueryHistoryResponse response = null;
		try {
			response = F10Protocol.getInstance().getMixedHistory(pageNum, type);
		} catch (CowboyException e) {
			// On CowboyException the bundle from doException is kept and then receives a null
			// "response" entry. The status keys are written only when a response object exists.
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
		if(!isCancelled()) {
			Message msg = handler.obtainMessage();
			// Page "1" routes to the first-page list key. Every other value, including null,
			// routes to the MORE key.
			if("1".equals(pageNum)) {
				msg.what = CowboyHandlerKey.STOCK_MIXED_HISTORY_LIST_HANDLER_KEY;
			} else {
				msg.what = CowboyHandlerKey.STOCK_MIXED_HISTORY_LIST_MORE_HANDLER_KEY;
			}
			msg.setData(result);
			msg.sendToTarget();
		}
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	
	
}
