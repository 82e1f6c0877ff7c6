/*
 * Loads a stock pool for refbusinessId through AlphaProtocol and posts it under BETA_B, with the
 * reply parcelled as "goldB" along with the status keys.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.AlphaProtocol;
import cn.ralrator.live.protocol.to.AlphaGoldBResponse;

/**
 * 金马扎股票池：按 refbusinessId 请求股票池，结果以 BETA_B 发给 handler（"goldB"）。
 */
public class BetaStockPoolAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;
	private String refbusinessId;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setRefbusinessId(String refbusinessId) {
		this.refbusinessId = refbusinessId;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			// Catching every Exception sends all failures, runtime ones included, through
			// doException, so the screen gets a Bundle with only statusInfo.
			Bundle bundle = new Bundle();
			AlphaGoldBResponse response = AlphaProtocol.getInstance().getSqaGoldB(refbusinessId);
			bundle.putParcelable("goldB", response);
			// A null reply or a null status writes only the network-error text and leaves out the
			// status key.
			if (response != null && response.getResponseStatus() != null) {
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			} else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		} catch (Exception e) {
			return doException(e);
		}
	}

	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		if (!isCancelled()) {
			// setHandler must be called before execute, because a null handler throws here, unlike
			// setHandlerWhatAndData in the base class.
			Message message = handler.obtainMessage();
			message.what = CowboyHandlerKey.BETA_B;
			message.setData(bundle);
			message.sendToTarget();
		}
	}
}
