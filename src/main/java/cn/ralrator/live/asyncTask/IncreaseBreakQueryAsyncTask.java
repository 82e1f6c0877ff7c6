/*
 * Runs a paged increase-break query with a lock-process condition and a sort condition in the
 * background, and reports each page to a Handler. Callers set the handler, both conditions and the
 * page number before execute. doInBackground passes them to increaseQueryWithCondition, and
 * onPostExecute chooses the message key from the page number.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.impl.F10ProtocolImpl;
import cn.ralrator.live.protocol.to.IncreaseQueryResponse;

public class IncreaseBreakQueryAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private Handler handler;
	
	private String sortCondition;
	private String lockProcessCondition;
	
	/**
	 * Stays 0 unless set. Because 0 is not 1, an unset page is reported under the MORE key.
	 */
	private int pageNum;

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
			// The arguments go in the order page, lock-process condition, sort condition, whatever
			// order the setters were called in.
			IncreaseQueryResponse r = F10ProtocolImpl.getIntance().increaseQueryWithCondition(pageNum,lockProcessCondition,sortCondition);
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
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			// Page 1 is sent as CONDITION_INCREASE_BREAK_QUERY_HANDLER_KEY; page 2 or higher, and
			// also 0 or negative values, use the MORE key.
			if(pageNum == 1){
				msg.what = CowboyHandlerKey.CONDITION_INCREASE_BREAK_QUERY_HANDLER_KEY;
			} else {
				msg.what = CowboyHandlerKey.CONDITION_INCREASE_BREAK_QUERY_MORE_HANDLER_KEY;
			}
			msg.setData(data);
			msg.sendToTarget();
		}
	}

	public void setLockProcessCondition(String lockProcessCondition) {
		this.lockProcessCondition = lockProcessCondition;
	}

	public void setSortCondition(String sortCondition) {
		this.sortCondition = sortCondition;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	
}
