/*
 * Fetches the detail of one new stock by code in the background and hands the response bundle to a
 * handler. The stock code and handler are set through setters before the task runs. Every
 * exception is caught and turned into the bundle built by doException. onPostExecute posts under
 * the detail key unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl;
import cn.ralrator.live.protocol.to.NewStockDetailResponse;

/**
 * 新股详情
 * 
 */
public class NewStockDetailAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	/**
	 * Passed as given to getNewStockDetail; it stays null if setStockCode is never called.
	 */
	private String stockCode;
	private Handler handler;

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			NewStockDetailResponse response = CowboyStockProtocolImpl.getInstance().getNewStockDetail(stockCode);
			// The response is stored even when null; status keys follow only when a status object
			// exists.
			bundle.putParcelable("response", response);
			if (response != null && response.getResponseStatus() != null) {
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			} else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		} catch (Exception e) {
			return doException(e);
		}
	}

	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.NEW_STOCK_DETAILS_HANDLER_KEY;
			msg.setData(bundle);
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
