/*
 * Loads detail data for a stock on a given trade date and posts it to a Handler. Three string
 * parameters and the Handler are set through setters before the task starts. doInBackground passes
 * the parameters to CowboyStockProtocolImpl and builds a Bundle holding the response and its
 * status. onPostExecute forwards that Bundle under STOCK_INDIVIDUAL_DETAIL_HANDLER_KEY unless the
 * task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl;
import cn.ralrator.live.protocol.to.StockIndividualDetailResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class IndividualDetailAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private String stockCode;
	private String tradeDate;
	private String isThreeDay;
	private Handler handler;
	
	@Override
	protected Bundle doInBackground(Void... arg0) {
		try{
			Bundle bundle = new Bundle();
			CowboyStockProtocolImpl cowboyStockProtocolImpl = CowboyStockProtocolImpl.getInstance();
			// The arguments go in the order stock code, trade date, three-day flag. Each holds its
			// last set value, or null if its setter was never called.
			StockIndividualDetailResponse stockIndividualDetailResponse = cowboyStockProtocolImpl.getIndividualDetail(stockCode,tradeDate,isThreeDay);
			bundle.putParcelable("response", stockIndividualDetailResponse);
			// A null response takes the else branch, which sets only the fixed network-error text
			// and leaves "status" absent.
			if(stockIndividualDetailResponse != null) {
				bundle.putString("statusInfo", stockIndividualDetailResponse.getResponseStatus().getStatusInfo());
				bundle.putString("status", stockIndividualDetailResponse.getResponseStatus().getStatus());
			}else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		}
		catch(Exception e) {
			// On any exception, the Bundle that doException returns becomes the task result in
			// place of the partly filled one.
			return doException(e);
		}
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		// A cancelled task sends nothing, so the handler gets no message for it at all.
		if(!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.STOCK_INDIVIDUAL_DETAIL_HANDLER_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public void setIsThreeDay(String isThreeDay) {
		this.isThreeDay = isThreeDay;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}
