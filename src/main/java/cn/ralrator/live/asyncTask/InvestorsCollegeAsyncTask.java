/*
 * Loads the investors-college content from the CowboyHomeProtocol singleton and reports it to the
 * Handler given to the constructor. doInBackground wraps the response and its status strings in a
 * Bundle. onPostExecute sends that Bundle tagged KEY_PULL_DOWN, so the receiver handles it under
 * that key rather than one tied to this content.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyHomeProtocol;
import cn.ralrator.live.protocol.to.InvestorsCollegeResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class InvestorsCollegeAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    
    private Handler handler;
    
    public InvestorsCollegeAsyncTask (Handler handler) {
        this.handler = handler;
    }
    
    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            InvestorsCollegeResponse response = CowboyHomeProtocol.getInstance()
                    .investorSchool();
            bundle.putParcelable("response", response);
            // Null is checked for both the response and its status, so either being missing leads
            // to the fixed network-error text.
            if (response != null && response.getResponseStatus() != null) {
                bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
                bundle.putString("status", response.getResponseStatus().getStatus());
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }
            return bundle;
        } catch (CowboyException e) {
            return doException(e);
        }
    }
    
    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);
        if (!isCancelled()) {
            Message msg = handler.obtainMessage();
            msg.what = CowboyHandlerKey.KEY_PULL_DOWN;
            msg.setData(result);
            msg.sendToTarget();
        }
    }
    
}
