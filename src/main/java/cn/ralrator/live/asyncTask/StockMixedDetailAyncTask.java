/*
 * Loads one page of mixed detail records through F10Protocol in the background and posts the
 * resulting Bundle to a Handler. There is no constructor that takes these values, so callers set
 * the handler, page number and type, and optionally the trade date, through the setters before
 * executing. onPostExecute reads handler directly.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.F10Protocol;
import cn.ralrator.live.protocol.to.QueryResultResponse;

public class StockMixedDetailAyncTask extends BasicAsyncTask<Void, Void, Bundle>{
	
	private Handler handler;
	
	private String pageNum;
	
	private String type;
	
	/**
	 * Defaults to the empty string, so a caller that never calls setTradeDate sends "" rather than
	 * null to getMixedDetail.
	 */
	private String tradeDate = "";
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		
		Bundle bundle = new Bundle();
		QueryResultResponse response = null;
		
		try {
			response = F10Protocol.getInstance().getMixedDetail(pageNum, type, tradeDate);
		} catch (CowboyException e) {
			// The exception path replaces the empty bundle with the one doException builds.
			// Because response stays null, the code below still writes a "response" key mapped to
			// null and adds no status fields.
			bundle = doException(e);
		}
		
		bundle.putParcelable("response", response);
		if(response != null) {
			bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
			bundle.putString("status", response.getResponseStatus().getStatus());
		}
		
		return bundle;
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if(!isCancelled()) {
			Message msg = handler.obtainMessage();
			// Only the literal "1" counts as the first page. "2", null or " 1" all select the MORE
			// key, so page numbers must be passed without padding.
			if("1".equals(pageNum)) {
				msg.what = CowboyHandlerKey.STOCK_MIXED_DETAIL_HANDLER_KEY;
			} else {
				msg.what = CowboyHandlerKey.STOCK_MIXED_DETAIL_MORE_HANDLER_KEY;
			}
			msg.setData(result);
			msg.sendToTarget();
		}
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}
	
}
