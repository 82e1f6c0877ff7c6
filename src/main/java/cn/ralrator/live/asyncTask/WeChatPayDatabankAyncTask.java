/*
 * Requests WeChat payment data for a databank purchase through PayProtocol.directWeixinpayForM.
 * The Bundle is posted to the handler, and the inputs are fixed at construction. It writes the
 * same "webChatPayResponese" key and posts the same WEBCHAT_HANDLER_KEY as WeChatPayAyncTask. A
 * handler that receives both tasks therefore cannot tell their messages apart by what or key
 * alone.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.PayProtocol;
import cn.ralrator.live.protocol.to.WeChatPayResponse;

/**
 * 小牛数据银行微信支付
 *
 */
public class WeChatPayDatabankAyncTask extends BasicAsyncTask<Void, Void, Bundle>{

	private Handler handler;
	private String coin;
	private String productType;
	private String userCouponId;
	private String dateBankOrderId;

	/**
	 * The four strings are stored untouched and later forwarded in this same order; the
	 * constructor does no validation.
	 */
	public WeChatPayDatabankAyncTask(Handler handler,
									 String coin,
									 String productType,
									 String userCouponId,
									 String dateBankOrderId) {
		this.handler = handler;
		this.coin = coin;
		this.productType = productType;
		this.userCouponId = userCouponId;
		this.dateBankOrderId = dateBankOrderId;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try{
			Bundle bundle = new Bundle();
			// Argument order matters: coin, productType, userCouponId, dateBankOrderId, exactly as
			// the constructor received them.
			WeChatPayResponse WeChatPayResponse = PayProtocol.getInstance().
					directWeixinpayForM(coin, productType, userCouponId, dateBankOrderId);
			bundle.putParcelable("webChatPayResponese",WeChatPayResponse);
			// A response without a status is treated like no response and gets the network-error
			// text.
			if(WeChatPayResponse !=null&&WeChatPayResponse.getResponseStatus()!=null){
				bundle.putString("statusInfo",WeChatPayResponse.getResponseStatus().getStatusInfo());
				bundle.putString("status", WeChatPayResponse.getResponseStatus().getStatus());
			}else{
				bundle.putString("statusInfo", "网络异常，检查网络并重试");
			}
			return bundle;
		}catch(CowboyException e){
			// CowboyException failures yield the Bundle built by the inherited doException.
			return doException(e);
		}
	}
	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		// Cancellation suppresses delivery to the handler.
		if(!isCancelled()){
			Message msg = handler.obtainMessage();
			msg.what = CowboyHandlerKey.WEBCHAT_HANDLER_KEY;
			msg.setData(result);
			msg.sendToTarget();
		}
	}
}
