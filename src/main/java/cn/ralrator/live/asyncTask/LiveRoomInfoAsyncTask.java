/*
 * Requests a room's info through CowboyLiveProtocol.roomInfo for the room id given at
 * construction. The result Bundle, with the reply under "response", is posted to the handler under
 * LIVE_ROOM_INFO_HANDLER_KEY.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyLiveProtocol;
import cn.ralrator.live.protocol.to.LiveRoomInfoResponse;

/**
 * 解盘室信息（roomInfoV1），结果以 LIVE_ROOM_INFO_HANDLER_KEY 发给 handler。
 */
public class LiveRoomInfoAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private Handler handler;

    private String roomId;

    /**
     * Both values are fixed here and there are no setters, so one task serves one room.
     */
    public LiveRoomInfoAsyncTask(Handler handler, String roomId) {
        this.handler = handler;
        this.roomId = roomId;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            LiveRoomInfoResponse response = CowboyLiveProtocol.getInstance().roomInfo(roomId);
            bundle.putParcelable("response", response);
            // Status keys are written only when both the reply and its status exist; otherwise
            // only the network-error text is written, and the screen reads that as a failure.
            if (response != null && response.getResponseStatus() != null) {
                bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
                bundle.putString("status", response.getResponseStatus().getStatus());
            } else {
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
        if (!this.isCancelled()) {
            // A null handler passed to the constructor throws here.
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.LIVE_ROOM_INFO_HANDLER_KEY;
            message.setData(result);
            message.sendToTarget();
        }
    }
}
