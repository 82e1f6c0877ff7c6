/*
 * Adds a room to the collection through CowboyLiveProtocolImpl.roomCollection on a worker thread
 * and posts the result to the Handler under MY_FAV_ROOM_ACTIVITY_ADD_HANDLER_KEY. It uses the same
 * Bundle keys and fallback text as the cancel-collection task, but a different protocol call and
 * message key. handler and roomId are fixed at construction.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.CowboyLiveProtocolImpl;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.CowboyHandlerKey;

/**
 * 收藏共同类
 *
 */
public class CollectionAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private Handler handler;

    private String roomId;

    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    public CollectionAsyncTask(Handler handler, String roomId) {
        this.handler = handler;
        this.roomId = roomId;

    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            Response response = CowboyLiveProtocolImpl.getInstance().roomCollection(roomId);
            // The response is stored under "response" even when it is null.
            bundle.putParcelable("response", response);
            if (response != null && response.getResponseStatus() != null) {
                bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
                bundle.putString("status", response.getResponseStatus().getStatus());
            } else {
                bundle.putString("statusInfo",
                        "\u7f51\u7edc\u5f02\u5e38\uff0c\u68c0\u67e5\u7f51\u7edc\u5e76\u91cd\u8bd5");
            }
            return bundle;
        } catch (CowboyException e) {
            // doException turns a CowboyException into the returned Bundle, so a message is still
            // sent.
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);
        // A receiver can tell this result from the cancel result only by the what value, because
        // both use the same keys.
        if (!this.isCancelled()) {
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_ADD_HANDLER_KEY;
            message.setData(result);
            message.sendToTarget();
        }
    }
}
