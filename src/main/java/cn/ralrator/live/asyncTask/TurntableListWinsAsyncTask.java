/*
 * Fetches the turntable's list of winners through CowboyFoundProtocol.listPrizeWinAjax in the
 * background and posts it with TURNTABLE_LIST_WINS to the Handler given by setHandler. The reply
 * travels under "turntable_list_wins".
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyFoundProtocol;
import cn.ralrator.live.protocol.to.TurntableListWinsResponse;

/**
 * 获取大转盘中奖列表
 */
public class TurntableListWinsAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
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
		TurntableListWinsResponse response = null;
		try {
			response = CowboyFoundProtocol.getInstance().listPrizeWinAjax();
		} catch (CowboyException e) {
		}
		// Written even when null; a CowboyException produces no output and reaches this point as a
		// null reply.
		bundle.putParcelable("turntable_list_wins", response);
		if (null != response) {
			bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
			bundle.putString("status", response.getResponseStatus().getStatus());
		} else {
			// Without a reply only the fixed network-error text is set, and "status" is absent.
			bundle.putString("statusInfo", "网络异常，检查网络并重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		// A cancelled task sends nothing to the handler.
		if (!isCancelled()) {
			Message message = handler.obtainMessage();
			message.what = CowboyHandlerKey.TURNTABLE_LIST_WINS;
			message.setData(result);
			message.sendToTarget();
		}
	}
}
