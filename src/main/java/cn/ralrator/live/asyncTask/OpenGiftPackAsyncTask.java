/*
 * Sends a request to open a gift pack in the background and posts the response bundle to the
 * handler given at construction. One constructor takes only the pack id, and the other also takes
 * an action type and a room id. The protocol call always receives all three fields. Any exception
 * becomes the bundle built by doException, and a cancelled task posts nothing.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.impl.CowboyLiveProtocolImpl;
import cn.ralrator.live.protocol.to.GiftPackResponse;

/**
 * 礼包-开启礼包
 * 
 */
public class OpenGiftPackAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	private String id;
	private Handler handler;
	private String actionType;
	private String roomId;

	/**
	 * With this constructor actionType and roomId stay null, and openGiftPack receives them as
	 * null.
	 */
	public OpenGiftPackAsyncTask(Handler handler, String id) {
		this.handler = handler;
		this.id = id;
	}

	/**
	 * Use this form when the open request must carry an action type and a room; the values are
	 * forwarded unchanged.
	 */
	public OpenGiftPackAsyncTask(Handler handler, String id, String actionType,String roomId) {
		this.handler = handler;
		this.actionType = actionType;
		this.id = id;
		this.roomId = roomId;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			// The same call serves both constructors; only the presence of actionType and roomId
			// differs.
			GiftPackResponse response = CowboyLiveProtocolImpl.getInstance().openGiftPack(id, actionType, roomId);
			bundle.putParcelable("response", response);
			if (response != null && response.getResponseStatus() != null) {
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			} else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		} catch (Exception e) {
			return doException(e);
		}
	}

	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.GIFT_PACK_OPEN;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}
}
