/*
 * Creates a new feedback entry with content and an image URL through UserCenterProtocol and posts
 * the result to the caller's Handler as FEED_BACK_HANDLER_KEY. The Bundle holds "response" and
 * "status" only when a reply arrived, and "statusInfo" on every path.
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
 * @Description : 用户创建新的意见反馈
 */
public class FeedBackAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	/**
	 * Fixed value passed as addFeedback's third argument on every request.
	 */
	private static final String QUESTION_FROM = "0";
	private UserCenterProtocol userCenterProtocol = UserCenterProtocol.getInstance();
	private Handler handler;
	private String content;
	private String imgUrl;

	/**
	 * content and imgUrl are stored as given, with no empty-value defaults, unlike the
	 * add-conversation task.
	 */
	public FeedBackAsyncTask(Handler handler, String content, String imgUrl) {
		this.handler = handler;
		this.content = content;
		this.imgUrl = imgUrl;
	}


	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		Response response = null;
		try {
			// A CowboyException is dropped without logging; response stays null and the
			// network-error branch runs.
			response = userCenterProtocol.addFeedback(content, imgUrl, QUESTION_FROM);
		} catch (CowboyException e) {
		}
		// 消息检索构造Bundle
		if (response != null) {
			// The "response" key exists only on success.
			bundle.putParcelable("response", response);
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
		// Cancelled tasks send no message.
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.FEED_BACK_HANDLER_KEY;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

}
