/*
 * Loads the found-tab content through CowboyFoundProtocolImpl's tabFind on a worker thread and
 * posts it under KEY_PULL_DOWN to the handler given at construction. The result Bundle holds the
 * response and its status fields. If the status or the whole response is missing, it holds a
 * fallback statusInfo text instead.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.protocol.impl.CowboyFoundProtocolImpl;
import cn.ralrator.live.protocol.to.FindResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class FindTabAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	private Handler handler;

	
    public FindTabAsyncTask(Handler handler) {
        this.handler = handler;
    }

	/**
	 * 在这里执行异步任务。我们需要在耗时的操作中调用该函数。
	 */
	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			FindResponse findResponse = null;
			Bundle bundle = new Bundle();
			findResponse = CowboyFoundProtocolImpl.getInstance().tabFind();
			bundle.putParcelable("response",findResponse);
			if (null != findResponse && null != findResponse.getResponseStatus()) {
				bundle.putString("statusInfo", findResponse.getResponseStatus().getStatusInfo());
				bundle.putString("status", findResponse.getResponseStatus().getStatus());
			} else if(null != findResponse) {
                bundle.putString("statusInfo", "数据错误，请重试");
            }else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }
			return bundle;
		} catch (Exception e) {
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
		if (!this.isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.KEY_PULL_DOWN;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}



}
