/*
 * Loads the messages left on a databank page in the background and posts them to a Handler,
 * choosing the message key from the paging state. Callers set databankUrl and latestId or
 * oldestId, which are passed to LeaveMessageProtocol. They may also set isFirstDownRefresh. The
 * Bundle carries the response under "leaveMessage" with its status fields, or the generic network
 * message.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.LeaveMessageProtocol;
import cn.ralrator.live.treasure.LeaveMessageResponse;

public class LeaveMessageAsycTask extends BasicAsyncTask<Void, Void, Bundle> {
	private Handler handler;
	private String latestId;
	private String oldestId;
	private String databankUrl;
	private String validId;

	/**
	 * Defaults to false. When true, it overrides the id-based key choice in onPostExecute.
	 */
	private boolean isFirstDownRefresh = false;

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setLatestId(String latestId) {
		this.latestId = latestId;
	}

	public String getLatestId() {
		return latestId;
	}

	public void setOldestId(String oldestId) {
		this.oldestId = oldestId;
	}

	public String getOldestId() {
		return oldestId;
	}

	public void setDatabankUrl(String databankUrl) {
		this.databankUrl = databankUrl;
	}

	public String getDatabankUrl() {
		return databankUrl;
	}

	public String getValidId() {
		return validId;
	}

	public void setValidId(String validId) {
		this.validId = validId;
	}

	public boolean isFirstDownRefresh() {
		return isFirstDownRefresh;
	}

	public void setFirstDownRefresh(boolean isFirstDownRefresh) {
		this.isFirstDownRefresh = isFirstDownRefresh;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		LeaveMessageResponse leaveMessageResponse = null;
		try {
			leaveMessageResponse = LeaveMessageProtocol.getInstance()
					.getDataBankLeaveMessage(databankUrl, latestId, oldestId);
		} catch (CowboyException e) {
			// The doException bundle becomes the base and the response stays null, so statusInfo
			// falls back to the network message.
			bundle = doException(e, "LeaveMessageAsyncTask");
		}
		bundle.putParcelable("leaveMessage", leaveMessageResponse);
		if (null != leaveMessageResponse
				&& null != leaveMessageResponse.getResponseStatus()) {
			bundle.putString("statusInfo", leaveMessageResponse
					.getResponseStatus().getStatusInfo());
			bundle.putString("status", leaveMessageResponse.getResponseStatus()
					.getStatus());
		} else {
			bundle.putString("statusInfo", "网络异常，请连接网络后重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			// Keys are chosen in this order: the first-refresh flag wins. Otherwise a non-null
			// latestId gives LEAVE_MESSAGE_DOWN_HANDLER_KEY, and it is checked before oldestId,
			// which gives LEAVE_MESSAGE_UP_HANDLER_KEY. For example, with both ids set the DOWN
			// key is used. With both null, what keeps the value obtainMessage gave it.
			if (isFirstDownRefresh) {
				msg.what = CowboyHandlerKey.LEAVE_MESSAGE_HANDLER_KEY;
			} else {
				if (latestId != null) {
					msg.what = CowboyHandlerKey.LEAVE_MESSAGE_DOWN_HANDLER_KEY;
				} else if (oldestId != null) {
					msg.what = CowboyHandlerKey.LEAVE_MESSAGE_UP_HANDLER_KEY;
				}
			}
			msg.setData(result);
			msg.sendToTarget();
		}
	}
}
