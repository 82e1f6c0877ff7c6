/*
 * Fetches intraday minute quotation data for a stock in the background and sends it to a Handler
 * under one fixed message code. A CowboyException and a null response both end with the same fixed
 * retry message, so the receiver cannot tell them apart from statusInfo alone.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyStockQuotationProtocol;
import cn.ralrator.live.protocol.to.StockQuoMinResponse;

public class StockQuoMinAsycTask extends BasicAsyncTask<Void, Void, Bundle> {

	private CowboyStockQuotationProtocol cowboyStockProtocol;
	private String stockCode;
	private Handler handler;

	public StockQuoMinAsycTask(String stockCode, Handler handler) {
		super();
		this.cowboyStockProtocol = CowboyStockQuotationProtocol.getInstance();
		this.handler = handler;
		this.stockCode = stockCode;
	}
	
	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		// The bundle is declared outside the try, so the catch adds to the same bundle rather than
		// replacing it.
		try {

			StockQuoMinResponse response = cowboyStockProtocol.getstockMin(stockCode);
			bundle.putParcelable("response", response);
			if(response!= null){
        		bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
        		bundle.putString("status", response.getResponseStatus().getStatus());
			}else{
        		bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		} catch (CowboyException e) {
			// The exception message is discarded here. Only the fixed text reaches the receiver,
			// and no "status" key is set.
			bundle.putString("statusInfo", "网络异常，检查网络并重试");
			
		}
		// Reached only from the catch, since the success path returns inside the try.
		return bundle;
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if(!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.STOCK_QUOTATION_MIN_HANDLER_KEY;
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
