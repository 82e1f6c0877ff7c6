/*
 * Loads the user's guess records, bounded by latestId and oldestId, and posts them to a Handler.
 * The constructor picks the mode: a non-empty latestId marks a load-more request, which changes
 * the message key used in onPostExecute.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyFoundProtocol;
import cn.ralrator.live.protocol.to.GuessRecordResponse;

public class GuessRecordAsyncTask extends BasicAsyncTask<Void,Void,Bundle>  {

    private Handler handler;
    /**
     * The string "0" is sent when no id was supplied.
     */
    private String latestId = "0";
    private String oldestId = "0";
    /**
     * Set only by a non-empty latestId; oldestId never affects it. For example, ("", "42") sends
     * "0" and "42" and posts GUESS_RECORD, while ("17", null) sends "17" and "0" and posts
     * GUESS_RECORD_MORE.
     */
    private boolean isLoadingMore = false;

    public GuessRecordAsyncTask(Handler handler, String latestId, String oldestId){
        this.handler = handler;
        if(!TextUtils.isEmpty(latestId)){
            this.latestId = latestId;
            isLoadingMore = true;
        }
        if(!TextUtils.isEmpty(oldestId)){
            this.oldestId = oldestId;
        }
    }
    @Override
    protected Bundle doInBackground(Void... params) {
        Bundle bundle = new Bundle();
        GuessRecordResponse response = null;
        try {
            // A failure here is silent: the exception is dropped and the receiver gets the
            // network-error text.
            response = CowboyFoundProtocol.getInstance().getGamePeriodUserInfo(latestId, oldestId);
        } catch (CowboyException e) {
        }

        bundle.putParcelable("response", response);
        if (response != null) {
            bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
            bundle.putString("status", response.getResponseStatus().getStatus());
        }else{
            bundle.putString("statusInfo", "网络异常，检查网络并重试");
        }
        return bundle;
    }

    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        if (!super.isCancelled()) {
            Message msg = handler.obtainMessage();
            if(!isLoadingMore)
                msg.what = CowboyHandlerKey.GUESS_RECORD;
            else
                msg.what = CowboyHandlerKey.GUESS_RECORD_MORE;
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }
}
