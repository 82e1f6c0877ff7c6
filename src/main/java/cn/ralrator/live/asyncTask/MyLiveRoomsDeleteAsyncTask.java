/*
 * Removes live rooms from the user's collection on the server and reports the outcome to a
 * handler. The room ids arrive as one string at construction and are passed unchanged to the
 * delete call. The response is placed under "myFavRoomDeleteList" beside its status text and code.
 * The message is posted under the delete key unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.DelMyLiveRoomResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class MyLiveRoomsDeleteAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	private UserCenterProtocol userCenterProtocol = UserCenterProtocol.getInstance();
	/**
	 * Sent as given; any splitting or joining of ids is left to the caller and the protocol layer.
	 */
	private String roomIdList;
	private Handler handler;

	public MyLiveRoomsDeleteAsyncTask(Handler handler, String roomIdList) {
		this.handler = handler;
		this.roomIdList = roomIdList;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		DelMyLiveRoomResponse response;
		try {
			response = userCenterProtocol.delMyLiveRoom(roomIdList);
			// The response travels under this key, not "response", so receivers of this task must
			// read "myFavRoomDeleteList".
			bundle.putParcelable("myFavRoomDeleteList", response);
			if (response != null) {
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			} else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}

		} catch (CowboyException e) {
			// A failed call returns a bundle holding only the status info, still sent to the handler
			// unless the task is cancelled.
			System.out.println(e.getMessage());
			bundle.putString("statusInfo", "网络异常，检查网络并重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		if(!isCancelled()){
			Message msg = handler.obtainMessage();
			// Using the delete key keeps this reply apart from the collection query, which reports
			// under a different key.
			msg.what = CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_DELETE_HANDLER_KEY;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}
}
