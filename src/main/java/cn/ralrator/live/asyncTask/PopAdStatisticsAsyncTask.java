/*
 * Reports a click on a pop-up ad to the home protocol, identified by a page type and a business
 * id, and passes the server's reply to a Handler. doInBackground builds the Bundle from the
 * response and its status. onPostExecute posts that Bundle as KEY_POP_AD_STATISTICS, unless the
 * task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.CowboyHomeProtocolImpl;
import cn.ralrator.live.protocol.to.Response;

public class PopAdStatisticsAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
	
	private Handler handler;
	private String pageType;
	private String bussinessId;

	/** 弹出广告页面类型 */
	public static final String TYPE_INDEX_POP_AD = "1";
	/**
	 * pageType is not checked against these constants; any string given to the constructor is sent
	 * to clickPopAd unchanged.
	 */
	public static final String TYPE_MINE_ACTIVITY = "2";
	public static final String TYPE_MINI_ACTIVITY = "3";
	
	public PopAdStatisticsAsyncTask(Handler handler, String pageType, String bussinessId) {
		this.handler = handler;
		this.pageType = pageType;
		this.bussinessId = bussinessId;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			Bundle bundle = new Bundle();
			Response response = CowboyHomeProtocolImpl.getInstance().clickPopAd(pageType, bussinessId);
			// The response is stored even when it is null, so receivers must check it alongside
			// the status keys.
			bundle.putParcelable("response", response);
			if(null != response && null != response.getResponseStatus()) {
				bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
				bundle.putString("status", response.getResponseStatus().getStatus());
			}else{
				// Without a response or status, only the fixed network-error message is set and
				// the "status" key stays absent.
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		} catch (CowboyException e) {
			// Only CowboyException is caught, and the base class's doException supplies the result
			// Bundle.
			return doException(e);
		}	
	}
	
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		if(!isCancelled()) {
			Message msg = this.handler.obtainMessage();
			msg.what = CowboyHandlerKey.KEY_POP_AD_STATISTICS;
			msg.setData(result);
			msg.sendToTarget();
		}
	}

}
