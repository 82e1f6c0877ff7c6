/*
 * Retrieves radar-map data for a stock through AlphaProtocol.getSqaStockRadarMap(stockCode,
 * refbusinessId) on a background thread and posts it to a Handler tagged ALPHA_STOCK_SPIDER. The
 * Bundle carries the response under "alpha_stock_spider" plus "statusInfo" and, when available,
 * "status". Handler, stockCode and refbusinessId are expected to be set before execute.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.AlphaProtocol;
import cn.ralrator.live.protocol.to.AlphaStockSpiderResponse;

public class AlphaStockSpiderAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	/**
	 * Both this and refbusinessId are passed straight to the protocol call; unset values go
	 * through as null.
	 */
	private String stockCode;
	private String refbusinessId;
	

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getRefbusinessId() {
		return refbusinessId;
	}

	public void setRefbusinessId(String refbusinessId) {
		this.refbusinessId = refbusinessId;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try{
			Bundle bundle = new Bundle();
	        AlphaStockSpiderResponse response = AlphaProtocol.getInstance().getSqaStockRadarMap(stockCode,refbusinessId);
	        bundle.putParcelable("alpha_stock_spider", response);
	        // If the response or its status is null, only the fixed network-error text is stored,
	        // so no "status" key reaches the Handler.
	        if(response != null && response.getResponseStatus() != null){
				bundle.putString("statusInfo",response.getResponseStatus().getStatusInfo());
				bundle.putString("status",response.getResponseStatus().getStatus());
	        }else{
	        	bundle.putString("statusInfo", "网络异常，检查网络并重试");
	        }
	        return bundle;
		} catch (Exception e) {
			// Any exception, not only a protocol one, is converted by doException into the Bundle
			// that is then delivered.
			return doException(e);
		}
	}
	
	@Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        // Delivery is skipped for a cancelled task.
        if (!isCancelled()) {
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.ALPHA_STOCK_SPIDER;
            message.setData(bundle);
            message.sendToTarget();
        }
    }
}
