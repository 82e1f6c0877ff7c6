/*
 * Fetches basic financial data for one stock code on a worker thread and hands the result to a
 * Handler on the main thread. Callers set the stock code and the handler before execute.
 * doInBackground calls F10Protocol's finBasic and packs the reply into a Bundle. onPostExecute
 * then sends that Bundle to the handler with F10_FINANCIAL_HANDLER_KEY, unless the task was
 * cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.F10Protocol;
import cn.ralrator.live.protocol.to.FinBasicResponse;

/**
 * 在执行耗时操作的时候执行该任务
 */
public class FinancialAsynctask extends BasicAsyncTask<Void, Void, Bundle> {
	/**
	 * Read by doInBackground on the worker thread and passed to finBasic unchanged, so set it
	 * before execute.
	 */
	private String stockCode;
	private Handler handler ;
	

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 在这里执行异步任务。我们需要在耗时的操作中调用该函数。
	 */
	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			FinBasicResponse finBasicResponse = null;
			Bundle bundle = new Bundle();
			finBasicResponse = F10Protocol.getInstance().finBasic(stockCode);
			bundle.putParcelable("response",finBasicResponse);
			// Status keys are added only when both the response and its status exist. A null
			// response still leaves a "response" key that holds null.
			if (null != finBasicResponse && null != finBasicResponse.getResponseStatus()) {
				bundle.putString("statusInfo", finBasicResponse.getResponseStatus().getStatusInfo());
				bundle.putString("status", finBasicResponse.getResponseStatus().getStatus());
			};
			return bundle;
		} catch (CowboyException e) {
			// A CowboyException becomes the Bundle built by doException, and onPostExecute
			// delivers that Bundle like a normal result.
			return this.doException(e);
		}
	}

	/**
	 * 执行完任务之后，使用Handler将信息传递到主线程。
	 */
	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		if (!this.isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.F10_FINANCIAL_HANDLER_KEY;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
	
}
