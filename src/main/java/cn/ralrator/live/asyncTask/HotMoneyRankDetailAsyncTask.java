/*
 * Fetches the rank detail for one branch code off the UI thread and posts the result to a Handler
 * under STOCK_RANK_DETAIL_HANDLER_KEY. Callers set the branch code and the handler before execute.
 * doInBackground packs the response and its status into a Bundle, and onPostExecute forwards that
 * Bundle unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl;
import cn.ralrator.live.protocol.to.StockRankDetailResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class HotMoneyRankDetailAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	/**
	 * Read by doInBackground on the worker thread, so it must be set before the task starts.
	 */
	private String branchCode;
	private Handler handler;
	
	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle data = new Bundle();
			StockRankDetailResponse response = CowboyStockProtocolImpl
					.getInstance().getRankDetail(branchCode);
			data.putParcelable("response", response);
			// With no response, only the fixed fallback status text is stored, and the "status"
			// key stays absent.
			if(response!=null){
				data.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				data.putString("status", response.getResponseStatus().getStatus());
			}else{
				data.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return data;
		} catch (Exception e) {
			return doException(e);
		}
	}
	
	@Override
	protected void onPostExecute(Bundle data) {
		super.onPostExecute(data);
		// A cancelled task sends nothing, so the handler never receives a message from it.
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.STOCK_RANK_DETAIL_HANDLER_KEY;
			msg.setData(data);
			msg.sendToTarget();
		}
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
