/*
 * Fetches detailed financial data for a stock on a worker thread and posts it to a Handler under
 * F10_FINANCIAL_DETAIL_HANDLER_KEY. The stock code, finType, qtr and handler are all set through
 * setters before execute. doInBackground passes the three query values to F10Protocol's
 * getFinanceData and wraps the reply, with its status fields when present, in a Bundle.
 * onPostExecute forwards that Bundle unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.F10Protocol;
import cn.ralrator.live.protocol.to.FinanceResponse;
import cn.ralrator.live.CowboyHandlerKey;

/**
 * 在执行耗时操作的时候执行该任务
 */
public class FinancialDetailAsynctask extends BasicAsyncTask<Void, Void, Bundle> {
	/**
	 * This field, finType and qtr go to getFinanceData exactly as set, including null if a setter
	 * was never called.
	 */
	private String stockCode;
	private String finType;
	private String qtr;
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
			FinanceResponse financeResponse = null;
			Bundle bundle = new Bundle();
			financeResponse = F10Protocol.getInstance().getFinanceData(stockCode,finType,qtr);
			bundle.putParcelable("response",financeResponse);
			// If the response or its status is null, the Bundle holds only the "response" entry
			// and no status or statusInfo.
			if (null != financeResponse && null != financeResponse.getResponseStatus()) {
				bundle.putString("statusInfo", financeResponse.getResponseStatus().getStatusInfo());
				bundle.putString("status", financeResponse.getResponseStatus().getStatus());
			};
			return bundle;
		} catch (CowboyException e) {
			// A CowboyException is turned into doException's Bundle, so the handler still gets a
			// message.
			return this.doException(e);
		}
	}

	/**
	 * 执行完任务之后，使用Handler将信息传递到主线程。
	 */
	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		// Once isCancelled reports true, no message is posted.
		if (!this.isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.F10_FINANCIAL_DETAIL_HANDLER_KEY;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public void setFinType(String finType) {
		this.finType = finType;
	}

	public void setQtr(String qtr) {
		this.qtr = qtr;
	}

	
}
