/*
 * Fetches individual stock data for a trade date, a prefix and a special-branch value in the
 * background, and posts it to a Handler under STOCK_INDIVIDUAL_HANDLER_KEY. Callers set the
 * handler and the three query values before execute, and the getters return whatever was last set.
 * doInBackground builds a Bundle from the response, falling back to a fixed status text.
 * onPostExecute forwards it unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl;
import cn.ralrator.live.protocol.to.StockIndividualResponse;

public class IndividualAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	private Handler handler;
	private String tradeDate;
	private String prefixStr;
    private String specialBranch;

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle data = new Bundle();
			// All three values go to getIndividual as stored, including null for any value that
			// was never set.
			StockIndividualResponse responseValue = CowboyStockProtocolImpl
					.getInstance().getIndividual(tradeDate,prefixStr,specialBranch);
			data.putParcelable("response", responseValue);

			// A missing response or status leads to the fallback text, with no "status" key.
			if(responseValue!=null&&responseValue.getResponseStatus()!=null){
				data.putString("statusInfo", responseValue.getResponseStatus().getStatusInfo());
				data.putString("status", responseValue.getResponseStatus().getStatus());
			}else{
				data.putString("statusInfo", "网络异常，检查网络并重试");
			}
			
			
			return data;
		} catch (Exception e) {
			return doException(e);
		}
	}
	
	@Override
	protected void onPostExecute(Bundle data) {
		super.onPostExecute(data);
		// No message is sent after cancellation.
		if (!isCancelled()) {
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.STOCK_INDIVIDUAL_HANDLER_KEY;
			msg.setData(data);
			msg.sendToTarget();
		}
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public String getPrefixStr() {
		return prefixStr;
	}

	public void setPrefixStr(String prefixStr) {
		this.prefixStr = prefixStr;
	}

	public String getSpecialBranch() {
		return specialBranch;
	}

	public void setSpecialBranch(String specialBranch) {
		this.specialBranch = specialBranch;
	}
}
