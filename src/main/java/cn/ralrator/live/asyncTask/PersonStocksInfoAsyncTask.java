/*
 * Looks up basic quotation data for the stock string given at construction and passes the result
 * to a Handler. doInBackground builds a Bundle with the response and its status fields.
 * onPostExecute posts that Bundle as CowboyHandlerKey.PERSON_STOCK_LIST_RESULT on the UI thread,
 * unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.PersonStockProtocol;
import cn.ralrator.live.protocol.to.StocksInfoResponse;

public class PersonStocksInfoAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{
	
	private Handler handler;
	
	private String stocks;
	
	public PersonStocksInfoAsyncTask(Handler handler, String stocks) {
		// With empty stocks only the handler is kept, so the reply still reaches it.
		this.handler = handler;
		if(TextUtils.isEmpty(stocks)) {
			return;
		}
		this.stocks = stocks;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			// If the constructor received an empty string, stocks is still null here and is passed
			// to the protocol as is.
			StocksInfoResponse response = PersonStockProtocol.getInstance().getStockQuotationBasicInfo(stocks);
			if(null != response && null != response.getResponseStatus()) {
				// Unlike most sibling tasks, the response itself is only put into the Bundle when
				// it carries a status, so a missing status means no "response" entry.
				bundle.putParcelable("response", response);
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			}else{
				bundle.putString("statusInfo", "网络连接不可用");
			}
			return bundle;
		} catch (Exception e) {
			return doException(e);
		}	
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if(!isCancelled()) {
			Message msg = this.handler.obtainMessage();
			msg.what = CowboyHandlerKey.PERSON_STOCK_LIST_RESULT;
			msg.setData(result);
			msg.sendToTarget();
		}
	}

}
