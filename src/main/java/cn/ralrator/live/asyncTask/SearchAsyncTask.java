/*
 * Runs a search for searchContent through the CowboyStockProtocol singleton in doInBackground and
 * packs the result into a Bundle under "response", "statusInfo" and "status". If the task was not
 * cancelled, onPostExecute then posts that Bundle to the Handler as a SEARCH_HANDLER_KEY message.
 * Set searchContent before execution, since the constructor only takes the Handler.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyStockProtocol;
import cn.ralrator.live.protocol.to.SearchResponse;

public class SearchAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{
	private String searchContent;
	private Handler handler;

	public SearchAsyncTask(Handler handler){
		this.handler = handler;
	}
	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		SearchResponse response = null;
		try {
			// A CowboyException is swallowed here, leaving response null so the network-error
			// statusInfo below is used instead.
			response = CowboyStockProtocol.getInstance().search(searchContent);
		} catch (CowboyException e) {
		}
		bundle.putParcelable("response", response);
		// Both null checks lead to the fallback branch, which writes no "status" key.
		if(response != null && response.getResponseStatus() != null){
			bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
			bundle.putString("status", response.getResponseStatus().getStatus());
		} else {
			bundle.putString("statusInfo","网络异常，请连接网络后重试");
		}
		
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if(!this.isCancelled()){
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.SEARCH_HANDLER_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}

	public String getSearchContent() {
		return searchContent;
	}

	public void setSearchContent(String searchContent) {
		this.searchContent = searchContent;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}
