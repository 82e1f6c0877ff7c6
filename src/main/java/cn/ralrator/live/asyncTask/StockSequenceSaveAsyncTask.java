/*
 * Saves an ordering of stock codes through CowboyStockProtocol.saveStockSequence and reports the
 * outcome to a Handler as a STOCK_SEQUENCE_SAVE_HANDLER_KEY message. For a null or empty list, the
 * background step skips the network call. It puts a warning string from resources into statusInfo
 * instead, which needs mContext. The constructor only takes the Handler, so callers set both
 * stockCodes and mContext before running the task.
 */
package cn.ralrator.live.asyncTask;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyStockProtocol;
import cn.ralrator.live.protocol.to.MyStockResponse;

import java.util.List;

public class StockSequenceSaveAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{
	private CowboyStockProtocol cowboyStockProtocol = CowboyStockProtocol.getInstance();
	private List<String> stockCodes;
	private Context mContext;
	
	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	private Handler handler;
	
	public StockSequenceSaveAsyncTask(Handler handler){
		this.handler = handler;
	}

	public List<String> getStockCodes() {
		return stockCodes;
	}

	public void setStockCodes(List<String> stockCodes) {
		this.stockCodes = stockCodes;
	}
	
	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		try {
			// Example: an empty list makes no request and yields a Bundle with only statusInfo,
			// read from R.string.stock_store_warning. No "response" or "status" key is written.
			if(stockCodes != null && !stockCodes.isEmpty()){
				MyStockResponse response = cowboyStockProtocol.saveStockSequence(stockCodes);
				bundle.putParcelable("response", response);
				if(response != null){
					bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
					bundle.putString("status", response.getResponseStatus().getStatus());
				}else{
					bundle.putString("statusInfo", "网络异常，请连接网络后重试");
				}
			}else{
				bundle.putString("statusInfo", mContext.getResources().getString(R.string.stock_store_warning));
			}
		} catch (CowboyException e) {
			bundle.putString("statusInfo", "网络异常，请连接网络后重试");
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		// Nothing is sent once the task is cancelled.
		if(!this.isCancelled()){
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.STOCK_SEQUENCE_SAVE_HANDLER_KEY;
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
