/*
 * Loads a video list via CowboyVideoProtocol.learnStock(minId) in the background and stores it
 * under the "videoList" key along with its status fields. The Handler message key depends on
 * minId: null selects INDEX_VIDEO_LIST_ACTIVITY_HANDLER_KEY, and any other value selects
 * INDEX_MORE_VIDEO_LIST_ACTIVITY_HANDLER_KEY. Handler and minId both come from setters.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyVideoProtocol;
import cn.ralrator.live.protocol.to.LearnVideoResponse;

public class StudyStockAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{
	private Handler handler;
	private String minId;

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		LearnVideoResponse videoListResponse = null;
		try {
			// A CowboyException leaves the response null, which yields the network-error
			// statusInfo below.
			videoListResponse = CowboyVideoProtocol.getInstance().learnStock(minId);
		} catch (CowboyException e) {
		}
		bundle.putParcelable("videoList", videoListResponse);
		if(videoListResponse != null){
			bundle.putString("statusInfo", videoListResponse.getResponseStatus().getStatusInfo());
			bundle.putString("status", videoListResponse.getResponseStatus().getStatus());
		}else{
			bundle.putString("statusInfo","网络异常，请连接网络后重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if(!this.isCancelled()){
			Message msg = handler.obtainMessage();
			// Only null counts as unset; any assigned minId routes the message to the MORE key.
			if(minId != null){
				msg.what = CowboyHandlerKey.INDEX_MORE_VIDEO_LIST_ACTIVITY_HANDLER_KEY;
			}
			else{
				msg.what = CowboyHandlerKey.INDEX_VIDEO_LIST_ACTIVITY_HANDLER_KEY;
			}
			msg.setData(result);
			msg.sendToTarget();
		}
	}

	public void setMinId(String minId) {
		this.minId = minId;
	}

	public String getMinId() {
		return minId;
	}
}
