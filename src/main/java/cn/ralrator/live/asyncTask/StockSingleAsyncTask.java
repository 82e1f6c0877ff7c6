/*
 * Loads comments for one stock and routes the result to one of three Handler message kinds, chosen
 * by which of two date bounds is set. doInBackground calls CowboyStockProtocol.singleStockInfo
 * with the stock code and both bounds. A CowboyException or a null reply becomes a fixed
 * network-error text under "statusInfo" with no "status". onPostExecute then picks the message
 * kind from the same two fields, so they must not change between the two calls.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyStockProtocol;
import cn.ralrator.live.protocol.to.StockCommentsResponse;

public class StockSingleAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	/**
	 * Obtained once when the task is created and reused by doInBackground.
	 */
	private CowboyStockProtocol cowboyStockProtocol = CowboyStockProtocol.getInstance();
	
	private String stockCode;
	private String maxDateTime;
	private String minDateTime;
	private Handler handler;

	public StockSingleAsyncTask(Handler handler){
		this.handler=handler;
	}

	@Override
	protected Bundle doInBackground(Void... p) {
		Bundle bundle = new Bundle();
		try {
			StockCommentsResponse response = cowboyStockProtocol.singleStockInfo(stockCode,maxDateTime,minDateTime);
			bundle.putParcelable("response", response);
			if (null != response) {
				bundle.putString("statusInfo", response.getResponseStatus()
						.getStatusInfo());
				bundle.putString("status", response.getResponseStatus()
						.getStatus());
			} else {
				// A null reply is reported like a failure: only the user-facing error text is set,
				// next to the null "response".
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
		} catch (CowboyException e) {
			// The caught exception leaves "response" unset, unlike the null-reply path.
			bundle.putString("statusInfo", "网络异常，检查网络并重试");
		}
		return bundle;
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		
		super.onPostExecute(result);
		if(!isCancelled()){
			Message message = handler.obtainMessage();
			// Neither bound set selects the detail key, only maxDateTime set selects the new key,
			// and only minDateTime set selects the old key. For example maxDateTime "x" with an
			// empty minDateTime posts STOCK_SINGLE_NEW_HANDLER_KEY. When both are set, none of the
			// branches assigns what.
			if(TextUtils.isEmpty(maxDateTime)&&TextUtils.isEmpty(minDateTime)){
				message.what = CowboyHandlerKey.STOCK_SINGLE_DETAIL_HANDLER_KEY;
	        }else if(TextUtils.isEmpty(minDateTime)&&!TextUtils.isEmpty(maxDateTime)){
	        	message.what = CowboyHandlerKey.STOCK_SINGLE_NEW_HANDLER_KEY;
	        }else if(TextUtils.isEmpty(maxDateTime)&&!TextUtils.isEmpty(minDateTime)){
	        	message.what = CowboyHandlerKey.STOCK_SINGLE_OLD_HANDLER_KEY;
	        }
			message.setData(result);
			message.sendToTarget();
		}
		
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getMaxDateTime() {
		return maxDateTime;
	}

	public void setMaxDateTime(String maxDateTime) {
		this.maxDateTime = maxDateTime;
	}

	public String getMinDateTime() {
		return minDateTime;
	}

	public void setMinDateTime(String minDateTime) {
		this.minDateTime = minDateTime;
	}
	
}
