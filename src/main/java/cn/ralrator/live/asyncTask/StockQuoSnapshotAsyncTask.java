/*
 * Loads a quotation snapshot for one stock in the background and sends it to a Handler with the
 * snapshot message code. Results are packed into a Bundle holding the response parcelable plus its
 * status text. The protocol singleton is captured at construction.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyStockQuotationProtocol;
import cn.ralrator.live.protocol.to.StockQuoSnapshotResponse;

public class StockQuoSnapshotAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private CowboyStockQuotationProtocol cowboyStockProtocol;
	private String stockCode;
	private Handler handler;
	
	public StockQuoSnapshotAsyncTask(String stockCode, Handler handler){
		super();
		this.cowboyStockProtocol = CowboyStockQuotationProtocol.getInstance();
		this.handler = handler;
		this.stockCode = stockCode;
	}
	
	@Override
	protected Bundle doInBackground(Void... params) {
		
		StockQuoSnapshotResponse response = null;
		Bundle bundle = new Bundle();
		
		try {
			// On CowboyException the bundle carries only the exception message as statusInfo.
			response = cowboyStockProtocol.getStockSnapshot(stockCode);
			bundle.putParcelable("response", response);
            if(response != null) {
    			bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
    			bundle.putString("status", response.getResponseStatus().getStatus());
            } else {
    			// Only this null-response branch uses the fixed message. The exception path
    			// forwards whatever text the exception carries.
    			bundle.putString("statusInfo", "网络连接不可用");
            }
		} catch (CowboyException e) {
			// No fallback is applied here, so a null exception message is stored as a null
			// statusInfo. Receivers should not assume the string is present.
			bundle.putString("statusInfo", e.getMessage());
		}
		
		return bundle;
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		// obtainMessage returns a Message already targeted at this handler, which is why
		// sendToTarget needs no handler argument.
		if(!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.STOCK_QUOTATION_SNAPSHORT_HANDLER_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
}
