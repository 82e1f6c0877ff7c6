/*
 * Loads the detail of a points product for one activity and posts it to a Handler. doInBackground
 * queries scoreProductDetail with the activityId and fills a Bundle with the response, its status
 * text and its status code. onPostExecute sends that Bundle with the KEY_PULL_DOWN code, unless
 * the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.CowboyFoundProtocolImpl;
import cn.ralrator.live.protocol.to.ScoreProductDetailResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class ScoreProductDetailAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private Handler handler;
    /**
     * Passed unchanged to scoreProductDetail; this class makes no empty check on it.
     */
    private String activityId;

    public ScoreProductDetailAsyncTask(Handler handler, String activityId){
        this.handler = handler;
        this.activityId = activityId;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            ScoreProductDetailResponse response = CowboyFoundProtocolImpl.getInstance().scoreProductDetail(activityId);
            bundle.putParcelable("response", response);

            // "status" is written only when the status object exists. A response without one gets
            // a data-error text, and a null response gets a network-error text.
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
            // The protocol's CowboyException becomes the result through doException, so
            // onPostExecute still runs with a Bundle.
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle bundleResult) {
        super.onPostExecute(bundleResult);
        if(!isCancelled()){
            Message msg = handler.obtainMessage();
            msg.what = CowboyHandlerKey.KEY_PULL_DOWN;
            msg.setData(bundleResult);
            msg.sendToTarget();
        }
    }
}
