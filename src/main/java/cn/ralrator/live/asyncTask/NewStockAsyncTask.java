/*
 * Loads the new-stock list for a given type in the background and posts the response bundle to a
 * handler. The type and handler are set through setters before execution. Any exception, not only
 * CowboyException, is turned into the bundle built by doException. A cancelled task posts nothing.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl;
import cn.ralrator.live.protocol.to.NewStockResponse;

/**
 * 新股列表
 * 
 */
public class NewStockAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	/**
	 * Passed unchanged to getNewStock; it stays null if setType is never called.
	 */
	private String type;
	private Handler handler;

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			NewStockResponse response = CowboyStockProtocolImpl.getInstance().getNewStock(type);
			bundle.putParcelable("response", response);
			// A response whose status is missing is treated like no response, with the
			// network-error text only.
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
		if(!isCancelled()){
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.NEW_STOCK_HANDLER_KEY;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

	public void setType(String type) {
		this.type = type;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
