/*
 * Loads the column index from TreasureProtocol in the background and posts it with
 * TREASURE_HANDLER_KEY to the Handler given by setHandler. The reply travels under the "treasure"
 * key, beside "status" and "statusInfo".
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.TreasureProtocol;
import cn.ralrator.live.protocol.to.TreasureResponse;

/**
 * 异步加载炒股神器栏目
 */
public class TreasureAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	private Handler handler;

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		TreasureResponse response = null;
		try {
			response = TreasureProtocol.getInstance().getAppTreasureBoxIndexList();
		} catch (CowboyException e) {
		}
		// Put in even when null; a CowboyException produces no output and reaches this point as a
		// null reply.
		bundle.putParcelable("treasure", response);
		if (null != response) {
			bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
			bundle.putString("status", response.getResponseStatus().getStatus());
		} else {
			// A null reply gets only the fixed network-error text, so receivers should not expect
			// "status".
			bundle.putString("statusInfo", "网络异常，检查网络并重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		// Nothing is posted once the task is cancelled.
		if (!isCancelled()) {
			Message message = handler.obtainMessage();
			message.what = CowboyHandlerKey.TREASURE_HANDLER_KEY;
			message.setData(result);
			message.sendToTarget();
		}
	}
}
