/*
 * Sends a text message into a conversation on a background thread, then reports to a Handler as a
 * MESSAGE_SEND message. doInBackground fills a Bundle with the response, its statusInfo and its
 * status. onPostExecute posts that Bundle on the UI thread, unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.LiveChatResponse;
import cn.ralrator.live.CowboyHandlerKey;

/**
 * 发送消息
 */
public class MessageSendAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private UserCenterProtocol userCenterProtocol = UserCenterProtocol.getInstance();

    private Handler handler;

    private String conversationId;

    private String content;

    /**
     * conversationId and content are passed to messageSend exactly as given, with no encoding or
     * emptiness check here.
     */
    public MessageSendAsyncTask(Handler handler, String conversationId, String content) {
        this.handler = handler;
        this.conversationId = conversationId;
        this.content = content;
    }

    @Override
    protected Bundle doInBackground(Void... params) {

        // The Bundle is created before the call, so after a CowboyException a Bundle carrying the
        // fallback text is still posted.
        Bundle bundle = new Bundle();

        try {
            LiveChatResponse liveChatResponse = userCenterProtocol.messageSend(conversationId,  content);

            bundle.putParcelable("response", liveChatResponse);
            // The fallback text is used when no response object comes back or the call fails.
            if (liveChatResponse != null) {
                // Only the response itself is null-checked before its status object is read.
                bundle.putString("statusInfo", liveChatResponse.getResponseStatus().getStatusInfo());
                bundle.putString("status", liveChatResponse.getResponseStatus().getStatus());
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }
        } catch (CowboyException e) {
            bundle.putString("statusInfo", "网络异常，检查网络并重试");
        }

        return bundle;
    }

    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);

        // A cancelled task posts nothing, so the handler's owner gets no MESSAGE_SEND message for
        // it.
        if (!isCancelled()) {
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.MESSAGE_SEND;
            message.setData(bundle);
            message.sendToTarget();
        }
    }
}
