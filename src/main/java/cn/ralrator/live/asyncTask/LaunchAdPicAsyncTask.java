/*
 * Fetches the launch-page advertisement data through CowboyHomeProtocolImpl.startPage and reports
 * it to the Handler passed to the constructor. The response and its status strings travel in a
 * Bundle. onPostExecute sends the Bundle as a LUANCH_AD_IMG_SHOW_KEY message if the task was not
 * cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.CowboyHomeProtocolImpl;
import cn.ralrator.live.protocol.to.LaunchAdImgResponse;

public class LaunchAdPicAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;

	public LaunchAdPicAsyncTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		LaunchAdImgResponse launchAdImgResponse;
		try {
			launchAdImgResponse = CowboyHomeProtocolImpl.getInstance().startPage();
			Bundle bundle = new Bundle();
			// The Bundle keys "response", "statusInfo" and "status" match those used by the other
			// tasks, so receivers can read results the same way.
			bundle.putParcelable("response", launchAdImgResponse);
			if (launchAdImgResponse != null && launchAdImgResponse.getResponseStatus() != null) {
				bundle.putString("statusInfo", launchAdImgResponse.getResponseStatus().getStatusInfo());
				bundle.putString("status", launchAdImgResponse.getResponseStatus().getStatus());
			}else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		} catch (CowboyException e) {
			return doException(e);
		}
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.LUANCH_AD_IMG_SHOW_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}

}
