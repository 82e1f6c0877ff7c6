/*
 * Loads weekly candlestick data for a stock and delivers it to a Handler, with the message key
 * chosen by whether a date was given. The constructor fixes the stock code, Handler and date.
 * doInBackground forwards the code and date to CowboyStockQuotationProtocol.getStockWeek and packs
 * the reply. onPostExecute reads date again to pick the key.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyStockQuotationProtocol;
import cn.ralrator.live.protocol.to.StockQuoWeekResponse;

/**
 * 异步加载周K线
 */
public class StockWeekLineAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	/**
	 * Obtained once at construction and reused by doInBackground.
	 */
	private CowboyStockQuotationProtocol cowboyStockProtocol = CowboyStockQuotationProtocol.getInstance();
	
	private String stockCode;
	private String date;
	private Handler handler;
	
	
	public StockWeekLineAsyncTask(String stockCode , Handler handler ,String date){
		this.handler=handler;
		this.stockCode=stockCode;
		this.date = date;
	}

	/**
	 * A CowboyException is caught and reported to the receiver through the "statusInfo" key of the
	 * returned Bundle. A null response gets a
	 * different message text than the sibling task.
	 */
	@Override
	protected Bundle doInBackground(Void... p) {
		Bundle bundle = new Bundle();
		try {
			StockQuoWeekResponse response = cowboyStockProtocol.getStockWeek(stockCode, date);
			// Stored before the null check, so after a null reply the key exists with a null
			// value.
			bundle.putParcelable("response", response);
			if (null != response) {
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			} else {
				bundle.putString("statusInfo", "网络连接不可用");
			}
		} catch (CowboyException e) {
			// A caught CowboyException leaves "response" unset in the Bundle, while a null reply
			// stores it as null.
			bundle.putString("statusInfo", "网络连接不可用");
		}
		return bundle;
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		
		super.onPostExecute(result);
		
		// After cancellation nothing is sent.
		if(!isCancelled()){
			Message message = handler.obtainMessage();
			// A null or empty date selects the first-load key, and any other value selects the
			// MORE key.
			if(TextUtils.isEmpty(date)){
				message.what = CowboyHandlerKey.STOCK_QUOTATION_WEEK_LINE_HANDLER_KEY;
			}else{
				message.what = CowboyHandlerKey.STOCK_QUOTATION_WEEK_LINE_MORE_HANDLER_KEY;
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

}
