/*
 * Loads the notice through UserCenterProtocol.cowboyNotice on a background thread and posts the
 * result to the Handler given to the constructor. The Bundle carries the response under "response"
 * plus its status strings. When the call returns null or throws, it carries only the network-error
 * statusInfo.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.CowboyNoticeResponse;

public class NoticeAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	private UserCenterProtocol userCenterProtocol = UserCenterProtocol
			.getInstance();
	private Handler handler;

	public NoticeAsyncTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... arg0) {
		Bundle bundle = new Bundle();
		try {
			CowboyNoticeResponse cowboyNoticeResponse = userCenterProtocol
					.cowboyNotice("");
			// This key is put before the null check, so it exists even when the protocol returned
			// null.
			bundle.putParcelable("response", cowboyNoticeResponse);
			if (null != cowboyNoticeResponse) {
				bundle.putString("statusInfo", cowboyNoticeResponse
						.getResponseStatus().getStatusInfo());
				bundle.putString("status", cowboyNoticeResponse
						.getResponseStatus().getStatus());
			} else {
				bundle.putString("statusInfo", "网络异常，请连接网络后重试");
			}
		} catch (CowboyException e) {
			// Here the "response" key is absent, because the exception is thrown before
			// putParcelable runs. That is how a receiver can tell a failure apart from a null
			// return.
			bundle.putString("statusInfo", "网络异常，请连接网络后重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			// LiveRecommendAsyncTask posts under this same what key.
			msg.what = CowboyHandlerKey.INDEX_LIVE_ACTIVITY_HANDLER_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}
}
