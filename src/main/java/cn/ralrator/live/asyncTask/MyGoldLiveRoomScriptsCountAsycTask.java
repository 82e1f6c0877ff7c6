/*
 * Asks the server for the count of the user's gold live-room scripts in the background and
 * delivers the result bundle to the handler given at construction. The bundle holds the parsed
 * response plus its status text and code. A CowboyException is turned into the bundle built by
 * doException, and a cancelled task posts nothing.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.MyGoldLiveRoomScriptsCountResponse;

/**
 * @description 获取我的金牌标的剧本的条数
 */
public class MyGoldLiveRoomScriptsCountAsycTask extends BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;

	public MyGoldLiveRoomScriptsCountAsycTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			MyGoldLiveRoomScriptsCountResponse response = UserCenterProtocol.getInstance().getMyGoldLiveRoomScriptsCount();
			// The key is written even when response is null, so the receiver must check the
			// parcelable for null.
			bundle.putParcelable("response", response);
			if (response != null && response.getResponseStatus() != null) {
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			} else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		} catch (CowboyException e) {
			// The bundle built by doException goes through onPostExecute like a normal result.
			return doException(e);
		}
	}

	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		// A cancelled task posts no message, so the handler gets no reply at all.
		if(!isCancelled()){
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.MY_GOLD_LIVEROOM_SCRIPT_HANDLER_KEY;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}
}
