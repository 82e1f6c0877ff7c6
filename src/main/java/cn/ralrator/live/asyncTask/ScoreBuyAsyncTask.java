/*
 * Spends points on an activity in the background and reports the result to a Handler.
 * doInBackground calls the found protocol's scorePay with the activityId and fills a Bundle with
 * the response and its status. onPostExecute posts that Bundle with the KEY_PULL_UP code, unless
 * the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.CowboyFoundProtocolImpl;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.CowboyHandlerKey;

public class ScoreBuyAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private Handler handler;
    private String activityId;

    public ScoreBuyAsyncTask(Handler handler, String activityId){
        this.handler = handler;
        this.activityId = activityId;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            Response response = CowboyFoundProtocolImpl.getInstance().scorePay(activityId);
            bundle.putParcelable("response", response);

            // There are three outcomes. A response with a status copies the server's text and
            // code. A response without a status gets a data-error text. No response at all gets a
            // network-error text. Only the first case sets "status".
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
            // The protocol's CowboyException is turned into the result Bundle by the base class's
            // doException.
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle bundleResult) {
        super.onPostExecute(bundleResult);
        if(!isCancelled()){
            Message msg = handler.obtainMessage();
            msg.what = CowboyHandlerKey.KEY_PULL_UP;
            msg.setData(bundleResult);
            msg.sendToTarget();
        }
    }
}
