/*
 * Requests basic quotation info for a list of stocks, passed as one string, through
 * CowboyStockProtocol and delivers it to a Handler. Unlike most of the quotation tasks, it adds
 * the "response" key only when a response arrives. Every exception type is routed to doException.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.CowboyStockProtocol;
import cn.ralrator.live.protocol.to.StockQuotationBasicInfoResponse;

public class StockQuotationBasicInfoAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private Handler handler;
	
	/**
	 * Passed unchanged to getStockQuotationBasicInfo, in whatever format that protocol call
	 * expects.
	 */
	private String stockListStr;
	
	public StockQuotationBasicInfoAsyncTask(Handler handler,String stockListStr) {
		super();
		this.handler = handler;
		this.stockListStr = stockListStr;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			CowboyStockProtocol protocol = CowboyStockProtocol.getInstance();
			StockQuotationBasicInfoResponse response = protocol.getStockQuotationBasicInfo(stockListStr);
			Bundle bundle = new Bundle();
			if(response != null) {
				bundle.putParcelable("response", response);
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			}else{
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			} 
			return bundle;
		} catch (Exception e) {
			return doException(e);
		}	
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		// The result is sent under the basic-info key whether or not the call succeeded, so
		// receivers decide by "status" and statusInfo.
		if(!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.STOCK_QUOTATION_BASIC_INFO_ALL_HANDLER_KEY;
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
