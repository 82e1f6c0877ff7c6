/*
 * Loads the increase detail for a record id and a stock code in the background and posts it to a
 * Handler under CONDITION_INCREASE_DETAIL_HANDLER_KEY. Setters supply the handler and both
 * identifiers before execute. doInBackground builds the Bundle, and onPostExecute forwards it
 * unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.protocol.impl.F10ProtocolImpl;
import cn.ralrator.live.protocol.to.IncreaseDetailResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class IncreaseDetailAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private Handler handler;
	
	private String recordId;
	
	private String stockCode;

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle data = new Bundle();
			// The fields are passed as they are; this task does not check recordId or stockCode
			// for null.
			IncreaseDetailResponse r = F10ProtocolImpl.getIntance().increaseDetail(recordId,stockCode);
			data.putParcelable("response", r);
			// Status keys are written only when the response and its status both exist.
			if(r != null && r.getResponseStatus() != null){
				data.putString("statusInfo", r.getResponseStatus().getStatusInfo());
				data.putString("status", r.getResponseStatus().getStatus());
			}
			return data;
		} catch (Exception e) {
			return doException(e);
		}
	}
	
	@Override
	protected void onPostExecute(Bundle data) {
		super.onPostExecute(data);
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.CONDITION_INCREASE_DETAIL_HANDLER_KEY;
			msg.setData(data);
			msg.sendToTarget();
		}
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

}
