/*
 * Asks CowboyFoundProtocol.getPrize for a turntable spin result, with no input from the caller.
 * The result goes into a Bundle, which is posted to the handler under TURNTABLE_START. setHandler
 * must be called before the task completes.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyFoundProtocol;
import cn.ralrator.live.protocol.to.TurntablePriceResponse;

/**
 * 大转盘转
 *
 */
public class TurntableStartAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... arg0) {
		Bundle bundle = new Bundle();
		TurntablePriceResponse response = null;
		// A CowboyException leaves response null, which leads to the fixed network-error message.
		try {
			response = CowboyFoundProtocol.getInstance().getPrize();
		} catch (CowboyException e) {
		}
		// The "turntable_start" entry is present even when it holds null.
		bundle.putParcelable("turntable_start", response);
		if (response != null) {
			bundle.putString("statusInfo",
					response.getResponseStatus().getStatusInfo());
			bundle.putString("status",
					response.getResponseStatus().getStatus());
		} else {
			// Without a response the Bundle carries statusInfo but no "status" key.
			bundle.putString("statusInfo", "网络异常，检查网络并重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		// After cancellation no message reaches the handler.
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.TURNTABLE_START;
			msg.setData(result);
			msg.sendToTarget();
		}
	}

}
