/*
 * Requests one data-bank order by orderId through PayProtocol and posts the result to the caller's
 * Handler as DATABANK_ORDER_RESULT. The Bundle layout matches the other tasks here: "response"
 * (possibly null), "statusInfo", and "status" only on success.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.PayProtocol;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.CowboyHandlerKey;

/**
 * 数据宝获取我的订单异步执行
 */
public class DataBankOrderAsyncTask  extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	private String orderId;
	
	public DataBankOrderAsyncTask(Handler handler, String orderId) {
		this.handler = handler;
		this.orderId = orderId;
	}
	
	@Override
	protected Bundle doInBackground(Void... params) {
		Response response = null;
		Bundle bundle = new Bundle();
		String errorInfo = null;
		// A CowboyException's message is kept; without one, a null response falls through to the network-error message.
		try {
			// orderId is passed as given; no default is applied when it is null or empty.
			response = PayProtocol.getInstance().getTreasuerOrderInfo(orderId);
		} catch (CowboyException ce) {
			errorInfo = ce.getMessage();
		}
		
		// Stored even when null, so the key is present on every path.
		bundle.putParcelable("response", response);
		if (response != null) {
			bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
			bundle.putString("status", response.getResponseStatus().getStatus());
		} else {
			// For example, an exception with message "m" gives statusInfo "m", while a null reply
			// with no exception gives the network-error text.
			bundle.putString("statusInfo", errorInfo != null ? errorInfo : "网络异常，检查网络并重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle bundle) {

		super.onPostExecute(bundle);
		// Once the task is cancelled, the result is discarded without a message.
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.DATABANK_ORDER_RESULT;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}
}
