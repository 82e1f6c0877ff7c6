/*
 * Cancels the collection of one room on a worker thread through
 * CowboyLiveProtocol.roomCancelCollection, then hands the outcome to a caller-supplied Handler.
 * doInBackground packs the ResponseStatus and its fields into a Bundle. onPostExecute runs on the
 * UI thread and sends that Bundle in a message tagged MY_FAV_ROOM_ACTIVITY_DELETE_HANDLER_KEY.
 * handler and roomId must be set before execute, either through the two-argument constructor or
 * through the setters.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.protocol.CowboyLiveProtocol;
import cn.ralrator.live.CowboyHandlerKey;

/**
 * 取消收藏公共类
 *
 */
public class CancelCollectionAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private Handler handler;

    private String roomId;

    /**
     * Leaves handler and roomId null, so setHandler and setRoomId must be called before execute.
     * Otherwise handler.obtainMessage in onPostExecute throws NullPointerException.
     */
    public CancelCollectionAsyncTask() {

    }

    public CancelCollectionAsyncTask(Handler handler, String roomId) {
        this.handler = handler;
        this.roomId = roomId;

    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            // Reads roomId through getRoomId, so a value given by setRoomId after construction is
            // the one sent. The status is stored under "response" even when it is null.
            ResponseStatus responseStatus = CowboyLiveProtocol.getInstance().roomCancelCollection(getRoomId());
            bundle.putParcelable("response", responseStatus);
            if (responseStatus != null) {
                bundle.putString("statusInfo", responseStatus.getStatusInfo());
                bundle.putString("status", responseStatus.getStatus());
            } else {
                bundle.putString("statusInfo",
                        "\u7f51\u7edc\u5f02\u5e38\uff0c\u68c0\u67e5\u7f51\u7edc\u5e76\u91cd\u8bd5");
            }
            return bundle;
        } catch (CowboyException e) {
            // A CowboyException becomes the result Bundle through the base class's doException.
            // doInBackground therefore still returns normally, and onPostExecute still sends a
            // message.
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);
        if (!this.isCancelled()) {
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_DELETE_HANDLER_KEY;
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
}
