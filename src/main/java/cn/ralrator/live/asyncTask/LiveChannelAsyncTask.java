/*
 * Fetches live channel data for a board type and reports it to a Handler as an
 * INDEX_LIVE_ACTIVITY_HANDLER_KEY message. The constructor captures the CowboyLiveProtocol
 * singleton once. Callers set the board type and Handler before starting the task. doInBackground
 * always returns its own Bundle and does not use doException.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.live.channel.LiveChannelResponse;
import cn.ralrator.live.protocol.CowboyLiveProtocol;

public class LiveChannelAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private String boardType;

    private Handler handler;

    private CowboyLiveProtocol cowboyLiveProtocol;

    public LiveChannelAsyncTask() {
        cowboyLiveProtocol = CowboyLiveProtocol.getInstance();
    }

    @Override
    protected Bundle doInBackground(Void... params) {

        LiveChannelResponse response = null;
        Bundle bundle = new Bundle();
        try {
            // boardType is passed as last set, or null if setBoardType was never called.
            response = cowboyLiveProtocol.liveChannel(boardType);
        } catch (CowboyException e) {
            // A CowboyException is only printed, and response stays null. Execution then falls
            // through to the network-error branch, so failures reach the handler as the fixed text
            // with no "status" key.
            e.printStackTrace();
        }
        // The "response" key is written even when the value is null, matching the other tasks'
        // layout.
        bundle.putParcelable("response", response);
        if (response != null) {
            bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
            bundle.putString("status", response.getResponseStatus().getStatus());
        } else {
            bundle.putString("statusInfo", "网络异常，检查网络并重试");
        }
        return bundle;
    }

    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);
        if (!isCancelled()) {
            Message msg = handler.obtainMessage();
            msg.what = CowboyHandlerKey.INDEX_LIVE_ACTIVITY_HANDLER_KEY;
            msg.setData(result);
            msg.sendToTarget();
        }
    }

    public String getBoardType() {
        return boardType;
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }


}
