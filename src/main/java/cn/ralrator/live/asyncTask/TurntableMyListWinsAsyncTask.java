/*
 * Fetches one page of the user's turntable wins through CowboyFoundProtocol.myListWinsAjax, using
 * previousId as the paging cursor. The response and its status strings are packed into a Bundle
 * and posted to the handler. setHandler must be called before the task finishes. setPreviousId
 * decides whether the result is reported as a first page or as a load-more page.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyFoundProtocol;
import cn.ralrator.live.protocol.to.TurntableListWinsResponse;

/**
 * 大转盘我的奖励异步请求
 *
 */
public class TurntableMyListWinsAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;
	private String previousId;
	/**
	 * Only setPreviousId changes this flag, so it stays false when setPreviousId is never called.
	 */
	private boolean isLoadingMore = false;

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public String getPreviousId() {
		return previousId;
	}

	public void setPreviousId(String previousId) {
		this.previousId = previousId;
		// For example, a null or "" id sets this flag to false and the message goes out as
		// TURNTABLE_MY_WINS. An id such as "15" sets it to true and the message goes out as
		// TURNTABLE_MY_WINS_MORE.
		isLoadingMore = !TextUtils.isEmpty(previousId);
	}

	@Override
	protected Bundle doInBackground(Void... arg0) {
		Bundle bundle = new Bundle();
		TurntableListWinsResponse response = null;
		// A CowboyException leaves response null, so the task falls into the network-error branch
		// below.
		try {
			response = CowboyFoundProtocol.getInstance().myListWinsAjax(previousId);
		} catch (CowboyException e) {
		}
		// This key is written even when response is null, so receivers must null-check it.
		bundle.putParcelable("turntable_my_wins", response);
		if (response != null) {
			bundle.putString("statusInfo",
					response.getResponseStatus().getStatusInfo());
			bundle.putString("status",
					response.getResponseStatus().getStatus());
		} else {
			// On this path only statusInfo is set and the "status" key is absent.
			bundle.putString("statusInfo", "网络异常，检查网络并重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		// A cancelled task posts nothing, so the handler hears about it only by the missing
		// message.
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = isLoadingMore ? CowboyHandlerKey.TURNTABLE_MY_WINS_MORE : CowboyHandlerKey.TURNTABLE_MY_WINS;
			msg.setData(result);
			msg.sendToTarget();
		}
	}

}
