/*
 * Loads a page of feedback history bounded by oldestTime and latestTime and posts it to the
 * caller's Handler. The message code depends on whether an oldestTime was given:
 * FEED_BACK_HISTORY_UP for a pull-up load of older items, FEED_BACK_HISTORY otherwise. The Bundle
 * holds "feed_back_history" and "status" only on success, and "statusInfo" on every path.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.GetFeedbackResponse;

/**
 * 意见反馈历史获取数据
 */
public class FeedBackHistoryAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	private UserCenterProtocol userCenterProtocol = UserCenterProtocol.getInstance();
	/**
	 * Both bounds default to "" and are replaced only by non-empty constructor arguments, so the
	 * protocol never receives null.
	 */
	private String oldestTime = "";
	private String latestTime = "";
	private Handler handler;
	private boolean isPullUp = false;

	public FeedBackHistoryAsyncTask(Handler handler, String oldestTime, String latestTime) {
		this.handler = handler;
		if (!TextUtils.isEmpty(oldestTime)) {
			this.oldestTime = oldestTime;
		}
		if (!TextUtils.isEmpty(latestTime)) {
			this.latestTime = latestTime;
		}
        // Read from the parameter, not the field; the result is the same, because the field only
        // ever takes non-empty values. For example, (handler, null, "t") gives oldestTime "",
        // isPullUp false and message FEED_BACK_HISTORY.
        isPullUp = !TextUtils.isEmpty(oldestTime);
	}


	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		GetFeedbackResponse response = null;
		try {
			// A CowboyException is ignored, leaving response null so the network-error branch
			// runs.
			response = userCenterProtocol.getFeedback(oldestTime, latestTime);
		} catch (CowboyException e) {

		}
		// 消息检索构造Bundle
		if (response != null) {
			// This key is absent on failure rather than set to null.
			bundle.putParcelable("feed_back_history", response);
			bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
			bundle.putString("status", response.getResponseStatus().getStatus());
		} else {
			// 网络异常时
			bundle.putString("statusInfo", "网络异常，检查网络并重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			// The message code is fixed at construction time from oldestTime, whatever the
			// response contains.
			if (isPullUp) {
				msg.what = CowboyHandlerKey.FEED_BACK_HISTORY_UP;
			} else {
				msg.what = CowboyHandlerKey.FEED_BACK_HISTORY;
			}
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

}
