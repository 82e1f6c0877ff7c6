/*
 * Searches stocks by the given text through PersonStockProtocol off the main thread. It posts the
 * outcome to the handler as a SEARCH_STOCK_RESULT message, with the response, status and
 * statusInfo in its Bundle.
 */
package cn.ralrator.live.selectionpool;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.asyncTask.BasicAsyncTask;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.PersonStockProtocol;
import cn.ralrator.live.selectionpool.model.StockSearchResponse;

public class StockSearchAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	private Handler handler;
	private String stock;

	public StockSearchAsyncTask(Handler handler, String stock) {
		// The handler is kept first, so a task with empty search text still posts its result.
		this.handler = handler;
		// For null or empty text, stock stays null, and doInBackground passes null to searchStock.
		if(TextUtils.isEmpty(stock)){
			return;
		}
		this.stock = stock;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		StockSearchResponse response;
		try {
			response = PersonStockProtocol.getInstance()
					.searchStock(stock);
			Bundle bundle = new Bundle();
			bundle.putParcelable("response", response);
			if(response != null){
				bundle.putString("statusInfo",response.getResponseStatus().getStatusInfo());
				bundle.putString("status",response.getResponseStatus().getStatus());
			}
			else {
				bundle.putString("statusInfo","网络连接不可用");
			}
			return bundle;
		} catch (CowboyException e) {
			// On a protocol exception, the bundle from doException is posted like a normal result.
			return doException(e);
		}
	}


	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		// A cancelled task sends no message.
		if(this.isCancelled()){
			return;
		}
		else {
			Message resultMessage = handler.obtainMessage();
			resultMessage.what = CowboyHandlerKey.SEARCH_STOCK_RESULT;
			resultMessage.setData(bundle);
			resultMessage.sendToTarget();
		}
	}

}
