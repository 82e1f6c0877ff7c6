/*
 * Loads a quotation quote for one stock code through the CowboyStockQuotationProtocol singleton
 * during the background step and records the response plus its status and statusInfo in a Bundle.
 * After completion the Bundle goes to the Handler as a STOCK_QUOTATION_QUOTE_HANDLER_KEY message.
 * The stock code and Handler come from the constructor. The stored Context is only held and
 * exposed through its accessors in this code.
 */
package cn.ralrator.live.asyncTask;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyStockQuotationProtocol;
import cn.ralrator.live.protocol.to.StockQuoQuoteResponse;

public class StockQuoQuoteAsycTask extends BasicAsyncTask<Void, Void, Bundle> {
	private CowboyStockQuotationProtocol cowboyStockProtocol = CowboyStockQuotationProtocol.getInstance();
	private Context context;
	private String stockCode;
	private Handler handler;
	
	/**
	 * stockCode has no setter, so it stays fixed for the life of the task.
	 */
	public StockQuoQuoteAsycTask(Context context, String stockCode,Handler handler) {
		this.context = context;
		this.handler = handler;
		this.stockCode = stockCode;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		// If getStockQuote throws CowboyException, the Bundle carries only the fallback statusInfo.
		try {
			StockQuoQuoteResponse response = cowboyStockProtocol.getStockQuote(stockCode);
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
		// Cancellation suppresses the message entirely. Otherwise obtainMessage takes a Message
		// bound to this Handler, and sendToTarget delivers it to that Handler.
		if(!this.isCancelled()){
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.STOCK_QUOTATION_QUOTE_HANDLER_KEY;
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

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
