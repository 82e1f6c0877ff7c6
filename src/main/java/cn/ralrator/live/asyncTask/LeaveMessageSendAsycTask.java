/*
 * Sends one leave-message for a databank entry on a background thread and reports the outcome to a
 * Handler. Callers set the handler, databankId and message before execute. doInBackground reshapes
 * and URL-encodes the text, calls LeaveMessageProtocol.addDataBankLeaveMessage, and builds a
 * Bundle holding the response and its status strings. onPostExecute posts that Bundle under
 * LEAVE_MESSAGE_SEND_HANDLER_KEY unless the task was cancelled.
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

/**
 * @ClassName:LeaveMessageSendAsycTask
 * @Description: 资料库_发送留言
 *
 */
public class LeaveMessageSendAsycTask extends BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;
	private String databankId;
	private String validId;
	private String message;
	//获取handler
	public Handler getHandler() {
		return handler;
	}
	//设置handler
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	/**
	 * @param databankId 设置 databankId
	 */
	public void setDatabankId(String databankId) {
		this.databankId = databankId;
	}
	/**
	 * @return 返回 databankId
	 */
	public String getDatabankId() {
		return databankId;
	}
	/**
	 * @return 返回 validId
	 */
	public String getValidId() {
		return validId;
	}
	/**
	 * @param validId 设置 validId
	 */
	public void setValidId(String validId) {
		this.validId = validId;
	}
	/**
	 * @return 返回 message
	 */
	public String getMessage() {
		return message;
	}
	/**
	 * @param message 设置 message
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Bundle doInBackground(Void... arg0) {
		Bundle bundle = new Bundle();
		LeaveMessageSendResponse leaveMessageSendResponse = null;
		try {
			// Each newline becomes the literal token "xiegang" before encoding, so "a\nb" is sent
			// as "axiegangb". The message field itself is overwritten with the replaced text.
			message = message.replace("\n", "xiegang");
			// UTF-8 URL encoding turns a space into "+" and each non-ASCII character into %XX
			// bytes, so "你" is sent as "%E4%BD%A0".
			leaveMessageSendResponse = LeaveMessageProtocol.getInstance().addDataBankLeaveMessage(databankId, URLEncoder.encode(message, "UTF-8"));
		} catch (CowboyException e) {
			// doException builds the replacement Bundle for a protocol failure. The response stays
			// null, so any statusInfo it stored is overwritten by the fallback text below.
			bundle = doException(e,"LeaveMessageSendAsyncTask");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// This key is stored even when the response is null, so the receiver must check the
		// parcelable before using it.
		bundle.putParcelable("leaveMessageSend", leaveMessageSendResponse);
		if (null != leaveMessageSendResponse && null != leaveMessageSendResponse.getResponseStatus()) {
			bundle.putString("statusInfo", leaveMessageSendResponse.getResponseStatus().getStatusInfo());
			bundle.putString("status", leaveMessageSendResponse.getResponseStatus().getStatus());
		}else{
			// No response or no status: only statusInfo is set and "status" stays absent.
			bundle.putString("statusInfo", "网络异常，请连接网络后重试");
		}
		return bundle;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if (!isCancelled()) {
			// A cancelled task posts nothing. Otherwise the Bundle rides as the message data to
			// the handler's own thread.
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.LEAVE_MESSAGE_SEND_HANDLER_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}
}
