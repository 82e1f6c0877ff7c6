/*
 * Asks the stock protocol's delMyStock to remove a stock code and reports the result to a Handler
 * as a STOCK_CONCERNED_DELETE_HANDLER_KEY message. The Bundle is created before the request, so a
 * Bundle is always returned, whether the call succeeds, returns null or throws. The getters and
 * setters let the handler and stock code be supplied after construction.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyStockProtocol;
import cn.ralrator.live.protocol.to.Response;

public class StockConcernedCancelAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	private String stockCode;
	
	/**
	 * Leaves stockCode null. setStockCode must be called before the task runs, because
	 * doInBackground reads the field.
	 */
	public StockConcernedCancelAsyncTask(Handler handler){
		this.handler = handler;
	}
	
	public StockConcernedCancelAsyncTask(Handler handler, String stockCode){
		this.handler = handler;
		this.stockCode = stockCode;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		Response response;
		try {
			response = CowboyStockProtocol.getInstance().delMyStock(stockCode);
			bundle.putParcelable("response", response);
			if(null != response){
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			}else{
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
		} catch (CowboyException e) {
			bundle.putString("statusInfo", "网络异常，检查网络并重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle bundleResult) {
		super.onPostExecute(bundleResult);
		if(!isCancelled()){
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.STOCK_CONCERNED_DELETE_HANDLER_KEY;
			msg.setData(bundleResult);
			msg.sendToTarget();
		}
	}
	
	public Handler getHandler() {
		return handler;
	}

	/**
	 * The handler field is read only in onPostExecute, so a new handler set before then receives
	 * the result message.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
	
}
