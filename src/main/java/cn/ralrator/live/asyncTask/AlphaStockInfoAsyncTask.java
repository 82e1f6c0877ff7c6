/*
 * Fetches information for one stock via AlphaProtocol.getSqaStockInfo(stockCode, refbusinessId)
 * and forwards it to a Handler as an ALPHA_STOCK_INFO message. Callers set the Handler, stockCode
 * and refbusinessId before execute; the response goes into the Bundle under "alpha_stock_info"
 * with the status strings.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.AlphaProtocol;
import cn.ralrator.live.protocol.to.AlphaStockInfoResponse;

public class AlphaStockInfoAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	private String stockCode;
	/**
	 * Only a setter exists; the value is read solely by doInBackground.
	 */
	private String refbusinessId;

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			AlphaStockInfoResponse response = AlphaProtocol.getInstance().getSqaStockInfo(stockCode,refbusinessId);
			bundle.putParcelable("alpha_stock_info", response);
			// Missing response or status leaves only the fixed network-error statusInfo in the
			// Bundle.
			if(response != null && response.getResponseStatus() != null){
				bundle.putString("statusInfo",response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			}else{
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		} catch (CowboyException e) {
			return doException(e);
		}
	}
	
	@Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        // A cancelled task posts nothing.
        if (!isCancelled()) {
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.ALPHA_STOCK_INFO;
            message.setData(bundle);
            message.sendToTarget();
        }
    }

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public void setRefbusinessId(String refbusinessId) {
		this.refbusinessId = refbusinessId;
	}
}
