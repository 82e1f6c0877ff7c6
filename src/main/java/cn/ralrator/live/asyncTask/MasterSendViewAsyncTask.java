/*
 * Sends a master's view, made of text and an optional Base64 image under a sequence id, through
 * the live protocol singleton on a background thread. The outcome goes back to a Handler.
 * doInBackground packs the response and its status into a Bundle. onPostExecute then posts that
 * Bundle on the UI thread as a MASTER_NEW_LIVE message, unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.impl.CowboyLiveProtocolImpl;
import cn.ralrator.live.protocol.to.LiveChatResponse;

public class MasterSendViewAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private Handler handler;
    private String sequenceId;
    private String content;
    private String imgBase64;

    /**
     * The handler receives the result message. The other three values reach masterSendView
     * unchanged and in the same order.
     */
    public MasterSendViewAsyncTask(Handler handler, String sequenceId, String content, String imgBase64) {
        this.handler = handler;
        this.sequenceId = sequenceId;
        this.content = content;
        this.imgBase64 = imgBase64;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            LiveChatResponse masterLiveResponse = CowboyLiveProtocolImpl.getInstance().masterSendView(sequenceId, content, imgBase64);
            bundle.putParcelable("response", masterLiveResponse);
            // Both the response and its status object are checked, so a missing status also takes
            // the fallback branch. That branch sets only statusInfo and leaves "status" absent.
            if (masterLiveResponse != null && masterLiveResponse.getResponseStatus() != null) {
                bundle.putString("statusInfo", masterLiveResponse.getResponseStatus().getStatusInfo());
                bundle.putString("status", masterLiveResponse.getResponseStatus().getStatus());
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }
            return bundle;
        } catch (Exception e){
            return this.doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        if(!isCancelled()){
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.MASTER_NEW_LIVE;
            message.setData(bundle);
            message.sendToTarget();
        }
    }

}
