/*
 * Asks PayProtocol.weChatPay for WeChat payment data for the given amount. The Bundle is posted to
 * the handler under WEBCHAT_HANDLER_KEY. setHandler and setAmount must be called before execution,
 * because amount is read in the background step. A CowboyException is handed to the inherited
 * doException.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.PayProtocol;
import cn.ralrator.live.protocol.to.WeChatPayResponse;

public class WeChatPayAyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private Handler handler;
	/**
	 * The amount is kept as a string and passed as-is to weChatPay.
	 */
	private String amount;
	
	
	public Handler getHandler() {
		return handler;
	}


	public void setHandler(Handler handler) {
		this.handler = handler;
	}


	@Override
	protected Bundle doInBackground(Void... params) {
		try{
			Bundle bundle = new Bundle();
			WeChatPayResponse WeChatPayResponse = PayProtocol.getInstance().weChatPay(amount);
			// Receivers must read this entry with the key spelled exactly "webChatPayResponese";
			// WeChatPayDatabankAyncTask uses the same key.
			bundle.putParcelable("webChatPayResponese",WeChatPayResponse);
			// Both a null response and a missing status produce the fixed network-error text.
			if(WeChatPayResponse !=null&&WeChatPayResponse.getResponseStatus()!=null){
				bundle.putString("statusInfo",WeChatPayResponse.getResponseStatus().getStatusInfo());
				bundle.putString("status", WeChatPayResponse.getResponseStatus().getStatus());
			}else{
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		}catch(CowboyException e){
			// The Bundle from doException becomes the posted result.
			return doException(e);
		}
	}
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		// Nothing is posted once the task is cancelled.
		if(!isCancelled()){
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.WEBCHAT_HANDLER_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}

	public String getAmount() {
		return amount;
	}


	public void setAmount(String amount) {
		this.amount = amount;
	}
}
