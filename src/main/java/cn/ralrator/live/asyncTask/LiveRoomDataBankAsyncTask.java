/*
 * Loads a live room's databank data and reports it to a Handler as a
 * LIVE_ROOM_DATA_BANK_HANDLER_KEY message. The handler and room id come from the two-argument
 * constructor or from setters after the empty one. doInBackground asks
 * CowboyLiveProtocol.liveRoomDataBank for the response and packs it with its status into a Bundle.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.CowboyLiveProtocol;
import cn.ralrator.live.protocol.to.LiveDataBankResponse;

public class LiveRoomDataBankAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	private String roomId;
	
	public LiveRoomDataBankAsyncTask() {
	}
	
	public LiveRoomDataBankAsyncTask(Handler handler, String roomId) {
		this.handler = handler;
		this.roomId = roomId;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		LiveDataBankResponse response;
		try {
			// The roomId is passed as it stands, including null if it was never set.
			response = CowboyLiveProtocol.getInstance().liveRoomDataBank(roomId);
			bundle.putParcelable("response", response);
			if(response != null) {
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			}else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
		} catch (Exception e) {
			// The Bundle returned by doException is ignored, and the local bundle is returned
			// instead. If liveRoomDataBank throws, that bundle holds no keys.
			doException(e);
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		// A cancelled task posts nothing, so the handler receives no message for it.
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.LIVE_ROOM_DATA_BANK_HANDLER_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomId() {
		return roomId;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
