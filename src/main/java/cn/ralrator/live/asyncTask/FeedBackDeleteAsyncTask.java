/*
 * Deletes one feedback entry by feedbackId through UserCenterProtocol and posts the outcome to the
 * caller's Handler as FEED_BACK_DELETE. A null reply and a thrown CowboyException both end with
 * the same network-error "statusInfo". "status" is set only when a response arrives.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.Response;

/**
 * 删除意见反馈
 */
public class FeedBackDeleteAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	private UserCenterProtocol userCenterProtocol = UserCenterProtocol.getInstance();
	private Handler handler;
	// 用户意见反馈问题编号
	private String feedbackId;

	public FeedBackDeleteAsyncTask(Handler handler, String feedbackId) {
		this.handler = handler;
		this.feedbackId = feedbackId;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		// The protocol call sits inside the try, so on CowboyException the bundle gets only "statusInfo".
		try {
			Response response = userCenterProtocol.delFeedback(feedbackId);
			// 消息检索构造Bundle
			bundle.putParcelable("response", response);
			if (response != null) {
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			} else {
				// 网络异常时
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
		} catch (CowboyException e) {
			// After this catch the bundle carries "statusInfo" as in the network-error case.
			System.out.println(e.getMessage());
			bundle.putString("statusInfo", "网络异常，检查网络并重试");
		}

		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		// Nothing is posted once the task is cancelled.
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.FEED_BACK_DELETE;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

}
