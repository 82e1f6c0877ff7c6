/*
 * Sends one reply message on an existing feedback thread through UserCenterProtocol and posts the
 * outcome to the caller's Handler as FEED_BACK_ADD_CONVERSATION. The constructor fills in "0" for
 * an empty content or pic, so the protocol never receives null or empty values for them.
 * feedbackId is passed as given.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.text.TextUtils;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.Response;

/**
 * 意见反馈发送数据异步处理
 */
public class FeedBackAddConversationAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	private UserCenterProtocol userCenterProtocol = UserCenterProtocol.getInstance();
	private Handler handler;
	/**
	 * Defaults that stay in place when the constructor gets a null or empty value. For example,
	 * passing content "hi" and pic null sends ("hi", "0", feedbackId).
	 */
	private String content = "0";
	private String pic = "0";
	private String feedbackId;

	public FeedBackAddConversationAsyncTask(Handler handler, String content, String pic, String feedbackId) {
		this.handler = handler;
		// The checks use TextUtils.isEmpty, so both null and "" keep the "0" default.
		if(!TextUtils.isEmpty(content)) {
		    this.content = content;
		}
		if(!TextUtils.isEmpty(pic)) {
		    this.pic = pic;
		}
		this.feedbackId = feedbackId;
	}


	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		Response response = null;
		try {
			// CowboyException is logged; a null response falls through to the network-error
			// branch.
			response = userCenterProtocol.addConversation(content, pic, feedbackId);
		} catch (CowboyException e) {
			Log.e("FeedBackAddConversation", "addConversation failed", e);
		}
		// 消息检索构造Bundle
		if (response != null) {
			// The response is stored only on success, under "feed_back_add_conversation"; on
			// failure the key is absent rather than null.
			bundle.putParcelable("feed_back_add_conversation", response);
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
		// A cancelled task posts nothing, and its result is dropped.
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.FEED_BACK_ADD_CONVERSATION;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

}
