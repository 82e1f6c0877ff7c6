/*
 * Performs a points sign-in request in the background and reports the result to a Handler as a
 * SCORE_SIGN_IN message. doInBackground calls scoreSignIn and stores the response and its status
 * text and code in a Bundle. onPostExecute forwards that Bundle only if the task was not
 * cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.UserCenterProtocolImpl;
import cn.ralrator.live.protocol.to.Response;

public class ScoreSignInAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private Handler handler;

    public ScoreSignInAsyncTask(Handler handler){
        this.handler = handler;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            Response response = UserCenterProtocolImpl.getInstance().scoreSignIn();
            bundle.putParcelable("response", response);

            // A present status gives both keys. Otherwise only "statusInfo" is set: a data-error
            // text for a response without a status, or a network-error text for no response.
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
            // Protocol failures are turned into the result Bundle by the base class's doException.
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle bundleResult) {
        super.onPostExecute(bundleResult);
        // The handler field is dereferenced here, so it must not be null.
        if(!isCancelled()){
            Message msg = handler.obtainMessage();
            msg.what = CowboyHandlerKey.SCORE_SIGN_IN;
            msg.setData(bundleResult);
            msg.sendToTarget();
        }
    }
}
