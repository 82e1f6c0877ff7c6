/*
 * Fetches one page of a conversation's messages in a room on a background thread and posts the
 * result to a Handler. The up and down cursors say which page is wanted. onPostExecute reads the
 * same pair to pick the message code: first load, newer messages or older messages. The Bundle
 * holds "status" only when a response object came back.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.MessageDetailResponse;
import cn.ralrator.live.CowboyHandlerKey;

/**
 * 加载历史消息
 */
public class MessageDetailAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private UserCenterProtocol userCenterProtocol = UserCenterProtocol.getInstance();

    private Handler handler;

    private String conversationId;

    private String roomId;

    /**
     * "-9" marks a cursor as unset. When both cursors are unset, the request is the first load.
     */
    private String up = "-9";

    private String down = "-9";

    public MessageDetailAsyncTask(Handler handler, String conversationId, String roomId, String up, String down) {
        this.handler = handler;
        this.conversationId = conversationId;
        this.roomId = roomId;
        // TextUtils.isEmpty is true for both null and "", so either of these keeps the "-9"
        // default.
        if (!TextUtils.isEmpty(up)) {
            this.up = up;
        }
        if (!TextUtils.isEmpty(down)) {
            this.down = down;
        }
    }

    @Override
    protected Bundle doInBackground(Void... params) {

        Bundle bundle = new Bundle();

        try {
            MessageDetailResponse messageDetailResponse = userCenterProtocol.messageDetail(conversationId, roomId, up, down);

            bundle.putParcelable("response", messageDetailResponse);
            if (messageDetailResponse != null) {
                bundle.putString("statusInfo", messageDetailResponse.getResponseStatus().getStatusInfo());
                bundle.putString("status", messageDetailResponse.getResponseStatus().getStatus());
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

        if (!isCancelled()) {
            Message message = handler.obtainMessage();
            // Example: up "-9" with down "120" skips the first branch and matches the second,
            // giving MESSAGE_DETAIL_DOWN. When neither cursor is "-9", no branch sets what, and
            // the message keeps the 0 that obtainMessage gave it.
            if("-9".equals(up) && "-9".equals(down)) {//第一次
                message.what = CowboyHandlerKey.MESSAGE_DETAIL;
            } else if("-9".equals(up)) {//加载新消息
                message.what = CowboyHandlerKey.MESSAGE_DETAIL_DOWN;
            } else if("-9".equals(down)){//加载旧消息
                message.what = CowboyHandlerKey.MESSAGE_DETAIL_UP;
            }

            message.setData(bundle);
            message.sendToTarget();
        }
    }
}
