/*
 * Fetches promotional content for an id through AlphaProtocol.getSqaPropaganda and posts the
 * Bundle to the handler passed at construction.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.AlphaProtocol;
import cn.ralrator.live.protocol.to.SqaPropagandaResponse;

/**
 * 产品宣传页：按 id 请求宣传内容，结果以 ALPHA_SQAPRAGANDA_HANDLER_KEY 发给 handler（"response"）。
 */
public class SqaPropagandaAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;
	private String id;

	public SqaPropagandaAsyncTask(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Must be called before execute; otherwise the request goes out with a null id.
	 */
	public void setId(String id) {
		this.id = id;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			// Any Exception, not only protocol errors, becomes a statusInfo-only Bundle through
			// doException.
			SqaPropagandaResponse response = AlphaProtocol.getInstance().getSqaPropaganda(id);
			bundle.putParcelable("response", response);
			// Without a reply or its status, only the fallback text is written and "status" stays
			// absent.
			if (response != null && response.getResponseStatus() != null) {
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			} else {
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		} catch (Exception e) {
			return doException(e);
		}
	}

	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		// A cancelled task posts nothing, so the screen gets no message at all rather than a
		// failure.
		if (!isCancelled()) {
			Message message = handler.obtainMessage();
			message.what = CowboyHandlerKey.ALPHA_SQAPRAGANDA_HANDLER_KEY;
			message.setData(bundle);
			message.sendToTarget();
		}
	}
}
