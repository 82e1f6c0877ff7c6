/*
 * Loads weekly candlestick data for a stock in the background and posts it to a Handler. It uses
 * one message key for the first load and another when a date is given. The constructor fixes the
 * stock code, Handler and date, and date both drives the protocol call and chooses the key.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.CowboyStockQuotationProtocol;
import cn.ralrator.live.protocol.to.StockQuoWeekResponse;

/**
 * 异步加载周K线
 */
public class StockWeekLineAsycTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	/**
	 * Obtained once at construction and reused for the call.
	 */
	private CowboyStockQuotationProtocol cowboyStockProtocol = CowboyStockQuotationProtocol.getInstance();
	private String date;
	private String stockCode;
	private Handler handler;
	
	public StockWeekLineAsycTask(String stockCode ,Handler handler ,String date){
		this.handler=handler;
		this.stockCode=stockCode;
		this.date = date;
	}

	@Override
	protected Bundle doInBackground(Void... p) {
		try {
			Bundle bundle = new Bundle();
			StockQuoWeekResponse response = cowboyStockProtocol.getStockWeek(stockCode, date);
			bundle.putParcelable("response", response);
			// Status keys are copied only when both the reply and its status object exist;
			// otherwise the fixed network-error text is used and "status" is left out.
			if (null != response && response.getResponseStatus() != null) {
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			} else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		} catch (Exception e) {
			// Any exception, runtime ones included, returns the base class's Bundle in place of
			// the one built above.
			return doException(e);
		}

	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);

		if (!isCancelled()) {
			Message message = handler.obtainMessage();
			// A null or empty date gives STOCK_QUOTATION_WEEK_LINE_HANDLER_KEY; any other value,
			// such as a date string, gives the MORE key.
			if (TextUtils.isEmpty(date)) {
				message.what = CowboyHandlerKey.STOCK_QUOTATION_WEEK_LINE_HANDLER_KEY;
			} else {
				message.what = CowboyHandlerKey.STOCK_QUOTATION_WEEK_LINE_MORE_HANDLER_KEY;
			}
			message.setData(result);
			message.sendToTarget();
		}
	}



	public Handler getHandler() {
		return handler;
	}



	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}
