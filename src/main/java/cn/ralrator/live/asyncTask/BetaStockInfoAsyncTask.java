/*
 * Fetches one stock-pool entry via AlphaProtocol.getSqaGoldBStockInfo(refbusinessId, stockPoolId)
 * off the UI thread and delivers it to a Handler as a BETA_STOCK_INFO message. The Bundle carries
 * the response under "goldBStockInfo" and the status strings; the Handler and both ids should be
 * set before execute.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.AlphaProtocol;
import cn.ralrator.live.protocol.to.AlphaGoldBStockInfoResponse;

public class BetaStockInfoAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	private String refbusinessId;
	private String stockPoolId;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public void setRefbusinessId(String refbusinessId) {
		this.refbusinessId = refbusinessId;
	}
	
	public void setStockPoolId(String stockPoolId) {
		this.stockPoolId = stockPoolId;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			AlphaGoldBStockInfoResponse response = AlphaProtocol.getInstance().getSqaGoldBStockInfo(refbusinessId, stockPoolId);
			bundle.putParcelable("goldBStockInfo", response);
			// A null response or status leaves only the fixed network-error statusInfo, without a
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
        // A cancelled task sends no message.
        if (!isCancelled()) {
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.BETA_STOCK_INFO;
            message.setData(bundle);
            message.sendToTarget();
        }
    }

}
