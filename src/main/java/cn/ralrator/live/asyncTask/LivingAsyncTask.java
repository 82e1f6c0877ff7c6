/*
 * Loads a live room's opinion feed, optionally bounded by a latest or an oldest id, and posts the
 * result to a Handler. doInBackground calls roomIndex and packs the response with its status into
 * a Bundle. onPostExecute picks one of three message keys depending on which bound was set. The
 * task can be configured through the full constructor, or through the no-argument constructor
 * followed by the setters.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.CowboyLiveProtocol;
import cn.ralrator.live.protocol.to.LiveRoomResponse;

/**
 * 组合直播异步线程
 *
 */
public class LivingAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    // 直播Handler
    private Handler handler;

    private String roomId;

    private String latestId;
    private String oldestId;
    /**
     * With this constructor every field starts null, so handler and roomId have to be supplied
     * through the setters before the task is executed.
     */
    public LivingAsyncTask() {
    }

    public LivingAsyncTask(Handler handler, String roomId, String latestId,
                           String oldestId) {
        super();
        this.handler = handler;
        this.roomId = roomId;
        this.latestId = latestId;
        this.oldestId = oldestId;
    }

    @Override
    protected Bundle doInBackground(Void... params) {

        try {
            Bundle bundle=new Bundle();
            LiveRoomResponse response = CowboyLiveProtocol
                    .getInstance().roomIndex(roomId, latestId, oldestId);
            bundle.putParcelable("response", response);
            if (response != null) {
                bundle.putString("statusInfo", response.getResponseStatus()
                        .getStatusInfo());
                bundle.putString("status", response.getResponseStatus()
                        .getStatus());
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }
            return bundle;
        } catch (Exception e) {
            // The catch takes every Exception, not only a protocol one, so a failure anywhere in
            // the call or the status reads turns into doException's bundle.
            return doException(e);

        }


    }

    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        if (!isCancelled()) {
            Message message = handler.obtainMessage();
            // These checks test for null only, so an empty string still counts as set. latestId
            // wins when both are given: latestId "10" with oldestId "3" gives the LATEST key, and
            // neither set gives the plain opinion key.
            if(getLatestId() != null){
                message.what = CowboyHandlerKey.LIVE_ROOM_LATEST_OPINION_ACTIVITY_HANDLER_KEY;
            }else if(getOldestId() != null){
                message.what = CowboyHandlerKey.LIVE_ROOM_OLDEST_OPINION_ACTIVITY_HANDLER_KEY;
            }else{
                message.what = CowboyHandlerKey.LIVE_ROOM_OPINION_ACTIVITY_HANDLER_KEY;
            }
            message.setData(bundle);
            message.sendToTarget();
        }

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


    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }


}
