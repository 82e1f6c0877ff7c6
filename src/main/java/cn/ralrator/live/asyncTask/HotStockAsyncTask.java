/*
 * Loads today's hot stock list in the background and delivers it to the handler given at
 * construction, tagged KEY_INDEX_HOT_STOCK. The Bundle always holds the "response" entry, which
 * may be null. It also holds either the server's status fields or a fixed fallback status text.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.firstpage.HotStockResponse;
import cn.ralrator.live.protocol.CowboyHomeProtocol;
import cn.ralrator.live.CowboyHandlerKey;

public class HotStockAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	
	/**
	 * The handler is fixed here and has no setter, so each task reports to exactly one handler.
	 */
	public HotStockAsyncTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			HotStockResponse responseValue  = CowboyHomeProtocol.getInstance().todayHotStock();

			Bundle data = new Bundle();
			data.putParcelable("response", responseValue);
			// A response without a response status is reported the same way as a missing
			// response.
			if(responseValue!=null && responseValue.getResponseStatus()!=null){
				data.putString("statusInfo", responseValue.getResponseStatus().getStatusInfo());
				data.putString("status", responseValue.getResponseStatus().getStatus());
			}else{
				data.putString("statusInfo", "网络异常，检查网络并重试");
			}
			
			
			return data;
			
		} catch (CowboyException e) {
			return doException(e);
		}
	}
	
	@Override
	protected void onPostExecute(Bundle data) {
		super.onPostExecute(data);
		// Nothing is sent once the task is cancelled.
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.KEY_INDEX_HOT_STOCK;
			msg.setData(data);
			msg.sendToTarget();
		}
	}

}
