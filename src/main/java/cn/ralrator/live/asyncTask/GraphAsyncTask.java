/*
 * Fetches graph data from the URL given at construction through F10ProtocolImpl's getGraph on a
 * worker thread. It posts the result Bundle to the handler under GRAPH_HANDLER_KEY unless the task
 * was cancelled. Any Exception becomes doException's Bundle. A null response or a missing status
 * leaves only the "response" entry, without status fields.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.impl.F10ProtocolImpl;
import cn.ralrator.live.protocol.to.GraphResponse;

public class GraphAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {


	private Handler handler ;
	/**
	 * Passed to getGraph unchanged. setUrl takes effect only if it is called before doInBackground
	 * reads this field.
	 */
	private String url;
	
	
	public GraphAsyncTask (Handler handler,String url){
		super();
		this.handler = handler;
		this.url = url;
	}

	/**
	 * 在这里执行异步任务。我们需要在耗时的操作中调用该函数。
	 */

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			GraphResponse graphResponse =null;
			Bundle bundle = new Bundle();
			graphResponse = F10ProtocolImpl.getIntance().getGraph(url);
			bundle.putParcelable("response",graphResponse);
			// Status and statusInfo are copied only when both the response and its status are
			// present.
			if (null != graphResponse && null != graphResponse.getResponseStatus()) {
				bundle.putString("statusInfo", graphResponse.getResponseStatus().getStatusInfo());
				bundle.putString("status", graphResponse.getResponseStatus().getStatus());
			};
			return bundle;
		} catch (Exception e) {
			// This catches every Exception type, so any failure in getGraph still produces a
			// Bundle for the handler.
			return this.doException(e);
		}
	}

	/**
	 * 执行完任务之后，使用Handler将信息传递到主线程。
	 */
	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		// No message is sent once the task reports cancelled.
		if(!this.isCancelled()){
			Message msg = handler.obtainMessage();
			msg.what =  CowboyHandlerKey.GRAPH_HANDLER_KEY;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
