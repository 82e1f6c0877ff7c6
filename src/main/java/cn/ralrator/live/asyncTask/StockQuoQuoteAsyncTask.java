/*
 * Fetches the real-time quote for a stock in the background and posts the result Bundle to a
 * Handler under the quote message code. The protocol singleton is looked up inside doInBackground
 * on each run rather than kept in a field. A CowboyException replaces the whole result with the
 * bundle built by doException.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyStockQuotationProtocol;
import cn.ralrator.live.protocol.to.StockQuoQuoteResponse;

public class StockQuoQuoteAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private String stockCode;
	private Handler handler;

	public StockQuoQuoteAsyncTask(String stockCode, Handler handler) {
		super();
		this.handler = handler;
		this.stockCode = stockCode;
	}

	@Override
	protected Bundle doInBackground(Void... params) {

       try {
           // Looking up the singleton here means the constructor does no protocol work; the task
           // holds only the stock code and the handler.
           CowboyStockQuotationProtocol cowboyStockQuotationProtocol = CowboyStockQuotationProtocol
                   .getInstance();
           Bundle bundle = new Bundle();
           StockQuoQuoteResponse response = cowboyStockQuotationProtocol.getStockQuote(stockCode);
           bundle.putParcelable("response", response);
           // A null response with no exception gives a fixed statusInfo and no "status" key.
           if (response != null) {
               bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
               bundle.putString("status", response.getResponseStatus().getStatus());
           } else {
               bundle.putString("statusInfo", "网络连接不可用");
           }
           return bundle;
       }catch (CowboyException e){
           // Nothing from the try block carries over: the bundle created there is dropped, and
           // doException supplies the full result.
           Bundle bundle = doException(e);
           return bundle;
       }
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if(!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.STOCK_QUOTATION_QUOTE_HANDLER_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}

	/**
	 * There is no getter. setHandler lets a caller swap the receiver before onPostExecute runs.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}
