/*
 * Fetches index data for a notification id through CowboyHomeProtocol's getIndex on a worker
 * thread and posts it to the handler under GET_INDEX_INFO_ACTIVITY_HANDLER_KEY. A CowboyException
 * is routed to doException. A null response and a response without status both produce only the
 * network-error statusInfo.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyHomeProtocol;
import cn.ralrator.live.protocol.to.GetIndexResponse;

public class GetIndexAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	private Handler handler;
    /**
     * Passed unchanged to getIndex; the constructor does not check it.
     */
    private String cowboyNotificationId;

    public GetIndexAsyncTask(Handler handler, String cowboyNotificationId) {
        this.handler = handler;
        this.cowboyNotificationId = cowboyNotificationId;
    }

	/**
	 * 在这里执行异步任务。我们需要在耗时的操作中调用该函数。
	 */
	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			GetIndexResponse getIndexResponse = null;
			Bundle bundle = new Bundle();
			getIndexResponse = CowboyHomeProtocol.getInstance().getIndex(cowboyNotificationId);
			bundle.putParcelable("response",getIndexResponse);
			// Only when the response and its status both exist does the Bundle get the server's
			// status and statusInfo.
			if (null != getIndexResponse && null != getIndexResponse.getResponseStatus()) {
				bundle.putString("statusInfo", getIndexResponse.getResponseStatus().getStatusInfo());
				bundle.putString("status", getIndexResponse.getResponseStatus().getStatus());
			} else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }
			return bundle;
		} catch (CowboyException e) {
			// The Bundle built by doException replaces the normal result and is still posted by
			// onPostExecute.
			return this.doException(e);
		}
	}

	/**
	 * 执行完任务之后，使用Handler将信息传递到主线程。
	 */
	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		// No message is posted after cancellation.
		if (!this.isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.GET_INDEX_INFO_ACTIVITY_HANDLER_KEY;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

}
