/*
 * Loads one increase-break detail record, identified by a record id and an end date, in the
 * background. It posts the result to a Handler under CONDITION_INCREASE_BREAK_DETAIL_HANDLER_KEY.
 * Callers set the handler, record id and end date before execute. The Bundle holds the response
 * and, when present, its status fields.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.protocol.impl.F10ProtocolImpl;
import cn.ralrator.live.protocol.to.IncreaseDetailResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class IncreaseBreakDetailAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private Handler handler;
	
	private String recordId;
	
	private String actEndDate;

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	
	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle data = new Bundle();
			// Both identifiers are read from the fields on the worker thread and passed on
			// unchecked, including null for any that was never set.
			IncreaseDetailResponse r = F10ProtocolImpl.getIntance().increaseBreakDetail(recordId,actEndDate);
			data.putParcelable("response", r);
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
		// The handler must have been set by now; nothing is sent after cancellation.
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.CONDITION_INCREASE_BREAK_DETAIL_HANDLER_KEY;
			msg.setData(data);
			msg.sendToTarget();
		}
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public void setActEndDate(String actEndDate) {
		this.actEndDate = actEndDate;
	}
	

}
