/*
 * Loads a room's opinion feed through roomIndexLiver and posts the result to the Handler fixed by
 * the constructor. A failed call is folded into the same fallback as a missing response, rather
 * than ending doInBackground early.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.CowboyLiveProtocolImpl;
import cn.ralrator.live.protocol.to.LiveRoomResponse;

public class LivingMasterAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	// 直播Handler
	private Handler handler;

	private String roomId;

	private String latestId;
	private String oldestId;
	public LivingMasterAsyncTask(Handler handler, String roomId, String latestId,
                                 String oldestId) {
		super();
		this.handler = handler;
		this.roomId = roomId;
		this.latestId = latestId;
		this.oldestId = oldestId;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		LiveRoomResponse response = null;
		// The empty catch leaves response null. A CowboyException therefore ends in the fixed
		// network-error text below, with no status key.
		try {
			response = CowboyLiveProtocolImpl.getInstance().roomIndexLiver(
					roomId, latestId, oldestId);
		} catch (CowboyException e) {

		}
		bundle.putParcelable("response", response);
		// A null response and a response without a response status both fall through to the fixed
		// network-error text.
		if (response != null && response.getResponseStatus() != null) {
			bundle.putString("statusInfo", response.getResponseStatus()
					.getStatusInfo());
			bundle.putString("status", response.getResponseStatus().getStatus());
		} else {
			bundle.putString("statusInfo", "网络异常，检查网络并重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		if (!isCancelled()) {
			Message message = handler.obtainMessage();
			// TextUtils.isEmpty treats "" as unset. For example, latestId "" with oldestId "5"
			// gives the OLDEST key, and both empty gives the plain opinion key.
			if (!TextUtils.isEmpty(latestId)) {
				message.what = CowboyHandlerKey.LIVE_ROOM_LATEST_OPINION_ACTIVITY_HANDLER_KEY;
			} else if (!TextUtils.isEmpty(oldestId)){
				message.what = CowboyHandlerKey.LIVE_ROOM_OLDEST_OPINION_ACTIVITY_HANDLER_KEY;
			} else {
				message.what = CowboyHandlerKey.LIVE_ROOM_OPINION_ACTIVITY_HANDLER_KEY;
			}
			message.setData(bundle);
			message.sendToTarget();
		}

	}

}
