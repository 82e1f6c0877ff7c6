/*
 * Requests monthly K-line data for one stock in the background and delivers it to a Handler,
 * choosing the message code by whether a date was given. Unlike the similarly named month-line
 * task, it also guards against a missing response status. It also converts every exception, not
 * only CowboyException, through doException.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.CowboyStockQuotationProtocol;
import cn.ralrator.live.protocol.to.StockQuoMonthResponse;

public class StockMonthLineAsycTask extends BasicAsyncTask<Void, Void, Bundle> {
	private Handler handler;
	private CowboyStockQuotationProtocol cowboyStockProtocol;
	private String date;
	private String stockCode;

	public StockMonthLineAsycTask(String stockCode, Handler handler, String date) {
		super();
		this.cowboyStockProtocol = CowboyStockQuotationProtocol.getInstance();
		this.handler = handler;
		this.stockCode = stockCode;
		this.date = date;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		// The bundle is created inside the try, so on any exception none of its partly filled
		// entries survive. The caller gets only what doException returns.
		try {
			Bundle bundle = new Bundle();

			StockQuoMonthResponse response = cowboyStockProtocol.getStockMonth(stockCode, date);
			bundle.putParcelable("response", response);
			if (response != null) {

				// A response without a status object gets the same retry message as a null
				// response, instead of calling getStatusInfo on it.
				if (response.getResponseStatus() != null) {
					bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
					bundle.putString("status", response.getResponseStatus().getStatus());
				} else {
					bundle.putString("statusInfo", "网络异常，检查网络并重试");
				}
			} else {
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
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();

			// A null or empty date selects the month-line initial key. A non-empty date selects
			// the MORE key.
			if (TextUtils.isEmpty(date)) {
				msg.what = CowboyHandlerKey.STOCK_QUOTATION_MONTH_LINE_HANDLER_KEY;
			} else {
				msg.what = CowboyHandlerKey.STOCK_QUOTATION_MONTH_LINE_MORE_HANDLER_KEY;
			}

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
