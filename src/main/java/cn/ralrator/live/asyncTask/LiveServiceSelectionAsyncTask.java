/*
 * Asks the live protocol to switch a room's service and posts the reply to a Handler. The
 * constructor fixes the room, service and oldest id. doInBackground wraps the response and its
 * status in a Bundle. onPostExecute uses oldestId to choose between the pull-up and pull-down
 * message keys.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.CowboyLiveProtocolImpl;
import cn.ralrator.live.protocol.to.LiveServiceSelectionResponse;
import cn.ralrator.live.CowboyHandlerKey;

/**
 * 直播服务切换异步线程
 **/
public class LiveServiceSelectionAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

    // 服务切换Handler
    private Handler handler;

    private String roomId;

    private String serviceId;

    private String oldestId;

    public LiveServiceSelectionAsyncTask(Handler handler, String roomId, String serviceId, String oldestId) {
        this.handler = handler;
        this.roomId = roomId;
        this.serviceId = serviceId;
        this.oldestId = oldestId;
    }

    @Override
    protected Bundle doInBackground(Void... voids) {
        try {

            Bundle bundle = new Bundle();
            LiveServiceSelectionResponse action = CowboyLiveProtocolImpl.getInstance().liveServiceSelection(roomId, serviceId, oldestId);
            // The response is stored even when null, so the receiver always finds the "response"
            // key. Only a reply that carries a response status also gets "status".
            bundle.putParcelable("response", action);
            if(action != null && action.getResponseStatus() != null) {
                bundle.putString("statusInfo", action.getResponseStatus().getStatusInfo());
                bundle.putString("status", action.getResponseStatus().getStatus());
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }

            return bundle;
        } catch (CowboyException e) {
            // A CowboyException discards the bundle built above. The result is whatever
            // doException from BasicAsyncTask returns, and it is still posted.
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        if (!isCancelled()) {
            Message message = this.handler.obtainMessage();
            // Example: oldestId "42" gives KEY_PULL_UP, while null or "" gives KEY_PULL_DOWN. The
            // receiver tells the two cases apart by message.what alone.
            if (!TextUtils.isEmpty(oldestId)) {
                message.what = CowboyHandlerKey.KEY_PULL_UP;
            } else {
                message.what = CowboyHandlerKey.KEY_PULL_DOWN;
            }
            message.setData(bundle);
            message.sendToTarget();
        }
    }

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

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getOldestId() {
        return oldestId;
    }

    /**
     * onPostExecute reads oldestId again, so changing it after execution starts changes the key
     * chosen for the message.
     */
    public void setOldestId(String oldestId) {
        this.oldestId = oldestId;
    }
}
