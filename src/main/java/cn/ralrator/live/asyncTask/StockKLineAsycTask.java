/*
 * Loads daily K-line data for one stock, optionally from a given date, and posts it to a Handler.
 * doInBackground calls getStockDay and builds a Bundle with the response and its status.
 * onPostExecute chooses between two message codes depending on whether a date was given, so the
 * receiver can tell a first load from a further one.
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

public class StockKLineAsycTask extends BasicAsyncTask<Void, Void, Bundle> {

	private CowboyStockQuotationProtocol cowboyStockProtocol = CowboyStockQuotationProtocol.getInstance();
	private Handler handler;
	private String stockCode;
	/**
	 * Sent to getStockDay unchanged and also decides the message code; null or empty means no
	 * date.
	 */
	private String date;

	public StockKLineAsycTask(String stockCode, Handler handler, String date) {
		this.handler = handler;
		this.stockCode = stockCode;
		this.date = date;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			StockQuoDayResponse stockDay = cowboyStockProtocol.getStockDay(stockCode, date);
			bundle.putParcelable("response", stockDay);
			// Both the response and its status must be present to copy the server's text and code.
			// Otherwise only a network-error text is set.
			if(null != stockDay && null != stockDay.getResponseStatus()){
				bundle.putString("statusInfo", stockDay.getResponseStatus().getStatusInfo());
				bundle.putString("status",stockDay.getResponseStatus().getStatus());
			} else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		} catch (CowboyException e) {
			// A CowboyException is turned into the result Bundle by doException.
			return doException(e);
		}
	}

	@Override
	protected void onPostExecute(Bundle bundleResult) {
		super.onPostExecute(bundleResult);
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();

			// TextUtils.isEmpty treats null and "" alike. Both give
			// STOCK_QUOTATION_K_LINE_HANDLER_KEY, and any other date gives
			// STOCK_QUOTATION_K_LINE_MORE_HANDLER_KEY.
			if(TextUtils.isEmpty(date)){
				msg.what = CowboyHandlerKey.STOCK_QUOTATION_K_LINE_HANDLER_KEY;
			} else {
				msg.what = CowboyHandlerKey.STOCK_QUOTATION_K_LINE_MORE_HANDLER_KEY;
			}
			
			msg.setData(bundleResult);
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
