/*
 * Submits a chat message to a live room in the background and posts the server's reply to a
 * Handler. The constructor turns a boolean into a content-source code. doInBackground URL-encodes
 * the text and calls roomSubmitChat, then stores the response and its status in a Bundle.
 * onPostExecute sends that Bundle as a LIVE_ROOM_ACTIVITY_SEND_INTERACTION_HANDLER_KEY message,
 * unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.protocol.impl.CowboyLiveProtocolImpl;
import cn.ralrator.live.protocol.to.LiveChatResponse;
import cn.ralrator.live.CowboyHandlerKey;

import java.net.URLEncoder;

public class SendInteractionAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;
	private String roomId;
	private String latestChatId;
    private String chatId;
    private String content;
    private String contentSource;
    /**
     * Values sent as the content source: "0" by default, and "1" when the constructor's
     * isFromLiveBroad flag is true.
     */
    private static final String CONTENT_FROM_LIVE_TEXT = "0";
    private static final String CONTENT_FROM_LIVE_BROAD = "1";

	public SendInteractionAsyncTask(Handler handler, String roomId, String latestChatId, String chatId, String content, boolean isFromLiveBroad){
		this.handler = handler;
		this.roomId = roomId;
		this.latestChatId = latestChatId;
		this.chatId = chatId;
		this.content = content;
        contentSource = isFromLiveBroad ? CONTENT_FROM_LIVE_BROAD : CONTENT_FROM_LIVE_TEXT;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			// The content is URL-encoded as UTF-8 first, so "a b&c" is sent as "a+b%26c". The room
			// id, the latest and current chat ids, and the source are sent as given.
			LiveChatResponse response = CowboyLiveProtocolImpl.getInstance().roomSubmitChat(roomId, URLEncoder.encode(content, "UTF-8"), latestChatId, chatId, contentSource);
			bundle.putParcelable("response", response);
			// A non-null response supplies the text and code from its status, and a null response
			// gets the network-error text.
			if(null != response){
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			}else{
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		} catch (Exception e) {
			return doException(e);
		}
	}

	@Override
	protected void onPostExecute(Bundle bundleResult) {
		super.onPostExecute(bundleResult);
		if(!isCancelled()){
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.LIVE_ROOM_ACTIVITY_SEND_INTERACTION_HANDLER_KEY;
			msg.setData(bundleResult);
			msg.sendToTarget();
		}
	}
}
