/*
 * Loads a quotes list of the given type through the protocol singleton captured at construction
 * and posts it as QUOTES_LIST_HANDLER_KEY. Errors become a "statusInfo" entry in the same Bundle
 * instead of going through doException. The null check in onPostExecute pairs with the
 * constructor's early return for an empty type.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.PersonStockProtocol;
import cn.ralrator.live.protocol.to.QuotesListResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class QuotesListAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private PersonStockProtocol cowboyStockProtocol;
	private Handler handler;
	private String type;
	
	public QuotesListAsyncTask(Handler handler, String type) {
		this.cowboyStockProtocol = PersonStockProtocol.getInstance();
		// An empty type leaves handler null; executing such a task posts no message.
		if(TextUtils.isEmpty(type)) {
			return;
		}
		this.handler = handler;
		this.type = type;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		// The Bundle is created outside the try block, so the catch can write the error into it
		// and still return it.
		Bundle bundle = new Bundle();
		try {
			QuotesListResponse response = cowboyStockProtocol.getQuotesList(type);
			// The response is stored even when it is null; the null branch below adds the fallback
			// message.
			bundle.putParcelable("response", response);
			// A response without a status adds no status fields.
			if(null != response) {
				if(null != response.getResponseStatus()) {
					bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
					bundle.putString("status", response.getResponseStatus().getStatus());
				}
			}else{
				bundle.putString("statusInfo", "网络连接不可用");
			}
		} catch (CowboyException e) {
			// Only CowboyException is caught; its message is stored as "statusInfo", with no
			// "status" key.
			bundle.putString("statusInfo", e.getMessage());
		}
		return bundle;
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if(!isCancelled() && null != this.handler) {
			Message msg = this.handler.obtainMessage();
			msg.what = CowboyHandlerKey.QUOTES_LIST_HANDLER_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}

}
