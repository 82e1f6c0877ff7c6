/*
 * Requests an Alipay payment for a given amount on a background thread and posts the result to a
 * Handler. doInBackground packs the PayAliResponse and its status text and code into a Bundle.
 * Unless the task was cancelled, onPostExecute sends that Bundle under ALYPAY_HANDLER_KEY.
 * setHandler and setAmount have to be called before execute.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.PayProtocol;
import cn.ralrator.live.protocol.to.PayAliResponse;

public class AliPayAyncTask extends BasicAsyncTask<Void, Void, Bundle>
{
	private Handler handler;
	private String amount;
	
	@Override
	protected Bundle doInBackground(Void... params)
	{
		try
		{
			Bundle bundle = new Bundle();
			PayAliResponse response = PayProtocol.getInstance().aliPay(amount);
			// The response is stored under this key even when null, so receivers must check it.
			bundle.putParcelable("aliPayResponese", response);

	    	if(response != null && response.getResponseStatus() != null)
	    	{
	    		bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
	    		bundle.putString("status", response.getResponseStatus().getStatus());
	    	}else{
	    		bundle.putString("statusInfo", "网络异常，检查网络并重试");
	    	}
			
			return bundle;
	} catch (CowboyException e)
		{
			// On CowboyException the bundle built by doException is returned and still posted by
			// onPostExecute.
			return doException(e);
		}
	}

	@Override
	protected void onPostExecute(Bundle bundle)
	{
		super.onPostExecute(bundle);
		if(!isCancelled())
		{
			// obtainMessage is called on the handler directly, so it must be set by now.
			Message message = handler.obtainMessage();
            message.what=CowboyHandlerKey.ALYPAY_HANDLER_KEY;
            message.setData(bundle);
            message.sendToTarget();
		}
	}

	public Handler getHandler()
	{
		return handler;
	}

	public void setHandler(Handler handler)
	{
		this.handler = handler;
	}

	public String getAmount()
	{
		return amount;
	}

	public void setAmount(String amount)
	{
		this.amount = amount;
	}
}
