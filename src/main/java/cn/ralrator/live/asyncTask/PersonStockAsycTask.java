/*
 * Loads a page of the user's stock list on a background thread and tells the Handler which kind of
 * load it was. maxDateTime and minDateTime are both passed to personalStock. The same pair later
 * picks the what key in onPostExecute. Both blank selects INDEX_PERSON_STOCK, only maxDateTime set
 * selects the NEW key, and only minDateTime set selects the OLD key. The handler and the bounds
 * must be set before execute.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyStockProtocol;
import cn.ralrator.live.protocol.to.PersonalStockResponse;
import cn.ralrator.live.util.Utils;

/**
 * @ClassName:PersonStockAsycTask
 * @Description: 个人股票列表
 *
 */
public class PersonStockAsycTask extends BasicAsyncTask<Void, Void, Bundle> {

	private CowboyStockProtocol cowboyStockProtocol = CowboyStockProtocol.getInstance();
	private Handler handler;
	private String cookie;
	//上拉下拉需要此变量
	private String maxDateTime;
	//上拉下拉需要此变量
	private String minDateTime;
	
	public Handler getHandler() {
		return handler;
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public String getMaxDateTime() {
		return maxDateTime;
	}

	public void setMaxDateTime(String maxDateTime) {
		this.maxDateTime = maxDateTime;
	}

	public String getMinDateTime() {
		return minDateTime;
	}

	public void setMinDateTime(String minDateTime) {
		this.minDateTime = minDateTime;
	}

	@Override
	protected Bundle doInBackground(Void... arg0) {
		Bundle bundle = new Bundle();
		PersonalStockResponse response = null;
		try {
			// minDateTime may be null on the first load.
			response = cowboyStockProtocol.personalStock(maxDateTime,minDateTime);
		} catch (CowboyException e) {
			e.printStackTrace();
		}
		//上拉时
		if ( !Utils.isStringBlank(minDateTime)) {
			
		}
		// The response is null after a logged CowboyException, in which case only the fallback
		// statusInfo is added.
		bundle.putParcelable("personStockList", response);
		if (null != response) {
			bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
			bundle.putString("status", response.getResponseStatus().getStatus());
		}else{
			bundle.putString("statusInfo", "网络异常，请连接网络后重试");
		}
		return bundle;
	}
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		// Unlike the other tasks, this message is sent whether or not the task was cancelled.
		// Cancellation only skips assigning what.
		Message msg = handler.obtainMessage();
		if (!isCancelled()) {
			// Trace of the key choice: with maxDateTime "t1" and minDateTime null, the second
			// branch gives the NEW key. With both null, the STOCK key. With both set, no branch
			// matches and what keeps the value from obtainMessage.
			if (Utils.isStringBlank(maxDateTime) && Utils.isStringBlank(minDateTime)) {
				msg.what = CowboyHandlerKey.INDEX_PERSON_STOCK_ACTIVITY_HANDLER_KEY;
			}else if (!Utils.isStringBlank(maxDateTime) && Utils.isStringBlank(minDateTime)) {
				msg.what = CowboyHandlerKey.INDEX_PERSON_NEW_STOCK_ACTIVITY_HANDLER_KEY;
			}else if (Utils.isStringBlank(maxDateTime) && !Utils.isStringBlank(minDateTime)) {
				msg.what = CowboyHandlerKey.INDEX_PERSON_OLD_STOCK_ACTIVITY_HANDLER_KEY;
			}
		}
		msg.setData(result);
		msg.sendToTarget();
	}
}
