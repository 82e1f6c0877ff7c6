/*
 * Fetches one feedback conversation, identified by feedbackId and conversationId, through
 * UserCenterProtocol and posts it to the caller's Handler as FEED_BACK_GET_CONVERSATION. A
 * CowboyException is swallowed, so it looks the same as a null reply: only the network-error
 * "statusInfo" is set.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.GetConversationResponse;

/**
 * @Description : 意见反馈异步获取单条数据
 */
public class FeedBackGetConversationAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	private UserCenterProtocol userCenterProtocol = UserCenterProtocol.getInstance();
	private Handler handler;
	private String feedbackId;
	private String conversationId;

	/**
	 * Both ids are passed to the protocol unchanged; no defaults are applied.
	 */
	public FeedBackGetConversationAsyncTask(Handler handler, String feedbackId, String conversationId) {
		this.handler = handler;
		this.feedbackId = feedbackId;
		this.conversationId = conversationId;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		GetConversationResponse response = null;
		try {
			// Any CowboyException leaves response null without logging.
			response = userCenterProtocol.getConversation(feedbackId, conversationId);
		} catch (CowboyException e) {
		}
		// 消息检索构造Bundle
		if (response != null) {
			// The response goes under "feed_back_get_conversation" and only on success; the key is
			// absent on failure.
			bundle.putParcelable("feed_back_get_conversation", response);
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
		// A cancelled task posts nothing.
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.FEED_BACK_GET_CONVERSATION;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

}
