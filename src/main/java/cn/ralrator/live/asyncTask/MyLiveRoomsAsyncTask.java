/*
 * Loads the user's collected live rooms from the server in the background and posts a bundle to
 * the handler given at construction. The bundle carries the response under "response" together
 * with its status text and code. Any failure still yields a bundle holding a network-error
 * message. The message is sent only if the task was not cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.MyLiveRoomCollectionsResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class MyLiveRoomsAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	private UserCenterProtocol userCenterProtocol = UserCenterProtocol.getInstance();
	private Handler handler;

	public MyLiveRoomsAsyncTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		MyLiveRoomCollectionsResponse response;
		try {
			response = userCenterProtocol.getMyLiveRoomCollections();
			// The response is stored even when null, so receivers read it back with a null check.
			bundle.putParcelable("response", response);
			// A response with a status gives both "statusInfo" and "status"; the other branch
			// leaves "status" absent.
			if (response != null) {
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			} else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
		} catch (CowboyException e) {
			// On failure the bundle carries only "statusInfo", as for a missing response, so
			// the handler must allow for a missing "status".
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
			// The query key keeps this reply apart from the delete task's reply when both report
			// to one handler.
			msg.what = CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_QUERY_HANDLER_KEY;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}
}
