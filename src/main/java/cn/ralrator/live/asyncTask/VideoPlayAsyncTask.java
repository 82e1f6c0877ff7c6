/*
 * Requests watch data for videoId from CowboyVideoProtocol.watchVideo. The Bundle is sent to the
 * handler under INDEX_RECOMMEND_VIDEO_LIST_ACTIVITY_HANDLER_KEY. videoId is read only in the
 * background step, so setVideoId and setHandler must be called before the task runs.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyVideoProtocol;
import cn.ralrator.live.protocol.to.WatchVideoResponse;

public class VideoPlayAsyncTask extends BasicAsyncTask<Void, Void,Bundle>{
	private Handler handler;
	private String videoId;

	public Handler getHandler() {
		return handler;
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		WatchVideoResponse response = null;
		// If a CowboyException is thrown, response stays null and the network-error branch runs.
		try{
			 response = CowboyVideoProtocol.getInstance().watchVideo(videoId);

		}catch(CowboyException e){

		}
		// The WatchVideoResponse is stored under "recommendVideoList", and that entry holds null
		// on failure.
		bundle.putParcelable("recommendVideoList",response);
		if(response != null){
			bundle.putString("statusInfo",response.getResponseStatus().getStatusInfo());
			bundle.putString("status", response.getResponseStatus().getStatus());
		}else{
			// Only statusInfo is written here; "status" is left unset.
			bundle.putString("statusInfo", "网络异常，检查网络并重试");
		}
		return bundle;
}
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		// A cancelled task sends no message.
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.INDEX_RECOMMEND_VIDEO_LIST_ACTIVITY_HANDLER_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}
	
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public String getVideoId() {
		return videoId;
	}
}
