/*
 * Loads one page of videos for a school type through CowboyHomeProtocol.videoList. The Bundle is
 * posted to the handler, and the message code is chosen by isLoadMore. All inputs come from the
 * constructor. A CowboyException is routed to the inherited doException rather than becoming a
 * null response.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyHomeProtocol;
import cn.ralrator.live.protocol.to.VideoListResponse;

/**
 * 小牛学堂
 */
public class VideoListAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;
	private boolean isLoadMore;
	/**
	 * Both values are passed unchanged as strings to videoList, in the order schoolType then
	 * pageNo.
	 */
	private String schoolType,pageNo;

	public VideoListAsyncTask(Handler handler, String schoolType, String pageNo, boolean isLoadMore) {
		super();
		this.handler = handler;
		this.schoolType = schoolType;
		this.pageNo = pageNo;
		this.isLoadMore = isLoadMore;
	}

	@Override
	protected Bundle doInBackground(Void... arg0) {
		try {
			Bundle bundle = new Bundle();
			VideoListResponse response = CowboyHomeProtocol
					.getInstance().videoList(schoolType, pageNo);
			bundle.putParcelable("response", response);
			// A null response or a null status both lead to the fixed network-error text.
			if (response != null && response.getResponseStatus() != null) {
				bundle.putString("statusInfo",
						response.getResponseStatus().getStatusInfo());
				bundle.putString("status",
						response.getResponseStatus().getStatus());
			} else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		} catch (CowboyException e) {
			// The exception Bundle from doException is delivered like a normal result.
			return doException(e);
		}
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			// The codes are literals: a load-more request posts 4464 and any other request posts
			// 4457, so receivers must match these exact numbers.
			msg.what = isLoadMore ? 4464 : 4457;
			msg.setData(result);
			msg.sendToTarget();
		}
	}
}
