/*
 * Loads one page of the selection list through CowboyHomeProtocol and passes the outcome to the
 * caller's Handler in a Bundle. The Bundle holds "response", "statusInfo" and, on success,
 * "status". The message code tells a load-more page apart from a first load.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyHomeProtocol;
import cn.ralrator.live.protocol.to.CowboySelectionResponse;

/**
 * @Description : 牛人精选数据加载Task
 */
public class CowboySelectionAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	private Handler handler;
	private boolean isLoadMore = false;
	private String pageNo;

	public CowboySelectionAsyncTask(Handler handler, String pageNo, boolean isLoadMore) {
		this.handler = handler;
		// A null or empty pageNo is replaced by "-9" before the request.
		this.pageNo = TextUtils.isEmpty(pageNo) ? "-9":pageNo;
		this.isLoadMore = isLoadMore;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		CowboySelectionResponse response = null;
		Bundle bundle = new Bundle();
		try {
			response = CowboyHomeProtocol.getInstance().cowboySelection(pageNo);
		} catch (CowboyException ce) {

		}

		// A CowboyException is dropped without a trace. It and a null reply both reach this point
		// with a null "response" and the network-error text.
		bundle.putParcelable("response", response);
		if (response != null) {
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
		// A cancelled task sends no message, so the Handler hears nothing for it.
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			// 4464 marks a load-more page and 4457 a first page; the receiving Handler must switch
			// on these same numbers.
			msg.what = isLoadMore ? 4464 : 4457;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

}
