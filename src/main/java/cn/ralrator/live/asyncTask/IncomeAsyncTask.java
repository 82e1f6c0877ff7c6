/*
 * Fetches income data for a stock in the background and reports it to a Handler. serviceType
 * chooses both the request variant and the message key. Callers set the handler, stock code, type
 * and serviceType before execute; doInBackground passes the last three to income. onPostExecute
 * sends the resulting Bundle unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.F10Protocol;
import cn.ralrator.live.protocol.to.IncomeResponse;

public class IncomeAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;
	private String stockCode;
	private String type;
	/**
	 * Defaults to 0 when never set, which routes the result under COMPARE_HANDLER_KEY.
	 */
	private int serviceType;

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle data = new Bundle();
			IncomeResponse r = F10Protocol.getInstance().income(stockCode, type, serviceType);
			data.putParcelable("response", r);
			// A null response or status leaves only the "response" entry, so receivers must allow
			// "status" to be missing.
			if(r != null && r.getResponseStatus() != null){
				data.putString("statusInfo", r.getResponseStatus().getStatusInfo());
				data.putString("status", r.getResponseStatus().getStatus());
			}
			return data;
		} catch (CowboyException e) {
			return doException(e);
		}
	}
	
	@Override
	protected void onPostExecute(Bundle data) {
		super.onPostExecute(data);
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			// Only the value 1 selects INCOME_HANDLER_KEY; 0, 2 or any other int falls through to
			// COMPARE_HANDLER_KEY.
			if(this.serviceType == 1) {
				msg.what = CowboyHandlerKey.INCOME_HANDLER_KEY;
			}else{
				msg.what = CowboyHandlerKey.COMPARE_HANDLER_KEY;
			}
			msg.setData(data);
			msg.sendToTarget();
		}
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

}
