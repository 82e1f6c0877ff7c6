/*
 * Changes the pinned state of a followed room in the background and reports to a Handler with
 * FOLLOW_ROOM_TOP. Callers set the Handler, room id and bTop before running. Both strings go
 * unchanged to UserCenterProtocol.modifyTopRoomFollow.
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
 * 异步关注顶置房间
 */
public class TopRoomFollowAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	private Handler handler;
	/**
	 * Passed through as-is as the second argument of modifyTopRoomFollow.
	 */
	private String bTop;
	private String roomId;

	public TopRoomFollowAsyncTask() {
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setbTop(String bTop) {
		this.bTop = bTop;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		Response response = null;
		try {
			response = UserCenterProtocol.getInstance().modifyTopRoomFollow(roomId, bTop);
		} catch (CowboyException e) {
		}
		// The reply is stored under "follow_room_top", not "response", so receivers must read that
		// key. A CowboyException leaves the reply null here.
		bundle.putParcelable("follow_room_top", response);
		if (null != response) {
			bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
			bundle.putString("status", response.getResponseStatus().getStatus());
		} else {
			// A null reply, including one after an exception, yields only the fixed network-error
			// text with no "status".
			bundle.putString("statusInfo", "网络异常，检查网络并重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if (!isCancelled()) {
			Message message = handler.obtainMessage();
			message.what = CowboyHandlerKey.FOLLOW_ROOM_TOP;

			message.setData(result);
			message.sendToTarget();
		}
	}

}
