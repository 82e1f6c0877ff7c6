package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.CowboyHomeProtocol;
import cn.ralrator.live.protocol.to.IndexDataItemResponse;

/**
 * 首页单条内容（type "4" 观点，"5" 问股）的详情，结果以 INDEX_ITEM_INFO_ACTIVITY_HANDLER_KEY
 * 发给 handler（"indexItem"）。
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

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			IndexDataItemResponse response = CowboyHomeProtocol.getInstance().indexDataItem(type, roomId, businessId, userName);
			bundle.putParcelable("indexItem", response);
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
			Message message = handler.obtainMessage();
			message.what = CowboyHandlerKey.INDEX_ITEM_INFO_ACTIVITY_HANDLER_KEY;
			message.setData(bundle);
			message.sendToTarget();
		}
	}
}
