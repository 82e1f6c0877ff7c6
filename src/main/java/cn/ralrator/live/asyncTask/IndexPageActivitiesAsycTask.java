/*
 * Fetches the home page activity data in the background and posts it to the Handler given at
 * construction, under INDEX_PAGE_ACTIVITY_KEY. On a CowboyException the bundle from doException
 * becomes the base, the response stays null and the generic network message is added. A response
 * whose status is null gets the same statusInfo.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyHomeProtocol;
import cn.ralrator.live.protocol.to.IndexPageActivitiesResponse;

public class IndexPageActivitiesAsycTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	
	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	public IndexPageActivitiesAsycTask(Handler handler){
		super();
		this.handler = handler;
	}
	
	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		IndexPageActivitiesResponse response = null;
		try {
			response = CowboyHomeProtocol.getInstance().showIndexPageActivities();
		} catch (CowboyException e) {
			bundle = doException(e, "IndexPageActivitiesAsycTask");
		}
		// The response is stored even when it is null. The receiver must therefore check the value
		// under "response" for null, not just whether the key is present.
		bundle.putParcelable("response", response);
		if (null != response && null != response.getResponseStatus()) {
			bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
			bundle.putString("status", response.getResponseStatus().getStatus());
		} else {
			bundle.putString("statusInfo", "网络异常，请连接网络后重试");
		}
		return bundle;
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.INDEX_PAGE_ACTIVITY_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}
}
