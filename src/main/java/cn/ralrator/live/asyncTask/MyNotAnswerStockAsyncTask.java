/*
 * Fetches the user's unanswered script list from the server after a given id and posts the result
 * to a handler. The handler and latestId come from setters, and the handler must be set before
 * execute because onPostExecute uses it. A CowboyException leaves the response null, so the bundle
 * then carries only the network-error text. Unlike several sibling tasks, the message is posted
 * even after cancellation.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.MyNotAnswerStockResponse;

public class MyNotAnswerStockAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	private UserCenterProtocol userCenterProtocol = UserCenterProtocol.getInstance();
	private Handler handler;
	/**
	 * Null unless setLatestId is called, and in that case null is what the protocol call receives.
	 */
	private String latestId;

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		MyNotAnswerStockResponse response = null;
		try {
			response = userCenterProtocol.myUnAnswerScriptList(latestId);
		} catch (CowboyException e) {
			// The error is only printed; processing continues with a null response.
			e.printStackTrace();
		}
		// A null response is still stored under this key, so receivers must check before use.
		bundle.putParcelable("myNotAnswerStockList", response);
		if (response != null && response.getResponseStatus() != null) {
			bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
			bundle.putString("status", response.getResponseStatus().getStatus());
		} else {
			bundle.putString("statusInfo", "网络异常，检查网络并重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		// No isCancelled check here, so a cancelled task still delivers its bundle.
		Message msg = handler.obtainMessage();
		msg.what = CowboyHandlerKey.INDEX_MY_NOT_ANSWER_STOCK_ACTIVITY_HANDLER_KEY;
		msg.setData(bundle);
		msg.sendToTarget();
	}
	
	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public String getLatestId() {
		return latestId;
	}

	public void setLatestId(String latestId) {
		this.latestId = latestId;
	}

}
