/*
 * Posts a user's leave message to a databank and reports the outcome to a Handler. Callers set the
 * databank id, message text and Handler before starting the task. doInBackground URL-encodes the
 * text as UTF-8 and sends it through LeaveMessageProtocol. It stores the response under
 * "leaveMessageSend" with its status. onPostExecute delivers the Bundle as a
 * LEAVE_MESSAGE_SEND_HANDLER_KEY message unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.LeaveMessageProtocol;
import cn.ralrator.live.protocol.to.LeaveMessageSendResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LeaveMessageSendAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private Handler handler;
	private String validId;
	private String databankId;
	private String message;
	
	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public void setDatabankId(String databankId) {
		this.databankId = databankId;
	}

	public String getDatabankId() {
		return databankId;
	}

	public String getValidId() {
		return validId;
	}

	public void setValidId(String validId) {
		this.validId = validId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			// The text is form-encoded before sending, so "hi there?" becomes "hi+there%3F".
			// setMessage must be called first, because encode needs a non-null string.
			LeaveMessageSendResponse leaveMessageSend = LeaveMessageProtocol.getInstance().addDataBankLeaveMessage(databankId, URLEncoder.encode(message, "UTF-8"));
			// The response sits under "leaveMessageSend" rather than "response", so receivers must
			// use that key.
			bundle.putParcelable("leaveMessageSend", leaveMessageSend);
			if(leaveMessageSend != null && leaveMessageSend.getResponseStatus() != null) {
				bundle.putString("statusInfo", leaveMessageSend.getResponseStatus().getStatusInfo());
				bundle.putString("status", leaveMessageSend.getResponseStatus().getStatus());
			}else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		} catch (CowboyException e) {
			return doException(e);
		} catch (UnsupportedEncodingException e) {
			return doException(e);
		}
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if(!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.LEAVE_MESSAGE_SEND_HANDLER_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}
}
