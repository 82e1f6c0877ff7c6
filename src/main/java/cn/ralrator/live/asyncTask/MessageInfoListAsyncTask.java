/*
 * Loads one page of messages of a given message type on a background thread and posts the result
 * to a Handler. The up and down cursors, defaulting to "-9", go to messageInfoList. onPostExecute
 * reads the same pair to choose the message code. The Bundle holds "response", "statusInfo" and
 * "status" when a response arrives. After a CowboyException it holds only statusInfo.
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
public class MessageInfoListAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private UserCenterProtocol userCenterProtocol = UserCenterProtocol.getInstance();

    private Handler handler;

    private String messageType;

    private String up = "-9";

    private String down = "-9";

    public MessageInfoListAsyncTask(Handler handler, String messageType, String up, String down) {
        this.handler = handler;
        this.messageType = messageType;
        // A null or empty cursor keeps "-9", which the routing below treats as unset.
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
            MessageDetailResponse messageDetailResponse = userCenterProtocol.messageInfoList(messageType, up, down);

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
            // Example: up "-9" with down "35" gives MESSAGE_INFO_LIST_UP, and up "12" with down
            // "-9" gives MESSAGE_INFO_LIST_DOWN. With neither cursor set to "-9", what stays 0.
            if("-9".equals(up) && "-9".equals(down)) {//第一次
                message.what = CowboyHandlerKey.MESSAGE_INFO_LIST;
            } else if("-9".equals(up)) {//加载新消息
                message.what = CowboyHandlerKey.MESSAGE_INFO_LIST_UP;
            } else if("-9".equals(down)){//加载旧消息
                message.what = CowboyHandlerKey.MESSAGE_INFO_LIST_DOWN;
            }

            message.setData(bundle);
            message.sendToTarget();
        }
    }
}
