/*
 * Fetches fund data for one stock code through F10Protocol's funds on a worker thread and posts it
 * to a Handler under FUND_HANDLER_KEY. The stock code and handler are set through setters before
 * execute. The Bundle carries the response, plus status and statusInfo when the response has a
 * status. onPostExecute sends nothing if the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.F10Protocol;
import cn.ralrator.live.protocol.to.FundResponse;

/**
 * 在执行耗时操作的时候执行该任务
 */
public class FundAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	/**
	 * Passed to funds exactly as set, and read only when doInBackground runs.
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
			FundResponse fundResponse = null;
			Bundle bundle = new Bundle();
			fundResponse = F10Protocol.getInstance().funds(stockCode);
			bundle.putParcelable("response",fundResponse);
			// A null response or a missing status leaves only the "response" entry, with no status
			// fields.
			if (null != fundResponse && null != fundResponse.getResponseStatus()) {
				bundle.putString("statusInfo", fundResponse.getResponseStatus().getStatusInfo());
				bundle.putString("status", fundResponse.getResponseStatus().getStatus());
			};
			return bundle;
		} catch (CowboyException e) {
			// A CowboyException is turned into doException's Bundle, which is still delivered to
			// the handler.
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
			msg.what = CowboyHandlerKey.FUND_HANDLER_KEY;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
}
