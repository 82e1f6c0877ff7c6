/*
 * Pages through history entries via AlphaProtocol.getSqaGoldBHistoryStock(refbusinessId, latestId,
 * oldestId) and posts the result to a Handler. The message key depends on oldestId, letting the
 * receiver tell an "older page" load from a normal load. The response goes under "goldBHistory"
 * with the status strings.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.AlphaProtocol;
import cn.ralrator.live.protocol.to.AlphaGoldBHistoryStockResponse;

public class BetaHistoryAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private Handler handler;
    private String refbusinessId;
    /**
     * Forwarded to the request but never consulted when choosing the message key.
     */
    private String latestId;
    /**
     * Besides bounding the request, a non-empty value switches the message key to
     * BETA_HISTORY_OLDEST.
     */
    private String oldestId;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setRefbusinessId(String refbusinessId) {
		this.refbusinessId = refbusinessId;
	}

    public void setLatestId(String latestId) {
        this.latestId = latestId;
    }

    public void setOldestId(String oldestId) {
        this.oldestId = oldestId;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try{
            Bundle bundle = new Bundle();
            AlphaGoldBHistoryStockResponse response = AlphaProtocol.getInstance().getSqaGoldBHistoryStock(refbusinessId,latestId,oldestId);
            bundle.putParcelable("goldBHistory", response);
            // A null response or status leaves only the fixed network-error statusInfo and no
            // "status" key.
            if(response != null && response.getResponseStatus() != null){
                bundle.putString("statusInfo",response.getResponseStatus().getStatusInfo());
                bundle.putString("status", response.getResponseStatus().getStatus());
            }else{
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }
            return bundle;
        } catch (CowboyException e) {
            return doException(e);
        }

    }

    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        if (!isCancelled()) {
            Message message = handler.obtainMessage();
            // Uses TextUtils.isEmpty, so both null and "" mean a normal load: oldestId "7" gives
            // BETA_HISTORY_OLDEST, while "" or null gives BETA_HISTORY regardless of latestId.
            if(!TextUtils.isEmpty(oldestId))
                message.what = CowboyHandlerKey.BETA_HISTORY_OLDEST;
            else
                message.what = CowboyHandlerKey.BETA_HISTORY;
            message.setData(bundle);
            message.sendToTarget();
        }
    }

}
