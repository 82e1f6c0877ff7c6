/*
 * Loads point transaction records between optional up and down bounds and hands the result to a
 * Handler. The constructor normalises both bounds, and doInBackground passes them to
 * scoreDealDetailList and builds a status Bundle. onPostExecute then picks the message code
 * according to whether up was set.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.UserCenterProtocolImpl;
import cn.ralrator.live.protocol.to.ScoreDealDetailResponse;

public class ScoreDealDetailAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private Handler handler;
    private String up;
    private String down;

    /**
     * Empty or null bounds are replaced before any request is made. For example, up=null and
     * down="120" are sent as up="-9" and down="120".
     */
    public ScoreDealDetailAsyncTask(Handler handler, String up, String down){
        this.handler = handler;
        // "-9" stands for an unset bound
        this.up = TextUtils.isEmpty(up) ? "-9" :up;
        this.down = TextUtils.isEmpty(down) ? "-9" :down;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            ScoreDealDetailResponse response = UserCenterProtocolImpl.getInstance().scoreDealDetailList(up, down);
            bundle.putParcelable("response", response);

            // Without a status object, the Bundle still carries the response but only a data-error
            // text. When the response itself is null, it carries a network-error text instead.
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
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle bundleResult) {
        super.onPostExecute(bundleResult);
        if(!isCancelled()){
            Message msg = handler.obtainMessage();
            // The code depends on the normalised up. An empty or null up became "-9" and yields
            // 4457; any real bound yields 4464.
            msg.what = "-9".equals(up) ? 4457 : 4464;
            msg.setData(bundleResult);
            msg.sendToTarget();
        }
    }
}
