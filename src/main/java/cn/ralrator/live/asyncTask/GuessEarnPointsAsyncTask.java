/*
 * Requests points through CowboyFoundProtocol.earnPoints and posts the outcome to the Handler
 * given in the constructor, keyed GUESS_EARN_POINTS.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyFoundProtocol;
import cn.ralrator.live.protocol.to.GuessEarnPointsResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class GuessEarnPointsAsyncTask extends BasicAsyncTask<Void,Void,Bundle> {

    private Handler handler;

    public GuessEarnPointsAsyncTask(Handler handler){
        this.handler = handler;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        Bundle bundle = new Bundle();
        GuessEarnPointsResponse response = null;
        try {
            // A CowboyException is swallowed and its message dropped, so every failure reaches the
            // receiver as the same network-error text below.
            response = CowboyFoundProtocol.getInstance().earnPoints();
        } catch (CowboyException e) {
        }

        // Status fields are copied from the response when there is one. A null response stores
        // null under "guess_earn_points" and sets only statusInfo.
        bundle.putParcelable("guess_earn_points", response);
        if (response != null) {
            bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
            bundle.putString("status", response.getResponseStatus().getStatus());
        }else{
            bundle.putString("statusInfo", "网络异常，检查网络并重试");
        }
        return bundle;
    }

    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        // Nothing is posted once the task has been cancelled.
        if (!super.isCancelled()) {
            Message msg = handler.obtainMessage();
            msg.what =  CowboyHandlerKey.GUESS_EARN_POINTS;
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }

}
