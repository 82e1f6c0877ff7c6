/*
 * Requests the five-level quote for one stock code in the background and delivers it to a Handler
 * as a STOCK_QUOTATION_FIVE_TIMES_HANDLER_KEY message. doInBackground calls getStockFive and
 * builds its Bundle before the call, so a Bundle is returned on every path. onPostExecute forwards
 * that Bundle unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyStockQuotationProtocol;
import cn.ralrator.live.protocol.to.StockQuoFiveResponse;

public class StockFiveTimesAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	/**
	 * The protocol singleton is obtained once, at construction, and reused by doInBackground.
	 */
	private CowboyStockQuotationProtocol cowboyStockProtocol = CowboyStockQuotationProtocol.getInstance();
	private Handler handler;
	private String stockCode;

	public StockFiveTimesAsyncTask(String stockCode, Handler handler) {
		this.handler = handler;
		this.stockCode = stockCode;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bund = new Bundle();
		try {
			StockQuoFiveResponse stockFive = cowboyStockProtocol.getStockFive(stockCode);
			bund.putParcelable("response", stockFive);
			// A response supplies the status text and code. Without one, "statusInfo" holds a
			// network-unavailable text.
			if(null != stockFive){
				bund.putString("statusInfo", stockFive.getResponseStatus().getStatusInfo());
				bund.putString("status", stockFive.getResponseStatus().getStatus());
			}else {
				bund.putString("statusInfo", "网络连接不可用");
			}
		} catch (CowboyException e) {
			// The exception's message becomes "statusInfo" as it stands; if the message is null,
			// the key maps to null.
			e.printStackTrace();
			bund.putString("statusInfo", e.getMessage());
		}
		return bund;
	}

	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.STOCK_QUOTATION_FIVE_TIMES_HANDLER_KEY;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * The handler is read only in onPostExecute, so a handler set here before completion receives
	 * the message.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}
