/*
 * Loads live-room chat messages on a worker thread through CowboyLiveProtocol.roomChat and posts
 * them to a Handler. latestId and oldestId are passed to the request. onPostExecute reads the same
 * two ids again to choose one of three message keys, so the receiver can tell the three kinds of
 * request apart. The Bundle carries the response under "chats" instead of "response", along with
 * "statusInfo" and, when a status exists, "status".
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyLiveProtocol;
import cn.ralrator.live.protocol.to.LiveChatResponse;

/**
 * 聊天公共类
 *
 */
public class ChatAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private Handler handler;

    private String roomId;

    private String latestId;

    private String oldestId;

    public ChatAsyncTask() {

    }

    public ChatAsyncTask(Handler handler, String roomId, String latestId, String oldestId) {
        this.handler = handler;
        this.roomId = roomId;
        this.latestId = latestId;
        this.oldestId = oldestId;

    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            // Either id may be null; both are passed through unchanged.
            LiveChatResponse response = CowboyLiveProtocol.getInstance().roomChat(roomId, latestId, oldestId);
            // Stored under "chats", so receivers of this task must read that key, not "response".
            // The key is stored even when the response is null.
            bundle.putParcelable("chats", response);
            if (response != null && response.getResponseStatus() != null) {
                bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
                bundle.putString("status", response.getResponseStatus().getStatus());
            } else {
                bundle.putString("statusInfo",
                        "\u7f51\u7edc\u5f02\u5e38\uff0c\u68c0\u67e5\u7f51\u7edc\u5e76\u91cd\u8bd5");
            }
            return bundle;
        } catch (CowboyException e) {
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);
        if (!this.isCancelled()) {
            Message message = handler.obtainMessage();
            // latestId wins when both ids are set: latestId "120" with oldestId "80" gives
            // LIVE_ROOM_LATEST_CHAT_ACTIVITY_HANDLER_KEY. Only oldestId "80" gives the OLDEST key,
            // and neither id gives LIVE_ROOM_CHAT_ACTIVITY_HANDLER_KEY. The getters are read after
            // the request, so a setter called while it runs changes the key.
            if (getLatestId() != null) {
                message.what = CowboyHandlerKey.LIVE_ROOM_LATEST_CHAT_ACTIVITY_HANDLER_KEY;
            } else if (getOldestId() != null) {
                message.what = CowboyHandlerKey.LIVE_ROOM_OLDEST_CHAT_ACTIVITY_HANDLER_KEY;
            } else {
                message.what = CowboyHandlerKey.LIVE_ROOM_CHAT_ACTIVITY_HANDLER_KEY;
            }
            message.setData(result);
            message.sendToTarget();
        }
    }

    // ----------------------------------------- get/set---------------------------------------------------------------
    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getLatestId() {
        return latestId;
    }

    public void setLatestId(String latestId) {
        this.latestId = latestId;
    }

    public String getOldestId() {
        return oldestId;
    }

    public void setOldestId(String oldestId) {
        this.oldestId = oldestId;
    }
}
