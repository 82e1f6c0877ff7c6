/*
 * Fetches the user's points index in the background and delivers it to a Handler. doInBackground
 * calls scoreIndex with no arguments and stores the parcelable response and its status under fixed
 * keys. onPostExecute posts the Bundle as a KEY_PULL_DOWN message when the task has not been
 * cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.UserCenterProtocolImpl;
import cn.ralrator.live.protocol.to.ScoreIndexResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class ScoreIndexAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private Handler handler;

    public ScoreIndexAsyncTask(Handler handler){
        this.handler = handler;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            ScoreIndexResponse response = UserCenterProtocolImpl.getInstance().scoreIndex();
            bundle.putParcelable("response", response);

            // The response is stored even when it lacks a status. In that case "statusInfo" gets a
            // data-error or network-error text, and "status" is not set.
            if(response != null && response.getResponseStatus() != null){
                bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
                bundle.putString("status",response.getResponseStatus().getStatus());
            } else if(response != null){
                bundle.putString("statusInfo", "数据错误，请重试");
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }
            return bundle;
        } catch (CowboyException e) {
            // CowboyException does not escape the background step; doException builds the returned
            // Bundle.
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle bundleResult) {
        super.onPostExecute(bundleResult);
        // The cancel check keeps a cancelled task from messaging the handler.
        if(!isCancelled()){
            Message msg = handler.obtainMessage();
            msg.what = CowboyHandlerKey.KEY_PULL_DOWN;
            msg.setData(bundleResult);
            msg.sendToTarget();
        }
    }
}
