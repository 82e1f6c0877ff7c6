/*
 * Loads monthly K-line data for a stock on a background thread and posts the resulting Bundle to a
 * Handler on the main thread. The constructor also stores a Context, exposed through getContext
 * and setContext, which doInBackground does not read. Status text comes from the response when one
 * arrives. It comes from a fixed message when the protocol returns null, and from the exception
 * message when a CowboyException is thrown.
 */
package cn.ralrator.live.asyncTask;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyStockQuotationProtocol;
import cn.ralrator.live.protocol.to.StockQuoMonthResponse;

public class StockMonthLineAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private CowboyStockQuotationProtocol cowboyStockProtocol;
	private String date;
	private String stockCode;
	private Handler handler;
	private Context context;

	public StockMonthLineAsyncTask(Context context, String stockCode, Handler handler, String date){
		super();
		this.cowboyStockProtocol = CowboyStockQuotationProtocol.getInstance();
		this.context = context;
		this.handler = handler;
		this.stockCode = stockCode;
		this.date = date;
	}
	
	@Override
	protected Bundle doInBackground(Void... params) {
		StockQuoMonthResponse response = null;
		Bundle bundle = new Bundle();
		
		try {
			// On CowboyException the bundle carries only a statusInfo, with no "status" key.
			response = cowboyStockProtocol.getStockMonth(stockCode, date);
			// The "response" entry is written even when response is null, so receivers should
			// check the parcelable value rather than the presence of the key.
			bundle.putParcelable("response", response);
            if(response != null) {
    			bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
    			bundle.putString("status", response.getResponseStatus().getStatus());
            } else {
    			bundle.putString("statusInfo", "网络连接不可用");
            }
		} catch (CowboyException e) {
			// If the message is null or empty, the fixed text is used instead, so statusInfo is
			// never empty on this path.
			bundle.putString("statusInfo", TextUtils.isEmpty(e.getMessage()) ? "网络连接不可用" : e.getMessage());
		}
		
		return bundle;
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if(!isCancelled()) {
			Message msg = handler.obtainMessage();
			
			// Same routing rule as the other dated tasks: a null or "" date gives
			// STOCK_QUOTATION_MONTH_LINE_HANDLER_KEY, and anything else gives the MORE variant.
			if(TextUtils.isEmpty(date)) {
				msg.what = CowboyHandlerKey.STOCK_QUOTATION_MONTH_LINE_HANDLER_KEY;
			} else {
				msg.what = CowboyHandlerKey.STOCK_QUOTATION_MONTH_LINE_MORE_HANDLER_KEY;
			}
			
			msg.setData(result);
			msg.sendToTarget();
		}
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Replacing the handler before completion redirects the result, since onPostExecute reads the
	 * field only when it runs.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
	
	
}
