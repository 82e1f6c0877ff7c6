/*
 * Fetches association search results for the stock string via CowboyStockProtocol.searchStock in
 * the background step and packs them with their status into a Bundle. Unless the task was
 * cancelled, that Bundle goes to the Handler under STOCK_ASSOCIATION_SEARCH_HANDLER_KEY. Call
 * setStock before execution; the protocol singleton is captured when the task object is built.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyStockProtocol;
import cn.ralrator.live.protocol.to.StockSerachResponse;

public class StockAssociationSearchAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	private CowboyStockProtocol cowboyStockProtocol = CowboyStockProtocol.getInstance();
	private String stock;
	private Handler handler;
	
	public StockAssociationSearchAsyncTask(Handler handler){
		this.handler = handler;
	}
	
	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		// If searchStock throws CowboyException, the Bundle carries only
		// the fallback statusInfo.
		try {
			StockSerachResponse response = cowboyStockProtocol.searchStock(stock);
			// The "response" key is written even when the response is null, so receivers must
			// null-check it.
			bundle.putParcelable("response", response);
			if(response != null){
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			}else{
				bundle.putString("statusInfo", "网络异常，请连接网络后重试");
			}
		} catch (CowboyException e) {
			bundle.putString("statusInfo", "网络异常，请连接网络后重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		// A cancelled task sends nothing, so the receiver gets no result for it.
		if(!this.isCancelled()){
			Message msg = this.handler.obtainMessage();
			msg.what = CowboyHandlerKey.STOCK_ASSOCIATION_SEARCH_HANDLER_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}
	
}
