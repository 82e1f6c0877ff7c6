/*
 * Loads a page of news commentary in the background and posts the response bundle to a handler.
 * The message code depends on whether the call was a load-more or a refresh. A page number that is
 * empty is replaced by "-9" at construction. A CowboyException is swallowed, so failure shows up
 * only as the network-error text in the bundle.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyHomeProtocol;
import cn.ralrator.live.protocol.to.NewsInterpretationResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class NewsInterpretationAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;
	private String pageNo;
	/**
	 * Chooses the message code only; it does not change the request.
	 */
	private boolean isLoadMore;

	public NewsInterpretationAsyncTask(Handler handler, String pageNo, boolean isLoadMore) {
		this.handler = handler;
		// For example, a null or "" page number becomes "-9", while "3" is kept as it is.
		this.pageNo = TextUtils.isEmpty(pageNo) ? "-9" : pageNo;
		this.isLoadMore = isLoadMore;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		NewsInterpretationResponse response = null;
		try {
			response = CowboyHomeProtocol.getInstance().commentary(pageNo);
		} catch (CowboyException e) {
		}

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
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			// true posts KEY_PULL_UP and false posts KEY_PULL_DOWN, so the handler can append or
			// replace the list.
			msg.what = isLoadMore ? CowboyHandlerKey.KEY_PULL_UP
					: CowboyHandlerKey.KEY_PULL_DOWN;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

}
