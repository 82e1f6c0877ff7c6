/*
 * Runs a paged increase query, built from a prefix and a list of selection conditions, in the
 * background and reports each page to a Handler. Callers set the handler, conditions, prefix and
 * page number before execute. doInBackground hands them to increaseQuery. onPostExecute picks the
 * first-page or more key from pageNum and sends the Bundle unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.model.IncreaseSelectModel;
import cn.ralrator.live.protocol.impl.F10ProtocolImpl;
import cn.ralrator.live.protocol.to.IncreaseQueryResponse;
import cn.ralrator.live.CowboyHandlerKey;

import java.util.List;

public class IncreaseQueryAsyncTask  extends BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;
	/**
	 * The list object passed in is kept, not a copy of it, and increaseQuery reads it later on the
	 * worker thread.
	 */
	private List<IncreaseSelectModel> selectConditionList;
	private String increasePrefix;
	/**
	 * Defaults to 0. Only 1 counts as the first page below; for example, 0 or 3 go out under
	 * CONDITION_INCREASE_QUERY_MORE_HANDLER_KEY.
	 */
	private int pageNum;
	
	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public void setSelectConditionList(List<IncreaseSelectModel> selectConditionList){
		this.selectConditionList = selectConditionList;
	}
	
	public void setIncreasePrefix(String increasePrefix){
		this.increasePrefix = increasePrefix;
	}
	
	public void setPageNum(int pageNum){
		this.pageNum = pageNum;
	}
	
	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle data = new Bundle();
			IncreaseQueryResponse r = F10ProtocolImpl.getIntance().increaseQuery(pageNum, this.increasePrefix, this.selectConditionList);
			data.putParcelable("response", r);
			// If the response or its status is null, no status keys are written.
			if(r != null && r.getResponseStatus() != null){
				data.putString("statusInfo", r.getResponseStatus().getStatusInfo());
				data.putString("status", r.getResponseStatus().getStatus());
			}
			return data;
		} catch (Exception e) {
			// Any exception becomes the returned Bundle through doException and is then delivered
			// like a normal result.
			return doException(e);
		}
	}
	
	@Override
	protected void onPostExecute(Bundle data) {
		super.onPostExecute(data);
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			// first page and "load more" pages are reported under different keys
			if(pageNum == 1){
				msg.what = CowboyHandlerKey.CONDITION_INCREASE_QUERY_HANDLER_KEY;
			} else {
				msg.what = CowboyHandlerKey.CONDITION_INCREASE_QUERY_MORE_HANDLER_KEY;
			}
			msg.setData(data);
			msg.sendToTarget();
		}
	}
}
