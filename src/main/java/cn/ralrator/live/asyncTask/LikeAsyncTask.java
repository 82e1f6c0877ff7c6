/*
 * Sends a like for one room on a background thread and delivers the result Bundle to a Handler.
 * setRoomId and setHandler must be called before execute. doInBackground calls
 * CowboyLiveProtocol.support with the room id. onPostExecute posts the Bundle with a fixed what
 * value unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyLiveProtocol;
import cn.ralrator.live.protocol.to.LikeResponse;

/**
 * @ClassName:LikeAsyncTask
 * @Description: 直播间_点赞
 *
 */
public class LikeAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	public static final String TAG = "CollectionAsyncTask";
	
	private Handler handler;
	private String roomId;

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

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Bundle doInBackground(Void... arg0) {
		Bundle bundle = new Bundle();
		LikeResponse likeResponse = null;
		try {
			likeResponse = CowboyLiveProtocol.getInstance().support(getRoomId());
		} catch (CowboyException e) {
		}
		// A CowboyException is dropped without logging, which leaves likeResponse null, so the
		// receiver sees only the network-error statusInfo and a null "likeRoom".
		bundle.putParcelable("likeRoom", likeResponse);
		if (null != likeResponse) {
			// A non-null response must carry a ResponseStatus, because getResponseStatus() is
			// dereferenced here without a check.
			bundle.putString("statusInfo", likeResponse.getResponseStatus().getStatusInfo());
			bundle.putString("status", likeResponse.getResponseStatus().getStatus());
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
			// Receivers must match this literal value, because no CowboyHandlerKey constant is
			// used here.
			msg.what = 4135;
			msg.setData(result);
			msg.sendToTarget();
		}
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

}
