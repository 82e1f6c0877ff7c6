/*
 * Loads leave messages for a databank and reports them to a Handler, using a message key chosen by
 * the requested action. Callers set the URL, paging ids, order fields, action and Handler before
 * starting the task. doInBackground passes five of those fields to LeaveMessageProtocolImpl and
 * stores the response under "leaveMessage" with its status. onPostExecute maps the action to
 * ENTER, DOWN or UP keys.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.LeaveMessageProtocolImpl;
import cn.ralrator.live.treasure.LeaveMessageResponse;

public class LeaveMessageAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	public static final String ACTION_DOWN="DOWN";

	public static final String ACTION_UP="UP";

	public static final String ACTION_ENTER="ENTER";

	private Handler handler;

	/**
	 * Defaults to ACTION_ENTER, so a task started without setAction reports on
	 * LEAVE_MESSAGE_HANDLER_KEY.
	 */
	private String action = ACTION_ENTER;//动作：ENTER、DOWN、UP

	private String oldestId;
	private String latestId;
	private String databankUrl;
	private String validId;
	private String orderId;
	private String orderLoadStatus;
	
	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			// The argument order is URL, latestId, oldestId, orderId, orderLoadStatus. Note that
			// latestId comes before oldestId here, the reverse of the field declarations.
			LeaveMessageResponse leaveMessage = LeaveMessageProtocolImpl.getInstance().getDataBankLeaveMessage(databankUrl, latestId, oldestId, orderId, orderLoadStatus);
			// The key is "leaveMessage", not "response", so receivers of these messages must read
			// that name.
			bundle.putParcelable("leaveMessage", leaveMessage);
			if(leaveMessage != null && leaveMessage.getResponseStatus() != null) {
				bundle.putString("statusInfo", leaveMessage.getResponseStatus().getStatusInfo());
				bundle.putString("status", leaveMessage.getResponseStatus().getStatus());
			}else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		} catch (CowboyException e) {
			return doException(e);
		}
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if(!isCancelled()) {
			Message msg = handler.obtainMessage();
			// The constants sit on the left of equals, so a null action matches no branch instead
			// of throwing. For example, setAction("LEFT") also matches nothing, and msg.what keeps
			// the value 0 from obtainMessage.
			if(ACTION_ENTER.equals(action)) {
				msg.what = CowboyHandlerKey.LEAVE_MESSAGE_HANDLER_KEY;
			}else if(ACTION_DOWN.equals(action)) {
				msg.what = CowboyHandlerKey.LEAVE_MESSAGE_DOWN_HANDLER_KEY;
			}
			else if(ACTION_UP.equals(action)) {
				msg.what = CowboyHandlerKey.LEAVE_MESSAGE_UP_HANDLER_KEY;
			}
			msg.setData(result);
			msg.sendToTarget();
		}
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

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

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderLoadStatus() {
		return orderLoadStatus;
	}

	public void setOrderLoadStatus(String orderLoadStatus) {
		this.orderLoadStatus = orderLoadStatus;
	}

}
