/*
 * Fetches the live-watch list for the home screen on a background thread and hands it to a
 * Handler. doInBackground calls watchLive and stores the response under "watchLiveIndexList"
 * together with its status strings. onPostExecute posts the Bundle under
 * INDEX_LIVE_ACTIVITY_HANDLER_KEY unless the task was cancelled. setHandler must be called before
 * execute.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyLiveProtocol;
import cn.ralrator.live.protocol.to.LiveRecommendResponse;

/**
 * @ClassName:LiveRecommendAsyncTask
 * @Description: 首页_观看视频直播
 *
 */
public class LiveRecommendAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	/**
	 * Resolved once, when the task object is created, so every call in this task goes through that
	 * same instance.
	 */
	private CowboyLiveProtocol cowboyLiveProtocol = CowboyLiveProtocol.getInstance();
	private Handler handler;

	/**
	 * @return 返回 handler
	 */
	public Handler getHandler() {
		return handler;
	}

	/**
	 * @param handler 设置 handler
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... arg0) {
		Bundle bundle = new Bundle();
		LiveRecommendResponse response = null;
		try {
			response = cowboyLiveProtocol.watchLive();
		} catch (CowboyException e) {
			e.printStackTrace();
		}
		// After a logged CowboyException the response is null, so the Bundle carries a null
		// parcelable and only the fallback statusInfo.
		bundle.putParcelable("watchLiveIndexList", response);
		if (null != response) {
			bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
			bundle.putString("status", response.getResponseStatus().getStatus());
		}else{
			bundle.putString("statusInfo", "网络异常，请连接网络后重试");
		}
		return bundle;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			// NoticeAsyncTask posts under this same key, so a handler serving both must tell them
			// apart by Bundle key: "watchLiveIndexList" here versus "response" there.
			msg.what = CowboyHandlerKey.INDEX_LIVE_ACTIVITY_HANDLER_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}

}
