/*
 * Fetches history videos through CowboyFoundProtocolImpl's findHistoryVideo, using the up and down
 * values fixed at construction, and posts the resulting Bundle to the handler. On the normal path
 * the Bundle always has a statusInfo text. That text is the server's own, a data-error message
 * when the response has no status, or a network-error message when there is no response. The
 * message code sent to the handler depends on whether up was supplied.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.CowboyFoundProtocolImpl;
import cn.ralrator.live.protocol.to.FindHistoryVideoResponse;

public class FindHistoryVideoAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	private Handler handler;
    private String up;
    private String down;

    public FindHistoryVideoAsyncTask(Handler handler, String up, String down) {
        this.handler = handler;
        // Empty or null values for up and down become "-9". onPostExecute later compares up with
        // "-9" to choose the message code.
        this.up = TextUtils.isEmpty(up) ? "-9" : up;
        this.down = TextUtils.isEmpty(down) ? "-9" : down;
    }

	/**
	 * 在这里执行异步任务。我们需要在耗时的操作中调用该函数。
	 */
	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			FindHistoryVideoResponse FindHistoryVideoResponse = null;
			Bundle bundle = new Bundle();
			FindHistoryVideoResponse = CowboyFoundProtocolImpl.getInstance().findHistoryVideo(up, down);
			bundle.putParcelable("response",FindHistoryVideoResponse);
			if (null != FindHistoryVideoResponse && null != FindHistoryVideoResponse.getResponseStatus()) {
				bundle.putString("statusInfo", FindHistoryVideoResponse.getResponseStatus().getStatusInfo());
				bundle.putString("status", FindHistoryVideoResponse.getResponseStatus().getStatus());
			} else if(null != FindHistoryVideoResponse) {
                bundle.putString("statusInfo", "数据错误，请重试");
            }else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }
			return bundle;
		} catch (CowboyException e) {
			return this.doException(e);
		}
	}

	/**
	 * 执行完任务之后，使用Handler将信息传递到主线程。
	 */
	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		if (!this.isCancelled()) {
			Message msg = handler.obtainMessage();
			// Example: if up was null at construction, it is now "-9" and what is 4457. If up was
			// "12", what is 4464. An explicit "-9" is treated the same as an empty up.
			msg.what = "-9".equals(up) ? 4457 : 4464;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

}
