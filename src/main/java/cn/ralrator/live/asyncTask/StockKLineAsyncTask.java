/*
 * Fetches daily K-line quotation data for one stock on a background thread and hands the result to
 * a Handler on the main thread. The constructor captures the stock code, the date and the protocol
 * singleton. doInBackground calls getStockDay and packs the response and its status text into a
 * Bundle. onPostExecute wraps that Bundle in a Message whose what code tells the receiver whether
 * this was a first load or a load-more request.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyStockQuotationProtocol;
import cn.ralrator.live.protocol.to.StockQuoDayResponse;

public class StockKLineAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private CowboyStockQuotationProtocol cowboyStockProtocol;
	private String date;
	private String stockCode;
	private Handler handler;

	/**
	 * A null or empty date marks the initial load. Any non-empty date is passed to getStockDay and
	 * routes the result to the load-more key.
	 */
	public StockKLineAsyncTask(String stockCode, Handler handler, String date){
		super();
		this.cowboyStockProtocol = CowboyStockQuotationProtocol.getInstance();
		this.handler = handler;
		this.stockCode = stockCode;
		this.date = date;
	}
	
	@Override
	protected Bundle doInBackground(Void... params) {
		
		StockQuoDayResponse response = null;
		Bundle bundle = new Bundle();
		
		try {
			// If getStockDay throws CowboyException, the returned bundle has no "response" key,
			// only a statusInfo.
			response = cowboyStockProtocol.getStockDay(stockCode, date);
			bundle.putParcelable("response", response);
            if(response != null) {
    			bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
                bundle.putString("status", response.getResponseStatus().getStatus());
            } else {
    			// A null response with no exception still gets a user-facing statusInfo, but no
    			// "status" key, so receivers cannot count on "status" being present.
    			bundle.putString("statusInfo", "网络连接不可用");
            }
		} catch (CowboyException e) {
			String info = e.getMessage();
			// TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
			// fixed message.
			bundle.putString("statusInfo", TextUtils.isEmpty(info) ? "网络连接不可用" : info);
		}
		
		return bundle;
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		// Skipping the send after cancel keeps a cancelled request from delivering its result to
		// the handler.
		if(!isCancelled()) {
			Message msg = handler.obtainMessage();
			
			// For example, a date of "" or null sends STOCK_QUOTATION_K_LINE_HANDLER_KEY, and any
			// non-empty date string sends the MORE key.
			if(TextUtils.isEmpty(date)) {
				msg.what = CowboyHandlerKey.STOCK_QUOTATION_K_LINE_HANDLER_KEY;
			} else {
				msg.what = CowboyHandlerKey.STOCK_QUOTATION_K_LINE_MORE_HANDLER_KEY;
			}
			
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
