/*
 * Calls CowboyStockProtocol.addMyStock in the background with the stored code and name. It then
 * posts a Bundle that holds the reply under "response" along with its status keys. The getters
 * return the stock the task was built or set with.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyStockProtocol;
import cn.ralrator.live.protocol.to.Response;

/**
 * Adds stockCode/stockName to the user's followed stocks and posts the outcome under
 * STOCK_CONCERNED_ADD_HANDLER_KEY.
 */
public class StockConcernedAddAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;
	private String stockCode;
	private String stockName;

	/**
	 * With this constructor stockCode and stockName must be set before execute.
	 */
	public StockConcernedAddAsyncTask(Handler handler){
		this.handler = handler;
	}

	/**
	 * Sets everything in one step, so the task can run right away.
	 */
	public StockConcernedAddAsyncTask(Handler handler, String stockCode, String stockName){
		this.handler = handler;
		this.stockCode = stockCode;
		this.stockName = stockName;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		try {
			Response response = CowboyStockProtocol.getInstance().addMyStock(stockCode, stockName);
			bundle.putParcelable("response", response);
			// Status keys appear only for a reply that has a status; otherwise statusInfo alone
			// carries the network-error text.
			if(null != response && response.getResponseStatus() != null){
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			}else{
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
		} catch (CowboyException e) {
			// A CowboyException skips the "response" key; the Bundle then holds only the
			// exception's message or the fallback text.
			return doException(e);
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle bundleResult) {
		super.onPostExecute(bundleResult);
		// Cancellation suppresses the message entirely.
		if(!isCancelled()){
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.STOCK_CONCERNED_ADD_HANDLER_KEY;
			msg.setData(bundleResult);
			msg.sendToTarget();
		}
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

}
