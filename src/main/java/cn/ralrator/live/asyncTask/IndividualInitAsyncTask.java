/*
 * Requests the initial stock data, which takes no parameters, and reports it to a Handler.
 * doInBackground asks CowboyStockProtocolImpl for the response and packs it with its status into a
 * Bundle. onPostExecute sends that Bundle as a STOCK_INDIVIDUAL_INIT_HANDLER_KEY message, unless
 * the task was cancelled. setHandler must be called before the task runs.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl;
import cn.ralrator.live.protocol.to.StockInitResponse;

public class IndividualInitAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private Handler handler;
	
	@Override
	protected Bundle doInBackground(Void... arg0) {
		try{
			Bundle bundle = new Bundle();
			CowboyStockProtocolImpl cowboyStockProtocolImpl = CowboyStockProtocolImpl.getInstance();
			StockInitResponse stockInitResponse = cowboyStockProtocolImpl.getInitStock();
			bundle.putParcelable("response", stockInitResponse);
			// Both the response and its status object are checked, so a response that lacks a
			// status also yields the network-error text instead of status strings.
			if(stockInitResponse != null && stockInitResponse.getResponseStatus() != null) {
				bundle.putString("statusInfo", stockInitResponse.getResponseStatus().getStatusInfo());
				bundle.putString("status", stockInitResponse.getResponseStatus().getStatus());
			}else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		}
		catch(Exception e) {
			// Any exception is turned into the result through doException.
			return doException(e);
		}
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if(!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.STOCK_INDIVIDUAL_INIT_HANDLER_KEY;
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
