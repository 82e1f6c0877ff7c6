/*
 * Fetches date data for one stock code and hands it to a Handler as a Message. The caller must
 * call setStockCode and setHandler before starting the task. doInBackground asks the
 * CowboyStockProtocolImpl singleton for the response and packs it into a Bundle with its status
 * strings. onPostExecute then sends that Bundle tagged STOCK_INDIVIDUAL_DATE_HANDLER_KEY, unless
 * the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl;
import cn.ralrator.live.protocol.to.StockIndividualDateResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class IndividualDateAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	private String stockCode;
	private Handler handler;
	
	@Override
	protected Bundle doInBackground(Void... params) {
		try{
			Bundle bundle = new Bundle();
			StockIndividualDateResponse stockIndividualDateResponse = CowboyStockProtocolImpl.getInstance().getIndividualDate(stockCode);
			// The response is stored under "response" even when it is null, so receivers must
			// check it before use.
			bundle.putParcelable("response", stockIndividualDateResponse);
			if(stockIndividualDateResponse != null) {
				bundle.putString("statusInfo", stockIndividualDateResponse.getResponseStatus().getStatusInfo());
				bundle.putString("status", stockIndividualDateResponse.getResponseStatus().getStatus());
			}else {
				// Only statusInfo is filled on this path, so a receiver finds no "status" key when
				// no response came back.
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			
			return bundle;
		}catch(Exception e) {
			return doException(e);
		}
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if(!isCancelled()) {
			// obtainMessage binds the message to this handler, and sendToTarget delivers it there.
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.STOCK_INDIVIDUAL_DATE_HANDLER_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}
	
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
	
	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
}
