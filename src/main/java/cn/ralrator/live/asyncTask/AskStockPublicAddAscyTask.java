/*
 * Submits a stock question to the public hall on a background thread and hands the outcome to a
 * Handler. doInBackground calls the stock protocol's askStock with the stored code and text. It
 * packs the response and its status fields into a Bundle, and onPostExecute sends that Bundle to
 * the handler tagged STOCK_PUBLIC_ASK_HANDLER_KEY.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyStockProtocol;
import cn.ralrator.live.protocol.to.AskStockResponse;

/**
 * 大厅提问异步
 */
public class AskStockPublicAddAscyTask extends
		BasicAsyncTask<Void, Void, Bundle> {

	
	private Handler handler;
	private String stockCode;
	private String askContent;
	
	
	public AskStockPublicAddAscyTask(Handler handler,String stockCode,String askContent) {
		this.handler = handler;
		this.stockCode = stockCode;
		this.askContent = askContent;
	}



	@Override
	protected Bundle doInBackground(Void... params) {

		try {
			Bundle data = new Bundle();
			AskStockResponse response = CowboyStockProtocol.getInstance()
					.askStock(stockCode,askContent);
			data.putParcelable("response", response);
			// Status is read only when both the response and its status object exist. Otherwise
			// statusInfo gets fixed network-error text and no "status" key is written, so
			// receivers must cope with a missing status.
			if (response != null&&response.getResponseStatus() != null) {
				data.putString("statusInfo", response.getResponseStatus()
						.getStatusInfo());
				data.putString("status", response.getResponseStatus().getStatus());
			} else {
				data.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return data;
		} catch (CowboyException e) {
			// On a CowboyException the Bundle comes from the shared doException helper instead of
			// being built here.
			return doException(e);
		}
	}


	@Override
	protected void onPostExecute(Bundle data) {
		super.onPostExecute(data);
		// This method does not check isCancelled, so the message is sent whenever onPostExecute
		// runs.
		Message msg = handler.obtainMessage();
		msg.what = CowboyHandlerKey.STOCK_PUBLIC_ASK_HANDLER_KEY;
		msg.setData(data);
		msg.sendToTarget();
	}


}
