/*
 * Fetches the blog list on a background thread and posts it as a Bundle to a Handler under
 * BLOG_ACTIVITY_HANDLER_KEY. doInBackground reads through BlogProtocol and stores the response
 * plus its status fields. onPostExecute runs on the UI thread and wraps that Bundle in a Message
 * unless the task was cancelled. The handler must be set before the task runs, because
 * onPostExecute dereferences it.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.BlogProtocol;
import cn.ralrator.live.protocol.to.BlogResponse;

public class BlogAsycTask extends BasicAsyncTask<Void, Void, Bundle> {
	private Handler handler;
	private String latestId;
	private String oldestId;
	private String roomId;
	

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		BlogResponse blogResponse = null;
		try {
			blogResponse = BlogProtocol.getInstance().readBlog();
		} catch (CowboyException e) {
			// On failure the bundle from doException replaces the empty one and blogResponse stays
			// null. The keys below are then added to that bundle, and statusInfo becomes the
			// generic text meaning "network error, please connect to the network and try again".
			bundle = doException(e, "IndexAsyncTask");
		}
		bundle.putParcelable("blogList", blogResponse);
		if (null != blogResponse && null != blogResponse.getResponseStatus()) {
			bundle.putString("statusInfo", blogResponse.getResponseStatus().getStatusInfo());
			bundle.putString("status", blogResponse.getResponseStatus().getStatus());
		} else {
			bundle.putString("statusInfo", "网络异常，请连接网络后重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.BLOG_ACTIVITY_HANDLER_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}

	public void setLatestId(String latestId) {
		this.latestId = latestId;
	}

	public String getLatestId() {
		return latestId;
	}

	public void setOldestId(String oldestId) {
		this.oldestId = oldestId;
	}

	public String getOldestId() {
		return oldestId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomId() {
		return roomId;
	}
}
