/*
 * Fetches one home-page item through CowboyLiveProtocol.indexDataItem with the type, room,
 * business id and user name set beforehand, and posts the Bundle under
 * INDEX_ITEM_INFO_ACTIVITY_HANDLER_KEY.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyLiveProtocol;
import cn.ralrator.live.protocol.to.IndexDataItemResponse;

/**
 * @ClassName:IndexDataItemAsyncTask
 * @Description: 首页单条内容（观点 "4"、问股 "5"）详情
 *
 */
public class IndexDataItemAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;
	private String type;
	private String roomId;
	private String businessId;
	private String userName;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * The reply goes under "indexItem"; with no reply only the network-error text is set.
	 */
	@Override
	protected Bundle doInBackground(Void... arg0) {
		Bundle bundle = new Bundle();
		IndexDataItemResponse response = null;
		try {
			// Only CowboyException is caught; it returns early with doException's statusInfo-only
			// Bundle, which has no "indexItem" entry.
			response = CowboyLiveProtocol.getInstance().indexDataItem(type, roomId, businessId, userName);
		} catch (CowboyException e) {
			return doException(e);
		}
		bundle.putParcelable("indexItem", response);
		if (null != response) {
			// setBundleStatusInfo falls back to the network-error text on its own when the reply
			// carries no status.
			setBundleStatusInfo(bundle, response.getResponseStatus());
		} else {
			setBundleNetError(bundle);
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if (!isCancelled()) {
			// setHandler must run before execute; with a null handler this line throws
			// NullPointerException.
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.INDEX_ITEM_INFO_ACTIVITY_HANDLER_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}
}
