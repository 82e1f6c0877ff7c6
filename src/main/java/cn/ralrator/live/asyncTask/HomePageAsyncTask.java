/*
 * Loads the home page data from CowboyHomeProtocolImpl and posts it to the Handler passed to the
 * constructor, keyed HOME_PAGE.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.firstpage.HomePageResponse;
import cn.ralrator.live.protocol.impl.CowboyHomeProtocolImpl;
import cn.ralrator.live.CowboyHandlerKey;

public class HomePageAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    private Handler handler;

    public HomePageAsyncTask(Handler handler){
        this.handler = handler;
    }


    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();

            HomePageResponse response = CowboyHomeProtocolImpl.getInstance().homepage();

            bundle.putParcelable("response", response);
            // A missing response and a missing status both lead to only the network-error
            // statusInfo, while the response, possibly null, is still stored under "response".
            if (response != null&&response.getResponseStatus() != null) {
                bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
                bundle.putString("status", response.getResponseStatus().getStatus());
            }else{
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }
            return bundle;
        } catch (CowboyException e) {
            return super.doException(e);
        }
    }

    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        // A cancelled task posts nothing.
        if (!super.isCancelled()) {
            Message msg = handler.obtainMessage();
            msg.what = CowboyHandlerKey.HOME_PAGE;
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }

}
