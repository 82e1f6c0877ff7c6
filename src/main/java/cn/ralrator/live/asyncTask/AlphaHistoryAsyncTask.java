/*
 * Fetches history data from AlphaProtocol.getSqaHistoryStock for the configured createTime and
 * reports it to a Handler under ALPHA_HISTORY_STOCK. Callers set the Handler and createTime, then
 * execute; the background step builds a Bundle with the response under "alpha_history_stock" and
 * status strings, and onPostExecute forwards it.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.AlphaProtocol;
import cn.ralrator.live.protocol.to.AlphaHistoryResponse;

public class AlphaHistoryAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	/**
	 * Passed unchanged to the protocol call; it remains null unless setCreateTime is called before
	 * execute.
	 */
	private String createTime;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			AlphaHistoryResponse response = AlphaProtocol.getInstance().getSqaHistoryStock(createTime);
			bundle.putParcelable("alpha_history_stock", response);
			// A missing response or status yields only the fixed network-error statusInfo, with no
			// "status" key in the Bundle.
			if(response != null && response.getResponseStatus() != null){
				bundle.putString("statusInfo",response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			}else{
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
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.ALPHA_HISTORY_STOCK;
            message.setData(bundle);
            message.sendToTarget();
        }
    }

}
