/*
 * Sends a follow-state change for one stock pool via AlphaProtocol.setSqaGoldBFollow(stockPoolId,
 * isFollow) in the background and reports the server reply to a Handler as a BETA_STOCK_FOLLOW
 * message. The Bundle holds the generic Response under "goldBFollow" plus the status strings.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.AlphaProtocol;
import cn.ralrator.live.protocol.to.Response;

public class BetaStockFollowAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	private String stockPoolId;
    /**
     * Passed to the protocol call as a string exactly as set; no values are checked here.
     */
    private String isFollow;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public void setStockPoolId(String stockPoolId) {
		this.stockPoolId = stockPoolId;
	}

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			Response response = AlphaProtocol.getInstance().setSqaGoldBFollow(stockPoolId,isFollow);
			bundle.putParcelable("goldBFollow", response);
			// Without a response or status, only the fixed network-error statusInfo is stored, so
			// the receiver sees no "status" key.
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
            message.what = CowboyHandlerKey.BETA_STOCK_FOLLOW;
            message.setData(bundle);
            message.sendToTarget();
        }
    }


}
