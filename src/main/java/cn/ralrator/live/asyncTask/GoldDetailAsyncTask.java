/*
 * Requests the user's gold detail records from UserCenterProtocol's goldDetail, passing oldestId,
 * and sends the Bundle to the handler under GOLD_DETAIL_HANDLER_KEY unless the task was cancelled.
 * The response is stored under "tradeList" rather than "response", so the receiver must read that
 * key. A CowboyException is swallowed, so no exception reaches doException.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.MyGoldDetailResponse;

public class GoldDetailAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {


	/**
	 * Sent to goldDetail exactly as set through setOldestId before execute.
	 */
	private String oldestId;
	private Handler handler;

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
		Bundle bundle = new Bundle();
		MyGoldDetailResponse myGoldDetailResponse = null;
		try {
			myGoldDetailResponse = UserCenterProtocol.getInstance().goldDetail(oldestId);
		} catch (CowboyException e) {
		}
		bundle.putParcelable("tradeList", myGoldDetailResponse);
		// Reaching the else branch means the call threw or returned null. Only the network-error
		// statusInfo is set in that case, with no status key.
		if (null != myGoldDetailResponse) {
			bundle.putString("statusInfo", myGoldDetailResponse.getResponseStatus().getStatusInfo());
			bundle.putString("status", myGoldDetailResponse.getResponseStatus().getStatus());
		} else {
			bundle.putString("statusInfo", "网络异常，检查网络并重试");
		}

		return bundle;
	}

	/**
	 * 执行完任务之后，使用Handler将信息传递到主线程。
	 */
	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		// A cancelled task posts nothing to the handler.
		if (!this.isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.GOLD_DETAIL_HANDLER_KEY;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

	public String getOldestId() {
		return oldestId;
	}

	public void setOldestId(String oldestId) {
		this.oldestId = oldestId;
	}
}
