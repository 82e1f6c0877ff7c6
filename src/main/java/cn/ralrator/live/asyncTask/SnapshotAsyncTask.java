/*
 * Fetches a quote snapshot for one stock code in the background and posts it to a Handler as a
 * SNAPSHOT_HANDLER_KEY message. doInBackground calls getSnapshot and copies the response and its
 * status into a Bundle. onPostExecute forwards that Bundle unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyStockProtocol;
import cn.ralrator.live.protocol.to.SnapshotResponse;

public class SnapshotAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	private String stockCode;

	public SnapshotAsyncTask(Handler handler, String stockCode){
		this.handler = handler;
		this.stockCode = stockCode;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			SnapshotResponse response = CowboyStockProtocol.getInstance().getSnapshot(stockCode);
			bundle.putParcelable("response", response);
			// Status keys are set only when a response arrives. A null response leaves the Bundle
			// with just the null "response" entry and no fallback text.
			if(null != response){
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			}
			return bundle;
		} catch (CowboyException e) {
			// A CowboyException is handed to doException, whose Bundle is returned.
			return doException(e);
		}
	}

	@Override
	protected void onPostExecute(Bundle bundleResult) {
		super.onPostExecute(bundleResult);
		if(!isCancelled()){
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.SNAPSHOT_HANDLER_KEY;
			msg.setData(bundleResult);
			msg.sendToTarget();
		}
	}
}
