/*
 * Requests a stock ranking from CowboyStockProtocolImpl for the given days value and posts it to a
 * Handler as STOCK_RANK_HANDLER_KEY.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl;
import cn.ralrator.live.protocol.to.StockRankResponse;

/**
 * 热门资金排行
 */
public class HotMoneyRankAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    /**
     * Filled in through setType and passed unchanged to getStockRank, or as null if setType was
     * never called.
     */
    private String days;
    private Handler handler;



	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
            StockRankResponse response = CowboyStockProtocolImpl.getInstance().getStockRank(days);
            bundle.putParcelable("response", response);
            // A null response or a null status yields only the fixed network-error statusInfo.
            if (response != null && response.getResponseStatus() != null) {
                bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
                bundle.putString("status", response.getResponseStatus().getStatus());
            }else{
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }
            return bundle;
		} catch (Exception e) {
            return super.doException(e);
		}
	}

	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		if (!super.isCancelled()) {
			// The handler must be set before completion, because it is not null-checked.
			Message msg = handler.obtainMessage();
            msg.what = CowboyHandlerKey.STOCK_RANK_HANDLER_KEY;
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

    public void setType(String days) {
        this.days = days;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

}
