/*
 * Loads the user's own stock list in the background and reports it to the Handler given at
 * construction. doInBackground wraps the protocol result and its status in a Bundle. onPostExecute
 * sends that Bundle under CowboyHandlerKey.PERSON_STOCK_LIST, unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.PersonStockProtocol;
import cn.ralrator.live.protocol.to.PersonalStockInfoResponse;

public class PersonStocksListAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{
	
	private Handler handler;

	public PersonStocksListAsyncTask(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			PersonalStockInfoResponse response = PersonStockProtocol.getInstance().getMyStocks();
			// The response goes into the Bundle before the null check, so a missing response
			// reaches the receiver as a null "response" entry next to the fallback message.
			bundle.putParcelable("response", response);
			if(null != response) {
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			}else{
				bundle.putString("statusInfo", "网络连接不可用");
			}

			return bundle;
		} catch (Exception e) {
			// Any Exception, not only CowboyException, ends in the base class's doException
			// result.
			return doException(e);
		}	
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if(!isCancelled()) {
			Message msg = this.handler.obtainMessage();
			msg.what = CowboyHandlerKey.PERSON_STOCK_LIST;
			msg.setData(result);
			msg.sendToTarget();
		}
	}

}
