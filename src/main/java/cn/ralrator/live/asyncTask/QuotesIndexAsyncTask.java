/*
 * Fetches basic quotation data for a stock string and posts the result to a Handler under
 * PERSON_STOCK_INDEX_RESULT. The protocol singleton is captured at construction and reused in
 * doInBackground. Errors become a status message in the same Bundle instead of going through
 * doException.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.PersonStockProtocol;
import cn.ralrator.live.protocol.to.StocksInfoResponse;

public class QuotesIndexAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private PersonStockProtocol cowboyStockProtocol;
	private Handler handler;
	private String stocks;
	
	public QuotesIndexAsyncTask(Handler handler, String stocks) {
		this.cowboyStockProtocol = PersonStockProtocol.getInstance();
		// The protocol and handler are taken before the empty check, so onPostExecute
		// can still post for empty stocks.
		this.handler = handler;
		if(TextUtils.isEmpty(stocks)) {
			return;
		}
		this.stocks = stocks;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		// The Bundle is created outside the try block, so the catch can add the exception message
		// to it and still return it.
		Bundle bundle = new Bundle();
		try {
			StocksInfoResponse response = cowboyStockProtocol.getStockQuotationBasicInfo(stocks);
			if(null != response) {
				// The response is added only when it is non-null, and the status fields only when
				// its status is present.
				bundle.putParcelable("response", response);
				if(null != response.getResponseStatus()) {
					bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
					bundle.putString("status", response.getResponseStatus().getStatus());
				}
			}else{
				bundle.putString("statusInfo", "网络连接不可用");
			}
		} catch (CowboyException e) {
			// Only CowboyException is caught; its message becomes "statusInfo", and no "status"
			// key is set in this case.
			bundle.putString("statusInfo", e.getMessage());
		}
		return bundle;
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if(!isCancelled()) {
			Message msg = this.handler.obtainMessage();
			msg.what = CowboyHandlerKey.PERSON_STOCK_INDEX_RESULT;
			msg.setData(result);
			msg.sendToTarget();
		}
	}

}
